// Stand-in for ShareSDK's (Mob) PlatformActionListener: ShareSDK is served by no registry this build
// reaches (Maven Central has no cn.sharesdk artifacts), so the share calls get a local stand-in.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
