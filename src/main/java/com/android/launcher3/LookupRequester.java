package com.android.launcher3;

/**
 * Asks its service for lookups, such as {@link DelayedLookupCall}.
 */
public class LookupRequester {
    public final Service service;

    public LookupRequester(Service service) {
        this.service = service;
    }

    /** The service behind the lookups. */
    public interface Service {
        /** Throws IllegalStateException while the service cannot answer. */
        void checkReady();

        Store getStore();
    }

    /** Where the lookups are answered. */
    public interface Store {
        Object query(String arg1, String arg2, String arg3);
    }
}
