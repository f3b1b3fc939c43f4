// Stand-in for youth banner's BannerConfig (com.youth.banner:banner): the library is served by no
// registry this build reaches (not on Maven Central). Style numbers as the library's.
package com.youth.banner;

public class BannerConfig {

    public static final int NOT_INDICATOR = 0;

    public static final int TIME = 2000;
    public static final boolean IS_AUTO_PLAY = true;
}
