package stubserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Part of the stand-in for the app's server: the start. /mt/openscreen/get answers the splash
 * picture as ScreenObjectList parses it: {"flag":true,"openscreen":{"SCREENPHOTO1":url,"TYPE":0,
 * "URL":"","ENDTIME":seconds}}. TYPE 0 makes the picture not clickable; ENDTIME (seconds since
 * 1970, ScreenObject.setENDTIME takes an int) is thirty days on.
 */
class OpenScreenArea implements Area {
	@Override
	public void register(Router router, State state) {
		router.add("/mt/openscreen/get", request -> {
			JSONObject screen = new JSONObject(true);
			screen.put("SCREENPHOTO1", state.placeholder("openscreen", 360, 640, 0x8b1a1a));
			screen.put("TYPE", 0);
			screen.put("URL", "");
			screen.put("ENDTIME", System.currentTimeMillis() / 1000 + 30L * 24 * 3600);
			JSONObject answer = Json.ok();
			answer.put("openscreen", screen);
			return answer;
		});
	}
}
