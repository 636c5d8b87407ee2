/*
 * Builds an AlertDialog from the licence title and text string resources, with an OK button that
 * only closes it. Being a DialogFragment, the dialog is rebuilt through onCreateDialog when the
 * screen is recreated.
 */
package com.milelia.audiorecorder.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elneren.musicplayer.R;

/**
 * The dialog listing the open-source libraries the recorder uses and their licences.
 */
public class LicensesFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.record_licenses_title)
                .setMessage(R.string.record_licenses_text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
