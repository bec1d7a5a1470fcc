/*
 * Hosts the country picker. On first creation it passes the currently selected ISO code from the
 * intent to a new CountrySelectionFragment; after recreation it finds that fragment by tag. It
 * also pads the fragment container for window insets on the left and right, on top of what the
 * base class applies.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.CountrySelectionFragment;

import app.ui.compose.UiHelpersKt;

import android.os.BaseBundle;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.result.EdgeSide;

import java.util.EnumSet;

import app.richcontent.ToolbarActivity;

public class CountrySelectionActivity extends ToolbarActivity {
    public static final int NO_ARG = 0;
    public CountrySelectionFragment countryFragment;

    @Override
    public final void applyInsets() {
        super.applyInsets();
        UiHelpersKt.applyWindowInsetsPadding(findViewById(2131296642), EnumSet.of(EdgeSide.LEFT, EdgeSide.RIGHT));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (bundle == null) {
            BaseBundle extras = getIntent().getExtras();
            if (extras == null) {
                // Without extras the screen closes; extras lacking the ISO string pass null on to
                // the fragment.
                finish();
                return;
            }
            String string = extras.getString("com.tippingcanoe.pepperpl.extra:selected_country_iso");
            CountrySelectionFragment countrySelectionFragment = new CountrySelectionFragment();
            Bundle bundle2 = new Bundle(1);
            bundle2.putString("arg:iso", string);
            countrySelectionFragment.setArguments(bundle2);
            this.countryFragment = countrySelectionFragment;
            // This tag and the one in findFragmentByTag must stay identical, spelling included.
            supportFragmentManager.beginTransaction().add(2131296642, this.countryFragment, "CountrySelectionFragmen").commit();
            return;
        }
        this.countryFragment = (CountrySelectionFragment) supportFragmentManager.findFragmentByTag("CountrySelectionFragmen");
    }
}
