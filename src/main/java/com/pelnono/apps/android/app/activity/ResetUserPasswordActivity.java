/*
 * Hosts the password reset screen, placing a ResetUserPasswordFragment in the toolbar layout's
 * fragment container. onCreate styles the navigation bar for the current night mode, then adds the
 * fragment on a fresh start or finds it by tag after recreation, and registers a back-press
 * callback. Leaving through the toolbar home button returns RESULT_OK to the caller only when the
 * fragment's empty view shows the email-sent state, and RESULT_CANCELED otherwise.
 */
package com.pelnono.apps.android.app.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import app.richcontent.ToolbarActivity;

import com.pelnono.apps.android.R;
import com.pelnono.apps.android.widget.EmptyView;

import app.result.EdgeSide;

import app.threaddetail.callbacks.ResetUserPasswordFragment;

import app.ui.compose.UiHelpersKt;

import navigation.BackPressedCallback;

import app.display.model.ColorResource;

import app.ui.shared.NightModeKt;
import viewutils.NavigationBarsKt;

import java.util.EnumSet;

public class ResetUserPasswordActivity extends ToolbarActivity {
    public static final int DEFAULT_ACTION = 0;

    /**
     * This field is kept so that the home handler can read the fragment's empty view state. It may
     * be null if the tag lookup after recreation finds nothing, which the handler checks.
     */
    public ResetUserPasswordFragment fragment;

    @Override public final int getLayoutResId() {
        return 2131492906;
    }

    @Override public final void applyInsets() {
        super.applyInsets();
        // The container pads itself for the bottom, left and right insets, and the top edge is
        // left out.
        UiHelpersKt.applyWindowInsetsPadding(findViewById(R.id.fragment_container),
            EnumSet.of(
                EdgeSide.BOTTOM,
                EdgeSide.LEFT,
                EdgeSide.RIGHT
            )
        );
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NavigationBarsKt.applyNavigationBar(getWindow(), this,
            NightModeKt.isNightMode(this),
            new ColorResource(2131099744)
        );

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            fragment = new ResetUserPasswordFragment();

            fragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, "ResetUserPasswordFragment")
                .commit();
        } else {
            // After recreation the fragment manager has restored the fragment, so only the
            // reference is recovered.
            fragment = (ResetUserPasswordFragment) fragmentManager.findFragmentByTag(
                "ResetUserPasswordFragment");
        }

        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 8));
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == android.R.id.home) {
            // The result defaults to cancelled. For example, if the user leaves before the reset
            // email is sent, the caller gets RESULT_CANCELED.
            int resultCode = RESULT_CANCELED;
            if (fragment != null
                && fragment.emptyView.getType() == EmptyView.Type.RESET_USER_PASSWORD_EMAIL_SENT) {
                resultCode = RESULT_OK;
            }

            setResult(resultCode, null);
            finish();

            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
