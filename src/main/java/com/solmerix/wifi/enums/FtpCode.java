package com.solmerix.wifi.enums;

/**
 * Commands and reply codes of the relayed FTP-like channel (net.c.transfer), with the numbers of
 * RFC 959. A reply reads "code[ text]".
 */
public enum FtpCode {
	E_FTP_CMD_LIST("LIST", 0),
	E_FTP_RSP_CODE_OPENED_DATA_CONN(null, 150),
	E_FTP_RSP_CODE_SUCCESS(null, 200),
	E_FTP_RSP_CODE_FILE_STATUS(null, 213),
	E_FTP_RSP_CODE_DATA_CONN_CLOSE(null, 226),
	E_FTP_RSP_CODE_PASV_OK(null, 227),
	E_FTP_RSP_CODE_CURRENT_PATH_SET_OK(null, 250),
	E_FTP_RSP_CODE_CURRENT_PATH(null, 257),
	E_FTP_RSP_CODE_OPENED_DATA_CONN_FAIL(null, 425),
	E_FTP_RSP_CODE_DATA_CONN_ABOR(null, 426),
	E_FTP_RSP_CODE_LOCAL_FAIL(null, 451),
	E_FTP_RSP_CODE_OUT_OF_DISK_SPACE(null, 452),
	E_FTP_RSP_CODE_CMD_FAIL(null, 500),
	E_FTP_RSP_CODE_PARAM_ERROR(null, 501),
	E_FTP_RSP_CODE_NOT_EXEC(null, 502),
	E_FTP_RSP_CODE_PAPAM_INVALID(null, 504),
	E_FTP_RSP_CODE_FILE_DISABLE(null, 550),
	E_FTP_RSP_CODE_FILE_NAME_ERROR(null, 553);

	private final String command;
	private final int code;

	FtpCode(String command, int code) {
		this.command = command;
		this.code = code;
	}

	public String getCommand() {
		return command;
	}

	public int getCode() {
		return code;
	}
}
