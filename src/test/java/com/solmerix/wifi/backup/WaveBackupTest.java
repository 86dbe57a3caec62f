package com.solmerix.wifi.backup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.backup.WaveBackUpActivity;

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

@RunWith(RobolectricTestRunner.class)
public class WaveBackupTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private SensorManager sensors;
	private Sensor accelerometer;

	@Before
	public void setUp() throws Exception {
		Backup.start(tmp);
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
	}

	@After
	public void tearDown() throws Exception {
		Backup.stop();
	}

	private void shake() {
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 25f, 3f, 9.8f }).build());
	}

	@Test
	public void shakeBacksUpThePhotosAndVideos() throws Exception {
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
}
