/*
 * Runs the app's launcher screen once and shows what it looks like. It starts the local backend
 * through Backend.start(), finds the launcher class from the package manager's launch intent, and
 * lays out and draws the window into a 480 by 800 bitmap. It then prints every visible non-empty
 * text and writes the bitmap as a PNG. NATIVE graphics mode is what lets the draws produce real
 * pixels.
 */
package com.norroto.boopsappss;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, run by the README's start command (not part of the test run): the backend stand-in on
 * 127.0.0.1, then the launcher as the system finds it, its texts printed and a screenshot saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void launch() throws Exception {
        Backend.start();
        System.out.println("backend stand-in at " + System.getProperty("boops.server"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class name is only known from the manifest at run time, so the compiler cannot check
        // this cast; Class.forName throws if the name does not load.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // The loop runs twice, so views that were filled in during the first pass's wait are
        // measured, laid out and drawn again and can start their own loads.
        for (int pass = 0; pass < 2; pass++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            // A picture's load starts when its view is first drawn, and it fades in on the looper's clock.
            root.draw(new Canvas(shot));
            long settled = System.currentTimeMillis() + 2000;
            // For about two seconds, waitFor keeps idling the main looper and nudging Ion's server
            // loop, so web answers that arrive meanwhile are delivered; the condition only watches
            // the wall clock.
            Backend.waitFor(() -> System.currentTimeMillis() > settled);
            // Advances the looper's own clock by one second, so timed work such as a fade-in can
            // run to its end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        System.out.println("on screen (" + launcher.getSimpleName() + "):");
        printTexts(root);
        // Clearing to colour 0 (fully transparent) keeps leftovers of the earlier pass draws out
        // of the final frame.
        shot.eraseColor(0);
        root.draw(new Canvas(shot));
        // The output path can be set with the start.png system property; without it the file is
        // start.png in the working directory.
        String file = System.getProperty("start.png", "start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot saved to " + file);
    }

    /**
     * Walks the view tree depth first. An invisible or gone view is skipped together with its
     * whole subtree. Every visible TextView with text is printed, and buttons and edit fields
     * count as TextViews.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
