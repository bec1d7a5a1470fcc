/*
 * Hosts the advanced profile editing fragment and guards against leaving it with unsaved changes.
 * On first creation it adds the fragment only when the intent carries a user id of 0 or more, and
 * finishes otherwise. After recreation it looks the fragment up by tag. The toolbar item handled
 * in onOptionsItemSelected asks for confirmation when the fragment reports unsaved changes, and
 * onConfirmed then closes the screen.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.AdvancedUserProfileEditionFragment;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import navigation.BackPressedCallback;

import app.ui.thread.Keyboard;

import confirmation.ConfirmationListener;
import confirmation.ConfirmationDialogFragment;

import app.richcontent.ToolbarActivity;

public class AdvancedUserProfileEditionActivity extends ToolbarActivity implements ConfirmationListener {
    public static final int NO_ARG = 0;
    public AdvancedUserProfileEditionFragment profileFragment;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            BaseBundle extras = getIntent().getExtras();
            if (extras != null) {
                // The user id is only checked here and is not passed to the fragment.
                if (extras.getLong("com.tippingcanoe.pepperpl.extra:user_id", -1) > -1) {
                    this.profileFragment = new AdvancedUserProfileEditionFragment();
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
                    beginTransaction.add(2131296642, this.profileFragment, "AdvancedUserProfileEditionFragment");
                    beginTransaction.commit();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            this.profileFragment = (AdvancedUserProfileEditionFragment) getSupportFragmentManager().findFragmentByTag("AdvancedUserProfileEditionFragment");
        }
        // This is registered on every creation, including right after finish was called above.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 1));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every other item goes to the base class.
        if (menuItem.getItemId() != 16908332) {
            return super.onOptionsItemSelected(menuItem);
        }
        if (this.profileFragment.hasUnsavedChanges()) {
            // The keyboard is hidden and then a type 3 confirmation dialog is shown, and the
            // activity stays open until onConfirmed.
            Keyboard.hideKeyboard(this);
            ConfirmationDialogFragment.newInstance(3).show(getSupportFragmentManager(), "ConfirmationDialogFragment");
        } else {
            finish();
        }
        return true;
    }

    /** The confirmation of leaving with unsaved changes. */
    @Override
    public void onConfirmed(int type) {
        // Finishes whatever type arrives; the only dialog this class shows is type 3.
        finish();
    }
}
