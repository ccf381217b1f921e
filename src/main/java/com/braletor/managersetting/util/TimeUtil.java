/*
 * Formats a millisecond timestamp as year, month, day, hour, minute and second, each followed by
 * its unit string from resources, in the default time zone.
 */
package com.braletor.managersetting.util;

import android.content.Context;

import com.braletor.managersetting.R;

import java.util.Calendar;

public class TimeUtil {
	private final static boolean DEBUG = true;
	private final static String TAG = "TimeUtil";

	/**
	 * Negative timestamps return the empty string. Calendar months start at 0, so 1 is added, and
	 * the fields are zero-padded, so March gives "03".
	 */
	public static String getTimeString(Context context, long dateTime) {
        String dateTimeString = "";
        if( dateTime > -1 ){
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(dateTime);

            dateTimeString = String.format("%04d" + context.getString(R.string.years) + "%02d" + context.getString(R.string.months) + "%02d" + context.getString(R.string.days)
                    + "%02d" + context.getString(R.string.hours) + "%02d" + context.getString(R.string.minutes) + "%02d" + context.getString(R.string.seconds),
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH),
                    calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE),
                    calendar.get(Calendar.SECOND));
        }
		return( dateTimeString );
	}
}
