/*
 * Walks the first launch as a user would and saves each screen it reaches. WelcomActivity is built
 * and set up, its latest dialog is taken as the privacy dialog, and the agree button is clicked.
 * Once the welcome screen is finishing, the test follows it to MainActivity. Each of the three
 * screens is drawn through screen() into a 1080-pixel-wide PNG under target/screens, numbered in
 * the order shown.
 */
package com.welsalia.guanjianfc;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welsalia.guanjianfc.activity.MainActivity;
import com.welsalia.guanjianfc.activity.WelcomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (mvn -B test -Pstart, not a test): opens the launcher as a user would with the local
 * server running, agrees to the privacy dialog, arrives at MainActivity, and writes a PNG of each
 * screen it shows under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner extends AppTest {

    @Test
    public void start() throws IOException {
        WelcomActivity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        screen("1-splash", welcome.getWindow().getDecorView(), View.MeasureSpec.EXACTLY);
        Dialog policy = ShadowDialog.getLatestDialog();
        // AT_MOST lets the dialog's window wrap its content, up to 1920 pixels, so its PNG is only
        // as tall as the dialog; the two activity screens use EXACTLY and come out 1080 by 1920.
        screen("2-privacy-dialog", policy.getWindow().getDecorView(), View.MeasureSpec.AT_MOST);

        policy.findViewById(R.id.btn_policy_agree).performClick();
        waitFor(welcome::isFinishing);
        Activity main = follow(welcome, MainActivity.class).get();
        waitFor(() -> true);
        screen("3-main", main.getWindow().getDecorView(), View.MeasureSpec.EXACTLY);
    }

    /**
     * Lays the view out off screen at a fixed width of 1080 and draws it into a bitmap; heightMode
     * decides whether 1920 is the exact height or only a cap.
     */
    private static void screen(String name, View view, int heightMode) throws IOException {
        int width = 1080;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, heightMode));
        // A view that measures 0 high would make createBitmap throw, so the height is kept at 1
        // pixel or more.
        int height = Math.max(view.getMeasuredHeight(), 1);
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
