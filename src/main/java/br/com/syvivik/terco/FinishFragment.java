/*
 * Shows the closing screen. The donor and premium buttons forward to the host activity through
 * OnFinishFragmentInteractionListener. The tweet button opens a tweet composer with a fixed text
 * and the app's store URL, built from its package name. The host must implement the listener,
 * which onAttach checks, and it is told onFinished every time the view is created.
 */
package br.com.syvivik.terco;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.net.MalformedURLException;
import java.net.URL;

public class FinishFragment extends TrackedFragment implements View.OnClickListener {

    private OnFinishFragmentInteractionListener mListener;

    public static FinishFragment newInstance() { return new FinishFragment(); }

    public FinishFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("FinishFragment", "onCreateView");

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_finish, container, false);

        Log.d("FinishFragment", "onCreateView-view inflated");

        view.findViewById(R.id.btnDonor).setOnClickListener(this);
        view.findViewById(R.id.btnPremium).setOnClickListener(this);

        view.findViewById(R.id.btnTweet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TweetComposer.Builder builder;
                try {
                    builder = new TweetComposer.Builder(getActivity())
                            .text(getString(R.string.twitter_finish))
                            .url(new URL("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName()));
                    builder.show();
                } catch (MalformedURLException e) {
                    // Reached only if the URL cannot be built; the composer is then not shown.
                    e.printStackTrace();
                }

            }
        });

        // onAttach runs before onCreateView, so mListener is set here. onFinished fires on each
        // view creation, not once per fragment.
        mListener.onFinished();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here with a ClassCastException
            // naming the activity, rather than later at first use.
            mListener = (OnFinishFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFinishFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the activity once detached.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDonor) {

            mListener.onBtnDonorClicked();

        } else if (v.getId() == R.id.btnPremium) {

            mListener.onBtnPremiumClicked();

        }
    }

    public interface OnFinishFragmentInteractionListener {

        void onBtnDonorClicked();

        void onBtnPremiumClicked();

        void onFinished();
    }

}
