/*
 * Builds profile display strings.
 */
package cn.com.tx.aus.util;

import cn.com.tx.aus.dao.domain.UserDo;

public class AusUtil {

  public static String getAgeHeightMarryEdu(UserDo user) {
    // Missing parts are skipped and the trailing space trimmed: age 25, no height, marry "未婚", no
    // edu gives "25岁 未婚".
    String tip = (NumericUtil.isNullOr0(user.getAge()) ? "" : user.getAge() + "岁 ")
        + (NumericUtil.isNullOr0(user.getHeight()) ? "" : user.getHeight() + "cm ")
        + (StringUtil.isNotBlank(user.getMarry()) ? user.getMarry() + " " : "")
        + (StringUtil.isNotBlank(user.getEdu()) ? user.getEdu() : "");
    return tip.trim();
  }

  /**
   * A null coin shows as 0.
   */
  public static String getWealthTip(Integer coin) { return "金币：" + (coin == null ? 0 : coin); }
}
