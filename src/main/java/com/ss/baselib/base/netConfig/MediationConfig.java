package com.ss.baselib.base.netConfig;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of the remote mediation config: whether an ad type of a mediation is on, and after how
 * many seconds it is first loaded ("-" or a number).
 */
@Keep
public class MediationConfig {
    @SerializedName("mediation")
    private final String mediation;
    @SerializedName("ad_type")
    private final String adType;
    @SerializedName("switch")
    private final String switchState;
    @SerializedName("lazy_init")
    private final String lazyInit;

    public MediationConfig(String mediation, String adType, String switchState, String lazyInit) {
        this.mediation = mediation;
        this.adType = adType;
        this.switchState = switchState;
        this.lazyInit = lazyInit;
    }

    public String getMediation() { return mediation; }

    public String getAdType() { return adType; }

    public boolean isSwitchOn() { return "on".equalsIgnoreCase(switchState); }

    public int getLazyInitSecond() {
        try {
            return Integer.parseInt(lazyInit);
        } catch (Exception e) {
            return 0;
        }
    }
}
