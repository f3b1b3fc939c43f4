// Stand-in for Mob's MobSDK (the privacy-consent entry of ShareSDK/SMSSDK): it is served by no
// registry this build reaches (Maven Central has no com.mob artifacts). The consent is only noted;
// there is no Mob service to report it to.
package com.mob;

public class MobSDK {

    private static boolean policyGranted;

    /** The callback (null at the one caller) is not called: nothing is sent. */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }
}
