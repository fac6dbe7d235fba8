/*
 * Shows a message dialog with an optional title, negative button and text field, and reports
 * clicks as Bus events carrying the caller's request code. show puts every setting into the
 * arguments, and onCreateDialog rebuilds the dialog from them. onStart routes the positive button
 * to executePositiveClick, which posts ClickPositiveEvent with the typed text and dismisses.
 * onClick posts ClickNegativeEvent for the negative button.
 */
package com.app.social.fragments.popups;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.app.social.event.ClickNegativeEvent;
import com.app.social.event.ClickPositiveEvent;
import com.app.social.utils.AndroidUtils;
import com.app.social.utils.Bus;

public class SimplePopup extends DialogFragment implements DialogInterface.OnClickListener
{

    protected static final String REQUEST_CODE_KEY = "REQUEST_CODE_KEY";

    protected static final String TITLE_KEY = "TITLE_KEY";
    protected static final String MESSAGE_KEY = "MESSAGE_KEY";
    protected static final String POSITIVE_KEY = "POSITIVE_KEY";
    protected static final String NEGATIVE_KEY = "NEGATIVE_KEY";
    protected static final String WITH_EDIT_KEY = "WITH_EDIT_KEY";

    /**
     * Created only when withEdit is true. It stays null otherwise, so the positive event carries
     * null text.
     */
    protected EditText mEditText;
    /**
     * Read back from the arguments in onCreateDialog, so the code is still present after the
     * fragment is recreated.
     */
    protected int mRequestCode;


    public static void show(FragmentManager fm, int requestCode, String title, String message,
                            String positiveButton, String negativeButton)
    {
        // The same as the full overload, but with no text field.
        show(fm, requestCode, title, message, positiveButton, negativeButton, false);
    }


    public static void show(FragmentManager fm, int requestCode, String title, String message,
                            String positiveButton, String negativeButton, boolean withEdit)
    {
        // Only one SimplePopup is shown at a time: a call made while one is showing is ignored,
        // whatever its request code.
        if (fm.findFragmentByTag(SimplePopup.class.getName()) != null)
            return;

        SimplePopup dialog = new SimplePopup();

        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(MESSAGE_KEY, message);
        args.putString(POSITIVE_KEY, positiveButton);
        args.putString(NEGATIVE_KEY, negativeButton);
        args.putBoolean(WITH_EDIT_KEY, withEdit);
        args.putInt(REQUEST_CODE_KEY, requestCode);

        dialog.setArguments(args);
        dialog.show(fm, SimplePopup.class.getName());
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle args = getArguments();
        String title = args.getString(TITLE_KEY);
        String message = args.getString(MESSAGE_KEY);
        String positiveButton = args.getString(POSITIVE_KEY);
        String negativeButton = args.getString(NEGATIVE_KEY);
        boolean withEdit = args.getBoolean(WITH_EDIT_KEY);
        mRequestCode = args.getInt(REQUEST_CODE_KEY);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }

        dialog.setMessage(message);
        // No listener is set here; the click goes to the handler installed in onStart.
        dialog.setPositiveButton(positiveButton, null);

        if (!TextUtils.isEmpty(negativeButton)) {
            // With an empty label, no negative button is added and no ClickNegativeEvent can be
            // sent.
            dialog.setNegativeButton(negativeButton, this);
        }

        if (withEdit) {
            mEditText = new EditText(getActivity());
            dialog.setView(mEditText);
        }

        return dialog.show();
    }


    @Override
    public void onStart()
    { // replace the default click listener so the positive button does not dismiss the dialog by itself
        super.onStart();
        // The button can be looked up here because onCreateDialog already showed the dialog.
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveButton.setOnClickListener(v -> executePositiveClick());
        }
    }


    protected void executePositiveClick()
    {
        String editText = null;
        if (mEditText != null) {
            editText = mEditText.getText().toString();
            // The keyboard is hidden before dismiss, while the text field is still attached.
            AndroidUtils.hideKeyboard(getActivity(), mEditText);
        }
        // editText is null when there is no text field, so receivers can tell that case from an
        // empty entry.
        Bus.event(new ClickPositiveEvent(mRequestCode, editText));
        dismiss();
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
        switch (i) {
            // Only the negative button is routed here. AlertDialog also dismisses the dialog after
            // this call by default.
            case AlertDialog.BUTTON_NEGATIVE:
                Bus.event(new ClickNegativeEvent(mRequestCode));
                break;
        }
    }

}
