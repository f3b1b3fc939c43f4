package com.telnonix.english.cet4.widget.utils;

import android.annotation.TargetApi;

import java.lang.annotation.Documented;

/**
 * Documented marker annotation that also carries a target of API level 17.
 */
@Documented
@TargetApi(17)
@JavaScriptInterface
public @interface JavaScriptInterface {
}
