/*
 * Dispatches one value to a behaviour picked by the integer `kind` given at construction, using
 * `target` as the object each branch acts on. Kinds 0 through 28 each have their own branch, and
 * any other kind falls to the DetailsRequest parsing branch. Each branch casts `target`, and
 * usually `value`, to the types it needs, so a mismatched pair throws ClassCastException. The
 * branches update fragments, view models, Compose layout and state, preferences, a WebSocket and
 * third-party setup. Kinds 11, 25, 28 and the fallback return a computed value, and every other
 * branch returns Unit.
 */
package app.adapter2

import android.view.View
import android.widget.LinearLayout
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import app.activities.ActivityUtils
import app.auth.IterableJwtAuthHandler
import app.common.ValuePair
import app.compose.ChipRowModel
import app.compose.SelectableListModel
import app.compose.items.ChipRowItem
import app.composer.MessageComposerFragment
import app.counters.UnreadCounters
import logging.LogCategory
import app.emptystate.EmptyStateItem
import app.forms.TextFieldModel
import app.friends.FriendsFragment
import app.ids.UserId
import app.main.TabsFragment as InboxFragment
import app.inbox.MessagesTabsFragment
import app.iterable.DeepLinkUrlHandler
import app.iterable.IterableSetup
import app.listdata.StaticItems
import app.logging.LogUtils
import app.threaddetail.callbacks.ConversationFragment
import app.messages.ThreadMessagesFragment
import pepper.models.AuthenticatedUser
import app.models.IterableCredentials
import pepper.models.UserProfile
import app.teldelor.MssuSummaryScreen
import app.navigation.NavigatorVisibility
import app.navigation.events.OpenDestination
import app.network.ResponseParser
import app.onboarding.OnboardingFragment
import app.onboarding.OnboardingStep
import app.onboarding.StepResult
import app.pagedlists.PagedListFactory
import app.paging.PagedListManagerBase
import app.router.Router
import app.screens.CloseScreen
import app.screens.CloseableFragment
import app.screens.MenuFragment
import app.screens.RefreshableDialogFragment
import app.services.ServicesGridState
import session.SessionStore
import app.threadlist.ListScrollState
import app.threadlist.ScrollIdle
import app.threadlist.ThreadListFragment
import threads.ThreadDetails
import app.threads.viewmodel.ThreadViewModel
import app.ui.IllustrationSpec
import uikit.TextResource
import app.display.model.UpdateUser
import app.ui.UserSelectionEvent
import app.uiutils.GeometryUtils
import app.uiutils.TabBadges
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.tabs.TabLayoutMediator
import com.iterable.iterableapi.IterableApi
import com.iterable.iterableapi.IterableConfig
import com.pelnono.apps.android.app.PepperApplication
import com.pelnono.apps.android.widget.EmptyView
import com.pelnono.presentation.mssu.MssuActivity
import app.database2.ReferralCampaignDao
import app.api.DetailsRequest
import app.api.ListRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.WebSocket
import retrofit2.Response

class ViewActionHandler(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 acts only on an UpdateUser event whose userId is non-null. The view model
                // is changed only when the routed id differs from its current one, so repeating
                // the same user does nothing.
                val event = value as UserSelectionEvent
                if (event is UpdateUser) {
                    val routedUserId = (event as? UpdateUser)?.userId?.let { UserId(it.toLong()) }
                    if (routedUserId != null) {
                        val fragment = target as UserFragment
                        if (fragment.viewModel.getUserId() != routedUserId.id) {
                            fragment.viewModel.setUserId(routedUserId.id, false)
                        }
                    }
                }
            }
            1 -> {
                // Kind 1 sets the load flags before choosing the view. A logged-in user gets the
                // loading state and a fetch, and anyone else gets the cannot-send state.
                val fragment = target as ThreadMessagesFragment
                fragment.canLoadMessages = true
                fragment.loggedIn = fragment.currentUserProvider.currentUser().logged()
                val currentUser = fragment.currentUserProvider.currentUser()
                // chatEnabled is true only for an AuthenticatedUser whose own chatEnabled flag is
                // set.
                fragment.chatEnabled = currentUser is AuthenticatedUser && currentUser.chatEnabled
                if (fragment.loggedIn) {
                    fragment.errorView.setType(EmptyView.Type.LOADING)
                    fragment.fetchThreadMessages()
                } else {
                    fragment.errorView.setType(EmptyView.Type.CANNOT_SEND_MESSAGES)
                }
                // The options menu is invalidated last, so it is rebuilt after loggedIn and
                // chatEnabled have their new values.
                fragment.requireActivity().invalidateOptionsMenu()
            }
            2 -> {
                val fragment = target as ConversationFragment
                fragment.reload()
            }
            3 -> {
                // Kind 3 records the real size in displayedItemCount before any substitution. An
                // empty result therefore leaves the count at 0 even though a one-item placeholder
                // list is published.
                val pagedList = value as PagedList<*>
                val manager = target as PagedListManagerBase
                manager.displayedItemCount = pagedList.size
                LogUtils.logCount(
                    pagedList.size,
                    LogCategory.LEGACY_KT,
                    null,
                    "processAndDisplayData() LiveData: pagedList.size = ",
                    "PagedListManagerBase",
                )
                val liveData = manager.pagedListLiveData
                if (pagedList.size == 0) {
                    // Show a single empty-state item instead of an empty list
                    val illustration = IllustrationSpec(2131230961)
                    val title = TextResource(2131886615)
                    val message = TextResource(2131886566)
                    val list = listOf(EmptyStateItem(illustration, title, message, null))
                    // Example: a paged list of size 0 sets displayedItemCount to 0, and the
                    // LiveData receives a static list holding a single EmptyStateItem with no
                    // action.
                    liveData.value = PagedListFactory.create(StaticItems(list), manager.pagingConfig)
                } else {
                    liveData.value = pagedList
                }
            }
            4 -> {
                // Kind 4 calls prepareBackNavigation even when there is no current screen. Only a
                // present screen leads to navigating back, and the keyboard is hidden only on the
                // summary screen.
                val activity = target as MssuActivity
                activity.prepareBackNavigation()
                val screen = activity.currentScreen
                if (screen != null) {
                    if (screen is MssuSummaryScreen) {
                        ActivityUtils.hideKeyboard(activity)
                    }
                    val mssuViewModel = activity.mssuViewModel
                    // The step is read on the calling thread before launch. navigateBack then runs
                    // on Dispatchers.Default inside viewModelScope and is cancelled with the view
                    // model.
                    val step = screen.step()
                    mssuViewModel.viewModelScope.launch(Dispatchers.Default) {
                        mssuViewModel.navigateBack(step)
                    }
                }
            }
            5 -> {
                val viewModel = (target as OnboardingFragment).viewModel
                // Kind 5 publishes a false result for the notification permission step.
                val step = OnboardingStep.NOTIFICATION_PERMISSION
                viewModel.stepResults.value = StepResult(step, false)
            }
            6 -> {
                // Kind 6 resizes the banner only when the mini bar is attached, the banner exists
                // and the height changed. For example, 120 against a stored 100 stores 120 and
                // sets params of width -1 (MATCH_PARENT) and height 120.
                val newHeight = value as Int
                val fragment = target as MessageComposerFragment
                val bannerLayout = fragment.bannerLayout
                if (fragment.miniBarIsAttached && bannerLayout != null && newHeight != fragment.bannerLayoutHeight) {
                    fragment.bannerLayoutHeight = newHeight
                    bannerLayout.layoutParams = LinearLayout.LayoutParams(-1, fragment.bannerLayoutHeight)
                }
                // A checked arrow is unchecked first. The banner is then removed only if the mini
                // bar is not attached.
                val drawArrowDrawable = fragment.drawArrowDrawable
                if (drawArrowDrawable.isChecked) {
                    drawArrowDrawable.isChecked = false
                    if (!fragment.miniBarIsAttached) {
                        fragment.removeBannerLayout()
                    }
                }
                fragment.drawArrowDrawable.isEnabled = true
                fragment.homeMenuVisible = true
                // The bottom sheet, when present, is marked dismissed and its content view hidden.
                val bottomsheet = fragment.bottomSheetBehavior
                if (bottomsheet != null) {
                    bottomsheet.dismissed = true
                    bottomsheet.contentView?.visibility = View.GONE
                }
                if (!fragment.drawArrowDrawable.isChecked && !fragment.miniBarIsAttached) {
                    fragment.removeBannerLayout()
                }
            }
            7 -> {
                // Kind 7 builds the Iterable SDK config from fixed allowed protocols and a push
                // integration name. It adds a deep-link handler bound to the application and a JWT
                // auth handler built from the setup, then initializes with a key read from string
                // resources.
                val application = target as PepperApplication
                val setup = value as IterableSetup
                val configBuilder = IterableConfig.Builder()
                configBuilder.setAllowedProtocols(IterableSetup.ALLOWED_PROTOCOLS)
                configBuilder.setPushIntegrationName("com.example.dealsapp")
                configBuilder.setUrlHandler(DeepLinkUrlHandler(application))
                configBuilder.setAuthHandler(IterableJwtAuthHandler(setup))
                val initConfig = configBuilder.build()
                IterableApi.initialize(application, application.getString(2131886735), initConfig)
            }
            8 -> {
                // Kind 8 forwards only the destination carried by the OpenDestination event to the
                // router.
                val destination = (value as OpenDestination).destination
                (target as Router).navigate(destination)
            }
            9 -> {
                // Kind 9 places every placeable in the list at relative position (0, 0), so all of
                // them share the same origin.
                val scope = value as Placeable.PlacementScope
                val placeables = target as ArrayList<*>
                val iterator = placeables.iterator()
                while (iterator.hasNext()) {
                    with(scope) {
                        (iterator.next() as Placeable).placeRelative(0, 0)
                    }
                }
            }
            10 -> {
                // Kind 10 truncates the tap to ints with toInt, then takes the first visible item
                // whose inclusive bounds contain it. For example, a tap at (35.7, 10.2) becomes
                // (35, 10) and matches an item spanning (0, 0) to (40, 40).
                val tapOffset = value as Offset
                val state = target as ServicesGridState
                // Find the visible grid item whose bounds contain the tapped point
                val matched = state.gridState.layoutInfo.visibleItemsInfo.firstOrNull { item ->
                    item.offset.x <= tapOffset.x.toInt() &&
                        tapOffset.x.toInt() <= ServicesGridState.itemEnd(item).x &&
                        item.offset.y <= tapOffset.y.toInt() &&
                        tapOffset.y.toInt() <= ServicesGridState.itemEnd(item).y
                }
                if (matched != null) {
                    // The focused index is one less than the grid index. For example, grid item 3
                    // gives virtual index 2, and item 0 gives -1.
                    val virtualIndex = matched.index - 1
                    state.focusedVirtualIndex = virtualIndex
                    state.focusedService.value = virtualIndex
                    val packed = matched.offset
                    // The stored position is the matched item's layout offset as reported by
                    // layoutInfo, with no size-based adjustment.
                    state.focusedServiceCentralPosition.value = GeometryUtils.offsetOf(packed.x, packed.y)
                }
            }
            11 -> {
                // Kind 11 returns true and dismisses the snackbar for any swipe value except
                // Settled. Settled returns false and leaves the snackbar shown.
                val status = value as SwipeToDismissBoxValue
                var confirmed = true
                if (status != SwipeToDismissBoxValue.Settled) {
                    (target as SnackbarData).dismiss()
                } else {
                    confirmed = false
                }
                return confirmed
            }
            12 -> {
                // Kind 12 passes both halves of the pair to the model's selection callback in
                // order.
                val pair = value as ValuePair
                (target as SelectableListModel).onItemSelected.invoke(pair.first, pair.second)
            }
            13 -> {
                // Kind 13 emits one ChipRowItem per chip. A null chip list adds no items to the
                // lazy list.
                val scope = value as LazyListScope
                val model = target as ChipRowModel
                val chips = model.chips
                if (chips != null) {
                    scope.items(chips) { chip -> ChipRowItem(chip, model) }
                }
            }
            14 -> {
                // Kind 14 writes both server-issued Iterable values in one edit and then applies
                // it.
                val editor = (value as SessionStore).preferences.edit()
                val credentials = target as IterableCredentials
                val jwtToken = credentials.jwtToken
                val userId = credentials.userId
                editor.editor.putString("iterable_jwt_token_from_server", jwtToken)
                    .putString("iterable_user_id_from_server", userId)
                editor.apply()
            }
            15 -> {
                // Kind 15 hides the keyboard, and a null controller is ignored.
                val keyboardController = target as SoftwareKeyboardController?
                keyboardController?.hide()
            }
            16 -> {
                // Kind 16 reads state.value at call time, so the text goes to the callback of the
                // current model rather than an earlier one.
                val text = value as String
                @Suppress("UNCHECKED_CAST")
                val state = target as MutableState<TextFieldModel>
                state.value.onTextChanged.invoke(text)
            }
            17 -> {
                // Kind 17 marks the loader as started and shows loading before initLoader, so
                // those flags are set when the loader callbacks run.
                val fragment = target as FriendsFragment
                fragment.loaderStarted = true
                fragment.errorView.setType(EmptyView.Type.LOADING)
                fragment.loaderManager.initLoader(2131297129, null, fragment.friendsLoaderCallbacks)
            }
            18 -> {
                // Kind 18 accepts only CloseScreen, and any other value throws. A fragment with no
                // attached activity finishes nothing.
                if (value != CloseScreen) {
                    throw NoWhenBranchMatchedException()
                }
                (target as CloseableFragment).activity?.finish()
            }
            19 -> {
                (target as MenuFragment).activity?.invalidateOptionsMenu()
            }
            20 -> {
                (target as RefreshableDialogFragment).refreshContent()
            }
            21 -> {
                val user = value as UserProfile
                val isAuthenticated = user is AuthenticatedUser
                val fragment = target as MessagesTabsFragment
                // Rebuild the tabs only when the user type and the adapter's user disagree
                if ((isAuthenticated && fragment.adapter.userId == null) ||
                    (!isAuthenticated && fragment.adapter.userId != null)
                ) {
                    // The title array depends on authentication. Whether user tabs are added or
                    // removed depends on user.userId() being non-null, and a new TabLayoutMediator
                    // titles each tab by position from that array.
                    val stringArray = fragment.resources
                        .getStringArray(if (isAuthenticated) 2130903072 else 2130903074)
                    val adapter = fragment.adapter
                    val userId = user.userId()
                    val tabs = adapter.tabs
                    val userTabs = adapter.userTabs
                    if (userId != null) {
                        // Example: an authenticated user with adapter.userId null stores the id,
                        // appends userTabs, notifies the adapter and reattaches the titles.
                        adapter.userId = userId
                        tabs.addAll(userTabs)
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.userId = null
                        tabs.removeAll(userTabs)
                        adapter.notifyDataSetChanged()
                    }
                    val tabLayout = fragment.tabLayout
                    val viewPager = fragment.requireViewPager()
                    TabLayoutMediator(
                        tabLayout,
                        viewPager,
                    ) { tab, position -> tab.text = stringArray[position] }.attach()
                    fragment.requireActivity().invalidateOptionsMenu()
                }
            }
            22 -> {
                val counters = value as UnreadCounters
                // Kind 22 shows the primary count on tab 0 and the secondary count on tab 1. A tab
                // that does not exist is skipped.
                val fragment = target as InboxFragment
                val firstTabView = fragment.tabLayout.getTabAt(0)
                if (firstTabView != null) {
                    TabBadges.setCount(firstTabView, counters.primaryCount)
                }
                val secondTabView = fragment.tabLayout.getTabAt(1)
                if (secondTabView != null) {
                    TabBadges.setCount(secondTabView, counters.secondaryCount)
                }
            }
            23 -> {
                // Kind 23 treats a null visibility as unmatched and throws. HIDE always sets GONE,
                // and SHOW acts only when the button is not already visible.
                val state = value as NavigatorVisibility?
                val fab = target as ExtendedFloatingActionButton
                when (state) {
                    NavigatorVisibility.HIDE -> {
                        fab.visibility = View.GONE
                    }
                    NavigatorVisibility.SHOW -> {
                        if (fab.visibility != View.VISIBLE) {
                            fab.f(3)
                            fab.visibility = View.VISIBLE
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            24 -> {
                (target as WebSocket).close(1001, null)
            }
            25 -> {
                // Kind 25 returns a LiveData whose block calls loadDetails when it becomes active
                // and emits that single result.
                val threadDetails = value as ThreadDetails
                val viewModel = target as ThreadViewModel
                return liveData { emit(viewModel.loadDetails(threadDetails)) }
            }
            26 -> {
                @Suppress("UNCHECKED_CAST")
                val contacts = value as HashMap<String, String>
                (target as ReferralCampaignDao).update(contacts)
            }
            27 -> {
                // Kind 27 changes navigator visibility only while the fragment is resumed.
                // ScrollIdle shows the navigator, and any other scroll state hides it.
                val scrollState = value as ListScrollState
                val fragment = target as ThreadListFragment
                if (fragment.isResumed) {
                    val forShow = scrollState is ScrollIdle
                    if (forShow) {
                        fragment.navigatorViewModel.showNavigatorEvent.value = NavigatorVisibility.SHOW
                    } else {
                        fragment.navigatorViewModel.showNavigatorEvent.value = NavigatorVisibility.HIDE
                    }
                }
            }
            28 -> {
                // Kind 28 and the fallback parse the same way and differ only in whether the
                // target is a ListRequest or a DetailsRequest, which supplies its own converter.
                val response = value as Response<*>
                val request = target as ListRequest
                return ResponseParser.parse(request, request.converter, response)
            }
            else -> {
                val response = value as Response<*>
                val request = target as DetailsRequest
                return ResponseParser.parse(request, request.converter, response)
            }
        }
        // Branches without an explicit return reach here and yield Unit.
        return Unit
    }
}
