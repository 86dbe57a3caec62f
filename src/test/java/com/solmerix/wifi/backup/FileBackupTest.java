package com.solmerix.wifi.backup;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.backup.FileBackupActivity;
import com.solmerix.wifi.activity.backup.PhoneOtherManagerActivity;
import com.solmerix.wifi.application.AppContext;
import com.solmerix.wifi.service.FileTransferService;
import com.solmerix.wifi.util.filecategories.PathStore;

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

@RunWith(RobolectricTestRunner.class)
public class FileBackupTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		Backup.start(tmp);
		AppContext.storages = new PathStore(RuntimeEnvironment.getApplication()).getPaths();
	}

	@After
	public void tearDown() throws Exception {
		Backup.stop();
	}

	private static View row(final ListView list, final String name) throws Exception {
		final View[] found = new View[1];
		Backup.waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				TextView t = (TextView) list.getChildAt(i).findViewById(R.id.textview);
				if (t != null && name.equals(t.getText().toString())) {
					found[0] = list.getChildAt(i);
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void pickedFolderAndFileArrive() throws Exception {
		File a = Backup.phoneFile("Docs/a.txt", 5000);
		File b = Backup.phoneFile("Docs/sub/b.bin", 40000);
		File n = Backup.phoneFile("notes.txt", 300);
		FileBackupActivity storages = Robolectric.buildActivity(FileBackupActivity.class).setup().get();
		ListView list = (ListView) storages.findViewById(R.id.file_list);
		shadowOf(list).performItemClick(0);
		PhoneOtherManagerActivity files = Backup.next(storages, PhoneOtherManagerActivity.class);
		ListView rows = (ListView) files.findViewById(R.id.sdcard_listview);
		row(rows, "Docs").findViewById(R.id.linear).performClick();
		row(rows, "notes.txt").findViewById(R.id.linear).performClick();
		files.findViewById(R.id.button_linear).performClick();
		Backup.arrives(a, "Docs/a.txt");
		Backup.arrives(b, "Docs/sub/b.bin");
		Backup.arrives(n, "notes.txt");
		Backup.waitFor(() -> FileTransferService.fileQueue.isEmpty());
	}
}
