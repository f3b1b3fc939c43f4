package com.telnonix.english.cet4.activity.questionbank.translate;

/**
 * Soft-keyboard events of the answer pages: the keyboard came up, leaving the visible part of the
 * page bottomHeight pixels high, or it went away.
 */
public class KeyboardHelper {

    public interface OnKeyboardStatusChangeListener {

        void onKeyboardPop(int bottomHeight);

        void onKeyboardClose(int oldBottomHeight);
    }
}
