// Plain stand-in for the wall pad platform's folder constants: under the external-storage folder
// the host gives the app (fixed when the class is first used).
package com.braletor.commons;

import android.os.Environment;

public class define {
    public static final String BASE_STORAGE_LOCATION = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String BESTIN_LOCATION = BASE_STORAGE_LOCATION + "/Bestin/";
}
