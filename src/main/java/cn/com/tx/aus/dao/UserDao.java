package cn.com.tx.aus.dao;

import android.content.Context;

import cn.com.tx.aus.dao.domain.UserDo;

/**
 * Keeps a single user row: save empties the table first, and getUser returns the first row or
 * null.
 */
public class UserDao extends BaseDao {

  public UserDao(Context context) { super(context, "user"); }

  public void save(UserDo user) {
    clear();
    insert(user.getUid(), user);
  }

  public UserDo getUser() { return query(UserDo.class, "").stream().findFirst().orElse(null); }
}
