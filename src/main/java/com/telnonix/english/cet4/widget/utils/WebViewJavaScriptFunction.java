/*
 * Single-method callback that receives one string argument when invoked.
 */
package com.telnonix.english.cet4.widget.utils;

public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String str);
}
