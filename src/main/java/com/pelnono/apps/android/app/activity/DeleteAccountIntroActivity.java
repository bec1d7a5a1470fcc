/*
 * Hosts the first step of account deletion. It adds a DeleteAccountIntroFragment on first creation
 * and looks it up by tag after recreation, so the field points at the restored fragment.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.DeleteAccountIntroFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.richcontent.ToolbarActivity;

public class DeleteAccountIntroActivity extends ToolbarActivity {
    public static final int NO_ARG = 0;
    public DeleteAccountIntroFragment deleteAccountIntroFragment;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (bundle == null) {
            DeleteAccountIntroFragment deleteAccountIntroFragment2 = new DeleteAccountIntroFragment();
            this.deleteAccountIntroFragment = deleteAccountIntroFragment2;
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            beginTransaction.add(2131296642, this.deleteAccountIntroFragment, "DeleteAccountIntroFragment");
            beginTransaction.commit();
            // Returning here leaves the lookup below for the restore case only.
            return;
        }
        this.deleteAccountIntroFragment = (DeleteAccountIntroFragment) supportFragmentManager.findFragmentByTag("DeleteAccountIntroFragment");
    }
}
