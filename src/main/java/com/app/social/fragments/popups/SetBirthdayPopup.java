/*
 * Asks for a birthday in a dialog that cannot be canceled, masking input as DD/MM/YYYY. A text
 * watcher parses the digits, clamps them to a real date, writes it into cal and sets isDateOk. The
 * confirm button then either stores cal's millis in StateHolder and runs BirthdayAdHelper.setup,
 * or shows an error toast. Analytics events record the showing and each confirm outcome.
 */
package com.app.social.fragments.popups;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.social.R;
import com.app.social.utils.BirthdayAdHelper;
import com.app.social.utils.StateHolder;
import com.app.social.utils.Toasts;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Calendar;

public class SetBirthdayPopup extends DialogFragment {

    private Calendar cal;

    @BindView(R.id.et_set_birthday)
    EditText etSetBirthdayTv;

    @BindView(R.id.tv_birthday_confirm)
    TextView tvBirthdayConfirm;

    /**
     * True only while all eight digits are entered; the watcher recomputes it on every edit.
     */
    private boolean isDateOk = false;


    public SetBirthdayPopup() {
        // cal starts at the current time. The watcher overwrites its day, month and year, and
        // confirm stores its time in millis.
        this.cal = Calendar.getInstance();
    }

    public static SetBirthdayPopup show(FragmentManager manager) {
        // Returns null when a popup is already shown under this tag, so callers must check the
        // result.
        if (manager.findFragmentByTag(SetBirthdayPopup.class.getName()) != null)
            return null;

        SetBirthdayPopup dialog = new SetBirthdayPopup();
        dialog.show(manager, SetBirthdayPopup.class.getName());
        return dialog;
    }

    /**
     * Returns the popup under the class-name tag, or null when none is attached.
     */
    public static SetBirthdayPopup get(FragmentManager manager) {
        return (SetBirthdayPopup) manager.findFragmentByTag(SetBirthdayPopup.class.getName());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // fa is also used by the confirm listener to log which outcome the tap had.
        FirebaseAnalytics fa = FirebaseAnalytics.getInstance(getContext());
        fa.logEvent("ShowBirthdayDialog", null);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_set_birthday, null);
        ButterKnife.bind(this, view);

        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setView(view);

        tvBirthdayConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDateOk) {
                    fa.logEvent("BirthdayConfirmed", null);

                    long birthdayUTS = cal.getTimeInMillis();
                    // The value is stored under USER_BIRTHDAY before BirthdayAdHelper.setup is
                    // called.
                    StateHolder.get(getContext()).saveLong(StateHolder.USER_BIRTHDAY, birthdayUTS);
                    BirthdayAdHelper.setup(getContext());
                    dismiss();
                } else {
                    fa.logEvent("BirthdayWrong", null);
                    Toasts.show(getContext(), R.string.birthday_wrong_date);
                }
            }
        });

        AlertDialog alertDialog = dialog.show();
        // Together these stop back presses and outside taps from closing the dialog. The
        // fragment's flag is the one it applies to the dialog when shown.
        alertDialog.setCanceledOnTouchOutside(false);
        setCancelable(false);


        // formats the typed digits as DD/MM/YYYY and fills the rest with the placeholder mask
        TextWatcher tw = new TextWatcher() {
            // The last text the watcher set itself. The setText call below fires onTextChanged
            // again, and this comparison stops that call from reformatting.
            private String current = "";
            // Mask letters that fill the places not yet typed, one for each of the eight digits.
            private String ddmmyyyy = "DDMMYYYY";

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.toString().equals(current)) {
                    // Keeps only digits and dots, which removes the slashes and mask letters added
                    // earlier.
                    String clean = s.toString().replaceAll("[^\\d.]", "");
                    String cleanC = current.replaceAll("[^\\d.]", "");

                    int cl = clean.length();
                    // The cursor goes after the typed digits plus one for each slash they pass: 2
                    // digits give 3, 5 give 7, and 6 or more give 8.
                    int sel = cl;
                    for (int i = 2; i <= cl && i < 6; i += 2) {
                        sel++;
                    }

                    // If the digits did not change, for example when a slash was deleted, the
                    // cursor is moved back one place.
                    if (clean.equals(cleanC))
                        sel--;

                    String clean2;
                    if (clean.length() < 8) {
                        // Pads with the rest of the mask: typed 123 becomes 123MYYYY, shown as
                        // 12/3M/YYYY.
                        clean = clean + ddmmyyyy.substring(clean.length());
                        isDateOk = false;
                        tvBirthdayConfirm.setTextColor(getContext().getResources().getColor(R.color.birthday_wrong));
                    } else {
                        isDateOk = true;
                        tvBirthdayConfirm.setTextColor(getContext().getResources().getColor(R.color.birthday_confirm));
                        // Only the first eight digits are read, so a ninth digit is dropped when
                        // the text is rebuilt.
                        int day = Integer.parseInt(clean.substring(0, 2));
                        int mon = Integer.parseInt(clean.substring(2, 4));
                        int year = Integer.parseInt(clean.substring(4, 8));

                        if (mon > 12) mon = 12;
                        // The day is set to 1 before the month and year change, so the old day
                        // cannot overflow the new month and move it forward.
                        cal.set(Calendar.DATE, 1);
                        cal.set(Calendar.MONTH, mon - 1);
                        // Years are kept within 1900 to 2100.
                        if (year < 1900) {
                            year = 1900;
                        } else if (year > 2100) {
                            year = 2100;
                        }
                        cal.set(Calendar.YEAR, year);

                        // Caps the day at the month's length: 31/02/2001 becomes 28/02/2001, and
                        // 30/02/2000 becomes 29/02/2000.
                        day = (day > cal.getActualMaximum(Calendar.DATE)) ? cal.getActualMaximum(Calendar.DATE) : day;
                        cal.set(Calendar.DATE, day);
                        // Rebuilds the digits from the clamped values, and the clamped year always
                        // has four digits.
                        clean = String.format("%02d%02d%02d", day, mon, year);
                    }

                    // Adds the slashes: 12345678 shows as 12/34/5678, so the text is always ten
                    // characters.
                    clean2 = String.format("%s/%s/%s", clean.substring(0, 2),
                            clean.substring(2, 4),
                            clean.substring(4, 8));

                    sel = sel < 0 ? 0 : sel;
                    current = clean2;
                    etSetBirthdayTv.setText(current);
                    // The cursor is kept within the ten-character text.
                    etSetBirthdayTv.setSelection(sel < current.length() ? sel : current.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        };

        // Added once the dialog is built, so the watcher runs on user edits and on its own setText
        // calls.
        etSetBirthdayTv.addTextChangedListener(tw);


        return alertDialog;
    }



}
