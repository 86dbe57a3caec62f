package com.solmerix.wifi.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys a game-pad button can send: row i is Windows virtual-key code i for i below 95, rows 95-97
 * are codes 200, 201 and 255. Codes without a key name are labelled by their hex value.
 */
public final class KeyTable {
	private static final String[] NAMES = { null, "LButton", "RButton", "Cancel", "MButton", "XButton1",
			"XButton2", null, "Backspace", "Tab", null, null, "Clear", "Enter", null, null, "Shift", "Ctrl",
			"Alt", "Pause", "CapsLock", null, null, null, null, null, null, "Esc", null, null, null, null,
			"Space", "PageUp", "PageDown", "End", "Home", "Left", "Up", "Right", "Down", "Select", "Print",
			"Execute", "PrintScreen", "Insert", "Delete", "Help" };
	private static final int[] EXTRA_CODES = { 200, 201, 255 };

	public String[] keyNames = getEntries();
	/** Label to key code, for every label in keyNames. */
	public Map<String, Integer> keyCodes = new HashMap<String, Integer>();

	public KeyTable() {
		for (int row = 0; row < keyNames.length; row++) {
			keyCodes.put(keyNames[row], row < 95 ? row : EXTRA_CODES[row - 95]);
		}
	}

	/** The labels of rows 0-97. */
	public static String[] getEntries() {
		String[] entries = new String[98];
		for (int code = 0; code < 95; code++) {
			if (code < NAMES.length && NAMES[code] != null) {
				entries[code] = NAMES[code];
			} else if ((code >= '0' && code <= '9') || (code >= 'A' && code <= 'Z')) {
				entries[code] = String.valueOf((char) code);
			} else if (code >= 0x5B && code <= 0x5D) {
				entries[code] = new String[] { "LWin", "RWin", "Apps" }[code - 0x5B];
			} else {
				entries[code] = String.format("0x%02X", code);
			}
		}
		for (int i = 0; i < EXTRA_CODES.length; i++) {
			entries[95 + i] = String.format("0x%02X", EXTRA_CODES[i]);
		}
		return entries;
	}
}
