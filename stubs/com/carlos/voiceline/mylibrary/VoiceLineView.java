// Stand-in for the voiceline library's VoiceLineView (com.carlos.voiceline.mylibrary): it is served
// by no registry this build reaches (not on Maven Central). A plain view that draws a horizontal
// bar across its middle whose height follows the last volume given (0 to 100).
package com.carlos.voiceline.mylibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class VoiceLineView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int volume;

    public VoiceLineView(Context context) {
        this(context, null);
    }

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float middle = getHeight() / 2f;
        float half = Math.max(1f, getHeight() / 2f * volume / 100f);
        canvas.drawRect(0, middle - half, getWidth(), middle + half, paint);
    }
}
