/*
 * Collects name, city and email, pre-filled from the shared AppUser record, and on save sends an
 * account-creation request to the server. The Save handler checks field lengths, writes the values
 * into AppUser, starts ServerTask.createUserAsync and shows a progress dialog. The inner listener
 * receives the reply, dismisses the progress dialog and shows a result alert. On success it also
 * copies the server's user data back into AppUser. The dialog and the listener share mAppUser,
 * mContext, mProgressDialog and mAlert.
 */
package br.com.syvivik.general.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import br.com.syvivik.general.model.AppUser;
import br.com.syvivik.general.model.UserJSonModel;
import br.com.syvivik.general.network.NetworkConstants;
import br.com.syvivik.general.network.ServerTask;
import br.com.syvivik.general.settings.Settings;
import br.com.syvivik.terco.R;

import com.google.gson.Gson;

public class CreateUserDialog extends DialogFragment {

    /**
     * App-wide user record from AppUser.getInstance; the form writes to it on save, and the
     * listener writes to it again with the server's reply.
     */
    private AppUser mAppUser;
    private AlertDialog mAlert;
    private Context mContext;
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes while the form is open. mContext and
        // mProgressDialog still belong to the activity that sent the request, which a rotation may
        // destroy before the reply arrives.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Kept so the listener can build its alert after the request returns; the listener casts
        // it to LifecycleOwner, which a FragmentActivity is.
        mContext = getActivity();

        mAppUser = AppUser.getInstance(mContext);

        View view = getActivity().getLayoutInflater().inflate(R.layout.create_user_dialog, null);

        final EditText etName = (EditText) view.findViewById(R.id.send_msg_dialog_name);
        final EditText etCity = (EditText) view.findViewById(R.id.send_msg_dialog_city);
        final EditText etMail = (EditText) view.findViewById(R.id.send_msg_dialog_email);

        // Pre-filling from AppUser means reopening the form shows the values saved last time.
        etName.setText(mAppUser.getmName());
        etCity.setText(mAppUser.getmCity());
        etMail.setText(mAppUser.getmEmail());

        builder.setView(view)
                .setPositiveButton("Salvar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String name = etName.getText().toString();
                        String city = etCity.getText().toString();
                        String email = etMail.getText().toString();

                        if(name !=null && name.length() > 3 && city != null && city.length() > 3 && email != null && email.length() > 5){

                            /* Salve user data in App */
                            mAppUser.setmName(name);
                            mAppUser.setmCity(city);
                            mAppUser.setmEmail(email);

                            // ServerTask gets no form fields directly; the values are written to
                            // AppUser on the lines above before the task starts.
                            String url = Settings.getInstance(getActivity()).getmServerURL() + NetworkConstants.ACTION_PHP;
                            new ServerTask(getActivity(),new DialogSendMessageListener(),url).createUserAsync();

                            // The last two flags make the progress dialog indeterminate and
                            // cancelable; the listener dismisses it when the reply arrives.
                            mProgressDialog = ProgressDialog.show(
                                    getActivity(),
                                    getString(R.string.account_progress_save_title),
                                    getString(R.string.account_progress_save_text),
                                    true,true);

                        }else{

                            // Invalid input only shows a toast; the form still closes, because
                            // AlertDialog buttons dismiss the dialog on click.
                            Toast.makeText(mContext,R.string.account_dialog_save_error_text,Toast.LENGTH_SHORT).show();

                        }

                    }
                })
                .setNegativeButton(R.string.sending_intention_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CreateUserDialog.this.dismiss();
                    }
                });

        return builder.create();
    }

    /**
     * Callback handed to ServerTask; it receives a success flag and the raw response body, which
     * on success is parsed as a user JSON object.
     */
    class DialogSendMessageListener implements ServerTask.SendMessageListener {

        @Override
        public void onExecutionFinished(boolean success, String result) {

            // The activity that showed the progress dialog may be gone (rotated or closed). The
            // reply is still stored, but neither dialog is touched.
            boolean shown = mContext != null && ((LifecycleOwner) mContext).getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
            if (shown)
                mProgressDialog.dismiss();

            // With a null context nothing below runs, so neither AppUser nor any alert is updated.
            if(mContext != null) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

                if (success) {

                    // Gson maps the body onto UserJSonModel; only id, name, city and gender are
                    // copied back, so the email stays as typed in the form.
                    UserJSonModel user = new Gson().fromJson(result, UserJSonModel.class);

                    mAppUser.setmUserId(user.getUsr_id());
                    mAppUser.setmName(user.getUsr_name());
                    mAppUser.setmCity(user.getUsr_city());
                    mAppUser.setmGender(user.getUsr_gender());

                    builder.setTitle(R.string.account_dialog_save_ok_title);

                    builder.setMessage(R.string.account_dialog_save_ok_text);

                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mAlert.dismiss();
                        }
                    });

                } else {

                    builder.setTitle(R.string.account_dialog_save_error_title);

                    builder.setMessage(R.string.account_dialog_save_error_text_net);

                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mAlert.dismiss();
                        }
                    });

                }

                // The alert is created every time, so mAlert is set, but it is shown only while
                // the sending activity is not destroyed.
                mAlert = builder.create();
                if (shown)
                    mAlert.show();

            }

        }

    }

}
