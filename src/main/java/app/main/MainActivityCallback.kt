/*
 * Bundles several of the main activity's callbacks into one function object whose kind picks the
 * behaviour: selecting a bottom tab, reselecting it, setting unread badges, loading the profile
 * avatar as a menu icon, showing a banner for the SHOW_INSTALL_HINT command, and unwinding the
 * drawer and bottom-navigation back stack. Each branch reads the activity's delegates at call time
 * and throws UninitializedPropertyAccessException when a required one is still null, so these
 * callbacks must only fire after the activity has set them. The incoming value is cast to the type
 * the branch expects, and every branch returns Unit.
 */
package app.main

import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.adapter2.DelegateRunnable
import app.banner.BannerBuilder
import app.banner.BannerDismissCallback
import app.command.MainCommand
import app.counts.UnreadCounts
import app.gesture.SwipeDetector
import app.imagesource.ImageSourceMapper
import app.keyboard.KeyboardUtils
import resource.GroupSectionFilter
import app.links.ProductLinks
import app.listener.BannerButtonListener
import app.result.FragmentActions
import app.threaddetail.callbacks.SearchSuggestionFragment
import app.touch.DelegatingTouchListener
import app.ui.FeedUtils
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.presentation.home.BottomItem
import com.pelnono.presentation.home.HomeFragment
import com.pelnono.searchview.SearchView
import pepper.models.AuthenticatedUser
import pepper.models.UserProfile

/** Callbacks of [MainActivity]; [kind] selects which one this instance runs. */
class MainActivityCallback(
    val activity: MainActivity,
    val kind: Int,
) : (Any?) -> Any {
    /**
     * A value of the wrong type for the chosen kind makes the cast throw ClassCastException; any
     * kind outside 0 to 4 runs the final branch, which ignores value.
     */
    override fun invoke(value: Any?): Any {
        when (kind) {
            0 -> {
                val bottomItem = value as BottomItem
                val bottomNavigationFragmentManager = activity.bottomNavigationFragmentManager
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property bottomNavigationFragmentManager has not been initialized"
                    )
                // Kind 0 is a new selection: the item's fragment is shown first, then the motion
                // layout delegate is told about it.
                bottomNavigationFragmentManager.show(bottomItem)
                val mainMotionLayoutDelegate = activity.mainMotionLayoutDelegate
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property mainMotionLayoutDelegate has not been initialized"
                    )
                val e = DelegateRunnable(
                    mainMotionLayoutDelegate, 20
                )
                // post queues the runnable for a later pass of the main thread, so it runs after
                // onItemSelected and the selectedItem assignment below.
                mainMotionLayoutDelegate.motionLayout.post(e)
                mainMotionLayoutDelegate.onItemSelected(bottomItem)
                // selectedItem is updated only after onItemSelected, so during that call the
                // delegate still holds the previously selected item.
                mainMotionLayoutDelegate.selectedItem = bottomItem
                return Unit
            }

            1 -> {
                val bottomItem = value as BottomItem
                val bottomNavigationFragmentManager = activity.bottomNavigationFragmentManager
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property bottomNavigationFragmentManager has not been initialized"
                    )
                // Kind 1 is a reselection: it looks up the fragment currently in container
                // 2131296341 and forwards the reselect to it, without calling show or
                // onItemSelected.
                val fragment =
                    bottomNavigationFragmentManager.fragmentManager.findFragmentById(2131296341)
                // HomeFragment, PagerFragment and TabsFragment forward the reselect to their
                // current page, skipping it when FeedUtils finds none; MainFeedFragment receives
                // it directly; any other fragment type gets nothing.
                if (fragment is HomeFragment) {
                    val pager = fragment.viewPager()
                    val childFragmentManager = fragment.childFragmentManager
                    val current = FeedUtils.getCurrentFragment(pager, childFragmentManager)
                    if (current != null) {
                        FragmentActions.onReselected(current)
                    }
                } else if (fragment is MainFeedFragment) {
                    FragmentActions.onReselected(fragment)
                } else if (fragment is SearchSuggestionFragment) {
                    // On the search tab a reselect either moves focus back into an open search or
                    // opens the search if it is closed.
                    if (fragment.isSearchOpen()) {
                        val searchBarDelegate = bottomNavigationFragmentManager.searchBarDelegate
                        if (searchBarDelegate != null) {
                            val searchView: View = searchBarDelegate.binding.searchView as SearchView
                            // Focus is requested only while the search view is visible (0 is
                            // View.VISIBLE); nothing happens when the search bar delegate is null.
                            if (searchView.visibility == 0) {
                                searchView.requestFocus()
                                val findFocus = searchView.findFocus()
                                // findFocus can return a child view, and only an EditText is
                                // passed to KeyboardUtils.focusInput.
                                val editText = findFocus as? EditText
                                if (editText != null) {
                                    KeyboardUtils.focusInput(editText, false)
                                }
                            }
                        }
                    } else {
                        fragment.openSearch()
                    }
                } else if (fragment is PagerFragment) {
                    val pager = fragment.viewPager()
                    val childFragmentManager = fragment.childFragmentManager
                    val current = FeedUtils.getCurrentFragment(pager, childFragmentManager)
                    if (current != null) {
                        FragmentActions.onReselected(current)
                    }
                } else if (fragment is TabsFragment) {
                    val pager = fragment.viewPager()
                    val childFragmentManager = fragment.childFragmentManager
                    val current = FeedUtils.getCurrentFragment(pager, childFragmentManager)
                    if (current != null) {
                        FragmentActions.onReselected(current)
                    }
                }
                val mainMotionLayoutDelegate = activity.mainMotionLayoutDelegate
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property mainMotionLayoutDelegate has not been initialized"
                    )
                val e = DelegateRunnable(
                    mainMotionLayoutDelegate, 20
                )
                // The same runnable as in kind 0 is posted after the reselect is handled.
                mainMotionLayoutDelegate.motionLayout.post(e)
                return Unit
            }

            2 -> {
                val unreadCounts = value as UnreadCounts
                val bottomNavigationViewDelegate = activity.bottomNavigationViewDelegate
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property bottomNavigationViewDelegate has not been initialized"
                    )
                // Kind 2 sets two badges: notifications show notificationCount alone, while the
                // inbox shows messages plus conversations, e.g. 2 messages and 3 conversations
                // give a badge of 5.
                bottomNavigationViewDelegate.setBadgeCount(
                    BottomItem.Notifications,
                    unreadCounts.notificationCount
                )
                val bottomNavigationViewDelegate2 = activity.bottomNavigationViewDelegate
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property bottomNavigationViewDelegate has not been initialized"
                    )
                bottomNavigationViewDelegate2.setBadgeCount(
                    BottomItem.Inbox(0, 3),
                    unreadCounts.messageCount + unreadCounts.conversationCount
                )
                return Unit
            }

            3 -> {
                val userProfile = value as UserProfile
                // An authenticated user with a non-empty avatarUrl gets a URL source, an
                // authenticated user without one gets GroupSectionFilter(2131231605), and any
                // other profile gets null and skips the image request.
                val imageSource = if (userProfile is AuthenticatedUser) {
                    val avatarUrl = userProfile.avatarUrl
                    if (avatarUrl != null && avatarUrl.length != 0) {
                        ProductLinks(userProfile.avatarUrl!!)
                    } else {
                        GroupSectionFilter(2131231605)
                    }
                } else {
                    null
                }
                val bottomNavigationViewDelegate3 = activity.bottomNavigationViewDelegate
                    ?: throw UninitializedPropertyAccessException(
                        "lateinit property bottomNavigationViewDelegate has not been initialized"
                    )
                val navigationView = bottomNavigationViewDelegate3.navigationView
                val findItem = navigationView.menu.findItem(2131296540)
                val itemView = navigationView.findViewById<View>(2131296540)
                // The item's overlay is cleared on every update, so an overlay from an earlier
                // user does not remain on the avatar item.
                itemView.overlay.clear()
                if (imageSource != null) {
                    val context = navigationView.context
                    val imageRequestBuilder = w3.h_2(context)
                    imageRequestBuilder.c = ImageSourceMapper.toData(imageSource)
                    imageRequestBuilder.h =
                        o4.f_2.g0(xi.k_2.y0(arrayOf<z3.c_2>(ti.c_2())))
                    imageRequestBuilder.c(2131231004)
                    // The value written to r depends on the source: a URL source uses 2131231004,
                    // the same drawable set directly for non-authenticated users, while a
                    // GroupSectionFilter supplies its own value, e.g. 2131231605.
                    val errorRes: Any
                    if (imageSource is ProductLinks) {
                        imageSource.value as String
                        errorRes = 2131231004
                    } else {
                        // imageSource is built above only as ProductLinks or GroupSectionFilter,
                        // so this throw is reached only if that construction changes.
                        if (imageSource !is GroupSectionFilter) {
                            throw NoWhenBranchMatchedException()
                        }
                        errorRes = imageSource.value
                    }
                    imageRequestBuilder.r = (errorRes as Number).toInt()
                    imageRequestBuilder.s = null
                    // The target receives the navigation delegate, the menu item and its view, so
                    // the loaded image can be applied to that one menu entry.
                    imageRequestBuilder.d = IconLoadTarget(
                        bottomNavigationViewDelegate3,
                        findItem,
                        itemView
                    )
                    imageRequestBuilder.d()
                    val imageRequest = imageRequestBuilder.a()
                    l3.a_2.a(imageRequest.a).b(imageRequest)
                } else {
                    // Without an authenticated user, no request is made and the icon is set
                    // directly from drawable 2131231004.
                    findItem.setIcon(ContextCompat.getDrawable(navigationView.context, 2131231004))
                }
                return Unit
            }

            4 -> {
                val command = value as MainCommand
                // Every other command is ignored and returns Unit.
                if (command == MainCommand.SHOW_INSTALL_HINT) {
                    // Only shown while the stored install time matches the package's first install time.
                    try {
                        val packageInfo =
                            activity.packageManager.getPackageInfo(activity.packageName, 0)
                        val installTime =
                            android.support.v4.media.session.a_2.y(activity) ?: return Unit
                        if (packageInfo.firstInstallTime != installTime) {
                            return Unit
                        }
                    } catch (nameNotFoundException: PackageManager.NameNotFoundException) {
                        return Unit
                    }
                    val layoutInflater = activity.layoutInflater
                    // The banner is inflated into container 2131296341, the same container kind 1
                    // reads its fragment from, using a fixed colour and two strings.
                    val bannerBuilder = BannerBuilder(layoutInflater, null, null, 1)
                    val rootView =
                        activity.findViewById<View>(2131296341) as ViewGroup
                    val color = ContextCompat.getColor(activity, 2131099688)
                    val secondaryAction = MainActivityAction(activity, 2)
                    val primaryAction = MainActivityAction(activity, 0)
                    val resources = rootView.context.resources
                    val bannerView = bannerBuilder.inflate(
                        color,
                        80,
                        rootView,
                        resources.getString(2131887215),
                        resources.getString(2131887214)
                    )
                    bannerView.findViewById<View>(2131297338).setBackgroundResource(2131231150)
                    bannerView.requestFocus()
                    val string2 = rootView.context.getString(2131886747)
                    val string3 = rootView.context.getString(2131887213)
                    // The button 2131297337 runs primaryAction (MainActivityAction kind 0) and
                    // gets listener kind 2.
                    val value1 = bannerView.findViewById<Button>(2131297337)
                    value1.text = string3
                    value1.setOnClickListener(
                        BannerButtonListener(primaryAction, bannerView, rootView, 2)
                    )
                    // The swipe-dismiss callback receives the same primaryAction as that button.
                    val dismissCallback =
                        BannerDismissCallback(bannerBuilder, rootView, bannerView, primaryAction)
                    val context2 = rootView.context
                    val swipeDetector = SwipeDetector(
                        context2, dismissCallback
                    )
                    // Touches on the banner go to the swipe detector, which calls the dismiss
                    // callback.
                    bannerView.setOnTouchListener(DelegatingTouchListener(swipeDetector, 3))
                    // The button 2131297339 is made visible (0) and runs secondaryAction (kind 2)
                    // with listener kind 1.
                    val value2 = bannerView.findViewById<Button>(2131297339)
                    value2.visibility = 0
                    value2.text = string2
                    value2.setOnClickListener(
                        BannerButtonListener(secondaryAction, bannerView, rootView, 1)
                    )
                }
                return Unit
            }

            else -> {
                val navigationDrawerDelegate = activity.navigationDrawerDelegate
                // Unlike the other branches, a missing drawer or back-stack delegate here makes
                // the call do nothing instead of throwing.
                if (navigationDrawerDelegate != null && activity.bottomNavigationBackStackDelegate != null) {
                    val drawerView = navigationDrawerDelegate.drawerLayout.d(8388611)
                    // When the view returned for gravity 8388611 (Gravity.START) exists and passes
                    // DrawerLayout.l, the drawer is closed and the back stack is left alone.
                    if (drawerView != null && DrawerLayout.l(drawerView)) {
                        navigationDrawerDelegate.closeDrawer()
                    } else {
                        val bottomNavigationBackStackDelegate =
                            activity.bottomNavigationBackStackDelegate
                                ?: throw UninitializedPropertyAccessException(
                                    "lateinit property bottomNavigationBackStackDelegate has not been initialized"
                                )
                        val backStack = bottomNavigationBackStackDelegate.backStack
                        if (!backStack.isEmpty()) {
                            // The first removeLast drops the current tab and the second takes the
                            // one to return to: with [Home, Search, Inbox], Inbox is dropped and
                            // Search is popped and selected, leaving [Home]; with [Home], nothing
                            // remains, so the activity finishes.
                            backStack.removeLast()
                        }
                        val bottomItem =
                            (if (!backStack.isEmpty()) backStack.removeLast() else null) as BottomItem?
                        if (bottomItem == null) {
                            activity.finish()
                        } else {
                            val viewDelegate = bottomNavigationBackStackDelegate.viewDelegate
                            // The flag is set before either selection path below runs, so it is
                            // already in place when the item is reselected or its menu id becomes
                            // selected.
                            bottomItem.fromBackStack = true
                            viewDelegate.selectedItem = bottomItem
                            val bottomNavigationView2 = viewDelegate.navigationView
                            val itemId = bottomNavigationView2.selectedItemId
                            val itemId2 = bottomItem.menuItemId
                            // If the target's menu id is already selected, it is reselected;
                            // otherwise selectedItemId is changed to that id.
                            if (itemId2 == itemId) {
                                viewDelegate.onItemReselected(bottomItem)
                            } else {
                                bottomNavigationView2.selectedItemId = itemId2
                            }
                        }
                    }
                }
                return Unit
            }
        }
    }
}
