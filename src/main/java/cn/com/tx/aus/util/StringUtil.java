/*
 * isNotBlank treats null and whitespace-only text as blank; percent scores how complete the
 * logged-in user's profile is.
 */
package cn.com.tx.aus.util;

import android.content.Context;

import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.UserPhotoDao;
import cn.com.tx.aus.dao.domain.UserDo;

public class StringUtil {

  public static boolean isNotBlank(String text) { return text != null && text.trim().length() > 0; }

  public static int percent(Context context) {
    UserDo user = F.user;
    // 4 points each for having any photo, a verified id, five non-blank text fields and two
    // non-zero numbers, so the maximum is 36; F.user must be set.
    int per = new UserPhotoDao(context).getUserPhotos(user.getUid()).isEmpty() ? 0 : 4;
    per += Boolean.TRUE.equals(user.getVId()) ? 4 : 0;
    for (String part : new String[] {user.getNick(), user.getFace(), user.getMarry(), user.getEdu(), user.getPhone()}) {
      per += isNotBlank(part) ? 4 : 0;
    }
    for (Integer part : new Integer[] {user.getAge(), user.getHeight()}) {
      per += NumericUtil.isNullOr0(part) ? 0 : 4;
    }
    return per;
  }
}
