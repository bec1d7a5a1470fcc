/*
 * Shows a what's-new screen in a single fragment and reports a section-visit analytics event each
 * time the activity resumes. It also exposes its component provider to callers through
 * ProviderHolder.
 */
package com.pelnono.apps.android.app.activity;

import base.BaseActivity;

import screens.WhatsNewFragment;

import app.injection.ComponentProvider;

import setup.ActivitySetup;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import tracking.Tracker;

import app.flow2.ProviderHolder;

import analytics.AnalyticsEvent;
import analytics.EventType;

import fragment.FragmentTransactions;

public class WhatsNewActivity extends BaseActivity implements ProviderHolder {
    public static final int defaultResult;

    public Tracker analytics;
    public ComponentProvider provider;

    public WhatsNewActivity() {
    }

    @Override
    public ComponentProvider getProvider() {
        return this.provider;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it happens before the base class and the fragment manager
        // restore saved state.
        ActivitySetup.prepare(this);
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation; after recreation the fragment manager
        // brings it back.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            a_2 transaction = FragmentTransactions.begin(fragmentManager, fragmentManager);
            transaction.d(2131296634, new WhatsNewFragment(), "WhatsNewFragment", 1);
            transaction.h();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fires on every resume, not only the first showing, so returning from another screen
        // counts as another visit.
        this.analytics.track(new AnalyticsEvent(EventType.WHATS_NEW_SECTION_VISIT, "whatsnew"));
    }

    static {
        defaultResult = 0;
    }
}
