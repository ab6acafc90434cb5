// Stand-in for the app's server (http://aus.example): login, VIP info, face upload, pictures, long connection.
package cn.com.tx.aus.stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;

public class AusServer {
  public final Map<String, byte[]> faces = new HashMap<>();
  public final List<String> online = new Vector<>();
  public final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
  public final ServerSocket socket = new ServerSocket(0);
  private final JsonObject users = JsonParser.parseString(Files.readString(Path.of("stubs/users.json"))).getAsJsonObject();

  public AusServer() throws IOException {
    http.createContext("/", this::answer);
    http.start();
    new Thread(this::keep).start();
  }

  private void answer(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String uid = String.valueOf(exchange.getRequestURI().getQuery()).substring(4);
    byte[] body = exchange.getRequestBody().readAllBytes();
    String[] form = new String(body).split("\n");
    JsonObject user = users.getAsJsonObject(path.equals("/login") ? form[0] : uid);
    Path pic = Path.of("stubs/pic", Path.of(path).getFileName() + "");
    byte[] answer = {};
    if (user != null && path.equals("/login") && form.length > 1 && user.get("password").getAsString().equals(form[1])) {
      JsonObject login = user.deepCopy();
      login.keySet().removeAll(Set.of("password", "vip", "coin"));
      answer = login.toString().getBytes();
    } else if (user != null && path.equals("/vip")) {
      JsonObject vip = user.deepCopy();
      vip.keySet().retainAll(Set.of("vip", "coin"));
      answer = vip.toString().getBytes();
    } else if (user != null && path.equals("/face")) {
      faces.put(uid, body);
      answer = body;
    } else if (path.startsWith("/pic/") && Files.exists(pic)) {
      answer = Files.readAllBytes(pic);
    }
    exchange.sendResponseHeaders(answer.length == 0 ? HttpURLConnection.HTTP_FORBIDDEN : HttpURLConnection.HTTP_OK, 0);
    exchange.getResponseBody().write(answer);
    exchange.close();
  }

  private void keep() {
    while (true) {
      try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.accept().getInputStream()))) {
        String uid = in.readLine();
        online.add(uid);
        while (in.read() != -1) {
        }
        online.remove(uid);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
