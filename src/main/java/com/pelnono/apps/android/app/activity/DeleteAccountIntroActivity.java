package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.DeleteAccountIntroFragment;

import fragment.FragmentTransactions;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import app.richcontent.ToolbarActivity;

public class DeleteAccountIntroActivity extends ToolbarActivity {
    public static final int NO_ARG = 0;
    public DeleteAccountIntroFragment deleteAccountIntroFragment;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The fragment is added only on a fresh start. On recreation, the restored fragment is
        // found by the same tag.
        if (bundle == null) {
            DeleteAccountIntroFragment deleteAccountIntroFragment2 = new DeleteAccountIntroFragment();
            this.deleteAccountIntroFragment = deleteAccountIntroFragment2;
            BackStackRecord beginTransaction = FragmentTransactions.newTransaction(supportFragmentManager, supportFragmentManager);
            beginTransaction.doAdd(2131296642, this.deleteAccountIntroFragment, "DeleteAccountIntroFragment", 1);
            // Commits the transaction that adds the fragment.
            beginTransaction.h();
            return;
        }
        this.deleteAccountIntroFragment = (DeleteAccountIntroFragment) supportFragmentManager.findFragmentByTag("DeleteAccountIntroFragment");
    }
}
