// Stand-in for ShareSDK's (Mob) QZone platform: ShareSDK is served by no registry this build reaches
// (Maven Central has no cn.sharesdk artifacts). Callers only read NAME to pick the platform.
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
