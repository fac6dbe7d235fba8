package com.app.social.fragments.popups;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.social.R;

/**
 * Progress dialog that shows one string resource. At most one is shown per FragmentManager, found
 * by its class-name tag.
 */
public class ProgressPopup extends DialogFragment
{

    protected static final String STRING_RES_ID = "STRING_RES_ID";
    private static ProgressPopup sDialog;

    @BindView(R.id.tv_text)
    TextView text;

    public static void show(FragmentManager manager, @StringRes int resourceId)
    {
        // If a popup is already under this tag the call does nothing, so repeated calls do not
        // stack dialogs; showNow adds it at once, so the next call finds it.
        if (manager.findFragmentByTag(ProgressPopup.class.getName()) != null)
            return;

        // sDialog keeps the latest instance so that dismissNow can close it without a
        // FragmentManager.
        sDialog = new ProgressPopup();
        Bundle args = new Bundle();
        args.putInt(STRING_RES_ID, resourceId);

        sDialog.setArguments(args);
        sDialog.showNow(manager, ProgressPopup.class.getName());
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // A popup recreated with its activity is the one that dismissNow must close.
        sDialog = this;
        Bundle args = getArguments();
        // The message travels in the arguments, so it is still there when the fragment is
        // recreated.
        int messageId = args.getInt(STRING_RES_ID);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_progress, null);
        ButterKnife.bind(this, view);

        text.setText(messageId);


        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setView(view);

        return dialog.show();
    }


    /**
     * Does nothing if show was never called.
     */
    public static void dismissNow()
    {
        if (sDialog != null) {
            sDialog.dismiss();
        }
    }

}
