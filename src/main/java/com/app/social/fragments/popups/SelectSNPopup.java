/*
 * Shows a dialog with one SocNetView for each given social network, laid out in a FlowLayout.
 * Tapping a network passes it to the listener and closes the dialog. show keeps the dialog and
 * listener in static fields and puts the list into the arguments, and onCreateDialog builds the
 * views from those arguments. dismissNow clears the listener and dismisses. Because the fields are
 * static, only the most recent popup is tracked.
 */
package com.app.social.fragments.popups;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.social.R;
import com.app.social.enums.SocialNetwork;
import com.app.social.interfaces.OnSelectSocNetListener;
import com.app.social.widgets.SocNetView;

import java.util.ArrayList;

import org.apmem.tools.layouts.FlowLayout;

public class SelectSNPopup extends DialogFragment
{

    protected static final String SN_KEY = "SN_KEY";

    private static SelectSNPopup sDialog;
    /**
     * Kept statically, not in the arguments, so it is not restored with the fragment; dismissNow
     * sets it to null.
     */
    private static OnSelectSocNetListener sListener;

    @BindView(R.id.fl_container)
    FlowLayout sn_container;

    public static void show(FragmentManager manager, ArrayList<SocialNetwork> sn_list, OnSelectSocNetListener listener)
    {
        // A popup already shown under this tag makes the call do nothing, and the new listener is
        // not stored.
        if (manager.findFragmentByTag(SelectSNPopup.class.getName()) != null)
            return;

        sDialog = new SelectSNPopup();
        sListener = listener;

        Bundle args = new Bundle();
        // Stored as Serializable, so the list comes back with the arguments when the dialog is
        // recreated.
        args.putSerializable(SN_KEY, sn_list);

        sDialog.setArguments(args);
        sDialog.show(manager, SelectSNPopup.class.getName());
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // A popup recreated with its activity is the one that dismissNow must close.
        sDialog = this;
        Bundle bundle = getArguments();
        ArrayList<SocialNetwork> snlist = (ArrayList<SocialNetwork>) bundle.getSerializable(SN_KEY);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_select_social_network, null);
        ButterKnife.bind(this, view);

        for (final SocialNetwork network : snlist) {
            SocNetView socNetView = new SocNetView(getContext(), network);
            socNetView.setOnClickListener(v -> {
                // Read at click time, so after dismissNow has cleared it, a late tap calls no
                // listener.
                OnSelectSocNetListener listener = sListener;
                if (listener != null) {
                    listener.onSelect(network);
                }
                dismissNow();
            });
            sn_container.addView(socNetView);
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(R.string.select_sn);
        dialog.setView(view);

        return dialog.show();
    }


    public static void dismissNow()
    {
        if (sDialog != null) {
            // Cleared before dismissing, so no further tap can reach the old listener.
            sListener = null;
            sDialog.dismiss();
        }
    }

}
