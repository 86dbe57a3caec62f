package com.solmerix.wifi.backup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.backup.ImageBackupActivity;
import com.solmerix.wifi.activity.backup.ImagechildBackupActivity;
import com.solmerix.wifi.service.UploadService;
import com.solmerix.wifi.testing.DeviceState;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job: back up photos picked in an album; the PC pulls each from the phone's FTP server (27, 1027). */
@RunWith(RobolectricTestRunner.class)
public class AlbumBackupTest {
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
	public void twoPickedAlbumPhotosArrive() throws Exception {
		File a = Backup.phoneFile("DCIM/Camera/a.jpg", 70000);
		File b = Backup.phoneFile("DCIM/Camera/b.jpg", 1200);
		Backup.phoneFile("DCIM/Camera/c.jpg", 10);
		ImageBackupActivity albums = Robolectric.buildActivity(ImageBackupActivity.class).setup().get();
		albums.startScan();
		final ListView list = (ListView) albums.findViewById(R.id.image_listview);
		Backup.waitFor(() -> list.getAdapter() != null && list.getCount() == 1);
		shadowOf(list).performItemClick(0);
		ImagechildBackupActivity photos = DeviceState.next(albums, ImagechildBackupActivity.class);
		GridView grid = (GridView) photos.findViewById(R.id.pic_grid);
		shadowOf(grid).populateItems();
		shadowOf(grid).performItemClick(0);
		shadowOf(grid).performItemClick(1);
		photos.findViewById(R.id.button_linear).performClick();
		Backup.arrives(a, "DCIM/Camera/a.jpg");
		Backup.arrives(b, "DCIM/Camera/b.jpg");
		assertEquals(false, new File(Backup.upload, "DCIM/Camera/c.jpg").exists());
		// each task leaves UploadService's queue when its 1027 says 100
		Backup.waitFor(() -> UploadService.uploadQueue.isEmpty());
	}
}
