/*
 * Holds an immutable set of device build details as a ClientInfo subtype with value semantics:
 * equals, hashCode and toString each walk the same eight fields in the same order. Null is allowed
 * in every field; equals treats two nulls as matching and hashCode counts a null as 0, so
 * instances that compare equal also produce the same hash.
 */
package com.android.launcher3;

public final class AndroidClientInfo extends ClientInfo {
    public final Integer sdkVersion;
    public final String model;
    public final String hardware;
    public final String device;
    public final String product;
    public final String osBuild;
    public final String manufacturer;
    public final String fingerprint;

    /**
     * Stores each argument as given; no field is checked or defaulted, so any of them may be null.
     */
    public AndroidClientInfo(Integer sdkVersion, String model, String hardware, String device, String product, String osBuild, String manufacturer, String fingerprint) {
        this.sdkVersion = sdkVersion;
        this.model = model;
        this.hardware = hardware;
        this.device = device;
        this.product = product;
        this.osBuild = osBuild;
        this.manufacturer = manufacturer;
        this.fingerprint = fingerprint;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity short-circuit skips the eight field comparisons when an instance is compared
        // with itself.
        if (obj == this) {
            return true;
        }
        if (obj instanceof ClientInfo) {
            AndroidClientInfo other = (AndroidClientInfo) obj;
            // Each nested level compares one field null-aware: a non-null field uses its own
            // equals, a null field matches only a null, and the first mismatch drops out to return
            // false.
            if (sdkVersion != null ? sdkVersion.equals(other.sdkVersion) : other.sdkVersion == null) {
                if (model != null ? model.equals(other.model) : other.model == null) {
                    if (hardware != null ? hardware.equals(other.hardware) : other.hardware == null) {
                        if (device != null ? device.equals(other.device) : other.device == null) {
                            if (product != null ? product.equals(other.product) : other.product == null) {
                                if (osBuild != null ? osBuild.equals(other.osBuild) : other.osBuild == null) {
                                    if (manufacturer != null ? manufacturer.equals(other.manufacturer) : other.manufacturer == null) {
                                        if (fingerprint != null ? fingerprint.equals(other.fingerprint) : other.fingerprint == null) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hashCode;
        int fingerprintHash = 0;
        // Accumulates as h = (h ^ fieldHash) * 1000003 per field, seeded with 1000003 for
        // sdkVersion; e.g. with sdkVersion null the first step gives (0 ^ 1000003) * 1000003, and
        // int multiplication wraps on overflow without error.
        int hashCode2 = ((this.sdkVersion == null ? 0 : this.sdkVersion.hashCode()) ^ 1000003) * 1000003;
        if (this.model == null) {
            hashCode = 0;
        } else {
            hashCode = this.model.hashCode();
        }
        // hashCode and hashCode2 take turns as the running total and the next field's hash, so the
        // order of the fields changes the result.
        hashCode = (hashCode2 ^ hashCode) * 1000003;
        if (this.hardware == null) {
            hashCode2 = 0;
        } else {
            hashCode2 = this.hardware.hashCode();
        }
        hashCode2 = (hashCode2 ^ hashCode) * 1000003;
        if (this.device == null) {
            hashCode = 0;
        } else {
            hashCode = this.device.hashCode();
        }
        hashCode = (hashCode2 ^ hashCode) * 1000003;
        if (this.product == null) {
            hashCode2 = 0;
        } else {
            hashCode2 = this.product.hashCode();
        }
        hashCode2 = (hashCode2 ^ hashCode) * 1000003;
        if (this.osBuild == null) {
            hashCode = 0;
        } else {
            hashCode = this.osBuild.hashCode();
        }
        hashCode = (hashCode2 ^ hashCode) * 1000003;
        if (this.manufacturer == null) {
            hashCode2 = 0;
        } else {
            hashCode2 = this.manufacturer.hashCode();
        }
        hashCode2 = (hashCode ^ hashCode2) * 1000003;
        // The last field is XORed in without a final multiply.
        if (this.fingerprint != null) {
            fingerprintHash = this.fingerprint.hashCode();
        }
        return hashCode2 ^ fingerprintHash;
    }

    @Override
    public String toString() {
        // Null fields print as the text null; the field order matches the constructor's.
        StringBuilder stringBuilder = new StringBuilder("AndroidClientInfo{sdkVersion=");
        stringBuilder.append(this.sdkVersion);
        stringBuilder.append(", model=");
        stringBuilder.append(this.model);
        stringBuilder.append(", hardware=");
        stringBuilder.append(this.hardware);
        stringBuilder.append(", device=");
        stringBuilder.append(this.device);
        stringBuilder.append(", product=");
        stringBuilder.append(this.product);
        stringBuilder.append(", osBuild=");
        stringBuilder.append(this.osBuild);
        stringBuilder.append(", manufacturer=");
        stringBuilder.append(this.manufacturer);
        stringBuilder.append(", fingerprint=");
        stringBuilder.append(this.fingerprint);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
