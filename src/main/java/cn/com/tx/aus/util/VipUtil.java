/*
 * Each check tests one bit of vip, and null fails every check: vip 9 passes only isVipUser and
 * isSvipUser.
 */
package cn.com.tx.aus.util;

public class VipUtil {

  public static boolean isVipUser(Integer vip) { return vip != null && (vip & 1) != 0; }
  public static boolean isMonthUser(Integer vip) { return vip != null && (vip & 2) != 0; }
  public static boolean isCoinUser(Integer vip) { return vip != null && (vip & 4) != 0; }
  public static boolean isSvipUser(Integer vip) { return vip != null && (vip & 8) != 0; }
}
