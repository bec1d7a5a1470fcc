/*
 * Packs many unrelated jobs into one class: each constructor picks an integer kind and fills six
 * untyped slots, and the methods later cast those slots back to the types that kind stored. With
 * kind 10 it guards lookups, checking every request against dependency sets read from a
 * ComponentSpec before passing it to a delegate ComponentLookup. Kinds 3 and 4 install injectors
 * and view-model factories built from an ApplicationComponent, and kinds 2, 7 and 8 build view
 * models from a SavedStateHandle. Kind 6 fills a Bundle with app, device, token and heartbeat data
 * and sends it through an Rpc. The other constructors only store values, and a method works only
 * on a container of the kind whose slots it expects.
 */
package app.di4

import account.AccountDeletionFragment
import account.AccountEmailFragment
import account.AccountOverviewFragment
import account.AccountPasswordFragment
import account.AccountSecurityFragment
import adpartner.AdPartner
import adsession.AdSessionContextType
import adsession.ScriptResource
import alerts.AlertEditorFragment
import analytics.AnalyticsDispatcher
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.webkit.WebView
import appcore.AppInstance
import session.SessionManager
import bookmarks.BookmarkViewModel
import branding.BrandingAction
import builders.MapBuilder
import collect.FixedMap
import collect.MapBuilders
import com.google.android.gms.cloudmessaging.Rpc
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.DependencyException
import com.pelnono.apps.android.app.activity.AndroidNotificationDispatchActivity
import com.pelnono.apps.android.app.activity.ConversationActivity
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity
import com.pelnono.apps.android.app.activity.DiscussionThreadsActivity
import com.pelnono.apps.android.app.activity.EditAccountSettingsActivity
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity
import com.pelnono.apps.android.app.activity.FeedbackThreadsActivity
import com.pelnono.apps.android.app.activity.MainCommentDetailActivity
import com.pelnono.apps.android.app.activity.MutedUsersActivity
import com.pelnono.apps.android.app.activity.PostCommentActivity
import com.pelnono.apps.android.app.activity.PostMessageActivity
import com.pelnono.apps.android.app.activity.PreferenceActivity
import com.pelnono.apps.android.app.activity.SearchActivity
import com.pelnono.apps.android.app.service.PepperFirebaseMessagingService
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationBroadcastReceiver
import com.pelnono.apps.android.content.broadcastreceiver.AndroidTemplateNotificationCanceledBroadcastReceiver
import com.pelnono.apps.android.content.broadcastreceiver.DeviceBootBroadcastReceiver
import com.pelnono.apps.android.content.broadcastreceiver.QuickReplyBroadcastReceiver
import com.pelnono.apps.android.content.broadcastreceiver.ShareThreadBroadcastReceiver
import com.pelnono.apps.android.presentation.MainActivity
import com.pelnono.apps.android.presentation.UserProfileActivity
import com.pelnono.apps.android.presentation.draralix.DraraLixListActivity
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import com.pelnono.apps.android.presentation.submissionform.ShareDealActivity
import com.pelnono.apps.android.presentation.submissionform.ShareVoucherActivity
import com.pelnono.apps.android.reminder.ReminderAlarmBroadcastReceiver
import com.pelnono.presentation.creatorprogram.CreatorProgramSubmissionActivity
import com.pelnono.presentation.solrolix.SolroLixActivity
import com.pelnono.presentation.dailypicks.EvraNorDetailActivity
import com.pelnono.presentation.dispatch.DispatchActivity
import com.pelnono.presentation.exploration.ExplorationThreadListActivity
import com.pelnono.presentation.group.list.GroupListActivity
import com.pelnono.presentation.image.FullscreenImageListActivity
import com.pelnono.presentation.logout.LogoutActivity
import com.pelnono.presentation.mssu.MssuActivity
import com.pelnono.presentation.report.ReportActivity
import com.pelnono.presentation.rewardinfo.LoyaltyRewardInfoActivity
import com.pelnono.presentation.searchfilter.SearchFilterActivity
import com.pelnono.presentation.user.LoyaltyProgramDetailActivity
import com.pelnono.presentation.userprivacychoices.UserPrivacyChoicesActivity
import comments.CommentEditorFragment
import commentui.CommentListFragment
import components.ComponentDependency
import components.ComponentLookup
import components.ComponentSpec
import components.DeferredProvider
import components.QualifiedType
import components.RestrictedEventPublisher
import config.AppConfig
import content.ContentViewModel
import app.coroutines.CoroutineDispatcherProvider
import deals.DealListFragment
import app.detail.DetailViewModel
import detailsource.DetailRepository
import dialogs.ConfirmDialogFragment
import dialog.InfoDialogFragment
import injection.DispatchingInjector
import drafts.DraftListFragment
import enumcodes.IntEnums
import events.EventPublisher
import executor.DirectExecutor
import factories.BindingsFactory
import factories.FourDependencyFactory
import factories.SingleDependencyFactory
import factories.ThreeDependencyFactory
import factories.TwoDependencyFactory
import features.FeatureFlags
import feed.FeedFragment
import app.search.filter2.FilterViewModel
import flags.FeatureFlagsFragment
import fragments.ContentFragment
import fragments.ImageGalleryFragment
import fragments.PriceHistoryFragment
import fragments.RatingSheetFragment
import fragments.ReportSheetFragment
import fragments.ShareSheetFragment
import fragments.StoreInfoFragment
import fragments.VoucherDetailsFragment
import services.AppServices
import graph.ApplicationComponent
import diproviders.SwitchingProvider
import groupui.GroupFeedFragment
import heartbeat.DefaultHeartBeatSource
import heartbeat.HeartBeatSource
import heartbeat.HeartBeatStorage
import home.HomeBannerFragment
import homeui.HomeFeedFragment
import homeui.HomeHeaderFragment
import homeui.HomeTabsFragment
import host.HostComponent
import host.HostNavigator
import i18n.LanguageRepository
import injection.MembersInjector
import installations.InstallationToken
import installations.InstallationsApi
import installations.InstallationsService
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ExecutionException
import jobs.JobHandle
import header.LogoPosition
import app.injection.ComponentProvider
import locale.LocalePickerFragment
import locale.LocaleViewModel
import locale.RegionPickerFragment
import app.inbox.InboxFragment
import app.thread.MessageRepository
import metadata.AppMetadata
import modules.AnalyticsBindingFactory
import modules.FragmentModule
import modules.SevenDependencyFactory
import modules.StaticProviders
import app.api.ApiClient
import notifications.NotificationListFragment
import overview.OverviewViewModel
import picks.DailyPicksFragment
import app.preferences.PreferenceStore
import privacy.ConsentFragment
import profileui.ProfileActivityFragment
import profileui.ProfileOverviewFragment
import profile.ProfileStatsViewModel
import remote.RemoteGateway
import remote.RemoteSource
import app.thread.ThreadRepository
import rewards.RewardsFragment
import routing.Router
import screens.AboutFragment
import screens.CategoryListFragment
import screens.ConfirmationFragment
import screens.CouponInputFragment
import screens.DescriptionInputFragment
import screens.ExpiryInputFragment
import screens.FilterOptionsFragment
import screens.ForgotPasswordFragment
import screens.GroupPickerFragment
import imageui.ImagePickerFragment
import screens.LanguageFragment
import screens.LicensesFragment
import app.links.LinkPreviewFragment
import screens.LoginFragment
import screens.MerchantListFragment
import app.settings.NotificationSettingsFragment
import app.onboarding.OnboardingFragment
import screens.PreviewFragment
import screens.PriceInputFragment
import screens.PrivacySettingsFragment
import screens.RegistrationFragment
import screens.SavedThreadsFragment
import app.settings.SettingsFragment
import screens.SharedCallback
import screens.ShippingInputFragment
import screens.SortOptionsFragment
import screens.ThemeFragment
import screens.TitleInputFragment
import screens.VoucherListFragment
import screens.WelcomeFragment
import searchui.SearchResultsFragment
import sharing.ShareViewModel
import storage.LocalStore
import supply.Supplier
import threads.ThreadCommentsFragment
import threaddetail.ThreadDetailFragment
import threads.ThreadInfoFragment
import threads.ThreadListFragment
import threads.ThreadReportFragment
import threads.ThreadShareFragment
import threads.ThreadVotesFragment
import tinkproto.KeyMaterialType
import tinkproto.OutputPrefixType
import analytics.EventTracker
import screens.ScreenTracker
import tracking.LifecycleDispatcher
import tracking.ScrollStateViewModel
import tracking.TrackingViewModel
import users.CurrentUserProvider
import users.UserListFragment
import viewmodel.ViewModelCreator
import viewmodel.ViewModelFactory
import votes.TemperatureViewModel
import votes.VoteViewModel
import app.injection.FactoryProvider
import bindings.ScopedProvider
import submit.SubmitActivity
import wiring.FeatureBindings

/**
 * Holder that plays several unrelated roles; [kind] selects the role and
 * [first] to [sixth] keep the values that role needs.
 */
class DependencyContainer : ViewModelCreator, MembersInjector, ComponentLookup {
    /**
     * Role selector set by each constructor: 0 key parameters, 1 ad session, 3 activity injection,
     * 4 fragment injection, 5 lifecycle, 6 messaging request, 7 locale view model, 8 detail view
     * model, 10 dependency checks, 11 branding. The general seven-argument constructor can store
     * any value, and that is the only way kind 2 reaches createViewModel.
     */
    @JvmField
    val kind: Int

    /**
     * Each of the six slots is untyped, so its content depends only on kind. A method used on a
     * container of another kind will fail at one of its casts or read an unrelated value.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    var fifth: Any? = null

    /**
     * fifth and sixth are var with a null default, so a constructor with nothing to store there
     * (the kind 5 one) can leave them unset. The val slots must be assigned by every constructor.
     */
    @JvmField
    var sixth: Any? = null

    /**
     * Kind 1 constructor for ad-session data. Slot layout: first the script text, second the
     * partner, third the WebView, fourth a list of resources, fifth a map of id to resource, sixth
     * the context type.
     */
    constructor(
        partner: AdPartner?,
        webView: WebView?,
        scriptContent: String?,
        resources: List<ScriptResource>?,
        contextType: AdSessionContextType?,
    ) {
        kind = 1
        // The list and map are created before the null check, so a null resources argument leaves
        // both empty rather than null.
        fourth = ArrayList<Any?>()
        fifth = HashMap<String, Any?>()
        second = partner
        third = webView
        first = scriptContent
        sixth = contextType
        // Every resource is added to the list and also stored in the map under a new random UUID
        // string. A resource passed twice gets two different keys, so the map always has as many
        // entries as the list.
        if (resources != null) {
            @Suppress("UNCHECKED_CAST")
            (fourth as ArrayList<Any?>).addAll(resources)
            for (resource in resources) {
                // For example, resources [a, b] give the list [a, b] and a map such as {uuid1: a,
                // uuid2: b}. The keys differ on every construction.
                val id = UUID.randomUUID().toString()
                @Suppress("UNCHECKED_CAST")
                (fifth as HashMap<String, Any?>).put(id, resource)
            }
        }
    }

    /**
     * Kind 10 lookup by class. It wraps the class in a QualifiedType and accepts it only if that
     * type is in first, the set of dependencies declared for direct injection. Any other type
     * throws DependencyException before the delegate in sixth is asked.
     */
    override fun get(type: Class<*>): Any? {
        val qualified = QualifiedType.of(type)
        if (!(first as Set<*>).contains(qualified)) {
            val message = "Attempting to request an undeclared dependency $type."
            throw DependencyException(message)
        }
        val instance = (sixth as ComponentLookup).get(type)
        // Every type except EventPublisher gets the delegate's instance unchanged.
        if (type != EventPublisher::class.java) {
            return instance
        }
        // For EventPublisher the cast only checks the delegate's result. The caller receives a new
        // RestrictedEventPublisher, not the delegate's object.
        instance as EventPublisher?
        return RestrictedEventPublisher()
    }

    /**
     * Allowed only for types declared as a set of providers, which the kind 10 constructor gathers
     * into fifth.
     */
    override fun setOfProvider(type: QualifiedType): ComponentProvider {
        if (!(fifth as Set<*>).contains(type)) {
            throw DependencyException("Attempting to request an undeclared dependency Provider<Set<$type>>.")
        }
        return (sixth as ComponentLookup).setOfProvider(type)
    }

    /**
     * Same check as the class overload, against first, but with no EventPublisher replacement: the
     * delegate's object is returned for every allowed type.
     */
    override fun get(type: QualifiedType): Any? {
        if (!(first as Set<*>).contains(type)) {
            throw DependencyException("Attempting to request an undeclared dependency $type.")
        }
        return (sixth as ComponentLookup).get(type)
    }

    /**
     * Converts the class and defers to the QualifiedType overload, so the check runs against
     * second, the provider set.
     */
    override fun getProvider(type: Class<*>): ComponentProvider {
        return getProvider(QualifiedType.of(type))
    }

    /**
     * Allowed only for types declared as deferred (injection code 2), which the kind 10
     * constructor gathers into third.
     */
    override fun getDeferred(type: QualifiedType): DeferredProvider {
        if (!(third as Set<*>).contains(type)) {
            throw DependencyException("Attempting to request an undeclared dependency Deferred<$type>.")
        }
        return (sixth as ComponentLookup).getDeferred(type)
    }

    /**
     * Sets up injection on target. Kind 3 expects a GroupListActivity, and every other kind falls
     * to the branch that expects a ContentFragment, which needs the slot layout of the kind 4
     * constructor.
     */
    override fun inject(target: Any?) {
        when (kind) {
            3 -> {
                val activity = target as GroupListActivity
                // The expected size matches the 116 put calls that follow, one per activity,
                // receiver, service or fragment class.
                val builder: MapBuilder = MapBuilders.withExpectedSize(116)
                val component = first as ApplicationComponent
                builder.put(UserPrivacyChoicesActivity::class.java, component.userPrivacyChoicesActivityInjector)
                builder.put(PreferenceActivity::class.java, component.preferenceActivityInjector)
                builder.put(DispatchActivity::class.java, component.dispatchActivityInjector)
                builder.put(MainActivity::class.java, component.mainActivityInjector)
                builder.put(SearchActivity::class.java, component.searchActivityInjector)
                builder.put(MssuActivity::class.java, component.mssuActivityInjector)
                builder.put(ExplorationThreadListActivity::class.java, component.explorationThreadListActivityInjector)
                builder.put(AndroidNotificationDispatchActivity::class.java, component.androidNotificationDispatchActivityInjector)
                builder.put(LogoutActivity::class.java, component.logoutActivityInjector)
                builder.put(DealThreadActivity::class.java, component.dealThreadActivityInjector)
                builder.put(DiscussionThreadActivity::class.java, component.discussionThreadActivityInjector)
                builder.put(FeedbackThreadActivity::class.java, component.feedbackThreadActivityInjector)
                builder.put(EditAccountSettingsActivity::class.java, component.editAccountSettingsActivityInjector)
                builder.put(DiscussionThreadsActivity::class.java, component.discussionThreadsActivityInjector)
                builder.put(FeedbackThreadsActivity::class.java, component.feedbackThreadsActivityInjector)
                builder.put(GroupListActivity::class.java, component.groupListActivityInjector)
                builder.put(ConversationActivity::class.java, component.conversationActivityInjector)
                builder.put(UserProfileActivity::class.java, component.userProfileActivityInjector)
                builder.put(FullscreenImageListActivity::class.java, component.fullscreenImageListActivityInjector)
                builder.put(MainCommentDetailActivity::class.java, component.mainCommentDetailActivityInjector)
                builder.put(PostCommentActivity::class.java, component.postCommentActivityInjector)
                builder.put(ReportActivity::class.java, component.reportActivityInjector)
                builder.put(MutedUsersActivity::class.java, component.mutedUsersActivityInjector)
                builder.put(SolroLixActivity::class.java, component.solroLixActivityInjector)
                builder.put(LoyaltyProgramDetailActivity::class.java, component.loyaltyProgramDetailActivityInjector)
                builder.put(CreatorProgramSubmissionActivity::class.java, component.creatorProgramSubmissionActivityInjector)
                builder.put(PostThreadActivity::class.java, component.postThreadActivityInjector)
                builder.put(SubmitActivity::class.java, component.submitActivityInjector)
                builder.put(ShareDealActivity::class.java, component.shareDealActivityInjector)
                builder.put(ShareVoucherActivity::class.java, component.shareVoucherActivityInjector)
                builder.put(EvraNorDetailActivity::class.java, component.evraNorDetailActivityInjector)
                builder.put(DraraLixListActivity::class.java, component.draraLixListActivityInjector)
                builder.put(LoyaltyRewardInfoActivity::class.java, component.loyaltyRewardInfoActivityInjector)
                builder.put(SearchFilterActivity::class.java, component.searchFilterActivityInjector)
                builder.put(PostMessageActivity::class.java, component.postMessageActivityInjector)
                builder.put(AndroidTemplateNotificationBroadcastReceiver::class.java, component.androidTemplateNotificationBroadcastReceiverInjector)
                builder.put(AndroidTemplateNotificationCanceledBroadcastReceiver::class.java, component.androidTemplateNotificationCanceledBroadcastReceiverInjector)
                builder.put(QuickReplyBroadcastReceiver::class.java, component.quickReplyBroadcastReceiverInjector)
                builder.put(ShareThreadBroadcastReceiver::class.java, component.shareThreadBroadcastReceiverInjector)
                builder.put(ReminderAlarmBroadcastReceiver::class.java, component.reminderAlarmBroadcastReceiverInjector)
                builder.put(DeviceBootBroadcastReceiver::class.java, component.deviceBootBroadcastReceiverInjector)
                builder.put(AccountOverviewFragment::class.java, component.accountOverviewFragmentInjector)
                builder.put(AccountSecurityFragment::class.java, component.accountSecurityFragmentInjector)
                builder.put(AccountEmailFragment::class.java, component.accountEmailFragmentInjector)
                builder.put(AccountPasswordFragment::class.java, component.accountPasswordFragmentInjector)
                builder.put(AccountDeletionFragment::class.java, component.accountDeletionFragmentInjector)
                builder.put(HomeFeedFragment::class.java, component.homeFeedFragmentInjector)
                builder.put(HomeTabsFragment::class.java, component.homeTabsFragmentInjector)
                builder.put(DealListFragment::class.java, component.dealListFragmentInjector)
                builder.put(ThreadListFragment::class.java, component.threadListFragmentInjector)
                builder.put(ThreadDetailFragment::class.java, component.threadDetailFragmentInjector)
                builder.put(ThreadCommentsFragment::class.java, component.threadCommentsFragmentInjector)
                builder.put(ProfileOverviewFragment::class.java, component.profileOverviewFragmentInjector)
                builder.put(ThreadInfoFragment::class.java, component.threadInfoFragmentInjector)
                builder.put(ProfileActivityFragment::class.java, component.profileActivityFragmentInjector)
                builder.put(ThreadVotesFragment::class.java, component.threadVotesFragmentInjector)
                builder.put(OnboardingFragment::class.java, component.onboardingFragmentInjector)
                builder.put(GroupFeedFragment::class.java, component.groupFeedFragmentInjector)
                builder.put(WelcomeFragment::class.java, component.welcomeFragmentInjector)
                builder.put(AlertEditorFragment::class.java, component.alertEditorFragmentInjector)
                builder.put(LoginFragment::class.java, component.loginFragmentInjector)
                builder.put(RegistrationFragment::class.java, component.registrationFragmentInjector)
                builder.put(DailyPicksFragment::class.java, component.dailyPicksFragmentInjector)
                builder.put(LocalePickerFragment::class.java, component.localePickerFragmentInjector)
                builder.put(RegionPickerFragment::class.java, component.regionPickerFragmentInjector)
                builder.put(ForgotPasswordFragment::class.java, component.forgotPasswordFragmentInjector)
                builder.put(SettingsFragment::class.java, component.settingsFragmentInjector)
                builder.put(AboutFragment::class.java, component.aboutFragmentInjector)
                builder.put(LicensesFragment::class.java, component.licensesFragmentInjector)
                builder.put(LanguageFragment::class.java, component.languageFragmentInjector)
                builder.put(ThemeFragment::class.java, component.themeFragmentInjector)
                builder.put(NotificationSettingsFragment::class.java, component.notificationSettingsFragmentInjector)
                builder.put(PrivacySettingsFragment::class.java, component.privacySettingsFragmentInjector)
                builder.put(CategoryListFragment::class.java, component.categoryListFragmentInjector)
                builder.put(MerchantListFragment::class.java, component.merchantListFragmentInjector)
                builder.put(VoucherListFragment::class.java, component.voucherListFragmentInjector)
                builder.put(SavedThreadsFragment::class.java, component.savedThreadsFragmentInjector)
                builder.put(SortOptionsFragment::class.java, component.sortOptionsFragmentInjector)
                builder.put(FilterOptionsFragment::class.java, component.filterOptionsFragmentInjector)
                builder.put(DraftListFragment::class.java, component.draftListFragmentInjector)
                builder.put(ImagePickerFragment::class.java, component.imagePickerFragmentInjector)
                builder.put(LinkPreviewFragment::class.java, component.linkPreviewFragmentInjector)
                builder.put(PriceInputFragment::class.java, component.priceInputFragmentInjector)
                builder.put(HomeHeaderFragment::class.java, component.homeHeaderFragmentInjector)
                builder.put(ShippingInputFragment::class.java, component.shippingInputFragmentInjector)
                builder.put(ThreadShareFragment::class.java, component.threadShareFragmentInjector)
                builder.put(UserListFragment::class.java, component.userListFragmentInjector)
                builder.put(CommentListFragment::class.java, component.commentListFragmentInjector)
                builder.put(CommentEditorFragment::class.java, component.commentEditorFragmentInjector)
                builder.put(DescriptionInputFragment::class.java, component.descriptionInputFragmentInjector)
                builder.put(TitleInputFragment::class.java, component.titleInputFragmentInjector)
                builder.put(RewardsFragment::class.java, component.rewardsFragmentInjector)
                builder.put(ExpiryInputFragment::class.java, component.expiryInputFragmentInjector)
                builder.put(FeatureFlagsFragment::class.java, component.featureFlagsFragmentInjector)
                builder.put(SearchResultsFragment::class.java, component.searchResultsFragmentInjector)
                builder.put(FeedFragment::class.java, component.feedFragmentInjector)
                builder.put(InboxFragment::class.java, component.inboxFragmentInjector)
                builder.put(HomeBannerFragment::class.java, component.homeBannerFragmentInjector)
                builder.put(CouponInputFragment::class.java, component.couponInputFragmentInjector)
                builder.put(NotificationListFragment::class.java, component.notificationListFragmentInjector)
                builder.put(GroupPickerFragment::class.java, component.groupPickerFragmentInjector)
                builder.put(ConsentFragment::class.java, component.consentFragmentInjector)
                builder.put(ThreadReportFragment::class.java, component.threadReportFragmentInjector)
                builder.put(PreviewFragment::class.java, component.previewFragmentInjector)
                builder.put(ConfirmationFragment::class.java, component.confirmationFragmentInjector)
                builder.put(PepperFirebaseMessagingService::class.java, component.pepperFirebaseMessagingServiceInjector)
                builder.put(PriceHistoryFragment::class.java, component.priceHistoryFragmentInjector)
                builder.put(ContentFragment::class.java, component.contentFragmentInjector)
                builder.put(StoreInfoFragment::class.java, component.storeInfoFragmentInjector)
                builder.put(VoucherDetailsFragment::class.java, component.voucherDetailsFragmentInjector)
                builder.put(ImageGalleryFragment::class.java, component.imageGalleryFragmentInjector)
                builder.put(ShareSheetFragment::class.java, component.shareSheetFragmentInjector)
                builder.put(ReportSheetFragment::class.java, component.reportSheetFragmentInjector)
                builder.put(RatingSheetFragment::class.java, component.ratingSheetFragmentInjector)
                // The two dialog fragments are mapped to the SwitchingProvider instances that the
                // kind 3 constructor stored in third and fourth, not to fields of the component.
                builder.put(ConfirmDialogFragment::class.java, third as SwitchingProvider)
                builder.put(InfoDialogFragment::class.java, fourth as SwitchingProvider)
                val injectors: FixedMap = builder.build()
                // The activity gets a dispatcher over the built map, which resolves an injector by
                // the class of the object being injected.
                activity.androidInjector = DispatchingInjector(injectors)
                return
            }
            else -> {
                val fragment = target as ContentFragment
                // The fragment's own injector comes from the host component in second, not from
                // the map built here.
                fragment.androidInjector = (second as HostComponent).androidInjector()
                // Nine entries follow, one per view-model class, and ViewModelFactory picks the
                // creator by requested class.
                val builder: MapBuilder = MapBuilders.withExpectedSize(9)
                val component = first as ApplicationComponent
                builder.put(ContentViewModel::class.java, component.contentViewModelProvider)
                builder.put(ProfileStatsViewModel::class.java, component.profileStatsViewModelProvider)
                builder.put(ShareViewModel::class.java, component.shareViewModelProvider)
                // Vote and temperature view models use static providers. The four after them use
                // the factories built by the kind 4 constructor in third to sixth.
                builder.put(VoteViewModel::class.java, StaticProviders.voteViewModel)
                builder.put(TemperatureViewModel::class.java, StaticProviders.temperatureViewModel)
                builder.put(FilterViewModel::class.java, third as SingleDependencyFactory)
                builder.put(BookmarkViewModel::class.java, fourth as FourDependencyFactory)
                builder.put(TrackingViewModel::class.java, fifth as SevenDependencyFactory)
                builder.put(ScrollStateViewModel::class.java, sixth as ThreeDependencyFactory)
                val viewModels: FixedMap = builder.build()
                fragment.viewModelFactory = ViewModelFactory(viewModels)
                // The dispatcher provider is read through the component's scoped provider and
                // cast, and it is read again for the dispatch scope below.
                val dispatchers = component.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider
                val apiClient: ApiClient = component.apiClient()
                // Each repository, remote source and the gateway is built around its own call to
                // ApplicationComponent.localStore, made just before that object is created.
                val threadStore: LocalStore = ApplicationComponent.localStore(component)
                val threadRepository = ThreadRepository(threadStore)
                val messageStore: LocalStore = ApplicationComponent.localStore(component)
                val messageRepository = MessageRepository(messageStore)
                val firstRemoteStore: LocalStore = ApplicationComponent.localStore(component)
                val firstRemote = RemoteSource(firstRemoteStore)
                val secondRemoteStore: LocalStore = ApplicationComponent.localStore(component)
                val secondRemote = RemoteSource(secondRemoteStore)
                val sessionManager: SessionManager = component.sessionManager()
                val preferenceStore: PreferenceStore = component.preferenceStore()
                val gatewayStore: LocalStore = ApplicationComponent.localStore(component)
                // The controller's arguments are positional: dispatchers, API client, thread and
                // message repositories, two remote sources, gateway, then analytics. Reordering
                // the arguments would hand a dependency to the wrong parameter.
                fragment.controller = FragmentModule.provideController(
                    dispatchers,
                    apiClient,
                    threadRepository,
                    messageRepository,
                    firstRemote,
                    secondRemote,
                    RemoteGateway(sessionManager, preferenceStore, gatewayStore),
                    component.analyticsDispatcherProvider.get() as AnalyticsDispatcher,
                )
                fragment.dispatchScope = FragmentModule.provideDispatchScope(
                    component.coroutineDispatcherProvider.get() as CoroutineDispatcherProvider,
                )
                // The link opener and screen tracker are the last fields set. The method then
                // returns, so the fragment is fully injected only after this branch completes.
                fragment.linkOpener = ApplicationComponent.linkOpener(component)
                fragment.screenTracker = component.screenTrackerProvider.get() as ScreenTracker
                return
            }
        }
    }

    /**
     * Allowed only for types declared for provider injection with single cardinality, which the
     * kind 10 constructor gathers into second.
     */
    override fun getProvider(type: QualifiedType): ComponentProvider {
        if (!(second as Set<*>).contains(type)) {
            throw DependencyException("Attempting to request an undeclared dependency Provider<$type>.")
        }
        return (sixth as ComponentLookup).getProvider(type)
    }

    /**
     * Allowed only for types declared for direct injection with set cardinality (cardinality 2),
     * gathered into fourth.
     */
    override fun setOf(type: QualifiedType): Set<*> {
        if (!(fourth as Set<*>).contains(type)) {
            throw DependencyException("Attempting to request an undeclared dependency Set<$type>.")
        }
        return (sixth as ComponentLookup).setOf(type)
    }

    /**
     * Adds a continuation to task that runs on a DirectExecutor and gives this container to a
     * SharedCallback. The returned task completes with whatever that callback produces.
     */
    fun mapResult(task: Task<Any?>): Task<Any?> {
        return task.continueWith(DirectExecutor(0), SharedCallback(this, 27))
    }

    /**
     * Class convenience overload: it converts to QualifiedType and applies the same deferred check
     * against third.
     */
    fun getDeferred(type: Class<*>): DeferredProvider {
        return getDeferred(QualifiedType.of(type))
    }

    /**
     * Returns third as a list. Only a kind 11 container keeps its entries there; other kinds hold
     * non-list values in third.
     */
    fun entries(): List<*>? {
        return third as List<*>?
    }

    /**
     * Kind 6 only: writes request fields into bundle, reading the app from first, metadata from
     * second, the user-agent and heartbeat providers from fourth and fifth, and installations from
     * sixth. It blocks on installation tasks, so it cannot run on the main thread, where
     * Tasks.await throws.
     */
    fun fillRequestBundle(sender: String?, scope: String?, bundle: Bundle) {
        bundle.putString("scope", scope)
        bundle.putString("sender", sender)
        // The "subtype" key gets the same sender value as "sender".
        bundle.putString("subtype", sender)
        val app = first as AppInstance
        // checkNotDeleted runs before the app's options or name are read, both here and further
        // down.
        app.checkNotDeleted()
        bundle.putString("gmp_app_id", app.options.applicationId)
        val metadata = second as AppMetadata
        // Locking metadata makes the check, the package lookup and the cached store one step, so
        // threads racing here see one consistent code.
        val gmsVersionCode = synchronized(metadata) {
            // A code of 0 means not yet looked up. The package manager is asked only while it is
            // still 0.
            if (metadata.gmsVersionCode == 0) {
                val packageInfo: PackageInfo? = try {
                    (metadata.context as Context).packageManager.getPackageInfo("com.google.android.gms", 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    // A missing package gives null, so the code stays 0 and "gmsv" is sent as "0".
                    // The lookup is retried on the next call.
                    e.toString()
                    null
                }
                if (packageInfo != null) {
                    metadata.gmsVersionCode = packageInfo.versionCode
                }
            }
            metadata.gmsVersionCode
        }
        bundle.putString("gmsv", Integer.toString(gmsVersionCode))
        bundle.putString("osv", Integer.toString(Build.VERSION.SDK_INT))
        bundle.putString("app_ver", (second as AppMetadata).appVersionCode())
        val versionMetadata = second as AppMetadata
        // The version name is filled lazily under the metadata lock. After populateAppVersionInfo
        // it may still be null, and then "app_ver_name" is written as null.
        val versionName = synchronized(versionMetadata) {
            if (versionMetadata.versionName as String? == null) {
                versionMetadata.populateAppVersionInfo()
            }
            versionMetadata.versionName as String?
        }
        bundle.putString("app_ver_name", versionName)
        val namedApp = first as AppInstance
        namedApp.checkNotDeleted()
        val appName = namedApp.name
        // This placeholder is sent if SHA-1 is unavailable and the digest throws
        // NoSuchAlgorithmException.
        var appNameHash = "[HASH-ERROR]"
        try {
            // Hashes the app name, encoded with the platform default charset, with SHA-1, then
            // Base64-encodes the 20-byte digest using the flag value given.
            appNameHash = Base64.encodeToString(
                MessageDigest.getInstance("SHA-1").digest(appName.toByteArray(Charset.defaultCharset())),
                11,
            )
        } catch (e: NoSuchAlgorithmException) {
        }
        bundle.putString("firebase-app-name-hash", appNameHash)
        // Waits for the installation auth token. An ExecutionException or InterruptedException is
        // ignored, and an empty or null token leaves the auth header out.
        try {
            val token = (Tasks.await((sixth as InstallationsService).getToken()) as InstallationToken).token
            if (!TextUtils.isEmpty(token)) {
                bundle.putString("Goog-Firebase-Installations-Auth", token)
            }
        } catch (e: ExecutionException) {
        } catch (e: InterruptedException) {
        }
        // The installation id is awaited outside any try, so its ExecutionException or
        // InterruptedException leaves this method and is turned into a failed Task by sendRequest.
        bundle.putString("appid", Tasks.await((sixth as InstallationsService).getId()) as String?)
        // Fixed client label, sent unchanged on every request.
        bundle.putString("cliv", "fcm-24.1.0")
        // Both providers must return non-null values; if either is null, no heartbeat headers are
        // added.
        val heartBeat = (fifth as ComponentProvider).get() as HeartBeatSource?
        val userAgent = (fourth as ComponentProvider).get() as UserAgentSource?
        if (heartBeat != null && userAgent != null) {
            val source = heartBeat as DefaultHeartBeatSource
            // Locks the heartbeat source, then its storage, in that order. Code that takes both
            // locks in the opposite order could deadlock with this block.
            val logType = synchronized(source) {
                val now = System.currentTimeMillis()
                val storage = source.storageProvider.get() as HeartBeatStorage
                // The storage decides from the current time whether today's date has been recorded
                // yet.
                val isNewDay = synchronized(storage) {
                    storage.isNewDay(now)
                }
                if (isNewDay) {
                    // On a new day the formatted date is saved under "last-used-date" with commit,
                    // a synchronous write, and then recorded in the storage.
                    synchronized(storage) {
                        val date = storage.formatDate(System.currentTimeMillis())
                        storage.preferences.edit().putString("last-used-date", date).commit()
                        storage.recordDate(date)
                    }
                    // The value is 3 on the first call of a new day and 1 otherwise.
                    3
                } else {
                    1
                }
            }
            // Only the first request of a day carries heartbeat data. For two requests on one day,
            // the first gets type 3 and both headers; the second gets 1 and neither header.
            if (logType != 1) {
                bundle.putString("Firebase-Client-Log-Type", Integer.toString(IntEnums.code(logType)))
                bundle.putString("Firebase-Client", userAgent.userAgent())
            }
        }
    }

    /**
     * Fills the bundle and sends it through the Rpc in third. An interruption or task failure
     * while filling returns a failed Task, so callers always receive a Task and never a thrown
     * exception from those two cases.
     */
    fun sendRequest(sender: String?, scope: String?, bundle: Bundle): Task<Bundle> {
        try {
            fillRequestBundle(sender, scope, bundle)
        } catch (e: InterruptedException) {
            return Tasks.forException(e)
        } catch (e: ExecutionException) {
            return Tasks.forException(e)
        }
        return (third as Rpc).send(bundle)
    }

    /**
     * Builds the view model for this kind from the handle and the stored slots. Kind 2 builds an
     * overview model, kind 7 a locale model, and every other kind the detail model using the kind
     * 8 slot layout.
     */
    override fun createViewModel(handle: androidx.lifecycle.SavedStateHandle): androidx.lifecycle.ViewModel {
        when (kind) {
            2 -> {
                val navigator = third as HostNavigator
                val router = fourth as Router
                val currentUser = first as CurrentUserProvider
                val config = second as AppConfig
                val analytics = fifth as AnalyticsDispatcher
                val dispatchers = sixth as CoroutineDispatcherProvider
                // The constructor order (user, config, navigator, router, analytics, dispatchers)
                // differs from slot order, so each argument is matched by its cast variable, not
                // by slot position.
                return OverviewViewModel(handle, currentUser, config, navigator, router, analytics, dispatchers)
            }
            7 -> {
                val services = fourth as AppServices
                val config = first as AppConfig
                val currentUser = second as CurrentUserProvider
                val languages = fifth as LanguageRepository
                val featureFlags = sixth as FeatureFlags
                val dispatchers = third as CoroutineDispatcherProvider
                // For kind 7, dispatchers come from third although they are passed fourth to
                // LocaleViewModel, following the kind 7 constructor's slot layout.
                return LocaleViewModel(handle, config, currentUser, dispatchers, services, languages, featureFlags)
            }
            else -> {
                // Loads the view model's companion before construction.
                DetailViewModel.Companion
                val repository = third as DetailRepository
                val config = fourth as AppConfig
                val eventTracker = second as EventTracker
                val currentUser = sixth as CurrentUserProvider
                val dispatchers = first as CoroutineDispatcherProvider
                val analytics = fifth as AnalyticsDispatcher
                // Slot order follows the kind 8 constructor: dispatchers first, tracker second,
                // repository third, config fourth, analytics fifth, user sixth.
                return DetailViewModel(handle, dispatchers, eventTracker, repository, config, analytics, currentUser)
            }
        }
    }

    /**
     * General constructor that stores all six slots and the kind exactly as given, with no checks.
     * The caller must pair each kind with the slot types its methods cast to.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        kind: Int,
    ) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
    }

    /**
     * Kind 7 constructor that stores the locale view-model inputs in the slot order
     * createViewModel reads back.
     */
    constructor(
        config: AppConfig?,
        currentUser: CurrentUserProvider?,
        coroutineDispatcherProvider: CoroutineDispatcherProvider,
        services: AppServices?,
        languages: LanguageRepository?,
        featureFlags: FeatureFlags?,
    ) {
        kind = 7
        first = config
        second = currentUser
        third = coroutineDispatcherProvider
        fourth = services
        fifth = languages
        sixth = featureFlags
    }

    /**
     * Kind 8 constructor that stores the detail view-model inputs. createViewModel builds
     * DetailViewModel through its else branch, so this layout is what that branch expects.
     */
    constructor(
        coroutineDispatcherProvider: CoroutineDispatcherProvider,
        eventTracker: EventTracker?,
        repository: DetailRepository?,
        config: AppConfig?,
        analyticsDispatcher: AnalyticsDispatcher,
        currentUser: CurrentUserProvider?,
    ) {
        kind = 8
        first = coroutineDispatcherProvider
        second = eventTracker
        third = repository
        fourth = config
        fifth = analyticsDispatcher
        sixth = currentUser
    }

    /**
     * Kind 10 constructor that sorts every declared dependency of the component into five sets,
     * one per kind of request, so the lookup methods can check a type before asking delegate.
     */
    constructor(component: ComponentSpec, delegate: ComponentLookup?) {
        kind = 10
        val directInstances = HashSet<QualifiedType>()
        val providers = HashSet<QualifiedType>()
        val deferred = HashSet<QualifiedType>()
        val setInstances = HashSet<QualifiedType>()
        val setProviders = HashSet<QualifiedType>()
        @Suppress("UNCHECKED_CAST")
        for (dependency in component.dependencies as Set<ComponentDependency>) {
            val injection = dependency.injection
            // Injection code 0 is direct; code 2 is deferred; any other code counts as a provider.
            // Cardinality 2 marks a set, and any other value marks a single item.
            val isDirect = injection == 0
            val cardinality = dependency.cardinality
            val target = dependency.target
            // A direct dependency goes to the set-instance set when its cardinality is 2, and
            // otherwise to the direct set. Deferred dependencies ignore cardinality.
            if (isDirect) {
                if (cardinality == 2) {
                    setInstances.add(target)
                    continue
                }
                directInstances.add(target)
                continue
            }
            if (injection == 2) {
                deferred.add(target)
                continue
            }
            // For example, injection 1 with cardinality 2 lands in setProviders (fifth), and
            // injection 1 with cardinality 1 lands in providers (second).
            if (cardinality == 2) {
                setProviders.add(target)
                continue
            }
            providers.add(target)
        }
        // A component that publishes any events may always ask for an EventPublisher directly,
        // even without declaring it. get(Class) then answers with a RestrictedEventPublisher.
        if (!component.publishedEvents.isEmpty()) {
            directInstances.add(QualifiedType.of(EventPublisher::class.java))
        }
        // The sets are wrapped as unmodifiable, so the allowed types cannot change after
        // construction. Slot mapping: first direct, second providers, third deferred, fourth set
        // instances, fifth set providers.
        first = Collections.unmodifiableSet(directInstances)
        second = Collections.unmodifiableSet(providers)
        third = Collections.unmodifiableSet(deferred)
        fourth = Collections.unmodifiableSet(setInstances)
        fifth = Collections.unmodifiableSet(setProviders)
        sixth = delegate
    }

    /**
     * Kind 0 constructor that stores key parameters without validating them. create applies the
     * rule on prefix type and id requirement first.
     */
    constructor(
        typeUrl: String?,
        value: com.google.crypto.tink.shaded.protobuf.h_2?,
        keyMaterialType: KeyMaterialType?,
        outputPrefixType: OutputPrefixType?,
        idRequirement: Int?,
    ) {
        kind = 0
        first = typeUrl
        // second holds an identifier derived from typeUrl, so the URL is kept both raw in first
        // and in that derived form.
        second = TypeUrlIdentifier.of(typeUrl)
        third = value
        fourth = keyMaterialType
        fifth = outputPrefixType
        sixth = idRequirement
    }

    /**
     * Kind 11 constructor that stores branding data. Only entries() reads it back, from third.
     */
    constructor(
        title: String,
        contentDescription: String,
        entries: List<*>?,
        logoPosition: LogoPosition,
        label: String?,
        action: BrandingAction?,
    ) {
        kind = 11
        first = title
        second = contentDescription
        third = entries
        fourth = logoPosition
        fifth = label
        sixth = action
    }

    /**
     * Kind 5 constructor that fills only the first four slots; fifth and sixth stay null.
     */
    constructor(
        lifecycle: androidx.lifecycle.k_2?,
        dispatcher: LifecycleDispatcher?,
        job: JobHandle?,
        state: androidx.lifecycle.i_2?,
    ) {
        kind = 5
        first = lifecycle
        second = dispatcher
        third = job
        fourth = state
    }

    /**
     * Kind 6 constructor for the messaging request path in fillRequestBundle and sendRequest.
     */
    constructor(
        app: AppInstance,
        metadata: AppMetadata?,
        userAgentProvider: ComponentProvider?,
        heartBeatProvider: ComponentProvider?,
        installations: InstallationsApi?,
    ) {
        kind = 6
        // The app is checked for deletion before its context is read to build the Rpc that
        // sendRequest uses.
        app.checkNotDeleted()
        val context = app.context
        val rpc = Rpc(context)
        first = app
        second = metadata
        third = rpc
        fourth = userAgentProvider
        fifth = heartBeatProvider
        sixth = installations
    }

    /**
     * Kind 3 constructor for activity injection, keeping the component in first for the injector
     * map.
     */
    constructor(component: ApplicationComponent) {
        kind = 3
        // second points back at this container, so the slot is never null and refers to the same
        // object that builds the map.
        second = this
        first = component
        // The two SwitchingProvider instances receive this container with selectors 0 and 1.
        // inject maps them to the confirm and info dialog fragments.
        third = SwitchingProvider(this, 0)
        fourth = SwitchingProvider(this, 1)
        val baseFactory: FourDependencyFactory = component.baseFactory
        val firstBaseBinding = BindingsFactory(baseFactory, 1)
        val dispatcherProvider: ScopedProvider = component.coroutineDispatcherProvider
        val analyticsDispatcherProvider: ScopedProvider = component.analyticsDispatcherProvider
        // fifth and sixth hold factories built on the dispatcher provider and two bindings taken
        // from the component's base factory, one with analytics added.
        fifth = ThreeDependencyFactory(dispatcherProvider, firstBaseBinding, analyticsDispatcherProvider, 12)
        val secondBaseBinding = BindingsFactory(baseFactory, 2)
        sixth = TwoDependencyFactory(dispatcherProvider, secondBaseBinding, 20)
    }

    /**
     * Kind 4 constructor for fragment injection, keeping the component and host and preparing the
     * four view-model factories that inject puts in its map.
     */
    constructor(component: ApplicationComponent, host: HostComponent?) {
        kind = 4
        first = component
        second = host
        val dispatcherProvider: ScopedProvider = component.coroutineDispatcherProvider
        // third becomes the FilterViewModel factory, built on the dispatcher provider alone.
        third = SingleDependencyFactory(dispatcherProvider, 25)
        val sharedBindings = component.sharedBindings
        val firstShared = SingleDependencyFactory(sharedBindings, 23)
        val secondShared = SingleDependencyFactory(sharedBindings, 24)
        val thirdShared = SingleDependencyFactory(sharedBindings, 22)
        // fourth becomes the BookmarkViewModel factory, built from the dispatcher provider and
        // three factories over the shared bindings.
        fourth = FourDependencyFactory(
            dispatcherProvider as Supplier,
            firstShared as Supplier,
            secondShared as Supplier,
            thirdShared as ScopedProvider,
            10,
        )
        val featureBindings: FeatureBindings = component.featureBindings
        val firstFeature = SingleDependencyFactory(featureBindings, 13)
        val secondFeature = SingleDependencyFactory(featureBindings, 16)
        // thirdFeature is passed to both the seven-dependency factory in fifth and the
        // three-dependency factory in sixth, so both view-model factories hold the same factory
        // object.
        val thirdFeature = SingleDependencyFactory(featureBindings, 11)
        val dispatcherFactory = SingleDependencyFactory(dispatcherProvider, 15)
        // This factory combines the feature bindings with a dispatcher-based factory and is one of
        // the seven inputs for the TrackingViewModel factory.
        val pairedFactory = TwoDependencyFactory(featureBindings as Supplier, dispatcherFactory as FactoryProvider, 23)
        val fourthFeature = SingleDependencyFactory(featureBindings, 14)
        val analyticsDispatcherProvider: ScopedProvider = component.analyticsDispatcherProvider
        val analyticsFactory = AnalyticsBindingFactory(analyticsDispatcherProvider, featureBindings, 1)
        fifth = SevenDependencyFactory(
            dispatcherProvider,
            firstFeature,
            secondFeature,
            thirdFeature,
            pairedFactory,
            fourthFeature,
            analyticsFactory,
            0,
        )
        val fifthFeature = SingleDependencyFactory(featureBindings, 12)
        // sixth becomes the ScrollStateViewModel factory, built from the dispatcher provider and
        // two feature factories.
        sixth = ThreeDependencyFactory(dispatcherProvider, fifthFeature, thirdFeature, 15)
    }

    companion object {
        /**
         * Validating entry point for the kind 0 constructor, and the only place where the
         * prefix-type rule is enforced.
         */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun create(
            typeUrl: String?,
            value: com.google.crypto.tink.shaded.protobuf.h_2?,
            keyMaterialType: KeyMaterialType?,
            outputPrefixType: OutputPrefixType?,
            idRequirement: Int?,
        ): DependencyContainer {
            // A RAW prefix needs a null id requirement; any other prefix needs a non-null one. For
            // example, RAW with 5 throws, non-RAW with null throws, and RAW with null or non-RAW
            // with 5 creates the container.
            if (outputPrefixType == OutputPrefixType.RAW) {
                if (idRequirement != null) {
                    throw GeneralSecurityException("Keys with output prefix type raw should not have an id requirement.")
                }
            } else if (idRequirement == null) {
                throw GeneralSecurityException("Keys with output prefix type different from raw should have an id requirement.")
            }
            return DependencyContainer(typeUrl, value, keyMaterialType, outputPrefixType, idRequirement)
        }
    }
}
