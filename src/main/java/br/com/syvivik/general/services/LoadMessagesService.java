/*
 * Background sync with the server. startActionLoadMessages queues the work, and onHandleWork sends
 * it to handleActionLoadMessages by its action string. That method deletes old local messages,
 * sends queued actions, fetches the general feed and then the user's own messages, and stores them
 * through DBManager. It then compares the database state before and after the fetch to decide
 * whether to post the new-comment and new-intention notifications. The Settings and TercoSettings
 * singletons supply the server URL and the notification switches, and the server's reply can
 * overwrite both the URL and other preferences.
 */
package br.com.syvivik.general.services;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;

import br.com.syvivik.general.db.DBManager;
import br.com.syvivik.general.model.ConfigJSonModel;
import br.com.syvivik.general.model.SyvivikMessageJSonModel;
import br.com.syvivik.general.model.SendActionModel;
import br.com.syvivik.general.network.NetworkConstants;
import br.com.syvivik.general.network.ServerTask;
import br.com.syvivik.general.settings.Settings;
import br.com.syvivik.terco.MainActivity;
import br.com.syvivik.terco.R;
import br.com.syvivik.terco.constants.TercoConstants;
import br.com.syvivik.terco.settings.TercoSettings;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.List;

/**
 * JobIntentService runs onHandleWork on a background thread, one queued work item at a time.
 */
public class LoadMessagesService extends JobIntentService {
    /**
     * Only intents carrying this action are processed; onHandleWork drops all others.
     */
    private static final String ACTION_LOAD_MESSAGES = "br.com.syvivik.general.action.LOAD_MESSAGES";

    /**
     * Both notifications are posted on this channel id; from Android 8 onward a notification on a
     * channel that has not been created is not shown.
     */
    private static final String CHANNEL_ID_PRAYER_REQUEST = "prayer_request_channel";

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // The constant is on the left so that a null action simply fails the match.
            if (ACTION_LOAD_MESSAGES.equals(action)) {
                handleActionLoadMessages();
            }
        }
    }

    /**
     * Queues the work that loads the messages from the server.
     *
     * @see JobIntentService
     */
    public static void startActionLoadMessages(Context context) {
        Intent intent = new Intent(context, LoadMessagesService.class);
        intent.setAction(ACTION_LOAD_MESSAGES);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // JobIntentService needs the same job id on every enqueue for a given service class, so
        // this 1 must stay constant.
        enqueueWork(context, LoadMessagesService.class, 1, intent);
    }

    /**
     * Sends the pending actions, loads the messages and notifies about new
     * intentions and comments.
     */
    private void handleActionLoadMessages() {
        Settings mSettings = Settings.getInstance(getApplicationContext());
        TercoSettings mTercoSettings = TercoSettings.getInstance(getApplicationContext());
        // The URL is read once per run, so a new URL stored from this run's response is used only
        // on the next run.
        String mServerURL = mSettings.getmServerURL() + NetworkConstants.ACTION_PHP;
        String mMyMessages;

        //responses
        String mResponse;
        SyvivikMessageJSonModel mMessageAndComments;
        SyvivikMessageJSonModel mMyMessageAndComments = null;
        List<Integer> mCommentsIdsBefore;
        List<Integer> mCommentsIdsAfter;

        Gson mGson;
        // Counts the comments matched before the first new one; the count is passed to the
        // new-comment notification.
        int mCommentPosition = 0;
        boolean mHasNewComment = false;

        //last id
        int mLastId = -1;

        DBManager mDBManager = DBManager.getInstance(getApplicationContext());

        ServerTask mServerTask = new ServerTask(getApplicationContext(), null, mServerURL);


        //delete old messages
        mDBManager.clearOldMessages();
        //SEND ACTIONS
        List<SendActionModel> mSendActions = mDBManager.getActions();

        // Actions are sent in the order getActions returns them; each is deleted only when
        // sendAction returns non-null, so a failed send stays queued for the next run.
        for (SendActionModel mAction : mSendActions) {
            mServerTask.setmMessage(mAction.getMessage());
            mServerTask.setmRef(mAction.getRef());
            if (mServerTask.sendAction(mAction.getActionCmd(), mAction.getType()) != null)
                mDBManager.deleteAction(mAction.getActionID());
        }

        // A null response ends the run: the feed is not parsed, the user's own messages are not
        // fetched, and no notification is posted.
        mResponse = mServerTask.loadMessages();
        if (mResponse != null) {
            mGson = new Gson();
            try {
                JsonReader lReader = new JsonReader(new StringReader(mResponse.trim()));
                // Trimming and lenient parsing accept loosely formed JSON; any parse failure
                // leaves the model null, which skips the database updates but still fetches the
                // user's own messages.
                lReader.setLenient(true);
                mMessageAndComments = mGson.fromJson(lReader, SyvivikMessageJSonModel.class);
            } catch (JsonSyntaxException lJSE) {
                mMessageAndComments = null;
            } catch (Exception lE) {
                mMessageAndComments = null;
            }
            // The last message ID is read before populateMessages, so the check at the end sees
            // whether the insert changed it.
            mLastId = mDBManager.getLastMessageID();

            if (mMessageAndComments != null) {
                mDBManager.populateMessages(mMessageAndComments.getMessages());
                mDBManager.populateComments(mMessageAndComments.getComments());
                mDBManager.populateLikes(mMessageAndComments.getLikes());
                // Each config goes through Settings.addConfig, which skips entries with an empty
                // name or value.
                for (ConfigJSonModel mConfig : mMessageAndComments.getConfigs()) {
                    mSettings.addConfig(mConfig);
                }
                // The stored server URL is replaced with whatever URL the response carries.
                mSettings.setmServerURL(mMessageAndComments.getServerURL());
            }
            // A snapshot of the user's latest comment IDs, taken before their own messages are
            // merged in.
            mCommentsIdsBefore = mDBManager.getAllMyLastCommentsId();
            mMyMessages = mServerTask.loadMyMessages();
            if (mMyMessages != null) {
                mGson = new Gson();
                try {
                    JsonReader lReader = new JsonReader(new StringReader(mMyMessages.trim()));
                    lReader.setLenient(true);
                    // Parse failures are swallowed and the model stays null, so the merge below is
                    // skipped.
                    mMyMessageAndComments = mGson.fromJson(lReader, SyvivikMessageJSonModel.class);
                } catch (Exception lE) {
                }

                if (mMyMessageAndComments != null) {
                    mDBManager.populateMyMessages(mMyMessageAndComments.getMessages());
                    mDBManager.populateMyComments(mMyMessageAndComments.getComments());
                    mDBManager.populateMyLikes(mMyMessageAndComments.getLikes());
                }
            }
            mCommentsIdsAfter = mDBManager.getAllMyLastCommentsId();
            if (!mCommentsIdsAfter.isEmpty()) {
                // Walks the new list in order: each ID already in the old snapshot adds one to the
                // position, and the first unknown ID sets the flag and stops. With old [5,7] and
                // new [5,7,9], the position is 2 and the flag is true. With an empty old snapshot,
                // the first ID counts as new at position 0.
                for (int mCommentId : mCommentsIdsAfter) {
                    if (mCommentsIdsBefore.contains(mCommentId) && !mCommentsIdsBefore.isEmpty()) {
                        mCommentPosition++;
                    } else {
                        mHasNewComment = true;
                        break;
                    }
                }
            }
            // A notification needs both the user's setting and a detected new comment.
            if (mTercoSettings.ismNotifyNewComment() && mHasNewComment) {
                createPrayerReceivedNotification(mCommentPosition);
            }
            // Any change in the last message ID triggers the notification, whether it went up or
            // down.
            if (mTercoSettings.ismNotifyIntentions() && mLastId != (mDBManager.getLastMessageID())) {
                createPrayerRequestNotification();
            }
        }
    }

    /**
     * Tapping the notification opens MainActivity with the intention action on top of its parent
     * stack, and the notification cancels itself.
     */
    private void createPrayerRequestNotification() {
        NotificationCompat.Builder mBuilderNotify = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID_PRAYER_REQUEST)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getText(R.string.intention_notification_title))
                .setStyle(new NotificationCompat.BigTextStyle())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        Intent mChat = new Intent(this, MainActivity.class);
        mChat.setAction(TercoConstants.ACTION_INTENTION_NOTIFICATION);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(mChat);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilderNotify.setContentIntent(resultPendingIntent);
        mBuilderNotify.setAutoCancel(true);
        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(getApplicationContext());
        // Id 1 differs from the new-comment id 2, so both can be shown together; posting again
        // with the same id replaces the earlier one.
        mNotificationManager.notify(1, mBuilderNotify.build());
    }

    /**
     * Built like the intention notification, but it also passes the comment position to
     * MainActivity as an extra.
     */
    private void createPrayerReceivedNotification(int pCommentPosition) {
        NotificationCompat.Builder mBuilderNewComment = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID_PRAYER_REQUEST)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getText(R.string.intention_new_comment_notification_title))
                .setStyle(new NotificationCompat.BigTextStyle())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        Intent mChat = new Intent(this, MainActivity.class);
        mChat.setAction(TercoConstants.ACTION_NEW_COMMENT_NOTIFICATION);
        mChat.putExtra(TercoConstants.INTENT_EXTRA_COMMENT_POSITION, pCommentPosition);
        TaskStackBuilder stackBuilderNewComment = TaskStackBuilder.create(this);
        stackBuilderNewComment.addParentStack(MainActivity.class);
        stackBuilderNewComment.addNextIntent(mChat);
        // FLAG_UPDATE_CURRENT makes a repeat post carry the new position extra instead of the old
        // one; the different actions keep this PendingIntent separate from the intention one.
        PendingIntent resultPendingIntentNewComment = stackBuilderNewComment.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilderNewComment.setContentIntent(resultPendingIntentNewComment);
        mBuilderNewComment.setAutoCancel(true);
        NotificationManagerCompat mNotificationManager = NotificationManagerCompat.from(getApplicationContext());
        mNotificationManager.notify(2, mBuilderNewComment.build());
    }

}
