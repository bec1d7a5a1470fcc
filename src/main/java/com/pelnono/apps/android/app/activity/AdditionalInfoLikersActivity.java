/*
 * Supplies FragmentHostActivity with a likers list for one piece of additional information on a
 * thread, built from two ids in the launching intent, and with the tag to keep it under.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.LikersFragment;
import app.threaddetail.callbacks.AdditionalInfoLikersFragment;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import app.thread3.FragmentHostActivity;

public class AdditionalInfoLikersActivity extends FragmentHostActivity {
    public static final int NO_ARG = 0;

    public AdditionalInfoLikersActivity() {
        super(0);
    }

    @Override
    public final LikersFragment createFragment(Intent intent) {
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            long threadId = extras.getLong("com.tippingcanoe.pepperpl.extra:thread_info_id", -1);
            long additionalInfoId = extras.getLong("com.tippingcanoe.pepperpl.extra:additional_info_id", -1);
            if (threadId > -1 && additionalInfoId > -1) {
                AdditionalInfoLikersFragment additionalInfoLikersFragment = new AdditionalInfoLikersFragment();
                Bundle bundle = new Bundle(2);
                bundle.putLong("arg:thread_id", threadId);
                bundle.putLong("arg:additional_info_id", additionalInfoId);
                additionalInfoLikersFragment.setArguments(bundle);
                return additionalInfoLikersFragment;
            }
        }
        return null;
    }

    @Override
    public final String getFragmentTag() {
        return "AdditionalInfoLikersFragment";
    }
}
