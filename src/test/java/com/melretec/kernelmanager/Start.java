package com.melretec.kernelmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melretec.kernelm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command's launcher, not a test (README: stubs/device/run mvn -B -q test -Dtest=Start).
 * It does the Android host's part: starts MainActivity as the home screen's icon does, with the
 * profile service stand-in behind the proxy setting, then prints what the window shows and saves
 * it to target/start.png. -Dopen=<drawer row> taps that row first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Device.reset();
        ProfileService.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.settle();
        // Without -Dopen, the property is null and the first screen is printed as launched.
        if (System.getProperty("open") != null)
            Screen.open(activity, System.getProperty("open"));

        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        System.out.println("Drawer: " + Screen.drawerRows(activity));
        System.out.println("Screen: " + Screen.texts(activity.findViewById(R.id.container)));
        for (AlertDialog dialog : Screen.dialogs())
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " "
                    + Screen.texts(dialog.getWindow().getDecorView()));

        View window = activity.getWindow().getDecorView();
        // The decor view fills the window. At w411dp-h731dp and xhdpi (2x), that gives about 822 x
        // 1462 pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels are drawn only because of GraphicsMode NATIVE.
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory. A missing target folder makes this throw
        // FileNotFoundException.
        FileOutputStream out = new FileOutputStream("target/start.png");
        // PNG is lossless, so the quality argument 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: target/start.png");
    }
}
