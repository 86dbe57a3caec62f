package com.solmerix.wifi.model;

import java.io.Serializable;

/** The game-pad key map: slots 1-14 have a label and a Windows virtual-key code, 15-19 a code only. */
public class CachedItem implements Serializable {
	private String[] keyNames = new String[14];
	private byte[] keyCodes = new byte[19];

	/** Arrow keys, Z X C V A S D F, Enter, Space; Esc Tab Shift Ctrl Alt. */
	public void initDefaultPreset1() {
		keyNames = new String[] { "Up", "Down", "Left", "Right", "Z", "X", "C", "V", "A", "S", "D", "F", "Enter", "Space" };
		keyCodes = new byte[] { 0x26, 0x28, 0x25, 0x27, 'Z', 'X', 'C', 'V', 'A', 'S', 'D', 'F', 0x0D, 0x20, 0x1B, 0x09, 0x10, 0x11, 0x12 };
	}

	/** W A S D, J K L U I O H N, Enter, Space; Esc Tab Shift Ctrl Alt. */
	public void initDefaultPreset2() {
		keyNames = new String[] { "W", "S", "A", "D", "J", "K", "L", "U", "I", "O", "H", "N", "Enter", "Space" };
		keyCodes = new byte[] { 'W', 'S', 'A', 'D', 'J', 'K', 'L', 'U', 'I', 'O', 'H', 'N', 0x0D, 0x20, 0x1B, 0x09, 0x10, 0x11, 0x12 };
	}

	public String getKeyName1() { return keyNames[0]; }
	public void setKeyName1(String name) { keyNames[0] = name; }
	public String getKeyName2() { return keyNames[1]; }
	public void setKeyName2(String name) { keyNames[1] = name; }
	public String getKeyName3() { return keyNames[2]; }
	public void setKeyName3(String name) { keyNames[2] = name; }
	public String getKeyName4() { return keyNames[3]; }
	public void setKeyName4(String name) { keyNames[3] = name; }
	public String getKeyName5() { return keyNames[4]; }
	public void setKeyName5(String name) { keyNames[4] = name; }
	public String getKeyName6() { return keyNames[5]; }
	public void setKeyName6(String name) { keyNames[5] = name; }
	public String getKeyName7() { return keyNames[6]; }
	public void setKeyName7(String name) { keyNames[6] = name; }
	public String getKeyName8() { return keyNames[7]; }
	public void setKeyName8(String name) { keyNames[7] = name; }
	public String getKeyName9() { return keyNames[8]; }
	public void setKeyName9(String name) { keyNames[8] = name; }
	public String getKeyName10() { return keyNames[9]; }
	public void setKeyName10(String name) { keyNames[9] = name; }
	public String getKeyName11() { return keyNames[10]; }
	public void setKeyName11(String name) { keyNames[10] = name; }
	public String getKeyName12() { return keyNames[11]; }
	public void setKeyName12(String name) { keyNames[11] = name; }
	public String getKeyName13() { return keyNames[12]; }
	public void setKeyName13(String name) { keyNames[12] = name; }
	public String getKeyName14() { return keyNames[13]; }
	public void setKeyName14(String name) { keyNames[13] = name; }

	public byte getKeyCode1() { return keyCodes[0]; }
	public void setKeyCode1(byte code) { keyCodes[0] = code; }
	public byte getKeyCode2() { return keyCodes[1]; }
	public void setKeyCode2(byte code) { keyCodes[1] = code; }
	public byte getKeyCode3() { return keyCodes[2]; }
	public void setKeyCode3(byte code) { keyCodes[2] = code; }
	public byte getKeyCode4() { return keyCodes[3]; }
	public void setKeyCode4(byte code) { keyCodes[3] = code; }
	public byte getKeyCode5() { return keyCodes[4]; }
	public void setKeyCode5(byte code) { keyCodes[4] = code; }
	public byte getKeyCode6() { return keyCodes[5]; }
	public void setKeyCode6(byte code) { keyCodes[5] = code; }
	public byte getKeyCode7() { return keyCodes[6]; }
	public void setKeyCode7(byte code) { keyCodes[6] = code; }
	public byte getKeyCode8() { return keyCodes[7]; }
	public void setKeyCode8(byte code) { keyCodes[7] = code; }
	public byte getKeyCode9() { return keyCodes[8]; }
	public void setKeyCode9(byte code) { keyCodes[8] = code; }
	public byte getKeyCode10() { return keyCodes[9]; }
	public void setKeyCode10(byte code) { keyCodes[9] = code; }
	public byte getKeyCode11() { return keyCodes[10]; }
	public void setKeyCode11(byte code) { keyCodes[10] = code; }
	public byte getKeyCode12() { return keyCodes[11]; }
	public void setKeyCode12(byte code) { keyCodes[11] = code; }
	public byte getKeyCode13() { return keyCodes[12]; }
	public void setKeyCode13(byte code) { keyCodes[12] = code; }
	public byte getKeyCode14() { return keyCodes[13]; }
	public void setKeyCode14(byte code) { keyCodes[13] = code; }
	public byte getKeyCode15() { return keyCodes[14]; }
	public byte getKeyCode16() { return keyCodes[15]; }
	public byte getKeyCode17() { return keyCodes[16]; }
	public byte getKeyCode18() { return keyCodes[17]; }
	public byte getKeyCode19() { return keyCodes[18]; }
}
