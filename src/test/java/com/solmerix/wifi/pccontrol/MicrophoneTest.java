package com.solmerix.wifi.pccontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.solmerix.wifi.R;
import com.solmerix.wifi.activity.pccontrol.MicroroPhoneManagerActivity;
import com.solmerix.wifi.testing.DeviceState;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Job 7: the phone's microphone streams to the port the PC gives, with its level shown. */
@RunWith(RobolectricTestRunner.class)
public class MicrophoneTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		Control.start(tmp);
		ReflectionHelpers.setStaticField(MicroroPhoneManagerActivity.class, "micOn", false);
		// The microphone hears a loud tone, then quiet.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			int calls;

			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				short level = (short) (calls++ < 20 ? 12000 : 100);
				for (int i = offset; i + 1 < offset + size; i += 2) {
					short s = (i / 2 % 16 < 8) ? level : (short) -level;
					data[i] = (byte) s;
					data[i + 1] = (byte) (s >> 8);
				}
				try {
					Thread.sleep(20);
				} catch (InterruptedException e) {
				}
				return size;
			}
		});
	}

	@After
	public void tearDown() {
		ShadowAudioRecord.clearSource();
		DeviceState.reset();
	}

	private static int icon(MicroroPhoneManagerActivity mic) {
		return shadowOf(((ImageView) mic.findViewById(R.id.start_image)).getBackground()).getCreatedFromResId();
	}

	@Test
	public void theMicrophonesAudioReachesThePc() throws Exception {
		ActivityController<MicroroPhoneManagerActivity> page = Robolectric.buildActivity(MicroroPhoneManagerActivity.class).setup();
		MicroroPhoneManagerActivity mic = page.get();
		DeviceState.await(() -> (int) ReflectionHelpers.getField(mic, "port") != 0);
		mic.findViewById(R.id.circle_linear).performClick();
		Control.printed("bytes of audio received");
		DeviceState.await(() -> icon(mic) == R.drawable.microrophont_button_6);
		mic.findViewById(R.id.circle_linear).performClick();
		DeviceState.await(() -> icon(mic) == R.drawable.microrophont_button_0);
		page.pause().stop().destroy();
		Control.printed("microphone: stream closed after");
	}

	/** The PC hangs up the audio while the phone records: recording stops and the button is off again. */
	@Test
	public void aHangUpFromThePcEndsTheRecording() throws Exception {
		ServerSocket audio = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		MicroroPhoneManagerActivity mic = Robolectric.buildActivity(MicroroPhoneManagerActivity.class).setup().get();
		DeviceState.await(() -> (int) ReflectionHelpers.getField(mic, "port") != 0);
		ReflectionHelpers.setField(mic, "port", audio.getLocalPort());
		mic.findViewById(R.id.circle_linear).performClick();
		audio.accept().close();
		DeviceState.await(() -> mic.findViewById(R.id.textview).getVisibility() == View.VISIBLE);
		assertEquals(false, ReflectionHelpers.getStaticField(MicroroPhoneManagerActivity.class, "micOn"));
		assertEquals(R.drawable.microrophont_button_0, icon(mic));
		audio.close();
	}

	@Test
	public void withoutAPortFromThePcItTellsOfAProblem() throws Exception {
		Control.pc.on(26, (s, buf) -> { });
		MicroroPhoneManagerActivity mic = Robolectric.buildActivity(MicroroPhoneManagerActivity.class).setup().get();
		mic.findViewById(R.id.circle_linear).performClick();
		DeviceState.await(() -> "打开麦克风出现问题".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.microrophont_button_0, icon(mic));
		assertEquals(false, ReflectionHelpers.getStaticField(MicroroPhoneManagerActivity.class, "micOn"));
	}
}
