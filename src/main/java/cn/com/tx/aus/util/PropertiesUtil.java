/*
 * Wraps the app's "aus" shared preferences. init must run first, which BaseActivity.onCreate does,
 * because every accessor reads the static preferences field.
 */
package cn.com.tx.aus.util;

import android.content.*;

public class PropertiesUtil {
  private static final PropertiesUtil INSTANCE = new PropertiesUtil();
  private static SharedPreferences preferences;

  /**
   * remove keys by the constant's name; the other accessors take raw string keys.
   */
  public enum SpKey { EndTime, HasSvip, IsUsed, searchOption }

  public static void init(Context context) { preferences = context.getSharedPreferences("aus", Context.MODE_PRIVATE); }
  public static PropertiesUtil getInstance() { return INSTANCE; }
  public long getLong(String key, long defValue) { return preferences.getLong(key, defValue); }
  public boolean getBoolean(String key, boolean defValue) { return preferences.getBoolean(key, defValue); }
  /**
   * commit writes synchronously before returning.
   */
  public void setBoolean(String key, boolean value) { preferences.edit().putBoolean(key, value).commit(); }
  public void remove(SpKey key) { preferences.edit().remove(key.name()).commit(); }
}
