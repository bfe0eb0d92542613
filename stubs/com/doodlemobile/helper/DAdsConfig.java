/* Stand-in for the ad SDK com.doodlemobile.helper, which cannot be had: one interstitial or video placement. */
package com.doodlemobile.helper;

public class DAdsConfig {
    public final AdsType type;
    public final String id;
    public final String kind;

    public DAdsConfig(AdsType type, String id) {
        this(type, id, null);
    }

    public DAdsConfig(AdsType type, String id, String kind) {
        this.type = type;
        this.id = id;
        this.kind = kind;
    }
}
