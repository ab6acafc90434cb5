/*
 * Applies a VIP answer on the handler's looper by copying vip and coin into the global user and
 * refreshing the screen.
 */
package cn.com.tx.aus.handler;

import android.os.*;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.Tab4MeActivity;
import cn.com.tx.aus.dao.domain.UserDo;

public class VipInfoHandler extends Handler {
  private final Tab4MeActivity activity;

  public VipInfoHandler(Looper looper, Tab4MeActivity activity) {
    super(looper);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // A late answer is dropped once the screen is closing or the session has been cleared.
    if (activity.isFinishing() || F.user == null) {
      return;
    }
    UserDo vipInfo = (UserDo) msg.obj;
    F.user.setVip(vipInfo.getVip());
    F.user.setCoin(vipInfo.getCoin());
    activity.refreshVipInfo(vipInfo.getVip(), vipInfo.getCoin());
  }
}
