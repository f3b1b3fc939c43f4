package com.telnonix.english.cet4.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telnonix.english.cet4.frame.network.ServerAddress;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner pictures with Glide: an address (redirected like every address the app calls),
 * a drawable resource id, or any other model Glide accepts.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof String) {
            Glide.with(context).load(ServerAddress.map((String) path)).into(imageView);
        } else if (path instanceof Integer) {
            Glide.with(context).load((Integer) path).into(imageView);
        } else {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
