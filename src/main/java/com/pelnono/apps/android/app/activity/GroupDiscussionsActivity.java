/*
 * Discussion-list screen for a group. It gives the base activity discussion-specific icons, plural
 * resources and count keys, and builds a "group_discussions" analytics event that carries the
 * group id. onCreate injects dependencies, then uses the injected factory to get a
 * DiscussionsViewModel and binds it to this activity through ViewModelBinder.
 */
package com.pelnono.apps.android.app.activity;

import analytics.AnalyticsEvent;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import androidx.lifecycle.ViewModelProvider;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider.Factory;

import bundles.AnalyticsBundles;

import binding.ViewModelBinder;

import com.pelnono.analytics.model.OcularContext;

import discussions.DiscussionsViewModel;

import base.BaseOcularActivity;

import dagger.android.AndroidInjection;

public class GroupDiscussionsActivity extends BaseOcularActivity implements HasAndroidInjector {
    public DispatchingAndroidInjector dispatchingAndroidInjector;
    public I0_2 viewModelFactory;

    /**
     * groupId starts at -1 and initialized at false, so an event built before groupId is set
     * reports group_id -1.
     */
    public GroupDiscussionsActivity() {
        this.groupId = -1;
        this.initialized = false;
    }

    @Override
    public final int getThreadCountIcon() {
        return com.tippingcanoe.pepperpl.R.drawable.ic_discussion_16dp;
    }

    @Override
    public final int getThreadCountPlurals() {
        return com.tippingcanoe.pepperpl.R.plurals.merchant_discussion_group_discussions;
    }

    @Override
    public final AnalyticsEvent getAnalyticsEvent() {
        // The event is tagged with the screen name "group_discussions", and the current groupId is
        // added as "group_id".
        AnalyticsEvent createEvent = AnalyticsBundles.createEvent("group_discussions", "screen_name");
        createEvent.addParam(this.groupId, "group_id");
        return createEvent;
    }

    /**
     * Builds a new analytics event on every call and converts it, so the context always reflects
     * the current groupId.
     */
    @Override
    public final OcularContext getOcularContext() {
        return getAnalyticsEvent().toOcularContext();
    }

    @Override
    public final int getCommentCountPlurals() {
        return com.tippingcanoe.pepperpl.R.plurals.merchant_discussion_group_comments;
    }

    @Override
    public final int getCommentCountIcon() {
        return com.tippingcanoe.pepperpl.R.drawable.ic_comment_16dp;
    }

    /**
     * These two keys, "groups_comment_count" and "groups_thread_count", are paired with the
     * comment and thread icon and plural resources above.
     */
    @Override
    public final String getCommentCountKey() {
        return "groups_comment_count";
    }

    @Override
    public final String getThreadCountKey() {
        return "groups_thread_count";
    }

    @Override
    public final DispatchingAndroidInjector androidInjector() {
        return this.dispatchingAndroidInjector;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Injection runs before super.onCreate and before the ViewModelProvider call, which needs
        // viewModelFactory to be set already.
        AndroidInjection.inject(this);
        super.onCreate(bundle);
        ViewModelBinder.bind(this, (DiscussionsViewModel) new ViewModelProvider(this, this.viewModelFactory).get(DiscussionsViewModel.class));
    }
}
