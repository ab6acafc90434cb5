/*
 * Uploads the user's local face file to /face with the uid in the query. It sends message 1 for a
 * 200 answer and 0 for a refused request or a file that cannot be read.
 */
package cn.com.tx.aus.runnable;

import android.os.Handler;

import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.util.HttpUtil;

import java.io.IOException;
import java.nio.file.*;

public class UpdateFaceRunnable implements Runnable {
  private final UserDo user;
  private final Handler handler;

  public UpdateFaceRunnable(UserDo user, Handler handler) {
    this.user = user;
    this.handler = handler;
  }

  @Override
  public void run() {
    try {
      handler.sendEmptyMessage(HttpUtil.request("/face?uid=" + user.getUid(), Files.readAllBytes(Paths.get(user.getFaceLocal()))) == null ? 0 : 1);
    } catch (IOException e) {
      handler.sendEmptyMessage(0);
    }
  }
}
