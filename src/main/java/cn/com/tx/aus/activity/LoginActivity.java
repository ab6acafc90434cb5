/*
 * Login screen. A user row already saved in the local database skips the form. Otherwise the
 * account and password are posted to /login on a pool thread, and the JSON answer is stored before
 * entering. Both paths end in enter, which sets the global user, opens the long connection and
 * replaces this screen with the profile tab.
 */
package cn.com.tx.aus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import cn.com.tx.aus.*;
import cn.com.tx.aus.dao.*;
import cn.com.tx.aus.dao.domain.*;
import cn.com.tx.aus.socket.SocketManager;
import cn.com.tx.aus.util.*;

import com.google.gson.*;

public class LoginActivity extends BaseActivity {
  EditText account, password;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    UserDo user = new UserDao(this).getUser();
    if (user != null) {
      enter(user);
      return;
    }
    setContentView(R.layout.login);
    account = findViewById(R.id.account);
    password = findViewById(R.id.password);
    findViewById(R.id.login).setOnClickListener(v -> login());
  }

  private void login() {
    if (account.length() == 0 || password.length() == 0) {
      showToast("请输入账号和密码");
      return;
    }
    // The body is account and password joined by a newline, e.g. "1001\nxue123".
    byte[] form = (account.getText() + "\n" + password.getText()).getBytes();
    ThreadUtil.execute(() -> {
      byte[] answer = HttpUtil.request("/login", form);
      // The answer is handed back to the UI thread because toasts, database saves and starting the
      // next screen happen there.
      runOnUiThread(() -> login(answer));
    });
  }

  private void login(byte[] answer) {
    // Null stands for any HTTP failure or non-200 status, so every refusal gives the same
    // wrong-credentials toast.
    if (answer == null) {
      showToast("账号或密码错误");
      return;
    }
    Gson gson = new Gson();
    // Parsed once into a tree so the same answer fills both the user and, from its photos array,
    // the photo rows.
    JsonObject json = gson.fromJson(new String(answer), JsonObject.class);
    UserDo user = gson.fromJson(json, UserDo.class);
    new UserDao(this).save(user);
    new UserPhotoDao(this).save(gson.fromJson(json.get("photos"), UserPhotoDo[].class));
    enter(user);
  }

  private void enter(UserDo user) {
    F.user = user;
    SocketManager.getInstance().start(user.getUid());
    startActivity(new Intent(this, Tab4MeActivity.class));
    finish();
  }
}
