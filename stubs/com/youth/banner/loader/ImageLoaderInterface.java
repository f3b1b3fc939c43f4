// Stand-in for youth banner's ImageLoaderInterface (com.youth.banner:banner): the library is served
// by no registry this build reaches (not on Maven Central). Banner asks it for one view per image
// and then to show the image (a URL, a resource id, ...) in that view.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
