package cn.com.tx.aus.dao;

import android.content.Context;

/**
 * Data access for the recommend table; clearRecommendCache empties it.
 */
public class RecommendDao extends BaseDao {

  public RecommendDao(Context context) { super(context, "recommend"); }
  public void clearRecommendCache() { clear(); }
}
