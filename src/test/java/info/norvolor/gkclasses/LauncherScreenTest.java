/*
 * Opens the app from its launcher screen and checks that it reaches the login screen with the
 * expected labels. The test starts the splash activity and advances the clock, then follows the
 * started IntroActivity. From that activity's decor view it collects the visible texts, renders a
 * PNG, and finally checks the labels.
 */
package info.norvolor.gkclasses;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import info.norvolor.gkclasses.intro.IntroActivity;

/** The start: the launcher activity with the server stand-in running leads to the login screen; prints its texts, saves a PNG. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherScreenTest extends AppTestBase {

    @Test
    public void launcherLeadsToTheLoginScreen() throws Exception {
        launch(SplashActivity.class);
        // Runs the test clock on 1500 ms before follow looks for the started intro activity.
        advance(1500);
        IntroActivity login = follow(IntroActivity.class);
        View root = login.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("Login screen texts: " + texts);

        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/login_screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());

        // The list itself is the failure message, so a missing label shows what the screen did
        // show.
        assertTrue(texts.toString(), texts.containsAll(List.of(login.getString(R.string.org_name), "Mobile No", "Select Your Role",
                "Login", "Peep In")));
    }

    /** The texts of the visible TextViews (buttons and fields included), in screen order. */
    private static void collect(View v, List<String> texts) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty field falls back to its hint, so input boxes report their placeholder text.
            if (t.length() == 0) t = ((TextView) v).getHint();
            if (t != null && t.length() > 0) texts.add(t.toString());
        }
        // Depth-first in child order, which gives the texts in layout order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
    }
}
