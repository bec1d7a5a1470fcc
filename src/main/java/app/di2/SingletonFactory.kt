/*
 * Constructs one of twenty objects, chosen by the index fixed at construction, ranging from a
 * dispatcher provider and a coroutine scope to channel helpers, a configured Moshi instance, two
 * interceptors and several view models. No branch reads another provider, and the class keeps no
 * state besides the index. Nothing is cached here, so any single-instance behaviour must come from
 * whatever holds this factory.
 */
package app.di2

import async.ScopeBuilders
import browser.BrowserLauncher
import channel.ChannelBuilder
import channel.ChannelGroupHelper
import channel.ChannelRegistry
import channel.ChannelScheduler
import com.facebook.a_2
import com.facebook.e_2
import com.facebook.f_2
import com.pelnono.network.adapter.ApiErrorRepresentationJsonAdapterFactory
import com.pelnono.network.adapter.CriteriaApiRepresentationJsonAdapter
import com.pelnono.network.adapter.PostThreadRequestApiRepresentationJsonAdapterFactory
import com.pelnono.network.adapter.PostThreadValidationErrorJsonAdapter
import com.pelnono.network.adapter.RawJsonAdapter
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import app.coroutines.CoroutineDispatcherProvider
import defaults.DefaultsProvider
import javax.inject.Provider
import localstore.PreferenceLocalStore
import logging.LoggingInterceptor
import mssu.MssuApiMapper
import platforminfo.PlatformInfo
import privacyconfig.UserPrivacyChoiceConfigurationProvider
import app.welrezo.WelrezoHmacInterceptor
import relation.RelationSource
import relationdata.RelationMapper
import callbacks.IndexedCallback
import formatters.TextFormatter
import app.consent.ui.UiComponentFactory
import app.effect2.FeedbackViewModel
import app.effect2.PermissionsViewModel

/**
 * Provides dependency-free singletons, selected by [index].
 */
class SingletonFactory(@JvmField val index: Int) : Provider<Any> {
    /**
     * Index 19 and any value outside 0 to 18 fall through to BrowserLauncher.
     */
    override fun get(): Any {
        return when (this.index) {
            0 -> {
                a_2(16)
                MssuApiMapper()
            }
            1 -> DefaultsProvider()
            2 -> {
                val source = a_2(17)
                UserPrivacyChoiceConfigurationProvider(source)
            }
            3 -> CoroutineDispatcherProvider()
            4 -> {
                // Index 4 first asks ScopeBuilders for its default context and then passes that
                // context to scopeOf, so the two calls must run in this order.
                val context = ScopeBuilders.defaultContext()
                ScopeBuilders.scopeOf(context)
            }
            // ChannelScheduler here and the HMAC interceptor at index 10 each receive their own
            // new UiComponentFactory.
            5 -> ChannelScheduler(UiComponentFactory())
            6 -> {
                ChannelBuilder(e_2(29), a_2(29))
            }
            7 -> {
                val helper = e_2(29)
                ChannelGroupHelper(helper)
            }
            8 -> {
                f_2(29)
                ChannelRegistry()
            }
            9 -> {
                // Moshi tries added adapters and factories in the order they were added, before
                // its built-in adapters. So these six take priority in exactly this sequence, and
                // moving one changes which adapter handles a type that several could match.
                val apiErrorFactory = ApiErrorRepresentationJsonAdapterFactory()
                val postThreadRequestFactory = PostThreadRequestApiRepresentationJsonAdapterFactory()
                val voidAdapter = VoidJsonAdapter()
                val rawAdapter = RawJsonAdapter()
                val criteriaAnalyticsAdapterFactory = CriteriaApiRepresentationJsonAdapter()
                val postThreadErrorAdapterFactory = PostThreadValidationErrorJsonAdapter()
                Moshi.Builder().add(apiErrorFactory).add(postThreadRequestFactory).add(voidAdapter).add(rawAdapter).add(criteriaAnalyticsAdapterFactory).add(postThreadErrorAdapterFactory).build()
            }
            10 -> {
                val uiComponentFactory = UiComponentFactory()
                WelrezoHmacInterceptor(uiComponentFactory, f_2(28))
            }
            11 -> {
                IndexedCallback(22)
                LoggingInterceptor()
            }
            12 -> PreferenceLocalStore()
            13 -> FeedbackViewModel()
            14 -> {
                val relationMapper = RelationMapper()
                RelationSource(relationMapper)
            }
            15 -> PlatformInfo()
            16 -> FeedbackViewModel()
            17 -> PermissionsViewModel()
            18 -> TextFormatter()
            else -> BrowserLauncher()
        }
    }
}
