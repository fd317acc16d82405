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

    public AndroidClientInfo(Integer num, String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        this.sdkVersion = num;
        this.model = str;
        this.hardware = str2;
        this.device = str3;
        this.product = str4;
        this.osBuild = str5;
        this.manufacturer = str6;
        this.fingerprint = str7;
    }

    @Override
    public boolean equals(Object obj) {
        Integer num;
        String str;
        String str2;
        String str3;
        String str4;
        String str5;
        if (obj == this) {
            return true;
        }
        if (obj instanceof ClientInfo) {
            num = this.sdkVersion;
            if (num != null ? num.equals(((AndroidClientInfo) obj).sdkVersion) : ((AndroidClientInfo) obj).sdkVersion == null) {
                str = this.model;
                if (str != null ? str.equals(((AndroidClientInfo) obj).model) : ((AndroidClientInfo) obj).model == null) {
                    str2 = this.hardware;
                    if (str2 != null ? str2.equals(((AndroidClientInfo) obj).hardware) : ((AndroidClientInfo) obj).hardware == null) {
                        str3 = this.device;
                        if (str3 != null ? str3.equals(((AndroidClientInfo) obj).device) : ((AndroidClientInfo) obj).device == null) {
                            str4 = this.product;
                            if (str4 != null ? str4.equals(((AndroidClientInfo) obj).product) : ((AndroidClientInfo) obj).product == null) {
                                str5 = this.osBuild;
                                if (str5 != null ? str5.equals(((AndroidClientInfo) obj).osBuild) : ((AndroidClientInfo) obj).osBuild == null) {
                                    String str7 = this.manufacturer;
                                    String str8 = ((AndroidClientInfo) obj).manufacturer;
                                    if (str7 != null ? str7.equals(str8) : str8 == null) {
                                        String str9 = this.fingerprint;
                                        String str10 = ((AndroidClientInfo) obj).fingerprint;
                                        if (str9 != null ? str9.equals(str10) : str10 == null) {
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
        int i = 0;
        int hashCode2 = ((this.sdkVersion == null ? 0 : this.sdkVersion.hashCode()) ^ 1000003) * 1000003;
        if (this.model == null) {
            hashCode = 0;
        } else {
            hashCode = this.model.hashCode();
        }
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
        if (this.fingerprint != null) {
            i = this.fingerprint.hashCode();
        }
        return hashCode2 ^ i;
    }

    @Override
    public String toString() {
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
