/*
 * Screen for writing a new discussion thread or editing an existing one. onCreate reads the thread
 * id and group id from the intent extras and picks a title from them. It then creates a
 * PostDiscussionFragment with those ids plus thread type 3 as arguments and keeps it in
 * postFragment. onResume reports a submission screen view for the same thread type each time it
 * runs.
 */
package com.pelnono.apps.android.app.activity;

import tracking.AnalyticsTracker;
import tracking.Tracker;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import events.AnalyticsScreen;
import analytics.AnalyticsParam;
import events.ScreenViewEvent;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import bundles.AnalyticsBundles;

import com.pelnono.presentation.thread.ThreadType;

import navigation.BackPressedCallback;

import base.BasePostThreadActivity;

import utils.FragmentUtils;

import dagger.android.AndroidInjection;

import fragments.PostDiscussionFragment;

import java.util.HashMap;

import transaction.FragmentTransactionWrapper;

import threads.ThreadTypeRef;

public class PostDiscussionThreadActivity extends BasePostThreadActivity implements HasAndroidInjector {
    public DispatchingAndroidInjector dispatchingAndroidInjector;
    public AnalyticsTracker tracker;

    @Override
    public final DispatchingAndroidInjector androidInjector() {
        return this.dispatchingAndroidInjector;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        long threadId;
        long groupId;
        AndroidInjection.inject(this);
        super.onCreate(bundle);
        Window window = getWindow();
        // The window can be null, so the soft input mode is set only when one exists.
        if (window != null) {
            // SOFT_INPUT_ADJUST_RESIZE
            window.setSoftInputMode(16);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            threadId = extras.getLong("com.tippingcanoe.pepperpl.extra:thread_id", -1);
            groupId = extras.getLong("com.tippingcanoe.pepperpl.extra:pepper_group_id", -1);
        } else {
            groupId = -1;
            threadId = -1;
        }
        // Any thread id above -1 selects the edit title: id 42 gives the edit title, and -1 gives
        // the post title.
        setTitle(threadId > -1 ? com.tippingcanoe.pepperpl.R.string.activity_title_edit_discussion_thread : com.tippingcanoe.pepperpl.R.string.activity_title_post_discussion_thread);
        FragmentManager fragmentManager = N.c();
        // The fragment is created only on a fresh start. After recreation it is looked up by the
        // same tag, so the tag passed to add and to findFragmentByTag must match.
        if (bundle == null) {
            PostDiscussionFragment postDiscussionFragment = new PostDiscussionFragment();
            Bundle bundleOf = AnalyticsBundles.bundleOf(3, "arg:thread_type_id", (long) 3);
            bundleOf.putLong("arg:group", groupId);
            bundleOf.putLong("arg:thread_id", threadId);
            postDiscussionFragment.setArguments(bundleOf);
            this.postFragment = postDiscussionFragment;
            FragmentTransactionWrapper beginTransaction = FragmentUtils.beginTransaction(fragmentManager, fragmentManager);
            beginTransaction.add(com.tippingcanoe.pepperpl.R.id.content, this.postFragment, "PostDortaTecThreadFragment", 1);
            beginTransaction.commit(false);
        } else {
            this.postFragment = (PostDiscussionFragment) fragmentManager.findFragmentByTag("PostDortaTecThreadFragment");
        }
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, true, 8));
    }

    @Override
    public final void onResume() {
        super.onResume();
        HashMap hashMap = new HashMap(1);
        ThreadTypeRef threadTypeRef = ThreadType.Companion;
        // The thread type id 3 reported here must match the one put into the fragment arguments.
        hashMap.put(AnalyticsParam.THREAD_TYPE_ID, Long.toString(3));
        ((Tracker) this.tracker).track(new ScreenViewEvent(AnalyticsScreen.THREAD_SUBMISSION_SCREEN_VIEW, hashMap, "thread_submission_full_form_image_gallery"));
    }
}
