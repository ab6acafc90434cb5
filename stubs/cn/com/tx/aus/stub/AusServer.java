// Stand-in for the app's server (http://aus.example), which can't be had: login, VIP info, face
// upload, the pictures and the long connection, worked out from users.json and pic/ beside it.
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
  private final Map<String, JsonObject> users = new HashMap<>();

  public AusServer() throws IOException {
    for (JsonElement user : JsonParser.parseString(Files.readString(Path.of("stubs/users.json"))).getAsJsonArray()) {
      users.put(user.getAsJsonObject().get("uid").getAsString(), user.getAsJsonObject());
    }
    http.createContext("/", this::answer);
    http.start();
    new Thread(this::keep).start();
  }

  private void answer(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    String uid = String.valueOf(exchange.getRequestURI().getQuery()).substring(4);
    byte[] body = exchange.getRequestBody().readAllBytes();
    String[] form = new String(body).split("\n");
    JsonObject user = users.get(path.equals("/login") ? form[0] : uid);
    Path pic = Path.of("stubs" + path);
    byte[] answer = null;
    if (user != null && path.equals("/login") && form.length > 1 && user.get("password").getAsString().equals(form[1])) {
      JsonObject login = user.deepCopy();
      login.remove("password");
      login.remove("vip");
      login.remove("coin");
      answer = login.toString().getBytes();
    } else if (user != null && path.equals("/vip")) {
      JsonObject vip = new JsonObject();
      vip.add("vip", user.get("vip"));
      vip.add("coin", user.get("coin"));
      answer = vip.toString().getBytes();
    } else if (user != null && path.equals("/face") && body.length > 2 && body[0] == (byte) 0xFF && body[1] == (byte) 0xD8) {
      faces.put(uid, body);
      answer = body;
    } else if (path.startsWith("/pic/") && Files.exists(pic)) {
      answer = Files.readAllBytes(pic);
    }
    exchange.sendResponseHeaders(answer == null ? 403 : 200, 0);
    exchange.getResponseBody().write(answer == null ? new byte[0] : answer);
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
