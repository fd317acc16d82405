package com.android.launcher3;

import java.util.function.Function;

/**
 * A config flag: its value is read from its factory on every get, and is its default when the
 * factory has none.
 */
public final class ConfigFlag<T> {
    private final FlagFactory factory;
    private final String name;
    private final T defaultValue;
    private final Function<String, T> parser;

    private ConfigFlag(FlagFactory factory, String name, T defaultValue,
            Function<String, T> parser) {
        this.factory = factory;
        this.name = name;
        this.defaultValue = defaultValue;
        this.parser = parser;
    }

    public static ConfigFlag<Boolean> ofBoolean(FlagFactory factory, String name,
            boolean defaultValue) {
        return new ConfigFlag<>(factory, name, defaultValue, Boolean::valueOf);
    }

    public T get() {
        String value = factory.read(name);
        return value == null ? defaultValue : parser.apply(value);
    }
}
