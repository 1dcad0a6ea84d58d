// Stand-in for the app's file server (version and alive files). Serves the files of one folder on
// 127.0.0.1 with a full set of ordinary response headers, since the splash reads header fields
// 14..17 by position. Run: java stubs/server/FileServer.java <folder> <port>
package server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

public class FileServer {
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Path.of(args[0]), Integer.parseInt(args[1]));
		System.out.println("serving " + args[0] + " on port " + server.getAddress().getPort());
	}

	public static HttpServer start(Path folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			Path file = folder.resolve(exchange.getRequestURI().getPath().substring(1));
			if (!Files.isRegularFile(file)) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			byte[] body = Files.readAllBytes(file);
			long modified = Files.getLastModifiedTime(file).toMillis();
			Headers h = exchange.getResponseHeaders();
			h.set("Server", "FileServer/1.0");
			h.set("Content-Type", "text/plain; charset=UTF-8");
			h.set("Last-Modified", httpDate(modified));
			h.set("ETag", "\"" + Long.toHexString(modified) + "-" + Long.toHexString(body.length) + "\"");
			h.set("Cache-Control", "no-cache, max-age=0");
			h.set("Expires", httpDate(System.currentTimeMillis()));
			h.set("Pragma", "no-cache");
			h.set("Accept-Ranges", "bytes");
			h.set("Connection", "keep-alive");
			h.set("Keep-Alive", "timeout=5, max=100");
			h.set("Vary", "Accept-Encoding");
			h.set("Age", "0");
			h.set("Content-Language", "en");
			h.set("Access-Control-Allow-Origin", "*");
			h.set("X-Content-Type-Options", "nosniff");
			h.set("X-Frame-Options", "SAMEORIGIN");
			h.set("Referrer-Policy", "no-referrer");
			// Date and Content-Length are added by HttpServer.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	private static String httpDate(long millis) {
		return DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(millis).atOffset(ZoneOffset.UTC));
	}
}
