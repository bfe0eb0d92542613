/* Stand-in for the ad SDK com.doodlemobile.helper, which cannot be had: banner sizes. */
package com.doodlemobile.helper;

public enum BannerSize {
    BANNER
}
