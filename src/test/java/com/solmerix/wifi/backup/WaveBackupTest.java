package com.solmerix.wifi.backup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.backup.WaveBackUpActivity;
import com.solmerix.wifi.service.FileTransferService;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Job: a shake starts the one-tap backup of the photos and videos not yet backed up. */
@RunWith(RobolectricTestRunner.class)
public class WaveBackupTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private SensorManager sensors;
	private Sensor accelerometer;

	@Before
	public void setUp() throws Exception {
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
	}

	@After
	public void tearDown() {
		DeviceState.reset();
	}

	private void shake() {
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 25f, 3f, 9.8f }).build());
	}

	@Test
	public void shakeBacksUpThePhotosAndVideos() throws Exception {
		Backup.start(tmp);
		File a = Backup.phoneFile("DCIM/Camera/a.jpg", 90000);
		File b = Backup.phoneFile("Pictures/b.png", 2000);
		File c = Backup.phoneFile("Movies/c.mp4", 30000);
		Backup.phoneFile("Docs/d.txt", 100);
		WaveBackUpActivity wave = Robolectric.buildActivity(WaveBackUpActivity.class).setup().get();
		final TextView folder = (TextView) wave.findViewById(R.id.upload_path_to_pc);
		Backup.waitFor(() -> folder.getText().toString().equals("备份目录:" + Backup.upload.getPath()));
		shake();
		Backup.arrives(a, "DCIM/Camera/a.jpg");
		Backup.arrives(b, "Pictures/b.png");
		Backup.arrives(c, "Movies/c.mp4");
		final TextView status = (TextView) wave.findViewById(R.id.text1);
		Backup.waitFor(() -> status.getText().toString().equals("备份完成"));
		assertEquals("成功备份3张照片", ((TextView) wave.findViewById(R.id.backup_time)).getText().toString());
		assertEquals(false, new File(Backup.upload, "Docs/d.txt").exists());
	}

	/** A closed wave screen no longer listens to the accelerometer. */
	@Test
	public void aClosedWaveScreenStopsListening() throws Exception {
		Backup.start(tmp);
		Robolectric.buildActivity(WaveBackUpActivity.class).setup().pause().stop().destroy();
		assertEquals(0, shadowOf(sensors).getListeners().size());
	}

	/** A tap on the ring pauses: what is in flight ends, the rest waits for the next shake, which sends only that. */
	@Test
	public void pauseLeavesTheRestForTheNextShake() throws Exception {
		Backup.start(tmp);
		File a = Backup.phoneFile("DCIM/Camera/a.jpg", 300000);
		File b = Backup.phoneFile("DCIM/Camera/b.jpg", 300000);
		File c = Backup.phoneFile("DCIM/Camera/c.jpg", 300000);
		WaveBackUpActivity wave = Robolectric.buildActivity(WaveBackUpActivity.class).setup().get();
		final TextView status = (TextView) wave.findViewById(R.id.text1);
		final TextView count = (TextView) wave.findViewById(R.id.backup_time);
		shake();
		Backup.waitFor(() -> count.getText().toString().equals("成功备份照片/视频:1/3"));
		wave.findViewById(R.id.roundProgressBar).performClick();
		assertEquals("已暂停", status.getText().toString());
		Backup.arrives(a, "DCIM/Camera/a.jpg");
		Backup.arrives(b, "DCIM/Camera/b.jpg");
		Backup.waitFor(() -> FileTransferService.fileQueue.isEmpty());
		assertEquals(false, new File(Backup.upload, "DCIM/Camera/c.jpg").exists());
		new File(Backup.upload, "DCIM/Camera/a.jpg").delete();
		shake();
		Backup.arrives(c, "DCIM/Camera/c.jpg");
		Backup.waitFor(() -> status.getText().toString().equals("备份完成"));
		assertEquals("成功备份1张照片", count.getText().toString());
		assertEquals(false, new File(Backup.upload, "DCIM/Camera/a.jpg").exists());
	}

	/** Without a link to the PC the backup stops with its error. */
	@Test
	public void withoutThePcTheBackupStopsWithItsError() throws Exception {
		Backup.phone = DeviceState.setUp();
		Backup.phoneFile("DCIM/Camera/a.jpg", 100);
		WaveBackUpActivity wave = Robolectric.buildActivity(WaveBackUpActivity.class).setup().get();
		Backup.waitFor(() -> "链接错误".equals(ShadowToast.getTextOfLatestToast()));
		shake();
		final TextView status = (TextView) wave.findViewById(R.id.text1);
		Backup.waitFor(() -> status.getText().toString().equals("已停止"));
		assertEquals("备份失败：无法连接电脑", ShadowToast.getTextOfLatestToast());
		assertEquals("备份失败：无法连接电脑", ((TextView) wave.findViewById(R.id.backup_time)).getText().toString());
	}
}
