// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif). The library is served
// (android-gif-drawable 1.2.29), but its native library cannot load on the JVM, so inflating its
// GifImageView fails under Robolectric. This is a plain ImageView whose image (android:src or
// setImageResource/setImageDrawable) is held in a GifDrawable, as the library's is, so callers can
// cast getDrawable() to GifDrawable; the image shows as a still picture.
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable != null && !(drawable instanceof GifDrawable)) {
            drawable = new GifDrawable(drawable);
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        setImageDrawable(resId == 0 ? null : getContext().getDrawable(resId));
    }
}
