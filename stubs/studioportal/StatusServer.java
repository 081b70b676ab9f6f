/*
 * Replacement of the studio server's getStatus.php (https://studio-portal.example), which can't be had here.
 * GET /getStatus.php answers [{"status":"<n>"}], n looked up by the request's "package" parameter in
 * status.properties beside this file; an unknown package gets []. Any other path gets 404.
 * It serves HTTPS on 127.0.0.1:443 with the self-signed certificate of server.p12; the test run points the
 * name at this machine (hosts) and trusts that certificate (truststore.p12), see the surefire argLine in pom.xml.
 */
package studioportal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StatusServer {

	public static final String FOLDER = "stubs/studioportal/";
	private static final char[] PASSWORD = "studio-portal".toCharArray();

	/** Starts the server on 127.0.0.1:port, answering from the data of status.properties. */
	public static HttpsServer start(int port) throws Exception {
		final Properties statuses = new Properties();
		try (InputStream in = new FileInputStream(FOLDER + "status.properties")) {
			statuses.load(in);
		}
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		server.createContext("/getStatus.php", exchange -> {
			String packageName = parameter(exchange.getRequestURI().getRawQuery(), "package");
			String status = packageName == null ? null : statuses.getProperty(packageName);
			answer(exchange, status == null ? "[]" : "[{\"status\":\"" + status + "\"}]");
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 443);
	}

	private static SSLContext sslContext() throws Exception {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(FOLDER + "server.p12")) {
			keyStore.load(in, PASSWORD);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, PASSWORD);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	private static String parameter(String query, String name) {
		if (query == null)
			return null;
		for (String pair : query.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0 && URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8).equals(name))
				return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
		}
		return null;
	}

	private static void answer(HttpExchange exchange, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
