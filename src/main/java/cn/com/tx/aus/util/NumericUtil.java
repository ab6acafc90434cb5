/*
 * True for null or zero, the test used on optional numeric profile fields.
 */
package cn.com.tx.aus.util;

public class NumericUtil {

  public static boolean isNullOr0(Integer number) { return number == null || number == 0; }
}
