/*
 * A dialog fragment that wraps an indeterminate ProgressDialog. It must be created with an
 * arguments bundle, since onCreateDialog reads its message from there; a missing "noti_text" key
 * leaves the dialog without a message.
 */
package app.editor.common.ui.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A progress dialog the user cannot cancel, showing the argument "noti_text" as its message.
 */
public class ProgressDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before onCreateDialog runs, so neither the back key nor a touch outside
        // dismisses the dialog.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setIndeterminate(true);
        dialog.setMessage(getArguments().getString("noti_text"));
        return dialog;
    }
}
