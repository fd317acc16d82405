package com.android.launcher3;

/**
 * Builds the loader of one model and data type.
 */
public interface ModelDataLoaderFactory<T, Y> {
    ModelDataLoader<T, Y> build(LoaderFactoryRegistry registry);
}
