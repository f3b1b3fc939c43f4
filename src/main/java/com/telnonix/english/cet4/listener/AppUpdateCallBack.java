package com.telnonix.english.cet4.listener;

/**
 * Outcome of VersionManager.checkNewVersion.
 */
public interface AppUpdateCallBack {

    /** The check started; the argument is the version being checked. */
    void appUpdateBegin(String currentVersion);

    /** A newer version exists: its version name and its download address. */
    void appUpdateSave(String newVersion, String url);

    /** No newer version, or the check failed. */
    void appUpdateFaild();
}
