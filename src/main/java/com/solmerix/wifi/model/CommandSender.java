package com.solmerix.wifi.model;

/** A remote-control command sent to or received from the PC as JSON: code and argument. */
public class CommandSender {
	private String command;
	private String value;

	public String getCommand() { return command; }
	public String getType() { return command; }
	public void setCommand(String command) { this.command = command; }
	public void setType(String command) { this.command = command; }

	public String getValue() { return value; }
	public String getParam() { return value; }
	public void setValue(String value) { this.value = value; }
	public void setParam(String value) { this.value = value; }
	public void setContent(String value) { this.value = value; }
}
