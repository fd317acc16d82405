package com.android.launcher3;

/**
 * Turns a model, such as a Uri, into the request that loads its data.
 */
public interface ModelDataLoader<Model, Data> {
    boolean handles(Model model);

    LoadRequest<Data> buildLoadData(Model model, int width, int height, DataOptions options);

    /**
     * The key a load is cached under and the fetcher that opens its data.
     */
    final class LoadRequest<Data> {
        public final Object sourceKey;
        public final ThumbnailStreamFetcher fetcher;

        public LoadRequest(Object sourceKey, ThumbnailStreamFetcher fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }
}
