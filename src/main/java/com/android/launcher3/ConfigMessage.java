/*
 * Defines a message type whose default instance, lazily built parser and builder are all served
 * through dynamicMethod by operation index. Presence of optional fields is tracked as bits in
 * bitField.
 */
package com.android.launcher3;

public final class ConfigMessage extends GeneratedMessageBase<ConfigMessage, ConfigMessage.Builder> implements MessageOrBuilder {
    public static volatile MessageParser<ConfigMessage> PARSER;
    public static final ConfigMessage DEFAULT_INSTANCE;

    public static final class Builder extends GeneratedMessageBase.BuilderBase<ConfigMessage, Builder> implements MessageOrBuilder {
        public Builder() {
            super(ConfigMessage.DEFAULT_INSTANCE);
        }

        public Builder(MethodToInvoke methodToInvoke) {
            super(ConfigMessage.DEFAULT_INSTANCE);
        }
    }

    static {
        // Registering in defaultInstanceMap keyed by class lets the base class find this type's
        // default instance.
        ConfigMessage instance = new ConfigMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageBase.defaultInstanceMap.put(ConfigMessage.class, instance);
    }

    public int bitField;
    public ConfigData config;
    public boolean verbose;
    public boolean trace;
    public boolean enabled;
    public int version;
    public String name = "";

    public static void setName(ConfigMessage message, String name) {
        // throw null raises a NullPointerException, so both arguments are required; bit value 2
        // then records that name was set.
        if (message == null) throw null;
        if (name == null) throw null;
        message.bitField |= 2;
        message.name = name;
    }

    // Handles the generic message operations, selected by the index passed in
    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // method is 1-based: it indexes switchMap at method - 1, so 0 or an out-of-range value
        // fails with an array index error.
        switch (MethodToInvoke.switchMap[method - 1]) {
            case 1:
                return new ConfigMessage();
            case 2:
                return new Builder(null);
            case 3:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked creation: the volatile PARSER is read once without the lock, then
                // again under the class lock, so only one parser is stored even with racing
                // callers.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ConfigMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new GeneratedMessageBase.DefaultInstanceParser<>(DEFAULT_INSTANCE);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final int getVersion() {
        return this.version;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * Bit value 1 marks version presence, separate from the name bit set by setName.
     */
    public final boolean hasVersion() {
        return (this.bitField & 1) != 0;
    }
}
