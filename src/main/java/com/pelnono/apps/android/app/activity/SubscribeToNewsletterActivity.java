/*
 * Shows the newsletter sign-up screen by placing a RegisterToNewsletterFragment in the toolbar
 * layout's fragment container.
 */
package com.pelnono.apps.android.app.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.richcontent.ToolbarActivity;

import com.pelnono.apps.android.R;

import app.threaddetail.callbacks.RegisterToNewsletterFragment;

public class SubscribeToNewsletterActivity extends ToolbarActivity {

    @Override public final int getLayoutResId() {
        return 2131492908;
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only a fresh start adds the fragment, because after recreation the fragment manager
        // restores it. No reference is kept, since nothing here calls into the fragment.
        if (savedInstanceState == null) {
            Fragment fragment = new RegisterToNewsletterFragment();
            fragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, "RegisterToNewsletterF")
                .commit();
        }
    }
}
