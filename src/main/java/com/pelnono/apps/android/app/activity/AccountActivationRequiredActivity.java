/*
 * Shows the account-activation-required screen. On first creation it adds an
 * AccountActivationRequiredFragment and passes along a string resource id from the launching
 * intent. After recreation nothing is added, because the fragment manager restores the fragment.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.AccountActivationRequiredFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.richcontent.ToolbarActivity;

public class AccountActivationRequiredActivity extends ToolbarActivity {
    public static final int NO_ARG = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (bundle == null) {
            // Defaults to 0 when the intent carries no id; the value reaches the fragment
            // unchanged under a different argument key.
            int intExtra = getIntent().getIntExtra("com.tippingcanoe.pepperpl:arg:res_string_id", 0);
            Bundle bundle2 = new Bundle(1);
            bundle2.putInt("arg:string_res_id", intExtra);
            AccountActivationRequiredFragment accountActivationRequiredFragment = new AccountActivationRequiredFragment();
            accountActivationRequiredFragment.setArguments(bundle2);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(2131296642, accountActivationRequiredFragment, "AcctActvtionReqrdFrgt");
            transaction.commit();
        }
    }
}
