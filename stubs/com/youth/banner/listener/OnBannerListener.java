// Stand-in for Banner 1.4 OnBannerListener: told the index of the clicked image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
