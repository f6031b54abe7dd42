/*
 * Records the user's own voice for one prayer and lets them listen to it, save it or discard it.
 * mStatus holds one of five values, and those values decide which of the four buttons are enabled.
 * Every click in onClick first calls the recorder or the player, then changes mStatus, then calls
 * updateStatus to redraw the buttons. The player's onCompletion callback also ends in
 * updateStatus. Each time the view is built, the status starts as IDLE, or as WAITING if a user
 * audio file already exists.
 */
package br.com.syvivik.terco;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import br.com.syvivik.general.audio.AudioPlayer;
import br.com.syvivik.general.audio.AudioRecorder;

public class MySoundPrayFragment extends TrackedFragment implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    /**
     * Bundle keys for newInstance. They are only read back in onCreate, so they only need to match
     * within this class.
     */
    private static final String ARG_PRAY_SOUND_FILE = "param1";
    private static final String ARG_PRAY_TEXT = "param2";

    /**
     * Transitions: IDLE, WAITING or SAVED go to RECORDING when recording starts. RECORDING goes to
     * WAITING on stop. WAITING goes to SAVED on save. WAITING or SAVED go to PLAYING when
     * listening starts. PLAYING goes to WAITING on stop or when playback completes. Discard goes
     * to IDLE.
     */
    private static final int STATUS_IDLE = 0;
    private static final int STATUS_RECORDING = 1;
    private static final int STATUS_WAITING = 2;
    private static final int STATUS_PLAYING = 3;
    private static final int STATUS_SAVED = 4;

    private Button mStopStartBtn;
    private Button mSaveBtn;
    private Button mPlayBtn;
    private Button mCancelBtn;

    private String mPraySoundFile;
    private String mPrayText;

    /**
     * The recorder is tied to mPraySoundFile. The player is given this fragment, which implements
     * MediaPlayer.OnCompletionListener.
     */
    private AudioRecorder mTercoRecorder;
    private AudioPlayer mTercoPlayer;

    private int mStatus;

    public MySoundPrayFragment() {
        // Required empty public constructor
    }

    /**
     * Both strings go into the fragment arguments, so onCreate can read them again if Android
     * recreates the fragment.
     */
    public static MySoundPrayFragment newInstance(String praySoundFile, String prayText) {
        MySoundPrayFragment fragment = new MySoundPrayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PRAY_SOUND_FILE, praySoundFile);
        args.putString(ARG_PRAY_TEXT, prayText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both fields stay null.
        if (getArguments() != null) {
            mPraySoundFile = getArguments().getString(ARG_PRAY_SOUND_FILE);
            mPrayText = getArguments().getString(ARG_PRAY_TEXT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_sound_pray, container, false);

        // The recorder, the player and the status are rebuilt every time the view is created, so
        // the screen always starts in a stopped state.
        mTercoRecorder = new AudioRecorder(getActivity(), mPraySoundFile);
        mTercoPlayer = new AudioPlayer(getActivity(), this);

        mStatus = STATUS_IDLE;

        // An existing user audio file starts the screen in WAITING, so it can be heard, saved or
        // discarded right away. Otherwise only recording is offered.
        if (mTercoRecorder.userAudioExists())
        {
            mStatus = STATUS_WAITING;
        }

        mStopStartBtn = (Button)rootView.findViewById(R.id.btnStartStop);
        mSaveBtn = (Button)rootView.findViewById(R.id.btnSave);
        mPlayBtn = (Button)rootView.findViewById(R.id.btnListen);
        mCancelBtn = (Button)rootView.findViewById(R.id.btnDiscard);

        mStopStartBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mPlayBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        TextView tvPray = (TextView)rootView.findViewById(R.id.tvPray);
        tvPray.setText(mPrayText);

        // This must run after all four buttons are looked up, because updateStatus touches every
        // one of them.
        updateStatus();

        return rootView;
    }

    /**
     * Leaving the screen ends any recording or playback; onCreateView builds a new recorder and
     * player.
     */
    @Override
    public void onDestroyView() {
        mTercoRecorder.stopRecord();
        mTercoPlayer.stop();
        super.onDestroyView();
    }

    /**
     * The Start/Stop button shows the stop image only while recording, and Listen shows it only
     * while playing. Save and Discard are enabled only in WAITING. A status value not listed here
     * leaves the buttons as they are.
     */
    private void updateStatus()
    {
        switch (mStatus)
        {
            case STATUS_IDLE:
                mStopStartBtn.setBackgroundResource(R.drawable.btn_record);
                mStopStartBtn.setEnabled(true);
                mPlayBtn.setBackgroundResource(R.drawable.btn_play);
                mPlayBtn.setEnabled(false);
                mSaveBtn.setEnabled(false);
                mCancelBtn.setEnabled(false);
                break;
            case STATUS_RECORDING:
                mStopStartBtn.setBackgroundResource(R.drawable.btn_stop);
                mStopStartBtn.setEnabled(true);
                mPlayBtn.setBackgroundResource(R.drawable.btn_play);
                mPlayBtn.setEnabled(false);
                mSaveBtn.setEnabled(false);
                mCancelBtn.setEnabled(false);
                break;
            case STATUS_SAVED:
                mStopStartBtn.setBackgroundResource(R.drawable.btn_record);
                mStopStartBtn.setEnabled(true);
                mPlayBtn.setBackgroundResource(R.drawable.btn_play);
                mPlayBtn.setEnabled(true);
                mSaveBtn.setEnabled(false);
                mCancelBtn.setEnabled(false);
                break;
            case STATUS_PLAYING:
                mStopStartBtn.setBackgroundResource(R.drawable.btn_record);
                mStopStartBtn.setEnabled(false);
                mPlayBtn.setBackgroundResource(R.drawable.btn_stop);
                mPlayBtn.setEnabled(true);
                mSaveBtn.setEnabled(false);
                mCancelBtn.setEnabled(false);
                break;
            case STATUS_WAITING:
                mStopStartBtn.setBackgroundResource(R.drawable.btn_record);
                mStopStartBtn.setEnabled(true);
                mPlayBtn.setBackgroundResource(R.drawable.btn_play);
                mPlayBtn.setEnabled(true);
                mSaveBtn.setEnabled(true);
                mCancelBtn.setEnabled(true);
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnStartStop)
        {
            // mStatus becomes RECORDING only if startRecord returns true, so a failed start leaves
            // the screen unchanged. This button is disabled while PLAYING, so that case is not
            // handled.
            if (mStatus == STATUS_IDLE || mStatus == STATUS_WAITING || mStatus == STATUS_SAVED)
            {
                if (mTercoRecorder.startRecord())
                    mStatus = STATUS_RECORDING;
            }
            else
            {
                if (mStatus == STATUS_RECORDING) {
                    // After recording stops, the new take is in WAITING: it can be played, saved
                    // or discarded.
                    mStatus = STATUS_WAITING;
                    mTercoRecorder.stopRecord();
                }
            }
        }
        else if (view.getId() == R.id.btnSave)
        {
            // Saving works only from WAITING. SAVED then disables Save and Discard until a new
            // recording or a playback moves the status back to WAITING.
            if (mStatus == STATUS_WAITING) {
                mStatus = STATUS_SAVED;
                mTercoRecorder.commitFile();
            }
        }
        else if (view.getId() == R.id.btnListen)
        {
            // Pressing Listen while PLAYING stops playback and returns to WAITING, even if
            // playback began from SAVED.
            if (mStatus == STATUS_WAITING || mStatus == STATUS_SAVED) {
                mStatus = STATUS_PLAYING;
                mTercoPlayer.play(mTercoRecorder.getFileName());
            }
            else
            {
                if (mStatus == STATUS_PLAYING) {
                    mStatus = STATUS_WAITING;
                    mTercoPlayer.stop();
                }
            }
        }
        else if (view.getId() == R.id.btnDiscard)
        {
            // Discard resets to IDLE without checking the status, but updateStatus enables this
            // button only in WAITING.
            mStatus = STATUS_IDLE;
            mTercoRecorder.discardFile();
        }

        // Every click path ends here, including ignored ones, so the buttons always match mStatus.
        updateStatus();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // A playback that runs to its end returns to WAITING, the same as pressing stop.
        mStatus = STATUS_WAITING;
        updateStatus();
    }
}
