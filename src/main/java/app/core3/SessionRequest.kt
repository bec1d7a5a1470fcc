/*
 * Packs many unrelated roles into one class: a `kind` code chosen by the constructor plus two
 * untyped slots, `primary` and `secondary`, that each constructor fills with the objects its role
 * needs. Every method casts those slots back to the types its role expects, so a method works only
 * on an instance built by the matching constructor; otherwise the casts throw
 * `ClassCastException`. The roles cover word-boundary navigation over text, a two-level serializer
 * cache, and building repository and detail streams. They also cover injecting view-model
 * factories into screens, a depth-ordered node set, forwarding call results onto an executor, and
 * running gesture blocks through a mutator. The rest are reporting an inbox session, building an
 * OAuth signature base string, looking up transport backend factories from service metadata, and
 * producing sort-order and reminder-choice outcomes. `kind` also picks the branch inside `create`,
 * `inject` and `toString`.
 */
package app.core3

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.BaseBundle
import android.view.View
import android.view.WindowInsetsAnimation
import android.view.inputmethod.InputMethodManager
import app.core2.ImpressionRecord
import app.core2.InboxApi
import app.core2.InboxImpression
import buffers.Buffer
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import combiners.CombinedStream
import app.criteria.CriteriaResolver
import details.DetailLoader
import dispatch.CallbackRunnable
import dispatchers.AppDispatchers
import dispatchers.Dispatcher
import app.result.AppError
import factories.CombinedFactory
import com.pelnono.presentation.model.Criteria
import gesture.GestureBlock
import gesture.GestureContinuation
import gesture.Observer
import app.network.ApiCall
import http.ApiCallback
import app.network.api.ApiResponse
import http.ExecutorCall
import info.AppInfo
import injection.Injector
import insets.CompatInsets
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.reflect.InvocationTargetException
import java.net.URI
import java.net.URISyntaxException
import java.text.BreakIterator
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import joins.BoundStream
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import layoutnode.DepthMapInitializer
import layoutnode.NodeComparator
import layoutnode.NodeSet
import layoutnode.TreeNode
import lazyfactory.FactoryHolder
import loaders.Loader
import logging.SdkLogger
import mapping.MappedStream
import app.requests.ItemRequest
import models.PairCombiner
import mutation.MutateBlock
import mutation.MutatorScope
import mutation.MutatorState
import oauth.signpost.exception.OAuthMessageSignerException
import oauthhttp.RequestParameters
import oauthhttp.SignableRequest
import oauthutil.Encoding
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.result.Result.Failure
import app.result.Outcome
import app.result.Result.Success
import outcomes.OutcomeRunner
import preferences.PreferenceRepository
import priority.MutationPriority
import app.injection.AppComponent
import graph.ClientModule
import registry.Registry
import reminderdata.ReminderRepository
import reminderfilters.FlagFilter
import reminderfilters.OptionFilter
import reminderfilters.ReminderFilter
import app.feed.filter.TimeFilter
import reminderitems.Reminder
import reminders.ReminderChoice
import reminders.ReminderOption
import repo.ItemStore
import repo.Repository
import repo.RepoStream
import repo.SyncClient
import results.ResultStream
import screens.MainScreen
import screens.MainViewModel
import serialcache.CacheEntry
import serialcache.Lookup
import app.shared.TypeKey
import settings.SettingsScreen
import settingsmodel.SettingsViewModel
import pepper.models.SortOrder
import sources.StreamSource
import appscope.AppScope
import context.KeyValueStorage
import streams.Stream
import streams.StreamOps
import support.ComponentHolder
import support.ItemSource
import sync.SyncConfig
import tasks.SortPreferenceQuery
import tasks.SourceMerger
import tasks.TaskContext
import textboundary.WordBoundaryFinder
import textstate.StateBox
import timestamps.Timestamp
import tracking.StreamHelpers
import tracking.TrackerWrapper
import requests.RequestSource
import util.Clocks
import util.Preconditions
import valuestreams.ValueStream
import vectors.ReferenceVector
import viewmodelfactory.ViewModelFactories
import wiring.FactoryPair
import wiring.SingleFactory
import clock.Clock

/**
 * `kind` is fixed at construction, but `primary` and `secondary` are `var` because `endSession`
 * and `backendFactory` replace their contents after construction.
 */
public class SessionRequest public constructor(public val kind: Int, public var primary: Any?, public var secondary: Any?) : ApiCallback, Observer, Injector, WordBoundaryFinder, StreamSource, Lookup {
	/**
	 * The `flag` argument is not stored; both slots start as null.
	 */
	public constructor(kind: Int, flag: Boolean) : this(kind, null, null)
	/**
	 * `extra` is dropped; only the kind and the first two values are kept.
	 */
	public constructor(primary: Any?, secondary: Any?, extra: Any?, kind: Int) : this(kind, primary, secondary)

	/**
	 * `secondary` stays null here so that `backendFactory` can tell its name map has not been
	 * built yet.
	 */
	public constructor(b1: Context) : this(14, b1, null)
	/**
	 * Stores the view itself in `primary` with kind 0; `inputMethodManager()` reads the lazy held
	 * in `secondary`.
	 */
	public constructor(b1: View) : this(0, b1, null) {
		// the input method manager is looked up only on first use
		secondary = lazy(LazyThreadSafetyMode.NONE) {
			b1.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		}
	}
	/**
	 * The kind value picks what goes into the slots: 10 and 19 get their own pairs, and every
	 * other value gets the depth-ordered `NodeSet` used by `add`, `remove` and the kind-8
	 * `toString`.
	 */
	public constructor(i1: Int) : this(i1, null, null) {
		when (kind) {
			10 -> {
				// The reference vector starts with room for 16 null references, paired with a
				// fresh reference queue in `secondary`.
				primary = ReferenceVector(arrayOfNulls<Reference<*>>(16))
				secondary = ReferenceQueue<Any>()
			}

			19 -> {
				primary = com.facebook.e_2(5)
				secondary = Buffer(16)
			}

			else -> {
				// The depth map is built by `DepthMapInitializer.instance` only when the lazy is
				// first read.
				secondary = lazy(LazyThreadSafetyMode.NONE, DepthMapInitializer.instance)
				primary = NodeSet(NodeComparator(1))
			}
		}
	}

	/**
	 * Wrapping the map with `Collections.synchronizedMap` makes each single map call on
	 * `secondary` hold the map's lock.
	 */
	public constructor(w: Registry) : this(22, w, Collections.synchronizedMap(HashMap<Any, Any>()))
	/**
	 * The delegate callback goes into `primary` and the call into `secondary`; `onResponse` and
	 * `onFailure` read them in that arrangement.
	 */
	public constructor(c1: ExecutorCall, b1: ApiCallback) : this(12, b1, c1)
	/**
	 * Only the dispatcher and the component holder are kept; `config` is not stored.
	 */
	public constructor(b1: Dispatcher, config: SyncConfig, c1: ComponentHolder) : this(18, b1, c1)

	public constructor(defaultKeyValueStorage: KeyValueStorage, usercentricsKeyValueStorage: KeyValueStorage) : this(4, defaultKeyValueStorage, usercentricsKeyValueStorage)

	/**
	 * The compute function goes into `primary` and the per-class cache into `secondary`; `get`
	 * uses both.
	 */
	public constructor(compute: (KClass<Any>, List<KType>) -> KSerializer<Any>?) : this(25, compute, ConcurrentHashMap<Class<*>, CacheEntry>())

	/**
	 * Copies two parallel lists into primitive arrays sized by `list`. `list1` must have at least
	 * as many entries, with none of them null, or the copy loop throws.
	 */
	public constructor(list: ArrayList<Int>, list1: ArrayList<Float?>) : this(2, IntArray(list.size), FloatArray(list.size)) {
		for (i1 in list.indices) {
			(primary as IntArray)[i1] = list[i1]
			(secondary as FloatArray)[i1] = list1[i1]!!
		}
	}

	/**
	 * Spreads the two ints evenly over positions 0 and 1.
	 */
	public constructor(i1: Int, i2: Int) : this(2, intArrayOf(i1, i2), floatArrayOf(0.0f, 1.0f))
	/**
	 * Spreads the three ints over positions 0, 0.5 and 1.
	 */
	public constructor(i1: Int, i2: Int, i3: Int) : this(2, intArrayOf(i1, i2, i3), floatArrayOf(0.0f, 0.5f, 1.0f))
	/**
	 * Both platform bounds are converted to `CompatInsets`, which the kind-7 branch of `toString`
	 * prints.
	 */
	public constructor(bounds: WindowInsetsAnimation.Bounds) : this(7, CompatInsets.fromPlatform(bounds.lowerBound), CompatInsets.fromPlatform(bounds.upperBound))
	/**
	 * The scope wraps the same state that `perform` later calls `mutate` on.
	 */
	public constructor(c1: MutatorState) : this(13, MutatorScope(c1, 0), c1)

	/**
	 * The kind chosen here must match the branch `inject` takes. Kind 16 stores the
	 * `CombinedFactory` that the settings branch casts to. Any other kind stores the `FactoryPair`
	 * that the kind-15 main-screen branch casts to.
	 */
	public constructor(component: AppComponent, i1: Int) : this(i1, component, null) {
		when (i1) {
			16 -> {
				secondary = CombinedFactory(component.appStateProvider, component.preferencesProvider, 0)
			}

			else -> {
				val sourceFactory = SingleFactory(component.sourceProvider, 10)
				secondary = FactoryPair(component.appStateProvider, sourceFactory, 18)
			}
		}
	}

    /**
     * Moves forward from `current` over boundaries until one sits on a non-whitespace character.
     * For example, with text "ab  cd" and word boundaries 0, 2, 4 and 6, starting at 0 reaches 2
     * (a space), then 4 ('c'), and returns 4.
     */
    override fun nextStartBoundary(current: Int): Int {
        var pos = current
        do {
            (secondary as StateBox).checkOffset(pos)
            pos = ((secondary as StateBox).breakIterator as BreakIterator).following(pos)
            if (pos == BreakIterator.DONE) {
                // following boundary does not exist
                return BreakIterator.DONE
            }
            // The end of the text counts as no start, since no character begins there; this check
            // also keeps the index read below in range.
            if (pos == (primary as CharSequence).length) return BreakIterator.DONE
        } while (Character.isWhitespace(
                (primary as CharSequence)[pos]
            )
        )
        return pos
    }
	/**
	 * Looks up a serializer in two levels. The outer map is keyed by the Java class, and the inner
	 * map is keyed by the list of wrapped type arguments. On a miss, the compute function runs and
	 * its result or thrown error is stored.
	 */
	override fun get(kClass: KClass<Any>, types: ArrayList<KType>): Result<KSerializer<Any>?> {
        @Suppress("UNCHECKED_CAST")
        val memberDatas = (secondary as ConcurrentHashMap<Class<*>, CacheEntry>)
        val key = kClass.java
        var value = memberDatas[key]
        if (value == null) {
            value = CacheEntry()
            // `putIfAbsent` lets concurrent callers share one entry: if another thread stored an
            // entry first, its entry is used and the fresh one is dropped.
            val old = memberDatas.putIfAbsent(key, value)
            if (old != null) {
                value = old
            }
        }
        val memberDataHolder = value
        // This list of `TypeKey` wrappers is the key of the inner map, so a lookup hits only when
        // the wrapped type arguments match.
        val valueParameters = types.map { parameter -> TypeKey(parameter) }

        @Suppress("UNCHECKED_CAST")
        val memberDatas1 = memberDataHolder.serializers as ConcurrentHashMap<List<TypeKey>, Result<KSerializer<Any>?>>
        var value1 = memberDatas1[valueParameters]
        if (value1 == null) {
            // failures are cached as well
            val computed = try {
                @Suppress("UNCHECKED_CAST")
                val resultingMemberData =
                    (primary as (KClass<Any>, List<KType>) -> KSerializer<Any>?)(
                        kClass,
                        types
                    )
                Result.success(resultingMemberData)
            } catch (e: Throwable) {
                Result.failure(e)
            }
            // If two threads compute at once, the first stored value wins and both callers return
            // it, so compute may run more than once but callers never see different cached values.
            value1 = memberDatas1.putIfAbsent(valueParameters, computed)
            if (value1 == null) {
                value1 = computed
            }
        }
        return value1
    }
    /**
     * Kind 24 combines an item's base stream with a detail stream observed by id. Every other kind
     * combines a request stream with the sync client's change stream.
     */
    override fun create(params: Any?, forceRefresh: Boolean): Stream {
        when (kind) {
            24 -> {
                val request = (params as ItemRequest)
                // The base stream is requested with `true` for the force-refresh argument,
                // whatever `forceRefresh` holds.
                val base = (primary as ItemSource).create(request, true)
                val id = request.key.id
                val loader = secondary as DetailLoader
                val store = (loader.holder as ComponentHolder).component as ItemStore
                val details: Stream
                try {
                    val source = store.dao.observe(id)
                    // The detail stream skips repeated equal values and is moved to the IO
                    // dispatcher.
                    details = StreamOps.onDispatcher(StreamOps.distinct(MappedStream(source, 10)), AppDispatchers.io)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // Any other error while building the stream becomes a stream carrying a single
                    // `Failure`, so the combined stream still emits.
                    details = ValueStream(Failure(AppError(e, 2)), 2)
                }
                val mapped = ResultStream(details, 3)
                val bound = BoundStream(mapped, loader, 4)
                return CombinedStream(base, bound, PairCombiner(3, 1, null))
            }

            else -> {
                // This branch expects `Unit` as its parameters; any other value fails the cast.
                val baseRequest = (params as Unit)
                val request = StreamHelpers.fromRequest(
                    primary as RequestSource,
                    baseRequest,
                )
                val client = (secondary as ClientModule).client as SyncClient
                val changes: Stream
                try {
                    val source = StreamOps.distinct(client.source.changes())
                    changes = StreamOps.onDispatcher(BoundStream(source, client, 8), AppDispatchers.io)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    // As in the detail branch, a setup error becomes a single-value `Failure`
                    // stream, while cancellation is rethrown above.
                    changes = ValueStream(Failure(AppError(e, 2)), 2)
                }
                return CombinedStream(request, changes, PairCombiner(3, 2, null))
            }
        }
    }
	/**
	 * Moves backward to a boundary whose preceding character is not whitespace. With "ab  cd",
	 * starting at 6 reaches 4 (preceded by a space), then 2 (preceded by 'b'), and returns 2.
	 */
	override fun previousEndBoundary(current: Int): Int {
        var pos = current
        do {
            (secondary as StateBox).checkOffset(pos)
            pos = ((secondary as StateBox).breakIterator as BreakIterator).preceding(pos)
        } while (pos != BreakIterator.DONE && pos != 0 && Character.isWhitespace(
                (primary as CharSequence)[pos - 1]
            )
        )
        // Position 0 is reported as `DONE`, since no word ends before the start of the text.
        return if (pos == BreakIterator.DONE || pos == 0) BreakIterator.DONE else pos
    }
	/**
	 * Moves backward to a boundary that sits on a non-whitespace character. With "ab  cd",
	 * starting at 4 reaches 2 (a space), then 0 ('a'), and returns 0.
	 */
	override fun previousStartBoundary(current: Int): Int {
        var pos = current
        do {
            (secondary as StateBox).checkOffset(pos)
            pos = ((secondary as StateBox).breakIterator as BreakIterator).preceding(pos)
            if (pos == BreakIterator.DONE) {
                // preceding boundary does not exist
                return BreakIterator.DONE
            }
        } while (Character.isWhitespace((primary as CharSequence)[pos]))
        return pos
    }
	/**
	 * Kind 15 fills a `MainScreen` with its coordinator, view-model factory, app info and tracker
	 * wrapper. Every other kind gives a `SettingsScreen` only its view-model factory.
	 */
	override fun inject(that: Any?) {
        when (kind) {
            15 -> {
                val screen = (that as MainScreen)
                val component = (primary as AppComponent)
                // The main-screen branch takes its factory from the `FactoryPair` stored by the
                // component constructor under kind 15.
                screen.coordinator = component.coordinator()
                val factory = ViewModelFactories.create(
                    component.appProvider, component.handleProvider, component.factoriesProvider,
                    MainViewModel::class.java, secondary as FactoryPair
                )
                screen.factoryHolder = FactoryHolder(factory)
                val appName: String = component.appName
                screen.appInfo = AppInfo(0, appName, component.appVersion, component.appBuild)
                val tracker = component.tracker()
                screen.trackerWrapper = TrackerWrapper(tracker)
            }

            else -> {
                val screen = (that as SettingsScreen)
                val component = (primary as AppComponent)
                val factory = ViewModelFactories.create(
                    component.appProvider, component.handleProvider,
                    component.factoriesProvider, SettingsViewModel::class.java, secondary as CombinedFactory
                )
                screen.factoryHolder = FactoryHolder(factory)
            }
        }
    }
	/**
	 * Moves forward to a boundary whose preceding character is not whitespace. With "ab  cd",
	 * starting at 2 reaches 4 (preceded by a space), then 6 (preceded by 'd'), and returns 6.
	 */
	override fun nextEndBoundary(current: Int): Int {
        var pos = current
        do {
            (secondary as StateBox).checkOffset(pos)
            pos = ((secondary as StateBox).breakIterator as BreakIterator).following(pos)
            if (pos == BreakIterator.DONE) {
                // following boundary does not exist
                return BreakIterator.DONE
            }
        } while (Character.isWhitespace((primary as CharSequence)[pos - 1]))
        return pos
    }
	/**
	 * Only attached nodes may enter the set. For an unattached node, `Preconditions.fail` is
	 * called and the `throw` ends the call even if `fail` returns.
	 */
	public fun add(item: TreeNode) {
        if (item.isAttached()) {
            (primary as NodeSet).add(item)
        } else {
            Preconditions.fail("DepthSortedSet.add called on an unattached node")
            throw NullPointerException()
        }
    }
	/**
	 * The response is not handled on the calling thread; it is wrapped with the delegate callback
	 * and run on the call's callback executor.
	 */
	override fun onResponse(owner: ApiCall, owner1: ApiResponse) {
        (secondary as ExecutorCall).callbackExecutor.execute(CallbackRunnable(this, primary as ApiCallback, owner1, 4))
    }
	/**
	 * Runs the gesture block under `mutate` at user-input priority. If `mutate` suspends, the
	 * suspension marker is passed up so the caller resumes later; otherwise the method returns
	 * `Unit`.
	 */
	override fun perform(u1: GestureBlock, continuation: GestureContinuation): Any? {
        val priority = MutationPriority.UserInput
        val block = MutateBlock(this, u1, null, 0)
        val result = (secondary as MutatorState).mutate(priority, block, continuation)
        if (result === COROUTINE_SUSPENDED) {
            return result
        }
        return Unit
    }
	/**
	 * Reports the current session, with start time and counts held in `primary` and per-message
	 * impression records in `secondary`, then starts a fresh session. If no start time was
	 * recorded, it only logs a warning and leaves all state as it is.
	 */
	public fun endSession() {
        // send end session only if a session existed
        if ((primary as StateBox).startedAt as Date? != null) {
            @Suppress("UNCHECKED_CAST")
            for (data in (secondary as HashMap<*, ImpressionRecord>).values) {
                data.endImpression()
            }
            val start = (primary as StateBox).startedAt as Date?
            val end = Date()
            val session = primary as StateBox
            val startTotalMessageCount = session.totalCount
            val startUnreadMessageCount = session.unreadCount
            // End counts come from the inbox manager at this moment, while the start counts were
            // stored in the session state.
            val endTotalMessageCount =
                InboxApi.shared.inboxManager().messages().size
            val endUnreadMessageCount =
                InboxApi.shared.inboxManager().unreadCount()
            val impressions = ArrayList<InboxImpression>()
            @Suppress("UNCHECKED_CAST")
            for (data in (secondary as HashMap<*, ImpressionRecord>).values) {
                impressions.add(
                    InboxImpression(
                        data.messageId,
                        data.silentInbox,
                        data.displayCount,
                        data.displayDuration
                    )
                )
            }
            UUID.randomUUID().toString()
            val api = InboxApi.shared
            if (api.isInitialized()) {
                if (start != null) {
                    val sessionId = api.inboxSessionId
                    val client = api.apiClient
                    val json = JSONObject()
                    try {
                        client.addUserFields(json)
                        json.put("inboxSessionStart", start.time)
                        json.put("inboxSessionEnd", end.time)
                        json.put("startTotalMessageCount", startTotalMessageCount)
                        json.put("startUnreadMessageCount", startUnreadMessageCount)
                        json.put("endTotalMessageCount", endTotalMessageCount)
                        json.put("endUnreadMessageCount", endUnreadMessageCount)
                        val array = JSONArray()
                        for (impression in impressions) {
                            val item = JSONObject()
                            item.put("messageId", impression.messageId)
                            item.put("silentInbox", impression.silentInbox)
                            item.put("displayCount", impression.displayCount)
                            // The duration is sent as a double.
                            item.put("displayDuration", impression.displayDuration.toDouble())
                            array.put(item)
                        }
                        json.put("impressions", array)
                        // `putOpt` leaves out the device info key when the value is null.
                        json.putOpt("deviceInfo", client.deviceInfo())
                        if (sessionId != null) {
                            json.put("inboxSessionId", sessionId)
                        }
                        client.sendPost("events/trackInboxSession", json)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    SdkLogger.w()
                }
            }
            // reset the session state and clear the impressions map
            InboxApi.shared.inboxSessionId = null
            // The reset happens whether or not the post was sent, including when the API is not
            // initialized.
            primary = StateBox()
            secondary = HashMap<Any, ImpressionRecord>()
            HashSet<Any>()
            return
        }
        SdkLogger.w()
    }
	/**
	 * Builds the OAuth signature base string from three parts joined by "&": the request method,
	 * the percent-encoded normalized URL and the percent-encoded normalized parameters. Any
	 * exception from the normalizers comes out wrapped in `OAuthMessageSignerException`.
	 */
	@Throws(OAuthMessageSignerException::class)
    public fun generate(): String {
        try {
            val url: String = normalizeUrl()
            val pa: String = normalizeParameters()
            return (primary as SignableRequest).method() + "&" + Encoding.percentEncode(url) +
                "&" + Encoding.percentEncode(pa)
        } catch (e: Exception) {
            throw OAuthMessageSignerException(e)
        }
    }

    /**
     * Builds the name map once from the discovery service's metadata, caches it in `secondary`,
     * then instantiates the named factory through its no-argument constructor. Each caught
     * reflection failure falls through to return null.
     */
    public fun backendFactory(name: String): CctBackendFactory? {
        // A null `secondary` means the map has not been built yet; after the first call the
        // package manager is not asked again.
        if (secondary as Map<*, *>? == null) {
            val context = primary as Context
            var metaData: BaseBundle?
            try {
                val packageManager = context.packageManager
                if (packageManager != null) {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(
                            context, TransportBackendDiscovery::class.java
                        ),
                        PackageManager.GET_META_DATA
                    )
                    metaData = serviceInfo?.metaData
                } else {
                    metaData = null
                }
            } catch (e: PackageManager.NameNotFoundException) {
                metaData = null
            }
            // Missing metadata, or a missing service component, caches an empty map, so every
            // later lookup returns null.
            secondary = if (metaData == null) {
                Collections.emptyMap<String, String>()
            } else {
                val result: MutableMap<String, String> = HashMap()
                for (k1 in metaData.keySet()) {
                    val value = metaData.get(k1)
                    if (value is String && k1.startsWith("backend:")) {
                        // One metadata entry can register several names. For example, a key
                        // "backend:x.Y" with the value "a, b" maps both "a" and "b" to "x.Y".
                        val names = value.split(",")
                        for (part in names) {
                            // Trimming removes leading and trailing spaces and control characters,
                            // and names left empty are skipped.
                            val factoryName = part.trim { it <= ' ' }
                            if (factoryName.isNotEmpty()) {
                                // `substring(8)` drops the eight-character "backend:" prefix,
                                // leaving the class name.
                                result[factoryName] = k1.substring(8)
                            }
                        }
                    }
                }
                result
            }
        }
        // A name with no mapping returns null without any reflection.
        val className = (secondary as Map<*, *>)[name] as String?
        if (className == null) {
            return null
        }
        try {
            return Class.forName(className).asSubclass(
                CctBackendFactory::class.java
            ).getDeclaredConstructor().newInstance()
        } catch (ex: ClassNotFoundException) {
            "Class ".plus(className).plus(" is not found.")
        } catch (ex: IllegalAccessException) {
            "Could not instantiate ".plus(className).plus(".")
        } catch (ex: InstantiationException) {
            "Could not instantiate ".plus(className).plus(".")
        } catch (ex: NoSuchMethodException) {
            "Could not instantiate ".plus(className)
        } catch (ex: InvocationTargetException) {
            "Could not instantiate ".plus(className)
        }
        return null
    }

	/**
	 * The first call runs the system-service lookup stored in the lazy; later calls reuse the
	 * stored result.
	 */
	public fun inputMethodManager(): InputMethodManager {
        return (secondary as Lazy<*>).value as InputMethodManager
    }
	override fun onFailure(owner1: ApiCall, owner: Throwable) {
        (secondary as ExecutorCall).callbackExecutor.execute(CallbackRunnable(this, primary as ApiCallback, owner, 5))
    }

	/**
	 * Resolves the criteria, observes the local and remote queries over the same data access
	 * objects and selection, and merges them. The merged stream is deduplicated and moved to IO,
	 * then wrapped as a result stream, deduplicated and moved to IO again.
	 */
	public suspend fun observe(criteria: Criteria): Stream {
        val loader = secondary as Loader
        val resolved = (primary as CriteriaResolver).resolve(criteria) as Criteria
        val repository = loader.repository as Repository
        val stream: Stream = try {
            // The current time is read once, so both queries use the same timestamp.
            val now = Clocks.currentMillis(repository.clock)
            val local = repository.localQueries
            val config = repository.config
            val entries = repository.entryDao
            val events = repository.eventDao
            val fields = repository.fieldDao
            val groups = repository.groupDao
            val history = repository.historyDao
            val localStream = local.observe(config, entries, events, fields, groups, history, resolved.selection, now)
            val remoteStream = repository.remote.observe(config, entries, events, fields, groups, history, resolved.selection, now)
            val merged = CombinedStream(localStream, remoteStream, SourceMerger(3, 2, null))
            StreamOps.onDispatcher(StreamOps.distinct(RepoStream(merged, 0)), AppDispatchers.io)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // A setup error becomes a single-value `Failure` stream that is still wrapped below;
            // cancellation is rethrown instead.
            ValueStream(Failure(AppError(e, 2)), 2)
        }
        return StreamOps.onDispatcher(StreamOps.distinct(ResultStream(stream, 1)), AppDispatchers.io)
    }

	/**
	 * Reads the stored flag and returns its `Failure` unchanged. A false flag gives `MOST_HELPFUL`
	 * without any query. A true flag runs the sort query in the IO context and turns a null result
	 * into `OLDEST_FIRST`.
	 */
	public suspend fun sortOrder(
        unit: Unit,
    ): Outcome {
        var outcome = (primary as PreferenceRepository).store.readSortFlag() as Outcome
        if (outcome !is Success) {
            if (outcome !is Failure) {
                // Only `Success` and `Failure` outcomes are expected; any other subtype throws.
                throw NoWhenBranchMatchedException()
            }
            return outcome
        }
        if (!(outcome.value as Boolean)) {
            return Success(SortOrder.MOST_HELPFUL)
        }
        val scope = secondary as AppScope
        val context = scope.ioContext as TaskContext
        // The runner either returns the outcome at once or returns the suspension marker and
        // resumes the continuation later, and this call handles both cases.
        outcome = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            OutcomeRunner.runInContext(continuation, SortPreferenceQuery(2, null), context)
        } as Outcome
        if (outcome is Success) {
            val order = outcome.value as SortOrder?
            outcome = Success(order ?: SortOrder.OLDEST_FIRST)
        } else if (outcome !is Failure) {
            throw NoWhenBranchMatchedException()
        }
        return outcome
    }

	/**
	 * Loads the reminder and returns a `Failure` if none is found. It starts from every reminder
	 * option and narrows the list through five filters in order, skipping the remaining filters
	 * once nothing is left. Each surviving option then becomes a choice with its own timestamp.
	 */
	public suspend fun reminderChoices(id: Long): Outcome {
        val outcome = (primary as ReminderRepository).find(id) as Outcome
        if (outcome is Success) {
            val reminder = outcome.value as Reminder?
            if (reminder == null) {
                return Failure(AppError(null, 3))
            }
            var options: List<ReminderOption> = ReminderOption.entries.toMutableList()
            val recurrenceFilter = OptionFilter(reminder.recurrence)
            val allDayFilter = FlagFilter(reminder.allDay)
            val clock = secondary as Clock
            val clockFilter = OptionFilter(clock)
            val snoozedUntil = reminder.snoozedUntil
            // a zero snooze time means no snooze
            val snoozeFilter = TimeFilter(if (snoozedUntil!! != 0L) snoozedUntil else null, clock, 0)
            val dueAt = reminder.dueAt
            for (filter in listOf<ReminderFilter>(recurrenceFilter, allDayFilter, clockFilter, snoozeFilter, TimeFilter(dueAt, clock, 1))) {
                if (options.isEmpty()) {
                    continue
                }
                options = filter.apply(options)
            }
            val choices = ArrayList<ReminderChoice>(options.size)
            for (option in options) {
                // Only the `NO_REMINDER` option is flagged as no reminder.
                val noReminder = option == ReminderOption.NO_REMINDER
                val instance = Calendar.getInstance()
                instance.timeInMillis = clock.now(TimeUnit.MILLISECONDS)
                // Only the seconds field is zeroed, so the milliseconds of the current time remain
                // in the timestamps.
                instance.set(Calendar.SECOND, 0)
                // With the time now at 14:37:25, ordinal 1 gives 14:57 and ordinal 2 gives 15:37.
                // Ordinal 3 gives 12:00 today and ordinal 4 gives 19:00 today. Ordinals 5 and 6
                // keep 14:37. Ordinal 0 replaces the time with `dueAt`, whose seconds are not
                // zeroed.
                when (option.ordinal) {
                    0 -> instance.time = Date(dueAt!!)
                    1 -> instance.add(Calendar.MINUTE, 20)
                    2 -> instance.add(Calendar.HOUR, 1)
                    3 -> {
                        instance.set(Calendar.MINUTE, 0)
                        instance.set(Calendar.HOUR_OF_DAY, 12)
                    }
                    4 -> {
                        instance.set(Calendar.MINUTE, 0)
                        instance.set(Calendar.HOUR_OF_DAY, 19)
                    }
                    5, 6 -> {}
                    else -> throw NoWhenBranchMatchedException()
                }
                choices.add(ReminderChoice(noReminder, Timestamp(instance.timeInMillis), option))
            }
            return Success(choices)
        } else if (outcome !is Failure) {
            throw NoWhenBranchMatchedException()
        }
        return outcome
    }

    /**
     * Joins every parameter except the signature and realm as key=value pairs separated by "&". A
     * key with several values repeats the key once per value, and a key with a null value set
     * gives "key=". For example, a with values {1, 2}, b with null and realm produce "a=1&a=2&b=".
     */
    public fun normalizeParameters(): String {
        val s = secondary as RequestParameters? ?: return ""
        val sb = StringBuilder()
        var j = 0
        for (k1 in s.map.keys) {
            val key = k1 as String
            if ("oauth_signature" == key || "realm" == key) {
                // signature and realm are excluded
            } else {
                // `j` counts only the included keys, so "&" appears between emitted entries and
                // never before the first.
                if (j > 0) {
                    sb.append("&")
                }
                val op_add2 = StringBuilder()
                val vals = s.map[key] as Set<*>?
                if (vals == null) {
                    sb.append(key + "=")
                } else {
                    val it = vals.iterator()
                    while (it.hasNext()) {
                        op_add2.append(key).append("=").append(it.next() as String?)
                        if (it.hasNext()) {
                            op_add2.append("&")
                        }
                    }
                    sb.append(op_add2.toString())
                }
                j++
            }
        }
        return sb.toString()
    }

	@Throws(URISyntaxException::class)
    public fun normalizeUrl(): String {
        val uri = URI((primary as SignableRequest).requestUrl())
        val scheme = uri.scheme.lowercase(Locale.getDefault())
        var authority = uri.authority.lowercase(Locale.getDefault())
        val dropPort = (scheme == "http") && uri.port == 80
                || (scheme == "https") && uri.port == 443
        if (dropPort) {
            // find the last : in the authority
            val index = authority.lastIndexOf(":")
            if (index >= 0) {
                // remove the port part
                authority = authority.substring(0, index)
            }
        }
        var path = uri.rawPath
        if (path == null || path.length <= 0) {
            path = "/"
        }
        return scheme + "://" + authority + path
    }

	/**
	 * Kind 7 prints the two stored insets and kind 8 prints the node set; every other kind uses
	 * the default `toString`.
	 */
	override fun toString(): String {
        return when (kind) {
            7 -> "Bounds{lower=${(primary as CompatInsets)} upper=${(secondary as CompatInsets)}}"
            8 -> return (primary as NodeSet).toString()
            else -> super.toString()
        }
    }

	/**
	 * Follows the same attached-node rule as `add`, and returns whether the set held the node.
	 */
	public fun remove(node: TreeNode): Boolean {
        if (!node.isAttached()) {
            Preconditions.fail("DepthSortedSet.remove called on an unattached node")
            throw NullPointerException()
        }
        return (primary as NodeSet).remove(node)
    }
}
