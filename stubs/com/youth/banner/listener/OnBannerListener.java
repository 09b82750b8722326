// Replacement for the banner library's OnBannerListener, written for this project.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** A tap on the slide at this position. */
    void OnBannerClick(int position);
}
