/*
 * Hosts the account activation screen. It takes an activation hash from the launching intent and
 * hands it to an ActivationValidatedFragment. When a later intent brings a different hash, the
 * fragment reloads in place instead of a new screen opening. onCreate sets up the toolbar first,
 * then either adds the fragment or, after recreation, finds it again by its tag. onNewIntent
 * relies on accountActivationFragment having been set by onCreate.
 */
package com.pelnono.apps.android.app.activity;

import app.bridge.ConfigLoader;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import app.threaddetail.callbacks.ActivationValidatedFragment;

import com.pelnono.apps.android.widget.EmptyView;

import app.richcontent.ToolbarActivity;

public class AccountActivationActivity extends ToolbarActivity {
    public static final int NO_ARG = 0;
    public ActivationValidatedFragment accountActivationFragment;
    public View contentView2;

    @Override
    public final int getLayoutResId() {
        return 2131492893;
    }

    /**
     * This runs the base class onCreate, so onCreate calls it instead of super.onCreate. It then
     * keeps the content view and tints the toolbar's navigation icon when there is one.
     */
    public final void setUpToolbar(Bundle bundle) {
        super.onCreate(bundle);
        this.contentView2 = findViewById(16908290);
        Drawable navigationIcon = this.toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            ConfigLoader.applyNavigationIconTint(2131100246, this, navigationIcon, true);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        setUpToolbar(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it, and adding it again would create a second copy.
        if (bundle == null) {
            String stringExtra = getIntent().getStringExtra("com.tippingcanoe.pepperpl.extra:hash_code");
            ActivationValidatedFragment activationValidatedFragment = new ActivationValidatedFragment();
            Bundle bundle2 = new Bundle(1);
            bundle2.putString("arg:hash_code", stringExtra);
            activationValidatedFragment.setArguments(bundle2);
            this.accountActivationFragment = activationValidatedFragment;
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            // This tag must match the one passed to findFragmentByTag in the restore branch.
            beginTransaction.add(2131296642, this.accountActivationFragment, "AccntActivationFrgt");
            beginTransaction.commit();
        } else {
            this.accountActivationFragment = (ActivationValidatedFragment) supportFragmentManager.findFragmentByTag("AccntActivationFrgt");
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String stringExtra = intent.getStringExtra("com.tippingcanoe.pepperpl.extra:hash_code");
        // An empty or absent hash, or the hash already shown, is ignored, so repeated intents with
        // the same hash do not restart loading.
        if (!TextUtils.isEmpty(stringExtra)) {
            ActivationValidatedFragment activationValidatedFragment = this.accountActivationFragment;
            if (!stringExtra.equals(activationValidatedFragment.activationHash)) {
                activationValidatedFragment.activationHash = stringExtra;
                LoaderManager loaderManager = activationValidatedFragment.getLoaderManager();
                Bundle bundle = new Bundle(1);
                bundle.putString("arg:hash_code", activationValidatedFragment.activationHash);
                // Restarting rather than initializing the loader drops the work for the old hash
                // and loads with the new arguments, and the empty view switches to its loading
                // type meanwhile.
                loaderManager.restartLoader(2131297146, bundle, activationValidatedFragment.loaderCallbacks);
                activationValidatedFragment.emptyView.setType(EmptyView.Type.LOADING);
                activationValidatedFragment.showEmptyView();
            }
        }
    }
}
