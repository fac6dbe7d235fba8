/*
 * Shows an alert dialog with up to three buttons and passes a caller-supplied object to the
 * matching method of an OnPopupSelectListener. show is an instance method: it keeps the listener
 * and object in fields and retains the instance, while the title, message and labels go into the
 * arguments. onCreateDialog builds the dialog from those arguments with this as the handler for
 * every button, and onClick dispatches on the button id.
 */
package com.app.social.fragments.popups;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.app.social.interfaces.OnPopupSelectListener;

public class SimplePopupWithListener<T> extends DialogFragment implements DialogInterface.OnClickListener
{

    protected static final String TITLE_KEY = "TITLE_KEY";
    protected static final String MESSAGE_KEY = "MESSAGE_KEY";
    protected static final String POSITIVE_KEY = "POSITIVE_KEY";
    protected static final String NEGATIVE_KEY = "NEGATIVE_KEY";
    protected static final String NEUTRAL_KEY = "NEUTRAL_KEY";

    /**
     * If the instance is rebuilt rather than retained, both fields are null, and clicks only close
     * the dialog.
     */
    private OnPopupSelectListener<T> listener;
    private T object;


    /**
     * An instance method: call it on a fresh instance. Listener and object are plain fields, not
     * arguments, kept with the retained instance.
     */
    public void show(FragmentManager fm, String title, String message,
                     String positiveButton, String negativeButton, String neutralButton,
                     OnPopupSelectListener<T> listener, T object)
    {
        // If a popup is already shown, this instance is never shown and its fields stay unset.
        if (fm.findFragmentByTag(SimplePopupWithListener.class.getName()) != null)
            return;

        // Stored before show, so both are set before any click can arrive. The instance is kept
        // when the activity is recreated, so they still answer the buttons.
        this.listener = listener;
        this.object = object;
        setRetainInstance(true);

        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(MESSAGE_KEY, message);
        args.putString(POSITIVE_KEY, positiveButton);
        args.putString(NEGATIVE_KEY, negativeButton);
        args.putString(NEUTRAL_KEY, neutralButton);

        this.setArguments(args);
        this.show(fm, SimplePopupWithListener.class.getName());
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle args = this.getArguments();
        String title = args.getString(TITLE_KEY);
        String message = args.getString(MESSAGE_KEY);
        String positiveButton = args.getString(POSITIVE_KEY);
        String negativeButton = args.getString(NEGATIVE_KEY);
        String neutralButton = args.getString(NEUTRAL_KEY);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        dialog.setMessage(message);
        // Unlike the neutral and negative buttons, the positive button is added without checking
        // its label.
        dialog.setPositiveButton(positiveButton, this);

        if (!TextUtils.isEmpty(neutralButton)) {
            dialog.setNeutralButton(neutralButton, this);
        }

        if (!TextUtils.isEmpty(negativeButton)) {
            dialog.setNegativeButton(negativeButton, this);
        }

        return dialog.show();
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Every case checks the listener because it may be null. AlertDialog also closes the
        // dialog after this call for each button.
        switch (i) {
            case AlertDialog.BUTTON_POSITIVE:
                if (listener != null) {
                    listener.onPositive(object);
                }
                break;
            case AlertDialog.BUTTON_NEGATIVE:
                if (listener != null) {
                    listener.onNegative(object);
                }
                break;
            case AlertDialog.BUTTON_NEUTRAL:
                if (listener != null) {
                    listener.onNeutral(object);
                }
                break;
        }
    }

}
