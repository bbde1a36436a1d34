/*
 * Shows a dialog with one text box and passes the trimmed text to the host activity when the
 * positive button is pressed. newInstance stores the title and hint in the arguments, and
 * onCreateDialog reads them back when the dialog is built. The negative button has no listener, so
 * it only closes the dialog.
 */
package com.belrotec.activity.mbs8.Fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;

/**
 * Asks for a custom colour or size (title and hint from newInstance) and hands the text to the host
 * activity, which implements OnFragmentInteractionListener.
 */
public class Mbs8ProductSpecsFragment extends DialogFragment implements DialogInterface.OnClickListener {
    private static final String TITLE = "title";
    private static final String HINT = "hint";
    private EditText mContent;

    public static Mbs8ProductSpecsFragment newInstance(String title, String hint) {
        Mbs8ProductSpecsFragment fragment = new Mbs8ProductSpecsFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(HINT, hint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A new box is made every time the dialog is built, and onClick reads this same field, so
        // the text always comes from the dialog on screen.
        mContent = new EditText(getActivity());
        mContent.setHint(getArguments().getString(HINT));
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(TITLE))
                .setView(mContent)
                .setPositiveButton("确定", this)
                .setNegativeButton("取消", null)
                .create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A host that does not implement the listener gets nothing. The text is trimmed, so "  red
        // " arrives as "red", and an empty box arrives as an empty string, not null.
        if (getActivity() instanceof OnFragmentInteractionListener) {
            ((OnFragmentInteractionListener) getActivity()).onFragmentInteraction(mContent.getText().toString().trim());
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(String content);
    }
}
