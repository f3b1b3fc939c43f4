// Stand-in for ShareSDK's (Mob) WechatMoments platform: ShareSDK is served by no registry this build reaches
// (Maven Central has no cn.sharesdk artifacts). Callers only read NAME to pick the platform.
package cn.sharesdk.wechat.moments;

public class WechatMoments {

    public static final String NAME = "WechatMoments";
}
