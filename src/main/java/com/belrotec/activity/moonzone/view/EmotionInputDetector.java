/*
 * Switches a comment box between the soft keyboard and an emotion panel. It is set up in a chain:
 * with, then setEmotionView, bindToEditText, bindToEmotionButton and finally build, which hides
 * the panel to start. Every handler uses the panel, and the button also uses the edit text, so
 * both must be set before the first click or back press. Only one of keyboard and panel shows at a
 * time.
 */
package com.belrotec.activity.moonzone.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Switches between the soft keyboard and the emotion panel of a comment box: the emotion button
 * shows or hides the panel, a touch on the text hides it, Back closes it first.
 */
public class EmotionInputDetector {
    private final InputMethodManager mInputManager;
    private View mEmotionLayout;
    private EditText mEditText;

    private EmotionInputDetector(Activity activity) {
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionInputDetector with(Activity activity) {
        return new EmotionInputDetector(activity);
    }

    public EmotionInputDetector setEmotionView(View emotionView) {
        mEmotionLayout = emotionView;
        return this;
    }

    /** The content above the box; it keeps its place, as the window resizes for the keyboard. */
    public EmotionInputDetector bindToContent(View contentView) {
        return this;
    }

    public EmotionInputDetector bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the text is left to bring up the keyboard by itself, so only the panel
                // needs hiding.
                mEmotionLayout.setVisibility(View.GONE);
            }
        });
        return this;
    }

    public EmotionInputDetector bindToEmotionButton(View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isShown is false when the panel or any of its ancestors is hidden.
                if (mEmotionLayout.isShown()) {
                    mEmotionLayout.setVisibility(View.GONE);
                    // The box needs focus before showSoftInput will open the keyboard on it.
                    mEditText.requestFocus();
                    mInputManager.showSoftInput(mEditText, 0);
                } else {
                    // The keyboard is hidden before the panel is shown, so the two don't take the
                    // screen at the same time.
                    mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                    mEmotionLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        return this;
    }

    public EmotionInputDetector build() {
        mEmotionLayout.setVisibility(View.GONE);
        return this;
    }

    /** Closes the emotion panel if it is open; true when Back was used for that. */
    public boolean interceptBackPress() {
        // Callers handle Back themselves when this returns false, so the first Back only closes
        // the panel.
        if (mEmotionLayout.isShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }
}
