// Stand-in for the live-class SDK (room/RTC/chat/whiteboard/player service, not available here):
// a labelled feature button of the classroom; a theme colour tints its text.
package com.aliyun.roompaas.classroom.lib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

public class FeatureButton extends TextView {
    private ColorStateList defaultTextColors;

    public FeatureButton(Context context) {
        this(context, null);
    }

    public FeatureButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultTextColors = getTextColors();
        setClickable(true);
    }

    public void updateText(CharSequence text) {
        setText(text);
    }

    public void applyThemeColor(int color) {
        setTextColor(color);
    }

    public void clearTheme() {
        setTextColor(defaultTextColors);
    }
}
