// Stand-in for the app's push backend at the serverUrl string: a small server on this machine that
// stores each registration it is sent (POST /register, form fields regId and email) and answers 1 when
// it has stored it, 0 when the request holds no registration id; GET /register lists what it holds.
// Run: java stubs/backend/PushBackend.java [port]   (8765 by default, the port serverUrl names)
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushBackend {
  /** Registration id to the account name it was sent with. */
  public final Map<String, String> registrations = new ConcurrentHashMap<>();
  private final HttpServer server;

  public PushBackend(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
    server.createContext("/register", this::handle);
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    String reply;
    if ("POST".equals(exchange.getRequestMethod())) {
      Map<String, String> form = new HashMap<>();
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      for (String pair : body.split("&")) {
        String[] kv = pair.split("=", 2);
        if (kv.length == 2) {
          form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
      }
      String regId = form.get("regId");
      if (regId == null || regId.isEmpty()) {
        reply = "0";
      } else {
        registrations.put(regId, form.getOrDefault("email", ""));
        reply = "1";
      }
    } else {
      StringBuilder list = new StringBuilder();
      registrations.forEach((id, email) -> list.append(id).append(' ').append(email).append('\n'));
      reply = list.toString();
    }
    byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
    new PushBackend(port);
    System.out.println("Push backend listening on http://localhost:" + port + "/register");
  }
}
