package com.solmerix.wifi.audio;

/**
 * Receives what AudioRecorder records: each chunk of raw audio and the level of that chunk.
 */
public interface AudioDataListener {

	/** One chunk of 16-bit little-endian mono PCM at AudioRecorder.SAMPLE_RATE. */
	void sendData(byte[] data);

	/** The chunk's level: the mean absolute sample value, 0 to 32767. */
	void onVolumeChanged(int decibel);
}
