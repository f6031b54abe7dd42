/*
 * Shows a consent prompt before account creation: the positive button opens the CreateUserDialog
 * form under the tag "CreateUser", and the negative button runs an empty listener, so the dialog
 * simply closes.
 */
package br.com.syvivik.general.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import br.com.syvivik.terco.R;

public class AccountAgreementDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Retaining the instance keeps this fragment object across configuration changes instead
        // of building a new one.
        setRetainInstance(true);

    }

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.dlg_agree_account_title);

        builder.setMessage(R.string.dlg_agree_account_text)
                .setPositiveButton(R.string.dlg_agree_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shown through the same fragment manager that hosts this dialog, so the
                        // form appears in the same place as the prompt the user just accepted.
                        new CreateUserDialog().show(getFragmentManager(),"CreateUser");
                    }
                })
                .setNegativeButton(R.string.dlg_agree_nok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        return builder.create();
    }
}
