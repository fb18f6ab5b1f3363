/*
 * Boots the app under Robolectric with native graphics and takes whatever activity AppRun.launch
 * leaves in front after the splash. It renders that activity's decor view into a 1080×1920 bitmap
 * and saves it as a PNG, then asserts the front screen is MainActivity. The assertion comes last
 * so the image is written even when the check fails.
 */
package com.pridelin.apps.fake.call;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: launches the manifest's launcher activity, lets the splash run, prints the activity
 * then in front and writes a PNG of its window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launchReachesMainActivity() throws Exception {
        Activity front = AppRun.launch();
        System.out.println("In front after the splash: " + front.getClass().getSimpleName());

        View window = front.getWindow().getDecorView();
        // Measuring with EXACTLY specs and laying out at the same bounds must happen before draw,
        // because an unmeasured decor view has zero size and would leave the bitmap blank.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // Creates the output folder first, since FileOutputStream throws when the target directory
        // does not exist.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to target/start.png");

        assertTrue(front instanceof MainActivity);
    }
}
