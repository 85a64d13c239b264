// Stand-in for the league's data feed server: serves the files of a folder by URL path and also works as the
// HTTP proxy the app is pointed at. Run: java stubs/DataServer.java PORT FOLDER
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class DataServer {
	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		final File root = new File(args[1]).getCanonicalFile();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// Proxy form ("GET http://host/path") and origin form ("GET /path") both give the path here.
				String path = exchange.getRequestURI().getPath();
				System.out.println(exchange.getRequestMethod() + " " + path);
				File file = null;
				if (path != null && !path.contains("..")) {
					file = new File(root, path);
				}
				exchange.getResponseHeaders().set("Cache-Control", "no-cache");
				if (file == null || !file.isFile()) {
					byte[] body = "Not found\n".getBytes("UTF-8");
					exchange.getResponseHeaders().set("Content-Type", "text/plain");
					send(exchange, 404, body);
					return;
				}
				exchange.getResponseHeaders().set("Content-Type", type(file.getName()));
				send(exchange, 200, Files.readAllBytes(file.toPath()));
			}
		});
		server.start();
		System.out.println("DataServer listening on http://127.0.0.1:" + port + "/ serving " + root);
	}

	static String type(String name) {
		if (name.endsWith(".json")) {
			return "application/json";
		}
		if (name.endsWith(".png")) {
			return "image/png";
		}
		return "application/octet-stream";
	}

	static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		boolean head = "HEAD".equals(exchange.getRequestMethod());
		exchange.sendResponseHeaders(status, head ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		if (!head) {
			out.write(body);
		}
		out.close();
	}
}
