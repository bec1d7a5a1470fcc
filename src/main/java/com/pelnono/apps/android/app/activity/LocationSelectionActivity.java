/*
 * Hosts LocationSelectionFragment with the location ids from the launch extras and keeps a
 * reference to it in locationFragment. The fragment is built and added under a fixed tag on first
 * creation, and looked up by that tag after recreation so the field points at the restored
 * instance.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.LocationSelectionFragment;


import app.richcontent.ToolbarActivity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.app.R;

public class LocationSelectionActivity extends ToolbarActivity {

    public static final int DEFAULT_VALUE = 0;
    public LocationSelectionFragment locationFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();

            if (extras == null) {
                finish();
            } else {
                // The array is null when the key is missing and is passed on as it is; only
                // missing extras as a whole close the screen.
                long[] locationIds = extras.getLongArray("com.tippingcanoe.pepperpl.extra:location_ids");
                LocationSelectionFragment fragment = new LocationSelectionFragment();
                Bundle args = new Bundle(1);
                args.putLongArray("arg:location_ids", locationIds);
                fragment.setArguments(args);
                locationFragment = fragment;

                // The tag string here and the one in the lookup below must match exactly, or the
                // field is null after recreation.
                fragmentManager.beginTransaction()
                        .add(R.id.main_fragment_container, locationFragment, "LocationSelectionFragme")
                        .commit();
            }
        } else {
            locationFragment = (LocationSelectionFragment) fragmentManager.findFragmentByTag("LocationSelectionFragme");
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_fragment_container_no_ads;
    }
}
