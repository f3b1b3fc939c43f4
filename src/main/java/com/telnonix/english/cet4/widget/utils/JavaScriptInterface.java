/*
 * Declares a documented marker annotation with no members, annotated with itself and a Jelly Bean
 * MR1 target API.
 */
package com.telnonix.english.cet4.widget.utils;

import android.annotation.TargetApi;
import android.os.Build;

import java.lang.annotation.Documented;

@Documented
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
@JavaScriptInterface
public @interface JavaScriptInterface {
}
