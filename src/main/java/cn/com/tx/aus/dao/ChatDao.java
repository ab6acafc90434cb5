package cn.com.tx.aus.dao;

import android.content.Context;

/**
 * Data access bound to the chat table.
 */
public class ChatDao extends BaseDao {

  public ChatDao(Context context) { super(context, "chat"); }
}
