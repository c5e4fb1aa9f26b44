// Stand-in for the Xiaomi push SDK's command result message, MiPushCommandMessage: getCommand() is
// the command ("register", "set-alias" ...), getCommandArguments() its arguments (e.g. the
// registration id).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {

	private final String command;
	private final ArrayList<String> arguments;

	public MiPushCommandMessage(String command, List<String> arguments) {
		this.command = command;
		this.arguments = arguments == null ? null : new ArrayList<String>(arguments);
	}

	public String getCommand() {
		return command;
	}

	public List<String> getCommandArguments() {
		return arguments;
	}

	@Override
	public String toString() {
		return "command={" + command + "}, arguments={" + arguments + "}";
	}
}
