package cn.com.tx.aus.dao;

import android.content.*;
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
        for (String name : new String[] {"user", "user_photo", "user_want", "chat", "recommend"}) {
            db.execSQL("CREATE TABLE " + name + " (uid INTEGER, json TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void clear() { getWritableDatabase().delete(table, null, null); }

    protected void insert(Integer uid, Object data) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("json", new Gson().toJson(data));
        getWritableDatabase().insert(table, null, values);
    }

    protected <T> ArrayList<T> query(String selection, String[] args, Class<T> type) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = getReadableDatabase().query(table, new String[] {"json"}, selection, args, null, null, null);
        while (cursor.moveToNext()) {
            list.add(new Gson().fromJson(cursor.getString(0), type));
        }
        cursor.close();
        return list;
    }
}
