// Stand-in for the banner library's OnBannerClickListener (not served): position is 1-based.
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
