/*
 * Makes one HTTP call to F.SERVER plus path. A non-null body is written, which turns the request
 * into a POST. The response body is returned only for status 200, and null for any other status or
 * I/O error.
 */
package cn.com.tx.aus.util;

import cn.com.tx.aus.F;

import java.io.IOException;
import java.net.*;

public class HttpUtil {

  public static byte[] request(String path, byte[] body) {
    try {
      HttpURLConnection conn = (HttpURLConnection) new URL(F.SERVER + path).openConnection();
      if (body != null) {
        conn.setDoOutput(true);
        conn.getOutputStream().write(body);
      }
      return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? conn.getInputStream().readAllBytes() : null;
    } catch (IOException e) {
      return null;
    }
  }
}
