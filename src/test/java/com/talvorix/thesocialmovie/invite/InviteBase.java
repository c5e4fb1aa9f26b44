package com.talvorix.thesocialmovie.invite;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.activity.InviteDetailsActivity;
import com.talvorix.thesocialmovie.groups.GroupsBase;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import stubserver.InviteArea;

/**
 * Base of the invitation tests: users with a sex, a birthday and coins (the lists show age and
 * sex), and invitations published on the stand-in server the way PublishCoinActivity sends them.
 */
public abstract class InviteBase extends GroupsBase {

	/** A user on the server with what the invitation screens show of one (a sex, a birthday, coins). */
	protected static JSONObject person(String name, String sex) {
		return fill(newUser(name), sex);
	}

	/** Such a user, logged in in the app. */
	protected static JSONObject me(String name, String sex) {
		JSONObject user = fill(login(name), sex);
		UserObject info = UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).getUserInfo();
		info.setSEX(sex);
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).saveUserInfo(info);
		return user;
	}

	private static JSONObject fill(JSONObject user, String sex) {
		synchronized (server.state()) {
			user.put("SEX", sex);
			user.put("BIRTHDAY", "1992-06-01");
			user.put("SURPLUSJIFEN", 100);
		}
		return user;
	}

	/** A time the publish screen accepts: tomorrow at this time. */
	protected static String tomorrow() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000));
	}

	/** Posts form values to a path of the stand-in server and returns its answer. */
	protected static JSONObject post(String path, String... pairs) {
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < pairs.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			return JSON.parseObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	/** An invitation published by the user (20 coins, anyone may apply, in city 1); returns it. */
	protected static JSONObject publishBy(JSONObject user, String title) {
		JSONObject answer = post("/mt/invite/publishinvite", "invitecreateuid", user.getString("ID"), "invitetitle", title,
				"invitetime", tomorrow(), "invitegender", "0", "invitepaytype", "2", "inviteplace", "星河影院(国贸店)",
				"inviteplaceid", "102", "invitedes", "一起看吧", "hasdiscuss", "0", "inviteintegral", "20", "cityid", "1");
		if (!answer.getBooleanValue("flag")) {
			throw new AssertionError(answer.getString("msg"));
		}
		return latestOf(user.getIntValue("ID"));
	}

	/** The user's latest invitation on the server, or null. */
	protected static JSONObject latestOf(int uid) {
		synchronized (server.state()) {
			JSONObject latest = null;
			for (JSONObject invite : invites().invites) {
				if (invite.getIntValue("UID") == uid) {
					latest = invite;
				}
			}
			return latest;
		}
	}

	protected static InviteArea.Invites invites() {
		return server.state().data(InviteArea.Invites.class);
	}

	/** The details of the invitation, started the way the nearby list starts them, once loaded. */
	protected static InviteDetailsActivity details(JSONObject invite) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InviteDetailsActivity.class)
				.putExtra("iid", invite.getString("IID")).putExtra("uid", invite.getString("UID")).putExtra("isover", false);
		InviteDetailsActivity details = Robolectric.buildActivity(InviteDetailsActivity.class, intent).setup().get();
		waitFor(() -> ReflectionHelpers.getField(details, "inviteDetails") != null);
		return details;
	}

	/** Taps the join button of the details' header: apply (it opens the reply box), or manage for the publisher. */
	protected static void tapJoin(InviteDetailsActivity details) {
		tap(ReflectionHelpers.getField(details, "joinLayout"));
	}
}
