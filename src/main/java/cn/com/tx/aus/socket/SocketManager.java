/*
 * One shared long connection. start opens a socket to the server host in a background thread and
 * sends the uid plus a newline; stop closes it.
 */
package cn.com.tx.aus.socket;

import android.net.Uri;

import cn.com.tx.aus.F;
import cn.com.tx.aus.util.ThreadUtil;

import java.io.IOException;
import java.net.Socket;

public class SocketManager {
  private static final SocketManager INSTANCE = new SocketManager();
  private Socket socket;

  public static SocketManager getInstance() { return INSTANCE; }

  public void start(Integer uid) {
    ThreadUtil.execute(() -> {
      try {
        socket = new Socket(Uri.parse(F.SERVER).getHost(), F.SOCKET_PORT);
        socket.getOutputStream().write((uid + "\n").getBytes());
      } catch (IOException e) {
        e.printStackTrace();
      }
    });
  }

  public void stop() {
    try {
      if (socket != null) {
        socket.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
