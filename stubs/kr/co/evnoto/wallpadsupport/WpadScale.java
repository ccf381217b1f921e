// Plain stand-in for the wall pad platform's screen metrics: those of the Context given to Initializing.
package kr.co.evnoto.wallpadsupport;

import android.content.Context;
import android.util.DisplayMetrics;

public class WpadScale {
    private static int widthPixels;
    private static int heightPixels;

    public static void Initializing(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
    }

    public static int getWidthPixels() {
        return widthPixels;
    }

    public static int getHeightPixels() {
        return heightPixels;
    }
}
