/*
 * Shows the updates of one thread in a ThreadUpdatesFragment, passing it the thread id and thread
 * type id from the intent extras. On a fresh start the activity finishes if there are no extras at
 * all. Otherwise the ids are copied into a two-entry argument bundle, and the fragment is added
 * under a fixed tag. After recreation the fragment is found by that tag instead.
 */
package com.pelnono.apps.android.app.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.richcontent.ToolbarActivity;

import com.pelnono.apps.android.R;

import app.threaddetail.callbacks.ThreadUpdatesFragment;

public class ThreadUpdatesActivity extends ToolbarActivity {

    public static final int DEFAULT_ACTION = 0;

    public ThreadUpdatesFragment fragment;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // No range check is made here, so a missing id reaches the fragment as -1.
                long threadId = extras.getLong("com.tippingcanoe.pepperpl.extra:thread_id", -1);
                long threadTypeId = extras.getLong("com.tippingcanoe.pepperpl.extra:thread_type_id", -1);
                ThreadUpdatesFragment threadUpdatesFragment = new ThreadUpdatesFragment();
                Bundle arguments = new Bundle(2);
                arguments.putLong("arg:thread_id", threadId);
                arguments.putLong("arg:thread_type_id", threadTypeId);
                threadUpdatesFragment.setArguments(arguments);
                fragment = threadUpdatesFragment;

                fragmentManager.beginTransaction()
                    .add(R.id.fragment_container, fragment, "ThreadUpdatesFragment")
                    .commit();
            } else {
                finish();
            }
        } else {
            // Recreation restores the fragment, so the extras are not read again on this path.
            fragment = (ThreadUpdatesFragment) fragmentManager.findFragmentByTag(
                "ThreadUpdatesFragment");
        }
    }

    // No options menu items for this Activity.
}
