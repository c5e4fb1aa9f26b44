package stubserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the app's server: maps a path (e.g. /mt/user/loginuser, without the
 * query) to the route that answers it. GET and POST reach the same route.
 */
public class Router {
	/** Answers one request; the result is written as JSON (usually a Json.ok()/Json.fail(..)). */
	public interface Route {
		Object handle(Request request);
	}

	private final Map<String, Route> routes = new HashMap<>();

	public void add(String path, Route route) {
		if (routes.put(path, route) != null) {
			throw new IllegalStateException("path registered twice: " + path);
		}
	}

	Route route(String path) {
		return routes.get(path);
	}
}
