// Stand-in for ShareSDK's (Mob) QQ platform: ShareSDK is served by no registry this build reaches
// (Maven Central has no cn.sharesdk artifacts). Callers only read NAME to pick the platform.
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
