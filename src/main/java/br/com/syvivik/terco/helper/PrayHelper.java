/*
 * Wraps one Pray for display and playback. It resolves the prayer's title and text from string
 * resources looked up by name, and locates two m4a files named by soundFileName, a user recording
 * and a default one, in user/ and default/ folders that end in pPath under an app files directory.
 * Playback and duration prefer the user file and fall back to the default one. When no directory
 * is available, sound is disabled in Settings and both files are null. Playing a user file that
 * TercoSettings marks as pending also starts an upload carrying the user id and language.
 */
package br.com.syvivik.terco.helper;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.util.Log;

import br.com.syvivik.general.audio.AudioPlayer;
import br.com.syvivik.general.model.AppUser;
import br.com.syvivik.general.network.SendFileTask;
import br.com.syvivik.general.network.constants.HTTPConstants;
import br.com.syvivik.general.settings.Settings;
import br.com.syvivik.terco.model.interfaces.Pray;
import br.com.syvivik.terco.settings.TercoSettings;

import java.io.File;

public class PrayHelper implements MediaPlayer.OnCompletionListener {

	private Pray mPray;
	private File mUserFile;
	private File mDefaultFile;
	private AudioPlayer mTercoPlayer;
	private Settings mSettings;
	private Context mContext;
	private AppUser mAppUser;
	private TercoSettings mTSettings;
	
	public PrayHelper(Pray pPray, String pPath, Context pContext) {
		mPray = pPray;
		mContext = pContext;
		mSettings = Settings.getInstance(pContext);
		mAppUser = AppUser.getInstance(pContext);
		mTSettings = TercoSettings.getInstance(pContext);
		
		String aPath = null;
		String aPathDefault = null;
		// External storage is tried only when it is mounted. getExternalFilesDir can still return
		// null, so the internal files directory is the fallback in both branches.
		if (Environment.getExternalStorageState().equals (Environment.MEDIA_MOUNTED)) {
			// Use external files directory
			File aFile = pContext.getExternalFilesDir(null);
			if (aFile != null) {
				aPath = aFile.getAbsolutePath () + "/syvivik/audio/user/" + pPath + "/";
				aPathDefault = aFile.getAbsolutePath () + "/syvivik/audio/default/" + pPath + "/";
			}
			else {
				// Fall back to the internal files directory
				aFile = pContext.getFilesDir ();
				if (aFile != null) {
					aPath = aFile.getAbsolutePath () + "/syvivik/audio/user/" + pPath + "/";
					aPathDefault = aFile.getAbsolutePath () + "/syvivik/audio/default/" + pPath + "/";
				}
			}
		}
		else {
			// Fall back to the internal files directory
			File aFile = pContext.getFilesDir ();
			if (aFile != null) {
				aPath = aFile.getAbsolutePath () + "/syvivik/audio/user/" + pPath + "/";
				aPathDefault = aFile.getAbsolutePath () + "/syvivik/audio/default/" + pPath + "/";
			}
		}
		// Both paths are null only when neither files directory could be obtained.
		if ((aPath != null) && (aPathDefault != null)) {
			// Validate PATH's
			mUserFile = new File(aPath, mPray.soundFileName() + ".m4a");

			// Creates the folders ahead of time so recordings can later be written there. The
			// mkdirs result is ignored.
			if (!mUserFile.getParentFile().exists()) {
				mUserFile.getParentFile().mkdirs();
			}

			mDefaultFile = new File(aPathDefault, mPray.soundFileName() + ".m4a");
			
			if (!mDefaultFile.getParentFile().exists()) {
				mDefaultFile.getParentFile().mkdirs();
			}
		}
		else {
			// Turns sound off globally because this prayer has no place for its audio.
			mSettings.setEnableSound(false);
			mUserFile = null;
			mDefaultFile = null;
		}
		mTercoPlayer = new AudioPlayer(pContext, this);
	}

	public String getTitle() {
		// Looks up the resource id by its string name in the app's own package. When prayOrder is
		// positive, the string is used as a format pattern. For example, AveMaria(3) formats the
		// title with 3. Orders 0 and -1 return the string unformatted.
		int aStrResId = mContext.getResources().getIdentifier(mPray.prayTitleId(), "string", mContext.getPackageName());
		if (mPray.prayOrder() > 0) {
			return String.format(mContext.getString(aStrResId), mPray.prayOrder());
		}
		else {
			return mContext.getString(aStrResId);
		}
	}
	
	public String getText() {
		int aStrResId = mContext.getResources().getIdentifier(mPray.prayTextId(), "string", mContext.getPackageName());
		return mContext.getString(aStrResId);
	}
	
	public int getDuration() {
		int aReturnTime = 0;

		if ((mUserFile != null) && mUserFile.exists()) {
			// Adds 300 to the player's length and integer-divides by 1000. For example, 4750 gives
			// 5050 / 1000 = 5.
			aReturnTime = (300 + mTercoPlayer.getLength()) / 1000;
		}
		else if((mDefaultFile != null) && mDefaultFile.exists()) {
			aReturnTime = (300 + mTercoPlayer.getLength()) / 1000;
		}
		else aReturnTime = -1;
		
		// Covers a zero result and the -1 set when neither file exists. Both fall back to the
		// prayer's averageTime, for example 18 for AveMaria.
		if (aReturnTime <= 0) {
			aReturnTime = mPray.averageTime();
		}
		
		return aReturnTime;
	}
	
	public void playPray() {
		// Stops any current playback first, so a second playPray call does not overlap the
		// previous audio.
		mTercoPlayer.stop();
		if ((mUserFile != null) && mUserFile.exists()){
			// If mUserFile exists, use it
			mTercoPlayer.play(mUserFile.getAbsolutePath());

			// The pending flag is keyed by the file's absolute path.
			if (mTSettings.ismUserAudioPendingToSend(mUserFile.getAbsolutePath())) {
				// Upload the pending user audio to the server
				try {
					SendFileTask aSendFileTask = new SendFileTask(mUserFile.getAbsolutePath(), mSettings.getmServerURL() + "/apps/terco/MM_UploadAudio.php", new SendFileTask.SendFileTaskListener() {
						@Override
						public void onSendFileTaskResult(boolean pIsUploaded) {
							// The flag is cleared only when the upload reports success, so a
							// failed upload is attempted again on the next play.
							if (pIsUploaded) {
								// If Uploaded ok, set mUserAudioPendingToSend to false
								mTSettings.setmUserAudioPendingToSend(mUserFile.getAbsolutePath(), false);
							}
						}
					});
					aSendFileTask.addParameters(HTTPConstants.HTTP_POST_USER_ID, "" + mAppUser.getmUserId());
					aSendFileTask.addParameters(HTTPConstants.HTTP_POST_LANGUAGE, "" + mAppUser.getmLanguage());
					aSendFileTask.execute();
				} catch (Exception e) {
				}
			}
		}
		else if ((mDefaultFile != null) && mDefaultFile.exists()) {
			// If mUserFile not exists, use mDefaultFile 
			mTercoPlayer.play(mDefaultFile.getAbsolutePath());
		}
		
	}
	
	public String getUserSoundPath() {
		// Returns null when no storage directory was found in the constructor.
		if (mUserFile != null) return mUserFile.getAbsolutePath();
		else return null;
	}
	
	public String getDefaultSoundPath() {
		if (mDefaultFile != null) return mDefaultFile.getAbsolutePath();
		else return null;
	}
	
	public void stopPray() {
		mTercoPlayer.stop();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		this.stopPray();
    	Log.d("PrayHelper", "onCompletation");
    	
    	if (mp != null) {
    		Log.d("PrayHelper", "onCompletation-release");
    		mp.release(); // No more needed
    	}
	}	
	
}
