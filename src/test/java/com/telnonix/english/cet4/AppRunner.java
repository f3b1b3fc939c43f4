package com.telnonix.english.cet4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/**
 * Starts the app under Robolectric from its launcher, as Android would, and follows the screens it
 * opens: each one is printed and saved as target/screens/NN-Name.png. A dialog that a screen shows
 * is saved too; the privacy dialog is agreed to. The app talks to the server stand-in (stubs/server),
 * started here on loopback. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    private final File dir = new File("target/screens");
    private int shot;

    @Test
    public void run() throws Exception {
        dir.mkdirs();
        // Android creates the providers the manifest declares; Picasso's gives Picasso.get() its context.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // The app's server is the stand-in on loopback, unless app.server already names one.
        if (System.getProperty("app.server") == null) {
            System.setProperty("app.server", "http://127.0.0.1:" + server.StandInServer.start(0));
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        Intent next = launch.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        for (int i = 0; i < 8 && next != null; i++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            System.out.println("screen: " + type.getName());
            save(a.getWindow().getDecorView(), type.getSimpleName());
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) {
                save(d.getWindow().getDecorView(), type.getSimpleName() + "-dialog");
                View agree = d.getWindow().findViewById(R.id.tv_agree);
                if (agree != null) {
                    System.out.println("dialog: agreed");
                    agree.performClick();
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
            }
            ShadowDialog.reset();
            next = shadowOf(a).getNextStartedActivity();
        }
    }

    private void save(View v, String name) throws Exception {
        int w = Math.max(v.getWidth(), 1), h = Math.max(v.getHeight(), 1);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        File f = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        System.out.println("saved: " + f);
    }
}
