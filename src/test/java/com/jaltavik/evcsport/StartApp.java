/*
 * Launches the app, keeps it running for a set time, then saves what its main window shows. The
 * Config qualifier fixes the screen at 360 by 740 dp, so the screenshot has the same size on every
 * run. ShadowLog.stream is set before AppRunner.start, so the log lines written while the app
 * starts reach standard output too.
 */
package com.jaltavik.evcsport;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a user would and lets it run: prints the app's log and writes a screenshot of
 * the main window to target/screen.png. Not part of the test run (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        AppRunner app = AppRunner.start();
        // The time comes from the system property seconds and is 5 when it is unset; for example,
        // -Dseconds=20 runs for 20000 ms.
        app.run(Long.getLong("seconds", 5) * 1000);
        View window = app.activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
