/*
 * Builds one of two objects from eight injected providers: ThreadInteractor when made with the
 * first constructor, and AppInstanceInfoCache, imported here as UnreadCountsModule, when made with
 * the second. Each constructor fixes kind and stores its arguments in c_2- or a_2-typed fields.
 * get then casts each field back to the type that constructor accepted, so the casts hold as long
 * as kind and the constructor agree. The same field feeds a different dependency for each kind, so
 * the field names do not say what is supplied.
 */
package app.di2

import appinfo.AppInstanceInfoCache as UnreadCountsModule
import app.userprofile.ImageRepository
import app.userprofile.SetFlagUseCase
import app.userprofile.GetFlagUseCase
import app.activity.ThreadStateHolder
import app.effect2.ErrorHandlerFactory
import app.comments.KeywordSearchRepository
import forum.comment.SearchRepository
import cache.ConfigHolder
import cache.RepositoryHolder
import app.coroutines.CoroutineDispatcherProvider
import app.elvito.ContinuationHolder
import analytics.AnalyticsDispatcher
import app.di3.SwitchProvider
import app.di3.MultiSwitchProvider
import app.settings.SettingsRepository
import app.threaddetails.ThreadInteractor
import app.thread.ThreadRepository
import ri.c_2
import si.a_2
import kotlinx.coroutines.CoroutineScope

class CoroutineFactory : c_2 {
    
    /**
     * Set to 0 by the first constructor and to 1 by the second; get treats every value other than
     * 0 as the second case.
     */
    val kind: Int
    /**
     * Supplies a CoroutineDispatcherProvider for kind 0 but a CoroutineScope for kind 1.
     */
    val scopeProvider: a_2
    /**
     * Supplies an AnalyticsDispatcher for kind 0 but a CoroutineDispatcherProvider for kind 1.
     */
    val dispatcherProvider: a_2
    val providerOne: c_2
    val providerTwo: c_2
    val providerThree: c_2
    val providerFour: c_2
    val providerFive: c_2
    val providerSix: c_2
    
    constructor(
        scopeProvider: a_2,
        providerOne: RetrofitServiceFactory,
        providerTwo: MultiSwitchProvider,
        providerThree: SwitchProvider,
        providerFour: BProviderFactory,
        providerFive: BProviderFactory,
        dispatcherProvider: a_2,
        providerSix: DatabaseProvider
    ) {
        kind = 0
        this.scopeProvider = scopeProvider
        this.providerOne = providerOne
        this.providerTwo = providerTwo
        this.providerThree = providerThree
        this.providerFour = providerFour
        this.providerFive = providerFive
        this.dispatcherProvider = dispatcherProvider
        this.providerSix = providerSix
    }
    
    /**
     * Parameter order differs from the first constructor: both a_2 providers come first, then the
     * typed factories.
     */
    constructor(
        scopeProvider: a_2,
        dispatcherProvider: a_2,
        providerOne: RetrofitServiceFactory,
        providerTwo: RetrofitServiceFactory,
        providerThree: LProviderFactory,
        providerFour: UseCaseProviderFactory,
        providerFive: UseCaseProviderFactory,
        providerSix: ItemFactory
    ) {
        kind = 1
        this.scopeProvider = scopeProvider
        this.dispatcherProvider = dispatcherProvider
        this.providerOne = providerOne
        this.providerTwo = providerTwo
        this.providerThree = providerThree
        this.providerFour = providerFour
        this.providerFive = providerFive
        this.providerSix = providerSix
    }
    
    /**
     * Each call asks every provider again and builds a new object. For kind 1 the inputs are two
     * RetrofitServiceFactory instances, an LProviderFactory, two UseCaseProviderFactory instances
     * and an ItemFactory, plus the two a_2 providers.
     */
    override fun get(): Any? {
        return when (kind) {
            0 -> ThreadInteractor(
                scopeProvider.get() as CoroutineDispatcherProvider,
                (providerOne as RetrofitServiceFactory).get() as ThreadRepository,
                (providerTwo as MultiSwitchProvider).get() as SearchRepository,
                (providerThree as SwitchProvider).get() as KeywordSearchRepository,
                (providerFour as BProviderFactory).get() as GetFlagUseCase,
                (providerFive as BProviderFactory).get() as SetFlagUseCase,
                dispatcherProvider.get() as AnalyticsDispatcher,
                (providerSix as DatabaseProvider).get() as ErrorHandlerFactory
            )
            else -> UnreadCountsModule(
                scopeProvider.get() as CoroutineScope,
                dispatcherProvider.get() as CoroutineDispatcherProvider,
                (providerOne as RetrofitServiceFactory).get() as ImageRepository,
                (providerTwo as RetrofitServiceFactory).get() as ThreadStateHolder,
                (providerThree as LProviderFactory).get() as ConfigHolder,
                (providerFour as UseCaseProviderFactory).get() as RepositoryHolder,
                (providerFive as UseCaseProviderFactory).get() as SettingsRepository,
                (providerSix as ItemFactory).get() as ContinuationHolder
            )
        }
    }
}
