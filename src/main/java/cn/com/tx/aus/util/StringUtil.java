package cn.com.tx.aus.util;

import android.content.Context;

import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.UserPhotoDao;
import cn.com.tx.aus.dao.domain.UserDo;

public class StringUtil {

  public static boolean isNotBlank(String text) { return text != null && text.trim().length() > 0; }

  public static int percent(Context context) {
    UserDo user = F.user;
    int per = 0;
    for (String part : new String[] {user.getNick(), user.getFace(), user.getMarry(), user.getEdu(), user.getPhone()}) {
      if (isNotBlank(part)) {
        per += 4;
      }
    }
    for (Integer part : new Integer[] {user.getAge(), user.getHeight()}) {
      if (!NumericUtil.isNullOr0(part)) {
        per += 4;
      }
    }
    if (Boolean.TRUE.equals(user.getVId())) {
      per += 4;
    }
    if (!new UserPhotoDao(context).getUserPhotos(user.getUid()).isEmpty()) {
      per += 4;
    }
    return per;
  }
}
