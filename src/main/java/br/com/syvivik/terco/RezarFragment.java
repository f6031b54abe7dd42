/*
 * Leads the user through the rosary prayers, one screen per prayer. A TercoStateMachine, seeded
 * with the stored last day, reports each prayer through OnPrayChanged. OnPrayChanged builds a
 * PrayHelper to show the text and title and to play sound if enabled. With auto-pray on, it also
 * schedules a one-shot Timer for the prayer's duration. The timer thread posts to mHandler and the
 * Continue button advances directly, and both call nextPray and store the returned index in
 * TercoSettings. A result of -1 resets the index, increments the day and tells the host activity,
 * which is deferred to onResume if the fragment is paused.
 */
package br.com.syvivik.terco;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import br.com.syvivik.general.model.AppUser;
import br.com.syvivik.general.settings.Settings;
import br.com.syvivik.terco.controller.TercoStateMachine;
import br.com.syvivik.terco.controller.TercoStateMachineListener;
import br.com.syvivik.terco.helper.PrayHelper;
import br.com.syvivik.terco.model.interfaces.Pray;
import br.com.syvivik.terco.settings.TercoSettings;

import java.util.Timer;
import java.util.TimerTask;

/**
 * {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link RezarFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RezarFragment extends TrackedFragment implements View.OnClickListener, TercoStateMachineListener {
    /**
     * Set in onAttach and cleared in onDetach. The handler checks it for null because a timer
     * message can arrive after detach.
     */
    private OnRezarFragmentInteractionListener mListener;
    private PrayHelper mHelper;
    private TercoSettings mTercoSettings;
    private TercoStateMachine mTercoStateMachine;
    /**
     * These stay null until onCreateView runs. OnPrayChanged skips the display and scheduling
     * while either one is null.
     */
    private TextView tvTitle;
    private TextView tvPray;
    private boolean mAutoPray;
    private boolean mEnableSound;
    /**
     * This is set to true before any timer is cancelled, so a PrayTask already running on the
     * timer thread does not post. It is set back to false only after a new task is scheduled.
     */
    private boolean mIgnoreTimer;
    private String mLanguage;
    private boolean isPaused;
    /**
     * Set when the rosary finishes while paused. onResume then delivers onPrayFinished.
     */
    private boolean mNotifyFinish;
    private AlertDialog mAlert;
    /**
     * Seeds the state machine and is pre-incremented on completion. For example, day 3 becomes 4
     * in both this field and TercoSettings.
     */
    private int mLastDay;
    private Settings mSettings;

    public RezarFragment() {
        // Required empty public constructor
    }

    public static RezarFragment newInstance() {
        RezarFragment fragment = new RezarFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mTercoSettings = TercoSettings.getInstance(getActivity().getApplicationContext());
        mSettings = Settings.getInstance(getActivity().getApplicationContext());
        mLanguage = AppUser.getInstance(getActivity().getApplicationContext()).getmLanguage();

        // Portrait is locked while this fragment exists. onDestroy restores the unspecified
        // orientation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mAutoPray = mTercoSettings.ismAutoPray();
        mEnableSound = mSettings.ismEnableSound();
        boolean keepScreenOn = mSettings.ismKeepScreenOn();

        ((AppCompatActivity)getActivity()).getSupportActionBar().hide();
        mLastDay = mTercoSettings.getmLastDay();

        mTercoStateMachine = new TercoStateMachine(mLastDay);
        mTercoStateMachine.addTercoStateMachineListener(this);

        mNotifyFinish = false;

        // Created on the main thread in onCreate, so handleMessage runs there. This lets the
        // Timer's background thread advance the state machine and reach the listener.
        mHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg) {
                int lastPrayed = mTercoStateMachine.nextPray();

                // Storing 0 marks the rosary as complete, so the resume dialog in onCreate is not
                // offered next time.
                if (lastPrayed == -1) {
                    Log.d("RezarFragment-handler", "mTercoStateMachine.nextPray() == -1");
                    if (mListener != null) {
                        mTercoSettings.setmLastPrayed(0);
                        mTercoSettings.setmLastDay(++mLastDay);

                        if (!isPaused)
                            mListener.onPrayFinished();
                        else
                            mNotifyFinish = true;
                    }
                    else
                        Log.e("RezarFragment-handler", "mListener");
                }
                else
                    mTercoSettings.setmLastPrayed(lastPrayed);
            }
        };


        if (keepScreenOn)
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            else
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A nonzero stored index means an earlier session stopped partway, so the dialog offers to
        // continue from it. The negative button only dismisses, leaving the rosary at the start
        // set by startTerco.
        if (mTercoSettings.getmLastPrayed() != 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.continue_pray_title);
            builder.setMessage(R.string.continue_pray_text);
            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Drops the first prayer's timer and sound, as Continue does, then restores the
                    // stored index and calls nextPray to move on from it.
                    mIgnoreTimer = true;
                    if (mTimer != null)
                        mTimer.cancel();
                    if (mHelper != null)
                        mHelper.stopPray();
                    mTercoStateMachine.setmPrayIndex(mTercoSettings.getmLastPrayed());
                    mTercoStateMachine.nextPray();
                    mAlert.dismiss();
                }
            });
            builder.setNegativeButton(R.string.continue_pray_no_btn, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mAlert.dismiss();
                }
            });
            mAlert = builder.create();
            mAlert.show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        isPaused = false;

        // This delivers a finish that the handler reached while the fragment was paused.
        if (mNotifyFinish) {
            mListener.onPrayFinished();
            mNotifyFinish = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_rezar, container, false);
        rootView.findViewById(R.id.btnContinue).setOnClickListener(this);
        rootView.findViewById(R.id.btnRecord).setOnClickListener(this);

        // With sound disabled, recording is not offered.
        if (!mEnableSound)
            rootView.findViewById(R.id.btnRecord).setEnabled(false);

        tvPray = (TextView)rootView.findViewById(R.id.tvPray);
        tvTitle = (TextView)rootView.findViewById(R.id.tvTitulo);


        // This runs after tvPray and tvTitle are found, so the first prayer reported to
        // OnPrayChanged can be shown and timed.
        mTercoStateMachine.startTerco();

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface fails here, at attach time, rather than on
        // the first callback.
        if (context instanceof OnRezarFragmentInteractionListener) {
            mListener = (OnRezarFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnRezarFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        // Set before cancelling, so a PrayTask that is mid-run does not post a message after
        // destruction. The screen flag and orientation set in onCreate are then undone.
        mIgnoreTimer = true;

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        if (mHelper != null)
            mHelper.stopPray();

        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnContinue)
        {
            // Same cancel-first order as onDestroy, so the timer cannot advance the rosary a
            // second time after this manual advance.
            mIgnoreTimer = true;

            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }

            if (mEnableSound)
                mHelper.stopPray();

            int lastPrayed = mTercoStateMachine.nextPray();

            // Mirrors the handler's finish path, but without the pause check.
            if (lastPrayed == -1) {
                mTercoSettings.setmLastPrayed(0);
                mTercoSettings.setmLastDay(++mLastDay);
                mListener.onPrayFinished();
            }
            else
                mTercoSettings.setmLastPrayed(lastPrayed);
        }
        else if(v.getId() == R.id.btnRecord) {
            // Stops the timer and sound, then hands the host the current prayer's user sound path
            // and text. These are the same two values MySoundPrayFragment.newInstance accepts.
            mIgnoreTimer = true;

            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }

            if (mEnableSound)
                mHelper.stopPray();

            mListener.onRecordSound(mHelper.getUserSoundPath(), mHelper.getText());
        }
    }

    /**
     * Assigned in onCreate and used by PrayTask.
     */
    public Handler mHandler;
    /**
     * Runs once on the Timer's thread. It posts an empty message so the advance happens on the
     * handler's thread, then cancels and clears its own timer.
     */
    class PrayTask extends TimerTask {
        @Override
        public void run() {

            if (!mIgnoreTimer) {
                Log.d("RezarFragment-PrayTask", "mHandler.sendMessage");
                mHandler.sendMessage(Message.obtain());
                if (mTimer != null)
                    mTimer.cancel();
                mTimer = null;
            }
        }
    }
    private Timer mTimer;

    @Override
    public void OnPrayChanged(Pray pray) {
        FragmentActivity act = getActivity();

        Log.d("RezarFragment", "OnPrayChanged");

        if (act == null) {
            Log.e("RezarFragment", "OnPrayChanged-null context");
            return;
        }

        // Each prayer gets a new helper, which replaces the previous one used by Continue, Record
        // and onDestroy.
        mHelper = new PrayHelper(pray, mLanguage, act);

        if (mHelper != null && tvPray != null && tvTitle != null)
        {
            tvPray.setText(mHelper.getText());
            tvTitle.setText(mHelper.getTitle());

            if (mEnableSound)
                mHelper.playPray();

            if (mAutoPray) {
                Log.e("RezarFragment", "schedule task");
                mTimer = new Timer();
                // The duration is multiplied by 1000 because schedule takes milliseconds. For
                // example, 30 becomes 30000 ms.
                mTimer.schedule(new PrayTask(), mHelper.getDuration() * 1000);
                mIgnoreTimer = false;
            }
        }
    }

    public interface OnRezarFragmentInteractionListener {
        void onPrayFinished();
        void onRecordSound(String file, String text);
    }
}
