// Stand-in for ShareSDK's (Mob) Wechat platform: ShareSDK is served by no registry this build reaches
// (Maven Central has no cn.sharesdk artifacts). Callers only read NAME to pick the platform.
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
