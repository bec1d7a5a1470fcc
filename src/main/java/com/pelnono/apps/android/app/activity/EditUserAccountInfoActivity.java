/*
 * Shows EditEmailPasswordFragment for the edit type given in the launch extras, and closes at once
 * if the value is missing. finish is overridden to hide the soft keyboard whenever the screen
 * closes, including that early exit.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.EditEmailPasswordFragment;

import app.ui.thread.Keyboard;

import app.richcontent.ToolbarActivity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.app.R;

public class EditUserAccountInfoActivity extends ToolbarActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void finish() {
        Keyboard.hideKeyboard(this);
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation nothing happens here: the fragment manager restores the fragment, and this
        // class keeps no reference to it.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();

            // The key is checked instead of relying on a default because any int, zero included,
            // is accepted as the edit type.
            if (extras != null && extras.containsKey("com.tippingcanoe.pepperpl.extra:edit_type")) {
                int editType = extras.getInt("com.tippingcanoe.pepperpl.extra:edit_type");

                Fragment fragment = new EditEmailPasswordFragment();
                Bundle arguments = new Bundle(1);
                arguments.putInt("arg:edit_type", editType);
                fragment.setArguments(arguments);

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.main_fragment_container, fragment, "PepperNotificationsPreferenceFragment");
                transaction.commit();
            } else {
                finish();
            }
        }
    }
}
