package com.solmerix.wifi.util;

import org.json.JSONObject;

import com.solmerix.wifi.model.CommandSender;

/** JSON text of the remote-control commands sent to the PC and of its replies: {"command":..,"value":..}. */
public final class JsonUtil {

	/** A CommandSender as JSON text; null for anything else or on failure. */
	public static String toJson(Object object) {
		if (!(object instanceof CommandSender)) {
			return null;
		}
		CommandSender sender = (CommandSender) object;
		try {
			JSONObject json = new JSONObject();
			json.put("command", sender.getCommand());
			json.put("value", sender.getValue());
			return json.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** The command in a reply from the PC, or null when the text is not such JSON. */
	public static CommandSender parseCommand(String text) {
		if (text == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(text);
			CommandSender sender = new CommandSender();
			sender.setCommand(json.optString("command", null));
			sender.setValue(json.optString("value", null));
			return sender;
		} catch (Exception e) {
			return null;
		}
	}

	public static CommandSender fromJson(String text) {
		return parseCommand(text);
	}
}
