package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * Stand-in for the app's server (the one the code names by http://203.0.113.10:8080/mt/... and
 * http://203.0.113.1:8080/mt/...): a small working replacement on 127.0.0.1, state kept in memory
 * between calls. The app reaches it when the system property thesocialmovie.server holds url().
 *
 * Paths live in one small class per area (an {@link Area}), listed in AREAS; each registers its
 * paths into the shared {@link Router} and keeps what it needs in the shared {@link State}.
 * Uploaded pictures are served back under /files/<name>.
 */
public class StubServer {
	/** One entry per area; a new area is a new class added here. */
	static final Area[] AREAS = { new OpenScreenArea(), new AccountArea(), new TagArea(), new CityArea(), new RoomPaths(), new HallPaths(), new LivingPaths(), new FriendArea(), new ProfileArea(), new AlbumArea(), new SquareArea(), new GroupArea(), new DiscoverArea(), new FilmArea(), new ReviewArea(), new SubjectArea(), new CoinArea(), new NearbyArea(), new InviteArea(), new SettingsArea() };

	private final HttpServer server;
	private final Router router = new Router();
	private final State state;

	private StubServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		state = new State("http://127.0.0.1:" + server.getAddress().getPort());
		for (Area area : AREAS) {
			area.register(router, state);
		}
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts the server on the given port of 127.0.0.1 (0 picks a free port). */
	public static StubServer start(int port) throws IOException {
		return new StubServer(port);
	}

	/** The address to put in thesocialmovie.server, e.g. http://127.0.0.1:8089. */
	public String url() {
		return state.baseUrl;
	}

	/** The in-memory state, for tests (e.g. state().authCode(phone)). */
	public State state() {
		return state;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		String type = "application/json;charset=UTF-8";
		byte[] body;
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/files/")) {
				body = state.file(path.substring("/files/".length()));
				type = State.contentType(path);
				if (body == null) {
					status = 404;
					body = new byte[0];
				}
			} else {
				Request request = Request.read(exchange);
				Router.Route route = router.route(path);
				Object answer;
				if (route == null) {
					System.err.println("[stubserver] no such path: " + path);
					status = 404;
					answer = Json.fail("没有这个接口: " + path);
				} else {
					synchronized (state) {
						answer = route.handle(request);
					}
				}
				body = Json.bytes(answer);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			status = 500;
			body = Json.bytes(Json.fail("服务器错误"));
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** Starts on the port given as the first argument (default 8089) and prints the URL. */
	public static void main(String[] args) throws IOException {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println(server.url());
	}
}
