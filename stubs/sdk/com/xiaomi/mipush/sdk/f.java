// Stand-in for the Xiaomi push SDK's command result message, under the name the app calls (f):
// b() is the command ("register", "set-alias" ...), c() its arguments (e.g. the registration id).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class f implements Serializable {

	private final String command;
	private final ArrayList<String> arguments;

	public f(String command, List<String> arguments) {
		this.command = command;
		this.arguments = arguments == null ? null : new ArrayList<String>(arguments);
	}

	public String b() {
		return command;
	}

	public List<String> c() {
		return arguments;
	}

	@Override
	public String toString() {
		return "command={" + command + "}, arguments={" + arguments + "}";
	}
}
