package com.telnonix.english.cet4.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes start-screen pictures with the memory-saving RGB_565 format.
 */
public class ReadBitmap {

    private static BitmapFactory.Options options() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return opt;
    }

    public static Bitmap readBitmap(Context context, int resId) {
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, options());
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Decodes the stream and closes it. */
    public static Bitmap readBitmap(Context context, InputStream is) {
        try {
            return BitmapFactory.decodeStream(is, null, options());
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
