/*
 * Screen that hosts the thread submission form and watches the view model's check result. On a
 * fresh start, onCreate turns the intent extras into fragment arguments and adds the form
 * fragment. After recreation it relies on the restored fragment and on the title kept by
 * onSaveInstanceState. Dagger injection has to run before the view model is first read, because
 * the lazy holder takes its factory from the injected field.
 */
package com.pelnono.presentation.threadsubmission;

import base.BaseActivity;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelLazy;

import com.tippingcanoe.pepperpl.R;


import submission.ThreadSubmissionCheckViewModel;
import submission.ThreadSubmissionFormFragment;

import dagger.android.AndroidInjection;

import results.ThreadSubmissionResultHandler;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;

public final class ThreadSubmissionCheckActivity extends BaseActivity implements HasAndroidInjector {
    public DispatchingAndroidInjector androidInjector;
    public ViewModelProvider.Factory viewModelFactory;
    /**
     * Created on the first getValue call, using the injected viewModelFactory, so it must not be
     * read before AndroidInjection.inject has filled that field.
     */
    public final ViewModelLazy<ThreadSubmissionCheckViewModel> viewModel = new ViewModelLazy<>(JvmClassMappingKt.getKotlinClass(ThreadSubmissionCheckViewModel.class), this::getViewModelStore, () -> viewModelFactory, this::getDefaultViewModelCreationExtras);

    /** The check of a deal's link, or of a voucher's when [startOnVoucherTab]. */
    public static Intent createIntent(Context context, boolean startOnVoucherTab) {
        return new Intent(context, ThreadSubmissionCheckActivity.class)
                .putExtra("com.pelnono.presentation.extra:should_start_on_voucher_tab", startOnVoucherTab);
    }

    /**
     * Delegates to createIntent, so both entry points build the same intent.
     */
    public static Intent newIntent(Context context, boolean startOnVoucherTab) {
        return createIntent(context, startOnVoucherTab);
    }

    public ThreadSubmissionCheckActivity() {
        super(R.layout.activity_thread_submission_check);
    }

    /**
     * The form fragment sits flush with the toolbar, so it gets no elevation. Any other first
     * fragment, or an empty fragment list (getOrNull returns null), falls back to the elevation of
     * the theme's action bar style.
     */
    public final void updateToolbarElevation() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "getFragments(...)");
        Fragment orNull = CollectionsKt.getOrNull(fragments, 0);
        if (orNull instanceof ThreadSubmissionFormFragment) {
            getToolbar().setElevation(0.0f);
            return;
        }
        // Use the elevation defined by the theme's action bar style
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.actionBarStyle, typedValue, true);
        TypedArray obtainStyledAttributes = getTheme().obtainStyledAttributes(typedValue.resourceId, new int[]{R.attr.elevation});
        // Uses 0 when the style does not define an elevation.
        getToolbar().setElevation(obtainStyledAttributes.getDimension(0, 0.0f));
    }

    @Override
    public final DispatchingAndroidInjector androidInjector() {
        DispatchingAndroidInjector dispatchingAndroidInjector = this.androidInjector;
        if (dispatchingAndroidInjector != null) {
            return dispatchingAndroidInjector;
        }
        Intrinsics.throwUninitializedPropertyAccessException("androidInjector");
        throw null;
    }

    public final void onCreate(Bundle bundle) {
        // Runs before super.onCreate so that the injected fields are ready for anything the base
        // class or restored fragments do during creation.
        AndroidInjection.inject(this);
        super.onCreate(bundle);
        // A null bundle means a fresh start. Only then is the form fragment added, because after
        // recreation the fragment manager restores the existing one.
        if (bundle == null) {
            Bundle extras = getIntent().getExtras();
            String str = null;
            // Both extras are optional. Without any extras the voucher flag is false and the
            // shared link is null.
            boolean z10 = extras != null ? extras.getBoolean("com.pelnono.presentation.extra:should_start_on_voucher_tab") : false;
            Bundle extras2 = getIntent().getExtras();
            if (extras2 != null) {
                str = extras2.getString("com.pelnono.presentation.extra:shared_link");
            }
            // Set directly to 0 because the form fragment being added is the one that wants a flat
            // toolbar.
            getToolbar().setElevation(0.0f);
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
            ThreadSubmissionFormFragment threadSubmissionFormFragment = new ThreadSubmissionFormFragment();
            Bundle bundle2 = new Bundle(2);
            bundle2.putBoolean("arg:should_start_on_voucher_tab", z10);
            bundle2.putString("arg:shared_link", str);
            threadSubmissionFormFragment.setArguments(bundle2);
            supportFragmentManager.beginTransaction()
                    .add(R.id.activity_thread_submission_check_content, threadSubmissionFormFragment, null)
                    .commit();
        } else {
            // Recomputes the elevation from whichever fragment was restored, and puts back the
            // title saved in onSaveInstanceState.
            updateToolbarElevation();
            setTitle(bundle.getString("com.pelnono.presentation.state:title"));
        }
        // Registered on every creation, fresh or restored, and bound to this activity's lifecycle.
        this.viewModel.getValue().getCheckResult().observe(this, new ThreadSubmissionResultHandler(this, 29));
    }

    public final void onSaveInstanceState(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "outState");
        // Keeps the current title so that a recreated activity can restore it in onCreate.
        bundle.putString("com.pelnono.presentation.state:title", getTitle().toString());
        super.onSaveInstanceState(bundle);
    }
}
