// Stand-in (small working replacement) for the wall pad platform's logging helper.
package com.util;

import android.util.Log;

public class LogUtil {
    public static void errorLogInfo(String msg, String tag, Throwable e) {
        Log.e(tag, msg, e);
    }
}
