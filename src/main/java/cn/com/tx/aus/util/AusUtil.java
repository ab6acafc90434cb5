package cn.com.tx.aus.util;

import cn.com.tx.aus.dao.domain.UserDo;

public class AusUtil {

  public static String getAgeHeightMarryEdu(UserDo user) {
    StringBuilder tip = new StringBuilder();
    if (!NumericUtil.isNullOr0(user.getAge())) {
      tip.append(user.getAge()).append("岁 ");
    }
    if (!NumericUtil.isNullOr0(user.getHeight())) {
      tip.append(user.getHeight()).append("cm ");
    }
    if (StringUtil.isNotBlank(user.getMarry())) {
      tip.append(user.getMarry()).append(" ");
    }
    if (StringUtil.isNotBlank(user.getEdu())) {
      tip.append(user.getEdu());
    }
    return tip.toString().trim();
  }

  public static String getWealthTip(Integer coin) { return "金币：" + (coin == null ? 0 : coin); }
}
