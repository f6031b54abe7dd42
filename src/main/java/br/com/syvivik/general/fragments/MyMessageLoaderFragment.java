/*
 * Pages through the current user's messages from DBManager.myMessageList(), opening at a page
 * index given to newInstance. The inner adapter sorts the list in place by premium value, highest
 * first. Each page is a MessageFragment built from that message's JSON copy. The list and pager
 * are rebuilt on every onCreateView.
 */
package br.com.syvivik.general.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import br.com.syvivik.general.advertise.SyvivikInterstitialAd;
import br.com.syvivik.general.db.DBManager;
import br.com.syvivik.general.model.MessageUIModel;
import br.com.syvivik.terco.R;

import com.google.gson.Gson;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyMessageLoaderFragment extends Fragment{

	/**
	 * Starting page index, held only in this field and not in the arguments or saved state; a
	 * fragment created without newInstance starts at 0.
	 */
	private int mPosition;

	private ViewPager mViewPager;

	private MessageCollectionPageAdapter mAdapter;

	private SyvivikInterstitialAd mInterstitial;

	private void setPosition(int position) {
		mPosition = position;
	}

	public static MyMessageLoaderFragment newInstance(int position) {

		MyMessageLoaderFragment fragment = new MyMessageLoaderFragment();
		fragment.setPosition(position);
		return fragment;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		mInterstitial = SyvivikInterstitialAd.getInstance(getActivity());

		setHasOptionsMenu(false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		mViewPager.removeAllViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		/* Load the messages */
		DBManager db = DBManager.getInstance(getActivity());

		// Only the current user's messages are loaded, read again on each onCreateView.
		final List<MessageUIModel> messages = db.myMessageList();

		/* For each message in the list create a child fragment that will link to a message fragment */
		View view = inflater.inflate(R.layout.fragment_message_loader, container, false);

		// The adapter sorts before the pager uses it, so mPosition indexes the sorted order, not
		// the database order.
		mAdapter = new MessageCollectionPageAdapter(getChildFragmentManager(), messages);

		mViewPager = (ViewPager) view.findViewById(R.id.pager);

		mViewPager.setAdapter(mAdapter);

		// Smooth-scrolls to the requested page; ViewPager clamps an index past the last page to
		// the final page.
		mViewPager.setCurrentItem(mPosition,true);

		return view;

	}

	class MessageCollectionPageAdapter extends FragmentStatePagerAdapter {

		private List<MessageUIModel> messages;

		public MessageCollectionPageAdapter(FragmentManager fm, List<MessageUIModel> list) {
			super(fm);

			// Stores the caller's list itself; the sort below reorders it in place.
			messages = list;

			/* Sort the list according to premium status */
			Collections.sort(messages,new PremiumComparator());

		}

		@Override
		public Fragment getItem(int position) {

			MessageUIModel message = messages.get(position);
			Gson gson = new Gson();
			String jsonMessage = gson.toJson(message);

			// Called by FragmentStatePagerAdapter when it needs a page it does not hold; each new
			// page gets its own JSON copy of the message.
			return MessageFragment.newInstance(jsonMessage);

		}

		@Override
		public int getCount() {

			return messages.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// To refresh the fragment when notifydatasetchnaged is called
			return POSITION_NONE;
		}

		@Override
		public float getPageWidth(int position) {
			//Keeps a space on the side to indicate more pages
			return 0.9f;
		}

	}

	/* Compare MessageUIModel based on Premium property */
	class PremiumComparator implements Comparator<MessageUIModel> {
		@Override
		public int compare(MessageUIModel o1, MessageUIModel o2) {

			// Returns o2 minus o1, so higher premium sorts first: o1 at 0 and o2 at 1 gives 1,
			// placing o2 ahead.
			return o2.getPremium() - o1.getPremium();

		}
	}
}
