/*
 * Hosts the account deletion fragment and adds it on first creation. After recreation it finds the
 * fragment by tag. A back press callback is registered on every creation.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.DeleteAccountFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import navigation.BackPressedCallback;

import app.richcontent.ToolbarActivity;

public class DeleteAccountActivity extends ToolbarActivity {
    public static final int NO_ARG = 0;
    public DeleteAccountFragment deleteAccountFragment;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (bundle == null) {
            DeleteAccountFragment deleteAccountFragment2 = new DeleteAccountFragment();
            this.deleteAccountFragment = deleteAccountFragment2;
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            // Adding and restoring use the same tag, and the cast in the restore branch depends on
            // it finding this fragment.
            beginTransaction.add(2131296642, this.deleteAccountFragment, "DeleteAccountIntroFragment");
            beginTransaction.commit();
        } else {
            this.deleteAccountFragment = (DeleteAccountFragment) supportFragmentManager.findFragmentByTag("DeleteAccountIntroFragment");
        }
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 3));
    }
}
