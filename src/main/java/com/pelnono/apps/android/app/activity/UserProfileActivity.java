/*
 * Shows one user's profile. A header holds the avatar, title, join date, top badges, type banner
 * and follow, message and share buttons, and a tabbed pager fragment sits below it. onCreate takes
 * the user id from the launch intent or saved state, adds the pager fragment, wires the header
 * views and starts a cursor query on ProviderUris.USERS. onLoadFinished walks the result rows in
 * badge order. The first row fills the header and first badge, and the next three rows fill the
 * remaining badge slots. Network requests to load, follow or ignore the user go through
 * createRequestLoader and onLoaderResult, which turn result codes into empty views or popovers.
 * userId, loggedInUserId, canIgnore and isIgnored are shared between the cursor binding and
 * onPrepareOptionsMenu.
 */
package com.pelnono.apps.android.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.r_2;
import androidx.compose.ui.platform.g3_2;
import androidx.fragment.app.f0_2;
import androidx.fragment.app.u_2;
import androidx.lifecycle.ViewModelProvider;

import api.OcularContextProvider;

import badges.BadgesClickListener;

import banner.UserTypeBannerClickListener;

import base.ProfileHeaderActivity;

import browser.Browsers;

import checks.Equality;

import com.pelnono.analytics.model.OcularContext;
import com.pelnono.apps.android.tools.AccountUtils;
import com.pelnono.apps.android.widget.EmptyView;
import com.pelnono.presentation.widget.UserTypeBanner;
import com.pelnono.calltoactions.PepperCallToActionsButton;
import com.pelnono.calltoactions.PepperCallToActionsLayout;
import com.tippingcanoe.pepperpl.R;

import coroutines.CoroutineSupport;

import cursors.ProfileCursorLoader;

import dagger.android.DispatchingAndroidInjector;

import datetime.DateFormatter;

import app.date.options.DateFormatOptions;

import enums.EnumOrdinals;

import header.HeaderAdapter;

import imageloader.ImageLoaders;

import imagerequest.ImageLoadRequest;

import imaging.ImageTransforms;

import injection.InjectorOwner;

import listeners.FollowClickListener;
import listeners.HeaderAdapterObserver;
import listeners.MessageClickListener;
import listeners.ShareClickListener;

import loader.AsyncLoader;

import loadermanager.BoundLoaderManager;
import loadermanager.LoaderManagers;

import logging.LogCategory;

import analytics.OcularContexts;

import pairs.KeyValuePair;

import placeholder.PlaceholderBinder;
import placeholder.PlaceholderStyle;

import popover.Popovers;

import profile.UserProfileViewPagerFragment;

import refresh.FragmentRefresher;

import requests.RequestLoader;

import resources.ColorResources;

import scopes.ViewModelScopes;

import targets.TextViewDrawableTarget;

import titlestyles.TitleStyleNames;

import userprofile.ReportUserBlock;
import userprofile.UserProfileViewModel;

import userrequests.UserFollowLoader;
import userrequests.UserIgnoreLoader;
import userrequests.UserLoader;

import util.BadgeBinder;
import util.CompoundDrawables;
import util.LoaderErrors;
import util.ProviderUris;
import util.ScreenTracker;
import binding.ViewModelBinder;

import viewmodels.ActivityEventsViewModel;

/**
 * Serves as the callback for the local user query on loader_query_user through
 * LoaderManagers.Callbacks. It also supplies the request loaders and their result handling to
 * ProfileHeaderActivity through the overridden hooks.
 */
public class UserProfileActivity extends ProfileHeaderActivity implements
		LoaderManagers.Callbacks, InjectorOwner {

	/**
	 * Tab index used when an intent carries no tab extra, and the tab always used by start.
	 */
	public static final int DEFAULT_TAB;

	static {
		DEFAULT_TAB = 0;
	}

	/**
	 * @param userId
	 * @param selectedTab       index of the selected tab
	 * @return an {@link Intent} to launch {@link UserProfileActivity}.
	 */
	public static Intent createIntent(Context context, long userId,
									  int selectedTab) {
		Intent intent = new Intent(context, UserProfileActivity.class);
		intent.putExtra("com.tippingcanoe.pepperpl.extra:user_id", userId);
		intent.putExtra("com.tippingcanoe.pepperpl.extra:tab", selectedTab);
		return intent;
	}

	/**
	 * Always opens at DEFAULT_TAB. It passes the banner flag so onCreate can show the banner right
	 * away, before the query result decides its final visibility.
	 */
	public static void start(u_2 activity, long userId,
							 boolean hasUserTypeBanner) {
		Intent intent = new Intent(activity, UserProfileActivity.class);
		intent.putExtra("com.tippingcanoe.pepperpl.extra:user_id", userId);
		intent.putExtra("com.tippingcanoe.pepperpl.extra:tab", DEFAULT_TAB);
		intent.putExtra("com.tippingcanoe.pepperpl.extra:has_user_type_banner", hasUserTypeBanner);
		activity.startActivity(intent);
	}

	/**
	 * Returned from androidInjector() to satisfy InjectorOwner.
	 */
	public DispatchingAndroidInjector<Object> androidInjector;

	/**
	 * Read in onCreate to obtain both ActivityEventsViewModel and UserProfileViewModel, so it must
	 * be set before onCreate runs.
	 */
	public ViewModelProvider.Factory viewModelFactory;
	public UserProfileViewModel viewModel;
	public HeaderAdapter.Factory headerAdapterFactory;

	public OcularContextProvider ocularContextProvider;
	public Popovers popoverHelper;

	/**
	 * Built in onCreate and used to format the join timestamp into dateJoinedBuilder.
	 */
	public DateFormatter dateFormatter;

	public ViewGroup coordinatorLayout;
	public PepperCallToActionsLayout callToActionsLayout;
	public PepperCallToActionsButton followButton;
	public PepperCallToActionsButton messageButton;

	public TextView titleView;
	public TextView dateJoinedView;

	public View badgesRowView;
	public ImageView firstBadgeView;
	public ImageView secondBadgeView;
	public ImageView thirdBadgeView;
	public ImageView fourthBadgeView;
	public TextView additionalBadgeCountView;

	public UserTypeBanner userTypeBanner;
	public boolean hasUserTypeBanner;

	/**
	 * Reused buffer that receives the formatted join date on each cursor result before it is
	 * wrapped in the user_date_joined string.
	 */
	public StringBuilder dateJoinedBuilder;
	/**
	 * username, userTitle, titleStyle and userTypeIconUrl are filled by bindUser. onNewIntent
	 * clears them when the screen switches users, and only username is kept across saved state.
	 */
	public String username;
	public String userTitle;
	public int titleStyle;
	public String userTypeIconUrl;
	/**
	 * Both read from the first cursor row as integer columns where 1 means true.
	 * onPrepareOptionsMenu uses them to choose between the ignore and unignore menu items.
	 */
	public boolean canIgnore;
	public boolean isIgnored;
	/**
	 * -1 means no logged-in account has been read. Comparing it with userId decides own-profile
	 * behavior: the edit menu shows, the follow button hides and messaging is off.
	 */
	public long loggedInUserId;
	public boolean isFollowable;
	/**
	 * Stays -1 until the intent or saved state supplies an id. A fresh launch with an id that is
	 * not above -1 finishes the activity.
	 */
	public long userId;

	public UserProfileViewPagerFragment viewPagerFragment;

	/**
	 * Sets both ids to the -1 sentinel, so no user counts as the logged-in one until an account id
	 * is read.
	 */
	public UserProfileActivity() {
		loggedInUserId = -1L;
		isFollowable = false;
		userId = -1L;
		hasUserTypeBanner = false;
		canIgnore = false;
		isIgnored = false;
	}

	/**
	 * Column names returned to ProfileHeaderActivity. This one and the follower, description, icon
	 * and deal count columns below all appear in the projection built in onCreateLoader.
	 */
	@Override
	public final String getProfileUrlColumn() {
		return "users_pepper_url";
	}

	@Override
	public final String getFollowerCountColumn() {
		return "user_statistics_follower_count";
	}

	@Override
	public final int getFollowersIconRes() {
		return R.drawable.ic_followers_16dp;
	}

	@Override
	public final int getFollowersPluralRes() {
		return R.plurals.user_followers;
	}

	/**
	 * Uses the same 92dp placeholder for the loading, error and fallback cases, so the avatar
	 * shows that image until a real one is decoded. The avatar transformation is applied to the
	 * result.
	 */
	@Override
	public final ImageLoadRequest buildAvatarRequest() {
		ImageLoadRequest.Builder builder = new ImageLoadRequest.Builder(getBaseContext());
		builder.transformations = CoroutineSupport.listOf(ImageTransforms.avatarTransformation(getBaseContext()));
		builder.placeholder(R.drawable.placeholder_user_image_92dp);
		builder.error(R.drawable.placeholder_user_image_92dp);
		builder.fallback(R.drawable.placeholder_user_image_92dp);
		builder.scaleMode = 1;
		return builder.build();
	}


	/**
	 * Turns off clicks on the badge row while placeholders show, and onLoadingDone turns them back
	 * on. The join-date placeholder gets a minimum width from a dimension, so it keeps a visible
	 * size while its text is still empty. The badge and banner placeholders take their corner
	 * radius from dimensions.
	 */
	@Override
	public final void applyLoadingPlaceholders(PlaceholderBinder placeholders) {
		badgesRowView.setClickable(false);

		// Arguments: corner radius, end color, start color, flags, paddings, minimum width
		placeholders.bind(
				dateJoinedView,
				new PlaceholderStyle(0.0F,
						ColorResources.ColorResourcesCompat.getColor(this,
								R.color.layout_activity_header_view_placeholder_end),
						ColorResources.ColorResourcesCompat.getColor(this,
								R.color.layout_activity_header_view_placeholder_start),
						true, true, false, 0, 0, 0, 0, 0, 0,
						getResources()
								.getDimensionPixelOffset(R.dimen.layout_activity_user_profile_date_joined_placeholder_min_width)));

		placeholders.bind(
				firstBadgeView,
				new PlaceholderStyle(getResources()
						.getDimensionPixelOffset(R.dimen.layout_activity_user_badge_placeholder_corner_radius),
						ColorResources.ColorResourcesCompat.getColor(this,
								R.color.layout_activity_header_view_placeholder_end),
						ColorResources.ColorResourcesCompat.getColor(this,
								R.color.layout_activity_header_view_placeholder_start),
						true, false, false, 0, 0, 0, 0, 0, 0, 0));

		placeholders.bind(
				secondBadgeView,
				new PlaceholderStyle(getResources()
						.getDimensionPixelOffset(R.dimen.layout_activity_user_badge_placeholder_corner_radius),
						ColorResources.ColorResourcesCompat.getColor(this,
								R.color.layout_activity_header_view_placeholder_end),
						ColorResources.ColorResourcesCompat.getColor(this,
								R.color.layout_activity_header_view_placeholder_start),
						true, false, false, 0, 0, 0, 0, 0, 0, 0));

		placeholders.bind(
				thirdBadgeView,
				new PlaceholderStyle(getResources()
						.getDimensionPixelOffset(R.dimen.layout_activity_user_badge_placeholder_corner_radius),
						ColorResources.ColorResourcesCompat.getColor(this,
								R.color.layout_activity_header_view_placeholder_end),
						ColorResources.ColorResourcesCompat.getColor(this,
								R.color.layout_activity_header_view_placeholder_start),
						true, false, false, 0, 0, 0, 0, 0, 0, 0));

		placeholders.bind(
				fourthBadgeView,
				new PlaceholderStyle(getResources()
						.getDimensionPixelOffset(R.dimen.layout_activity_user_badge_placeholder_corner_radius),
						ColorResources.ColorResourcesCompat.getColor(this,
								R.color.layout_activity_header_view_placeholder_end),
						ColorResources.ColorResourcesCompat.getColor(this,
								R.color.layout_activity_header_view_placeholder_start),
						true, false, false, 0, 0, 0, 0, 0, 0, 0));

		placeholders.bind(
				additionalBadgeCountView,
				new PlaceholderStyle(0.0F,
						ColorResources.ColorResourcesCompat.getColor(this,
								R.color.layout_activity_header_view_placeholder_end),
						ColorResources.ColorResourcesCompat.getColor(this,
								R.color.layout_activity_header_view_placeholder_start),
						false, false, false, 0, 0, 0, 0, 0, 0, 0));

		placeholders.bind(
				userTypeBanner,
				new PlaceholderStyle(getResources()
						.getDimensionPixelOffset(R.dimen.layout_activity_user_type_banner_placeholder_corner_radius),
						ColorResources.ColorResourcesCompat.getColor(this,
								R.color.layout_activity_header_view_placeholder_end),
						ColorResources.ColorResourcesCompat.getColor(this,
								R.color.layout_activity_header_view_placeholder_start),
						true, false, false, 0, 0, 0, 0, 0, 0, 0));

	}

	/**
	 * Calls the base implementation first, then restores the badge row click that
	 * applyLoadingPlaceholders turned off.
	 */
	@Override
	public final void onLoadingDone() {
		super.onLoadingDone();

		badgesRowView.setClickable(true);
	}

	/**
	 * Sends the desired ignore state along with the user id. onLoaderResult reads arg:ignore back
	 * from the same bundle to choose the muted or unmuted popover text.
	 */
	public final void setIgnored(boolean ignore) {
		Bundle args = new Bundle(2);
		args.putLong("arg:user_id", userId);
		args.putBoolean("arg:ignore", ignore);
		LoaderManagers.get(this).initLoader(R.id.loader_post_user_ignore, args, loaderCallbacks);
	}

	/**
	 * Shared by all three request loaders when their result takes the not-found branch.
	 */
	public final void showUserNotFound() {
		emptyView.setType(EmptyView.Type.USER_NOT_FOUND);
		showEmptyView();
	}

	/**
	 * Tells the get-user request whether this is the viewer's own profile by comparing the ids, so
	 * loggedInUserId should be current before it runs. It is called from retry, refresh, a
	 * RESULT_OK activity result and after a query started by onNewIntent.
	 */
	public final void reloadUser() {
		Bundle args = new Bundle(2);
		args.putLong("arg:user_id", userId);
		args.putBoolean("arg:logged_in_user", loggedInUserId == userId);
		LoaderManagers.get(this).initLoader(R.id.loader_get_user, args, loaderCallbacks);
	}

	@Override
	public final void onRetry() {
		reloadUser();
	}

	@Override
	public final int getLayoutRes() {
		return R.layout.activity_user_profile;
	}

	@Override
	public final DispatchingAndroidInjector androidInjector() {
		return androidInjector;
	}

	/**
	 * Lists the request-loader ids that createRequestLoader and onLoaderResult handle.
	 */
	@Override
	public final int[] getLoaderIds(int defaultLoaderId) {
		int[] loaderIds = new int[4];
		loaderIds[0] = R.id.loader_get_user;
		loaderIds[1] = R.id.loader_post_user_follow;
		loaderIds[2] = R.id.loader_post_user_ignore;
		return loaderIds;
	}

	/**
	 * Returns the builder rather than a built context so callers can add keys, as the follow error
	 * path does with the user_following action. The user id is read at call time, so a switch made
	 * by onNewIntent is reflected.
	 */
	@Override
	public final OcularContext.Builder createOcularContext() {
		OcularContext.Builder ocularContextBuilder = OcularContexts
				.builder("user_profile", "screen_name");
		ocularContextBuilder.putLong(userId, "user_id");
		return ocularContextBuilder;

	}

	/**
	 * Builds a fresh context on every call from the current userId.
	 */
	@Override
	public final OcularContext getOcularContext() {
		return createOcularContext().build();
	}

	/**
	 * Handles each request loader's result code. For get-user, result 1 needs no action here. The
	 * deleted and not-found codes replace the content with an empty view, and any other code goes
	 * to handleUserLoadError. For follow, result 1 and the two other listed codes are left alone,
	 * and any other code is reported with the action key added. For ignore, result 1 shows a
	 * success popover whose wording follows the requested state, and two specific codes show error
	 * popovers.
	 */
	@Override
	public final void onLoaderResult(int loaderId, RequestLoader loader, int result,
								  Bundle args) {
		switch (loaderId) {
			case R.id.loader_get_user:
				UserLoader getUserLoader = (UserLoader) loader;

				switch (result) {
					case 1:
						break;

					// user deleted
					case 61520:
						emptyView.setType(EmptyView.Type.USER_DELETED);
						showEmptyView();
						break;

					// user not found
					case 61534:
						showUserNotFound();
						break;

					default:
						handleUserLoadError(result, args);
						break;
				}

				break;

			case R.id.loader_post_user_follow:
				UserFollowLoader followLoader = (UserFollowLoader) loader;
				switch (result) {
					case 1:
					case 61444:
					case 61487:
						break;

					case 61534:
						showUserNotFound();
						break;

					default: {
						OcularContext.Builder ocularContextBuilder = createOcularContext();
						ocularContextBuilder.putString("user_following", "action");
						LoaderErrors.handle(this,
								result, args, ocularContextBuilder.build());
						break;
					}
				}
				break;

			case R.id.loader_post_user_ignore:
				UserIgnoreLoader ignoreLoader = (UserIgnoreLoader) loader;
				switch (result) {
					// arg:ignore is the value that setIgnored put in the bundle, so ignore true
					// picks the muted title and message and false picks the unmuted ones.
					case 1: {
						boolean ignore = args.getBoolean("arg:ignore");
						popoverHelper
								.show(
										coordinatorLayout,
										R.drawable.ic_mascot_nerd_48dp,
										ignore ? R.string.popover_user_muted_title
												: R.string.popover_user_unmuted_title,
										ignore ? R.string.popover_user_muted_message
												: R.string.popover_user_unmuted_message,
										ColorResources.ColorResourcesCompat.getColor(getBaseContext(),
												R.color.popover_success));
						break;
					}
					// user already muted
					case 61517: {
						popoverHelper
								.show(
										coordinatorLayout,
										R.drawable.ic_mascot_oops_48dp,
										R.string.popover_error,
										R.string.popover_user_already_muted_message,
										ColorResources.ColorResourcesCompat.getColor(getBaseContext(),
												R.color.popover_error));
						break;
					}
					// user not muted
					case 61536: {
						popoverHelper
								.show(coordinatorLayout,
										R.drawable.ic_mascot_oops_48dp,
										R.string.popover_user_not_muted_title,
										R.string.popover_user_not_muted_message,
										ColorResources.ColorResourcesCompat.getColor(getBaseContext(),
												R.color.popover_error));
						break;
					}
					case 61534:
						showUserNotFound();
						break;
					default:
						LoaderErrors.handle(this,
								result, args, getOcularContext());
						break;
				}
				break;

			default:
				super.onLoaderResult(loaderId, loader, result, args);
				throw null;
		}
	}

	/**
	 * All three owned request loaders need no action when they start.
	 */
	@Override
	public final void onLoaderStarted(int loaderId, RequestLoader loader) {
		switch (loaderId) {
			case R.id.loader_get_user:
				break;

			case R.id.loader_post_user_follow:
				break;

			case R.id.loader_post_user_ignore:
				break;

			default:
				super.onLoaderStarted(loaderId, loader);
				throw null;
		}
	}

	/**
	 * The query selects one user ordered by users_top_badges_order, so each row repeats the user's
	 * columns alongside one top badge. Row 0 binds the header and first badge, rows 1 and 2 bind
	 * the second and third badges, and row 3 either binds the fourth badge or shows the overflow
	 * count. For example, a cursor with 6 rows shows three badges and "+3". A null or empty cursor
	 * binds nothing but still honors reloadUserAfterQuery.
	 */
	@Override
	public final void onLoadFinished(AsyncLoader loader, Object result) {
		Cursor data = (Cursor) result;
		switch (loader.id) {
			case R.id.loader_query_user:
				ProfileCursorLoader profileLoader = (ProfileCursorLoader) loader;

				boolean processed = false;

				if (data != null && data.moveToFirst()) {
					do {
						int position = data.getPosition();
						String badgeIconUrlColumn = "users_top_badges_badge_id";

						// Row position picks the badge slot, and that is why the sort order of the
						// query matters.
						switch (position) {
							case 0: {
								// The user fields below are read only when bindHeader accepts the
								// row. The banner binding after this block runs either way.
								if (bindHeader(data)) {
									userId = data.getLong(data
											.getColumnIndex("users_id"));

									// The pager fragment gets the id only once username, set by
									// bindUser, is non-empty.
									if (!TextUtils.isEmpty(username)) {
										viewPagerFragment.setUserId(userId);
									}

									dateFormatter.format(dateJoinedBuilder,
											data.getLong(data
													.getColumnIndex("users_joined")));
									dateJoinedView
											.setText(getString(
													R.string.user_date_joined,
													dateJoinedBuilder.toString()));
									isFollowable = data
											.getInt(data
													.getColumnIndex("users_followable")) == 1;
									boolean followed = data
											.getInt(data
													.getColumnIndex("users_followed")) == 1;
									boolean messageable = data
											.getInt(data
													.getColumnIndex("users_messageable")) == 1;
									canIgnore = data
											.getInt(data
													.getColumnIndex("users_can_ignore")) == 1;
									isIgnored = data
											.getInt(data
													.getColumnIndex("users_ignored")) == 1;

									// Invalidates the menu so onPrepareOptionsMenu sees the new
									// canIgnore and isIgnored values.
									refreshOptionsMenu();

									// Own profile: the follow button is hidden, disabled and
									// unchecked. For anyone else it is shown, enabled only when
									// the user is followable, and checked from users_followed.
									final boolean viewerIsAuthor = userId == loggedInUserId;
									if (viewerIsAuthor) {
										followButton.setEnabled(false);
										followButton.setChecked(false);
										followButton.setVisibility(View.GONE);
									}else {
										followButton.setEnabled(isFollowable);
										followButton.setChecked(followed);
										followButton.setVisibility(View.VISIBLE);
									}

									// Messaging needs a known logged-in id, a different user and
									// permission from AccountUtils. A missing account counts as no
									// permission rather than an error.
									boolean canMessage;
									try {
										canMessage = loggedInUserId > -1
												&& userId != loggedInUserId
												&& AccountUtils
												.canMessage(getBaseContext());
									} catch (AccountUtils.NoAuthAccountFoundException e) {
										canMessage = false;
									}

									// The message button shows whenever the viewer may message,
									// but it is enabled only when the target is also messageable,
									// so it can appear disabled.
									boolean enableMessageButton = canMessage && messageable;
									messageButton.setVisibility(canMessage ? View.VISIBLE : View.GONE);
									messageButton.setEnabled(enableMessageButton);

									// A null badge id on the first row means the user has no
									// badges. All four slots and the row are hidden, and the count
									// view is set to "0".
									if (data.isNull(data
											.getColumnIndex(badgeIconUrlColumn))) {
										firstBadgeView
												.setVisibility(View.GONE);
										secondBadgeView
												.setVisibility(View.GONE);
										thirdBadgeView
												.setVisibility(View.GONE);
										fourthBadgeView
												.setVisibility(View.GONE);
										additionalBadgeCountView
												.setVisibility(View.VISIBLE);
										additionalBadgeCountView.setText("0");
										badgesRowView.setVisibility(View.GONE);
									} else {
										additionalBadgeCountView
												.setVisibility(View.GONE);
										badgesRowView
												.setVisibility(View.VISIBLE);

										// getCount equals the number of badges, because each row
										// carries one badge. For example, 2 shows slots one and
										// two. Above 4, only three slots show, because the fourth
										// place goes to the "+n" count bound at row 3.
										final int badgeCount = data.getCount();
										if(badgeCount == 1) {
											firstBadgeView.setVisibility(View.VISIBLE);
											secondBadgeView.setVisibility(View.GONE);
											thirdBadgeView.setVisibility(View.GONE);
											fourthBadgeView.setVisibility(View.GONE);
										} else if(badgeCount == 2){
											firstBadgeView.setVisibility(View.VISIBLE);
											secondBadgeView.setVisibility(View.VISIBLE);
											thirdBadgeView.setVisibility(View.GONE);
											fourthBadgeView.setVisibility(View.GONE);
										} else if(badgeCount == 3){
											firstBadgeView.setVisibility(View.VISIBLE);
											secondBadgeView.setVisibility(View.VISIBLE);
											thirdBadgeView.setVisibility(View.VISIBLE);
											fourthBadgeView.setVisibility(View.GONE);
										} else if(badgeCount == 4){
											firstBadgeView.setVisibility(View.VISIBLE);
											secondBadgeView.setVisibility(View.VISIBLE);
											thirdBadgeView.setVisibility(View.VISIBLE);
											fourthBadgeView.setVisibility(View.VISIBLE);
										} else if(badgeCount > 4) {
											firstBadgeView.setVisibility(View.VISIBLE);
											secondBadgeView.setVisibility(View.VISIBLE);
											thirdBadgeView.setVisibility(View.VISIBLE);
											fourthBadgeView.setVisibility(View.GONE);
										}

										BadgeBinder.bind(
												firstBadgeView,
												true,
												data);
									}
								}

								// Binds the banner from row 0 and replaces the visibility set from
								// hasUserTypeBanner in onCreate.
								boolean showBanner = userTypeBanner.bindCursor(data);
								userTypeBanner.setVisibility(showBanner ? View.VISIBLE : View.GONE);
								break;
							}

							case 1:
								BadgeBinder.bind(secondBadgeView,
										true, data);
								break;

							case 2:
								BadgeBinder.bind(thirdBadgeView,
										true, data);
								break;

							// With more than four badges the fourth slot stays hidden and the
							// count shows the rest. For example, 7 rows give "+4". With exactly
							// four, the fourth badge is bound from this row.
							case 3: {
								final int badgeCount = data.getCount();
								if(badgeCount > 4) {
									fourthBadgeView.setVisibility(View.GONE);
									additionalBadgeCountView
											.setVisibility(View.VISIBLE);
									additionalBadgeCountView
											.setText("+" + (badgeCount - 3));
								} else {
									fourthBadgeView.setVisibility(View.VISIBLE);
									additionalBadgeCountView
											.setVisibility(View.GONE);
									BadgeBinder.bind(fourthBadgeView,
											true, data);

								}
								// Ends the loop after the fourth row, because later rows only add
								// to the count already shown.
								processed = true;
								break;
							}
							default:
								break;
						}

						if (processed) {
							break;
						}

					} while (data.moveToNext());
				}

				// Set by onNewIntent, so the network reload for a newly switched user runs only
				// after that user's query result has been bound.
				if (reloadUserAfterQuery) {
					reloadUserAfterQuery = false;
					reloadUser();
				}

				break;

			default:
				throw new IllegalArgumentException("Unknown loader id: "
						+ loader.id);
		}
	}

	/**
	 * Maps each owned request-loader id to its loader. Only get-user receives the analytics
	 * context provider.
	 */
	@Override
	public final RequestLoader createRequestLoader(int loaderId, Bundle args) {
		switch (loaderId) {
			case R.id.loader_get_user:
				return new UserLoader(
						getBaseContext(),
						ocularContextProvider,
						args);

			case R.id.loader_post_user_follow:
				return new UserFollowLoader(getBaseContext(), args);

			case R.id.loader_post_user_ignore:
				return new UserIgnoreLoader(getBaseContext(), args);

			default:
				super.createRequestLoader(loaderId, args);
				throw null;
		}
	}

	/**
	 * Only the query loader is owned here, and there is nothing to clear for it. Other ids throw,
	 * as in onLoadFinished.
	 */
	@Override
	public final void onLoaderReset(AsyncLoader loader) {
		switch (loader.id) {
			case R.id.loader_query_user:
				break;

			default:
				throw new IllegalArgumentException("Unknown loader id: "
						+ loader.id);
		}
	}

	/**
	 * The projection covers the user, statistics, top-badge, banner and destination-related
	 * columns read by this class, the header base class, BadgeBinder and the banner. The selection
	 * binds arg:user_id, which defaults to -1 when absent. Sorting by users_top_badges_order gives
	 * the row-to-slot order that onLoadFinished relies on.
	 */
	@Override
	public final AsyncLoader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		switch (loaderId) {
			case R.id.loader_query_user:
				String[] projection = { "users_id", "users_username", "users_title",
						"users_title_style", "users_user_type_icon_url", "users_status",
						"users_description", "users_icon_detail_url", "users_joined",
						"users_followable", "users_followed", "users_messageable", "users_can_ignore",
						"users_ignored", "users_pepper_url",
						"user_statistics_deal_count",
						"user_statistics_follower_count", "users_top_badges_badge_id",
						"badges_uri_large_large",
						"badges_image_greyscale_uri_large",
						"user_type_banners_banner_display_type",
						"user_type_banners_title", "user_type_banners_description",
						"user_type_banners_button_1_text",
						"user_type_banners_destination_1",
						"user_type_banners_background_style",
						"user_type_banners_expanded_by_default",
						"destinations_canonical_url",
						"destinations_destination_type", "destinations_tab",
						"destinations_section", "destinations_field_type",
						"destinations_field_name", "destinations_group_id",
						"destinations_group_name", "destinations_merchant_id",
						"destinations_event_id", "destinations_query",
						"destinations_thread_id", "destinations_thread_type",
						"destinations_comment_id",
						"destinations_thread_additional_info_id",
						"destinations_thread_update_id", "destinations_user_id",
						"destinations_username", "destinations_hash_code",
						"destinations_url", "destinations_mascotcard_campaign_id",
						"destinations_mascotcard_campaign_url",
						"destinations_recipient", "destinations_subject",
						"destinations_body",
						"destinations_append_debug_info_to_body",
						"destinations_utm_thread_list",
						"destinations_utm_referrer",
						"destinations_pre_filled_fields_title",
						"destinations_pre_filled_fields_description",
						"destinations_pre_filled_fields_url",
						"destinations_pre_filled_fields_code",
						"destinations_pre_filled_fields_image_list",
						"destinations_ask_for_history_item",
						"destinations_comment_children_id",
						"destinations_comment_parent_id",
						"destinations_web_view_url", "destinations_web_view_title",
						"destinations_web_view_screen_name",
						"exploration_definition_whereabouts",
						"exploration_definition_tab_set_type",
						"exploration_definition_filter_set_type",
						"exploration_definition_analytics_screen_name",
						"exploration_definition_screen_view_pixel_url",
						"exploration_definition_is_feed_for_you",
						"top_display_title", "top_display_image_url",
						"top_display_template", "criteria_query", "criteria_tab",
						"criteria_group_id", "criteria_merchant_id", "criteria_event_id", "criteria_user_id" };

				String[] selectionArgs = new String[] { String.valueOf(args.getLong(
						"arg:user_id", -1L)) };
				return new ProfileCursorLoader(
						getBaseContext(),
						ProviderUris.USERS,
						projection,
						"users_id = ?",
						selectionArgs,
						"users_top_badges_order");

			default:
				throw new IllegalArgumentException("Unknown loader id: "
						+ loaderId);
		}
	}

	/**
	 * Only this request code is handled here. RESULT_OK reloads the user from the network, and
	 * every other request goes to the base class.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 49749:
				if (resultCode == Activity.RESULT_OK) {
					reloadUser();
				}
				break;

			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	/**
	 * The intent is read before super.onCreate, and the layout views are looked up only after it
	 * returns. On a fresh launch a missing extras bundle or an id not above -1 finishes the
	 * activity. The isFinishing guard then skips all view and loader setup, but the view model is
	 * still obtained.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		g3_2.g(this);

		Intent intent = getIntent();

		super.onCreate(savedInstanceState);

		dateJoinedBuilder = new StringBuilder();

		Resources resources = getResources();
		DateFormatOptions options = new DateFormatOptions(true,
				true, false);
		dateFormatter = new DateFormatter(resources, options);

		popoverHelper = new Popovers(
				getLayoutInflater(),
				AnimationUtils.loadAnimation(getBaseContext(),
						R.anim.popover_slide_in_top),
				AnimationUtils.loadAnimation(getBaseContext(),
						R.anim.popover_slide_out_top));

		f0_2 fragmentManager = W();


		if (savedInstanceState == null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				userId = extras.getLong("com.tippingcanoe.pepperpl.extra:user_id", -1L);
				hasUserTypeBanner = extras.getBoolean("com.tippingcanoe.pepperpl.extra:has_user_type_banner", false);
				int selectedTab = extras.getInt("com.tippingcanoe.pepperpl.extra:tab", DEFAULT_TAB);
				if (userId > -1L) {
					// Hands the pager fragment the user id and starting tab through its arguments,
					// then adds it with a tag so a later recreation can find it again.
					viewPagerFragment = new UserProfileViewPagerFragment();
					Bundle args = r_2.m(new KeyValuePair[] {
							new KeyValuePair<>("arg:user_id", userId),
							new KeyValuePair<>("arg:selected_tab", selectedTab)
					});

					viewPagerFragment.m1(args);

					androidx.fragment.app.FragmentTransaction transaction = com.google.android.gms.common.api.c_2.b(fragmentManager, fragmentManager);
					transaction.d(R.id.content, viewPagerFragment, "UserProfileViewPagerFragment", 1);
					transaction.g();
				} else {
					finish();
				}
			} else {
				finish();
			}
		} else {
			// After recreation the fragment manager restores the fragment itself, so it is only
			// looked up by tag here.
			viewPagerFragment = (UserProfileViewPagerFragment) fragmentManager
					.D("UserProfileViewPagerFragment");
		}

		if (!isFinishing()) {
			ViewModelBinder.bind(this, new ViewModelProvider(this, viewModelFactory).get(ActivityEventsViewModel.class));

			// Saved state takes priority over the intent for the id, the banner flag and the
			// username.
			if (savedInstanceState != null) {
				userId = savedInstanceState.getLong("arg:user_id", -1L);
				hasUserTypeBanner = savedInstanceState.getBoolean("arg:has_user_type_banner", false);
				username = savedInstanceState.getString("arg:user_name");
			}

			coordinatorLayout = findViewById(R.id.coordinator_layout);

			callToActionsLayout = findViewById(R.id.layout_activity_user_profile_header_button_layout);
			followButton = findViewById(R.id.layout_activity_user_profile_header_button_follow);
			messageButton = findViewById(R.id.layout_activity_user_profile_header_button_message);
			PepperCallToActionsButton shareButton = findViewById(R.id.layout_activity_user_profile_header_button_share);

			titleView = findViewById(R.id.layout_activity_user_profile_header_user_title);
			dateJoinedView = findViewById(R.id.layout_activity_user_profile_header_date_joined);
			firstBadgeView = findViewById(R.id.layout_activity_user_profile_header_first_badge);
			secondBadgeView = findViewById(R.id.layout_activity_user_profile_header_second_badge);
			thirdBadgeView = findViewById(R.id.layout_activity_user_profile_header_third_badge);
			fourthBadgeView = findViewById(R.id.layout_activity_user_profile_header_fourth_badge);
			additionalBadgeCountView = findViewById(R.id.layout_activity_user_profile_header_additional_badge_count);
			badgesRowView = findViewById(R.id.layout_activity_user_profile_header_badges_row);

			userTypeBanner = findViewById(R.id.layout_activity_user_profile_header_user_type_banner);
			userTypeBanner.setAnimationEnabled(true);
			userTypeBanner.setOnUserTypeBannerRightmostButtonClickListener(new UserTypeBannerClickListener(this, 5));
			// Initial banner visibility from the launch flag. The first cursor row later replaces
			// it.
			userTypeBanner.setVisibility(hasUserTypeBanner ? View.VISIBLE :View.GONE);

			followButton.setOnClickListener(new FollowClickListener(this, 1));
			messageButton.setOnClickListener(new MessageClickListener(this, 1));
			shareButton.setOnClickListener(new ShareClickListener(this, 1));
			badgesRowView.setOnClickListener(new BadgesClickListener(this, 2));

			// A fresh launch reads the id from the account. A recreation restores the saved one,
			// defaulting to the current value when the key is missing.
			if (savedInstanceState == null) {
				try {
					loggedInUserId = AccountUtils.getUserId(getBaseContext());
				} catch (AccountUtils.NoAuthAccountFoundException e) {
					// No account: the previous id stays.
				}
			} else {
				loggedInUserId = savedInstanceState.getLong("state:logged_in_user_id", loggedInUserId);
			}

			headerTitleView.setEllipsize(TextUtils.TruncateAt.END);

			BoundLoaderManager loaderManager = LoaderManagers.get(this);
			// The first creation passes the user id. When the loader already exists, it is
			// reattached without new arguments.
			if (loaderManager.getLoader(R.id.loader_query_user) == null) {
				Bundle args = new Bundle(1);
				args.putLong("arg:user_id", userId);
				loaderManager.initLoader(R.id.loader_query_user, args, this);
			} else {
				loaderManager.initLoader(R.id.loader_query_user, null, this);
			}
		}
		// Obtained whether or not the activity is finishing. Header events are observed only when
		// a pager fragment exists to build the adapter from.
		viewModel = new ViewModelProvider(this, viewModelFactory).get(UserProfileViewModel.class);
		if (viewPagerFragment != null) {
			HeaderAdapter headerAdapter = headerAdapterFactory.create(this, viewPagerFragment.x0(), this, viewPagerFragment.Y);
			viewModel.headerEvents.e(this, new HeaderAdapterObserver(headerAdapter, 0));
		}
	}


	/**
	 * Inflates every item here. onPrepareOptionsMenu decides which items are visible.
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.activity_user_profile, menu);

		return super.onCreateOptionsMenu(menu);
	}
    
	/**
	 * The tab extra switches the pager's tab. A new user id above -1 that differs from the current
	 * one clears the header fields and profileUrl, so stale values are not shown or opened. It
	 * also retargets the pager and restarts the query, with reloadUserAfterQuery set so the
	 * network reload follows the query result.
	 */
	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		androidx.activity.u_2.h(LogCategory.LEGACY_JAVA,
				"UserProfileActivity", "onNewIntent() intent = " + intent, null);

		Bundle extra = intent.getExtras();
		if (extra != null) {
			if (extra.containsKey("com.tippingcanoe.pepperpl.extra:tab")) {
				int selectedTab = extra.getInt("com.tippingcanoe.pepperpl.extra:tab", DEFAULT_TAB);
				viewPagerFragment.selectTab(selectedTab);
			}

			if (extra.containsKey("com.tippingcanoe.pepperpl.extra:user_id")) {
				long newUserId = extra.getLong("com.tippingcanoe.pepperpl.extra:user_id", -1L);
				if (userId != newUserId && newUserId > -1L) {
					userId = newUserId;
					username = null;
					userTitle = null;
					titleStyle = 0;
					userTypeIconUrl = null;
					hasUserTypeBanner = extra.getBoolean("com.tippingcanoe.pepperpl.extra:has_user_type_banner", false);
					profileUrl = null;

					viewPagerFragment.setUserId(userId);

					reloadUserAfterQuery = true;
					BoundLoaderManager manager = LoaderManagers.get(this);
					Bundle args = new Bundle(1);
					args.putLong("arg:user_id", userId);
					manager.restartLoader(R.id.loader_query_user, args, this);
				}
			}
		}
	}

	/**
	 * Each listed item is handled here and reports the event as consumed, and any other item goes
	 * to the base class.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		boolean consumed;

		int itemId = item.getItemId();
		LogCategory category = LogCategory.LEGACY_JAVA;
		switch (itemId) {
			case R.id.menu_edit:
				// Own profile opens the advanced edit screen, and any other profile opens the
				// basic one under a different extra key.
				boolean editOwnProfile = userId == loggedInUserId;
				if (editOwnProfile) {
					Intent intent = new Intent(this,
							AdvancedUserProfileEditionActivity.class);
					intent.putExtra("com.tippingcanoe.pepperpl.extra:user_id", userId);
					startActivity(intent);
				} else {
					Intent intent = new Intent(this,
							BasicUserProfileEditionActivity.class);
					intent.putExtra("com.tippingcanoe.pepperpl.user_id", userId);
					startActivity(intent);
				}
				consumed = true;
				break;

			case R.id.menu_report:
				// Runs the report work in the view model's scope on its IO dispatcher, so it is
				// not tied to this activity's lifecycle.
				CoroutineSupport.launch(ViewModelScopes.scopeOf(viewModel),
						viewModel.dispatcherProvider.io(), 0,
						new ReportUserBlock(viewModel, userId, null), 2);
				consumed = true;
				break;

			case R.id.menu_ignore:
				setIgnored(true);
				consumed = true;
				break;

			case R.id.menu_unignore:
				setIgnored(false);
				consumed = true;
				break;

			case R.id.menu_open_in_browser:
				// An empty URL, as after a user switch before the reload completes, only logs a
				// message.
				if (!TextUtils.isEmpty(profileUrl)) {
					Browsers.open(this, profileUrl);
				} else {
					androidx.activity.u_2.x(category, "UserProfileActivity",
							"shareUser() mPepperUrl is null.", 8);
				}
				consumed = true;
				break;

			case R.id.menu_refresh:
				// Reloads the header user and refreshes the pager's current fragment. A missing
				// fragment is logged instead.
				reloadUser();
				if (viewPagerFragment != null) {
					FragmentRefresher.refresh(viewPagerFragment, viewPagerFragment.u0());
				} else {
					androidx.activity.u_2.h(category, "UserProfileActivity",
							"refreshDataForCurrentFragment: mFragment is null!",
							null);
				}
				consumed = true;
				break;

			default:
				consumed = super.onOptionsItemSelected(item);
		}

		return consumed;
	}

	/**
	 * Edit is shown only on the viewer's own profile, and report only on other profiles. Ignore
	 * needs permission and a user not already ignored, while unignore shows whenever the user is
	 * ignored. For example, canIgnore false with isIgnored true shows only unignore. Null checks
	 * allow a menu that lacks an item.
	 */
	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		boolean isAuthor = userId == loggedInUserId;
		MenuItem editItem = menu.findItem(R.id.menu_edit);
		if(editItem != null) {
			editItem.setVisible(isAuthor);
		}

		MenuItem reportItem = menu.findItem(R.id.menu_report);
		if(reportItem != null) {
			reportItem.setVisible(!isAuthor);
		}

		MenuItem ignoreItem = menu.findItem(R.id.menu_ignore);
		if(ignoreItem != null) {
			ignoreItem.setVisible(canIgnore && !isIgnored);
		}

		MenuItem unignoreItem = menu.findItem(R.id.menu_unignore);
		if(unignoreItem != null) {
			unignoreItem.setVisible(isIgnored);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Reads the account id again on every resume so a login or logout made elsewhere takes effect.
	 * A missing account keeps the previous id.
	 */
	@Override
	public final void onResume() {
		super.onResume();

		ScreenTracker.trackScreen(getBaseContext(), "user_profile");

		try {
			loggedInUserId = AccountUtils.getUserId(getBaseContext());
		} catch (AccountUtils.NoAuthAccountFoundException e) {
			// No account: the previous id stays.
		}
	}

	/**
	 * Saves the keys that onCreate reads back. The logged-in id uses its own state key, the one
	 * read at the restore branch of onCreate.
	 */
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putLong("arg:user_id", userId);
		outState.putString("arg:user_name", username);
		outState.putBoolean("arg:has_user_type_banner", hasUserTypeBanner);
		outState.putLong("state:logged_in_user_id", loggedInUserId);
	}

	/**
	 * A users_status of exactly "Banned" replaces the title with the localized banned text.
	 * titleStyle becomes the first candidate from EnumOrdinals.values(2) whose name matches
	 * users_title_style, and stays 0 when none matches.
	 */
	@Override
	@SuppressLint("Range")
	public final void bindUser(Cursor cursor) {
		username = cursor.getString(cursor
				.getColumnIndex("users_username"));
		usernameView.setText(username);
		userTypeIconUrl = cursor.getString(cursor
				.getColumnIndex("users_user_type_icon_url"));

		boolean userIsBanned = "Banned"
				.equals(cursor.getString(cursor
						.getColumnIndex("users_status")));
		if (userIsBanned) {
			userTitle = getString(R.string.user_title_banned);
		} else {
			userTitle = cursor.getString(cursor
					.getColumnIndex("users_title"));
		}

		String titleStyleName = cursor.getString(cursor.getColumnIndex("users_title_style"));
		titleStyle = 0;
		for(int style : EnumOrdinals.values(2)) {
			if(Equality.areEqual(titleStyleName, TitleStyleNames.nameOf(style))) {
				titleStyle = style;
				break;
			}
		}

		// Banned users always get the title with a tinted blocked icon. Otherwise the title shows
		// only when it and the icon URL are non-empty and a style matched, with style 2 using the
		// colored background. The icon is loaded at a square pixel size into titleView through
		// TextViewDrawableTarget.
		if (userIsBanned) {
			titleView.setText(userTitle);
			titleView.setBackgroundResource(R.drawable.bg_user_profile_title_default);
			CompoundDrawables.setTinted(this, titleView,
					R.drawable.ic_blocked, 0,
					0, R.color.error_text, false);
			titleView.setVisibility(View.VISIBLE);
		} else if ((!TextUtils.isEmpty(userTitle)
				&& !TextUtils.isEmpty(userTypeIconUrl)) && titleStyle != 0) {
			titleView.setText(userTitle);
			if(titleStyle == 2) {
				titleView.setBackgroundResource(R.drawable.bg_user_profile_title_colored);
			} else {
				titleView.setBackgroundResource(R.drawable.bg_user_profile_title_default_old);
			}

			int dimension = getResources()
					.getDimensionPixelSize(
							R.dimen.layout_activity_user_profile_header_user_title_icon_size);
			ImageLoadRequest.Builder builder = new ImageLoadRequest.Builder(getBaseContext());
			builder.data = userTypeIconUrl;
			builder.placeholder(R.drawable.placeholder_circle_16dp);
			builder.size(dimension, dimension);
			builder.target = new TextViewDrawableTarget(titleView, 1);
			builder.applyOptions();
			ImageLoadRequest imageRequest = builder.build();
			ImageLoaders.get(imageRequest.context).enqueue(imageRequest);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
	}

	@Override
	public final int getPlaceholderRes() {
		return R.drawable.placeholder_user_image_92dp;
	}

	@Override
	public final String getDescriptionColumn() {
		return "users_description";
	}

	@Override
	public final int getContentType() {
		return 1;
	}

	@Override
	public final int getHeaderBackgroundRes() {
		return R.drawable.bg_user_profile_activity_header;
	}

	@Override
	public final String getIconUrlColumn() {
		return "users_icon_detail_url";
	}

	@Override
	public final String getDealCountColumn() {
		return "user_statistics_deal_count";
	}

	@Override
	public final int getDealIconRes() {
		return R.drawable.ic_deal;
	}

	@Override
	public final int getDealsPluralRes() {
		return R.plurals.user_deals;
	}

	/**
	 * Set in onCreate, and still null if the activity finished before the views were looked up.
	 */
	@Override
	public final PepperCallToActionsLayout getCallToActionsLayout() {
		return callToActionsLayout;
	}
}
