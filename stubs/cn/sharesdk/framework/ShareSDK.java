// Stand-in for ShareSDK's (Mob) ShareSDK entry class: ShareSDK is served by no registry this build
// reaches (Maven Central has no cn.sharesdk artifacts). initSDK registers nothing anywhere;
// getPlatform hands out one stand-in Platform per name, whose shares end as cancelled.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    public static void initSDK(Context context, String appKey) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }
}
