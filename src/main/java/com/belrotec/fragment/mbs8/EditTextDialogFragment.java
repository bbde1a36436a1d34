/*
 * Shows a modal text-entry dialog and hands the typed text to the hosting context. The dialog's
 * title and an optional input type come from the argument bundle. onAttach captures the host as
 * the listener, and onCreateDialog builds the view and keeps its EditText. onClick reads that
 * EditText when the positive button is pressed.
 */
package com.belrotec.fragment.mbs8;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrotec.R;

public class EditTextDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Bundle key for a CharSequence shown in the layout's title TextView.
     */
    public static final String TITLE = "title";

    /**
     * Bundle key for an int passed to EditText.setInputType; if it is absent or negative, the
     * layout's own input type stays.
     */
    public static final String INPUT_TYPE = "inputType";

    private EditText mContent;
    private EditTextDialogListener mListener;


    /**
     * A null bundle leaves the fragment with no arguments set.
     */
    public static EditTextDialogFragment newInstance(Bundle args) {
        EditTextDialogFragment fragment = new EditTextDialogFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host Context must implement the listener; any other host fails at attach time
            // with a ClassCastException naming it.
            mListener = (EditTextDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " 必须实现 EditTextDialogListener 接口");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.mbs8_fragment_edit_text_dialog, null);
        mContent = (EditText) inflate.findViewById(R.id.id_et_content);
        TextView title = (TextView) inflate.findViewById(R.id.id_tv_title);
        Bundle args = getArguments();
        title.setText(args.getCharSequence(TITLE));
        // The -1 default marks a missing key, so the check below leaves the input type unchanged.
        int inputType = args.getInt(INPUT_TYPE, -1);
        if (inputType >= 0) {
            mContent.setInputType(inputType);
        }
        builder.setView(inflate).setPositiveButton("确定", this).setNegativeButton("取消", this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                // The text goes to the listener only on confirm; AlertDialog closes itself after a
                // button click.
                mListener.onEnter(mContent.getText().toString());

                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Cancel only closes the dialog, and the listener is not called.
                dismiss();
                break;
        }
    }

    public interface EditTextDialogListener {
        void onEnter(String content);
    }

}
