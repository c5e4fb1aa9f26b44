package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Part of the stand-in for the app's server: what it keeps in memory between calls. Users are
 * records keyed like the app's UserObject (ID, USERNUM, USERNAME, PASSWORD, PHONE, EMAIL, SEX,
 * AGE, BIRTHDAY, HEADPIC, HEADPICTHUMB, DES, JIFEN, LEVEL, LEVELNAME, LEVELMAX, LASTCOORD,
 * LASTLOGINTIME, tob, SINAID, QQID, TC_QQID ...), plus CITYID and LASTAREA. Areas keep their own
 * data in a class of theirs through data(Xxx.class). Requests run one at a time (the server locks
 * this object around each route).
 */
public class State {
	/** http://127.0.0.1:PORT */
	public final String baseUrl;
	/** User records by ID. */
	public final Map<Integer, JSONObject> users = new LinkedHashMap<>();
	/** Points a job earns (keys "regist", "login", "bind"); none unless a test sets them. */
	public final Map<String, Integer> rewards = new HashMap<>();
	private final Map<String, String> authCodes = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<Class<?>, Object> areaData = new HashMap<>();
	private final Random random = new Random();
	private int nextUid = 10001;
	private int nextFile = 1;

	State(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	/** The area's own data, made once by its no-argument constructor. */
	public synchronized <T> T data(Class<T> type) {
		Object data = areaData.get(type);
		if (data == null) {
			try {
				data = type.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
			areaData.put(type, data);
		}
		return type.cast(data);
	}

	public synchronized int reward(String job) {
		Integer points = rewards.get(job);
		return points == null ? 0 : points;
	}

	/** A new six-digit code for the phone, kept (the last one sent counts) and printed. */
	synchronized String newAuthCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		authCodes.put(phone, code);
		System.out.println("[stubserver] auth code for " + phone + ": " + code);
		return code;
	}

	/** The last auth code sent to the phone, or null. */
	public synchronized String authCode(String phone) {
		return authCodes.get(phone);
	}

	public synchronized JSONObject user(int id) {
		return users.get(id);
	}

	/** The user whose record holds value under key (e.g. "PHONE"), or null; "" matches none. */
	public synchronized JSONObject userBy(String key, String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		for (JSONObject user : users.values()) {
			if (value.equals(user.getString(key))) {
				return user;
			}
		}
		return null;
	}

	/** A new user with a fresh ID, as a sign-up by phone leaves it; tests may seed users here. */
	public synchronized JSONObject addUser(String phone, String password, String username) {
		JSONObject user = new JSONObject(true);
		int id = nextUid++;
		user.put("ID", id);
		user.put("USERNUM", id);
		user.put("USERNAME", username);
		user.put("PASSWORD", password);
		user.put("PHONE", phone);
		user.put("EMAIL", "");
		user.put("SEX", "");
		user.put("AGE", "");
		user.put("BIRTHDAY", "");
		user.put("HEADPIC", "");
		user.put("HEADPICTHUMB", "");
		user.put("DES", "");
		user.put("JIFEN", 0);
		user.put("SURPLUSJIFEN", 0);
		user.put("LEVEL", 1);
		user.put("LEVELNAME", "新手影迷");
		user.put("LEVELMAX", 100);
		user.put("CITYID", "1");
		user.put("LASTAREA", "");
		user.put("LASTCOORD", "");
		user.put("LASTLOGINTIME", now());
		user.put("tob", new JSONObject(true));
		users.put(id, user);
		return user;
	}

	/** Adds points to the user's total and remainder. */
	public synchronized void addPoints(JSONObject user, int points) {
		user.put("JIFEN", user.getIntValue("JIFEN") + points);
		user.put("SURPLUSJIFEN", user.getIntValue("SURPLUSJIFEN") + points);
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** A time kept as now() writes it, in ms (the lists show how long ago); 0 when unreadable. */
	public static long millis(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (ParseException | NullPointerException e) {
			return 0;
		}
	}

	/** Keeps an uploaded file and returns the URL that serves it back. */
	public synchronized String putFile(byte[] data) {
		boolean png = data.length > 3 && data[0] == (byte) 0x89 && data[1] == 'P';
		return putFile((nextFile++) + (png ? ".png" : ".jpg"), data);
	}

	public synchronized String putFile(String name, byte[] data) {
		files.put(name, data);
		return baseUrl + "/files/" + name;
	}

	synchronized byte[] file(String name) {
		return files.get(name);
	}

	/** A picture of one colour (0xRRGGBB) served as /files/<name>.png; returns its URL. */
	public synchronized String placeholder(String name, int width, int height, int rgb) {
		if (files.containsKey(name + ".png")) {
			return baseUrl + "/files/" + name + ".png";
		}
		byte[] row = new byte[1 + width * 3];
		for (int x = 0; x < width; x++) {
			row[1 + x * 3] = (byte) (rgb >> 16);
			row[2 + x * 3] = (byte) (rgb >> 8);
			row[3 + x * 3] = (byte) rgb;
		}
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < height; y++) {
			raw.write(row, 0, row.length);
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		while (!deflater.finished()) {
			packed.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' }, 0, 8);
		chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(png, "IDAT", packed.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return putFile(name + ".png", png.toByteArray());
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
		out.write(typeBytes, 0, 4);
		out.write(data, 0, data.length);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
	}

	static String contentType(String path) {
		return path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream";
	}
}
