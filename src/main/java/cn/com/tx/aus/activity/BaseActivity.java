/*
 * Base screen for the app's activities. Every instance joins a shared static list from onCreate to
 * onDestroy so clearAll can finish them all at once. onCreate also initialises the shared
 * preferences helper, and the class offers one-call confirm, loading and toast helpers. Subclasses
 * must call super.onCreate before using mContext or PropertiesUtil.
 */
package cn.com.tx.aus.activity;

import android.app.*;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.*;

import cn.com.tx.aus.R;
import cn.com.tx.aus.util.PropertiesUtil;

import java.util.*;

public class BaseActivity extends Activity {
  /**
   * Shared by all subclasses; an activity stays listed until its own onDestroy runs.
   */
  private static final List<Activity> ACTIVITIES = new ArrayList<>();
  protected Context mContext;
  private Dialog dialog, loadingDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = this;
    // Runs on each screen's creation so PropertiesUtil's static preferences are set before any
    // subclass reads them.
    PropertiesUtil.init(getApplicationContext());
    ACTIVITIES.add(this);
  }

  @Override
  protected void onDestroy() {
    ACTIVITIES.remove(this);
    super.onDestroy();
  }

  public void receiveMessage(Object data) {
  }

  public void showConfirmDialog(String title, String msg, String ok, String cancel, View.OnClickListener listener) {
    showConfirmDialog(title, msg, ok, cancel, false, listener);
  }

  /**
   * With both true, cancel also runs listener, so the caller has to dismiss the dialog itself;
   * otherwise cancel just dismisses it. Null labels fall back to the built-in OK and cancel texts.
   */
  public void showConfirmDialog(String title, String msg, String ok, String cancel, boolean both, View.OnClickListener listener) {
    View view = getLayoutInflater().inflate(R.layout.confirm_dialog, null);
    Button okButton = view.findViewById(R.id.ok);
    okButton.setText(ok == null ? "确定" : ok);
    okButton.setOnClickListener(listener);
    Button cancelButton = view.findViewById(R.id.cancle);
    cancelButton.setText(cancel == null ? "取消" : cancel);
    cancelButton.setOnClickListener(both ? listener : v -> dismissDialog());
    // Kept so dismissDialog can close it; a later call replaces the reference with the newer
    // dialog.
    dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(msg).setView(view).show();
  }

  public void dismissDialog() { dialog.dismiss(); }
  public void showLoadingDialog(String msg) { loadingDialog = ProgressDialog.show(this, null, msg); }
  public void dismissLoadingDialog() { loadingDialog.dismiss(); }
  public void showToast(String msg) { Toast.makeText(this, msg, Toast.LENGTH_SHORT).show(); }

  public void clearAll() {
    for (Activity activity : ACTIVITIES) {
      activity.finish();
    }
  }
}
