package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-in for the app's server: the answer conventions. Every answer is a JSON
 * object whose boolean "flag" says whether the server did the job; a refusal carries the text the
 * app shows in "msg". Keys follow the pojo the caller parses (fastjson matches by field name).
 */
public class Json {
	/** {"flag":true}, keys kept in insertion order. */
	public static JSONObject ok() {
		JSONObject json = new JSONObject(true);
		json.put("flag", true);
		return json;
	}

	/** {"flag":false,"msg":msg}. */
	public static JSONObject fail(String msg) {
		JSONObject json = new JSONObject(true);
		json.put("flag", false);
		json.put("msg", msg);
		return json;
	}

	/**
	 * The JSON text with every non-ASCII character written as \\uXXXX, so the app reads the same
	 * text whatever charset its new String(bytes) uses.
	 */
	static byte[] bytes(Object answer) {
		String text = JSON.toJSONString(answer);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 0x80) {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString().getBytes(StandardCharsets.US_ASCII);
	}
}
