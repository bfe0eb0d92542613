/* Stand-in for the ad SDK com.doodlemobile.helper, which cannot be had: one banner placement. */
package com.doodlemobile.helper;

public class BannerConfig {
    public final AdsType type;
    public final String id;
    public final boolean show;
    public final BannerSize size;

    public BannerConfig(AdsType type, String id, boolean show, BannerSize size) {
        this.type = type;
        this.id = id;
        this.show = show;
        this.size = size;
    }
}
