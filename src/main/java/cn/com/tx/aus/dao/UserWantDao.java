package cn.com.tx.aus.dao;

import android.content.Context;

/**
 * Data access bound to the user_want table.
 */
public class UserWantDao extends BaseDao {

  public UserWantDao(Context context) { super(context, "user_want"); }
}
