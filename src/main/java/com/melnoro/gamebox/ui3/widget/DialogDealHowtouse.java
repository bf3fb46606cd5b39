/*
 * Shows the how-to-use layout as a DialogFragment: showDialog builds and shows it at once, and
 * btn_dialog_know closes it.
 */
package com.melnoro.gamebox.ui3.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnoro.gamebox.R;

/**
 * Tells a buyer how to use a bought sub-account.
 */
public class DialogDealHowtouse extends DialogFragment {

    public static DialogDealHowtouse showDialog(FragmentManager fragmentManager) {
        DialogDealHowtouse dialog = new DialogDealHowtouse();
        // The class-named tag identifies this dialog in the FragmentManager; repeated calls each
        // add another instance.
        dialog.show(fragmentManager, "DialogDealHowtouse");
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_deal_howtouse, container, false);
        view.findViewById(R.id.btn_dialog_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through the fragment, so both the window and the fragment entry go away.
                dismiss();
            }
        });
        return view;
    }
}
