/*
 * Hosts the fragment for choosing who receives a message and adds it only on first creation. The
 * window's soft input mode is set on every creation, before the fragment is added.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.ChooseMessageRecipientFragment;

import fragment.FragmentTransactions;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.richcontent.ToolbarActivity;

public class ChooseMessageRecipientActivity extends ToolbarActivity {
    public static final int NO_ARG = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // getWindow may return null, so the mode is set only when a window exists.
        if (window != null) {
            window.setSoftInputMode(16);
        }
        // No reference to the fragment is kept; after recreation the fragment manager restores it.
        if (bundle == null) {
            ChooseMessageRecipientFragment chooseMessageRecipientFragment = new ChooseMessageRecipientFragment();
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            beginTransaction.add(2131296642, chooseMessageRecipientFragment, "ChooseMessageRecipientFragment");
            beginTransaction.commit();
        }
    }
}
