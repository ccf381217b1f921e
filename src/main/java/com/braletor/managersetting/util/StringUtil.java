/*
 * Holds string helpers shared by the other utilities: splitting, lenient integer parsing, and
 * formatting numbers for display. getInt's lenient mode turns any parse failure into -1, which
 * NetworkUtil treats as its failure signal. split returns null for null input, so callers test for
 * null before reading the length.
 */
package com.braletor.managersetting.util;

import android.content.Context;
import android.util.Log;

import com.braletor.managersetting.domain.Const;
import com.util.LogUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

public class StringUtil {
	private final static String TAG = "StringUtil";
	private final static boolean DEBUG_STATIC = true;

	/**
	 * Splits with String.split, so the token is read as a regular expression and trailing empty
	 * parts are dropped. Null input gives null, and the five-part log is written only when there
	 * are at least five parts.
	 */
	public static String[] getDongHo(Context context, String strDN){
		if(DEBUG_STATIC)Log.d(TAG, "getDongHo() strDN : " + strDN );
		
		if( strDN == null ) return( null );
		
		String[] arrDongHo = strDN.split(Const.DONG_HO_SPLIT_TOKEN);
		
		if(DEBUG_STATIC)Log.d(TAG, "arrDongHo.length : " + arrDongHo.length );
		
		if( arrDongHo.length > 4 )
			if(DEBUG_STATIC)Log.d(TAG, "arrDongHo[0] : " + arrDongHo[0]+", arrDongHo[1] : " + arrDongHo[1]+", arrDongHo[2] : " + arrDongHo[2]+", arrDongHo[3] : " + arrDongHo[3]+", arrDongHo[4] : " + arrDongHo[4] );
		
		return( arrDongHo );
	}
	
    public static boolean isEmpty(String str) {
        if ((str == null) || (str.length() == 0)) {
            return true;
        }
        return false;
    }

    /**
     * With bExceptionOnError true, a bad or null string throws NumberFormatException. Otherwise it
     * returns -1, which cannot be told apart from parsing "-1" itself.
     */
    public static int getInt(String s, boolean bExceptionOnError) {
        if (bExceptionOnError) {
            return Integer.parseInt(s);
        } else {
            try {
                return Integer.parseInt(s);
            } catch (RuntimeException ex) {
                Log.e(TAG, ex.toString());
                return -1;
            } catch (Exception ex) {
            	LogUtil.errorLogInfo("", TAG, ex);
				return -1;
            }
        }
    }

    /**
     * Converts meters to kilometers rounded to two decimals, then reparses the text to drop
     * trailing zeros: "1234" gives "1.23" and "1500" gives "1.5". Locale.US keeps the decimal
     * point so the reparse works, and non-numeric or null input throws.
     */
    public static String meter2kilometer(String strMeter) {
        double kilo = 0.0f;
        String stKilo;

        kilo = Double.parseDouble(strMeter);
        kilo = kilo/1000.0f;
        stKilo = String.format(Locale.US, "%.2f", kilo);
        stKilo = String.valueOf(Double.parseDouble(stKilo));

        return stKilo;
    }

	/**
	 * Each character of delemeter acts as a separate delimiter, and runs of delimiters yield no
	 * empty tokens, so "10..1" gives ["10","1"]. Null gives null, and "" gives an empty array.
	 */
	public final static String[] split(final String source, final String delemeter)
    {
        String[] sArray = null;
        
        if (source != null) {
            StringTokenizer aToken = new StringTokenizer(source, delemeter);
            
            ArrayList<String> aLst = new ArrayList<String>();
            while (aToken.hasMoreElements()) {
                aLst.add(aToken.nextToken());
            }
            
            Object[] objs = aLst.toArray();
            int len = objs.length;
            sArray = new String[len];
            for (int i = 0; i < len; i++) {
                sArray[i] = (String) objs[i];
            }
        }
        
        return sArray;
    }
    
    
	/**
	 * Sets the highest unit that formatSize may scale up to through its formatLimit.
	 */
	public static final int FORMAT_BYTE = 1;
	public static final int FORMAT_KILO_BYTE = 2;
	public static final int FORMAT_MEGA_BYTE = 3;

	/**
	 * Divides by 1024 with truncation at most twice, then groups the digits by thousands. For
	 * example, 5,000,000 bytes at the MB limit becomes 4882 KB and then "4MB", while 1234567 at
	 * FORMAT_BYTE gives "1,234,567". The suffix is appended with no space.
	 */
	public static String formatSize(int formatLimit, long size) {
		String suffix = null;

		if ((formatLimit >= FORMAT_KILO_BYTE) && (size >= 1024)) {
			suffix = "KB";
			size /= 1024;
		}
		if ((formatLimit >= FORMAT_MEGA_BYTE) && (size >= 1024)) {
			suffix = "MB";
			size /= 1024;
		}

		StringBuilder resultBuffer = new StringBuilder(Long.toString(size));

		int commaOffset = resultBuffer.length() - 3;
		while (commaOffset > 0) {
			resultBuffer.insert(commaOffset, ',');
			commaOffset -= 3;
		}

		if (suffix != null)
			resultBuffer.append(suffix);

		return resultBuffer.toString();
	}

	/**
	 * Allows scaling all the way up to megabytes.
	 */
	public static String formatSize(long size) {
		return formatSize(FORMAT_MEGA_BYTE, size);
	}
}
