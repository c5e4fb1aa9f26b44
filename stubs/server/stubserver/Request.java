package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: one request's parameters, read from the query string
 * and from the body (url-encoded or multipart). Multipart parts with a file name (the app's
 * uploaded pictures) are kept apart as files.
 */
public class Request {
	public final String method;
	public final String path;
	private final Map<String, String> params = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();

	private Request(String method, String path) {
		this.method = method;
		this.path = path;
	}

	/** The value as sent, or null. */
	public String param(String name) {
		return params.get(name);
	}

	/** The value as sent, or def when missing or empty. */
	public String param(String name, String def) {
		String value = params.get(name);
		return value == null || value.isEmpty() ? def : value;
	}

	/**
	 * For the values the app wraps in Utils.encodeURIComponent (names, sex, areas, tags): the
	 * value decoded once more; "" when missing.
	 */
	public String text(String name) {
		String value = param(name, "");
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
			return value;
		}
	}

	public int intParam(String name, int def) {
		try {
			return Integer.parseInt(param(name, "").trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The bytes of an uploaded part (e.g. "photo"), or null. */
	public byte[] file(String name) {
		return files.get(name);
	}

	static Request read(HttpExchange exchange) throws IOException {
		Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
		request.readForm(exchange.getRequestURI().getRawQuery());
		byte[] body;
		try (InputStream in = exchange.getRequestBody()) {
			body = in.readAllBytes();
		}
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/")) {
			request.readMultipart(body, type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", ""));
		} else {
			request.readForm(new String(body, StandardCharsets.UTF_8));
		}
		return request;
	}

	private void readForm(String form) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			if (!name.isEmpty()) {
				params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			}
		}
	}

	private void readMultipart(byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int partStart = start + delimiter.length;
			int next = indexOf(body, delimiter, partStart);
			if (next < 0) {
				break;
			}
			// A part is "\r\n<headers>\r\n\r\n<content>\r\n" between two delimiters.
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
			if (headersEnd > 0 && headersEnd < next) {
				String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
				int contentStart = headersEnd + 4;
				int contentEnd = Math.max(contentStart, next - 2);
				String name = attribute(headers, "name");
				if (name != null) {
					byte[] content = java.util.Arrays.copyOfRange(body, contentStart, contentEnd);
					if (attribute(headers, "filename") != null) {
						files.put(name, content);
					} else {
						params.put(name, new String(content, StandardCharsets.UTF_8));
					}
				}
			}
			start = next;
		}
	}

	private static String attribute(String headers, String key) {
		int at = headers.indexOf("; " + key + "=\"");
		if (at < 0) {
			return null;
		}
		int from = at + key.length() + 4;
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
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
