/*
 * SQLite helper over a single file, "aus.db", in which every table has the same two columns: a uid
 * and the row's object serialised to JSON by Gson. Each subclass binds one table name and reuses
 * clear, insert and query on it.
 */
package cn.com.tx.aus.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.*;

import com.google.gson.Gson;

import java.util.ArrayList;

public class BaseDao extends SQLiteOpenHelper {
  private final String table;

  public BaseDao(Context context, String table) {
    super(context, "aus.db", null, 1);
    this.table = table;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // All five tables are created when the database is first opened, whichever DAO opens it.
    for (String name : new String[] {"user", "user_photo", "user_want", "chat", "recommend"}) {
      db.execSQL("CREATE TABLE " + name + " (uid INTEGER, json TEXT)");
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  public void clear() { getWritableDatabase().delete(table, null, null); }

  protected void insert(Integer uid, Object data) {
    getWritableDatabase().execSQL("INSERT INTO " + table + " VALUES (?, ?)", new Object[] {uid, new Gson().toJson(data)});
  }

  /**
   * where is appended raw after the table name, so it must be empty or start with a space; values
   * go through args. Each row is parsed back into type.
   */
  protected <T> ArrayList<T> query(Class<T> type, String where, String... args) {
    ArrayList<T> list = new ArrayList<>();
    Cursor cursor = getReadableDatabase().rawQuery("SELECT json FROM " + table + where, args);
    while (cursor.moveToNext()) {
      list.add(new Gson().fromJson(cursor.getString(0), type));
    }
    cursor.close();
    return list;
  }
}
