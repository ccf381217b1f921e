/*
 * Prints what the app shows after starting under Robolectric and writes a screenshot. Robolectric
 * builds and sets up MainActivity on a landscape screen of 1024x600 dp at mdpi, and the main
 * looper is drained. The test then prints each item of the menu list, walks the detail pane
 * printing the visible text, and draws the window's decor view into a bitmap that it saves as a
 * PNG. Native graphics mode makes the drawing produce real pixels.
 */
package com.braletor.managersetting;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braletor.managersetting.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, the way its host (Robolectric) runs it: creates MainApplication and MainActivity,
 * prints what the screen shows (the menu rows and the pane opened at start) and writes a PNG
 * screenshot of the window. Not part of the test run: `mvn test -Dtest=Start` (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class Start {
    @Test
    public void start() throws Exception {
        // setup() drives the activity through create, start, resume and visible, so its layout has
        // been measured before the decor is drawn below.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks that startup posted, so the pane opened at start is in place before it is
        // printed.
        ShadowLooper.idleMainLooper();

        System.out.println("== menu ==");
        ListView menu = activity.findViewById(R.id.menu_list);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Prints the adapter items' toString(), whatever type the adapter holds.
            System.out.println("  " + menu.getAdapter().getItem(i));
        }
        System.out.println("== pane ==");
        print(activity.findViewById(R.id.item_detail_container));

        View decor = activity.getWindow().getDecorView();
        // At mdpi 1 dp is 1 px, so with these qualifiers the bitmap should be about 1024 by 600
        // px; a decor view that was never laid out would have size 0, and createBitmap throws on
        // that.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bitmap));
        // The path comes from the "screenshot" system property, else from target/screenshot.png
        // relative to the working directory. It is made absolute so the printed path can be opened
        // directly, and its folder must already exist.
        File png = new File(System.getProperty("screenshot", "target/screenshot.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so Android ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png + " ==");
    }

    /**
     * Depth-first walk in child order. A view that is not VISIBLE is skipped with its whole
     * subtree, and only non-empty text is printed; buttons extend TextView, so their labels print
     * as well.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
