/*
 * Hosts the account-settings fragment for a user id passed in the launch intent, and on up
 * navigation hands the fragment's setting groups to the injected scheduler before closing.
 * createIntent builds the intent. onCreate checks that the user id is not negative, then either
 * adds the fragment under a fixed tag on first creation or looks it up by that tag after
 * recreation, and finally registers a back-press callback. onOptionsItemSelected reads the
 * fragment reference, so the reference must be restored on recreation or the settings are not
 * scheduled.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.AccountSettingsFragment;

import notification.NotificationWorkScheduler;

import app.ui.compose.UiHelpersKt;

import dagger.android.AndroidInjection;

import app.result.EdgeSide;

import app.richcontent.ToolbarActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import navigation.BackPressedCallback;

import com.pelnono.apps.android.app.R;

import java.util.EnumSet;

public class EditAccountSettingsActivity extends ToolbarActivity {

    public AccountSettingsFragment privacyFragment;

    /**
     * Receives the setting groups on up navigation; onOptionsItemSelected calls it without a null
     * check.
     */
    public NotificationWorkScheduler accountRepository;

    /**
     * The user id goes under the same key that onCreate reads, and a negative id makes onCreate
     * finish at once.
     */
    public static Intent createIntent(Context context, long userId) {
        Intent i = new Intent(context, EditAccountSettingsActivity.class);
        i.putExtra("com.tippingcanoe.pepperpl.extra:user_id", userId);
        return i;
    }

    @Override
    public final void applyInsets() {
        super.applyInsets();

        EnumSet<EdgeSide> visibleSides = EnumSet.of(EdgeSide.BOTTOM, EdgeSide.LEFT, EdgeSide.RIGHT);
        UiHelpersKt.applyWindowInsetsPadding(findViewById(R.id.main_fragment_container), visibleSides);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidInjection.inject(this);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A missing key yields -1, so a missing id and a negative id both fail the check
                // below: -1 leads to finish(), while 0 adds the fragment.
                long userId = extras.getLong("com.tippingcanoe.pepperpl.extra:user_id", -1);
                if (userId > -1) {
                    privacyFragment = new AccountSettingsFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.main_fragment_container, privacyFragment, "EditAccountPrivacyFrag");
                    fragmentTransaction.commit();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        } else {
            // After recreation the fragment manager has already restored the fragment, so only the
            // reference is looked up, using the same tag as the add above; adding again would put
            // a second copy in the container.
            privacyFragment = (AccountSettingsFragment) getSupportFragmentManager().findFragmentByTag("EditAccountPrivacyFrag");
        }

        // Runs on every creation, recreation included, because a callback registered with this
        // activity as owner is tied to this instance's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 4));
    }

    /**
     * Leaving the screen (up, or back through BackPressedCallback's up handling) sends the switches'
     * values to the server once, then closes the screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        // The fragment and its setting groups can each be null; then nothing is scheduled, but the
        // screen still finishes.
        if (privacyFragment != null && privacyFragment.getSettingGroups() != null) {
            accountRepository.schedulePostUserAccountSettings(privacyFragment.getSettingGroups());
        }
        finish();
        return true;
    }
}
