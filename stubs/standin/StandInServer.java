// Stand-in for the servers that the app names but that can't be had here, in one small server on
// this machine (HTTP on 127.0.0.1:80, HTTPS on 127.0.0.1:443; the test JVM's hosts file points the
// app's host names here):
// - the mail service (POST .../email/send_email: email, password, and from the pattern screen the
//   file image1): it "sends" each mail by writing it to the outbox folder, one mail-N.txt a mail
//   (to whom, the password, whether it came over http or https, the attachment's file name) and the
//   attachment beside it;
// - the theme catalogue (GET /applock/themes.json and the icons it names), from the files beside
//   this one;
// - the push registration server (POST .../register.php): it records each registration as a line
//   of registrations.txt in the outbox folder.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer implements HttpHandler {

	private final File data;
	private final File outbox;
	private int mails;

	private StandInServer(File data, File outbox) {
		this.data = data;
		this.outbox = outbox;
	}

	/** Starts the server: data files in dataDir, mails and registrations in outbox. */
	public static void start(File dataDir, File outbox) throws Exception {
		outbox.mkdirs();
		StandInServer handler = new StandInServer(dataDir, outbox);
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", handler);
		http.start();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(dataDir, "server.p12"))) {
			keys.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(factory.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", handler);
		https.start();
	}

	public static void main(String[] args) throws Exception {
		start(new File(args.length > 0 ? args[0] : "stubs/standin"), new File(args.length > 1 ? args[1] : "target/outbox"));
		System.out.println("stand-in server on 127.0.0.1:80 and :443");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes();
		String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		if (path.endsWith("/email/send_email") && exchange.getRequestMethod().equals("POST")) {
			respond(exchange, 200, "text/plain", mail(fields(contentType, body), exchange instanceof HttpsExchange).getBytes(StandardCharsets.UTF_8));
		} else if (path.endsWith("/register.php") && exchange.getRequestMethod().equals("POST")) {
			Files.write(new File(outbox, "registrations.txt").toPath(), (new String(body, StandardCharsets.UTF_8) + "\n")
					.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
			respond(exchange, 200, "text/plain", "registered".getBytes(StandardCharsets.UTF_8));
		} else if (path.equals("/applock/themes.json")) {
			respond(exchange, 200, "application/json", Files.readAllBytes(new File(data, "themes.json").toPath()));
		} else if (path.startsWith("/applock/icons/") && new File(data, "icons/" + new File(path).getName()).isFile()) {
			respond(exchange, 200, "image/png", Files.readAllBytes(new File(data, "icons/" + new File(path).getName()).toPath()));
		} else {
			respond(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void respond(HttpExchange exchange, int status, String type, byte[] content) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, content.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(content);
		}
	}

	/** Writes one mail to the outbox. */
	private synchronized String mail(Map<String, byte[]> fields, boolean https) throws IOException {
		int number = ++mails;
		StringBuilder mail = new StringBuilder();
		mail.append("To: ").append(text(fields.get("email"))).append('\n');
		mail.append("Password: ").append(text(fields.get("password"))).append('\n');
		mail.append("Via: ").append(https ? "https" : "http").append('\n');
		if (fields.containsKey("image1")) {
			String attachment = "mail-" + number + "-image1.jpg";
			Files.write(new File(outbox, attachment).toPath(), fields.get("image1"));
			mail.append("Attachment: ").append(attachment).append('\n');
		}
		Files.write(new File(outbox, "mail-" + number + ".txt").toPath(), mail.toString().getBytes(StandardCharsets.UTF_8));
		return "sent";
	}

	private static String text(byte[] value) {
		return value == null ? "" : new String(value, StandardCharsets.UTF_8);
	}

	/** The posted fields, from a url-encoded or a multipart body. */
	static Map<String, byte[]> fields(String contentType, byte[] body) {
		Map<String, byte[]> fields = new LinkedHashMap<String, byte[]>();
		int at = contentType.indexOf("boundary=");
		if (at < 0) {
			for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
				String[] parts = pair.split("=", 2);
				if (parts.length == 2) {
					fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
							URLDecoder.decode(parts[1], StandardCharsets.UTF_8).getBytes(StandardCharsets.UTF_8));
				}
			}
			return fields;
		}
		byte[] boundary = ("--" + contentType.substring(at + 9).split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, boundary, 0);
		while (start >= 0) {
			int headersStart = start + boundary.length + 2;
			int next = indexOf(body, boundary, headersStart);
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
			if (next < 0 || headersEnd < 0 || headersEnd > next) {
				break;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
			int nameAt = headers.indexOf("name=\"");
			if (nameAt >= 0) {
				String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
				byte[] value = new byte[Math.max(0, next - 2 - (headersEnd + 4))];
				System.arraycopy(body, headersEnd + 4, value, 0, value.length);
				fields.put(name, value);
			}
			start = next;
		}
		return fields;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
