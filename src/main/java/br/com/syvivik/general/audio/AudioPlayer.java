/*
 * Plays short sounds, from app resources or from a path, through one MediaPlayer. It does nothing
 * when the sound setting is off. Each play stops and frees the current player first, so only one
 * sound plays at a time. Pause, resume and stop act on whichever player is current, and getLength
 * gives the duration of the last sound started.
 */
package br.com.syvivik.general.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import br.com.syvivik.general.settings.Settings;

import java.io.File;

public class AudioPlayer {

	private MediaPlayer mMediaPlayer;
	private Context mContext;
	private boolean mEnableSound;
	private MediaPlayer.OnCompletionListener mListener;
	private int mDuration;

	public AudioPlayer(Context context, MediaPlayer.OnCompletionListener mListener) {
		mMediaPlayer = new MediaPlayer();
		mContext = context;
		// Read only here, so changing the setting affects only AudioPlayer objects made later.
		mEnableSound = Settings.getInstance(mContext).ismEnableSound();
		this.mListener = mListener;
		mDuration = 0;
	}

	public void play(int rawId) {
		if (mEnableSound) {
			stop();
			// An id of zero or less only stops the current sound without starting another.
			if (rawId > 0) {
				mMediaPlayer = MediaPlayer.create(mContext, rawId);
				mDuration = mMediaPlayer.getDuration();
				mMediaPlayer.start();
				if (mListener != null) {
					mMediaPlayer.setOnCompletionListener(mListener);
				}
			}
		}
	}

	public void play(String audioFile) {
		if (mEnableSound) {
			stop();
			try {
				// MediaPlayer.create returns null when it cannot open the source, so getDuration
				// then throws and the catch below runs.
				mMediaPlayer = MediaPlayer.create(mContext, Uri.parse(audioFile));
				mDuration = mMediaPlayer.getDuration();
				mMediaPlayer.start();
				if (mListener != null) {
					mMediaPlayer.setOnCompletionListener(mListener);
				}
			} catch (Exception e) {
				// The file could not be played, so it is removed
				File f = new File(audioFile);
				if(f.exists())
					f.delete();
			}
		}
	}

	public int getLength() {
		return mDuration;
	}

	public void stop() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.stop();
		}
		// This runs even when nothing is playing, so a paused or finished player is freed too.
		releasePlayer();
	}

	public void pause() {
		if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
		}
	}

	public void resume() {
		if (mMediaPlayer != null) {
			// After stop this does nothing, because stop leaves the player null.
			mMediaPlayer.start();
		}
	}

	public void releasePlayer() {
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
	}


}
