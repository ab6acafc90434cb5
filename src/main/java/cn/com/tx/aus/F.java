/*
 * Process-wide settings and session: server URL and socket port come from system properties with
 * defaults, and user holds the logged-in account.
 */
package cn.com.tx.aus;

import android.os.Environment;

import cn.com.tx.aus.dao.domain.UserDo;

public class F {
  public static final String SERVER = System.getProperty("aus.server", "http://aus.example");
  public static final int SOCKET_PORT = Integer.getInteger("aus.socket.port", 9000);
  public static final String USER_PIC_LOCAL = Environment.getExternalStorageDirectory() + "/aus/pic";
  public static UserDo user;
}
