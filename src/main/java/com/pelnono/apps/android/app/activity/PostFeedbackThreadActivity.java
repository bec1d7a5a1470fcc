/*
 * Screen for posting or editing a feedback thread. onCreate reads only the thread id from the
 * intent, defaulting to -1, and picks the edit or post title from it. It gives a new
 * PostFeedbackFragment the thread id and thread type 4 as arguments; unlike the discussion screen,
 * no group id is passed. onResume tracks a submission screen view for type 4 each time it runs.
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

import fragments.PostFeedbackFragment;

import java.util.HashMap;

import transaction.FragmentTransactionWrapper;

import threads.ThreadTypeRef;

public class PostFeedbackThreadActivity extends BasePostThreadActivity implements HasAndroidInjector {
    public DispatchingAndroidInjector dispatchingAndroidInjector;
    public AnalyticsTracker tracker;

    @Override
    public final DispatchingAndroidInjector androidInjector() {
        return this.dispatchingAndroidInjector;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        AndroidInjection.inject(this);
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            // SOFT_INPUT_ADJUST_RESIZE
            window.setSoftInputMode(16);
        }
        // getLongExtra returns -1 both when there are no extras and when the key is missing, so no
        // separate null check is needed.
        long longExtra = getIntent().getLongExtra("com.tippingcanoe.pepperpl.extra:thread_id", -1);
        // A thread id of 7 shows the edit title, and the -1 default shows the post title.
        setTitle(longExtra > -1 ? com.tippingcanoe.pepperpl.R.string.activity_title_edit_feedback_thread : com.tippingcanoe.pepperpl.R.string.activity_title_post_feedback_thread);
        FragmentManager fragmentManager = N.c();
        // On recreation the existing fragment is fetched by its tag instead of adding a second
        // one, and postFragment is reassigned in either case.
        if (bundle == null) {
            PostFeedbackFragment postFeedbackFragment = new PostFeedbackFragment();
            Bundle bundleOf = AnalyticsBundles.bundleOf(2, "arg:thread_type_id", (long) 4);
            bundleOf.putLong("arg:thread_id", longExtra);
            postFeedbackFragment.setArguments(bundleOf);
            this.postFragment = postFeedbackFragment;
            FragmentTransactionWrapper beginTransaction = FragmentUtils.beginTransaction(fragmentManager, fragmentManager);
            beginTransaction.add(com.tippingcanoe.pepperpl.R.id.content, this.postFragment, "PostDortaTecThreadFragment", 1);
            beginTransaction.commit(false);
        } else {
            this.postFragment = (PostFeedbackFragment) fragmentManager.findFragmentByTag("PostDortaTecThreadFragment");
        }
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, true, 9));
    }

    @Override
    public final void onResume() {
        super.onResume();
        HashMap hashMap = new HashMap(1);
        ThreadTypeRef threadTypeRef = ThreadType.Companion;
        // Type id 4 here must stay equal to the one in the fragment arguments.
        hashMap.put(AnalyticsParam.THREAD_TYPE_ID, Long.toString(4));
        ((Tracker) this.tracker).track(new ScreenViewEvent(AnalyticsScreen.THREAD_SUBMISSION_SCREEN_VIEW, hashMap, "thread_submission_full_form_image_gallery"));
    }
}
