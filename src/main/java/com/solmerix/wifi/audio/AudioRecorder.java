package com.solmerix.wifi.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records the microphone on its own thread and hands every chunk and its level to a listener
 * until stop is called.
 */
public class AudioRecorder {
	public static final int SAMPLE_RATE = 8000;

	/** The recording in progress; its thread ends once this is no longer it. */
	private volatile AudioRecord audioRecord;

	public synchronized void start(final AudioDataListener listener) {
		if (audioRecord != null) {
			return;
		}
		int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		if (bufferSize <= 0) {
			bufferSize = SAMPLE_RATE / 5;
		}
		final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		record.startRecording();
		audioRecord = record;
		final byte[] buffer = new byte[bufferSize];
		new Thread("AudioRecorder") {
			@Override
			public void run() {
				while (audioRecord == record) {
					int read = record.read(buffer, 0, buffer.length);
					if (read <= 0) {
						break;
					}
					byte[] data = new byte[read];
					System.arraycopy(buffer, 0, data, 0, read);
					long sum = 0;
					for (int i = 0; i + 1 < read; i += 2) {
						sum += Math.abs((short) ((buffer[i] & 0xFF) | (buffer[i + 1] << 8)));
					}
					listener.sendData(data);
					listener.onVolumeChanged(read < 2 ? 0 : (int) (sum / (read / 2)));
				}
				record.stop();
				record.release();
				synchronized (AudioRecorder.this) {
					if (audioRecord == record) {
						audioRecord = null;
					}
				}
			}
		}.start();
	}

	public synchronized void stop() {
		audioRecord = null;
	}
}
