/*
 * Live microphone-to-speaker loopback. The constructor builds an AudioRecord and an AudioTrack for
 * 11025 Hz stereo 16-bit PCM with their minimum buffer sizes, and it creates the recording
 * directory. recordAndPlayStart removes any file at the recording path, starts both devices and
 * runs a thread that copies blocks from the recorder to the track while the volatile isRecording
 * flag is set. recordAndPlayStop clears the flag, stops the recorder and pauses the track, and
 * stop() then releases both devices.
 */
package com.braletor.managersetting.ui;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import com.util.LogUtil;

import java.io.File;

public class AudioRecordController {

	private final boolean DEBUG = true;
	private static final String TAG = "AudioRecordController";

	private Context mContext;
	private final int FREQUENCY = 11025;
	private final int CUSTOM_FREQ_SOAP = 1;
	private final int OUT_FREQUENCY = 11025;
	private final int CHANNEL_CONTIGURATION = AudioFormat.CHANNEL_IN_STEREO;
	private final int AUDIO_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
	
	private String mRecordingDir = null;
	private String mRecordingFilePath = null;
	private File mRecordingFile = null; 

	private AudioRecord mAudioRecord = null; 
	private AudioTrack mAudioTrack = null;
	
	private AudioManager audioManager;
	private boolean isSpeaker = false;
	private volatile boolean isRecording = false, isPlaying = false;
		
	public AudioRecordController(Context context, String dirPath, String fileName) {
		mContext = context;
        mRecordingDir = dirPath;
		// Joined with no separator: dirPath "/rec/" and fileName "a.pcm" give "/rec/a.pcm", so
		// dirPath needs its trailing slash.
		mRecordingFilePath = mRecordingDir + fileName; 
		initAudioRecordControls();

        File file = new File(mRecordingDir);
        if(!file.exists())
        	file.mkdirs();
		
	}
	
	private void initAudioRecordControls() {
		int record_min = AudioRecord.getMinBufferSize(FREQUENCY, CHANNEL_CONTIGURATION, AUDIO_ENCODING);
		mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, FREQUENCY, CHANNEL_CONTIGURATION, AUDIO_ENCODING, record_min);
		int play_min = AudioTrack.getMinBufferSize(OUT_FREQUENCY, CHANNEL_CONTIGURATION, AUDIO_ENCODING);
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, OUT_FREQUENCY, CHANNEL_CONTIGURATION, AUDIO_ENCODING, play_min, AudioTrack.MODE_STREAM);
		audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
	}
	
	public void recordAndPlayStart() {
		// A second call while the loopback is running does nothing.
		if(!isRecording) {
			try {
				isRecording = true;
				
				mRecordingFile = new File(mRecordingFilePath);
				if(mRecordingFile.exists()) {
					FileDelete(mRecordingFile);
				} 
				// 녹음한 데이터를 바로 재생하는 스레드
				Thread recordingThread = new Thread() {
					public void run() {
						// 4096 shorts are 2048 stereo frames, about 0.19 s of sound at 11025 Hz,
						// per read.
						short[] data = new short[1024*4];
						while(isRecording) {
							int readCount = mAudioRecord.read(data, 0, data.length);
							mAudioTrack.write(data, 0, readCount);
						}
					}
				};
					
				// The reader starts once the mic records and the track plays, so each read
				// returns samples and not an error code.
				mAudioRecord.startRecording();
				mAudioTrack.play();

				recordingThread.start();
			} catch (RuntimeException e) {
				isRecording = false;
				LogUtil.errorLogInfo("", TAG, e);
			} catch (Exception e) {
				isRecording = false;
				LogUtil.errorLogInfo("", TAG, e);
			}
		}
	}
	
	public void recordAndPlayStop() {
		if(isRecording) {
			try {
				// Cleared first so the copy thread leaves its loop after its current read and
				// write.
				isRecording = false;
				
				mAudioRecord.stop();
				// The track is paused, not stopped or released, so the same track can play again
				// on the next start.
				mAudioTrack.pause();
	    	} catch (RuntimeException e) {
	    		LogUtil.errorLogInfo("", TAG, e);
	    	} catch (Exception e) {
	    		LogUtil.errorLogInfo("", TAG, e);
			}
		}
	}
	
	/**
	 * Ends the controller for good: the mic and the track are released after the loopback stops.
	 */
	public void stop() {
		recordAndPlayStop();
		mAudioRecord.release();
		mAudioTrack.release();
	}

	private synchronized void FileDelete(File aFile) {
		if(aFile != null && aFile.exists()) {
			aFile.delete();
		}
	}
}
