/*
 * Builds one of two repositories from three providers. Index 0 gives a
 * GalleryImageUploadRepository from an upload remote store, a gallery item list store and a
 * ThreadLocalStore. Index 1 gives a UserRepository from authenticated-user preferences, a
 * UserLocalStore and a TierLevelLocalStore. The index is set only by which constructor the
 * caller's argument order selects. get() casts each provider's result to the type its branch
 * needs.
 */
package app.di3

import user.UserRepository
import app.gallery.GalleryImageFileUploadRemoteStore
import app.gallery.GalleryImageUploadRepository
import app.gallery.items.GalleryItemListLocalStore
import app.localstore.ThreadLocalStore
import app.localstore.TierLevelLocalStore
import app.localstore.UserLocalStore
import app.preferences.AuthenticatedUserPreferencesLocalStore
import ri.c_2
import ri.e_2
import si.a_2

class TwoWayProvider : c_2 {
    val switchIndex: Int
    /**
     * Despite its name, this slot yields a GalleryImageFileUploadRemoteStore at index 0 and an
     * AuthenticatedUserPreferencesLocalStore at index 1.
     */
    val coroutineDispatcherProviderProvider: a_2
    val criteriaAggregateProvider: e_2
    val criteriaDaosProvider: a_2

    constructor(coroutineDispatcherProviderProvider: a_2, criteriaAggregateProvider: e_2, criteriaDaosProvider: a_2) {
        this.switchIndex = 0
        this.coroutineDispatcherProviderProvider = coroutineDispatcherProviderProvider
        this.criteriaAggregateProvider = criteriaAggregateProvider
        this.criteriaDaosProvider = criteriaDaosProvider
    }

    /**
     * This constructor has the same parameters as the first one with the last two swapped. An e_2
     * in third position selects index 1; an e_2 in second position selects index 0.
     */
    constructor(coroutineDispatcherProviderProvider: a_2, criteriaDaosProvider: a_2, criteriaAggregateProvider: e_2) {
        this.switchIndex = 1
        this.coroutineDispatcherProviderProvider = coroutineDispatcherProviderProvider
        this.criteriaDaosProvider = criteriaDaosProvider
        this.criteriaAggregateProvider = criteriaAggregateProvider
    }

    override fun get(): Any = when (switchIndex) {
        0 -> {
            val galleryImageFileUploadRemoteStore = coroutineDispatcherProviderProvider.get() as GalleryImageFileUploadRemoteStore
            val galleryItemListLocalStore = criteriaAggregateProvider.get() as GalleryItemListLocalStore
            // The ThreadLocalStore cast here is the type LargeGraphProvider builds. It is passed
            // last, after the two gallery stores.
            val threadLocalStore = criteriaDaosProvider.get() as ThreadLocalStore
            GalleryImageUploadRepository(galleryImageFileUploadRemoteStore, galleryItemListLocalStore, threadLocalStore)
        }
        else -> {
            val authenticatedUserPreferencesLocalStore = coroutineDispatcherProviderProvider.get() as AuthenticatedUserPreferencesLocalStore
            val userLocalStore = criteriaDaosProvider.get() as UserLocalStore
            val tierLevelLocalStore = criteriaAggregateProvider.get() as TierLevelLocalStore
            UserRepository(authenticatedUserPreferencesLocalStore, userLocalStore, tierLevelLocalStore)
        }
    }
}
