/*
 * Hosts PrizeFragment for a prize id or a campaign id from the launch extras and passes the
 * campaign URL along with them. The title is cleared on every creation. The screen finishes when
 * there are no extras or when neither identifier is usable; otherwise the fragment is added on
 * first creation only.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.PrizeFragment;


import app.richcontent.ToolbarActivity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnono.apps.android.app.R;

public class MascotcardActivity extends ToolbarActivity {

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("");
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                long prizeId = extras.getLong("com.tippingcanoe.pepperpl.extra:prize_id", -1);
                String campaignId = extras.getString("com.tippingcanoe.pepperpl.extra:campaign_id", null);
                String campaignUrl = extras.getString("com.tippingcanoe.pepperpl.extra:campaign_url", null);

                // The screen closes only when both identifiers are missing: prize id -1 with
                // campaign id "abc" goes ahead, prize id 7 with no campaign id goes ahead, and -1
                // with a null or empty campaign id finishes.
                if (prizeId <= -1 && TextUtils.isEmpty(campaignId)) {
                    finish();
                } else {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                    Fragment prizeFragment = new PrizeFragment();
                    Bundle arguments = new Bundle(2);
                    // Both identifiers are passed even when one of them is unusable, so the
                    // fragment can receive -1 or a null campaign id.
                    arguments.putLong("arg:prize_id", prizeId);
                    arguments.putString("arg:campaign_id", campaignId);
                    arguments.putString("arg:campaign_url", campaignUrl);
                    prizeFragment.setArguments(arguments);
                    fragmentTransaction.add(R.id.main_fragment_container, prizeFragment, "MascotcardFragment");
                    fragmentTransaction.commit();
                }
            } else {
                finish();
            }
        }
    }
}
