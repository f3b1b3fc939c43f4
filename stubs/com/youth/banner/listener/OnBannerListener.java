// Stand-in for youth banner's OnBannerListener (com.youth.banner:banner): the library is served by
// no registry this build reaches (not on Maven Central). Told which image (from 0) was tapped.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
