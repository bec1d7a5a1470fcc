/*
 * Supplies FragmentHostActivity with the likers list of a single comment and the tag to keep it
 * under.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.LikersFragment;
import app.threaddetail.callbacks.CommentLikersFragment;

import android.content.Intent;
import android.os.Bundle;

import app.thread3.FragmentHostActivity;

public class CommentLikersActivity extends FragmentHostActivity {
    public static final int NO_ARG = 0;

    public CommentLikersActivity() {
        super(0);
    }

    @Override
    public final LikersFragment createFragment(Intent intent) {
        // The id defaults to -1, so an absent or negative comment id makes this return null;
        // otherwise it becomes the fragment's only argument.
        long longExtra = intent.getLongExtra("com.tippingcanoe.pepperpl.extra:comment_id", -1);
        if (longExtra <= -1) {
            return null;
        }
        CommentLikersFragment commentLikersFragment = new CommentLikersFragment();
        Bundle bundle = new Bundle(1);
        bundle.putLong("arg:comment_id", longExtra);
        commentLikersFragment.setArguments(bundle);
        return commentLikersFragment;
    }

    @Override
    public final String getFragmentTag() {
        return "CommentLikersFragment";
    }
}
