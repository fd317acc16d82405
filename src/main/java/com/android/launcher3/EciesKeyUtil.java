package com.android.launcher3;

import com.google.crypto.tink.proto.EcPointFormat;
import com.google.crypto.tink.proto.EllipticCurveType;
import com.google.crypto.tink.proto.HashType;
import com.google.crypto.tink.subtle.EllipticCurves;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

/**
 * Maps the enums of ECIES parameters to the names Tink's ECIES classes take, and validates them.
 */
public final class EciesKeyUtil {

    private EciesKeyUtil() {
    }

    public static EllipticCurves.CurveType toCurveType(EllipticCurveType type)
            throws GeneralSecurityException {
        switch (type) {
            case NIST_P256:
                return EllipticCurves.CurveType.NIST_P256;
            case NIST_P384:
                return EllipticCurves.CurveType.NIST_P384;
            case NIST_P521:
                return EllipticCurves.CurveType.NIST_P521;
            default:
                throw new GeneralSecurityException("Unknown curve type: " + type);
        }
    }

    // The HMAC algorithm of HKDF, as JCA names it.
    public static String toHashType(HashType type) throws NoSuchAlgorithmException {
        switch (type) {
            case SHA1:
                return "HmacSha1";
            case SHA224:
                return "HmacSha224";
            case SHA256:
                return "HmacSha256";
            case SHA384:
                return "HmacSha384";
            case SHA512:
                return "HmacSha512";
            default:
                throw new NoSuchAlgorithmException("Hash type not supported: " + type);
        }
    }

    public static EllipticCurves.PointFormatType toPointFormat(EcPointFormat format)
            throws GeneralSecurityException {
        switch (format) {
            case UNCOMPRESSED:
                return EllipticCurves.PointFormatType.UNCOMPRESSED;
            case COMPRESSED:
                return EllipticCurves.PointFormatType.COMPRESSED;
            case DO_NOT_USE_CRUNCHY_UNCOMPRESSED:
                return EllipticCurves.PointFormatType.DO_NOT_USE_CRUNCHY_UNCOMPRESSED;
            default:
                throw new GeneralSecurityException("Unknown point format: " + format);
        }
    }

    // The curve must be one the platform knows, the hash one HKDF takes, the point format known
    // and the DEM key template one that gives an AEAD.
    public static void validateParams(EciesParamsProto params) throws GeneralSecurityException {
        EllipticCurves.getCurveSpec(toCurveType(params.getKeyFormat().getCurveType()));
        toHashType(params.getKeyFormat().getHkdfHashType());
        toPointFormat(params.getEcPointFormat());
        new AesGcmDemHelper(params.getDemParams().getAeadDem());
    }
}
