/*
 * Hosts ForumSession for choosing a group for a given thread type, passing on the thread type id
 * and the selected main group id from the launch extras. The screen closes at once without extras
 * or with a thread type id of -1 or less. Otherwise the fragment is added on first creation only,
 * while the back-press callback is registered on every creation.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.ForumSession;

import app.richcontent.ToolbarActivity;

import navigation.BackPressedCallback;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.app.R;

public class GroupSelectionActivity extends ToolbarActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();

            if (extras == null) {
                finish();
            } else {
                long threadKindId = extras.getLong("com.tippingcanoe.pepperpl.extra:thread_type_id", -1);
                // A missing key yields -1, so a missing id and a negative id both finish; an id of
                // 0 is accepted.
                if (threadKindId <= -1) {
                    finish();
                } else {
                    // No fallback is given, so a missing main group id reads as the Bundle default
                    // of 0.
                    final long selectedMainGroupId = extras.getLong("com.tippingcanoe.pepperpl.extra:selected_main_group_id");

                    Fragment sessionFragment = new ForumSession();
                    Bundle arguments = new Bundle(2);
                    arguments.putLong("arg:thread_type_id", threadKindId);
                    arguments.putLong("arg:selected_main_group_id", selectedMainGroupId);
                    sessionFragment.setArguments(arguments);

                    fragmentManager.beginTransaction().add(R.id.main_fragment_container, sessionFragment, "GroupSelectionFragment").commit();
                }
            }
        }

        // Outside the saved-state check so that each new instance, recreated ones included,
        // registers its own callback.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 6));
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_fragment_container_no_ads;
    }
}
