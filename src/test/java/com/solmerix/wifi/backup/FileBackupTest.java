package com.solmerix.wifi.backup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.backup.FileBackupActivity;
import com.solmerix.wifi.activity.backup.PhoneOtherManagerActivity;
import com.solmerix.wifi.activity.constants.AppConstants;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.net.vo.FileTransferMsgReq;
import com.solmerix.wifi.net.vo.FileTransferMsgRsp;
import com.solmerix.wifi.service.FileTransferService;
import com.solmerix.wifi.testing.DeviceState;
import com.solmerix.wifi.ui.SettingActivityTest;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pc.PcCompanion;

/** Job: back up picked phone folders and files over the relayed channel (100/1100 and the data socket). */
@RunWith(RobolectricTestRunner.class)
public class FileBackupTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		Backup.start(tmp);
	}

	@After
	public void tearDown() {
		DeviceState.reset();
	}

	@Test
	public void pickedFolderAndFileArrive() throws Exception {
		File a = Backup.phoneFile("Docs/a.txt", 5000);
		File b = Backup.phoneFile("Docs/sub/b.bin", 40000);
		File n = Backup.phoneFile("notes.txt", 300);
		FileBackupActivity storages = Robolectric.buildActivity(FileBackupActivity.class).setup().get();
		ListView list = (ListView) storages.findViewById(R.id.file_list);
		shadowOf(list).performItemClick(0);
		PhoneOtherManagerActivity files = DeviceState.next(storages, PhoneOtherManagerActivity.class);
		ListView rows = (ListView) files.findViewById(R.id.sdcard_listview);
		DeviceState.row(rows, "Docs").findViewById(R.id.linear).performClick();
		DeviceState.row(rows, "notes.txt").findViewById(R.id.linear).performClick();
		files.findViewById(R.id.button_linear).performClick();
		Backup.arrives(a, "Docs/a.txt");
		Backup.arrives(b, "Docs/sub/b.bin");
		Backup.arrives(n, "notes.txt");
		Backup.waitFor(() -> FileTransferService.fileQueue.isEmpty());
	}

	/** Files are saved to the card; opened on the phone's own storage, the upload screens' back broadcast climbs no higher. */
	@Test
	@Config(application = SettingActivityTest.WithCard.class)
	public void theBackBroadcastStopsAtTheOpenedStorage() throws Exception {
		FileBackupActivity storages = Robolectric.buildActivity(FileBackupActivity.class).setup().get();
		int own = 0;
		while (!AppContext.storages.get(own).getPath().equals(Backup.phone.getPath())) {
			own++;
		}
		shadowOf((ListView) storages.findViewById(R.id.file_list)).performItemClick(own);
		PhoneOtherManagerActivity files = DeviceState.next(storages, PhoneOtherManagerActivity.class);
		files.sendBroadcast(new Intent(AppConstants.actionUploadFilePath));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Backup.phone.getPath(), PhoneOtherManagerActivity.currentPath);
	}

	/** A destroyed transfer service takes no more of the relayed channel's replies. */
	@Test
	public void aDestroyedTransferServiceLetsGoOfItsReplies() throws Exception {
		long before = replyReceivers();
		Robolectric.buildService(FileTransferService.class).create().destroy();
		assertEquals(before, replyReceivers());
	}

	private static long replyReceivers() {
		return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.filter(w -> w.intentFilter.hasAction(AppConstants.actionFileTransferRsp)).count();
	}

	/** A command the PC starts on the relayed channel (100) is answered (1100 "200") and breaks no transfer. */
	@Test
	public void aCommandThePcStartsIsAnsweredAndTheTransferGoesOn() throws Exception {
		File a = Backup.phoneFile("big.bin", 3000000);
		final String[] answer = new String[1];
		Backup.pc.on(1100, (s, buf) -> answer[0] = PcCompanion.read(buf, FileTransferMsgRsp.class).getRspCodeDesc());
		FileBackupActivity storages = Robolectric.buildActivity(FileBackupActivity.class).setup().get();
		shadowOf((ListView) storages.findViewById(R.id.file_list)).performItemClick(0);
		PhoneOtherManagerActivity files = DeviceState.next(storages, PhoneOtherManagerActivity.class);
		DeviceState.row((ListView) files.findViewById(R.id.sdcard_listview), "big.bin").findViewById(R.id.linear).performClick();
		files.findViewById(R.id.button_linear).performClick();
		Backup.waitFor(() -> !FileTransferService.fileQueue.isEmpty() && FileTransferService.fileQueue.get(0).getTransfer() != null);
		FileTransferMsgReq command = new FileTransferMsgReq();
		command.setFtpSessionId(77);
		command.setReqCmd("LIST /");
		Backup.pc.sessions.get(0).reply(100, command);
		Backup.waitFor(() -> "200".equals(answer[0]));
		Backup.arrives(a, "big.bin");
		Backup.waitFor(() -> FileTransferService.fileQueue.isEmpty());
	}
}
