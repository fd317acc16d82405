/*
 * Holds the three ECIES parameter fields and reads the sub-messages and point format for
 * EciesKeyUtil.validateParams, which chains through these getters to check every part.
 */
package com.android.launcher3;

import com.google.crypto.tink.proto.EcPointFormat;

/**
 * ECIES-AEAD-HKDF parameters: the KEM's key format (field 1), the DEM parameters (field 2) and the
 * point format (field 3).
 */
public final class EciesParamsProto extends NamedFieldsMessage<EciesParamsProto> {
    public static final EciesParamsProto DEFAULT_INSTANCE = register(new EciesParamsProto());
    public EciesAeadHkdfKeyFormat keyFormat_;
    public EciesAeadDemParams demParams_;
    public int ecPointFormat_;

    public EciesParamsProto() {
        // Names in field-number order, so keyFormat_ is field 1, demParams_ 2 and ecPointFormat_
        // 3.
        super("keyFormat_", "demParams_", "ecPointFormat_");
    }

    /**
     * An unset sub-message reads as the shared default instance, so callers can chain getters
     * without null checks.
     */
    public EciesAeadHkdfKeyFormat getKeyFormat() {
        return keyFormat_ == null ? EciesAeadHkdfKeyFormat.DEFAULT_INSTANCE : keyFormat_;
    }

    public EciesAeadDemParams getDemParams() {
        return demParams_ == null ? EciesAeadDemParams.DEFAULT_INSTANCE : demParams_;
    }

    public EcPointFormat getEcPointFormat() {
        // An unknown number becomes UNRECOGNIZED, which toPointFormat then rejects.
        final EcPointFormat format = EcPointFormat.forNumber(ecPointFormat_);
        return format == null ? EcPointFormat.UNRECOGNIZED : format;
    }
}
