/*
 * Shows one merchant's detail screen, which hosts a MerchantViewPagerFragment and fills the header
 * from two loaders. A cursor loader (loader_query_merchant) reads the merchant row by merchantId
 * and binds it through the base LoaderActivity. After its first result for a merchant, it starts
 * the detail DataLoader (loader_get_merchant), whose result code picks between no action, a
 * not-found empty view and the base error handling. merchantId is shared state: onCreate sets it
 * from the intent or saved state, onNewIntent may replace it, and the loaders, description dialog
 * and analytics context all read it. The overridden getters hand the base class its column names,
 * drawables, plurals and image request.
 */
package com.pelnono.apps.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import actions.ActionsViewModel;

import base.LoaderActivity;

import coil.request.ImageRequest;

import com.pelnono.analytics.model.OcularContext;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.calltoactions.PepperCallToActionsButton;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.tippingcanoe.pepperpl.R;

import cursors.MerchantCursorLoader;

import dagger.android.AndroidInjection;
import dagger.android.DispatchingAndroidInjector;

import dialogs.DescriptionDialogFragment;

import imaging.RingTransformation;
import imaging.RoundedLogoTransformation;

import javax.inject.Inject;

import kotlin.Pair;

import listeners.ShareClickListener;
import listeners.VisitSiteClickListener;

import loaders.MerchantDetailLoader;

import loading.DataLoader;

import logging.LogType;

import merchant.MerchantViewPagerFragment;

import merchantstate.MerchantUiState;

import ocular.OcularScreen;

import refresh.RefreshHelper;

import sync.MerchantSyncUris;

import tracking.OcularContexts;

import utils.AnalyticsTracker;
import utils.MerchantUris;
import binding.ViewModelBinder;

import viewmodels.MerchantViewModel;

/**
 * Takes the cursor callbacks directly for the query loader, while the detail DataLoader reports
 * through the createLoader, onDataLoadFinished and onLoaderReset overrides.
 */
public class MerchantActivity extends LoaderActivity implements
      LoaderManager.LoaderCallbacks<Cursor>,
      OcularScreen {

   // Internals
   public boolean historyItemNeeded = false;
   /**
    * -1 means no merchant is known; onCreate finishes the activity when the launch extras do not
    * give a value above -1.
    */
   public long merchantId = -1L;
   /**
    * Assigned when a fresh fragment is created, or looked up by tag after recreation;
    * onOptionsItemSelected checks it for null before use.
    */
   public MerchantViewPagerFragment viewPagerFragment;

   // Other fields
   public PepperCallToActionsLayout buttonLayout;
   public PepperCallToActionsButton visitSiteButton;
   /**
    * Taken from the query cursor; the visit-site button is enabled only while this is non-empty.
    */
   public String externalUrl;

   @Inject
   public DispatchingAndroidInjector<Object> androidInjector;

   @Inject
   public ViewModelProvider.Factory viewModelFactory;

   @Override
   public final int getLayoutResId() {
      return R.layout.activity_merchant;
   }

   @Override
   public final DispatchingAndroidInjector androidInjector() {
      return androidInjector;
   }

   @Override
   public final int[] getRequiredLoaderIds(int pageId) {
      return new int[]{
            R.id.loader_get_merchant
      };
   }

   @Override
   public final int getPlaceholderRes() {
      return R.drawable.placeholder_merchant_image_92dp;
   }

   @Override
   public final ImageRequest buildImageRequest() {
      // The three transformations run in the listed order, with the ring drawn last in white at
      // the image_ring_thickness dimension; the same placeholder drawable covers both loading and
      // error.
      ImageRequest.Builder builder = new ImageRequest.Builder(getBaseContext());
      Context context = getBaseContext();
      int ringThickness = context.getResources().getDimensionPixelSize(R.dimen.image_ring_thickness);
      int ringColor = ContextCompat.getColor(context, android.R.color.white);
      return builder
            .transformations(
                  new RoundedLogoTransformation(),
                  new g6.a_2(),
                  new RingTransformation(
                        ringColor,
                        ringThickness))
            .placeholder(getPlaceholderRes())
            .error(getPlaceholderRes())
            .build();
   }

   @Override
   public final void retryLoad() {
      // Restarts only the detail loader; the cursor query keeps its current loader.
      restartMerchantLoader();
   }

   @Override
   public final void showDescription() {
      // Queries the merchant by the current merchantId and uses the merchants_description column,
      // not the line-break-free column returned by getDescriptionColumn.
      DescriptionDialogFragment.show(getSupportFragmentManager(),
            MerchantSyncUris.MERCHANT,
            "merchants_name",
            "merchants_description",
            "merchants_id = ?",
            new String[]{String.valueOf(merchantId)});
   }

   @Override
   public final String getNameColumn() {
      return "merchants_name";
   }

   @Override
   public final String getDescriptionColumn() {
      return "merchants_description_without_line_breaks";
   }

   @Override
   public final String getIconUriColumn() {
      return "merchants_icon_detail_uri";
   }

   @Override
   public final String getHeroBannerUrlColumn() {
      // isTablet decides which banner URL column the header reads.
      return (isTablet ? "merchants_hero_banner_tablet_url" : "merchants_hero_banner_smartphone_url");
   }

   @Override
   public final String getPepperUrlColumn() {
      return "merchants_pepper_url";
   }

   @Override
   public final int getHeaderBackgroundRes() {
      return R.drawable.bg_merchant_activity_header;
   }

   @Override
   public final PepperCallToActionsLayout getButtonLayout() {
      return buttonLayout;
   }

   @Override
   public final int getDealIconRes() {
      return R.drawable.ic_deal;
   }

   @Override
   public final String getActiveDealCountColumn() {
      return "merchant_statistics_active_deal_count";
   }

   @Override
   public final int getDealPluralRes() {
      return R.plurals.merchant_deal_group_deals;
   }

   @Override
   public final String getActiveVoucherCountColumn() {
      return "merchant_statistics_active_voucher_count";
   }

   @Override
   public final int getVoucherIconRes() {
      return R.drawable.ic_voucher_16dp;
   }

   @Override
   public final int getVoucherPluralRes() {
      return R.plurals.merchant_deal_group_vouchers;
   }

   @Override
   public final DataLoader createLoader(final int loaderId,
                       final Bundle args) {
      // Only the merchant detail id is built here; any other id goes to the base class.
      if (loaderId == R.id.loader_get_merchant) {
         return new MerchantDetailLoader(getBaseContext(),
               args);
      } else {
         return super.createLoader(loaderId,
               args);
      }
   }

   @Override
   public final void onLoaderReset(final int loaderId,
                                final DataLoader loader) {

      // Reset of the detail loader needs no cleanup here; other ids still reach the base handler.
      if (loaderId == R.id.loader_get_merchant) {
         //Do nothing
      } else {
         super.onLoaderReset(loaderId,
               loader);
      }
   }

   @Override
   public final void onDataLoadFinished(int loaderId,
                           DataLoader loader,
                           int resultCode,
                           Bundle args) {
      if (loaderId == R.id.loader_get_merchant) {
         MerchantDetailLoader merchantLoader = (MerchantDetailLoader) loader;
         // Result 1 leaves the screen as it is, 61476 switches the empty view to
         // MERCHANT_NOT_FOUND, and any other code goes to onLoadError with the same args.
         switch (resultCode) {
            case 1:
               break;
            case 61476:
               emptyView.setType(EmptyView.Type.MERCHANT_NOT_FOUND);
               updateEmptyView();
               break;
            default:
               onLoadError(resultCode,
                     args);
               break;
         }
      } else {
         super.onDataLoadFinished(loaderId,
               loader,
               resultCode,
               args);
      }
   }

   /**
    * Loader logic
    */
   public static final int DEFAULT_INT = 0;
   /**
    * True at start and set again by onNewIntent when the merchant changes, then cleared on the
    * next query result, so each merchant gets one detail load from the query path.
    */
   public boolean shouldLoadMerchant = true;

   /**
    * Because this uses restartLoader, any existing detail loader is replaced by one built with the
    * current merchant id. Retry and the refresh menu both come through
    * here.
    */
   public final void restartMerchantLoader() {
      // Uses the same "arg:merchant_id" key that the query loader reads, so both loaders agree on
      // which merchant is meant.
      Bundle args = new Bundle(1);
      args.putLong("arg:merchant_id",
            merchantId);
      LoaderManager.getInstance(this).restartLoader(R.id.loader_get_merchant,
            args,
            dataLoaderCallbacks);
   }

   @Override
   public final Loader<Cursor> onCreateLoader(final int loaderId,
                                           final Bundle args) {
      // The projection must list every column the getters and onLoadFinished read, or
      // getColumnIndex would return -1 for the missing one.
      if (loaderId == R.id.loader_query_merchant) {
         String[] projection = new String[]{
               "merchants_id",
               "merchants_name",
               "merchants_pepper_url",
               "merchants_external_url",
               "merchants_description_without_line_breaks",
               "merchants_icon_detail_uri",
               "merchants_hero_banner_tablet_url",
               "merchants_hero_banner_smartphone_url",
               "merchant_statistics_active_deal_count",
               "merchant_statistics_active_voucher_count",
         };
         String selection = "merchants_id = ?";
         // The id is bound as a selection argument; if args lacks the key, the query looks for id
         // -1.
         String[] selectionArgs = new String[]{
               String.valueOf(args.getLong("arg:merchant_id",
                     -1L))
         };
         return new MerchantCursorLoader(getBaseContext(),
               MerchantUris.MERCHANT,
               projection,
               selection,
               selectionArgs,
               null);
      } else {
         throw new IllegalArgumentException("Unknown loader id: " + loaderId);
      }
   }

   @Override
   public final void onLoadFinished(final Loader<Cursor> loader,
                                   final Cursor cursor) {
      int loaderId = loader.getId();
      if (loaderId == R.id.loader_query_merchant) {
         MerchantCursorLoader cursorLoader = (MerchantCursorLoader) loader;

         // A null or empty cursor skips binding and leaves merchantId and externalUrl unchanged,
         // but the detail loader is still started below if the flag is set.
         if (cursor != null &&
               cursor.moveToFirst()) {
            // The id and URL are updated only when the base class reports that it bound the row.
            if (bindMerchantCursor(cursor)) {
               merchantId = cursor.getLong(cursor.getColumnIndex("merchants_id"));
               externalUrl = cursor.getString(cursor.getColumnIndex("merchants_external_url"));
               visitSiteButton.setEnabled(!TextUtils.isEmpty(externalUrl));
            }
         }
         // Example: the first query result for merchant 9 clears the flag and restarts the detail
         // loader; later results from the same query, such as after a content change, only rebind
         // the header.
         if (shouldLoadMerchant) {
            shouldLoadMerchant = false;
            // Start the merchant detail loader once after the first query result
            restartMerchantLoader();
         }
      } else {
         throw new IllegalArgumentException("Unknown loader id: " + loaderId);
      }
   }

   @Override
   public final void onLoaderReset(final Loader<Cursor> loader) {
      int loaderId = loader.getId();
      // Nothing holds the query cursor here, so a reset needs no cleanup; unknown ids still throw.
      if (loaderId == R.id.loader_query_merchant) {
      } else {
         throw new IllegalArgumentException("Unknown loader id: " + loaderId);
      }
   }

   /**
    * Activity lifecycle
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      // Injection comes before super.onCreate, as dagger.android expects, so viewModelFactory and
      // androidInjector are set before the base class and restored fragments run.
      AndroidInjection.inject(this);
      super.onCreate(savedInstanceState);

      if (savedInstanceState == null) {
         Intent intent;
         Bundle extras;
         intent = getIntent();
         extras = intent.getExtras();

         if (extras != null) {
            merchantId = extras.getLong("com.tippingcanoe.pepperpl.extra:merchant_id",
                  -1L);
            historyItemNeeded = extras.getBoolean("com.tippingcanoe.pepperpl.extra:history_item_needed",
                  false);

            // Only ids above -1 open the pager; a missing or negative id, and likewise missing
            // extras, end the activity.
            if (merchantId > -1L) {
               int selected = extras.getInt("com.tippingcanoe.pepperpl.extra:tab",
                     0);

               MerchantViewPagerFragment fragment = new MerchantViewPagerFragment();
               // The fragment gets the merchant, the starting tab (default 0) and the history flag
               // as arguments.
               fragment.setArguments(BundleKt.bundleOf(
                     new Pair<>("arg:merchant_id", merchantId),
                     new Pair<>("arg:selected_tab", selected),
                     new Pair<>("arg:history_item_needed", historyItemNeeded)));
               // The "MerchantViewPagerFragment" tag set below is the one findFragmentByTag uses
               // after recreation.
               viewPagerFragment = fragment;
               FragmentManager fragmentManager = getSupportFragmentManager();
               androidx.fragment.app.FragmentTransaction transaction = com.google.android.gms.common.api.c_2.b(fragmentManager,
                     fragmentManager);
               transaction.d(R.id.content,
                     viewPagerFragment,
                     "MerchantViewPagerFragment",
                     1);
               transaction.g();
            } else {
               finish();
            }
         } else {
            finish();
         }
      } else {
         // After recreation the fragment manager has restored the fragment, so it is found by tag
         // rather than created again.
         viewPagerFragment = (MerchantViewPagerFragment) getSupportFragmentManager().findFragmentByTag("MerchantViewPagerFragment");
      }
      // Skips all setup when finish() was called above, so no views or loaders are wired for a
      // closing screen.
      if (!isFinishing()) {
         ActionsViewModel actionsViewModel = new ViewModelProvider(this, viewModelFactory)
               .get(ActionsViewModel.class);
         ViewModelBinder.bind(this, actionsViewModel);

         // Init arguments
         if (savedInstanceState != null) {
            // Restored values replace the defaults; onSaveInstanceState writes them under these
            // keys.
            merchantId = savedInstanceState.getLong("state:merchant_id",
                  -1L);
            historyItemNeeded = savedInstanceState.getBoolean("state:history_item_needed",
                  false);
         }

         // Init views
         buttonLayout = (PepperCallToActionsLayout) findViewById(R.id.layout_activity_merchant_header_button_layout);
         visitSiteButton = (PepperCallToActionsButton) findViewById(R.id.layout_activity_merchant_header_button_visit_site);
         PepperCallToActionsButton shareButton = (PepperCallToActionsButton) findViewById(R.id.layout_activity_merchant_header_button_share);

         // Init buttons listener
         visitSiteButton.setOnClickListener(new VisitSiteClickListener(this, 0));
         shareButton.setOnClickListener(new ShareClickListener(this, 0));

         // init loaders
         LoaderManager loaderManager = LoaderManager.getInstance(this);
         // A loader that already exists, for example after a configuration change, is reused by
         // initLoader and its original args are kept, so none are passed in that case.
         boolean hasMerchantLoader = loaderManager.getLoader(R.id.loader_query_merchant) != null;
         if (!hasMerchantLoader) {
            Bundle queryArguments = new Bundle(1);
            queryArguments.putLong("arg:merchant_id",
                  merchantId);
            loaderManager.initLoader(R.id.loader_query_merchant,
                  queryArguments,
                  this);
         } else {
            loaderManager.initLoader(R.id.loader_query_merchant,
                  null,
                  this);
         }
      }
   }

   @Override
   public final boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.activity_merchant_threads,
            menu);
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public final void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      androidx.activity.u_2.h(LogType.LEGACY_JAVA, "MerchantActivity", "onNewIntent() intent = " + intent.toString(), null);

      Bundle extras = intent.getExtras();
      // Intents without a merchant id extra are ignored entirely, including the tab extra.
      if (extras != null && extras.containsKey("com.tippingcanoe.pepperpl.extra:merchant_id")) {
         long updatedMerchantId = extras.getLong("com.tippingcanoe.pepperpl.extra:merchant_id",
               -1L);
         // Example: showing merchant 5, an intent with 5 only selects the tab; an intent with 9
         // updates state, pushes a Load state to the fragment's view model, re-arms
         // shouldLoadMerchant and restarts the query, whose result then restarts the detail
         // loader.
         if (merchantId != updatedMerchantId) {
            if (updatedMerchantId > -1L) {
               merchantId = updatedMerchantId;
               historyItemNeeded = extras.getBoolean("com.tippingcanoe.pepperpl.extra:history_item_needed",
                     false);
               MerchantViewModel merchantViewModel = (MerchantViewModel) viewPagerFragment.viewModel.getValue();
               // updatedMerchantId was checked above -1, so this is never null here.
               Long selectedMerchantId = merchantId != -1L ? Long.valueOf(merchantId) : null;
               merchantViewModel.merchantState.l(new MerchantUiState.Load(selectedMerchantId,
                     historyItemNeeded));
               // Must be set before the restart so the new query result triggers a detail load for
               // the new merchant.
               shouldLoadMerchant = true;
               LoaderManager loaderManager = LoaderManager.getInstance(MerchantActivity.this);
               Bundle queryArguments = new Bundle(1);
               queryArguments.putLong("arg:merchant_id",
                     merchantId);
               loaderManager.restartLoader(R.id.loader_query_merchant,
                     queryArguments,
                     this);
            }
         }

         // Runs whether or not the merchant changed; a missing tab extra selects tab 0.
         int selected = extras.getInt("com.tippingcanoe.pepperpl.extra:tab",
               0);
         viewPagerFragment.selectTab(selected);
      }
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Runs on each resume, so returning to the screen counts as another merchant screen view.
      AnalyticsTracker.trackScreen(getBaseContext(),
            "merchant");
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      // These keys are read back in onCreate when savedInstanceState is not null.
      super.onSaveInstanceState(outState);
      outState.putLong("state:merchant_id",
            merchantId);
      outState.putBoolean("state:history_item_needed",
            historyItemNeeded);
   }


   @Override
   public final boolean onOptionsItemSelected(final MenuItem item) {
      int id = item.getItemId();
      if (id == R.id.menu_refresh) {
         // Refresh reloads the merchant detail and then the fragment's current tab; without a
         // fragment only the detail reload happens and the missing fragment is logged.
         restartMerchantLoader();
         if (viewPagerFragment != null) {
            RefreshHelper.refresh(viewPagerFragment,
                  viewPagerFragment.getCurrentTab());
         } else {
            androidx.activity.u_2.g(LogType.LEGACY_JAVA, "MerchantActivity", "refreshDataForCurrentFragment() mFragment is null!");
         }
         return true;
      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public final OcularContext.Builder createOcularContextBuilder() {
      // The context carries the current merchantId, which is still -1 if no merchant has been
      // resolved yet.
      OcularContext.Builder builder = OcularContexts.create("merchant",
            "screen_name");
      builder.addLong(merchantId,
            "merchant_id");
      return builder;
   }

   @Override
   public final OcularContext createOcularContext() {
      return createOcularContextBuilder().build();
   }
}
