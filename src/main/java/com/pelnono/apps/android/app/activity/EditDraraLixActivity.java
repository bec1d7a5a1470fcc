/*
 * Hosts DraraLixTemperatureFragment and wires the layout's save and confirm buttons to it through
 * DraraLixClickListener. createIntent packs keyword, temperature, email and analytics values into
 * intent extras, and onCreate copies each of them into the fragment's arguments under arg keys.
 * Any extras at all switch the screen into edit mode, which shows the save button and changes the
 * result code set on up navigation. Edit mode is written in onSaveInstanceState and read back on
 * recreation, while the fragment itself is found again by its tag.
 */
package com.pelnono.apps.android.app.activity;

import app.threaddetail.callbacks.DraraLixClickListener;
import app.threaddetail.callbacks.DraraLixTemperatureFragment;

import app.ui.compose.UiHelpersKt;

import app.ui.thread.ThreadComposables;

import app.result.EdgeSide;

import app.threadlist.ClickHandler;

import app.richcontent.ToolbarActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import navigation.BackPressedCallback;

import com.pelnono.apps.android.app.R;

import java.util.EnumSet;

public class EditDraraLixActivity extends ToolbarActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * True when the activity was started with extras; it decides whether the save button is shown
     * and which result code up navigation sets (5 in edit mode, 4 otherwise).
     */
    public boolean editMode;

    public Button saveButton;

    public Button submitButton;
    /**
     * Assigned only in applyInsets; onCreate attaches a click listener to it, so applyInsets must
     * have run before that point.
     */
    public View contentView4;

    /**
     * isThreadExpired is written only when non-null, so the receiver can tell an absent value from
     * false by checking whether the key exists.
     */
    public static Intent createIntent(Activity activity, String keywordHash, long keywordId, String keyword, int temperature, boolean instantEmail, @Nullable String analyticsSource, @Nullable String analyticsSubscriptionType, @Nullable String extraTrackingInformation, @Nullable Boolean isThreadExpired) {

        Intent i = new Intent(activity.getBaseContext(), EditDraraLixActivity.class);
        i.putExtra("com.tippingcanoe.pepperpl.extra:keyword_hash", keywordHash);
        i.putExtra("com.tippingcanoe.pepperpl.extra:keyword_id", keywordId);
        i.putExtra("com.tippingcanoe.pepperpl.extra:keyword", keyword);
        i.putExtra("com.tippingcanoe.pepperpl.extra:temperature", temperature);
        i.putExtra("com.tippingcanoe.pepperpl.extra:instant_email", instantEmail);
        i.putExtra("com.tippingcanoe.pepperpl.extra:analytics_source", analyticsSource);
        i.putExtra("com.tippingcanoe.pepperpl.extra:analytics_subscription_type", analyticsSubscriptionType);
        i.putExtra("com.tippingcanoe.pepperpl.extra:extra_tracking_information", extraTrackingInformation);
        if (isThreadExpired != null) {
            i.putExtra("com.tippingcanoe.pepperpl.extra:is_thread_expired", isThreadExpired.booleanValue());
        }
        return i;
    }

    @Override
    public final void finish() {
        // Every call to finish hides the soft keyboard before the base class closes the activity.
        ThreadComposables.hideKeyboard(this);
        super.finish();
    }

    @Override
    public final void applyInsets() {
        // Fetches the content view by its raw resource id and pads it on all four sides from the
        // window insets; this is the only place contentView4 gets its value.
        contentView4 = findViewById(2131297511);
        EnumSet<EdgeSide> visibleSides = EnumSet.of(EdgeSide.TOP, EdgeSide.LEFT, EdgeSide.RIGHT, EdgeSide.BOTTOM);
        UiHelpersKt.applyWindowInsetsPadding(contentView4, visibleSides);
    }

    @Override
    public final boolean usesEdgeToEdge() {
        // Edge-to-edge is used only from API level R (30) upward; below that this returns false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DraraLixTemperatureFragment draraLixTemperatureFragment;
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Any extras, even a partial set, count as edit mode; missing keys fall back to
                // Bundle defaults: null strings, temperature 0, instant email false and keyword id
                // -1.
                editMode = true;

                // Kept as a nullable Boolean so that an absent key stays absent in the fragment
                // arguments instead of turning into false.
                Boolean isThreadExpired = null;
                if (extras.containsKey("com.tippingcanoe.pepperpl.extra:is_thread_expired")) {
                    isThreadExpired = extras.getBoolean("com.tippingcanoe.pepperpl.extra:is_thread_expired");
                }
                String keywordHash = extras.getString("com.tippingcanoe.pepperpl.extra:keyword_hash");
                long keywordId = extras.getLong("com.tippingcanoe.pepperpl.extra:keyword_id", -1);
                String keyword = extras.getString("com.tippingcanoe.pepperpl.extra:keyword");
                int temperature = extras.getInt("com.tippingcanoe.pepperpl.extra:temperature");
                boolean instantEmail = extras.getBoolean("com.tippingcanoe.pepperpl.extra:instant_email");
                String analyticsSource = extras.getString("com.tippingcanoe.pepperpl.extra:analytics_source");
                String analyticsSubscriptionType = extras.getString("com.tippingcanoe.pepperpl.extra:analytics_subscription_type");
                String extraTrackingInformation = extras.getString("com.tippingcanoe.pepperpl.extra:extra_tracking_information");

                draraLixTemperatureFragment = new DraraLixTemperatureFragment();
                // A capacity of 9 matches the nine possible entries, counting the optional expiry
                // flag.
                Bundle args = new Bundle(9);
                args.putString("arg:keyword_hash", keywordHash);
                args.putLong("arg:keyword_id", keywordId);
                args.putString("arg:keyword", keyword);
                args.putInt("arg:temperature", temperature);
                args.putBoolean("arg:instant_email", instantEmail);
                args.putString("arg:analytics_source", analyticsSource);
                args.putString("arg:analytics_subscription_type", analyticsSubscriptionType);
                args.putString("arg:extra_tracking_information", extraTrackingInformation);
                if (isThreadExpired != null) {
                    args.putBoolean("arg:is_thread_expired", isThreadExpired.booleanValue());
                }
                draraLixTemperatureFragment.setArguments(args);
            } else {
                // Without extras the fragment gets no arguments at all, and the screen is in
                // create mode.
                editMode = false;
                draraLixTemperatureFragment = new DraraLixTemperatureFragment();
            }

            fragmentManager.beginTransaction()
                    .add(R.id.main_fragment_container, draraLixTemperatureFragment, "EditDraraLixFragment")
                    .commit();
        } else {
            // On recreation the restored fragment is only looked up, and edit mode comes back from
            // the saved state with false as the fallback.
            draraLixTemperatureFragment = (DraraLixTemperatureFragment) fragmentManager.findFragmentByTag("EditDraraLixFragment");
            editMode = savedInstanceState.getBoolean("state:edit_mode", false);
        }

        // contentView4 must already be set by applyInsets; if it is still null, this call throws.
        contentView4.setOnClickListener(new ClickHandler(this, 8));

        saveButton = (Button) findViewById(R.id.save);
        submitButton = (Button) findViewById(R.id.confirmButton);

        // Both listeners hold the fragment from whichever branch ran above, so after recreation
        // the buttons reach the fragment only if the tag lookup found it.
        submitButton.setOnClickListener(new DraraLixClickListener(draraLixTemperatureFragment, 5));
        if (editMode) {
            saveButton.setOnClickListener(new DraraLixClickListener(draraLixTemperatureFragment, 6));
        } else {
            // In create mode the save button gets visibility 8 (View.GONE) and no listener,
            // leaving only the confirm button active.
            saveButton.setVisibility(8);
        }

        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 5));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The result is set before the base class handles up, so the caller receives 5 after
            // editing and 4 after creating.
            setResult(editMode ? 5 : 4);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final int getLayoutResId() {
        return 2131492897;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreate's recreation branch; without it, a recreated edit screen
        // would fall back to create mode and hide its save button.
        outState.putBoolean("state:edit_mode", editMode);
    }
}
