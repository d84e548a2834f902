/*
 * Replacement for the maker's app-list feed server, which can't be had here. It serves the
 * two feeds that AppListLoader reads (apps1.php, apps2.php: apps1.xml and apps2.xml beside
 * this file) and the app icons on a loopback port. In the feeds, {server} stands for this
 * server's own address, so the icon addresses lead back to it.
 */
package feed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class FeedServer {

	private final HttpServer server;

	public FeedServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
	}

	/* The address that both feeds are read under, ending in a slash. */
	public String url() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
				+ server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(1).replace(".php", ".xml");
		InputStream in = name.contains("/") ? null : FeedServer.class.getResourceAsStream(name);
		if (in == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		byte[] body = in.readAllBytes();
		in.close();
		if (name.endsWith(".xml")) {
			body = new String(body, StandardCharsets.UTF_8).replace("{server}", url())
					.getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
