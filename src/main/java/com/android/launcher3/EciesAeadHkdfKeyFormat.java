/*
 * Holds the ECIES key format's curve and HKDF hash as raw enum numbers plus the salt bytes, and
 * turns the numbers into Tink enum constants on reading; EciesKeyUtil.validateParams reads them
 * through EciesParamsProto.getKeyFormat.
 */
package com.android.launcher3;

import com.google.crypto.tink.proto.EllipticCurveType;
import com.google.crypto.tink.proto.HashType;
import com.google.protobuf.ByteString;

/**
 * The KEM parameters of ECIES: curve (field 1), HKDF hash (field 2) and HKDF salt (field 11).
 */
public final class EciesAeadHkdfKeyFormat extends NamedFieldsMessage<EciesAeadHkdfKeyFormat> {
    public static final EciesAeadHkdfKeyFormat DEFAULT_INSTANCE = register(new EciesAeadHkdfKeyFormat());
    public int curveType_;
    public int hkdfHashType_;
    public ByteString hkdfSalt_ = ByteString.EMPTY;

    public EciesAeadHkdfKeyFormat() {
        // A name's position is its field number, so the eight empty names fill fields 3 to 10 and
        // put the salt at 11.
        super("curveType_", "hkdfHashType_", "", "", "", "", "", "", "", "", "hkdfSalt_");
    }

    public EllipticCurveType getCurveType() {
        // An unknown number becomes UNRECOGNIZED, which toCurveType rejects through its default
        // case.
        final EllipticCurveType type = EllipticCurveType.forNumber(curveType_);
        return type == null ? EllipticCurveType.UNRECOGNIZED : type;
    }

    public HashType getHkdfHashType() {
        final HashType type = HashType.forNumber(hkdfHashType_);
        return type == null ? HashType.UNRECOGNIZED : type;
    }
}
