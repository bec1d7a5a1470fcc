/*
 * Builds the profile settings screen from an XML preference resource and gives each entry a tinted
 * icon plus either an intent or a click listener. The current user from userAccountProvider
 * decides two things: whether the edit entry gets an intent, based on its id, and whether the two
 * account-info entries are visible, based on its AuthenticatedUser flags. Injection runs in
 * onAttach before super, and each onResume dispatches a screen-view analytics event. screenEvent
 * supplies the screen name, and ocularContext converts it.
 */
package app.threaddetail.callbacks;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.preference.Preference;

import com.pelnono.analytics.model.OcularContext;
import com.pelnono.apps.android.app.R;
import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity;
import com.pelnono.apps.android.app.activity.EditUserAccountInfoActivity;
import com.pelnono.apps.android.app.activity.MutedUsersActivity;
import com.pelnono.apps.android.app.activity.SubscriptionsActivity;

import javax.inject.Inject;

import dagger.android.DispatchingAndroidInjector;
import app.bridge.ConfigLoader;
import analytics.AnalyticsEvent;
import analyticsevents.AnalyticsAction;
import format.StringFormat;
import app.injection.MultiDelegate;
import injection.AndroidInjectorProvider;
import appinfo.AppInstanceInfoCache;
import pepper.models.AuthenticatedUser;
import pepper.models.UserProfile;
import app.preference.BasePreferenceFragment;
import analytics.AnalyticsDispatcher;
import dagger.android.support.AndroidSupportInjection;

public class ProfileSettingsFragment extends BasePreferenceFragment implements AndroidInjectorProvider {

  @Inject public AppInstanceInfoCache userAccountProvider;
  /**
   * Despite its name, this field holds the injector that androidInjector returns.
   */
  @Inject public DispatchingAndroidInjector<Object> analyticsHelper;
  @Inject public AnalyticsDispatcher analyticsTracker;

  @Override
  public final MultiDelegate screenEvent() {
    return StringFormat.of("screen_name", "settings_profile");
  }

  /**
   * Derived from screenEvent so both report the same screen name.
   */
  @NonNull
  @Override
  public final OcularContext ocularContext() {
    return screenEvent().toOcularContext();
  }

  @Override
  public final DispatchingAndroidInjector<Object> androidInjector() {
    return analyticsHelper;
  }

  /**
   * findPreference looks up each entry by its string-resource key, so these lookups depend on the
   * XML being added first. An icon is tinted only when it loads; otherwise a null icon is set on
   * the entry.
   */
  @Override
  public final void setupPreferences() {
    addPreferencesFromResource(R.xml.settings_profile);
    Context context = getContext();

    // One colour tints every entry icon.
    int defaultIconColor = ContextCompat.getColor(context, R.color.filter_button_selected_text_color);

    Preference preference;
    Drawable icon;
    Intent intent;

    preference = findPreference(getString(R.string.dashboard_actions_profile_edit));
    icon = ConfigLoader.loadDrawable(R.drawable.public_mini_edit, context);
    if (icon != null) {
      ConfigLoader.tintDrawable(icon, defaultIconColor, true);
    }
    preference.setIcon(icon);

    UserProfile userProfile = userAccountProvider.getCurrentUser();

    // A null id becomes -1, and the edit entry then gets no intent.
    long id = userProfile.getId() != null ? userProfile.getId() : -1L;
    if (id != -1L) {
      preference.setIntent(EditAccountSettingsActivity.createIntent(context, id));
    }

    boolean isAuthenticated = userProfile instanceof AuthenticatedUser;
    // Each flag needs an authenticated user, the matching editable flag and an unlocked account.
    // For example, an authenticated user with primaryInfoEditable true but accountInfoLocked true
    // sees neither entry, because a locked account hides both whatever the editable flags say.
    boolean primaryInfoVisible = isAuthenticated
        && ((AuthenticatedUser) userProfile).primaryInfoEditable
        && !((AuthenticatedUser) userProfile).accountInfoLocked;
    boolean secondaryInfoVisible = isAuthenticated
        && ((AuthenticatedUser) userProfile).secondaryInfoEditable
        && !((AuthenticatedUser) userProfile).accountInfoLocked;

    preference =  findPreference(getString(R.string.settings_main_change_password));
    icon = ConfigLoader.loadDrawable(R.drawable.public_mini_lock, context);
    if (icon != null) {
      ConfigLoader.tintDrawable(icon, defaultIconColor, true);
    }
    preference.setIcon(icon);
    // Clicks go to a TaskListener built with index 0, this fragment and the context, not to a
    // fixed intent.
    preference.setOnPreferenceClickListener(new TaskListener(0, this, context));

    preference =  findPreference(getString(R.string.settings_main_change_submission));
    icon = ConfigLoader.loadDrawable(R.drawable.public_mini_edit_email, context);
    if (icon != null) {
      ConfigLoader.tintDrawable(icon, defaultIconColor, true);
    }
    preference.setIcon(icon);
    // Both account-info entries open EditUserAccountInfoActivity; only the edit_type extra tells
    // them apart.
    intent = new Intent(context, EditUserAccountInfoActivity.class);
    intent.putExtra("com.tippingcanoe.pepperpl.extra:edit_type", 57344);
    preference.setIntent(intent);
    preference.setVisible(primaryInfoVisible);

    preference =  findPreference(getString(R.string.settings_main_link_google));
    icon = ConfigLoader.loadDrawable(R.drawable.public_mini_google, context);
    if (icon != null) {
      ConfigLoader.tintDrawable(icon, defaultIconColor, true);
    }
    preference.setIcon(icon);
    intent = new Intent(context, EditUserAccountInfoActivity.class);
    intent.putExtra("com.tippingcanoe.pepperpl.extra:edit_type", 57345);
    preference.setIntent(intent);
    preference.setVisible(secondaryInfoVisible);

    preference =  findPreference(getString(R.string.settings_main_manage_subscriptions));
    icon = ConfigLoader.loadDrawable(R.drawable.public_mini_notifications, context);
    if (icon != null) {
      ConfigLoader.tintDrawable(icon, defaultIconColor, true);
    }
    preference.setIcon(icon);
    intent = new Intent(context, SubscriptionsActivity.class);
    preference.setIntent(intent);

    preference =  findPreference(getString(R.string.settings_main_manage_block_list));
    icon = ConfigLoader.loadDrawable(R.drawable.public_mini_block, context);
    if (icon != null) {
      ConfigLoader.tintDrawable(icon, defaultIconColor, true);
    }
    preference.setIcon(icon);
    intent = new Intent(context, MutedUsersActivity.class);
    preference.setIntent(intent);

    preference =  findPreference(getString(R.string.settings_main_logout));
    // Logout uses a click callback rather than an intent, and its title is rebuilt as a bold span
    // covering the whole text.
    preference.setOnPreferenceClickListener(new MultiCallback(this, 2));

    CharSequence title = preference.getTitle();
    Spannable preferenceName = new SpannableString(title);
    preferenceName.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    preference.setTitle(preferenceName);

    // Unlike the other entries, logout keeps the icon from the XML and has it tinted in place.
    ConfigLoader.tintDrawable(preference.getIcon(), defaultIconColor, true);
  }

  @Override
  public final boolean isStaticScreen() {
    return true;
  }

  @Override
  public final void onAttach(Context context) {
    // Injection comes before super.onAttach so userAccountProvider and analyticsTracker are set
    // before later callbacks use them.
    AndroidSupportInjection.inject(this);
    super.onAttach(context);
  }

  @Override
  public final void onResume() {
    // A screen-view event with no extra properties is sent on every resume, so each return to the
    // screen counts again.
    super.onResume();
    analyticsTracker.dispatch(new AnalyticsEvent(AnalyticsAction.SETTINGS_PROFILE_SUBMISSION_SCREEN_VIEW, java.util.Collections.emptyMap(), "settings_profile"));
  }

  @Override
  public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // getListView depends on the base view, hence the call after super.onViewCreated.
    getListView().setBackgroundResource(R.color.filter_button_unselected_text_color);
  }
}
