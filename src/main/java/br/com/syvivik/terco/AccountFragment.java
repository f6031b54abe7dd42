/*
 * Shows a profile form filled from the shared AppUser. On save it validates the form, writes the
 * values back to AppUser and starts a server task that creates the user. The save button stays
 * disabled until the agreement checkbox is ticked. While the task runs a progress dialog is shown.
 * The inner listener closes it, copies the id, name and city from the JSON reply into AppUser on
 * success, and shows a success or network-error alert. mAlert holds whichever alert is current so
 * that its OK button can dismiss it.
 */
package br.com.syvivik.terco;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import br.com.syvivik.general.model.AppUser;
import br.com.syvivik.general.model.UserJSonModel;
import br.com.syvivik.general.network.NetworkConstants;
import br.com.syvivik.general.network.ServerTask;
import br.com.syvivik.general.settings.Settings;

import com.google.gson.Gson;

public class AccountFragment extends TrackedFragment implements View.OnClickListener {

    private EditText        mAccountName;
    private EditText        mAccountCity;
    private EditText        mAccountEmail;
    private Spinner         mAccountGender;
    private DatePicker      mAccountBirthday;
    private CheckBox        mAgreed;
    private Button          mSaveButton;
    private ProgressDialog  mProgressDialog;
    private AlertDialog     mAlert;
    /**
     * Obtained in onCreateView and used again by the save handler and the listener callback.
     */
    private AppUser         mAppUser;


    public static AccountFragment newInstance() { return new AccountFragment(); }

    public AccountFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        mSaveButton = (Button) view.findViewById(R.id.btAccountSave);
        // A fresh view always starts unchecked with save disabled, so agreement must be given
        // again each time the form is shown.
        mSaveButton.setEnabled(false);
        mSaveButton.setOnClickListener(this);
        mAccountName = (EditText) view.findViewById(R.id.etAccountName);
        mAccountCity = (EditText) view.findViewById(R.id.etAccountCity);
        mAccountEmail = (EditText) view.findViewById(R.id.etAccountEmail);
        mAccountGender = (Spinner) view.findViewById(R.id.spAccountGender);
        mAccountBirthday = (DatePicker) view.findViewById(R.id.dpAccountBirthday);

        mAgreed = (CheckBox) view.findViewById(R.id.cbAgreed);
        mAgreed.setChecked(false);
        mAgreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                if(cb.isChecked()) {
                    mSaveButton.setEnabled(true);
                }
                else {
                    mSaveButton.setEnabled(false);
                }
            }
        });


        mAppUser = AppUser.getInstance(getActivity().getApplicationContext());
        mAccountName.setText(mAppUser.getmName());
        mAccountCity.setText(mAppUser.getmCity());
        mAccountEmail.setText(mAppUser.getmEmail());
        // Gender is kept as the spinner position, matching getSelectedItemPosition on save.
        mAccountGender.setSelection(mAppUser.getmGender());
        // Both updateDate and getMonth use months 0 to 11, so AppUser holds zero-based months:
        // March round-trips as 2.
        mAccountBirthday.updateDate(mAppUser.getmBirthdayYear(), mAppUser.getmBirthdayMonth(), mAppUser.getmBirthdayDay());

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btAccountSave:{
                String name = mAccountName.getText().toString();
                String city = mAccountCity.getText().toString();
                String email = mAccountEmail.getText().toString();
                int gender = mAccountGender.getSelectedItemPosition();
                int day = mAccountBirthday.getDayOfMonth();
                int month = mAccountBirthday.getMonth();
                int year = mAccountBirthday.getYear();

                if (name.isEmpty() || city.isEmpty() || email.length() < 5) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.account_dialog_save_error_title);
                    builder.setMessage(R.string.account_dialog_save_error_text);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // mAlert is assigned just below, before the dialog is shown, so it
                            // refers to this dialog when OK is tapped.
                            mAlert.dismiss();
                        }
                    });
                    mAlert = builder.create();
                    mAlert.show();
                }
                else {
                    // AppUser is updated before the request starts, so it holds the typed values
                    // even if the server call later fails.
                    mAppUser.setmName(name);
                    mAppUser.setmCity(city);
                    mAppUser.setmEmail(email);
                    mAppUser.setmGender(gender);
                    mAppUser.setmBirthday(year, month, day);

                    // Create user
                    String url = Settings.getInstance(getActivity()).getmServerURL() + NetworkConstants.ACTION_PHP;
                    // The URL is the configured server address with the action path appended. The
                    // task reports back through DialogSendMessageListener.
                    new ServerTask(getActivity(), new DialogSendMessageListener(), url).createUserAsync();
                    // Indeterminate and cancelable by the user; onExecutionFinished also dismisses
                    // it.
                    mProgressDialog = ProgressDialog.show(getActivity(),
                            getText(R.string.account_progress_save_title),
                            getText(R.string.account_progress_save_text), true, true);
                }
                break;
            }
        }
    }

    class DialogSendMessageListener implements ServerTask.SendMessageListener {

        @Override
        public void onExecutionFinished(boolean result, String message) {
            // Dismissed first, unconditionally. Everything else runs only while the fragment still
            // has an activity, since getActivity returns null after detach.
            mProgressDialog.dismiss();
            FragmentActivity context = getActivity();
            if(context != null) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(context);

                if (result) {
                    // Only the id, name and city from the reply overwrite AppUser; email, gender
                    // and birthday keep what was typed.
                    UserJSonModel userJSonModel = new Gson().fromJson(message, UserJSonModel.class);
                    mAppUser.setmUserId(userJSonModel.getUsr_id());
                    mAppUser.setmName(userJSonModel.getUsr_name());
                    mAppUser.setmCity(userJSonModel.getUsr_city());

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

                mAlert = builder.create();
                mAlert.show();
            }
        }
    }


}
