package com.android.launcher3;

/**
 * The configuration of a {@link ConfigMessage}; none of its fields is read or written here.
 */
public final class ConfigData extends NamedFieldsMessage<ConfigData> {
    public static final ConfigData DEFAULT_INSTANCE = register(new ConfigData());
}
