/*
 * Boots the welcome activity under Robolectric and waits until it starts another activity. It then
 * builds that activity from the started Intent, prints its visible texts and saves a drawing of it
 * as a PNG. TestBackend.reset runs before any activity is built.
 */
package app.valrelin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.valrelin.testing.TestBackend;
import app.valrelin.view.login.AppIndexingWelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The README's start: backend stand-in, then the manifest's application and launcher; prints and draws the first screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.reset();
        final Activity welcome = Robolectric.buildActivity(AppIndexingWelcomeActivity.class).setup().get();
        // Waits until the welcome screen has queued a started Intent; peek leaves it in place for
        // getNextStartedActivity to take.
        TestBackend.await(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        // The next screen's class comes from the Intent's component name, and the same Intent is
        // passed in so the activity sees its extras.
        Activity first = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View decor = first.getWindow().getDecorView();
        System.out.println("First screen: " + first.getClass().getSimpleName());
        printTexts(decor);
        // Drawing needs a size, so the window is measured and laid out at exactly 1080 by 1920 to
        // match the bitmap.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Only visible text views with non-empty text are printed. Children are walked depth-first
        // whether they are hidden or not.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
