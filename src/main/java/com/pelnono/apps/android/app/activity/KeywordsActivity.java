/*
 * Hosts a KeywordsFragment in the content container. createIntent builds the explicit Intent that
 * starts this screen, and androidInjector exposes the injected DispatchingAndroidInjector.
 */
package com.pelnono.apps.android.app.activity;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import host.BaseFragmentActivity;

import dagger.android.AndroidInjection;

import fragments.KeywordsFragment;

public class KeywordsActivity extends BaseFragmentActivity implements HasAndroidInjector {
    public DispatchingAndroidInjector dispatchingAndroidInjector;

    public static Intent createIntent(Context context) {
        return new Intent(context, KeywordsActivity.class);
    }

    @Override
    public final DispatchingAndroidInjector androidInjector() {
        return this.dispatchingAndroidInjector;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        AndroidInjection.inject(this);
        super.onCreate(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added only on a fresh start. After recreation the FragmentManager
        // restores the one tagged "KeywordsFragment", and adding it again would stack a duplicate.
        if (bundle == null) {
            KeywordsFragment keywordsFragment = new KeywordsFragment();
            fragmentManager.beginTransaction().add(com.tippingcanoe.pepperpl.R.id.content, keywordsFragment, "KeywordsFragment").commit();
        }
    }
}
