/*
 * Builds one of twelve data-layer objects, chosen by switchIndex. Indices 0, 1, 2, 9, 10 and the
 * else case make local stores over a DAO, mapper or data source. Indices 3, 5, 6 and 7 pair a
 * service from a RetrofitServiceFactory with Moshi in a remote store, and 4 and 8 build
 * repositories from two fetched parts. Only two provider slots are kept, and each branch casts
 * them to the provider kind it expects, so the index and the objects passed in must agree. Some
 * outputs match other branches' inputs: the PostDeviceRemoteStore built at index 5 is the type
 * index 4 casts its second provider's result to.
 */
package app.di3

import app.consent.ui.UiComponentFactory
import app.coroutines.CoroutineDispatcherProvider
import app.database2.AndroidTemplateNotificationDao
import app.database2.DeletionDao
import app.database2.GroupDao
import app.datastore.AnonymousUserPreferencesDataSource
import app.datastore.AuthenticatedUserPreferencesDataSource
import app.datastore.PrivacyChoicesDataSource
import app.device.registration.DeviceRepository
import app.device.local.DeviceLocalStore
import app.di2.ServiceProvider
import app.di2.DaoProvider
import app.di2.DatabaseDaoFactory
import app.di2.DatabaseProvider
import app.di2.DependencyFactory
import app.di2.RetrofitServiceFactory
import app.di2.StoreProvider
import app.comments.KeywordSearchRepository
import app.keywordsearch.local.KeywordSearchLocalStore
import app.keywordsearch.source.KeywordSearchSource
import app.localstore.AndroidTemplateNotificationLocalStore
import app.localstore.DeletionLocalStore
import app.localstore.GroupLocalStore
import app.mapping.DeletionMapper
import app.module.AppModule
import app.preferences.AnonymousUserPreferencesLocalStore
import app.preferences.AuthenticatedUserPreferencesLocalStore
import app.preferences.PrivacyChoicesLocalStore
import app.api.ConfigApi
import app.remote.ConfigRemoteStore
import app.api.GroupApi
import app.remote.GroupRemoteStore
import app.api.DraraLixApi
import app.draralix.DraraLixRemoteStore
import app.remote.PostDeviceApi
import app.remote.PostDeviceRemoteStore
import com.squareup.moshi.Moshi
import ri.c_2
import ri.e_2
import si.a_2

class SwitchProvider : c_2 {
    val switchIndex: Int
    val firstProvider: a_2
    /**
     * This slot is declared as e_2, so either a c_2 from the first constructor or a provider of
     * another kind can sit here. Every branch except 4 casts it to a specific kind before calling
     * get().
     */
    val secondProvider: e_2

    /**
     * The first two constructors differ only in whether the second slot is given as a c_2 or an
     * e_2. Both take the index from the caller with no range check; get() sends any unknown value
     * to the else branch.
     */
    constructor(secondProvider: c_2, firstProvider: a_2, switchIndex: Int) {
        this.switchIndex = switchIndex
        this.secondProvider = secondProvider
        this.firstProvider = firstProvider
    }

    constructor(firstProvider: a_2, secondProvider: e_2, switchIndex: Int) {
        this.switchIndex = switchIndex
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
    }

    /**
     * This constructor fixes index 2, the only branch that casts both slots to DaoProvider,
     * matching its two DaoProvider parameters. That branch builds a DeletionLocalStore.
     */
    constructor(module: AppModule, firstProvider: DaoProvider, secondProvider: DaoProvider) {
        this.switchIndex = 2
        this.firstProvider = firstProvider
        this.secondProvider = secondProvider
    }

    /**
     * This constructor fixes index 3, so the RetrofitServiceFactory in the second slot supplies
     * the ConfigApi and the first slot supplies Moshi for a ConfigRemoteStore.
     */
    constructor(module: AppModule, secondProvider: RetrofitServiceFactory, firstProvider: a_2) {
        this.switchIndex = 3
        this.secondProvider = secondProvider
        this.firstProvider = firstProvider
    }

    /**
     * Each call builds a fresh object. If a cast does not match the provider actually stored,
     * get() throws ClassCastException and nothing is built.
     */
    override fun get(): Any = when (switchIndex) {
        0 -> {
            val dispatcherProvider = firstProvider.get() as CoroutineDispatcherProvider
            val notificationDao = (secondProvider as DaoProvider).get() as AndroidTemplateNotificationDao
            AndroidTemplateNotificationLocalStore(dispatcherProvider, notificationDao)
        }
        1 -> {
            val dispatcherProvider = firstProvider.get() as CoroutineDispatcherProvider
            val dataSource = (secondProvider as DependencyFactory).get() as AnonymousUserPreferencesDataSource
            AnonymousUserPreferencesLocalStore(dispatcherProvider, dataSource)
        }
        2 -> {
            val deletionDao = (firstProvider as DaoProvider).get() as DeletionDao
            val deletionMapper = (secondProvider as DaoProvider).get() as DeletionMapper
            DeletionLocalStore(deletionDao, deletionMapper)
        }
        3 -> {
            val configApi = (secondProvider as RetrofitServiceFactory).get() as ConfigApi
            val moshi = firstProvider.get() as Moshi
            ConfigRemoteStore(configApi, moshi)
        }
        4 -> {
            // In this branch the first slot must be a StoreProvider, not the Moshi or dispatcher
            // source that most other branches read from it.
            val deviceLocalStore = (firstProvider as StoreProvider).get() as DeviceLocalStore
            val postDeviceRemoteStore = secondProvider.get() as PostDeviceRemoteStore
            // The remote store goes first in the constructor even though it is fetched second.
            DeviceRepository(postDeviceRemoteStore, deviceLocalStore)
        }
        5 -> {
            val postDeviceApi = (secondProvider as RetrofitServiceFactory).get() as PostDeviceApi
            val moshi = firstProvider.get() as Moshi
            PostDeviceRemoteStore(postDeviceApi, moshi)
        }
        6 -> {
            val groupApi = (secondProvider as RetrofitServiceFactory).get() as GroupApi
            val moshi = firstProvider.get() as Moshi
            GroupRemoteStore(groupApi, moshi)
        }
        7 -> {
            val draraLixApi = (secondProvider as RetrofitServiceFactory).get() as DraraLixApi
            val moshi = firstProvider.get() as Moshi
            DraraLixRemoteStore(draraLixApi, moshi)
        }
        8 -> {
            // Here the RetrofitServiceFactory sits in the first slot, the reverse of branches 3,
            // 5, 6 and 7, where it is in the second.
            val keywordSearchSource = (firstProvider as RetrofitServiceFactory).get() as KeywordSearchSource
            val keywordSearchLocalStore = (secondProvider as ServiceProvider).get() as KeywordSearchLocalStore
            KeywordSearchRepository(keywordSearchSource, keywordSearchLocalStore)
        }
        9 -> {
            // Index 9 fetches in a different order from the other branches: the UiComponentFactory
            // first, then the data source, then the dispatcher. This matches the
            // PrivacyChoicesLocalStore argument order.
            val clock = UiComponentFactory()
            val dataSource = (secondProvider as DependencyFactory).get() as PrivacyChoicesDataSource
            val dispatcherProvider = firstProvider.get() as CoroutineDispatcherProvider
            PrivacyChoicesLocalStore(clock, dataSource, dispatcherProvider)
        }
        10 -> {
            val dispatcherProvider = firstProvider.get() as CoroutineDispatcherProvider
            val dataSource = (secondProvider as DatabaseProvider).get() as AuthenticatedUserPreferencesDataSource
            AuthenticatedUserPreferencesLocalStore(dispatcherProvider, dataSource)
        }
        else -> {
            val dispatcherProvider = firstProvider.get() as CoroutineDispatcherProvider
            val groupDao = (secondProvider as DatabaseDaoFactory).get() as GroupDao
            GroupLocalStore(dispatcherProvider, groupDao)
        }
    }
}
