/*
 * Lists followed users in a FollowedUsersFragment and wires the toolbar and options menu to it.
 * onCreate first runs the base setup and makes a toolbar tap retry loading, then adds the fragment
 * or finds it by tag after recreation. The follow-user menu item forwards to the fragment. That
 * item is shown only while the fragment exists and is not showing its empty view.
 */
package com.pelnono.apps.android.app.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import app.richcontent.ToolbarActivity;

import com.pelnono.apps.android.R;

import app.threaddetail.callbacks.FollowedUsersFragment;

public class SubscriptionsActivity extends ToolbarActivity {

    public static final int DEFAULT_ACTION = 0;

    public FollowedUsersFragment fragment;

    /**
     * This runs the base class onCreate, then sets a toolbar tap to retry loading. It runs before
     * the fragment field is assigned, and the lambda reads the field only when the toolbar is
     * tapped.
     */
    public final void initClickListener(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setOnClickListener(view -> fragment.retryLoading());
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        initClickListener(savedInstanceState);

        if (savedInstanceState == null) {
            fragment = new FollowedUsersFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction()
                .add(R.id.fragment_container, fragment, "SubscriptionsFragment")
                .commit();
        } else {
            fragment = (FollowedUsersFragment) getSupportFragmentManager().findFragmentByTag(
                "SubscriptionsFragment");
        }
    }

    @Override public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(2131623944, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        // The fragment handles the follow action, and the item still goes on to the base handler,
        // whose result is returned.
        if (item.getItemId() == R.id.action_follow_user) {
            fragment.onMenuAction();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override public final boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem followUserItem = menu.findItem(R.id.action_follow_user);
        if (followUserItem != null) {
            // The item is hidden when the fragment is null or its empty view is shown, so the
            // follow action is offered only over a loaded list.
            followUserItem.setVisible(fragment != null && !fragment.isEmptyViewShown());
        }

        return super.onPrepareOptionsMenu(menu);
    }
}
