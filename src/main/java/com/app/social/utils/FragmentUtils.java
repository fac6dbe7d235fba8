/*
 * Replaces whatever fragment fills the content container with the given one.
 */
package com.app.social.utils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.social.R;

public class FragmentUtils {

    public static void show(AppCompatActivity activity, Fragment fragment) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment);
        // commit can throw, for example after the activity has saved its state. The error is
        // printed and the fragment is simply not shown.
        try {
            transaction.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
