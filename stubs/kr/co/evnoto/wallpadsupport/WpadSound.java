// Plain stand-in for the wall pad's speaker: plays nothing, logs the tone.
package kr.co.evnoto.wallpadsupport;

import android.content.Context;
import android.util.Log;

public class WpadSound {
    public WpadSound(Context context) {
    }

    public void Play(int tone) {
        Log.d("WpadSound", "Play " + tone);
    }

    public void Release() {
    }
}
