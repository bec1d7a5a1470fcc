/*
 * Hosts a keyword editing fragment and wires the save and delete buttons and one other view to it.
 * On first creation it chooses between editing and creating by whether the launch intent has any
 * extras, copies those extras into fragment arguments, and adds the fragment under a tag. After
 * recreation it finds the fragment by that tag and restores the mode from saved state. The mode
 * decides whether the delete button is shown and which result code the home action sets.
 */
package com.pelnono.apps.android.app.activity;

import navigation.BackPressedCallback;
import base.BaseActivity;

import screens.EditKeywordFragment;
import screens.FragmentClickListener;

import util.ActivityUtils;

import listeners.ActivityClickListener;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import fragment.FragmentTransactions;

import ui.WindowStyler;

import app.display.model.ColorAttribute;
import app.display.model.ColorResource;

public class EditKeywordActivity extends BaseActivity {
    public static final int defaultResult;
    public Button saveButton;
    public Button deleteButton;
    public boolean editMode;

    public EditKeywordActivity() {
    }

    @Override
    public int getLayoutId() {
        return 2131492897;
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can restore the mode after recreation, because the intent is not
        // read again on that path.
        outState.putBoolean("state:edit_mode", this.editMode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowStyler.style(this.getWindow(), this, false, !WindowStyler.isDarkTheme(this), new ColorAttribute(2130968894), new ColorResource(android.R.color.black), 2131952369);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        EditKeywordFragment fragment;
        if (savedInstanceState == null) {
            Bundle args = this.getIntent().getExtras();
            // Any non-null extras switch to edit mode, even when the keyword keys are absent;
            // missing keys then read as null, 0 or false.
            if (args != null) {
                this.editMode = true;
                String hash = args.getString("com.tippingcanoe.pepperpl.extra:keyword_hash");
                String keyword = args.getString("com.tippingcanoe.pepperpl.extra:keyword");
                int temperature = args.getInt("com.tippingcanoe.pepperpl.extra:temperature");
                boolean emailActive = args.getBoolean("com.tippingcanoe.pepperpl.extra:instant_email");
                fragment = new EditKeywordFragment();
                // The extras are copied under new argument keys rather than passed through, so the
                // fragment receives only these four values.
                args = new Bundle(4);
                args.putString(".arg:keyword_hash", hash);
                args.putString(".arg:keyword", keyword);
                args.putInt(".arg:temperature", temperature);
                args.putBoolean(".arg:instant_email", emailActive);
                fragment.setArguments(args);
            } else {
                this.editMode = false;
                fragment = new EditKeywordFragment();
            }

            // Added only on first creation; on recreation the fragment manager restores it, and
            // adding it again would create a second copy.
            fragmentManager.beginTransaction().add(2131296634, fragment, "EditKeywordFragment").commit();
        } else {
            fragment = (EditKeywordFragment) fragmentManager.findFragmentByTag("EditKeywordFragment");
            // Falls back to create mode if the saved state lacks the key.
            this.editMode = savedInstanceState.getBoolean("state:edit_mode", false);
        }

        this.findViewById(2131297507).setOnClickListener(new ActivityClickListener(this, 20));
        this.deleteButton = (Button) this.findViewById(2131296810);
        this.saveButton = (Button) this.findViewById(2131296817);

        // Listeners are set up again on every create because the views are new after recreation;
        // they target the fragment that was found or created above.
        this.saveButton.setOnClickListener(new FragmentClickListener(fragment, 5));
        if (this.editMode) {
            this.deleteButton.setOnClickListener(new FragmentClickListener(fragment, 6));
        } else {
            // In create mode the delete button is hidden (8 is View.GONE) and gets no listener.
            this.deleteButton.setVisibility(8);
        }

        this.getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 6));
    }

    public void finish() {
        // Runs the helper before the platform finish on every call to finish.
        ActivityUtils.beforeFinish(this);
        super.finish();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home sets result 5 when editing and 4 when creating, then still passes the item to
            // the superclass.
            this.setResult(this.editMode ? 5 : 4);
        }

        return super.onOptionsItemSelected(item);
    }

    static {
        defaultResult = 0;
    }
}
