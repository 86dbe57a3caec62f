package com.solmerix.wifi.model;

import java.io.Serializable;

/** A PC companion found on the LAN: address, one port for TCP and HTTP, name "<pc name>-<id>", login state. */
public class Device implements Serializable {
	private String host;
	private int port;
	private String deviceName;
	private String alias;
	private int version;
	private boolean available;
	private String authType;
	private String account;
	private String password;
	private boolean hasPassword;
	private String nonce;
	private String httpTicket;
	private boolean connected;
	private boolean active;

	public String getHost() { return host; }
	public void setHost(String host) { this.host = host; }
	public String getIp() { return host; }
	public String getSerialNumber() { return host; }

	public int getPort() { return port; }
	public void setPort(int port) { this.port = port; }
	public int getHttpPort() { return port; }
	public int getWebPort() { return port; }

	public String getDeviceName() { return deviceName; }
	public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
	public String getName() { return deviceName; }
	public String getPcName() { return deviceName; }
	public String getId() { return deviceName; }
	public String getDeviceId() { return deviceName; }
	public String getDeviceKey() { return deviceName; }
	public String getUserKey() { return deviceName; }
	public String getStorageId() { return deviceName; }
	public String getAccountName() { return deviceName; }
	public String getIdentifier() { return deviceName; }

	public String getAlias() { return alias; }
	public void setAlias(String alias) { this.alias = alias; }
	public int getVersion() { return version; }
	public void setVersion(int version) { this.version = version; }

	public boolean isAvailable() { return available; }
	public boolean isAccessible() { return available; }
	public void setAvailable(boolean available) { this.available = available; }

	public String getAuthType() { return authType; }
	public void setAuthType(String authType) { this.authType = authType; }
	public String getAccount() { return account; }
	public void setAccount(String account) { this.account = account; }

	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public void setHasPassword(boolean hasPassword) { this.hasPassword = hasPassword; }

	public String getNonce() { return nonce; }
	public void setNonce(String nonce) { this.nonce = nonce; }

	public String getHttpTicket() { return httpTicket; }
	public void setHttpTicket(String httpTicket) { this.httpTicket = httpTicket; }
	public void setAuthKey(String authKey) { this.httpTicket = authKey; }
	public String getAuthKey() { return httpTicket; }
	public String getKey() { return httpTicket; }
	public String getToken() { return httpTicket; }
	public String getSignKey() { return httpTicket; }

	public boolean isConnected() { return connected; }
	public void setConnected(boolean connected) { this.connected = connected; }
	public void setAuthorized(boolean authorized) { this.connected = authorized; }
	public void setActive(boolean active) { this.active = active; }
}
