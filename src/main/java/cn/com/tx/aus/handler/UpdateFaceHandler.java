/*
 * Delivers the face-upload result on the given looper: what 1 means success, any other value
 * failure, matching UpdateFaceRunnable's 1 and 0.
 */
package cn.com.tx.aus.handler;

import android.os.*;

import cn.com.tx.aus.activity.Tab4MeActivity;

public class UpdateFaceHandler extends Handler {
  private final Tab4MeActivity activity;

  public UpdateFaceHandler(Looper looper, Tab4MeActivity activity) {
    super(looper);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 1) {
      activity.updateFaceSuccess();
    } else {
      activity.updateFaceFail();
    }
  }
}
