/*
 * Implements many unrelated callback and service roles in one class, chosen by the integer kind
 * that each constructor sets. Each constructor stores two collaborators in first and second, and
 * the methods cast them to the types their role expects, so a method only works on a holder built
 * by the matching constructor. Roles include wrapping an action-mode callback, caching serializers
 * behind soft references, collecting emoji spans, injecting three screens, reminder and survey
 * calls that return Outcome, crypto registries and stopping work. equals, hashCode and toString
 * switch on kind and otherwise fall back to identity behaviour.
 */
package app.dispatch3

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.MenuItem
import android.widget.EditText
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.work.impl.WorkDatabase_Impl
import app.actionmode.ActionModeBase
import app.actionmode.ActionModeCallback
import app.adapters.AdapterFactories
import app.appcontext.ContextHolder
import app.badges.ExpiryBadgeFactory
import app.badges.HotnessBadgeFactory
import app.badgesets.BadgeFactory
import app.collect.ProviderMaps
import app.common.EntityMappers
import app.common.InjectedActivityBase
import androidx.appcompat.app.AppCompatActivity
import app.compat.CompatDelegate
import app.compat.FadeOutListener
import app.config.ConfigSource
import app.contextcompat.ContextServices
import app.criteria.CriteriaResolver
import app.crypto.PrimitiveFactoryEntry
import app.crypto.PrimitiveKey
import app.crypto.RegistrySnapshot
import app.cryptowrap.WrapperEntry
import app.database.DatabaseCalls
import app.dates.DateFormats
import app.deals.DealListScreen
import app.decor.RowDecorator
import app.detail.DetailViewModel
import app.devicestore.DeviceStorage
import app.di.ActivityComponent
import app.di.SingletonComponent
import app.di.SurveyGateway
import app.dispatchers.DispatcherSet
import app.domain.ThreadReminder
import app.drag.DragEvent
import app.drag.DragHandler
import app.emojiprocess.EmojiGlyph
import app.emojiprocess.GlyphCallback
import app.emojiprocess.GlyphSpan
import app.emojiprocess.SpannableBuilderWrapper
import app.emojitext.EmojiSpanTextWatcher
import app.emojitext.WatcherEditableFactory
import app.result.DefaultGlobalError
import app.errors.FeatureDisabledError
import app.flags.FeatureToggles
import app.flow.DataFlow
import app.flow.FlowOps
import app.draralix.MappedFlow
import app.flowsources.ValueFlow
import app.flowwrap.WrappedFlow
import app.gesture.InputPriority
import app.images.ImageLoader
import app.inject.Injector
import app.inject.MapViewModelFactory
import app.labels.PriceLabelFormatter
import logging.Logger
import menu.MenuModel
import app.network.RemoteCalls
import app.common.ValuePair
import app.pricing.PriceFormatter
import app.primitives.ConfiguredPrimitive
import app.referrals.ReminderEntity
import app.reminders.ReminderRecord
import app.sync.CriteriaRepository
import app.resolver.NetworkResolver
import resources.ResourceProvider
import app.rest.RestClient
import app.result.Result.Failure
import app.result.Outcome
import app.result.Result.Success
import app.scroll.DragBlock
import app.scroll.DragScopeAdapter
import criteria.SearchCriteria
import app.serializers.SerializerCache
import app.welrezo.SettingsStore
import app.shared.ClassValueStore
import app.shared.SerializerCacheEntry
import app.shared.SoftEntryReference
import app.shared.TypeKey
import viewmodel.ViewModelCreator
import app.spacing.SpacingDecoration
import app.comments.store.CampaignState
import app.comments.store.ReferralCampaignQuery
import app.comments.store.ReferralDaoBundle
import app.comments.store.LorveVexListQuery
import app.comments.store.LorveVexLookup
import app.survey.SurveyAnswer
import app.switching.IndexedProvider
import app.taskexec.WorkTaskExecutor
import app.tasks.TaskRegistry
import app.viewcompat.InsetsCompat
import app.viewcompat.ViewAnimations
import app.viewmodels.ShareVoucherViewModel
import app.voucher.VoucherScreen
import app.work.ShareActionHandler
import app.bridge.WorkProcessor
import app.work.WorkToken
import app.workrunnables.StopWorkTask
import com.facebook.FacebookException
import com.facebook.a_2
import com.facebook.internal.M_2
import com.facebook.login.LoginClient
import com.facebook.login.WebLoginMethodHandler
import com.facebook.login.WebViewLoginMethodHandler
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.pelnono.apps.android.presentation.submissionform.ShareVoucherActivity
import com.pelnono.apps.android.reminder.ReminderAlarmBroadcastReceiver
import app.api.CallMappers
import app.api.CsatSurveyRemoteStoreImpl
import app.api.ErrorHandlers
import app.api.RemoteFailureMapper
import java.io.File
import java.lang.ref.SoftReference
import java.security.GeneralSecurityException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * Holds two values whose meaning depends on [kind]; each kind backs one of the roles implemented here.
 */
class DispatchHolder : OnCompleteListener<Any?>, SerializerCache, DragHandler, GlyphCallback, M_2,
    ActionModeCallback, Injector, ViewModelCreator {

    /**
     * Selects the role. equals, hashCode and toString only special-case kinds 4 and 28, and inject
     * branches on 15 and 16. Methods outside a holder's role hit an `as` cast that throws
     * ClassCastException, because first and second hold different types per kind.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped on purpose. Its type is fixed only by the constructor that filled it, and each
     * method casts it back.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    /**
     * Stores both values as given. This is the general entry point for kinds that have no
     * dedicated constructor.
     */
    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    // Same as the three-argument form, but with the two values stored the other way round.
    constructor(kind: Int, second: Any?, first: Any?, marker: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Leaves first and second null. Roles such as the glyph collector fill first lazily later.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    /**
     * Only second is set. first stays null until something assigns it.
     */
    constructor(config: ConfigSource) {
        kind = 7
        second = config
    }

    constructor(restClient: RestClient, networkResolver: NetworkResolver) {
        kind = 12
        first = restClient
        second = networkResolver
    }

    constructor(deviceStorage: DeviceStorage, logger: Logger) {
        kind = 6
        first = logger
        second = deviceStorage
    }

    /**
     * Kind 18 gets insertion-ordered maps, kind 24 gets plain hash maps, and every other kind gets
     * two counters starting at zero.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            18 -> {
                first = LinkedHashMap<Any?, Any?>()
                second = LinkedHashMap<Any?, Any?>()
            }
            24 -> {
                first = HashMap<Any?, Any?>()
                second = HashMap<Any?, Any?>()
            }
            else -> {
                first = AtomicInteger()
                second = AtomicInteger()
            }
        }
    }

    /**
     * The insert adapter is built from the same database, so both fields refer to one database
     * instance.
     */
    constructor(database: WorkDatabase_Impl) {
        kind = 0
        first = database
        second = RowInsertAdapter(database, 0)
    }

    /**
     * Copies the snapshot's maps, so later registerPrimitiveConstructor or
     * registerPrimitiveWrapper calls change only this holder and never the snapshot.
     */
    constructor(snapshot: RegistrySnapshot) {
        kind = 24
        first = HashMap(snapshot.constructors)
        second = HashMap(snapshot.wrappers)
    }

    constructor(processor: WorkProcessor, workTaskExecutor: WorkTaskExecutor) {
        kind = 20
        first = processor
        second = workTaskExecutor
    }

    /**
     * Pairs the serializer-computing function with a per-class store. get relies on this pairing:
     * first computes and second caches.
     */
    constructor(compute: (KClass<Any>, List<KType>) -> KSerializer<Any>?) {
        kind = 27
        first = compute
        second = ClassValueStore()
    }

    constructor(editText: EditText) {
        kind = 23
        first = editText
        // Attaches the watcher before swapping the editable factory, so the current text also gets
        // span tracking.
        val watcher = EmojiSpanTextWatcher(editText)
        second = watcher
        editText.addTextChangedListener(watcher)
        // Double-checked locking creates the shared factory once per process. The second null
        // check inside the lock stops two EditTexts from racing to build two factories.
        if (WatcherEditableFactory.instance == null) {
            synchronized(WatcherEditableFactory.lock) {
                if (WatcherEditableFactory.instance == null) {
                    val factory = WatcherEditableFactory()
                    try {
                        // A failed class lookup is swallowed. watcherClass then stays at whatever
                        // it held before, and the factory is still published.
                        WatcherEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            WatcherEditableFactory::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    WatcherEditableFactory.instance = factory
                }
            }
        }
        // Applies the single shared factory to this EditText, whether it was created here or
        // earlier.
        editText.setEditableFactory(WatcherEditableFactory.instance)
    }

    constructor(state: SharedState) {
        kind = 19
        second = state
        // The drag adapter is built around the same shared state that onDrag later mutates.
        first = DragScopeAdapter(state, 1)
    }

    constructor(component: SingletonComponent) {
        kind = 17
        first = component
        // This provider is what the default branch of inject passes into ProviderMaps for the
        // share-voucher view model.
        second = IndexedProvider(component.resourceProviderProvider, 18)
    }

    override fun onCreate(mode: ActionModeBase, menu: MenuModel): Boolean {
        // Asks for insets on the sub-decor before forwarding creation to the wrapped callback.
        val group = (second as CompatDelegate).subDecor
        InsetsCompat.requestApplyInsets(group)
        return (first as ActionModeCallback).onCreate(mode, menu)
    }

    override fun get(key: KClass<Any>, types: ArrayList<KType>): Result<KSerializer<Any>?> {
        // The store returns a per-class holder whose entry is only softly reachable. The garbage
        // collector may clear it, so it is re-read and, if gone, rebuilt under the holder's lock.
        val softReference = (second as ClassValueStore).get(key.java) as SoftEntryReference
        var cacheEntry = softReference.reference.get()
        if (cacheEntry == null) {
            synchronized(softReference) {
                cacheEntry = softReference.reference.get()
                if (cacheEntry == null) {
                    cacheEntry = SerializerCacheEntry()
                    softReference.reference = SoftReference(cacheEntry)
                }
            }
        }
        val entry = cacheEntry as SerializerCacheEntry
        // Serializers are cached per list of type arguments. For example, Box<String> and Box<Int>
        // share the class entry but use different TypeKey lists.
        val typeKeys = types.map { TypeKey(it) }
        val serializers = entry.serializers
        var cached = serializers.get(typeKeys)
        if (cached == null) {
            // runCatching turns a throwing compute into a failed Result, and that failure is
            // cached like a success, so the function is not retried for the same key.
            val computed = runCatching {
                (first as (KClass<Any>, List<KType>) -> KSerializer<Any>?).invoke(key, types)
            }
            // putIfAbsent makes concurrent callers share whichever Result was stored first. A
            // losing thread returns the stored value and drops its own.
            cached = serializers.putIfAbsent(typeKeys, computed) ?: computed
        }
        return cached
    }

    override fun onItemClicked(mode: ActionModeBase, item: MenuItem): Boolean {
        return (first as ActionModeCallback).onItemClicked(mode, item)
    }

    /**
     * Forwards the bundle and error to the stored handler together with the stored login request.
     */
    override fun d(bundle: Bundle?, error: FacebookException?) {
        val handler: WebLoginMethodHandler = first as WebViewLoginMethodHandler
        val request = second as LoginClient.Request
        handler.p(request, bundle, error)
    }

    override fun handle(sequence: CharSequence, start: Int, end: Int, glyph: EmojiGlyph): Boolean {
        // A glyph with bit 4 of its state set adds no span, but processing still reports true.
        if ((glyph.state and 4) > 0) {
            return true
        }
        // The span builder is created on the first glyph only. A plain CharSequence is wrapped in
        // a SpannableString so spans can be attached.
        if (first as SpannableBuilderWrapper? == null) {
            first = SpannableBuilderWrapper(if (sequence is Spannable) sequence else SpannableString(sequence))
        }
        val span = GlyphSpan(glyph)
        (first as SpannableBuilderWrapper).setSpan(span, start, end, 33)
        return true
    }

    override fun equals(other: Any?): Boolean {
        when (kind) {
            // Kind 4 compares against a ValuePair, not another DispatchHolder. It is equal only
            // when both string fields match, and two nulls count as matching.
            4 -> {
                var equal = false
                if (other is ValuePair<*, *>) {
                    val otherFirst = other.first
                    val firstText = first as String?
                    if (otherFirst == firstText) {
                        val secondText = second as String?
                        val otherSecond = other.second
                        if (otherSecond == secondText) {
                            equal = true
                        }
                    }
                }
                return equal
            }
            else -> return super.equals(other)
        }
    }

    override fun inject(target: Any?) {
        when (kind) {
            15 -> {
                // Kind 15 fills a deal list screen. The two currency formatter calls give the
                // price formatter and the label formatter separate instances.
                val screen = target as DealListScreen
                val component = first as SingletonComponent
                screen.dealNavigator = component.dealNavigator()
                screen.priceTextFormatter = SingletonComponent.priceTextFormatter(component)
                screen.dateFormats = DateFormats(6)
                screen.clickHandler = a_2(24)
                // The adapter's resources, formatters and image loader come from the activity
                // component's singleton, not from first.
                val singleton = (second as ActivityComponent).singleton as SingletonComponent
                val resources = singleton.resourceProviderProvider.get() as ResourceProvider
                val currency = SingletonComponent.currencyFormatter(singleton)
                val priceFormatter = PriceFormatter(currency)
                val labelCurrency = SingletonComponent.currencyFormatter(singleton)
                screen.dealAdapter = AdapterFactories.dealAdapter(
                    resources, priceFormatter, PriceLabelFormatter(labelCurrency),
                    singleton.imageLoaderProvider.get() as ImageLoader, RowDecorator(0)
                )
                screen.userPreferences = SingletonComponent.userPreferences(component)
                screen.featureToggles = component.featureTogglesProvider.get() as FeatureToggles
            }
            16 -> {
                // Kind 16 reads the shared state's current value once at injection. Later changes
                // to the state are not pushed to the screen.
                val screen = target as VoucherScreen
                screen.sharedValue = (second as SharedState).currentValue()
                val component = first as SingletonComponent
                screen.headerAdapter = AdapterFactories.headerAdapter(
                    component.resourceProviderProvider.get() as ResourceProvider
                )
                val resources = component.resourceProviderProvider.get() as ResourceProvider
                val timeFormatter = component.timeFormatter()
                val settings = component.settingsStore()
                val session = component.userSession()
                val localizer = SingletonComponent.localizer(component)
                // Hotness badges, expiry badges and the plain badge factory each get their own
                // settings, session and localizer lookups from the component.
                val hotnessBadges = HotnessBadgeFactory(settings, session, localizer)
                val expirySettings = component.settingsStore()
                val expirySession = component.userSession()
                val expiryLocalizer = SingletonComponent.localizer(component)
                val expiryBadges = ExpiryBadgeFactory(expirySettings, expirySession, expiryLocalizer)
                val badgeSettings = component.settingsStore()
                val badgeLocalizer = SingletonComponent.localizer(component)
                screen.threadAdapter = AdapterFactories.threadAdapter(
                    resources, timeFormatter, hotnessBadges, expiryBadges,
                    BadgeFactory(1, badgeSettings, badgeLocalizer), SpacingDecoration(20),
                    component.imageLoaderProvider.get() as ImageLoader
                )
                screen.userPreferences = SingletonComponent.userPreferences(component)
                screen.featureToggles = component.featureTogglesProvider.get() as FeatureToggles
                val shareHelper = component.shareHelper()
                screen.shareActionHandler = ShareActionHandler(shareHelper)
            }
            else -> {
                // Every kind other than 15 and 16 lands here, and the target must be a
                // ShareVoucherActivity.
                val activity: InjectedActivityBase = target as ShareVoucherActivity
                val component = first as SingletonComponent
                activity.screenNavigator = component.screenNavigator()
                // The map providers plus the indexed provider in second make up the view model
                // factory, keyed on ShareVoucherViewModel.
                val providers = ProviderMaps.of(
                    component.mapKeysProvider, component.mapValuesProvider, component.extraMapProvider,
                    ShareVoucherViewModel::class.java, second as IndexedProvider
                )
                activity.viewModelFactory = MapViewModelFactory(providers)
                activity.featureToggles = component.featureTogglesProvider.get() as FeatureToggles
            }
        }
    }

    override fun onPrepare(mode: ActionModeBase, menu: MenuModel): Boolean {
        return (first as ActionModeCallback).onPrepare(mode, menu)
    }

    override fun result(): Any? {
        // Returns null when no glyph reached handle, because the builder is only created on the
        // first span.
        return first as SpannableBuilderWrapper?
    }

    override fun hashCode(): Int {
        when (kind) {
            4 -> {
                // For kind 4 the hash is the XOR of both string hashes, with null counted as 0.
                // For example, ("a", null) gives 97, and ("a", "a") gives 0.
                val firstText = first as String?
                val hash = firstText?.hashCode() ?: 0
                val secondText = second as String?
                return hash xor (secondText?.hashCode() ?: 0)
            }
            else -> return super.hashCode()
        }
    }

    override fun onDestroy(mode: ActionModeBase) {
        (first as ActionModeCallback).onDestroy(mode)
        // Cleanup order: forward to the wrapped callback, cancel a pending popup show, fade out
        // the mode view, notify the activity, then clear actionMode and refresh insets and back
        // handling.
        val delegate = second as CompatDelegate
        if (delegate.actionModePopup != null) {
            delegate.window.decorView.removeCallbacks(delegate.showActionModePopup)
        }
        if (delegate.actionModeView != null) {
            // Any running fade is cancelled first, so only the new alpha-0 animation and its
            // listener stay attached.
            delegate.fadeAnimator?.cancel()
            val fadeOut = ViewAnimations.animate(delegate.actionModeView)
            fadeOut.alpha(0.0f)
            delegate.fadeAnimator = fadeOut
            fadeOut.setListener(FadeOutListener(this, 2))
        }
        (delegate.callback as AppCompatActivity).onSupportActionModeFinished(delegate.actionMode)
        delegate.actionMode = null
        val group = delegate.subDecor
        InsetsCompat.requestApplyInsets(group)
        delegate.updateBackCallback()
    }

    override suspend fun onDrag(event: DragEvent) {
        (second as SharedState).mutate(InputPriority.UserInput, DragBlock(this, event, null, 1))
    }

    fun cancelReminderAlarm(requestCode: Int): Outcome {
        val context = (second as ContextHolder).value as Context
        // If the system returns no AlarmManager, a Failure is returned instead of throwing.
        val alarmManager = ContextServices.getSystemService(context, AlarmManager::class.java)
        val result: Outcome
        if (alarmManager == null) {
            result = Failure(DefaultGlobalError(null, 3))
        } else {
            // Cancelling only works if this PendingIntent matches the one used to schedule the
            // alarm: the same request code and the same receiver intent.
            alarmManager.cancel(
                PendingIntent.getBroadcast(
                    context, requestCode, Intent(context, ReminderAlarmBroadcastReceiver::class.java),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            result = Success(Unit)
        }
        return result
    }

    suspend fun findReminder(threadId: Long): Outcome {
        val state = second as CampaignState
        // Runs the campaign query through the state in second. A Failure is passed on unchanged,
        // and a Success record is mapped to a summary.
        return when (val result = DatabaseCalls.execute(ReferralCampaignQuery(threadId, null), state) as Outcome) {
            is Success -> {
                val summary = EntityMappers.reminderMapper(result.value as ReminderRecord).toSummary()
                Success(summary)
            }
            is Failure -> result
        }
    }

    suspend fun findLorveVex(threadId: Long): Outcome {
        val daoBundle = first as ReferralDaoBundle
        return when (val result = DatabaseCalls.transact(LorveVexLookup(threadId, null), daoBundle) as Outcome) {
            is Success -> {
                // A missing row is not an error. The call succeeds with a null reminder.
                val entity = result.value as ReminderEntity?
                var reminder: ThreadReminder? = null
                if (entity != null) {
                    reminder = ThreadReminder(
                        entity.id, entity.threadId, entity.title, entity.type,
                        entity.imageUrl, entity.url, entity.note, entity.status
                    )
                }
                Success(reminder)
            }
            is Failure -> result
        }
    }

    suspend fun findAllReminders(): Outcome {
        val daoBundle = first as ReferralDaoBundle
        return when (val result = DatabaseCalls.transact(LorveVexListQuery(2, null), daoBundle) as Outcome) {
            is Success -> {
                // Each entity is copied field by field into a ThreadReminder. An empty result
                // gives Success with an empty list.
                val reminders = (result.value as Iterable<ReminderEntity>).map { entity ->
                    ThreadReminder(
                        entity.id, entity.threadId, entity.title, entity.type,
                        entity.imageUrl, entity.url, entity.note, entity.status
                    )
                }
                Success(reminders)
            }
            is Failure -> result
        }
    }

    suspend fun submitSurveyAnswer(answer: SurveyAnswer): Outcome {
        // Reading the setting can itself fail, and that Failure is returned before any survey data
        // is touched.
        val enabled = when (val settingResult = (second as SettingsStore).source.isEnabled() as Outcome) {
            is Success -> settingResult.value as Boolean
            is Failure -> return settingResult
        }
        // When the feature is off, the call returns FeatureDisabledError and makes no network
        // request.
        if (!enabled) {
            return Failure(FeatureDisabledError)
        }
        val gateway = first as SurveyGateway
        val survey = answer.survey
        val remoteStore = gateway.remoteStore as CsatSurveyRemoteStoreImpl
        val surveyKey = survey.key
        val api = remoteStore.api
        val rating = answer.rating
        val comment = answer.comment
        // The API call object is built here, before the remote helper runs it with the default
        // mappers and the store's failure mapper.
        return RemoteCalls.execute(
            remoteStore,
            "CsatSurveyRemoteStoreImpl",
            api.submitAnswer(answer.runId, surveyKey, rating, comment),
            CallMappers.DEFAULT,
            remoteStore::prepareData,
            ErrorHandlers.DEFAULT,
            RemoteFailureMapper(remoteStore, 1)
        ) as Outcome
    }

    override fun onComplete(task: Task<Any?>) {
        val registry = first as TaskRegistry
        val source = second as TaskCompletionSource<*>
        // The source is removed from the pending set under the registry's lock whether the task
        // succeeded, failed or was cancelled.
        synchronized(registry.lock) {
            registry.pending.remove(source)
        }
    }

    override fun create(handle: k0_2): t0_2 {
        // The view model gets the saved handle, the resource provider in first, and the other
        // holder in second.
        return DetailViewModel(handle, first as ResourceProvider, second as DispatchHolder)
    }

    suspend fun observeDeals(criteria: SearchCriteria): WrappedFlow {
        // Criteria are resolved first, and only the resolved filter reaches the deal source.
        val resolved = (first as CriteriaResolver).resolve(criteria) as SearchCriteria
        val repository = second as CriteriaRepository
        val coordinator = repository.coordinator
        val flow: DataFlow = try {
            val source = coordinator.dealSource.observe(resolved.filter)
            FlowOps.onDispatcher(MappedFlow(source, 13), DispatcherSet.background)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            val failure = Failure(DefaultGlobalError(e, 2))
            ValueFlow(failure, 2)
        }
        // Only errors raised while creating the flow are caught here. Errors during later
        // collection go through the flow itself.
        return WrappedFlow(flow, 8)
    }

    suspend fun isSettingDisabled(params: Unit): Outcome {
        var disabled = true
        // The result is inverted: a stored false gives Success(true), a stored true gives
        // Success(false), and a read Failure is returned as is.
        return when (val result = (first as SettingsStore).source.isEnabled() as Outcome) {
            is Success -> {
                if (!(result.value as Boolean)) {
                    second
                } else {
                    disabled = false
                }
                Success(disabled)
            }
            is Failure -> result
        }
    }

    @Throws(GeneralSecurityException::class)
    fun registerPrimitiveConstructor(entry: PrimitiveFactoryEntry) {
        // Entries are keyed by their key class paired with ConfiguredPrimitive, so one constructor
        // is allowed per key class.
        val key = PrimitiveKey(entry.keyClass, ConfiguredPrimitive::class.java)
        val constructors = first as HashMap<PrimitiveKey, PrimitiveFactoryEntry>
        if (constructors.containsKey(key)) {
            val existing = constructors[key] as PrimitiveFactoryEntry
            // Equality is checked in both directions, so an entry whose equals is not symmetric is
            // still rejected. Registering an equal entry again does nothing.
            if (existing != entry || entry != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal PrimitiveConstructor object for already existing object of type: "
                        + key
                )
            }
        } else {
            constructors[key] = entry
        }
    }

    @Throws(GeneralSecurityException::class)
    fun registerPrimitiveWrapper(wrapper: WrapperEntry?) {
        // A null wrapper is rejected with NullPointerException before its input class is read.
        if (wrapper == null) {
            throw NullPointerException("wrapper must be non-null")
        }
        val inputClass = wrapper.inputClass()
        val wrappers = second as HashMap<Class<*>, WrapperEntry>
        if (wrappers.containsKey(inputClass)) {
            val existing = wrappers[inputClass] as WrapperEntry
            // As with constructors, re-registering an equal wrapper is a no-op, and a different
            // wrapper for the same input class throws.
            if (existing != wrapper || wrapper != existing) {
                throw GeneralSecurityException(
                    "Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type"
                        + inputClass
                )
            }
        } else {
            wrappers[inputClass] = wrapper
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 4 prints both strings inside Pair{}. Kind 28 prints second, then each File in
            // first joined by commas, for example "dirs = /a, /b".
            4 -> "Pair{" + (first as String?) + " " + (second as String?) + "}"
            28 -> (second as String?) + " = " + TextUtils.join(", ", first as Array<File>)
            else -> super.toString()
        }
    }

    fun stopWork(workSpecId: WorkToken, reason: Int) {
        // The stop request is wrapped in a task and handed to the executor rather than run inline.
        val stopTask = StopWorkTask(first as WorkProcessor, workSpecId, false, reason)
        (second as WorkTaskExecutor).execute(stopTask)
    }
}
