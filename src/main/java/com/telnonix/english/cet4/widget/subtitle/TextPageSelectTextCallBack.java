/*
 * Callback through which a text page reports a selected text or a paragraph index.
 */
package com.telnonix.english.cet4.widget.subtitle;

public interface TextPageSelectTextCallBack {
    void selectTextEvent(String str, String str2, String str3, String str4, String str5, String str6);

    void selectParagraph(int i);
}
