/*
 * Wraps one untyped `target` object and exposes it through several unrelated interfaces: the
 * floating action button's collapsed size, an HTTP connection's headers, a coordinator layout's
 * window insets, a UPC-A barcode encoder, a repository request and Coil-style memory-cache and
 * image-loading helpers. Each method casts `target` to the one type it needs, so an instance only
 * supports the methods that match the object it was built with. The cache helpers form one path:
 * `createMemoryCacheKey` builds the key, `findCachedResult` looks it up and checks that the bitmap
 * still fits the request, and `createMemoryCacheResult` turns a hit into a `LoadResult`. The view
 * helpers choose per `ImageSource` type between setting a resource drawable directly and enqueuing
 * a load request.
 */
package coil.target

import drawables.DrawablePosition as ImageAlign

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.loader.content.Loader

import app.loader.base.AsyncActivityLoader

import barcodes.EanWriter

import behaviors.ChildLayoutParams

import bitmatrix.BitGrid

import callbacks.Callback

import coil.memory.MemoryCache

import com.facebook.appevents.g_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton

import compat.ResourceCompat

import configs.BitmapConfigs

import decoding.LoadSource
import decoding.ScaleMath

import disk.DiskCacheResult

import coroutines.DispatcherProvider

import encoding.BarcodeEncoder

import errors.ErrorEmitter

import events.RequestEvent

import fab.FabSize

import app.flow.FlowOps
import flows.SuspendingSource

import app.gesture.ActionDispatcher

import holders.RepositoryHolder

import app.thread3.FragmentHostActivity

import imagerequests.RequestFactory

import app.display.model.ImageUrl
import app.display.model.LottieAnimation
import app.display.model.NullableIdProvider
import app.ui.model.ResourceImage

import imageutil.ImageRequestOptions
import imageutil.ImageUtils

import insets.InsetsListener
import insets.ViewSupport
import insets.WindowInsetsState

import items.ItemLookup
import items.ListItem

import java.io.InputStream
import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.EnumMap
import java.util.LinkedHashMap
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import keys.KeyProvider

import kotlin.NoWhenBranchMatchedException

import loaders.LoaderListener

import loading.ImageLoaders
import loading.LoadEvents
import loading.LoaderCore

import mapping.KeywordMapper

import maps.DefaultMap
import maps.MapUtils

import memory.MemoryCacheEntry
import memory.MemoryCacheStore
import memory.MemoryCacheValue

import oauth.OAuthRequest

import app.result.Result.Failure

import pairs.KeyerEntry

import pooling.TimedPool

import repository.CommentRepository
import repository.StoreRequestBlock

import requests.ImageRequestBuilder
import requests.LoadRequest
import app.loading.LoadResult
import requests.RequestMetadata

import scheduling.TaskScheduler

import shared.ResultHolder

import sizes.FixedSize
import sizes.ScaleMode
import sizes.TransformationSize

import sources.ImageSource

import app.dispatch3.DelegatingHandler
import app.dispatch3.TaggedHolder

import format.StringFormat

import views.ViewStyling

import wrappers.SourceWrapper

/**
 * `target` is a public mutable field read by every method, so replacing it changes which methods
 * work; calling a method whose cast does not match the current object throws instead of returning
 * a default.
 */
class RequestTarget(@JvmField var target: Any?) :
    OAuthRequest,
    FabSize,
    InsetsListener,
    BarcodeEncoder,
    ItemLookup {

    /**
     * Leaves `target` null, so every method that casts it fails until the field is assigned.
     */
    constructor() : this(null)

    // Kind 9 holds an EAN writer, every other kind a pool timed in minutes
    constructor(kind: Int) : this(null) {
        // Only `encode` later casts `target` back to `EanWriter`; no method in this class casts it
        // to `TimedPool`.
        when (kind) {
            9 -> target = EanWriter(0)
            else -> {
                val unit = TimeUnit.MINUTES
                target = TimedPool(TaskScheduler.DEFAULT, unit)
            }
        }
    }

    /**
     * Width and height both report the collapsed size, so the button is always measured as a
     * square.
     */
    override fun getHeight(): Int = (target as ExtendedFloatingActionButton).collapsedSize

    override fun getWidth(): Int = (target as ExtendedFloatingActionButton).collapsedSize

    override fun getPaddingStart(): Int = (target as ExtendedFloatingActionButton).collapsedPadding

    override fun getPaddingEnd(): Int = (target as ExtendedFloatingActionButton).collapsedPadding

    /**
     * Builds new square params on each call from the button's current collapsed size.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams =
        (target as ExtendedFloatingActionButton).run {
            ViewGroup.LayoutParams(collapsedSize, collapsedSize)
        }

    /**
     * `getRequestProperty` returns null when the header was never set on the connection.
     */
    override fun getContentType(): String? {
        return (target as HttpURLConnection).getRequestProperty("Content-Type")
    }

    /**
     * Stores new insets on the layout, turns the status-bar background on only when the top inset
     * is positive, then offers the insets to the behaviours of children that fit system windows.
     * Each behaviour may replace the insets, and the last value is returned to the caller.
     */
    override fun onApplyInsets(
        view: View,
        insets: WindowInsetsState
    ): WindowInsetsState {
        var result = insets
        val layout = target as CoordinatorLayout

        // `Objects.equals` also copes with a null previous value; insets equal to the last ones
        // change nothing and trigger no layout pass.
        if (!Objects.equals(layout.mLastInsets, result)) {
            layout.mLastInsets = result
            val drawBackground = result.topInset() > 0
            layout.mDrawStatusBarBackground = drawBackground

            // The layout skips drawing only when it has neither a status-bar background nor a view
            // background to paint.
            layout.setWillNotDraw(!drawBackground && layout.background == null)
            // Insets that arrive already consumed are still stored and still cause a layout
            // request, but no child is offered them.
            if (!result.impl.isConsumed()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    val animatorMap = ViewSupport.animatorMap
                    if (child.fitsSystemWindows) {
                        // Each child's params must be `ChildLayoutParams`, or the cast throws.
                        val behavior = (child.layoutParams as ChildLayoutParams).behavior
                        if (behavior != null) {
                            result = behavior.onApplyWindowInsets(
                                layout, child,
                                result
                            )
                            // Children are visited in index order, so with children A, B and C, if
                            // A's behaviour consumes the insets then B and C never see them.
                            if (result.impl.isConsumed()) {
                                break
                            }
                        }
                    }
                }
            }
            layout.requestLayout()
        }
        return result
    }

    /**
     * Accepts only format 15, prefixes the contents with a zero and hands them to the wrapped
     * `EanWriter`, so `012345678905` is written as `0012345678905`.
     */
    override fun encode(
        s: String?,
        barcodeFormat: Int,
        hints: EnumMap<*, *>?
    ): BitGrid? {
        // Any other format fails with `IllegalArgumentException`, and the message names the
        // rejected format.
        require(barcodeFormat == 15) { "Can only encode UPC-A, but got " + StringFormat.barcodeFormatName(barcodeFormat) }
        // UPC-A is written as EAN-13 with a leading zero
        val fullContents = "0" + s
        return (target as EanWriter).encode(
            fullContents, 8, hints
        )
    }

    /**
     * Returns the full URL of the connection as a string.
     */
    override fun getRequestUrl(): String {
        return (target as HttpURLConnection).url.toExternalForm()
    }

    /**
     * Always null, whatever the target is.
     */
    override fun getMessagePayload(): InputStream? = null

    /**
     * The index is ignored, so every position returns the same target item.
     */
    override fun get(index: Int): ListItem {
        return target as ListItem
    }

    /**
     * Returns the connection itself and throws if the target is not one.
     */
    override fun unwrap(): Any = target as HttpURLConnection

    override fun getMethod(): String {
        return (target as HttpURLConnection).requestMethod
    }

    /**
     * `setRequestProperty` replaces any earlier Authorization value instead of adding a second
     * one.
     */
    override fun setAuthorization(property: String) {
        (target as HttpURLConnection).setRequestProperty("Authorization", property)
    }

    override fun getAuthorization(): String? {
        return (target as HttpURLConnection).getRequestProperty("Authorization")
    }

    /**
     * Resolves the event's mode to an ordinal: ordinal 0 adds the id to the repository's store and
     * ordinal 1 removes it. The resulting request is turned into a flow that is moved to the
     * background dispatcher. Any failure other than cancellation becomes a failure source, and
     * both outcomes are wrapped in the same `KeywordMapper`.
     */
    fun performRequest(event: Any): SuspendingSource {
        val requestEvent = event as RequestEvent
        val holder = target as RepositoryHolder
        val params = requestEvent.params
        val repository = holder.repository as CommentRepository
        val source: SuspendingSource = run {
            // A failure while resolving the mode leaves the `run` block early with a failure
            // source, which is still wrapped at the end.
            val ordinal = try {
                g_2.W(params.getMode()).ordinal
            } catch (e: CancellationException) {
                // Cancellation is rethrown rather than turned into a failure, so it reaches the
                // caller's coroutine.
                throw e
            } catch (e: Throwable) {
                return@run SourceWrapper(Failure(ErrorEmitter(e, 2)), 2)
            }
            val store = repository.store
            try {
                // Any ordinal other than 0 or 1 throws here and is caught below, where it becomes
                // a failure source.
                val request = when (ordinal) {
                    0 -> store.add(params.getId())
                    1 -> store.remove(params.getId())
                    else -> throw NoWhenBranchMatchedException()
                }
                FlowOps.onDispatcher(
                    FlowOps.fromBlock(StoreRequestBlock(request, repository, params, 1)),
                    DispatcherProvider.background
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                SourceWrapper(Failure(ErrorEmitter(e, 2)), 2)
            }
        }
        // Success and failure both leave through this wrapper, so callers always get the same
        // source type.
        return KeywordMapper(source, 26)
    }

    /**
     * Find cached result from coil library
     */
    fun findCachedResult(
        request: LoadRequest,
        cacheKey: MemoryCache.Key,
        size: TransformationSize,
        scale: ScaleMode
    ): MemoryCacheEntry? {
        // When the request cannot read from the memory cache, neither cache is touched.
        if (!request.memoryCachePolicy.readEnabled) return null

        // A null cache store means no lookup happens and the method returns null.
        val store = (target as LoaderCore).memoryCacheLazy.value as MemoryCacheStore?
        var cached: MemoryCacheEntry? = null
        if (store != null) {
            // The strong cache is tried first; the weak cache is checked only on a miss.
            cached = store.strongCache.get(cacheKey)
            if (cached == null) {
                val weakCache = store.weakCache
                // The weak cache object is the lock for both its entry lists and its cleanup
                // counter.
                synchronized(weakCache) {
                    val values = (weakCache.entries as LinkedHashMap<*, *>)[cacheKey] as ArrayList<*>?
                    if (values != null) {
                        val count = values.size
                        // The first value whose bitmap has not yet been collected wins; values
                        // with cleared references are skipped.
                        for (i in 0 until count) {
                            val value = values[i] as MemoryCacheValue
                            val bitmap = value.bitmapRef.get() as Bitmap?
                            val entry = if (bitmap != null) MemoryCacheEntry(bitmap, value.extras) else null
                            if (entry != null) {
                                cached = entry
                                break
                            }
                        }
                        // Cleared references are pruned once enough lookups have been counted
                        if (weakCache.operationsSinceCleanUp++ >= 10) {
                            weakCache.cleanUp()
                        }
                    }
                }
            }
        }

        // A miss in both caches ends the lookup with null.
        val found = cached ?: return null
        val cachedBitmap = found.bitmap
        val config = cachedBitmap.config
        // A bitmap with no config is checked as `ARGB_8888`; a config the request rejects makes
        // the entry unusable.
        val isValid = if (BitmapConfigs.isConfigValid(request, config ?: Bitmap.Config.ARGB_8888)) {
            val isSampled = found.extras["coil#is_sampled"] as? Boolean ?: false
            // A request for the original size accepts only a bitmap that was not sampled down.
            if (size == TransformationSize.ORIGINAL) {
                !isSampled
            } else {
                // When the key records a transformation size (set by `createMemoryCacheKey`), the
                // cached entry is valid only for exactly that size string.
                val transformationSize = cacheKey.extras["coil#transformation_size"]
                if (transformationSize != null) {
                    transformationSize == size.toString()
                } else {
                    val width = cachedBitmap.width
                    val height = cachedBitmap.height
                    val widthDimension = size.width
                    // A dimension that is not fixed is treated as `Int.MAX_VALUE`, meaning that
                    // side is unbounded.
                    val widthPx = if (widthDimension is FixedSize) widthDimension.px else Int.MAX_VALUE
                    val heightDimension = size.height
                    val heightPx = if (heightDimension is FixedSize) heightDimension.px else Int.MAX_VALUE
                    val multiplier = ScaleMath.computeScaleFactor(width, height, widthPx, heightPx, scale)
                    val allowInexact = ImageRequestOptions.allowInexactSize(request)
                    // A cached bitmap within one pixel of the requested size is reused as is
                    val sizeMatches = if (allowInexact) {
                        val downsample = if (multiplier > 1.0) 1.0 else multiplier
                        Math.abs(widthPx - width * downsample) <= 1.0 || Math.abs(heightPx - downsample * height) <= 1.0
                    } else {
                        (widthPx == Int.MIN_VALUE || widthPx == Int.MAX_VALUE || Math.abs(widthPx - width) <= 1) &&
                            (heightPx == Int.MIN_VALUE || heightPx == Int.MAX_VALUE || Math.abs(heightPx - height) <= 1)
                    }
                    if (sizeMatches) {
                        true
                    } else {
                        // A size mismatch is still accepted only when scaling is allowed or not
                        // needed, and never for a sampled bitmap that would need upscaling. For
                        // example, a multiplier of 2.0 on a sampled bitmap is rejected, while 0.5
                        // on an unsampled bitmap in inexact mode is accepted.
                        !(multiplier != 1.0 && !allowInexact || multiplier > 1.0 && isSampled)
                    }
                }
            }
        } else false

        return if (isValid) found else null
    }

    /**
     * Builds the key from the first matching keyer, adds the memory-cache keys of the request
     * parameters, and, when transformations exist, adds their cache keys and the target size.
     * Returns null when no keyer produces a base key, which leaves the request without a
     * memory-cache key.
     */
    fun createMemoryCacheKey(
        request: LoadRequest,
        data: Any,
        options: RequestMetadata,
        events: LoadEvents?
    ): MemoryCache.Key? {
        val keyers = (target as LoaderCore).components.keyers
        val count = keyers.size
        var index = 0
        var baseKey: String? = null
        while (index < count) {
            val entry = keyers[index] as KeyerEntry
            val keyer = entry.first as KeyProvider
            // `isAssignableFrom` lets a keyer registered for a supertype also key subclasses of
            // it.
            if ((entry.second as Class<*>).isAssignableFrom(data.javaClass)) {
                baseKey = keyer.key(data, options)
                // A keyer that returns null does not end the search; the next matching keyer is
                // tried.
                if (baseKey != null) {
                    break
                }
            }
            index++
        }
        if (baseKey == null) return null

        val parameters = request.parameters.entries
        val emptyExtras = DefaultMap.EMPTY
        val extras: Map<String, String> = if (parameters.isEmpty()) {
            emptyExtras
        } else {
            val collected = LinkedHashMap<String, String>()
            // Parameters without a memory-cache key are left out, so they do not split cache
            // entries.
            for ((name, parameter) in parameters) {
                val memoryCacheKey = parameter.memoryCacheKey
                if (memoryCacheKey != null) {
                    collected[name] = memoryCacheKey
                }
            }
            collected
        }
        val transformations = request.transformations
        // Plain requests get a key that holds only the base string and empty extras.
        if (transformations.isEmpty() && extras.isEmpty()) {
            return MemoryCache.Key(baseKey, emptyExtras)
        }
        val keyExtras = MapUtils.toMutableMap(extras)
        if (transformations.isNotEmpty()) {
            for (i in transformations.indices) {
                // Each transformation's cache key is stored under a name built from its index.
                keyExtras[StringFormat.appendIndex(i, "coil#transformation_")] = transformations[i].cacheKey()
            }
            // The size is recorded only when transformations exist; `findCachedResult` then
            // requires an exact match on it.
            keyExtras["coil#transformation_size"] = options.size.toString()
        }
        return MemoryCache.Key(baseKey, keyExtras)
    }

    /**
     * Builds a request for the view from the `RequestFactory` target, combines both callbacks into
     * one listener and enqueues it on the loader for the request's context.
     */
    fun loadIntoImageView(
        view: ImageView,
        source: ImageSource?,
        onSuccess: Callback?,
        onLoad: Callback?
    ) {
        val context = view.context
        val builder = (target as RequestFactory).create(context, source)
        builder.target(view)
        builder.listener = DelegatingHandler(27, onLoad, onSuccess)
        val request = builder.build()
        ImageLoaders.get(request.context).enqueue(request)
    }

    fun setImageOrLoad(
        imageView: ImageView,
        source: ImageSource?,
        onImageSuccessLoaded: Callback,
        onRender: Callback?
    ) {
        // This runs before every branch, including the null one, so each call first disposes the
        // view's current request state.
        ImageUtils.requestManager(imageView).dispose()
        when (source) {
            // A null source clears the image.
            null -> imageView.setImageDrawable(null)
            is ResourceImage -> {
                // Resources that carry a transformation must go through the loader; plain
                // resources are set directly.
                if (source.transformation != null) {
                    loadIntoImageView(imageView, source, onImageSuccessLoaded, onRender)
                } else {
                    val context = imageView.context
                    val drawable = ResourceCompat.getDrawable(context, source.resId)
                    val modifiedDrawable = drawable?.apply {
                        // `mutate` comes before the tint so that other users of the same resource
                        // drawable are not tinted as well.
                        source.tint?.let { mutate().setTint(ViewStyling.resolveColorInt(it, context)) }
                    }

                    imageView.setImageDrawable(modifiedDrawable)
                }
            }

            else -> loadIntoImageView(imageView, source, onImageSuccessLoaded, onRender)
        }
    }

    /**
     * Both sources null clears both sides. Otherwise only the non-null sides are applied, so a
     * start source with a null end leaves the end drawable as it is.
     */
    fun setTextDrawables(
        textView: TextView,
        start: ImageSource?,
        end: ImageSource?
    ) {
        if (start == null && end == null) {
            ViewStyling.applyRelativeDrawables(textView, null, null)
            return
        }
        if (start != null) {
            applyCompoundDrawable(textView, start, ImageAlign.START)
        }
        if (end != null) {
            applyCompoundDrawable(textView, end, ImageAlign.END)
        }
    }

    companion object {

        // Image related wrapper -- start

        @JvmStatic
        fun createMemoryCacheResult(
            key: DiskCacheResult?,
            request: LoadRequest,
            cacheKey: MemoryCache.Key,
            value: MemoryCacheEntry
        ): LoadResult {
            // Wraps the cached bitmap using the request context's resources. A missing disk-cache
            // key gives null and a missing sampled flag gives false; the placeholder flag is true
            // only when a disk result exists and reports it.
            val drawable = BitmapDrawable(request.context.resources, value.bitmap)
            val extras = value.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            val validConfigs = ImageUtils.validConfigs
            return LoadResult(
                drawable,
                request,
                LoadSource.MEMORY_CACHE,
                cacheKey,
                diskCacheKey,
                isSampled,
                key?.isPlaceholderCached == true
            )
        }

        /**
         * Resource images set a tint list on the whole text view, not only on this side. Unsized
         * resources are set at once, sized ones and URLs go through the loader, Lottie sources are
         * ignored and any other type throws.
         */
        @JvmStatic
        fun applyCompoundDrawable(
            view: TextView,
            source: ImageSource,
            place: ImageAlign
        ) {
            when (source) {
                is ResourceImage -> {
                    source.tint?.let { tint ->
                        view.setCompoundDrawableTintList(
                            ViewStyling.resolveColorStateList(
                                tint,
                                view.context
                            )
                        )
                    }

                    // A resource without a size is loaded synchronously.
                    when (source.size) {
                        null -> {
                            val drawable = ResourceCompat.getDrawable(view.context, source.resId)
                            // Relative indices 0 and 2 are start and end, so the side not being
                            // set keeps its current drawable.
                            val current = view.compoundDrawablesRelative
                            ViewStyling.applyRelativeDrawables(
                                view,
                                if (place == ImageAlign.START) drawable else current[0],
                                if (place == ImageAlign.END) drawable else current[2]
                            )
                        }

                        else -> loadCompoundDrawable(view, source, place)
                    }
                }

                is ImageUrl -> {
                    loadCompoundDrawable(view, source, place)
                }

                is LottieAnimation -> {
                    // No compound drawable is shown for this source
                }

                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * Helper function for setCompoundDrawable via Coil
         * @param view The TextView
         * @param source The image source to be loaded
         * @param place The place of Drawable to load image as
         */
        @JvmStatic
        fun loadCompoundDrawable(
            view: TextView,
            source: ImageSource,
            place: ImageAlign
        ) {
            // Any source other than a resource or a URL throws `UnsupportedOperationException`.
            val context = view.context
            val request = ImageRequestBuilder(context).also {
                it.data = when (source) {
                    is ResourceImage -> source.resId
                    is ImageUrl -> source.url
                    else -> throw UnsupportedOperationException()
                }

                // The source must implement `NullableIdProvider` or the cast throws; its value is
                // used as a dimension resource id.
                val size = (source as NullableIdProvider).getValue()
                if (size != null) {
                    // Both sides use the same dimension, so one that resolves to 24 px requests a
                    // 24×24 image.
                    val dimension = context.resources.getDimensionPixelSize(size.toInt())
                    it.size(dimension, dimension)
                }
                it.target = TaggedHolder(view, place)
                it.resetResolvedValues()
            }.build()

            ImageLoaders.get(request.context)
                .enqueue(request)
        }

        // Bits 2 and 4 of the mask clear the start and end sources
        @JvmStatic
        fun setTextDrawablesWithDefaults(
            target: RequestTarget,
            view: TextView,
            start: ImageSource?,
            end: ImageSource?,
            mask: Int
        ) {
            // Other bits are ignored. Clearing a source through the mask does not remove a
            // drawable already shown unless both sources end up null; a mask of 6 clears both.
            target.setTextDrawables(
                view,
                if ((mask and 2) != 0) null else start,
                if ((mask and 4) != 0) null else end
            )
        }

        // Bit 4 of the mask selects the default success callback
        @JvmStatic
        fun setImageWithDefaults(
            target: RequestTarget,
            view: ImageView,
            source: ImageSource?,
            onSuccessFinish: ActionDispatcher?,
            mask: Int
        ) {
            // When bit 4 is clear, `onSuccessFinish` must be non-null or `!!` throws; the render
            // callback is always `ResultHolder(11)`.
            target.setImageOrLoad(
                view,
                source,
                if ((mask and 4) != 0) ResultHolder(10) else onSuccessFinish!!,
                ResultHolder(11)
            )
        }

        // Image related wrapper -- end
    }
}
