/*
 * Exchanges MessagePack-encoded commands with a PC peer over a single TCP socket. The commands
 * cover file browsing, file transfer, remote power control, classification and Wi-Fi management.
 * Outgoing requests pass through sendWithCallback or sendWithContext into encodeMessage, which
 * wraps the body in a HeaderCmd and a fixed binary frame; sendBytes then writes that frame.
 * receiveLoop reads incoming frames and passes those with a body to dispatchMessage, which sends
 * replies to their registered listener, broadcasts other messages as Intents through the stored
 * Context, and handles some peer-started commands itself, such as writing pushed file chunks and
 * answering FTP-info requests. connect must succeed first, since sendBytes writes nothing without
 * an output stream, and the socket, streams, running flag and open upload files are shared by both
 * directions.
 */
package com.solmerix.wifi.net.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.solmerix.wifi.activity.base.BaseActivity;
import com.solmerix.wifi.activity.callback.ObjectResultListener;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.file.AppendFile;
import com.solmerix.wifi.model.Device;
import com.solmerix.wifi.net.PacketBuilder;
import com.solmerix.wifi.net.vo.AddFolderClassifyReq;
import com.solmerix.wifi.net.vo.AddFolderClassifyRsp;
import com.solmerix.wifi.net.vo.BackupPhonePhotoReq;
import com.solmerix.wifi.net.vo.BackupPhonePhotoRsp;
import com.solmerix.wifi.net.vo.CancelDeviceAuthReq;
import com.solmerix.wifi.net.vo.CancelJobReq;
import com.solmerix.wifi.net.vo.CancelJobRsp;
import com.solmerix.wifi.net.vo.CopyFolderReq;
import com.solmerix.wifi.net.vo.CopyFolderRsp;
import com.solmerix.wifi.net.vo.CutFolderReq;
import com.solmerix.wifi.net.vo.CutFolderRsp;
import com.solmerix.wifi.net.vo.DELFolderClassifyRsp;
import com.solmerix.wifi.net.vo.DelFolderClassifyReq;
import com.solmerix.wifi.net.vo.DeleteFolderReq;
import com.solmerix.wifi.net.vo.DeleteFolderRsp;
import com.solmerix.wifi.net.vo.DeviceAuthReq;
import com.solmerix.wifi.net.vo.DeviceAuthRsp;
import com.solmerix.wifi.net.vo.DirInfoReq;
import com.solmerix.wifi.net.vo.DirInfoRsp;
import com.solmerix.wifi.net.vo.DownloadFileReq;
import com.solmerix.wifi.net.vo.DownloadFileRsp;
import com.solmerix.wifi.net.vo.FileTransferMsgReq;
import com.solmerix.wifi.net.vo.FileTransferMsgRsp;
import com.solmerix.wifi.net.vo.FindFolderReq;
import com.solmerix.wifi.net.vo.FindFolderRsp;
import com.solmerix.wifi.net.vo.FtpInfoReq;
import com.solmerix.wifi.net.vo.FtpInfoRsp;
import com.solmerix.wifi.net.vo.GetFileThumbReq;
import com.solmerix.wifi.net.vo.GetFileThumbRsp;
import com.solmerix.wifi.net.vo.Header;
import com.solmerix.wifi.net.vo.HeaderCmd;
import com.solmerix.wifi.net.vo.MessagePost;
import com.solmerix.wifi.net.vo.ModifyFolderReq;
import com.solmerix.wifi.net.vo.ModifyFolderRsp;
import com.solmerix.wifi.net.vo.PopupAuthReq;
import com.solmerix.wifi.net.vo.PopupAuthRsp;
import com.solmerix.wifi.net.vo.RomoteCaptureReq;
import com.solmerix.wifi.net.vo.RomoteCaptureRsp;
import com.solmerix.wifi.net.vo.RomoteLockScreenReq;
import com.solmerix.wifi.net.vo.RomoteLockScreenRsp;
import com.solmerix.wifi.net.vo.RomoteLogoutReq;
import com.solmerix.wifi.net.vo.RomoteLogoutRsp;
import com.solmerix.wifi.net.vo.RomoteRebootReq;
import com.solmerix.wifi.net.vo.RomoteRebootRsp;
import com.solmerix.wifi.net.vo.RomoteShutdownReq;
import com.solmerix.wifi.net.vo.RomoteShutdownRsp;
import com.solmerix.wifi.net.vo.RomoteStandbyReq;
import com.solmerix.wifi.net.vo.RomoteStandbyRsp;
import com.solmerix.wifi.net.vo.SelectClassifyReq;
import com.solmerix.wifi.net.vo.SelectClassifyRsp;
import com.solmerix.wifi.net.vo.UploadFileReq;
import com.solmerix.wifi.net.vo.UploadFileRsp;
import com.solmerix.wifi.net.vo.UploadFtpFileReq;
import com.solmerix.wifi.net.vo.UploadFtpFileRsp;
import com.solmerix.wifi.net.vo.UploadPathReq;
import com.solmerix.wifi.net.vo.UploadPathRsp;
import com.solmerix.wifi.net.vo.WiFiManagerListReq;
import com.solmerix.wifi.net.vo.WiFiManagerListRsp;
import com.solmerix.wifi.net.vo.WiFiManagerNetwordSpeedReq;
import com.solmerix.wifi.net.vo.WiFiManagerNetwordSpeedRsp;
import com.solmerix.wifi.net.vo.WiFiManagerUpdataReq;
import com.solmerix.wifi.net.vo.WiFiManagerUpdataRsp;
import com.solmerix.wifi.service.FTPServerService;
import com.solmerix.wifi.util.NotificationHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.msgpack.MessagePack;

/**
 * Holds one connection at a time. receiveLoop clears a closed connection and the next connect
 * reopens it, while the listener map and the byte counters carry over.
 */
public final class MessageClient {
	/**
	 * Listener from the latest sendWithCallback. dispatchMessage uses it for any reply id that has
	 * no entry in callbacks, and receiveLoop reports read failures to it as -1000 with a null
	 * result.
	 */
	private ObjectResultListener callback = null;
	/** The screen each reply goes to: the one that sent its request (reply id = request id + 1000). */
	private Map<Integer, ObjectResultListener> callbacks = Collections.synchronizedMap(new HashMap<Integer, ObjectResultListener>());
	/**
	 * Keeps receiveLoop iterating; connect sets it true and only receiveLoop's closed-connection
	 * branch sets it false.
	 */
	public boolean running = true;
	/**
	 * Frame reader filled by each read; receiveLoop replaces it with a new one every time the loop
	 * starts.
	 */
	private Header header = null;
	private String host;
	private int port;
	private Socket socket;
	private Context context;
	/** 接收输入流的缓存 */
	private DataInputStream dataInput;
	/** 写入发送消息的缓存 */
	private DataOutputStream dataOutput;
	/**
	 * Created lazily by getInstance.
	 */
	private static MessageClient instance;
	/**
	 * Set by encodeMessage for id 0, while lastDeviceAuthRsp below is set from the 1000 reply.
	 */
	private DeviceAuthReq lastDeviceAuthReq;
	private DeviceAuthRsp lastDeviceAuthRsp;
	/**
	 * Files being written from PC pushes (command 7), keyed by destination path. Each is opened on
	 * its first chunk and removed after the chunk with sequence -1, or when the connection closes.
	 */
	private Map<String, AppendFile> uploadFiles = new HashMap<String, AppendFile>();
	/**
	 * Adds 4 plus the frame length for every marked frame with a body, including frames that are
	 * then not dispatched.
	 */
	private long receivedBytes = 0;
	/**
	 * Adds the declared chunk length of every command-7 packet before the packet is checked, so
	 * dropped chunks are counted too.
	 */
	private long uploadedBytes = 0;
	/**
	 * Every successful connect submits both of these threads to AppContext.executor.
	 */
	private Thread sendThread = new ReleaseThread(this);
	private Thread receiveThread = new HeartbeatThread(this);

	/**
	 * Used by dispatchMessage for broadcasts and preferences; while it is null those steps are
	 * skipped and the unpacked message goes nowhere.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * A file the PC sends (7) is written only under the storage root. Canonical paths resolve ".."
	 * and links; the added separator keeps "/x/sdcard2" from matching "/x/sdcard".
	 */
	private static boolean isInsideStorage(String path) {
		// Example: with root "/x/sdcard", the path "/x/sdcard/../etc/a" canonicalises to
		// "/x/etc/a" and fails. The root itself also fails, because only paths below it carry the
		// trailing separator.
		try {
			return new File(path).getCanonicalPath().startsWith(new File(AppConstants.storageRoot).getCanonicalPath() + File.separator);
		} catch (IOException e) {
			// A path that cannot be resolved is refused.
			return false;
		}
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static MessageClient getInstance() {
		if (instance == null) {
			instance = new MessageClient();
		}
		return instance;
	}
	
	/**
	 * Stores the context for later broadcasts, then sends. It returns encodeMessage's result: 0
	 * when the frame is written, -1 otherwise.
	 */
	public int sendWithContext(int msgId, Object object, Context context) {
		this.context = context;
		return encodeMessage(msgId, object);
	}

	/**
	 * Registers the listener under msgId + 1000, the id the peer's reply carries. For example,
	 * sendWithCallback(35, ...) stores it under 1035, so the DirInfoRsp reply reaches it. Entries
	 * stay in the map, so the next request with the same id replaces the listener, which also
	 * becomes the fallback.
	 */
	public int sendWithCallback(int msgId, Object object, final ObjectResultListener callback) {
		this.callback = callback;
		callbacks.put(msgId + 1000, callback);
		return encodeMessage(msgId, object);
	}

	/**
	 * Packs the body, then wraps it in a HeaderCmd carrying the same id, so the peer reads the id
	 * before the body. The cast in each case picks the body class, and an object of the wrong type
	 * throws ClassCastException, which is caught below and returns -1. Ids 1028 and 1100 are
	 * replies that this side sends back.
	 */
	private int encodeMessage(int msgId, Object object) {
		byte[] sendBuf = null;
		try {
			switch (msgId) {
			// 设备认证
			case 0:
				// Kept alongside lastDeviceAuthRsp.
				lastDeviceAuthReq = (DeviceAuthReq) object;
				// 发送登录认证包
				byte[] deviceData = MessagePack.pack(lastDeviceAuthReq);
				sendBuf = MessagePack.pack(new HeaderCmd(0, deviceData));
				break;

			// 获取文件夹里所有信息
			case 1:
				byte[] findFolderReqData = MessagePack.pack((FindFolderReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(1, findFolderReqData));
				break;
			// 删除文件
			case 2:
				byte[] deleteFolderReqData = MessagePack.pack((DeleteFolderReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(2, deleteFolderReqData));
				break;
			// 修改文件
			case 3:
				byte[] modifyFolderReqData = MessagePack.pack((ModifyFolderReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(3, modifyFolderReqData));
				break;
			// 复制文件
			case 4:
				byte[] copyFolderReqData = MessagePack.pack((CopyFolderReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(4, copyFolderReqData));
				break;
			// 剪切文件
			case 5:
				byte[] cutFolderReqData = MessagePack.pack((CutFolderReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(5, cutFolderReqData));
				break;
			// 下载文件
			case 6:
				byte[] downloadFileReqData = MessagePack.pack((DownloadFileReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(6, downloadFileReqData));
				break;
			// 上传文件
			case 7:
				byte[] uploadFileReqData = MessagePack.pack((UploadFileReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(7, uploadFileReqData));
				break;
			// 取得文件缩略图
			case 8:
				byte[] getFileThumbReqData = MessagePack.pack((GetFileThumbReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(8, getFileThumbReqData));
				break;
			// 远程锁屏和解锁
			case 20:
				byte[] romoteLockScreenReqData = MessagePack.pack((RomoteLockScreenReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(20, romoteLockScreenReqData));
				break;
			// 远程注销
			case 21:
				byte[] romoteLogoutReqData = MessagePack.pack((RomoteLogoutReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(21, romoteLogoutReqData));
				break;
			// 远程待机
			case 22:
				byte[] romoteStandbyReqReq = MessagePack.pack((RomoteStandbyReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(22, romoteStandbyReqReq));
				break;
			// 远程截屏
			case 23:
				byte[] romoteCaptureReqReq = MessagePack.pack((RomoteCaptureReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(23, romoteCaptureReqReq));
				break;
			// 远程重启
			case 24:
				byte[] romoteRebootReqReq = MessagePack.pack((RomoteRebootReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(24, romoteRebootReqReq));
				break;
			// 远程关机
			case 25:
				byte[] romoteShutdownReqReq = MessagePack.pack((RomoteShutdownReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(25, romoteShutdownReqReq));
				break;
			// 文件传输
			case 100:
				byte[] fileTransferMsgReqData = MessagePack.pack((FileTransferMsgReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(100, fileTransferMsgReqData));
				break;
			// 文件传输回应
			case 1100:
				byte[] fileTransferMsgRspData = MessagePack.pack((FileTransferMsgRsp) object);
				sendBuf = MessagePack.pack(new HeaderCmd(1100, fileTransferMsgRspData));
				break;
			// 上传ftp文件
			case 27:
				byte[] uploadFtpFileReqData = MessagePack.pack((UploadFtpFileReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(27, uploadFtpFileReqData));
				break;
			// post消息
			case 26:
				byte[] messagePostData = MessagePack.pack((MessagePost) object);
				sendBuf = MessagePack.pack(new HeaderCmd(26, messagePostData));
				break;
			// ftp信息回应
			case 1028:
				byte[] ftpByte = MessagePack.pack((FtpInfoRsp) object);
				sendBuf = MessagePack.pack(new HeaderCmd(1028, ftpByte));
				break;
			// 选择分类
			case 30:
				byte[] selectClassifyReqData = MessagePack.pack((SelectClassifyReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(30, selectClassifyReqData));
				break;
			// 添加分类
			case 31:
				byte[] addFolderClassifyReqData = MessagePack.pack((AddFolderClassifyReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(31, addFolderClassifyReqData));
				break;
			// 删除分类
			case 32:
				byte[] delFolderClassifyReqReq = MessagePack.pack((DelFolderClassifyReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(32, delFolderClassifyReqReq));
				break;
			// 备份手机图片
			case 33:
				byte[] backupPhonePhotoReqData = MessagePack.pack((BackupPhonePhotoReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(33, backupPhonePhotoReqData));
				break;
			// 取消任务
			case 34:
				byte[] cancelJobReqData = MessagePack.pack((CancelJobReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(34, cancelJobReqData));
				break;
			// 获取文件夹信息，筛选
			case 35:
				byte[] dirInfoReqData = MessagePack.pack((DirInfoReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(35, dirInfoReqData));
				break;
			// 获取文件夹里的文件
			case 36:
				byte[] findFolderClassifyReqData = MessagePack.pack((FindFolderReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(36, findFolderClassifyReqData));
				break;
			// 获取上传文件夹路径
			case 38:
				byte[] uploadPathReqData = MessagePack.pack((UploadPathReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(38, uploadPathReqData));
				break;
			// 弹出认证界面
			case 39:
				byte[] popupAuthReqData = MessagePack.pack((PopupAuthReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(39, popupAuthReqData));
				break;
			// wifi页面列表页
			case 40:
				byte[] wifiManagerReqData = MessagePack.pack((WiFiManagerListReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(40, wifiManagerReqData));
				break;
			// 网速推送
			case 41:
				byte[] wifiManagerSpeedReqData = MessagePack.pack((WiFiManagerNetwordSpeedReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(41, wifiManagerSpeedReqData));
				break;
			// 更新设备信息
			case 42:
				byte[] wifiManagerUpdataReqData = MessagePack.pack((WiFiManagerUpdataReq) object);
				sendBuf = MessagePack.pack(new HeaderCmd(42, wifiManagerUpdataReqData));
				break;
			// An unknown id leaves sendBuf null, so the method returns -1 below and writes
			// nothing.
			default:
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		if (sendBuf == null) {
			return -1;
		}
		// 包头：标识0xAFAF、长度、两个固定字段，随后是消息体
		PacketBuilder spb = new PacketBuilder();
		// The short -20561 is the 0xAFAF marker seen as a signed 16-bit value; receiveLoop checks
		// it through header.getCmd().
		spb.writeShort(Short.valueOf((short) -20561));
		// The length counts the two fixed shorts plus the body. A 10-byte body gives 14, and the
		// whole frame is 2 + 4 + 14 = 20 bytes.
		spb.writeInt(sendBuf.length + 4);
		spb.writeShort(Short.valueOf((short) 1));
		spb.writeShort(Short.valueOf((short) 3));
		spb.writeBytes(sendBuf);
		// Returns 0 when the frame is written and flushed, -1 otherwise.
		return sendBytes(spb.build());
	}

	/**
	 * Called from receiveLoop, which already holds this object's monitor, so the block below
	 * re-enters it on the same thread. It unpacks the outer HeaderCmd, picks the listener stored
	 * for that id or else the fallback, then unpacks the body by id. Ids above 1000 answer this
	 * side's requests; lower ids are commands the peer starts.
	 */
	@SuppressWarnings("unchecked")
	private void dispatchMessage(byte[] msg) {
		synchronized (this) {
			if (msg != null) {
				try {
					// An IOException from this or from any body unpack is printed, and the message
					// is dropped.
					HeaderCmd unpackObject = MessagePack.unpack(msg, HeaderCmd.class);
					ObjectResultListener callback = callbacks.containsKey(unpackObject.getMsgId())
							? callbacks.get(unpackObject.getMsgId()) : this.callback;
					// 命令Id
					switch (unpackObject.getMsgId()) {
					// 设备认证
					case 1000:
						lastDeviceAuthRsp = (DeviceAuthRsp) MessagePack.unpack(unpackObject.getMsgBuf(),
								DeviceAuthRsp.class);
						callback.onObjectResult(1000, lastDeviceAuthRsp);
						break;
					// 获取文件夹下的文件
					case 1001:
						FindFolderRsp findFolderRsp = (FindFolderRsp) MessagePack.unpack(unpackObject.getMsgBuf(),
								FindFolderRsp.class);
						// The folder listing goes both to the listener and, when a context exists,
						// out as a broadcast under "findFolderRsp".
						if (callback != null) {
							callback.onObjectResult(1001, findFolderRsp);
						}
						if (context != null) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("findFolderRsp", findFolderRsp);
							intent.putExtras(bundle);
							intent.setAction(AppConstants.actionTcpFileData);
							context.sendBroadcast(intent);
						}
						break;
					// 删除文件
					case 1002:
						// Replies 1002 to 1006 are only unpacked and their return code printed; no
						// listener is told.
						DeleteFolderRsp deleteFolderRsp = (DeleteFolderRsp) MessagePack.unpack(unpackObject.getMsgBuf(),
								DeleteFolderRsp.class);
						System.out.println(deleteFolderRsp.getRetcode());
						break;
					// 修改文件夹
					case 1003:
						ModifyFolderRsp modifyFolderRsp = (ModifyFolderRsp) MessagePack.unpack(unpackObject.getMsgBuf(),
								ModifyFolderRsp.class);
						System.out.println(modifyFolderRsp.getRetcode());
						break;
					// 复制文件夹
					case 1004:
						CopyFolderRsp copyFolderRsp = (CopyFolderRsp) MessagePack.unpack(unpackObject.getMsgBuf(),
								CopyFolderRsp.class);
						System.out.println(copyFolderRsp.getRetcode());
						break;
					// 剪切文件夹
					case 1005:
						CutFolderRsp cutFolderRsp = (CutFolderRsp) MessagePack.unpack(unpackObject.getMsgBuf(),
								CutFolderRsp.class);
						System.out.println(cutFolderRsp.getRetcode());
						break;
					// 下载文件
					case 1006:
						DownloadFileRsp downloadFileRsp = (DownloadFileRsp) MessagePack.unpack(unpackObject.getMsgBuf(),
								DownloadFileRsp.class);
						System.out.println("下载文件成功：" + System.currentTimeMillis());
						System.out.println(downloadFileRsp.getRetcode());
						break;
					// {{上传文件
					case 1007:
						UploadFileRsp uploadFileRsp = (UploadFileRsp) MessagePack.unpack(unpackObject.getMsgBuf(),
								UploadFileRsp.class);
						break;
					// A file chunk the PC pushes to this phone; this side does not request it.
					case 7:
						UploadFileReq uploadFile = (UploadFileReq) MessagePack.unpack(unpackObject.getMsgBuf(),
								UploadFileReq.class);
						// Counted before the checks below, so dropped chunks still add to the
						// total.
						uploadedBytes += uploadFile.getSendBufLen();
						System.out.println("包：" + uploadFile.getUploadSeq() + ",file:" + uploadedBytes);
						// A chunk with no destination path or an empty buffer is dropped whole,
						// sequence number included. A final chunk with an empty buffer therefore
						// leaves its file open until the connection closes.
						if (uploadFile == null || uploadFile.getDestPathName() == null
								|| uploadFile.getDestPathName().equals("") || uploadFile.getFileBuf() == null
								|| uploadFile.getFileBuf().length == 0) {
							break;
						}
						if (!uploadFiles.containsKey(uploadFile.getDestPathName())) {
							// Checked once per file, when its first chunk opens it.
							if (!isInsideStorage(uploadFile.getDestPathName())) {
								// A path outside storage never enters uploadFiles, so every later
								// chunk for it repeats this check and is dropped as well.
								break;
							}
							AppendFile appendFile = new AppendFile(uploadFile.getDestPathName());
							uploadFiles.put(uploadFile.getDestPathName(), appendFile);
						}
						AppendFile file = uploadFiles.get(uploadFile.getDestPathName());
						if (file != null) {
							file.append(uploadFile.getFileBuf());
							// Sequence -1 marks the last chunk. It is appended first, then the
							// file is closed and its entry removed, so a later chunk for the same
							// path starts a new AppendFile.
							if (uploadFile.getUploadSeq() == -1) {
								file.close();
								uploadFiles.remove(uploadFile.getDestPathName());
							}
						}
						break;
					// }}上传文件
					// 取得文件缩略图
					case 1008:
						GetFileThumbRsp getFileThumbRsp = (GetFileThumbRsp) MessagePack.unpack(unpackObject.getMsgBuf(),
								GetFileThumbRsp.class);
						// Thumbnail, remote-control, classification and Wi-Fi replies go only to
						// the chosen listener; nothing is broadcast for them.
						callback.onObjectResult(1008, getFileThumbRsp);
						break;
					// 远程锁屏和解锁
					case 1020:
						RomoteLockScreenRsp romoteLockScreenRsp = (RomoteLockScreenRsp) MessagePack
								.unpack(unpackObject.getMsgBuf(), RomoteLockScreenRsp.class);
						callback.onObjectResult(1020, romoteLockScreenRsp);
						break;
					// 远程注销
					case 1021:
						RomoteLogoutRsp romoteLogoutRsp = (RomoteLogoutRsp) MessagePack.unpack(unpackObject.getMsgBuf(),
								RomoteLogoutRsp.class);
						break;
					// 远程待机
					case 1022:
						RomoteStandbyRsp romoteStandbyRsp = (RomoteStandbyRsp) MessagePack.unpack(unpackObject.getMsgBuf(),
								RomoteStandbyRsp.class);
						callback.onObjectResult(1022, romoteStandbyRsp);
						break;
					// 远程截屏
					case 1023:
						RomoteCaptureRsp romoteCaptureRsp = (RomoteCaptureRsp) MessagePack.unpack(unpackObject.getMsgBuf(),
								RomoteCaptureRsp.class);
						callback.onObjectResult(1023, romoteCaptureRsp);
						break;
					// 远程重启
					case 1024:
						RomoteRebootRsp romoteRebootRsp = (RomoteRebootRsp) MessagePack.unpack(unpackObject.getMsgBuf(), RomoteRebootRsp.class);
						callback.onObjectResult(1024, romoteRebootRsp);
						break;
					// 远程关机
					case 1025:
						RomoteShutdownRsp romoteShutdownRsp = (RomoteShutdownRsp) MessagePack.unpack(unpackObject.getMsgBuf(), RomoteShutdownRsp.class);
						callback.onObjectResult(1025, romoteShutdownRsp);
						break;
					// 文件传输
					case 100:
						// A transfer the peer starts is only broadcast under
						// actionFileTransferPctom; any answer leaves through encodeMessage id
						// 1100.
						FileTransferMsgReq fileTransferMsgReq = (FileTransferMsgReq) MessagePack.unpack(unpackObject.getMsgBuf(), FileTransferMsgReq.class);
						if (context != null) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("fileTransferMsgReq", fileTransferMsgReq);
							intent.putExtras(bundle);
							intent.setAction(AppConstants.actionFileTransferPctom);
							context.sendBroadcast(intent);
						}
						break;
					// 文件传输
					case 1100:
						FileTransferMsgRsp fileTransferMsgRsp = (FileTransferMsgRsp) MessagePack.unpack(unpackObject.getMsgBuf(), FileTransferMsgRsp.class);
						if (context != null) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("fileTransferMsgRsp", fileTransferMsgRsp);
							intent.putExtras(bundle);
							intent.setAction(AppConstants.actionFileTransferRsp);
							context.sendBroadcast(intent);
						}
						break;
					// 上传ftp文件    手机上传来返回的
					case 1027:
						// Upload progress is broadcast under actionUploadPercent for whichever
						// receiver shows it.
						UploadFtpFileRsp uploadFtpFileRsp = (UploadFtpFileRsp) MessagePack.unpack(unpackObject.getMsgBuf(), UploadFtpFileRsp.class);
						if (context != null) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("uploadFtpFileRsp", uploadFtpFileRsp);
							intent.putExtras(bundle);
							intent.setAction(AppConstants.actionUploadPercent);
							context.sendBroadcast(intent);
						}
						break;
					// post消息
					case 26:
						MessagePost messagePostReq = (MessagePost) MessagePack.unpack(unpackObject.getMsgBuf(), MessagePost.class);
						if (context != null) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("messagePost", messagePostReq);
							intent.putExtras(bundle);
							intent.setAction(AppConstants.actionMain);
							context.sendBroadcast(intent);
							// The same extras go out a second time under actionControlRes. new
							// Intent(intent) copies the first intent, so only the action differs.
							context.sendBroadcast(new Intent(intent).setAction(AppConstants.actionControlRes));
						}
						break;
					// 请求ftp信息，回复本机ftp地址和端口
					case 28:
						// Answered at once from this thread with id 1028. The reply echoes reqId
						// so the peer can match it, with retcode 0 and this device's FTP port and
						// address from FTPServerService.
						FtpInfoReq ftpInfoReq = (FtpInfoReq) MessagePack.unpack(unpackObject.getMsgBuf(), FtpInfoReq.class);
						FtpInfoRsp ftpInfoRsp = new FtpInfoRsp();
						ftpInfoRsp.setReqId(ftpInfoReq.getReqId());
						ftpInfoRsp.setRetcode(0);
						ftpInfoRsp.setFtpPort(FTPServerService.getPort());
						ftpInfoRsp.setFtpIp(FTPServerService.getLocalAddress().getHostAddress());
						encodeMessage(1028, ftpInfoRsp);
						break;
					// 选择分类
					case 1030:
						SelectClassifyRsp selectClassifyRsp = (SelectClassifyRsp) MessagePack.unpack(unpackObject.getMsgBuf(), SelectClassifyRsp.class);
						callback.onObjectResult(1030, selectClassifyRsp);
						break;
					// 添加分类
					case 1031:
						AddFolderClassifyRsp addFolderClassifyRsp = (AddFolderClassifyRsp) MessagePack.unpack(unpackObject.getMsgBuf(), AddFolderClassifyRsp.class);
						callback.onObjectResult(1031, addFolderClassifyRsp);
						break;
					// 删除分类
					case 1032:
						DELFolderClassifyRsp delFolderClassifyRsp = (DELFolderClassifyRsp) MessagePack.unpack(unpackObject.getMsgBuf(), DELFolderClassifyRsp.class);
						callback.onObjectResult(1032, delFolderClassifyRsp);
						break;
					// 备份手机图片
					case 1033:
						synchronized (this) {
							BackupPhonePhotoRsp backupPhonePhotoRsp = (BackupPhonePhotoRsp) MessagePack.unpack(unpackObject.getMsgBuf(), BackupPhonePhotoRsp.class);
							// A cancel or finish resets baseTaskCount and shows the notification;
							// ordinary progress replies are only broadcast.
							if(backupPhonePhotoRsp.getDownloadCount() == -1 || backupPhonePhotoRsp.getRetcode() == 9) {
								// 清除基数：取消(Retcode=9) or 完成(DownloadCount=-1)
								AppContext.baseTaskCount = 0;
								new NotificationHelper();
								NotificationHelper.show(context, null);
							}
							if(context != null) {
								Intent intent = new Intent();
								Bundle bundle = new Bundle();
								bundle.putSerializable("backupPhonePhotoRsp", backupPhonePhotoRsp);
								intent.putExtras(bundle);
								intent.setAction(AppConstants.actionBackupPhonePhotoRsp);
								context.sendBroadcast(intent);
							}
						}
						break;
					// 取消任务
					case 1034:
						CancelJobRsp cancelJobRsp = (CancelJobRsp) MessagePack.unpack(unpackObject.getMsgBuf(), CancelJobRsp.class);
						callback.onObjectResult(1034, cancelJobRsp);
						break;
					// 获取文件夹信息，筛选
					case 1035:
						DirInfoRsp dirInfoRsp = (DirInfoRsp) MessagePack.unpack(unpackObject.getMsgBuf(), DirInfoRsp.class);
						callback.onObjectResult(1035, dirInfoRsp);
						break;
					// 获取文件夹里的文件
					case 1036:
						FindFolderRsp findFolderClassifyRsp = (FindFolderRsp) MessagePack.unpack(unpackObject.getMsgBuf(), FindFolderRsp.class);
						callback.onObjectResult(1036, findFolderClassifyRsp);
						break;
					// 获取上传文件夹路径
					case 1038:
						UploadPathRsp uploadPathRsp = (UploadPathRsp) MessagePack.unpack(unpackObject.getMsgBuf(), UploadPathRsp.class);
						callback.onObjectResult(1038, uploadPathRsp);
						break;
					// 弹出认证界面
					case 1039:
						PopupAuthRsp popupAuthRsp = (PopupAuthRsp) MessagePack.unpack(unpackObject.getMsgBuf(), PopupAuthRsp.class);
						callback.onObjectResult(1039, popupAuthRsp);
						break;
					// wiFiManagerRsp页面列表页
					case 1040:
						WiFiManagerListRsp wiFiManagerListRsp = (WiFiManagerListRsp) MessagePack.unpack(unpackObject.getMsgBuf(), WiFiManagerListRsp.class);
						callback.onObjectResult(1040, wiFiManagerListRsp);
						break;
					// 网络速度推送
					case 1041:
						// Speed pushes arrive without a request and are only broadcast under
						// actionNetworkSpeed.
						WiFiManagerNetwordSpeedRsp wiFiManagerNetwordSpeedRsp = (WiFiManagerNetwordSpeedRsp) MessagePack.unpack(unpackObject.getMsgBuf(), WiFiManagerNetwordSpeedRsp.class);
						if (context != null) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putSerializable("wiFiManagerNetwordSpeedRsp", wiFiManagerNetwordSpeedRsp);
							intent.putExtras(bundle);
							intent.setAction(AppConstants.actionNetworkSpeed);
							context.sendBroadcast(intent);
						}
						break;
					// 更新设备信息
					case 1042:
						WiFiManagerUpdataRsp wiFiManagerUpdataRsp = (WiFiManagerUpdataRsp) MessagePack.unpack(unpackObject.getMsgBuf(), WiFiManagerUpdataRsp.class);
						callback.onObjectResult(1042, wiFiManagerUpdataRsp);
						break;
					// 取消授权
					case 37:
						// The peer revokes a device's authorisation. Devices in BaseActivity.tasks
						// are matched by the part of their id after the last "-": for "pc-12345"
						// that is "12345". An id without "-" is compared whole, since lastIndexOf
						// gives -1 and substring(0) keeps every character. Matches lose their key
						// and authorised flag, and the preference under the IMEI is overwritten;
						// without a context nothing changes.
						CancelDeviceAuthReq cancelDeviceAuthReq = (CancelDeviceAuthReq) MessagePack
								.unpack(unpackObject.getMsgBuf(), CancelDeviceAuthReq.class);
						if (context != null) {
							if (BaseActivity.tasks != null && BaseActivity.tasks.size() != 0) {
								for (Device device : BaseActivity.tasks) {
									if (cancelDeviceAuthReq.getDeviceIMEI().equals(
											device.getDeviceId().substring(device.getDeviceId().lastIndexOf("-") + 1))) {
										device.setAuthKey("");
										device.setAuthorized(false);
									}
								}
							}
							SharedPreferences settings = context.getSharedPreferences(AppConstants.PREFS_NAME,
									Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							editor.putString(cancelDeviceAuthReq.getDeviceIMEI(), "");
							editor.commit();
						}
						break;
					default:
						break;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Stores the address and port, opens a socket only when none exists, and creates each stream
	 * only when it is null, so a second call while connected reuses the live connection. Returns
	 * -1 when the socket or its streams cannot be obtained. On success it sets running and submits
	 * both threads to the executor again, on every call.
	 */
	public int connect(String addr, int port) {
		this.host = addr;
		this.port = port;
		if (socket == null) {
			connectSocket();
		}
		if (socket == null) {
			return -1;
		} else {
			try {
				if (dataInput == null) {
					dataInput = new DataInputStream(socket.getInputStream());
				}
				if (dataOutput == null) {
					dataOutput = new DataOutputStream(socket.getOutputStream());
				}
			} catch (IOException e) {
				e.printStackTrace();
				return -1;
			} catch (NullPointerException e) {
				e.printStackTrace();
				return -1;
			}
		}
		running = true;
		AppContext.executor.execute(sendThread);
		AppContext.executor.execute(receiveThread);
		return 0;
	}

	/**
	 * Failures are swallowed and leave socket null, which connect turns into -1.
	 */
	private void connectSocket() {
		try {
			this.socket = new Socket(this.host, this.port);
			socket.setKeepAlive(true);
		} catch (UnknownHostException e2) {
		} catch (IOException e1) {
		}
	}

	/**
	 * Writes the whole frame and flushes so it leaves at once. Returns 0 on success, and -1 when
	 * there is no output stream or the write throws.
	 */
	public int sendBytes(byte[] buf) {
		int result = -1;
		// 调用发送数据的方法
		if (this.dataOutput != null) {
			try {
				dataOutput.write(buf);
				dataOutput.flush();
				result = 0;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 消息接收循环
	 */
	public final void receiveLoop() {
		// Each run of the loop starts with a fresh Header.
		header = new Header();
		// 循环：读取数据并分发消息
		synchronized (this) {
			while (running) {
				try {
					// Pauses 20 ms before each read.
					Thread.sleep(20);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
				// Reads through a local copy so the closed-connection check can tell whether
				// dataInput was replaced in the meantime.
				DataInputStream in = dataInput;
				if (in == null) {
					// A cleared stream ends the loop but leaves running unchanged.
					return;
				}
				try {
					int ret = header.respFromBuffer(in);
					// 连接已关闭：清除连接，下次 connect 重新打开
					if (ret == -3) {
						// Teardown runs only while the stream that reported closing is still the
						// current one. It stops the loop, closes the socket, and drops both
						// streams so the next connect builds new ones. It also closes and forgets
						// every partly written upload file.
						if (in == dataInput) {
							running = false;
							socket.close();
							socket = null;
							dataInput = null;
							dataOutput = null;
							for (AppendFile openFile : uploadFiles.values()) {
								openFile.close();
							}
							uploadFiles.clear();
						}
						return;
					}
					// Only frames with the 0xAFAF marker and a body are counted. A length of 4
					// means nothing follows the two fixed shorts, so such frames, and those where
					// ret is 0 or -2, are counted but not dispatched.
					if (header.getCmd() == -20561 && header.getMsg() != null) {
						this.receivedBytes += 4 + header.getLength();
						if (ret != 0 && ret != -2 && header.getLength() != 4) {
							dispatchMessage(header.getMsg());
						}
					}
				} catch (Exception e) {
					// Any failure, including one thrown inside a listener during dispatch, reaches
					// the fallback listener as -1000 with a null result. The loop then goes on to
					// the next read.
					if (callback != null) {
						callback.onObjectResult(-1000, null);
					}
					e.printStackTrace();
				}
			}
		}
	}

	public final Socket getSocket() {
		return socket;
	}

	/**
	 * Drops the reference without closing the socket. connect opens a new socket only when this is
	 * null, and new streams only when those are null too, so a fresh connection also needs
	 * clearDataInput and clearDataOutput.
	 */
	public final void clearSocket() {
		this.socket = null;
	}

	public final DataInputStream getDataInput() {
		return dataInput;
	}

	public final void clearDataInput() {
		this.dataInput = null;
	}

	public final DataOutputStream getDataOutput() {
		return this.dataOutput;
	}

	public final void clearDataOutput() {
		this.dataOutput = null;
	}
}
