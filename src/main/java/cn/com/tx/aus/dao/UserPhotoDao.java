package cn.com.tx.aus.dao;

import android.content.Context;

import cn.com.tx.aus.dao.domain.UserPhotoDo;

import java.util.ArrayList;

/**
 * Stores photos in user_photo under their owner's uid and reads back one user's photos.
 */
public class UserPhotoDao extends BaseDao {

  public UserPhotoDao(Context context) { super(context, "user_photo"); }

  /**
   * Appends without clearing, so saving the same photos twice leaves duplicate rows.
   */
  public void save(UserPhotoDo[] photos) {
    for (UserPhotoDo photo : photos) {
      insert(photo.getUid(), photo);
    }
  }

  public ArrayList<UserPhotoDo> getUserPhotos(Integer uid) {
    return query(UserPhotoDo.class, " WHERE uid = ?", String.valueOf(uid));
  }
}
