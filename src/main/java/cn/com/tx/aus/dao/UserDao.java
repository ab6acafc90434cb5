package cn.com.tx.aus.dao;

import android.content.Context;

import cn.com.tx.aus.dao.domain.UserDo;

import java.util.List;

public class UserDao extends BaseDao {

  public UserDao(Context context) { super(context, "user"); }

  public void save(UserDo user) {
    clear();
    insert(user.getUid(), user);
  }

  public UserDo getUser() {
    List<UserDo> users = query(UserDo.class, "");
    return users.isEmpty() ? null : users.get(0);
  }
}
