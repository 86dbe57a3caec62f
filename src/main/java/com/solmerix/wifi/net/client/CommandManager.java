/*
 * Builds request objects for a remote peer and sends them through one MessageClient held in a
 * static field that every method shares. connect opens or reuses that client's socket, and
 * disconnect closes its streams and socket and drops the reference. Every sender checks that
 * reference first and returns -1 when it is null; otherwise it returns what MessageClient's send
 * returns. Each request takes its id from one shared wrapping counter. Instance senders also store
 * their listener, and replyFileTransfer reuses the last one stored, so callers need getInstance or
 * connect before sending.
 */
package com.solmerix.wifi.net.client;

import android.content.Context;

import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.net.vo.AddFolderClassifyReq;
import com.solmerix.wifi.net.vo.BackupPhonePhotoReq;
import com.solmerix.wifi.net.vo.CancelJobReq;
import com.solmerix.wifi.net.vo.DelFolderClassifyReq;
import com.solmerix.wifi.net.vo.DeviceAuthReq;
import com.solmerix.wifi.net.vo.DirInfoReq;
import com.solmerix.wifi.net.vo.FileTransferMsgReq;
import com.solmerix.wifi.net.vo.FileTransferMsgRsp;
import com.solmerix.wifi.net.vo.FindFolderReq;
import com.solmerix.wifi.net.vo.GetFileThumbReq;
import com.solmerix.wifi.net.vo.MessagePost;
import com.solmerix.wifi.net.vo.PopupAuthReq;
import com.solmerix.wifi.net.vo.RomoteCaptureReq;
import com.solmerix.wifi.net.vo.RomoteLockScreenReq;
import com.solmerix.wifi.net.vo.RomoteRebootReq;
import com.solmerix.wifi.net.vo.RomoteShutdownReq;
import com.solmerix.wifi.net.vo.RomoteStandbyReq;
import com.solmerix.wifi.net.vo.SelectClassifyReq;
import com.solmerix.wifi.net.vo.UploadFtpFileReq;
import com.solmerix.wifi.net.vo.UploadPathReq;
import com.solmerix.wifi.net.vo.WiFiManagerListReq;
import com.solmerix.wifi.net.vo.WiFiManagerNetwordSpeedReq;
import com.solmerix.wifi.net.vo.WiFiManagerUpdataReq;
import com.solmerix.wifi.service.FTPServerService;
import com.solmerix.wifi.util.WifiUtils;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public final class CommandManager 
{
    /**
     * Created on the first getInstance call; every instance method still goes through the static
     * connection.
     */
    private static CommandManager instance;
    /**
     * Null means not connected, and every sender then returns -1 without building a request.
     */
    private static MessageClient connection = null;
    /**
     * Host of the last connect; a different ip in connect triggers disconnect before the new host
     * is recorded. Cleared by disconnect.
     */
    public static String serverHost = "";
    /**
     * Last request id handed out; advanced only through nextRequestId.
     */
    public static int requestCounter = 0;
    /**
     * Kept only so setContext can forward it; the senders take their own Context parameters
     * instead.
     */
    private Context context = null;
    /**
     * Most instance senders overwrite this with their listener; replyFileTransfer sends with
     * whatever was stored last, which may be null.
     */
    private ObjectResultListener callback = null;

    // maps a classify index (0..3) to its bit flag
    private static int toClassifyId(int classifyType)
	{
		// Any index outside 0..3 leaves -1, and that value is sent as the classify id. Each step
		// moves the single set bit by one hex digit, so index 2 gives 0x100 (256).
		int classifyId = -1;
		switch(classifyType)
		{
			case 0:
				classifyId = 1;
				break;
				
			case 1:
				classifyId = 0x10;
				break;
				
			case 2:
				classifyId = 0x100;
				break;
				
			case 3:
				classifyId = 0x1000;
				break;
		}
		return classifyId;
	}
    
    /**
     * Sends a command string for an existing FTP session id with code 100, passing the listener to
     * sendWithCallback. Returns -1 when not connected.
     */
    public static int sendFileTransferCmd(int seqId, String reqCmd, ObjectResultListener callback)
    {
    	int returnValue = -1;
        if(connection == null)
        	returnValue = -1;
        else
        {   
        	FileTransferMsgReq req = new FileTransferMsgReq();
        	req.setReqId(nextRequestId());
        	req.setFtpSessionId(seqId);
        	req.setReqCmd(reqCmd);
        	returnValue = connection.sendWithCallback(100, req, callback);
        }
        return returnValue;
    }
    
    /**
     * Asks the peer to back up one file, using backup type 0 and a one-element path list. The
     * request carries this device's FTP address and port from FTPServerService with empty
     * credentials, and goes out with code 33 through sendWithContext.
     */
    public static int backupPhotoFile(Context context, String filePath)
    {
    	int returnValue = -1;
    	if(connection == null)
    		returnValue = -1;
    	else
    	{   
    		InetAddress localAddress = FTPServerService.getLocalInetAddress();
    		BackupPhonePhotoReq request = new BackupPhonePhotoReq();
    		request.setReqId(nextRequestId());
    		List<String> paths = new ArrayList<String>();
    		paths.add(filePath);
    		request.setPathNameList(paths);
    		request.setBackupType(0);
    		request.setFtpIp(localAddress.getHostAddress());
    		request.setFtpPort(FTPServerService.getFtpPort());
    		request.setFtpUserName("");
    		request.setFtpUserPwd("");
        	returnValue = connection.sendWithContext(33, request, context);
    	}
    	return returnValue;
    }
    
    /**
     * Rejects a null or empty ip, or port 0, with -1. Connecting to host b after host a first
     * tears down the current client, records b and fetches a MessageClient again. If a socket
     * already exists for the same host, it is reused and 0 is returned; otherwise the result of
     * MessageClient.connect is returned.
     */
    public static int connect(String ip, int port)
    {
    	int returnValue = -1;
        if(ip == null || ip.equals("") || port == 0)
        	returnValue = -1;
        else
        {
	        if(serverHost == null || serverHost.equals("") || !serverHost.equals(ip))
	        {
	        	// Must run before serverHost is updated, because disconnect resets serverHost to
	        	// empty.
	        	disconnect();
	            serverHost = ip;
	        }
	        // disconnect nulls connection, so the client is fetched again here.
	        if(connection == null)
	        	connection = MessageClient.getInstance();
	        // An existing socket means an earlier connect left one open; 0 signals reuse without
	        // reconnecting.
	        if(connection.getSocket() == null)
	        	returnValue = connection.connect(ip, port);
	        else
	        	returnValue = 0;
        }
        return returnValue;
    }
    
    /**
     * Sends code 27 through sendWithContext with the source path and file name, an empty
     * destination path, and this device's FTP address, port and empty credentials. Returns -1 when
     * not connected.
     */
    public static int uploadFtpFile(String srcPathName, String fileName, Context context)
    {
    	int returnValue = -1;
        if(connection == null)
        	returnValue = -1;
        else
        {
        	InetAddress localAddress = FTPServerService.getLocalInetAddress();
        	UploadFtpFileReq req = new UploadFtpFileReq();
        	req.setReqId(nextRequestId());
        	req.setDestPathName("");
        	req.setFtpIp(localAddress.getHostAddress());
        	req.setFtpPort(FTPServerService.getFtpPort());
        	req.setFtpUserName("");
        	req.setFtpUserPwd("");
        	req.setSrcePathName(srcPathName);
        	req.setFileName(fileName);
        	returnValue = connection.sendWithContext(27, req, context);
        }
        return returnValue;
    }
    
    /**
     * Besides creating the single instance on first use, every call sets the static connection
     * from MessageClient.getInstance again, so a reference dropped by release or disconnect is
     * restored.
     */
    public static CommandManager getInstance()
    {
        if(instance == null)
        	instance = new CommandManager();
        connection = MessageClient.getInstance();
        return instance;
    }
    
    /**
     * Same request shape as backupPhotoFile, but with backup type 1 and the fixed path
     * /DCIM/Camera instead of a caller-supplied file.
     */
    public static int backupCameraPhotos(Context context)
    {
    	int returnValue = -1;
        if(connection == null)
        	returnValue = -1;
        else
        {   
        	InetAddress localAddress = FTPServerService.getLocalInetAddress();
        	BackupPhonePhotoReq request = new BackupPhonePhotoReq();
        	request.setReqId(nextRequestId());
        	List<String> paths = new ArrayList<String>();
        	paths.add("/DCIM/Camera");
        	request.setPathNameList(paths);
        	request.setBackupType(1);
        	request.setFtpIp(localAddress.getHostAddress());
        	request.setFtpPort(FTPServerService.getFtpPort());
        	request.setFtpUserName("");
        	request.setFtpUserPwd("");
        	returnValue = connection.sendWithContext(33, request, context);
        }
        return returnValue;
    }
    
    /**
     * Only drops the shared reference. It closes no stream or socket and leaves serverHost
     * unchanged, and later sends return -1 until connect or getInstance sets connection again.
     */
    public static void release()
    {
        if(connection != null)
            connection = null;
    }
    
    /**
     * Closes input, output and socket in that order, clearing each field on the client after its
     * close. It then clears the client's running flag, which also ends the heartbeat loop, and
     * drops the shared reference. An IOException from any close skips the remaining steps, so
     * connection stays set.
     */
    public static void disconnect()
    {
        if(connection != null)
        {
            // Cleared first so the next connect treats any ip as a new host, even if a close below
            // fails.
            serverHost = "";
            try
            {
	            // Each is read once: the close wakes the receive loop, which may clear them meanwhile.
	            Closeable in = connection.getDataInput(), out = connection.getDataOutput(), socket = connection.getSocket();
	            if(in != null)
	            {
	            	in.close();
	            	connection.clearDataInput();
	            }
	            if(out != null)
	            {
	            	out.close();
	            	connection.clearDataOutput();
	            }
	            if(socket != null)
	            {
	            	socket.close();
	            	connection.clearSocket();
	            }
	            // HeartbeatThread checks this flag after each sleep, so no heartbeat is sent once
	            // it is false.
	            connection.running = false;
	            connection = null;
            }
            catch(IOException e)
            {
            	e.printStackTrace();
            }
        }
    }
    
    /**
     * Ids run from 1 to 1000000001 and are never 0. At 1000000000 the next id is 1000000001; the
     * call after that resets the counter to 0 and returns 1.
     */
    private static int nextRequestId()
    {
		if(requestCounter > 1000000000)
			requestCounter = 0;
		return ++requestCounter;
    }

    /**
     * Sends code 34 with the cancel type and job id. Like most instance senders, it stores the
     * listener before the connection check, so even a -1 result replaces this.callback.
     */
    public final int cancelJob(int cancelType, int jobId, ObjectResultListener callback)
    {
    	int returnValue = -1;
    	this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {
			CancelJobReq request = new CancelJobReq();
			request.setReqId(nextRequestId());
			request.setCancelType(cancelType);
			request.setJobId(jobId);
			returnValue = connection.sendWithCallback(34, request, callback);
        }
        return returnValue;
    }

    /**
     * Sends code 26 with both ids converted to strings and the message type fixed at 1.
     */
    public final int sendMessage(int fromId, int toId, String message, ObjectResultListener callback)
    {
    	int returnValue = -1;
        this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {
			MessagePost request = new MessagePost();
			request.setReqId(nextRequestId());
			request.setFrom(String.valueOf(fromId));
			request.setTo(String.valueOf(toId));
			request.setMsgType(1);
			request.setMsgContent(message);
			returnValue = connection.sendWithCallback(26, request, callback);
        }
        return returnValue;
    }
    
    /**
     * Converts the index with toClassifyId before sending code 30, so an index outside 0..3 goes
     * out as -1.
     */
    public final int selectClassify(int classifyType, ObjectResultListener callback)
    {
    	int returnValue = -1;
        this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {   
        	SelectClassifyReq request = new SelectClassifyReq();
        	request.setReqId(nextRequestId());
        	request.setClassifyId(toClassifyId(classifyType));
        	returnValue = connection.sendWithCallback(30, request, callback);
        }
        return returnValue;
    }
    
    /**
     * Answers a file-transfer session with return code 0 and code 1100, using the listener stored
     * by the last instance sender rather than one passed in. A null description becomes an empty
     * string.
     */
    public final int replyFileTransfer(int seqId, String descInfo)
    {
    	int returnValue = -1;
        if(connection == null)
        	returnValue = -1;
        else
        {
        	FileTransferMsgRsp rsp = new FileTransferMsgRsp();
        	rsp.setReqId(nextRequestId());
        	rsp.setFtpSessionId(seqId);
        	rsp.setRetcode(0);
        	if(descInfo == null)
        		descInfo = "";
        	rsp.setRspCodeDesc(descInfo);
        	returnValue = connection.sendWithCallback(1100, rsp, callback);
        }
        return returnValue;
    }
    
    /**
     * Sends a device auth request holding only an id, with code 0; deviceAuthWithInfo uses the
     * same code but adds user, device id, password and MAC.
     */
    public final int deviceAuth(ObjectResultListener callback)
    {
    	int returnValue = -1;
        this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {   
        	DeviceAuthReq request = new DeviceAuthReq();
        	request.setReqId(nextRequestId());
        	returnValue = connection.sendWithCallback(0, request, callback);
        }
        return returnValue;
    }
    
    /**
     * Sends code 42 with the MAC, the value type, the up and down values and the blacklist flag,
     * all passed through unchanged.
     */
    public final int updateWifiManager(String macAddress, int type, int upValue, int downValue, int isBlackList, ObjectResultListener callback)
    {
    	int returnValue = -1;
        this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
	    {
		    WiFiManagerUpdataReq request = new WiFiManagerUpdataReq();
		    request.setReqId(nextRequestId());
		    request.setMacAddress(macAddress);
		    request.setUpdataValueType(type);
		    request.setUpValue(upValue);
		    request.setDownValue(downValue);
		    request.setIsBlacklist(isBlackList);
        	returnValue = connection.sendWithCallback(42, request, callback);
	    }
        return returnValue;
    }
    
    /**
     * Collapses each doubled backslash to one before sending, so D:\\Photos becomes D:\Photos.
     * Unlike delFolderClassify, this runs only when connected, so a null path throws
     * NullPointerException only then.
     */
    public final int addFolderClassify(String path, int classifyType, ObjectResultListener callback)
    {
    	int returnValue = -1;
        this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {
        	path = path.replace("\\\\", "\\");
        	AddFolderClassifyReq request = new AddFolderClassifyReq();
        	request.setReqId(nextRequestId());
        	request.setPathName(path);
        	request.setClassifyId(toClassifyId(classifyType));
        	returnValue = connection.sendWithCallback(31, request, callback);
        }
        return returnValue;
    }
    
    /**
     * Requests a thumbnail for srcPath with a fixed width of 300 under code 8.
     */
    public final int getFileThumb(String srcPath, ObjectResultListener callback)
    {
    	int returnValue = -1;
        this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {   
        	GetFileThumbReq request = new GetFileThumbReq();
        	request.setReqId(nextRequestId());
        	request.setPathName(srcPath);
        	request.setWidth(300);
        	returnValue = connection.sendWithCallback(8, request, callback);
        }
        return returnValue;
    }
    
    /**
     * Builds the request from userName and adds this device's MAC from
     * WifiUtils.getMacAddress(context); sent with code 39.
     */
    public final int popupAuth(String userName, ObjectResultListener callback, Context context)
    {
    	int returnValue = -1;
        this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {
        	PopupAuthReq request = new PopupAuthReq(userName);
        	request.setReqId(nextRequestId());
        	WifiUtils wifiUtil = new WifiUtils();
        	request.setDeviceMac(wifiUtil.getMacAddress(context));
        	returnValue = connection.sendWithCallback(39, request, callback);
        }
        return returnValue;
    }
    
    
    public final int deviceAuthWithInfo(String deviceId, String user, String pwd, ObjectResultListener callback, Context context)
    {
    	int returnValue = -1;
        this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {   
        	DeviceAuthReq request = new DeviceAuthReq(user, deviceId, pwd);
        	request.setReqId(nextRequestId());
        	WifiUtils wifiUtil = new WifiUtils();
        	request.setDeviceMac(wifiUtil.getMacAddress(context));
        	returnValue = connection.sendWithCallback(0, request, callback);
        }
        return returnValue;
    }
    
    /**
     * When no connection exists yet, the Context is only stored, and no code shown forwards it to
     * a client fetched later.
     */
    public final void setContext(Context context)
    {
        this.context = context;
        if(connection != null)
        	connection.setContext(this.context);
    }
    
    public final int standby(ObjectResultListener callback)
    {
    	int returnValue = -1;
        this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {   
			RomoteStandbyReq request = new RomoteStandbyReq();
			request.setReqId(nextRequestId());
        	returnValue = connection.sendWithCallback(22, request, callback);
        }
        return returnValue;
    }
    
    /**
     * Path normalization runs before the connection check, so a null path throws
     * NullPointerException even when not connected. Otherwise it mirrors addFolderClassify, with
     * code 32.
     */
    public final int delFolderClassify(String path, int classifyType, ObjectResultListener callback)
    {
    	path = path.replace("\\\\", "\\");
    	int returnValue = -1;
        this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {
			DelFolderClassifyReq request = new DelFolderClassifyReq();
			request.setReqId(nextRequestId());
			request.setPathName(path);
			request.setClassifyId(toClassifyId(classifyType));
			returnValue = connection.sendWithCallback(32, request, callback);
        }
        return returnValue;
    }

    /**
     * Unlike the other senders, a null listener leaves the stored callback in place, so
     * replyFileTransfer keeps the earlier one. The null listener is still passed to
     * sendWithCallback under code 1.
     */
    public final int findFolder(String path, ObjectResultListener callback)
    {
    	int returnValue = -1;
        if(callback != null)
        	this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {
			FindFolderReq request = new FindFolderReq();
			request.setReqId(nextRequestId());
			request.setPathName(path);
			returnValue = connection.sendWithCallback(1, request, callback);
        }
        return returnValue;
    }
    
    public final int reboot(ObjectResultListener callback)
    {
    	int returnValue = -1;
        this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {   
			RomoteRebootReq request = new RomoteRebootReq();
			request.setReqId(nextRequestId());
        	returnValue = connection.sendWithCallback(24, request, callback);
        }
        return returnValue;
    }
    
    /**
     * Builds the same FindFolderReq as findFolder but sends code 36 and always overwrites the
     * stored listener.
     */
    public final int searchFolder(String pathName, ObjectResultListener callback)
    {
    	int returnValue = -1;
    	this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {   
        	FindFolderReq request = new FindFolderReq();
        	request.setReqId(nextRequestId());
        	request.setPathName(pathName);
        	returnValue = connection.sendWithCallback(36, request, callback);
        }
        return returnValue;
    }
    
    public final int lockScreen(ObjectResultListener callback)
    {
    	int returnValue = -1;
    	this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {   
			RomoteLockScreenReq request = new RomoteLockScreenReq();
			request.setReqId(nextRequestId());
			returnValue = connection.sendWithCallback(20, request, callback);
        }
        return returnValue;
    }
    
    /**
     * Sends code 35 with the given path.
     */
    public final int getDirInfo(String path, ObjectResultListener callback)
    {
    	int returnValue = -1;
    	this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {   
        	DirInfoReq request = new DirInfoReq();
        	request.setReqId(nextRequestId());
        	request.setPathName(path);
        	returnValue = connection.sendWithCallback(35, request, callback);
        }
        return returnValue;
    }

    public final int shutdown(ObjectResultListener callback)
    {
    	int returnValue = -1;
    	this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {
			RomoteShutdownReq request = new RomoteShutdownReq();
			request.setReqId(nextRequestId());
			returnValue = connection.sendWithCallback(25, request, callback);
        }
        return returnValue;
    }

    public final int captureScreen(ObjectResultListener callback)
    {
    	int returnValue = -1;
    	this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {
        	RomoteCaptureReq request = new RomoteCaptureReq();
        	request.setReqId(nextRequestId());
        	returnValue = connection.sendWithCallback(23, request, callback);
        }
        return returnValue;
    }
    
    /**
     * Sends code 38 with the path classify id fixed at 8.
     */
    public final int uploadPathClassify(ObjectResultListener callback)
    {
    	int returnValue = -1;
    	this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {   
        	UploadPathReq request = new UploadPathReq();
        	request.setReqId(nextRequestId());
        	request.setPathClassifyId(8);
        	returnValue = connection.sendWithCallback(38, request, callback);
        }
        return returnValue;
    }
    
    /**
     * Code 40 requests the list; getNetworkSpeed uses code 41 and updateWifiManager code 42.
     */
    public final int getWifiManagerList(ObjectResultListener callback)
    {
    	int returnValue = -1;
    	this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {   
		    WiFiManagerListReq request = new WiFiManagerListReq();
		    request.setReqId(nextRequestId());
        	returnValue = connection.sendWithCallback(40, request, callback);
        }
        return returnValue;
    }
    
    public final int getNetworkSpeed(ObjectResultListener callback)
    {
    	int returnValue = -1;
    	this.callback = callback;
        if(connection == null)
        	returnValue = -1;
        else
        {   
		    WiFiManagerNetwordSpeedReq request = new WiFiManagerNetwordSpeedReq();
		    request.setReqId(nextRequestId());
        	returnValue = connection.sendWithCallback(41, request, callback);
        }
        return returnValue;
    }
}
