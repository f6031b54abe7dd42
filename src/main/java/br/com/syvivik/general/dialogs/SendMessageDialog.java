/*
 * Lets the user type a message and queues it through DBManager.SendAction as a SendActionModel
 * with command "a". The type is "m" when no reference is set, or "c" with mRef as the reference. A
 * valid send shows a confirmation alert, and short text shows a toast. Apart from the typed text,
 * mRef is the only input, and it is carried through the saved-instance bundle.
 */
package br.com.syvivik.general.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import br.com.syvivik.general.db.DBManager;
import br.com.syvivik.general.model.AppUser;
import br.com.syvivik.general.model.SendActionModel;
import br.com.syvivik.terco.R;

public class SendMessageDialog extends DialogFragment {

    private AlertDialog mAlert;
    private AppUser mAppUser;

    /**
     * -1 means no reference; any other value makes the send type "c" with that ref.
     */
    private int mRef = -1;

    /**
     * Can be called after show(), because mRef is only read when the send button is pressed. It is
     * kept in the saved state, so a recreated dialog still comments on the same message.
     */
    public void setmRef(int mRef) {
        this.mRef = mRef;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the reference written in onSaveInstanceState; without saved state, the field
        // keeps its initializer or the value set before creation.
        if (savedInstanceState != null)
            mRef = savedInstanceState.getInt("mRef", -1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mRef", mRef);
    }

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        mAppUser = AppUser.getInstance(getActivity());

        final View view = getActivity().getLayoutInflater().inflate(R.layout.send_message_dialog, null);

        // Obtained once when the dialog is built and captured by the click listener.
        final DBManager db = DBManager.getInstance(getActivity());

        builder.setView(view)
                .setPositiveButton(R.string.intention_button_enviar, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String message = ((EditText) view.findViewById(R.id.send_msg_dialog_msg)).getText().toString();

                        // Minimum of seven characters: "hello" (5) is rejected, and "thank you"
                        // (9) is accepted.
                        if(message!=null && message.length()>=7){

                            /* A message without reference, or a comment on the referenced message */
                            SendActionModel model = new SendActionModel();
                            model.setActionCmd("a");
                            model.setMessage(message);
                            if(mRef == -1){
                                model.setType("m");
                            }else{
                                model.setType("c");
                                model.setRef(mRef);
                            }
                            // Success is shown as soon as this call returns; nothing here waits
                            // for a server reply.
                            db.SendAction(model);

                            AlertDialog.Builder builderOK = new AlertDialog.Builder(getActivity());

                            builderOK.setTitle(R.string.sending_intention_ok_title);

                            builderOK.setMessage(R.string.sending_intention_ok);

                            builderOK.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mAlert.dismiss();
                                }
                            });

                            // Kept in mAlert so the Ok listener can dismiss it.
                            mAlert = builderOK.create();
                            mAlert.show();

                        } else {

                            // The form closes anyway on the button click, so the typed text is
                            // lost and the dialog has to be opened again.
                            Toast.makeText(getActivity(),R.string.sending_intention_error,Toast.LENGTH_SHORT).show();

                        }

                    }
                })
                .setNegativeButton(R.string.sending_intention_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SendMessageDialog.this.dismiss();
                    }
                });

        return builder.create();
    }

}
