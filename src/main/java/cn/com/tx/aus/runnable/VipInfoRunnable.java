/*
 * Fetches /vip for the global user off the UI thread and posts the parsed answer as msg.obj. A
 * failed request posts nothing, so the screen keeps its old values; F.user must be set.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

import cn.com.tx.aus.F;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.HttpUtil;

import com.google.gson.Gson;

public class VipInfoRunnable implements Runnable {
  private final Handler handler;

  public VipInfoRunnable(Handler handler) { this.handler = handler; }

  @Override
  public void run() {
    byte[] answer = HttpUtil.request("/vip?uid=" + F.user.getUid(), null);
    if (answer != null) {
      handler.obtainMessage(0, new Gson().fromJson(new String(answer), UserDo.class)).sendToTarget();
    }
  }
}
