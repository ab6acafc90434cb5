/*
 * Returns the display density factor, e.g. 2.0 means two pixels per dp.
 */
package cn.com.tx.aus.util;

import android.content.Context;

public class ScreenUtil {

  public static float getScreenDensity(Context context) { return context.getResources().getDisplayMetrics().density; }
}
