/*
 * Lets the user enter a keyword and pick an alert temperature, either one of four presets on a
 * seek bar or a free value in a custom input, and then saves it through one of two loaders.
 * onViewCreated binds the views, onActivityCreated fills keyword, temperature and tracking fields
 * from the arguments on first creation or restores the non-view fields from saved state, and
 * onViewStateRestored then brings back the temperature mode. temperatureToLevel and
 * onProgressChanged convert between seek bar positions 0–3 and the temperatures 0, 20, 100 and
 * 500, which keeps temperatureLevel in step with the bar. A loader result either finishes the host
 * activity with a result code or re-enables the form and shows an error snackbar.
 */
package app.threaddetail.callbacks;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnono.apps.android.app.R;
import com.pelnono.apps.android.app.activity.EditDraraLixActivity;

import javax.inject.Inject;

import app.loader.base.AsyncActivityLoader;
import app.binding.EmptyStateLoaderFragment;
import app.bridge.AdapterDelegate;
import app.bridge.ConfigLoader;
import app.ui.compose.UiHelpersKt;
import app.dispatch3.TaggedHolder;
import app.display.model.ColorResource;
import app.injection.MultiDelegate;
import injection.AndroidInjectorProvider;
import appinfo.AppInstanceInfoCache;
import app.loader.KeywordHashLoader;
import app.loader.KeywordSearchLoader;
import pepper.models.AuthenticatedUser;
import app.comments.KeywordSearchRepository;
import snackbar2.SnackbarView;
import app.preferences.PreferenceStore;
import app.ui.compose4.AppUiKt;
import app.ui.MediaTypes;
import app.ui.VoucherViewsKt;

/** Fragment to add or edit a keyword alert temperature. */
public class DraraLixTemperatureFragment extends EmptyStateLoaderFragment
    implements SeekBar.OnSeekBarChangeListener, AndroidInjectorProvider {

  /**
   * Loader ids used by getLoaderIds, createLoader and both loader callbacks; all four must handle
   * the same two values.
   */
  private static final int LOADER_SAVE_KEYWORD = 2131297167;
  private static final int LOADER_SAVE_KEYWORD_HASH = 2131297110;

  /**
   * Seek bar progress positions, from coldest to hottest; temperatureToLevel produces them and
   * onProgressChanged reads them back.
   */
  private static final int TEMPERATURE_COLD = 0;
  private static final int TEMPERATURE_WARM = 1;
  private static final int TEMPERATURE_HOT = 2;
  private static final int TEMPERATURE_BURNING = 3;

  /**
   * Read from the arguments on first creation or from saved state after recreation, and written
   * back in onSaveInstanceState.
   */
  @Nullable public String keywordHash;

  /**
   * -1 means no id was supplied; the argument read and the saved-state read both fall back to it.
   */
  public long keywordId = -1L;

  @Nullable public String analyticsSource;
  @Nullable public String analyticsSubscriptionType;
  /**
   * Tri-state: null when the argument key was absent, so onSaveInstanceState writes it only when
   * non-null and the restore path uses containsKey to get null back.
   */
  @Nullable public Boolean threadExpired;
  @Nullable public String extraTrackingInformation;

  /**
   * View references bound in onViewCreated; they are null until then, so any method touching them
   * must run after the view exists.
   */
  public Group presetTemperatureGroup;
  public EditText keywordInput;
  public Group customTemperatureGroup;
  public CheckBox instantEmailCheckBox;
  public ImageButton toggleButton;
  public SeekBar temperatureSeekBar;
  public EditText customTemperatureInput;
  public TextView temperatureLabel;
  /** Is 0, 20, 100 or 500 depending on the selected temperature. */
  public int temperatureLevel;

  /** Temperature entered in the custom temperature input. */
  public int customTemperature;

  /**
   * Created on the first error and reused for later ones.
   */
  public SnackbarView snackbarHelper;

  @Inject public AppInstanceInfoCache userAccountProvider;
  @Inject public KeywordSearchRepository alertRepository;
  @Inject public TaggedHolder dataRepository;
  @Inject public AdapterDelegate analyticsHelper;
  @Inject public PreferenceStore apiClient;

  /**
   * Builds a new MultiDelegate on every call, holding the screen name and subscription type values
   * used for analytics.
   */
  @Override
  public final MultiDelegate getScreenProperties() {
    MultiDelegate properties = new MultiDelegate();
    properties.putJsonValue("keyword_alerts_edition", "screen_name");
    properties.putJsonValue("custom", "subscription_type");
    return properties;
  }

  /**
   * The index argument is ignored; the same two ids come back every time.
   */
  @Override
  @IdRes
  public final int[] getLoaderIds(int index) {
    return new int[] {LOADER_SAVE_KEYWORD, LOADER_SAVE_KEYWORD_HASH};
  }

  @Override
  public final void showContent() {
    // Assumes the host is EditDraraLixActivity; any other host throws ClassCastException. Save
    // and submit are enabled whenever content is shown and disabled with the empty view.
    EditDraraLixActivity activity = (EditDraraLixActivity) getActivity();
    activity.saveButton.setEnabled(true);
    activity.submitButton.setEnabled(true);
    super.showContent();
  }

  @Override
  public final void showEmptyView() {
    EditDraraLixActivity activity = (EditDraraLixActivity) getActivity();
    activity.saveButton.setEnabled(false);
    activity.submitButton.setEnabled(false);
    super.showEmptyView();
  }

  /**
   * Handles only the two save loaders and passes any other id to the base class. A success result
   * gives the host activity a result code and finishes it; any other code re-enables the form
   * through showContent and shows the error carried in the result bundle.
   */
  @Override
  public final void onUnknownLoaderDelivered(
      int id, AsyncActivityLoader loader, int resultCode, Bundle resultBundle) {
    Activity activity;
    switch (id) {
      case LOADER_SAVE_KEYWORD:
        KeywordSearchLoader keywordSearchLoader = (KeywordSearchLoader) loader;
        switch (resultCode) {
          // Result codes 1 and 2 both count as success here and report result 2 to the caller.
          case 1:
          case 2:
            activity = getActivity();
            activity.setResult(2);
            activity.finish();
            break;
          default:
            // showContent runs first so Save and Submit are usable again before the snackbar
            // appears.
            showContent();
            showErrorMessage(resultBundle);
        }
        return;
      case LOADER_SAVE_KEYWORD_HASH:
        KeywordHashLoader keywordHashLoader = (KeywordHashLoader) loader;
        switch (resultCode) {
          // For the hash loader only code 1 counts as success, reported as result 3; code 2 goes
          // to the error branch.
          case 1:
            activity = getActivity();
            activity.setResult(3);
            activity.finish();
            break;
          default:
            showContent();
            showErrorMessage(resultBundle);
        }
        return;
      default:
        super.onUnknownLoaderDelivered(id, loader, resultCode, resultBundle);
    }
  }

  @Override
  public final void onUnknownLoaderReset(int id, AsyncActivityLoader loader) {
    // These loaders hold nothing that needs cleanup, so a reset of either is ignored and only
    // other ids reach the base class.
    switch (id) {
      case LOADER_SAVE_KEYWORD:
      case LOADER_SAVE_KEYWORD_HASH:
        return;
      default:
        super.onUnknownLoaderReset(id, loader);
    }
  }

  @NonNull
  @Override
  public final AsyncActivityLoader createLoader(int id, Bundle args) {
    // Both loaders get the same args bundle and apiClient and differ only in the repository passed
    // to them.
    switch (id) {
      case LOADER_SAVE_KEYWORD:
        return new KeywordSearchLoader(getContext(), args, apiClient, alertRepository);
      case LOADER_SAVE_KEYWORD_HASH:
        return new KeywordHashLoader(getContext(), args, apiClient, dataRepository);
      default:
        return super.createLoader(id, args);
    }
  }

  /**
   * Switches between the custom input and the preset seek bar. In custom mode the preset group
   * becomes INVISIBLE rather than GONE, so it keeps its layout space, while in preset mode the
   * custom group is GONE. The toggle button's background, chevron (up in custom mode, down
   * otherwise) and tint change together, so the button always reflects the current mode.
   */
  public final void setCustomTemperatureVisible(boolean customTemperatureVisible) {
    customTemperatureGroup.setVisibility(View.GONE);
    presetTemperatureGroup.setVisibility(View.GONE);
    customTemperatureGroup.setVisibility(customTemperatureVisible ? View.VISIBLE : View.GONE);
    presetTemperatureGroup.setVisibility(customTemperatureVisible ? View.INVISIBLE : View.VISIBLE);

    toggleButton.setBackgroundResource(customTemperatureVisible ? R.drawable.facet_button_resettable : R.drawable.filter_button_resettable);

    ColorResource colorResource = customTemperatureVisible
            ? new ColorResource(R.color.facet_button_reset_text_color)
            : new ColorResource(R.color.filter_button_text_color);

    toggleButton.setImageResource(customTemperatureVisible ? R.drawable.public_mini_chevron_up : R.drawable.public_mini_chevron_down);

    // The tint is resolved with requireContext, which throws if the fragment is not attached.
    toggleButton.setImageTintList(VoucherViewsKt.resolveColorStateList(colorResource, requireContext()));
  }

  /**
   * If the bundle is null or holds no non-empty arg:error_message, the generic error string is
   * shown instead.
   */
  public final void showErrorMessage(Bundle resultBundle) {
    if (snackbarHelper == null) {
      // The slide-in and slide-out animations are loaded only when the first error creates the
      // snackbar view.
      snackbarHelper = new SnackbarView(getLayoutInflater(), AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_right),  AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right), 0);
    }
    String message;
    if (resultBundle == null) {
      message = null;
    } else {
      message = resultBundle.getString("arg:error_message");
    }
    if (TextUtils.isEmpty(message)) {
      message = getString(R.string.user_notification_socialgame_error_generic);
    }
    snackbarHelper.create(R.drawable.public_snackbar_error_red_background, ContextCompat.getColor(getContext(), R.color.cherry_red), container, getString(R.string.user_notification_error), message);
  }

  /**
   * Maps any temperature to a seek bar position by lower bounds: 500 and above is BURNING, 100–499
   * HOT, 20–99 WARM, and anything below 20, negatives included, COLD. For example, 150 gives HOT
   * (2), which onProgressChanged turns back into a temperatureLevel of 100, so a non-preset value
   * rounds down to the nearest preset.
   */
  public static int temperatureToLevel(int temperature) {
    if (temperature >= 500) {
      return TEMPERATURE_BURNING;
    } else if (temperature >= 100) {
      return TEMPERATURE_HOT;
    } else if (temperature >= 20) {
      return TEMPERATURE_WARM;
    } else {
      return TEMPERATURE_COLD;
    }
  }

  @NonNull
  @Override
  public final AdapterDelegate getAnalyticsHelper() {
    return analyticsHelper;
  }

  /***************** Lifecycle and event callbacks */
  @Override
  public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Arguments are read only on first creation. After recreation these fields come from saved
    // state, and the view contents are restored in onViewStateRestored.
    if (savedInstanceState == null) {
      Bundle bundle = getArguments();
      if (bundle == null) {
        // No arguments means a new alert: the keyboard opens on the keyword field and the bar
        // starts at WARM, since temperatureToLevel(20) is 1.
        UiHelpersKt.showKeyboard(keywordInput, true);
        temperatureSeekBar.setProgress(temperatureToLevel(20));
      } else {
        keywordHash = bundle.getString("arg:keyword_hash");
        keywordId = bundle.getLong("arg:keyword_id", -1L);

        analyticsSource = bundle.getString("arg:analytics_source");
        analyticsSubscriptionType =
            bundle.getString("arg:analytics_subscription_type");
        extraTrackingInformation =
            bundle.getString("arg:extra_tracking_information");
        // containsKey keeps a missing flag as null instead of turning it into false.
        threadExpired = bundle.containsKey("arg:is_thread_expired") ? bundle.getBoolean("arg:is_thread_expired") : null;

        String keyword = bundle.getString("arg:keyword");
        if (!TextUtils.isEmpty(keyword)) {
          keywordInput.setText(keyword);
          // sets the caret at the end of the input
          keywordInput.setSelection(keyword.length());
        }

        // fills both the seekbar and the custom input with the given temperature
        int temperature = bundle.getInt("arg:temperature", 20);
        temperatureSeekBar.setProgress(temperatureToLevel(temperature));
        customTemperatureInput.setText(String.valueOf(temperature));
        customTemperature = temperature;

        // An exact preset value shows the seek bar. Any other value, such as 150, opens the custom
        // input showing 150 while the bar sits at HOT.
        if (temperature == 0 || temperature == 20 || temperature == 100 || temperature == 500) {
          setCustomTemperatureVisible(false);
        } else {
          setCustomTemperatureVisible(true);
        }

        // Called directly so the label, thumb and temperatureLevel match the current progress even
        // when setProgress did not report a change, for example because the progress stayed the
        // same.
        onProgressChanged(temperatureSeekBar, temperatureSeekBar.getProgress(), false);

        // The box is only ever checked here; a missing or false argument leaves it in its layout
        // state.
        if (bundle.getBoolean("arg:instant_email", false)) {
          instantEmailCheckBox.setChecked(true);
        }
      }
    } else {
      // Only the non-view fields are restored here; customTemperature, temperatureLevel and the
      // mode come back in onViewStateRestored.
      keywordHash = savedInstanceState.getString("state:keyword_hash");
      keywordId = savedInstanceState.getLong("state:keyword_id", -1L);
      analyticsSource = savedInstanceState.getString("state:analytics_source");
      analyticsSubscriptionType =
          savedInstanceState.getString("state:analytics_subscription_type");
      extraTrackingInformation =
          savedInstanceState.getString("state:extra_tracking_information");
      threadExpired =
          savedInstanceState.containsKey("state:is_thread_expired") ? savedInstanceState.getBoolean("state:is_thread_expired") : null;
    }
  }

  @Override
  public final void onAttach(Context context) {
    // Injection comes before super.onAttach so the injected fields, such as userAccountProvider
    // read in onViewCreated, are set before the later lifecycle steps.
    MediaTypes.inject(this);
    super.onAttach(context);
  }

  @Nullable
  @Override
  public final View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment machinery adds the returned view to the container
    // itself.
    View rootView = inflater.inflate(R.layout.fragment_add_keyword_alert_temperature, container, false);
    return rootView;
  }

  /**
   * Serves both user drags and direct calls. Each progress position sets a label colour, thumb
   * drawable, formatted label and temperatureLevel, and any value outside 1–3 falls through to the
   * cold settings, so temperatureLevel always ends up as 0, 20, 100 or 500.
   */
  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    int textColor;
    String text;
    int thumb;

    switch (progress) {
      case TEMPERATURE_WARM:
        textColor = R.color.button_dark_warm;
        thumb = R.drawable.public_alert_wmildl;
        text = getString(R.string.dealdetail_alertmanagement_warm, 20);
        temperatureLevel = 20;
        break;
      case TEMPERATURE_HOT:
        textColor = R.color.button_on;
        thumb = R.drawable.public_alert_hot;
        text = getString(R.string.dealdetail_alertmanagement_hot, 100);
        temperatureLevel = 100;
        break;
      case TEMPERATURE_BURNING:
        textColor = R.color.error;
        thumb = R.drawable.public_alert_spicy;
        text = getString(R.string.dealdetail_alertmanagement_burning, 500);
        temperatureLevel = 500;
        break;
      case TEMPERATURE_COLD:
      default:
        textColor = R.color.white;
        thumb = R.drawable.public_alert_cold;
        text = getString(R.string.dealdetail_alertmanagement_cold, 0);
        temperatureLevel = 0;
    }

    temperatureLabel.setTextColor(ContextCompat.getColor(getContext(), textColor));
    temperatureLabel.setText(text);
    temperatureSeekBar.setThumb(ContextCompat.getDrawable(getContext(), thumb));
  }

  /**
   * Only progress changes matter, so the drag start and stop callbacks do nothing.
   */
  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {}

  /**
   * Saves the tracking fields together with the temperature state so that onViewStateRestored can
   * rebuild the chosen mode.
   */
  @Override
  public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putString("state:keyword_hash", keywordHash);
    outState.putLong("state:keyword_id", keywordId);
    outState.putString("state:analytics_source", analyticsSource);
    outState.putString("state:analytics_subscription_type", analyticsSubscriptionType);
    outState.putString("state:extra_tracking_information", extraTrackingInformation);
    if (threadExpired != null) {
      outState.putBoolean("state:is_thread_expired", threadExpired);
    }

    outState.putInt("state:custom_temperature", customTemperature);
    outState.putInt("state:temperature_level", temperatureLevel);
    // The seek bar's visibility records the mode: anything other than VISIBLE is restored as
    // custom mode.
    outState.putBoolean("state:seekbar_shown", temperatureSeekBar.getVisibility() == View.VISIBLE);
  }

  /**
   * Binds every view field and wires the listeners. It runs before onActivityCreated and
   * onViewStateRestored, which both write to these views.
   */
  @Override
  public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    presetTemperatureGroup = view.findViewById(R.id.temperature_group);
    customTemperatureGroup = view.findViewById(R.id.custom_temperature_group);

    keywordInput = view.findViewById(R.id.keyword_edit_text);
    // The cast requires the keyword field in the layout to be a TextInputEditText.
    AppUiKt.fixMeizuHintColor((TextInputEditText) keywordInput);
    ImageView clearText = view.findViewById(R.id.clear_text_button);
    Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.public_mini_delete_grey);
    // The icon is tinted only if it loaded; a null drawable is still set, which leaves the button
    // without an image.
    if (icon != null) {
      ConfigLoader.tintWithColorResource(R.color.error, getContext(), icon, true);
    }
    clearText.setImageDrawable(icon);
    // Each text watcher and click listener gets this fragment and its own index: 0 and 1 for the
    // two watchers, 0 to 4 for the five clickable views.
    keywordInput.addTextChangedListener(new SessionRequest(this, 0));

    customTemperatureInput = view.findViewById(R.id.custom_temperature_edit_text);
    View authOnlyOptions = view.findViewById(R.id.authenticated_only_options);
    instantEmailCheckBox = view.findViewById(R.id.instant_email_check_box);
    // these options are only shown to authenticated users
    if (userAccountProvider.getCurrentUser() instanceof AuthenticatedUser) {
      authOnlyOptions.setVisibility(View.VISIBLE);
    } else {
      authOnlyOptions.setVisibility(View.GONE);
    }
    temperatureLabel = view.findViewById(R.id.temperature_label_text_view);
    toggleButton = view.findViewById(R.id.toggle_button);
    toggleButton.setOnClickListener(new DraraLixClickListener(this, 0));
    temperatureSeekBar = view.findViewById(R.id.deal_heat_seek_bar);
    // The fragment is the seek bar listener, so drags run onProgressChanged.
    temperatureSeekBar.setOnSeekBarChangeListener(this);
    view.findViewById(R.id.arrow_left).setOnClickListener(new DraraLixClickListener(this, 1));
    view.findViewById(R.id.arrow_right).setOnClickListener(new DraraLixClickListener(this, 2));
    view.findViewById(R.id.set_some_beauty_button).setOnClickListener(new DraraLixClickListener(this, 3));
    view.findViewById(R.id.clear_text_button).setOnClickListener(new DraraLixClickListener(this, 4));

    customTemperatureInput.addTextChangedListener(new SessionRequest(this, 1));
  }

  /**
   * Runs after onActivityCreated and restores the temperature mode saved in onSaveInstanceState;
   * on first creation the bundle is null and nothing changes.
   */
  @Override
  public final void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);

    if (savedInstanceState != null) {
      // Both reads fall back to 20 when the key is missing.
      customTemperature =
          savedInstanceState.getInt("state:custom_temperature", 20);
      temperatureLevel =
          savedInstanceState.getInt("state:temperature_level", 20);

      if (savedInstanceState.getBoolean("state:seekbar_shown")) {
        // For example, a saved temperatureLevel of 100 gives progress 2; if that moves the bar,
        // the listener sets the label and thumb to HOT.
        int progress = temperatureToLevel(temperatureLevel);
        temperatureSeekBar.setProgress(progress);
      } else {
        // Custom mode: the input is filled again with the saved customTemperature.
        setCustomTemperatureVisible(true);
        customTemperatureInput.setText(String.valueOf(customTemperature));
      }
    }
  }
}
