// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif). The library is served
// (android-gif-drawable 1.2.29), but it decodes through its native library, which cannot load on
// the JVM, so inflating its GifImageView fails under Robolectric. This one shows the image it wraps
// as a still picture (for a GIF, the first frame Android decodes); start/stop only set the running
// state, since no frames are decoded.
package pl.droidsonroids.gif;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class GifDrawable extends DrawableWrapper implements Animatable {

    private boolean running = true;

    public GifDrawable(Drawable drawable) {
        super(drawable);
    }

    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
