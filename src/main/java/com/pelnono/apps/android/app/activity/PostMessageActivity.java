/*
 * Hosts the editor for writing a message, using a conversation id, user id, recipient id and
 * username taken from the launching intent's extras. On a fresh start it builds a
 * PostMessageFragment whose arguments carry those four values, plus the inherited rich content
 * holder when one is set. It stores that fragment in the shared editor field and adds it to the
 * fragment container under a fixed tag. After recreation it finds the fragment by that tag
 * instead. The toolbar home button is forwarded to the fragment, and back presses go to a
 * dispatcher callback.
 */
package com.pelnono.apps.android.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import app.richcontent.RichContentEditorBaseActivity;

import com.pelnono.apps.android.R;
import com.pelnono.apps.android.api.content.RichContentHolder;

import app.binding.FragmentArguments;

import app.threaddetail.callbacks.PostMessageFragment;

import dagger.android.AndroidInjection;

import navigation.BackPressedCallback;

public class PostMessageActivity extends RichContentEditorBaseActivity {

    public static final int DEFAULT_ACTION = 0;

    /**
     * Dependencies are injected before the base class's onCreate runs.
     */
    @Override public final void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing id defaults to -1, and a missing username defaults to the empty string.
            long conversationId = extras.getLong("com.tippingcanoe.pepperpl.extra:conversation_id", -1L);
            long userId = extras.getLong("com.tippingcanoe.pepperpl.extra:user_id", -1);
            long recipientId = extras.getLong("com.tippingcanoe.pepperpl.extra:recipient_id", -1);
            String username = extras.getString("com.tippingcanoe.pepperpl.extra:username", "");

            // The screen needs either a conversation id of 0 or more or a non-empty username. For
            // example, conversationId -1 with username "" finishes the activity, while -1 with a
            // name proceeds.
            if (conversationId > -1 || !TextUtils.isEmpty(username)) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Only a fresh start creates the fragment, because after recreation the fragment
                // manager has already restored it and a second add would stack two editors.
                if (savedInstanceState == null) {
                    RichContentHolder holder = richContent;
                    PostMessageFragment fragment = new PostMessageFragment();
                    // Room for the four arguments added below
                    Bundle arguments;
                    if (holder != null) {
                        arguments = FragmentArguments.createWithHolder(4, holder);
                    } else {
                        arguments = FragmentArguments.create(4);
                    }
                    arguments.putLong("arg:conversation_id", conversationId);
                    arguments.putLong("arg:user_id", userId);
                    arguments.putString("arg:username", username);
                    arguments.putLong("arg:recipient_id", recipientId);
                    fragment.setArguments(arguments);
                    // editor is the base class field through which the activity reaches the
                    // fragment, so both the fresh-start branch and the restore branch set it.
                    editor = fragment;
                    fragmentManager.beginTransaction()
                        .add(R.id.fragment_container, editor, "PostMessageFragment")
                        .commit();
                } else {
                    editor = (PostMessageFragment) fragmentManager.findFragmentByTag(
                        "PostMessageFragment");
                }

                // The title is the username, which is empty when only a conversation id was given.
                setTitle(username);

                getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 7));
            } else {
                finish();
            }
        }
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        // Home is routed to the fragment's onHomeSelected and reported as handled, so the base
        // class does not also act on it. The cast relies on editor holding the PostMessageFragment
        // set in onCreate.
        if (item.getItemId() == android.R.id.home) {
            ((PostMessageFragment) editor).onHomeSelected();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }
}
