/*
 * Shows a search filter fragment filled with the filter values the activity was launched with.
 * createIntent packs the deal type, discount type, group, merchant, sort order, expired and local
 * flags, filter type and a fixed request code into extras. onCreate reads them back with defaults
 * and forwards them as fragment arguments under different keys. After recreation the fragment is
 * looked up by its tag instead of being rebuilt.
 */
package com.pelnono.apps.android.app.activity;

import navigation.BackPressedCallback;

import screens.SearchFiltersFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.appcompat.app.AppCompatActivity;

import fragment.FragmentTransactions;

public class SearchFiltersActivity extends AppCompatActivity {
    public static final int defaultResult;
    public SearchFiltersFragment filterFragment;

    /**
     * The first four values are written as longs and the order and filter type as ints. onCreate
     * reads them with matching getLong and getInt calls, so changing a type on one side makes the
     * read fall back to its default.
     */
    public static Intent createIntent(Context context, long dealType, long discountType, long groupId, long merchantId, int orderBy, boolean showExpired, boolean showLocalDeals, int filterType) {
        Intent i = new Intent(context, SearchFiltersActivity.class);
        i.putExtra("com.tippingcanoe.pepperpl.extra:search_type", dealType);
        i.putExtra("com.tippingcanoe.pepperpl.extra:type_thread_id", discountType);
        i.putExtra("com.tippingcanoe.pepperpl.extra:group_id", groupId);
        i.putExtra("com.tippingcanoe.pepperpl.extra:merchant_id", merchantId);
        i.putExtra("com.tippingcanoe.pepperpl.extra:order_by", orderBy);
        i.putExtra("com.tippingcanoe.pepperpl.extra:show_expired", showExpired);
        i.putExtra("com.tippingcanoe.pepperpl.extra:show_local", showLocalDeals);
        i.putExtra("com.tippingcanoe.pepperpl.extra:filter_type", filterType);
        // The request code is always 51049 here, the same value onCreate uses when the key is
        // missing.
        i.putExtra("com.tippingcanoe.pepperpl.extra:request_code", 51049);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Bundle intent = this.getIntent().getExtras();
            // When the intent has no extras, no fragment is added and filterFragment stays null.
            if (intent != null) {
                long dealType = intent.getLong("com.tippingcanoe.pepperpl.extra:search_type", 0L);
                long discountType = intent.getLong("com.tippingcanoe.pepperpl.extra:type_thread_id", 0L);
                // Group and merchant default to -1, while search and deal types default to 0, and
                // both flags default to true.
                long groupId = intent.getLong("com.tippingcanoe.pepperpl.extra:group_id", -1L);
                long storeId = intent.getLong("com.tippingcanoe.pepperpl.extra:merchant_id", -1L);
                int orderBy = intent.getInt("com.tippingcanoe.pepperpl.extra:order_by", 0);
                boolean showExpired = intent.getBoolean("com.tippingcanoe.pepperpl.extra:show_expired", true);
                boolean showLocalDeals = intent.getBoolean("com.tippingcanoe.pepperpl.extra:show_local", true);
                int filterType = intent.getInt("com.tippingcanoe.pepperpl.extra:filter_type", 61442);
                int searchCode = intent.getInt("com.tippingcanoe.pepperpl.extra:request_code", 51049);
                this.filterFragment = new SearchFiltersFragment();
                // Capacity 9 matches the nine arguments put below. Some keys are renamed:
                // type_thread_id becomes arg:deal_type, show_expired becomes arg:include_expired
                // and show_local becomes arg:include_local.
                Bundle args = new Bundle(9);
                args.putLong("arg:search_type", dealType);
                args.putLong("arg:deal_type", discountType);
                args.putLong("arg:group_id", groupId);
                args.putLong("arg:merchant_id", storeId);
                args.putInt("arg:order_by", orderBy);
                args.putBoolean("arg:include_expired", showExpired);
                args.putBoolean("arg:include_local", showLocalDeals);
                args.putInt("arg:filter_type", filterType);
                args.putInt("arg:request_code", searchCode);
                this.filterFragment.setArguments(args);
                FragmentManager fragmentManager = this.getSupportFragmentManager();
                // Added into android.R.id.content, the platform's root content container, so the
                // activity sets no layout of its own.
                fragmentManager.beginTransaction().add(android.R.id.content, this.filterFragment, "SearchFiltersFragment").commit();
            }
        } else {
            this.filterFragment = (SearchFiltersFragment) this.getSupportFragmentManager().findFragmentByTag("SearchFiltersFragment");
        }

        // Turns off the window transition animation when this activity is entered.
        this.overridePendingTransition(0, 0);
        this.getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 9));
    }

    static {
        defaultResult = 0;
    }
}
