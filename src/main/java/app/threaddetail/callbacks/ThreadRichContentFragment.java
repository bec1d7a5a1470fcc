/*
 * Lists rich content through its base fragment and hands the chosen item back to the calling
 * activity, which receives it with RESULT_OK before the host finishes. A tips banner appears only
 * when the arg:display_tips argument is true, with its icon and text coloured from a light
 * page-container theme.
 */
package app.threaddetail.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelnono.apps.android.api.content.RichContentHolder;
import com.pelnono.apps.android.app.R;

import app.binding.FragmentArguments;
import app.bridge.ConfigLoader;
import format.StringFormat;
import app.injection.MultiDelegate;

public class ThreadRichContentFragment extends FragmentArguments {

  public ViewGroup tipsContainer;
  public TextView tipsText;
  public ImageView tipsIcon;
  public boolean displayTips = false;

  @Override
  public final MultiDelegate getScreenProperties() {
    return StringFormat.of("screen_name", "deal_post_description");
  }

  /**
   * Fixed settings for the base list: content type 0, list type threads, a deal empty-state icon
   * and no preview.
   */
  @Override
  public final int getContentType() {
    return 0;
  }

  @Override
  public final String getListType() {
    return "threads";
  }

  @Override
  public final int getEmptyIconRes() {
    return R.drawable.public_nohit_deal_grey;
  }

  @Override
  public final boolean isPreviewEnabled() {
    return false;
  }

  /**
   * The result is set before finish, so the caller gets the holder as soon as this screen closes.
   */
  @Override
  public final void onRichContentSelected(RichContentHolder richContentHolder) {
    Intent resultIntent = new Intent();
    resultIntent.putExtra("com.tippingcanoe.pepperpl.extra:rich_content_holder", richContentHolder);
    Activity activity = getActivity();
    activity.setResult(Activity.RESULT_OK, resultIntent);
    activity.finish();
  }

  @Override
  public final void readArguments(Bundle bundle) {
    super.readArguments(bundle);
    long threadId = bundle.getLong("arg:thread_id", -1L);
    long threadType = bundle.getLong("arg:thread_type", -1L);
    // Defaults to false, which keeps the tips hidden unless the argument asks for them.
    displayTips = bundle.getBoolean("arg:display_tips", false);
  }

  @Override
  public final View onCreateView(
      LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = super.onCreateView(inflater, container, savedInstanceState);

    // The tip views are bound only when the base class returned a view; otherwise null is returned
    // as is.
    if (rootView != null) {
      tipsContainer = rootView.findViewById(R.id.tips_container);
      tipsText = rootView.findViewById(R.id.tips_text);
      tipsIcon = rootView.findViewById(R.id.tips_icon);

      Drawable icon = ConfigLoader.loadDrawable(R.drawable.public_mini_help_outline, requireContext());
      // Colours are resolved through a ContextThemeWrapper with the light page-container style, so
      // they follow that style and not the host's theme.
      int textColor = ConfigLoader.resolveAttrColor(R.attr.textColorBlock, new ContextThemeWrapper(requireContext(), R.style.ApplicationTheme_Light_PageContainer));
      int iconColor = ConfigLoader.resolveAttrColor(R.attr.iconControlColor, new ContextThemeWrapper(requireContext(), R.style.ApplicationTheme_Light_PageContainer));

      // Without a loaded icon, the tips image keeps whatever the layout gave it.
      if (icon != null) {
        ConfigLoader.tintDrawable(icon, iconColor, true);
        tipsIcon.setImageDrawable(icon);
      }

      tipsText.setTextColor(textColor);

      // Visibility follows displayTips as set in readArguments.
      tipsContainer.setVisibility(displayTips ? View.VISIBLE : View.GONE);
    }

    return rootView;
  }
}
