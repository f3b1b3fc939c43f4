// Stand-in for youth banner's ImageLoader (com.youth.banner:banner): the library is served by no
// registry this build reaches (not on Maven Central). Subclasses load the image into a plain
// ImageView that Banner pages through.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
