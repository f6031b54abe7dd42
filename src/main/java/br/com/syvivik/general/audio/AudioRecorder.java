/*
 * Records from the microphone as AAC in MPEG-4 into a temporary file, then either moves it to the
 * target path or deletes it. The calls are meant to come in this order: startRecord, stopRecord,
 * then commitFile or discardFile. The last two also store in TercoSettings whether the target file
 * is waiting to be sent. isCommited decides which path getFileName returns. userAudioExists sets
 * it when a target file from an earlier session is already there.
 */
package br.com.syvivik.general.audio;

import android.content.Context;
import android.media.MediaRecorder;

import br.com.syvivik.terco.settings.TercoSettings;

import java.io.File;

public class AudioRecorder {

	private MediaRecorder mMediaRecorder;
	private Context mContext;
	File mOutputFile;
	File mTempOutputFile;
	private boolean isCommited;

	private TercoSettings mTSettings;

	public AudioRecorder(Context context, String file) {
		this.mContext = context;
		// The temporary path is fixed rather than taken from file, so every instance records to
		// the same place.
		mTempOutputFile = new File(mContext.getExternalFilesDir(null).getAbsolutePath()
				+ "/temp_audio.m4a");
		mOutputFile = new File(file);
		isCommited = false;

		mTSettings = TercoSettings.getInstance(mContext);
	}

	public boolean startRecord() {
		boolean ret = false;
		// A new take stays uncommitted until commitFile, so meanwhile getFileName points at the
		// temporary file.
		isCommited = false;
		try {
			mMediaRecorder = new MediaRecorder();
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mMediaRecorder.setOutputFile(mTempOutputFile.getAbsolutePath());

			if (mMediaRecorder != null) {
				mMediaRecorder.prepare();
				mMediaRecorder.start();
				ret = true;
			}
		} catch (Exception e) {
			// A failed start releases the recorder, so stopRecord finds none.
			if (mMediaRecorder != null)
				mMediaRecorder.release();
			mMediaRecorder = null;
		}
		return ret;
	}

	public void stopRecord() {
		if (mMediaRecorder != null) {
			try {
				mMediaRecorder.stop();
			} catch (RuntimeException e) {
				// stop() throws when nothing was recorded yet; the recorder is released all the same.
			}
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
	}

	public void discardFile() {
		mTempOutputFile.delete();
		mOutputFile.delete();
		mTSettings.setmUserAudioPendingToSend(mOutputFile.getAbsolutePath(), false);
	}

	public void commitFile() {
		isCommited = true;
		// renameTo moves the new take onto the target path and replaces any earlier file there.
		mTempOutputFile.renameTo(mOutputFile);
		mTSettings.setmUserAudioPendingToSend(mOutputFile.getAbsolutePath(), true);
	}

	public String getFileName() {

		String ret = mTempOutputFile.getAbsolutePath();

		if (isCommited)
			ret = mOutputFile.getAbsolutePath();

		return ret;

	}

	public boolean userAudioExists() {
		boolean ret = false;
		// A file of 1000 bytes or less counts as no recording. A bigger file marks the recorder
		// committed, so getFileName then returns the target path.
		if (mOutputFile.exists() && mOutputFile.length() > 1000) {
			ret = true;
			isCommited = true;

		}
		return ret;
	}

}
