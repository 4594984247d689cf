// Stands in for the ad SDK (TopOn core): the description of one filled or shown ad.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final int networkFirmId;
    private final double ecpm;

    public ATAdInfo(String placementId, int networkFirmId, double ecpm) {
        this.placementId = placementId;
        this.networkFirmId = networkFirmId;
        this.ecpm = ecpm;
    }

    public double getEcpm() {
        return ecpm;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    @Override
    public String toString() {
        return "{\"topon_placement_id\":\"" + placementId + "\",\"network_firm_id\":" + networkFirmId
                + ",\"ecpm\":" + ecpm + "}";
    }
}
