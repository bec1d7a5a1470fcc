/*
 * Packs several unrelated roles into one class, with the role chosen by the constructor: view
 * model factory, screen command dispatcher, reader of a remote config update stream, crash-report
 * directory layout, and keyset manager backed by SharedPreferences and the Android Keystore. Each
 * constructor stamps mobileConfig with a mode number and stores its dependencies in the same seven
 * untyped fields, so a field's meaning depends on the mode. Each method casts those fields back to
 * the types its own mode stored, so a method only works on an instance built for that mode.
 * Keysets flow from getKeysetHandle into either readKeyset, a keystore-decrypted read, or
 * createKeyset, which generates and persists a new keyset. Config updates flow from
 * fetchConfigUpdate into parseConfigStream, which may schedule a retrying fetch through wait, and
 * failures reach every listener through notifyListeners.
 */
package globalcommand

import adapter.UniqueIdProvider
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import banner.C40Encoder
import app.threaddetail.callbacks.ActionDispatcher
import colors.ColorUtils
import com.google.android.material.datepicker.SingleDateSelector
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.Q_2
import com.google.crypto.tink.shaded.protobuf.h_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigServerException
import com.pelnono.apps.android.app.activity.AccountActivationRequiredActivity
import com.pelnono.apps.android.app.activity.MaintenanceActivity
import com.pelnono.apps.android.app.activity.ObsoleteVersionActivity
import com.pelnono.presentation.dispatch.DispatchActivity
import com.pelnono.presentation.tools.SimpleDateValidator
import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject
import ui.ThreadUiUtils
import configupdate.ConfigClient
import configupdate.ConfigFetcher
import configupdate.DelayedFetchTask
import configupdate.UpdateListener
import consent.VendorDisclosure
import requests.UserRequest
import app.coroutines.CoroutineDispatcherProvider
import crypto.ItemFactory
import crypto.KeysetUtil
import app.submission2.ThreadBadgeSource
import app.dispatch3.ComponentHolder
import app.dispatch3.MultiTypeHandler
import app.effect.LongHashUtil
import events.AccountActivationRequiredEvent
import app.effect2.AppEvent
import events.CloseScreenEvent
import events.ExactAlarmPermissionRequest
import app.effect2.LogoutEvent
import events.MaintenanceEvent
import events.ObsoleteVersionEvent
import app.effect2.OpenDestinationEvent
import events.OpenMssuEvent
import events.OpenUriEvent
import events.OpenUrlEvent
import app.effect2.PermissionRequest
import app.effect2.RequestHapticFeedback
import app.effect2.RequestSpecificPermission
import events.ShowDatePickerEvent
import events.ShowMessageEvent
import events.ShowTimePickerEvent
import events.ShowToastEvent
import app.effect2.ThreadSnackbarEvent
import app.effect2.ThreadTextEvent
import functional.TaggedFunction
import hashing.Hashes
import hex.Hex
import host.HostConfig
import app.image.UiHelper
import app.injection.MultiAdapter
import keysethandle.StoredKeyset
import keysetproto.EncryptedKeysetMessage
import keysetproto.KeyStatus
import keysetproto.KeysetMessage
import keysetproto.KeysetMessageBuilder
import keystore.KeyCipher
import keystore.KeystoreClient
import keystore.ManagedKeyset
import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.links.UriUtils
import app.adapter4.ObjectAdapter
import logging.LogCategory
import metadata.KeyValueStore
import org.json.JSONException
import org.json.JSONObject
import permissions.PermissionType
import persistence.EntryRegistry
import persistence.FileMetadataStore
import picker.DatePickedListener
import picker.PickerCancelListener
import picker.PickerNegativeListener
import picker.TimePickerCancelListener
import pickerresult.PickerCallback
import search.SearchSuggestionsAnalytics
import app.search.SearchViewModel
import snackbar2.SnackbarView
import logging.Logger2
import support.ProcessDetails
import app.ui.thread.ThreadComposables
import app.alneria.AbstractUntypedDecoder
import analytics.AnalyticsDispatcher
import app.ui.PepperUtils
import app.ui.RelativeTimeFormatter
import app.ui.SmileyUtils
import app.consent.ui.UiComponentFactory
import app.adapter2.UserActivityViewModel
import app.userprofile.DraraLixStore
import app.util.createMssuIntent
import viewmodel.ViewModelCreator
import app.dispatch.TaskRunner
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.CharConversionException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.security.GeneralSecurityException
import java.security.KeyStoreException
import java.security.ProviderException
import java.util.Collections
import java.util.LinkedHashSet
import java.util.Random
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * Mode numbers set by the constructors: 0 crash-report directories, 1 user activity view model
 * factory, 2 keyed stores around a file store, 3 search view model factory, 4 keyset manager, 5
 * config update stream, 6 consent disclosure values, 7 screen command handler.
 */
class GlobalCommandHandler : ViewModelCreator {

    // Selects which of the roles sharing this class the instance plays.
    @JvmField
    val mobileConfig: Int

    /**
     * Mode 0 files directory, 1 ObjectAdapter, 3 UniqueIdProvider, 4 Context used to open
     * SharedPreferences, 5 the open HttpURLConnection, 6 maxAge, 7 the FragmentManager that hosts
     * pickers and bottom sheets.
     */
    @JvmField
    var avatarLogoStrategy: Any? = null

    /**
     * Mode 0 process name, 1 and 3 CoroutineDispatcherProvider, 2 identifier, 4 the
     * SharedPreferences key of the keyset (must be non-null), 5 the set of UpdateListener objects,
     * read under this instance's monitor, 7 the FragmentActivity every command acts on.
     */
    @JvmField
    var app: Any? = null

    /**
     * Mode 0 crash root directory, 1 C40Encoder, 2 TaskRunner, 3 UiComponentFactory, 4 preference
     * file name where null selects the default preferences, 5 ConfigFetcher whose metadata holds
     * the last template version, 7 the owner passed to permission bottom sheets.
     */
    @JvmField
    var bioTextManager: Any? = null

    /**
     * Mode 0 open-sessions directory, 1 ComponentHolder, 2 a KeyValueStore, 3 AnalyticsDispatcher,
     * 4 the keystore master key name where null means the keyset is stored in plaintext, 5
     * ConfigClient, 7 the optional view that snackbars attach to.
     */
    @JvmField
    var analytics: Any? = null

    /**
     * Mode 0 reports directory, 1 AnalyticsDispatcher, 2 a second KeyValueStore, 3
     * SearchSuggestionsAnalytics, 4 the KeyCipher from the keystore where null makes createKeyset
     * write plaintext, 5 the listener told when the feature is disabled remotely, 7 the
     * UserRequest navigator.
     */
    @JvmField
    var labelStyleHelper: Any? = null

    /**
     * Mode 0 priority-reports directory, 1 UniqueIdProvider, 2 EntryRegistry, 3 MultiTypeHandler,
     * 4 the ThreadBadgeSource whose template creates new keys, 5 the executor that runs delayed
     * fetches, 7 UnreadCountsModule supplying features and the haptic setting.
     */
    @JvmField
    var inAppFeedRowViewHolder: Any? = null

    /**
     * Mode 0 native-reports directory, 1 DraraLixStore, 2 an AtomicMarkableReference, 3
     * MultiAdapter, 4 the ItemFactory keyset manager filled by getKeysetHandle, 5 the Random used
     * for retry jitter, 7 the activity's base context. The no-argument constructor leaves it null.
     */
    @JvmField
    var userHasAvatar: Any? = null

    /**
     * Mode 6: stores consent disclosure values as given, nulls included; none of the methods below
     * reads them.
     */
    constructor(
        maxAge: Long?,
        cookieRefresh: Boolean?,
        description: String?,
        deviceStorage: ConsentDisclosureObject?,
        usesCookies: Boolean?,
        usesNonCookieAccess: Boolean?,
        cookieInformationLabels: VendorDisclosure
    ) {
        this.mobileConfig = 6
        this.avatarLogoStrategy = maxAge
        this.bioTextManager = cookieRefresh
        this.app = description
        this.analytics = deviceStorage
        this.labelStyleHelper = usesCookies
        this.inAppFeedRowViewHolder = usesNonCookieAccess
        this.userHasAvatar = cookieInformationLabels
    }

    /**
     * Mode 3: gathers the dependencies that create passes to SearchViewModel.
     */
    constructor(
        coroutineDispatcherProvider: CoroutineDispatcherProvider,
        uniqueIdProvider: UniqueIdProvider,
        uiComponentFactory: UiComponentFactory,
        analyticsDispatcher: AnalyticsDispatcher,
        searchSuggestionsAnalyticsHelper: SearchSuggestionsAnalytics,
        navigationTransactionRunner: MultiTypeHandler,
        userNamesUiMapper: MultiAdapter
    ) {
        this.mobileConfig = 3
        this.app = coroutineDispatcherProvider
        this.avatarLogoStrategy = uniqueIdProvider
        this.bioTextManager = uiComponentFactory
        this.analytics = analyticsDispatcher
        this.labelStyleHelper = searchSuggestionsAnalyticsHelper
        this.inAppFeedRowViewHolder = navigationTransactionRunner
        this.userHasAvatar = userNamesUiMapper
    }

    /**
     * Mode 1: gathers the dependencies that create passes to UserActivityViewModel, in a field
     * order different from mode 3.
     */
    constructor(
        coroutineDispatcherProvider: CoroutineDispatcherProvider,
        objectAdapter: ObjectAdapter,
        encoder: C40Encoder,
        componentHolder: ComponentHolder,
        analyticsDispatcher: AnalyticsDispatcher,
        uniqueIdProvider: UniqueIdProvider,
        draraLixStore: DraraLixStore
    ) {
        this.mobileConfig = 1
        this.app = coroutineDispatcherProvider
        this.avatarLogoStrategy = objectAdapter
        this.bioTextManager = encoder
        this.analytics = componentHolder
        this.labelStyleHelper = analyticsDispatcher
        this.inAppFeedRowViewHolder = uniqueIdProvider
        this.userHasAvatar = draraLixStore
    }

    /**
     * Mode 7: binds the handler to one activity, so handleCommand must run where that activity and
     * its FragmentManager are valid.
     */
    constructor(
        activity: FragmentActivity,
        fragmentManager: FragmentManager,
        owner: I_2,
        decorView: View?,
        config: HostConfig,
        navigator: UserRequest,
        appInstanceInfoCache: UnreadCountsModule
    ) {
        this.mobileConfig = 7
        this.app = activity
        this.avatarLogoStrategy = fragmentManager
        this.bioTextManager = owner
        this.analytics = decorView
        this.labelStyleHelper = navigator
        this.inAppFeedRowViewHolder = appInstanceInfoCache
        // The base context, not the activity, later loads message animations and resolves logout
        // and toast text.
        this.userHasAvatar = activity.baseContext
        // Without a decor view, ThreadSnackbarEvent commands are silently skipped, so the gap is
        // logged once here.
        if (decorView == null) {
            Logger2.log(
                12,
                LogCategory.TOOLS,
                "This instance of GlobalCommandHandler will not be able to display a Snackbar.",
                null
            )
        }
    }

    /**
     * Mode 5: the listener set is shared by reference, so later additions or removals by the owner
     * are seen by parseConfigStream and notifyListeners.
     */
    constructor(
        connection: HttpURLConnection,
        fetcher: ConfigFetcher,
        client: ConfigClient,
        listeners: LinkedHashSet<*>,
        listener: UpdateListener,
        executor: ScheduledExecutorService
    ) {
        this.mobileConfig = 5
        this.avatarLogoStrategy = connection
        this.bioTextManager = fetcher
        this.analytics = client
        this.app = listeners
        this.labelStyleHelper = listener
        this.inAppFeedRowViewHolder = executor
        // Gives each instance its own generator for the 0 to 3 second delay picked in wait.
        this.userHasAvatar = Random()
    }

    /**
     * Mode 0: resolves a per-process crash directory under filesDir and creates it plus four
     * subdirectories before returning.
     */
    constructor(context: Context) {
        this.mobileConfig = 0
        val processName = (ColorUtils.instance.currentProcessDetails(context) as ProcessDetails).processName
        this.app = processName
        val filesDir = context.filesDir
        this.avatarLogoStrategy = filesDir
        // A non-empty process name gets its own folder: names over 40 characters are hashed,
        // shorter ones keep letters, digits and dots with every other character turned into an
        // underscore, so "app:sync" becomes ".crashlytics.v3/app_sync". An empty name falls back
        // to one shared legacy folder.
        val rootName = if (processName.isNotEmpty()) {
            StringBuilder(".crashlytics.v3").append(File.separator)
                .append(
                    if (processName.length > 40) Hashes.digest(processName)
                    else processName.replace(Regex("[^a-zA-Z0-9.]"), "_")
                )
                .toString()
        } else {
            ".com.google.firebase.crashlytics.files.v1"
        }
        val root = File(filesDir, rootName)
        // The root must exist before its children, since each child is created with File(root,
        // ...).
        ensureDirectory(root)
        this.bioTextManager = root
        val sessions = File(root, "open-sessions")
        ensureDirectory(sessions)
        this.analytics = sessions
        val reports = File(root, "reports")
        ensureDirectory(reports)
        this.labelStyleHelper = reports
        val priorityReports = File(root, "priority-reports")
        ensureDirectory(priorityReports)
        this.inAppFeedRowViewHolder = priorityReports
        val nativeReports = File(root, "native-reports")
        ensureDirectory(nativeReports)
        this.userHasAvatar = nativeReports
    }

    /**
     * Mode 2: builds two KeyValueStore instances differing only in their flag, an empty
     * EntryRegistry, an unset unmarked reference, and a FileMetadataStore over the given file
     * store.
     */
    constructor(identifier: String, fileStore: GlobalCommandHandler, worker: TaskRunner) {
        this.mobileConfig = 2
        this.analytics = KeyValueStore(this, false)
        this.labelStyleHelper = KeyValueStore(this, true)
        this.inAppFeedRowViewHolder = EntryRegistry()
        this.userHasAvatar = AtomicMarkableReference<Any?>(null, false)
        this.app = identifier
        this.avatarLogoStrategy = FileMetadataStore(fileStore)
        this.bioTextManager = worker
    }

    /**
     * Mode 4: every field starts null, so the keyset name and Context must be assigned before
     * getKeysetHandle, which rejects a null keyset name.
     */
    constructor() {
        this.mobileConfig = 4
        this.avatarLogoStrategy = null
        this.app = null
        this.bioTextManager = null
        this.analytics = null
        this.labelStyleHelper = null
        this.inAppFeedRowViewHolder = null
    }

    /**
     * Only mode 1 yields UserActivityViewModel; every other mode takes the search branch and casts
     * fields in the mode 3 layout.
     */
    override fun create(savedStateStore: k0_2): t0_2 {
        when (this.mobileConfig) {
            1 -> {
                return UserActivityViewModel(
                    savedStateStore,
                    this.app as CoroutineDispatcherProvider,
                    this.labelStyleHelper as AnalyticsDispatcher,
                    this.inAppFeedRowViewHolder as UniqueIdProvider,
                    this.avatarLogoStrategy as ObjectAdapter,
                    this.bioTextManager as C40Encoder,
                    this.analytics as ComponentHolder,
                    this.userHasAvatar as DraraLixStore
                )
            }

            else -> {
                // These casts match the assignments of the mode 3 constructor, where
                // avatarLogoStrategy holds the UniqueIdProvider and app the dispatcher provider.
                val uniqueIdProvider = this.avatarLogoStrategy as UniqueIdProvider
                val uiComponentFactory = this.bioTextManager as UiComponentFactory
                val navigationTransactionRunner = this.inAppFeedRowViewHolder as MultiTypeHandler
                val userNamesUiMapper = this.userHasAvatar as MultiAdapter
                val app = this.app as CoroutineDispatcherProvider
                val analyticsDispatcher = this.analytics as AnalyticsDispatcher
                val searchSuggestionsAnalyticsHelper = this.labelStyleHelper as SearchSuggestionsAnalytics
                return SearchViewModel(
                    savedStateStore,
                    app,
                    uniqueIdProvider,
                    uiComponentFactory,
                    analyticsDispatcher,
                    searchSuggestionsAnalyticsHelper,
                    navigationTransactionRunner,
                    userNamesUiMapper
                )
            }
        }
    }

    /**
     * Loads the stored keyset, decrypting it through the keystore when a master key is named, or
     * generates and stores a new one when nothing is stored; the manager is left in userHasAvatar.
     */
    @Synchronized
    @Throws(IOException::class, GeneralSecurityException::class)
    fun getKeysetHandle(): ManagedKeyset {
        // Checked before taking the shared lock, so a missing name fails fast.
        if (this.app as String? == null) {
            throw IllegalArgumentException("keysetName cannot be null")
        }
        // Holds the instance monitor and then the shared ManagedKeyset.LOCK, so reads and
        // first-time writes of stored keysets are serialized across instances.
        return synchronized(ManagedKeyset.LOCK) {
            val keysetBytes = readKeysetBytes(
                this.avatarLogoStrategy as Context,
                this.app as String?,
                this.bioTextManager as String?
            )
            // Nothing stored: a master key, when named, is fetched or generated first so that
            // createKeyset can encrypt the new keyset.
            if (keysetBytes == null) {
                if (this.analytics as String? != null) {
                    this.labelStyleHelper = getAeadOrNull()
                }
                this.userHasAvatar = createKeyset()
            } else if (this.analytics as String? != null) {
                // A keystore failure is kept rather than thrown so the bytes can still be tried as
                // a plaintext keyset.
                val keystoreError: Exception? = try {
                    this.labelStyleHelper = KeystoreClient().getCipher(this.analytics as String)
                    null
                } catch (e: GeneralSecurityException) {
                    e
                } catch (e: ProviderException) {
                    e
                }
                // With the keystore failing, plaintext bytes still load; encrypted bytes fail to
                // parse and the original keystore error is rethrown instead of the parse error.
                val keysetManager: ItemFactory = if (keystoreError != null) {
                    // The master key is unusable: fall back to a plaintext keyset.
                    try {
                        readKeyset(keysetBytes)
                    } catch (e: IOException) {
                        throw keystoreError
                    }
                } else {
                    // Decrypts with the cipher just obtained and rebuilds an editable manager from
                    // the resulting keyset.
                    try {
                        val handle = StoredKeyset.read(
                            ItemFactory(ByteArrayInputStream(keysetBytes), 1),
                            this.labelStyleHelper as KeyCipher
                        )
                        ItemFactory((handle.keyset as KeysetMessage).toBuilder() as KeysetMessageBuilder, 3)
                    } catch (e: IOException) {
                        try {
                            readKeyset(keysetBytes)
                        } catch (readError: IOException) {
                            throw e
                        }
                    } catch (e: GeneralSecurityException) {
                        try {
                            readKeyset(keysetBytes)
                        } catch (readError: IOException) {
                            throw e
                        }
                    }
                }
                this.userHasAvatar = keysetManager
            } else {
                // No master key: the bytes must be a plaintext keyset, and a parse failure
                // propagates.
                this.userHasAvatar = readKeyset(keysetBytes)
            }
            // Every branch that gets here has set userHasAvatar; the others throw.
            ManagedKeyset(this)
        }
    }

    /**
     * Gets or creates the keystore key named in analytics and returns a cipher for it, or null
     * when the keystore cannot be used and no existing key would be lost.
     */
    @Throws(KeyStoreException::class)
    fun getAeadOrNull(): KeyCipher? {
        val client = KeystoreClient()
        val generated: Boolean
        try {
            // True only when the key was created by this call; it decides whether a later cipher
            // failure is fatal.
            generated = KeystoreClient.generateKeyIfMissing(this.analytics as String)
        } catch (e: GeneralSecurityException) {
            // The Android Keystore is throwing on key existence.
            return null
        } catch (e: ProviderException) {
            // Treated like a GeneralSecurityException: no cipher, and the keyset ends up in
            // plaintext.
            return null
        }
        try {
            return client.getCipher(this.analytics as String)
        } catch (e: GeneralSecurityException) {
            if (!generated) {
                // A key already existed, but we couldn't read it.
                throw KeyStoreException(
                    LongHashUtil.concat("the master key ", this.analytics as String, " exists but is unusable"),
                    e
                )
            }
            // The key was just created and cannot be used, so no stored data depends on it;
            // returning null lets the caller go on in plaintext.
            return null
        } catch (e: ProviderException) {
            if (!generated) {
                // A key already existed, but we couldn't read it.
                throw KeyStoreException(
                    LongHashUtil.concat("the master key ", this.analytics as String, " exists but is unusable"),
                    e
                )
            }
            return null
        }
    }

    @Throws(IOException::class, GeneralSecurityException::class)
    fun createKeyset(): ItemFactory {
        // Without a template no key can be made, so the call fails before touching storage.
        if (this.inAppFeedRowViewHolder as ThreadBadgeSource? == null) {
            throw GeneralSecurityException("cannot read or generate keyset")
        }

        val keysetManager = ItemFactory(KeysetMessage.newBuilder(), 3)
        val template = this.inAppFeedRowViewHolder as ThreadBadgeSource
        synchronized(keysetManager) {
            keysetManager.add(template.template)
        }
        // A fresh keyset holds only the key just added, so its first key is the one to make
        // primary.
        val id = KeysetUtil.getInfo(keysetManager.getHandle().keyset as KeysetMessage).firstKeyInfo().keyId()
        synchronized(keysetManager) {
            var index = 0
            // Scans keys by index for the id; running past keyCount means the id is absent and
            // throws.
            while (true) {
                if (index >= ((keysetManager.builder as KeysetMessageBuilder).b as KeysetMessage).keyCount()) {
                    throw GeneralSecurityException("key not found: $id")
                }
                val key = ((keysetManager.builder as KeysetMessageBuilder).b as KeysetMessage).key(index)
                if (key.keyId() == id) {
                    // Only an enabled key may become primary; otherwise the call throws and
                    // nothing is written.
                    if (key.status() != KeyStatus.ENABLED) {
                        throw GeneralSecurityException("cannot set key as primary because it's not enabled: $id")
                    }
                    val builder = keysetManager.builder as KeysetMessageBuilder
                    builder.d()
                    KeysetMessage.setPrimaryKeyId(builder.b as KeysetMessage, id)
                    break
                }
                index++
            }
        }
        val context = this.avatarLogoStrategy as Context
        val str = this.app as String?
        val str2 = this.bioTextManager as String?
        if (str == null) {
            throw IllegalArgumentException("keysetName cannot be null")
        }
        val applicationContext = context.applicationContext
        // Same preference choice as readKeysetBytes, so the write lands where the next read looks;
        // mode 0 is MODE_PRIVATE.
        val edit = if (str2 == null) {
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
        } else {
            applicationContext.getSharedPreferences(str2, 0).edit()
        }
        if (this.labelStyleHelper as KeyCipher? != null) {
            val handle = keysetManager.getHandle()
            val cipher = this.labelStyleHelper as KeyCipher
            // Encryption and the check below must use the same empty associated data, or
            // decryption would fail.
            val associatedData = ByteArray(0)
            val keyset = handle.keyset as KeysetMessage
            val encrypted = cipher.encrypt(keyset.d(), associatedData)
            try {
                // Decrypting must give back the same keyset.
                if (KeysetMessage.parseFromBytes(
                        cipher.decrypt(encrypted, associatedData),
                        com.google.crypto.tink.shaded.protobuf.o_2.a()
                    ) != keyset
                ) {
                    throw GeneralSecurityException("cannot encrypt keyset")
                }
            } catch (e: InvalidProtocolBufferException) {
                throw GeneralSecurityException("invalid keyset, corrupted key material")
            }
            val encryptedBuilder = EncryptedKeysetMessage.newBuilder()
            // The ciphertext and the keyset info are wrapped into one EncryptedKeysetMessage
            // before being hex-encoded.
            val encryptedBytes = h_2.d(0, encrypted, encrypted.size)
            encryptedBuilder.d()
            EncryptedKeysetMessage.setEncryptedKeyset(encryptedBuilder.b as EncryptedKeysetMessage, encryptedBytes)
            val info = KeysetUtil.getInfo(keyset)
            encryptedBuilder.d()
            EncryptedKeysetMessage.setKeysetInfo(encryptedBuilder.b as EncryptedKeysetMessage, info)
            // commit writes synchronously and reports success, so a false result becomes an
            // IOException instead of a keyset that silently never reached storage.
            if (!edit.putString(
                    str,
                    Hex.encode(
                        (encryptedBuilder.a() as EncryptedKeysetMessage).d()
                    )
                ).commit()
            ) {
                throw IOException("Failed to write to SharedPreferences")
            }
        } else if (!edit.putString(str, Hex.encode((keysetManager.getHandle().keyset as KeysetMessage).d())).commit()) {
            throw IOException("Failed to write to SharedPreferences")
        }

        return keysetManager
    }

    /**
     * Deletes a file or directory inside the files directory.
     */
    fun removeFile(
        relative: String
    ) {
        // The path is resolved against filesDir, not the crash root, so "old-dir" removes
        // filesDir/old-dir.
        val target = File(this.avatarLogoStrategy as File, relative)
        if (target.exists() && GlobalCommandHandler.deleteRecursively(target)) {
            target.path
            Log.isLoggable(
                "FirebaseCrashlytics",
                3
            )
        }
    }

    /**
     * Returns a file inside a named subfolder of open-sessions, creating the subfolder but not the
     * file: ("s1", "meta") gives open-sessions/s1/meta.
     */
    fun getNestedFile(
        name: String,
        nestedName: String
    ): File {
        val parent = File(this.analytics as File, name)
        parent.mkdirs()
        return File(parent, nestedName)
    }

    /**
     * Schedules one delayed fetch for newTemplateVersion, with remainingTries counting down to
     * zero.
     */
    fun wait(remainingTries: Int, newTemplateVersion: Long) {
        // Zero tries left: every listener is told of the error and nothing more is scheduled.
        if (remainingTries == 0) {
            FirebaseRemoteConfigServerException(
                "Unable to fetch the latest version of the template."
            )
            notifyListeners()
            return
        }
        // nextInt(4) yields 0 to 3, so the fetch starts after 0, 1, 2 or 3 whole seconds.
        val random = (this.userHasAvatar as Random).nextInt(4)
        // The task receives this instance and the remaining count, so any further retries pass
        // back through wait.
        val backgroundThread = DelayedFetchTask(this, remainingTries, newTemplateVersion)
        // schedule the fetch
        (this.inAppFeedRowViewHolder as ScheduledExecutorService)
            .schedule(backgroundThread, random.toLong(), TimeUnit.SECONDS)
    }

    /**
     * Reads the whole update stream from the connection and always disconnects, whether parsing
     * ends, breaks early or fails.
     */
    fun fetchConfigUpdate() {
        val connection = this.avatarLogoStrategy as HttpURLConnection
        try {
            val inputStream = connection.inputStream
            parseConfigStream(inputStream)
            inputStream.close()
        } catch (e: IOException) {
            // A failed stream ends listening without notifying anyone.
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Synchronized on the same monitor that parseConfigStream uses to check the listener set, so
     * both see the set consistently.
     */
    @Synchronized
    fun notifyListeners() {
        // Iterates in insertion order, calling onError on each listener; with an empty set nothing
        // happens.
        for (listener in this.app as LinkedHashSet<*>) {
            (listener as UpdateListener).onError()
        }
    }

    /**
     * Reads the stream line by line, gathering text until a line contains a closing brace, then
     * handles the gathered text as one JSON message.
     */
    @Throws(IOException::class)
    fun parseConfigStream(stream: InputStream) {
        // Decodes the stream as UTF-8 whatever the connection reports.
        val msgBuilder = BufferedReader(InputStreamReader(stream, "utf-8"))
        var s = ""
        while (true) {
            val line = msgBuilder.readLine() ?: break
            // The running buffer s carries lines across reads until a message is complete.
            s = Q_2.j(s, line)
            if (line.contains("}")) {
                // grab the value up to the last close curly brace
                val firstIndex = s.indexOf('{')
                val lastIndexEnd = s.lastIndexOf('}')
                var bodyJson = ""
                // Keeps only the span from the first opening brace to the last closing one: "ping
                // {\"a\":1} x" becomes "{\"a\":1}". Without such a pair the buffer becomes empty
                // and its text is dropped.
                if (firstIndex >= 0 && lastIndexEnd >= 0 && firstIndex < lastIndexEnd) {
                    bodyJson = s.substring(firstIndex, lastIndexEnd + 1)
                }
                s = bodyJson
                if (s.isEmpty()) {
                    continue
                }
                try {
                    // check if the feature is disabled remotely
                    val message = JSONObject(s)
                    // A remote disable tells only the single listener in labelStyleHelper and
                    // stops reading the stream.
                    if (message.has("featureDisabled") && message.getBoolean("featureDisabled")) {
                        val listener = this.labelStyleHelper as UpdateListener
                        FirebaseRemoteConfigServerException(
                            "The server is temporarily unavailable. Try again in a few minutes."
                        )
                        listener.onError()
                        break
                    }

                    // check to see if we still have any listeners attached
                    val empty = synchronized(this) {
                        (this.app as LinkedHashSet<*>).isEmpty()
                    }
                    // No listeners left: reading stops, and the caller then closes the connection.
                    if (empty) {
                        break
                    }

                    // check to see if this update is for a new version
                    if (message.has("latestTemplateVersionNumber")) {
                        // A missing stored version reads as 0, so any positive version number
                        // triggers a fetch.
                        val lastVersion = (this.bioTextManager as ConfigFetcher).metadataClient.preferences
                            .getLong("last_template_version", 0L)
                        val l = message.getLong("latestTemplateVersionNumber")
                        // With 41 stored and 42 announced a fetch is scheduled with three tries;
                        // an equal or older number is ignored.
                        if (l > lastVersion) {
                            // new template version, fetch
                            this.wait(3, l)
                        }
                    }
                } catch (e: JSONException) {
                    FirebaseRemoteConfigClientException(
                        "Unable to parse config update message.",
                        e.cause
                    )
                    // A malformed message reaches every listener but does not stop the stream; the
                    // next message is still read.
                    notifyListeners()
                }
                // Clears the buffer so text of the next message starts fresh.
                s = ""
            }
        }
        // Closes the reader and the stream once the loop ends by end of stream or by break.
        msgBuilder.close()
        stream.close()
    }

    /**
     * Runs one app event against the bound activity; event types not listed throw
     * NoWhenBranchMatchedException.
     */
    fun handleCommand(command: AppEvent) {
        val activity = this.app as FragmentActivity
        when (command) {
            is OpenUrlEvent -> {
                // inApp chooses the in-app viewer; otherwise the URL goes to an external browser.
                if (command.inApp) {
                    UiHelper.openUrl(activity, command.url)
                } else {
                    UriUtils.openUrlInBrowser(activity, command.url)
                }
            }

            is OpenDestinationEvent -> {
                val handle = this.inAppFeedRowViewHolder as UnreadCountsModule
                val destination = command.destination
                val link = destination.information?.link
                // hasLink is true only for a non-null, non-empty link.
                val hasLink = link != null && link.isNotEmpty()
                // The current features are read at dispatch time, so navigation reflects settings
                // as they are now.
                val features = handle.currentFeatures()
                (this.labelStyleHelper as UserRequest).navigate(
                    activity,
                    false,
                    false,
                    destination,
                    command.source,
                    command.arguments,
                    hasLink,
                    features
                )
            }

            is ShowMessageEvent -> {
                val context = this.userHasAvatar as Context
                // Tries two containers by id and then the content root; if all three are missing,
                // the message is dropped.
                var messageHost: ViewGroup? = activity.findViewById(2131296657)
                if (messageHost == null) {
                    messageHost = activity.findViewById(2131296642)
                    if (messageHost == null) {
                        messageHost = ThreadComposables.getContentRoot(activity)
                    }
                }

                // The snackbar view is inflated from the activity but animated with resources from
                // the base context.
                if (messageHost != null) {
                    RelativeTimeFormatter.addPopoverItem(
                        SnackbarView(
                            LayoutInflater.from(activity),
                            AnimationUtils.loadAnimation(context, 2130772037),
                            AnimationUtils.loadAnimation(context, 2130772038),
                            0
                        ),
                        messageHost,
                        command.message
                    )
                }
            }

            is ThreadSnackbarEvent -> {
                // Only available when the constructor got a decor view.
                val snackbarHost = this.analytics as View?
                if (snackbarHost != null) {
                    SmileyUtils.showSnackbar(snackbarHost, command.message)
                }
            }

            is ShowToastEvent -> Toast.makeText(
                activity.applicationContext,
                ThreadUiUtils.toPlainString(
                    command.content.text,
                    this.userHasAvatar as Context
                ),
                0
            ).show()

            is PermissionRequest -> {
                // The owner from the constructor is passed along with the request and the
                // FragmentManager.
                PepperUtils.showBottomSheet(
                    this.avatarLogoStrategy as FragmentManager,
                    this.bioTextManager as I_2,
                    command
                )
            }

            // region User Account
            is LogoutEvent -> {
                val context = this.userHasAvatar as Context
                // The message is converted to plain text with the base context before the logout
                // screen starts.
                AbstractUntypedDecoder.startLogoutActivity(
                    context,
                    ThreadUiUtils.toPlainString(command.message, context)
                )
            }
            // endregion

            // region Blocking
            ObsoleteVersionEvent -> ObsoleteVersionActivity.launch(activity)

            // The object events ObsoleteVersionEvent, MaintenanceEvent and CloseScreenEvent are
            // matched by equality, not type.
            MaintenanceEvent -> MaintenanceActivity.launch(activity)

            CloseScreenEvent -> activity.finish()
            // endregion

            is ThreadTextEvent -> {
                // A missing clipboard service skips the copy with no feedback.
                val clipboard = activity.getSystemService("clipboard") as ClipboardManager?
                val clip = ClipData.newPlainText(activity.getString(2131887877), command.text)
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip)
                }
            }

            // Starts the activation screen over the current one without finishing it.
            AccountActivationRequiredEvent -> {
                activity.startActivity(Intent(activity, AccountActivationRequiredActivity::class.java))
            }

            is OpenMssuEvent -> {
                // Opens the screen built by createMssuIntent for the event's context, passing
                // true.
                activity.startActivity(
                    createMssuIntent(
                        activity,
                        command.ocularContext,
                        true
                    )
                )
            }

            is ShowDatePickerEvent -> {
                // The tag is captured by the picker listeners so results can be routed back to
                // whoever asked.
                val fragmentManager = this.avatarLogoStrategy as FragmentManager
                val tag = command.tag
                val builder = com.google.android.material.datepicker.n_2(SingleDateSelector())
                builder.b = 2131952505
                builder.e = ThreadUiUtils.toPlainString(command.title, activity)
                builder.d = 0
                val selection = command.selection
                builder.f = selection
                val constraintsBuilder = com.google.android.material.datepicker.b_2()
                // A missing bound leaves that side open, since the validator receives null.
                val start = command.minDate?.timestamp
                val end = command.maxDate?.timestamp
                // The validator is built from the optional start and end timestamps.
                constraintsBuilder.e = SimpleDateValidator(TaggedFunction(9, start, end))
                builder.f = selection
                builder.c = constraintsBuilder.a()
                val picker = builder.a()
                com.facebook.appevents.g_2.w(picker)
                // Positive, negative and cancel listeners each receive the FragmentManager, so
                // every outcome is reported through it.
                picker.a.add(DatePickedListener(ActionDispatcher(24, fragmentManager, tag)))
                picker.b.add(PickerNegativeListener(fragmentManager, 0))
                picker.c.add(PickerCancelListener(fragmentManager, 0))
                // Shown under a fixed tag, so dates and times use separate tags.
                picker.show(fragmentManager, "GlobalDatePicker")
            }

            is ShowTimePickerEvent -> {
                // Same FragmentManager as the date picker, under a different fragment tag.
                val controller = this.avatarLogoStrategy as FragmentManager
                val tag = command.tag
                val selection = command.selection
                val builder = com.google.android.material.timepicker.i_2()
                builder.d = 2131952507
                builder.c = ThreadUiUtils.toPlainString(command.title, activity)
                builder.b = 0
                builder.a(selection.hour)
                builder.b(selection.minute)
                // Follows the device's 12 or 24 hour setting: 1 for 24-hour, 0 otherwise.
                builder.c(if (DateFormat.is24HourFormat(activity)) 1 else 0)
                val picker = com.google.android.material.timepicker.j_2()
                val bundle = Bundle()
                // The picker reads its settings from these argument keys, so each key must match
                // what the picker expects.
                bundle.putParcelable("TIME_PICKER_TIME_MODEL", builder.a)
                val inputMode = builder.b
                // Input mode and title text are added only when set, so the picker keeps its own
                // defaults otherwise.
                if (inputMode != null) {
                    bundle.putInt("TIME_PICKER_INPUT_MODE", inputMode)
                }
                bundle.putInt("TIME_PICKER_TITLE_RES", 0)
                val titleText = builder.c
                if (titleText != null) {
                    bundle.putCharSequence("TIME_PICKER_TITLE_TEXT", titleText)
                }
                bundle.putInt("TIME_PICKER_POSITIVE_BUTTON_TEXT_RES", 0)
                bundle.putInt("TIME_PICKER_NEGATIVE_BUTTON_TEXT_RES", 0)
                bundle.putInt("TIME_PICKER_OVERRIDE_THEME_RES_ID", builder.d)
                // Arguments must be attached before show so the picker can restore itself after
                // recreation.
                picker.arguments = bundle
                com.facebook.appevents.g_2.w(picker)
                // The positive callback gets the picker, the event data and the tag so it can read
                // the chosen time and deliver it.
                picker.a.add(PickerCallback(controller, picker, command.data, tag, 1))
                picker.b.add(PickerNegativeListener(controller, 1))
                picker.c.add(TimePickerCancelListener(controller, tag))
                picker.show(controller, "GlobalTimePicker")
            }

            is RequestSpecificPermission -> {
                // Every specific permission request resolves to exact alarms and re-enters this
                // method with ExactAlarmPermissionRequest.
                val permission = PermissionType.SCHEDULE_EXACT_ALARM
                when (permission) {
                    PermissionType.SCHEDULE_EXACT_ALARM -> handleCommand(ExactAlarmPermissionRequest)
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            is OpenUriEvent -> {
                // The URI is routed through DispatchActivity rather than opened directly.
                val intent = Intent(activity, DispatchActivity::class.java)
                intent.data = command.uri
                activity.startActivity(intent)
            }

            is RequestHapticFeedback -> {
                val cache = this.inAppFeedRowViewHolder as UnreadCountsModule
                // Comparing with true treats a null setting as disabled.
                if (cache.hapticFeedbackEnabled.d() == true) {
                    // Extract root View from the activity (if present)
                    val contentRoot = ThreadComposables.getContentRoot(activity)
                    // Without a content root no haptic feedback is given.
                    if (contentRoot != null) {
                        SmileyUtils.performHapticFeedback(contentRoot)
                    }
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    companion object {

        /**
         * Synchronized on the companion, so concurrent constructors do not race while creating the
         * same folders.
         */
        @JvmStatic
        @Synchronized
        fun ensureDirectory(file: File) {
            if (file.exists()) {
                // An existing directory is kept with its contents; a plain file in its place is
                // deleted so mkdirs can create the directory.
                if (file.isDirectory) {
                    // The directory already exists.
                    return
                } else {
                    // There is a file at this location, remove it.
                    file.toString()
                    Log.isLoggable(
                        "FirebaseCrashlytics",
                        3
                    )
                    file.delete()
                }
            }

            if (!file.mkdirs()) {
                file.toString()
            }
        }

        /**
         * Returns the hex-decoded keyset stored under keysetName, or null when nothing is stored
         * there.
         */
        @JvmStatic
        @Throws(CharConversionException::class)
        fun readKeysetBytes(
            context: Context,
            keysetName: String?,
            preferenceFileName: String?
        ): ByteArray? {
            // A null key name is rejected at once, before any preferences are opened.
            if (keysetName == null) {
                throw IllegalArgumentException("keysetName cannot be null")
            }
            // Null preferenceFileName means default preferences; otherwise a private named file,
            // matching what createKeyset writes.
            val applicationContext: Context = context.applicationContext
            val preferences: SharedPreferences =
                if (preferenceFileName == null)
                    PreferenceManager.getDefaultSharedPreferences(
                        applicationContext
                    )
                else applicationContext.getSharedPreferences(
                    preferenceFileName,
                    0
                )
            try {
                // Read serialized keyset from SharedPreferences.
                val serializedKeyset: String = preferences.getString(keysetName, null) ?: return null
                // Bad hex and a non-string value under the same key both surface as
                // CharConversionException, an IOException.
                return Hex.decode(serializedKeyset)
            } catch (e: ClassCastException) {
                // casting the return of getString() fails.
                throw CharConversionException(
                    LongHashUtil.concat(
                        "can't read keyset; the pref value ",
                        keysetName,
                        " is not a valid hex string"
                    )
                )
            } catch (e: IllegalArgumentException) {
                // decoding the hex string fails.
                throw CharConversionException(
                    LongHashUtil.concat(
                        "can't read keyset; the pref value ",
                        keysetName,
                        " is not a valid hex string"
                    )
                )
            }
        }

        /**
         * Reads a plaintext serialized keyset.
         */
        @JvmStatic
        @Throws(IOException::class, GeneralSecurityException::class)
        fun readKeyset(bytes: ByteArray): ItemFactory {
            // Parses a plaintext serialized keyset from the given bytes.
            val inputStream = ByteArrayInputStream(bytes)
            val keyset: KeysetMessage
            try {
                // Fails for encrypted or corrupt bytes, which lets getKeysetHandle tell them apart
                // from plaintext.
                keyset = KeysetMessage.parseFromStream(
                    inputStream,
                    com.google.crypto.tink.shaded.protobuf.o_2.a()
                )
            } finally {
                // The stream is closed even if parsing throws.
                inputStream.close()
            }
            val handle = StoredKeyset.fromKeyset(keyset)
            // Returns an editable manager built from the parsed keyset.
            return ItemFactory((handle.keyset as KeysetMessage).toBuilder() as KeysetMessageBuilder, 3)
        }

        /**
         * Turns a nullable array into a list.
         */
        @JvmStatic
        fun asList(array: Array<Any?>?): List<Any?> {
            // A null array gives an empty immutable list; otherwise a fixed-size list backed by
            // the array, so later writes to the array show in the list.
            return if (array == null) {
                Collections.emptyList()
            } else {
                array.asList()
            }
        }

        /**
         * Deletes this directory and all its contents.
         */
        @JvmStatic
        fun deleteRecursively(target: File): Boolean {
            // listFiles is null for plain files and unreadable directories, so those skip straight
            // to their own deletion.
            val toRemove = target.listFiles()
            if (toRemove != null) {
                for (inside in toRemove) {
                    // Children go first because a directory can only be deleted once empty; their
                    // results are ignored.
                    GlobalCommandHandler.deleteRecursively(inside)
                }
            }

            // A child left behind keeps the directory non-empty, so this returns false.
            return target.delete()
        }
    }
}
