/*
 * Loads all messages from DBManager.messageList() each time the view is created and shows them in
 * a ViewPager, one MessageFragment per page. The inner adapter sorts the list in place by premium
 * value, highest first. It then serializes each requested message to JSON for
 * MessageFragment.newInstance, so each page parses its own copy.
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

public class MessageLoaderFragment extends Fragment{

	private ViewPager mViewPager;

	private MessageCollectionPageAdapter mAdapter;

	private SyvivikInterstitialAd mInterstitial;

	public static MessageLoaderFragment newInstance() {

		MessageLoaderFragment fragment = new MessageLoaderFragment();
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

		// mViewPager is assigned in onCreateView, which runs before this, so the pager exists when
		// its child views are removed.
		mViewPager.removeAllViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		/* Load the messages */
		DBManager db = DBManager.getInstance(getActivity());

		// Read fresh on each onCreateView, so returning to this fragment rebuilds the pages from
		// the current database contents.
		final List<MessageUIModel> messages = db.messageList();

		/* For each message in the list create a child fragment that will link to a message fragment */
		View lview = inflater.inflate(R.layout.fragment_message_loader, container, false);

		// The child fragment manager makes the page fragments belong to this fragment rather than
		// to the activity.
		mAdapter = new MessageCollectionPageAdapter(getChildFragmentManager(), messages);

		mViewPager = (ViewPager) lview.findViewById(R.id.pager);

		mViewPager.setAdapter(mAdapter);

		return lview;

	}

	class MessageCollectionPageAdapter extends FragmentStatePagerAdapter {

		private List<MessageUIModel> messages;

		public MessageCollectionPageAdapter(FragmentManager fm, List<MessageUIModel> list) {
			super(fm);

			// The caller's list object is stored and then sorted in place, so the caller sees the
			// new order too.
			this.messages = list;

			/* Sort the list according to premium status */
			Collections.sort(list, new PremiumComparator());

		}

		@Override
		public Fragment getItem(int position) {

			MessageUIModel message = messages.get(position);
			Gson gson = new Gson();
			String jsonComment = gson.toJson(message);
			return MessageFragment.newInstance(jsonComment);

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

			// Descending by premium: with o1 at 2 and o2 at 0, this returns 0 - 2 = -2, so the
			// premium-2 message comes first; Collections.sort is stable, so equal values keep
			// their database order.
			return o2.getPremium() - o1.getPremium();

		}
	}
}
