// Stand-in for ShareSDK's (Mob) SinaWeibo platform: ShareSDK is served by no registry this build reaches
// (Maven Central has no cn.sharesdk artifacts). Callers only read NAME to pick the platform.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {

    public static final String NAME = "SinaWeibo";
}
