/*
 * Starts StandInServer and finds the launcher activity by resolving a MAIN/LAUNCHER intent within
 * the app's own package. It then opens that activity, checks that the six home buttons are visible
 * and have a size, and draws the decor view into a PNG file.
 */
package com.zalratec.mix.photo.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import standin.StandInServer;

/**
 * The start: the stand-in server runs, the manifest's launcher activity opens through MyApplication,
 * and a PNG of its screen is saved under target/screens/ (the README's start command runs this).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsTheSixButtons() throws Exception {
        StandInServer server = StandInServer.startDefault();
        // The finally block stops the server even when an assertion fails, so it does not outlive
        // the test.
        try {
            // Robolectric creates the Application class named in the manifest, so this confirms
            // that the class is MyApplication.
            assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // get(0) takes the first match and throws if the manifest declares no launcher
            // activity.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0).get(0);
            // The activity class is loaded by the name the manifest gives, so the test follows
            // whichever activity the manifest marks as launcher.
            Class<? extends Activity> home = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setup runs create, start and resume, and visible attaches the window so the views
            // get measured and laid out.
            Activity activity = Robolectric.buildActivity(home, launcher).setup().visible().get();

            for (int id : new int[]{R.id.btn_collage, R.id.btn_style, R.id.btn_frame, R.id.btn_3d,
                    R.id.btn_unique, R.id.btn_studio}) {
                View button = activity.findViewById(id);
                assertEquals(View.VISIBLE, button.getVisibility());
                // A size above zero shows that the button went through layout, not only that it
                // exists.
                assertTrue(button.getWidth() > 0 && button.getHeight() > 0);
            }
            View root = activity.getWindow().getDecorView();
            // The decor view has a real size only after visible(), which is why the screenshot
            // comes last.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The relative path resolves against the working directory. mkdirs does nothing if the
            // folder already exists.
            File dir = new File("target/screens");
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(new File(dir, "home.png"));
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } finally {
            server.stop();
        }
    }
}
