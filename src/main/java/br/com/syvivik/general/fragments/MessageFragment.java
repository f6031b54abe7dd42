/*
 * Shows one message as a list header, with author, date, city, like count, linkified text, and
 * comment and like buttons. Its comments are the list rows. The message arrives as JSON in the
 * arguments and is parsed into mMessage in onCreate, and onCreateView reads it, so a non-empty
 * JSON argument must be supplied. Comments, likes, deletes and reports are all sent as
 * SendActionModel objects through DBManager.SendAction. Delete and report come from a context menu
 * on the header or a comment row, and they also remove that item from the screen.
 */
package br.com.syvivik.general.fragments;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import br.com.syvivik.general.adapters.CommentAdapter;
import br.com.syvivik.general.advertise.SyvivikInterstitialAd;
import br.com.syvivik.general.db.DBManager;
import br.com.syvivik.general.dialogs.SendMessageDialog;
import br.com.syvivik.general.model.AppUser;
import br.com.syvivik.general.model.CommentJSonModel;
import br.com.syvivik.general.model.MessageUIModel;
import br.com.syvivik.general.model.SendActionModel;
import br.com.syvivik.general.settings.Settings;
import br.com.syvivik.terco.R;

import com.google.gson.Gson;

public class MessageFragment extends ListFragment {

    /**
     * Bundle key written by newInstance and read in onCreate.
     */
    public static final String ARG_MESSAGE_JSON = "param1";

    private AppUser mUser;

    private CommentAdapter mCommentAdapter;
    private SyvivikInterstitialAd mInterstitial;
    private MessageUIModel mMessage;

    private View mHeaderView;
    private ImageButton mBtComment, mBtLike;

    private Settings mSettings;

    public static MessageFragment newInstance(String json) {

        MessageFragment fragment = new MessageFragment();

        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE_JSON, json);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mInterstitial = SyvivikInterstitialAd.getInstance(getActivity());

        if (getArguments() != null) {
            /* Get the message from JSON */
            String jSonMessage = getArguments().getString(ARG_MESSAGE_JSON);
            if (jSonMessage != null && !jSonMessage.isEmpty()) {
                mMessage = new Gson().fromJson(jSonMessage, MessageUIModel.class);
            }
        }

        setHasOptionsMenu(true);

        mSettings = Settings.getInstance(getActivity());

        // Interstitial ads are enabled only for users who are neither premium users nor donors,
        // according to Settings.
        mInterstitial.setAdEnable(!mSettings.ismPremiumUser() && !mSettings.ismDonor());

    }

    @Override
    public void onCreateOptionsMenu (Menu menu, MenuInflater inflater) {

        // Clearing first drops items the host activity added, so the menu holds only
        // main_activity_actions.
        menu.clear();
        inflater.inflate(R.menu.main_activity_actions, menu);

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // The send item is made visible on every preparation, whatever its state in the menu
        // resource.
        menu.findItem(R.id.action_send_message).setVisible(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only action_send_message shows this dialog, and without a reference, so it posts a new
        // message of type "m".
        SendMessageDialog dialog = new SendMessageDialog();

        switch(item.getItemId()){

            case R.id.action_send_message:
                dialog.show(getChildFragmentManager(), "Mensagem");
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View lview = inflater.inflate(R.layout.fragment_message, container, false);

        // Inflated without a parent so onViewCreated can add it as a ListView header.
        mHeaderView = inflater.inflate(R.layout.message_row, null);

        /* Populates the fragment */
        TextView name = (TextView) mHeaderView.findViewById(R.id.msgName);
        name.setText(mMessage.getName());

        TextView date = (TextView) mHeaderView.findViewById(R.id.msgDate);
        date.setText(mMessage.getDate());

        TextView city = (TextView) mHeaderView.findViewById(R.id.msgCity);
        city.setText(mMessage.getCity());

        TextView avaliacao = (TextView) mHeaderView.findViewById(R.id.msgLike);
        // The empty-string prefix turns the numeric like count into text; an int passed directly
        // would be read as a string resource id.
        avaliacao.setText("" + mMessage.getLike());

        TextView message = (TextView) mHeaderView.findViewById(R.id.msgMessage);
        message.setText(mMessage.getMessage());
        Linkify.addLinks(message, Linkify.ALL);

        /* Load the buttons and set their functions */
        mBtComment = (ImageButton) mHeaderView.findViewById(R.id.btnComment);

        mBtComment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                /* Send comment */
                int id = mMessage.getMsg_id();

                SendMessageDialog dialog = new SendMessageDialog();
                dialog.show(getChildFragmentManager(),"Coment\u00e1rio");
                // The shown message's id becomes the reference, so the dialog sends type "c"
                // instead of "m".
                dialog.setmRef(id);

            }

        });

        mBtLike = (ImageButton) mHeaderView.findViewById(R.id.btnLike);

        mBtLike.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                /* Score the message in the server */
                int id = mMessage.getMsg_id();

                DBManager db = DBManager.getInstance(getActivity());

                SendActionModel like = new SendActionModel("a","l",id,"");
                db.SendAction(like);
                // Hiding the button after one send keeps this view from sending a second like.
                mBtLike.setVisibility(View.GONE);

            }

        });

        /* Load the comments */
        mCommentAdapter = null;

        // The adapter stays null for a message with no comments; the comment branch of the context
        // menu needs a row past the header, so it runs only when rows exist.
        if (mMessage.getComments().size() > 0) {
            mCommentAdapter = new CommentAdapter(getActivity(), R.layout.comment_row, mMessage.getComments());
        }

        mUser = AppUser.getInstance(getActivity());

        return lview;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The header is added before setListAdapter below, and only while the list has no adapter
        // yet.
        if(mHeaderView!=null &&  getListView().getAdapter()==null) {
            getListView().addHeaderView(mHeaderView);

            /* Register the header to context menu */
            registerForContextMenu(mHeaderView);
        }

        /* Adapter and context menu for the comments */
        setListAdapter(mCommentAdapter);

        // Registering the whole list makes a long press on the header or on any comment row open
        // the context menu.
        registerForContextMenu(getListView());

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.message_context_menu, menu);

        /* Enable only the author action */
        for (int i = 0; i < menu.size(); i++) {

            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menu.getItem(i).getMenuInfo();

            // Position 0 is the header, so comment rows sit one lower in the adapter: a long press
            // on position 3 reads comment index 2.
            if (info != null && info.position != 0) {

                /* With header we need to decrement index */
                CommentJSonModel comment = (CommentJSonModel) getListAdapter().getItem(info.position - 1);
                // Delete stays enabled only for the comment's author or for user id 28; report is
                // not disabled by this loop.
                if (mUser.getmUserId() != comment.getUsr_id() && mUser.getmUserId() != 28)
                    menu.findItem(R.id.action_delete).setEnabled(false);

            } else {

                if (mUser.getmUserId() != mMessage.getUsr_id() && mUser.getmUserId() != 28)
                    menu.findItem(R.id.action_delete).setEnabled(false);
            }

        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // The framework offers the context item to each attached fragment until one returns true;
        // only the visible page handles it, and the others return false.
        if (getUserVisibleHint()) {

            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

            SendActionModel action = new SendActionModel();

            // Get the id of the holding record
            int command_ref = -1;

            // A position above 0 targets a comment (type "c", ref from cmt_id); position 0 or
            // missing info targets the message itself (type "m", ref from msg_id).
            if (info != null && info.position > 0) {

                action.setType("c");

                // Se comentário
                CommentJSonModel comment = (CommentJSonModel) getListAdapter().getItem(info.position - 1);
                command_ref = comment.getCmt_id();

                /* Prepare the adapter to remove */
                mCommentAdapter.remove(comment);

            } else {

                action.setType("m");

                command_ref = mMessage.getMsg_id();

                // Acting on the message removes its header and clears the comment rows from this
                // page.
                getListView().removeHeaderView(mHeaderView);

                if (mCommentAdapter != null && !mCommentAdapter.isEmpty())
                    mCommentAdapter.clear();

            }

            // action_delete maps to command "d" and action_report to "r"; any other item goes to
            // the superclass.
            switch (item.getItemId()) {
                case R.id.action_delete:
                    action.setActionCmd("d");
                    break;
                case R.id.action_report:
                    action.setActionCmd("r");
                    break;
                default:
                    return super.onContextItemSelected(item);
            }

            action.setRef(command_ref);

            /* Send it to the server and delete the comment */
            DBManager db = DBManager.getInstance(getActivity());
            db.SendAction(action);

            // Refreshes the rows after the removal above; skipped when the adapter is null or now
            // empty.
            if (mCommentAdapter != null && !mCommentAdapter.isEmpty())
                mCommentAdapter.notifyDataSetChanged();

            return true;

        }

        return false;

    }
}
