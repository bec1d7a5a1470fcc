/*
 * Builds either an API interface instance or a component wrapping the authenticated-user
 * repository, chosen by the index fixed at construction. The single provider is read differently
 * per branch. For indices 2 to 6 it must yield an AuthenticatedUserRepository. For every other
 * index it must yield a RetrofitHost, which is handed to HashUtil.createService together with the
 * interface class. So each factory instance works only when its provider matches its index.
 */
package app.di2

import auth.AuthService
import auth.UserAuthChecker
import app.api.ActivityApi
import app.api.AnalyticsEventApi
import app.api.ConfigApi
import app.api.DeviceApi
import app.api.GalleryImageApi
import app.api.GroupApi
import app.api.DraraLixApi
import app.api.SearchApi
import app.api.ServiceApi10
import app.api.ServiceApi16
import app.api.ServiceApi7
import app.api.SignUpApi
import app.api.UserApi
import app.api.UserApi2
import javax.inject.Provider
import inject.ProviderSource
import ocular.OcularApi
import app.userprofile.ImageRepository
import app.userprofile.ProfileGateway
import rest.RetrofitHost
import app.activity.ThreadStateHolder
import app.comments.AuthenticatedUserRepository
import util.HashUtil

/**
 * Provides Retrofit services and use cases built on the authenticated user repository, selected by [index].
 */
class RetrofitServiceFactory(
    @JvmField val retrofitProvider: ProviderSource,
    @JvmField val index: Int,
) : Provider<Any> {
    /**
     * Each call queries the provider again and builds its result anew, with nothing cached here. A
     * provider of the wrong kind for the index fails at the cast with a ClassCastException.
     */
    override fun get(): Any {
        return when (this.index) {
            // The service branches all pass the same two fixed string labels to
            // HashUtil.createService and differ only in the interface class, whose type the result
            // is then cast back to.
            0 -> HashUtil.createService(retrofitProvider.get() as RetrofitHost, "retrofit", OcularApi::class.java, "create(...)") as OcularApi
            1 -> return HashUtil.createService(retrofitProvider.get() as RetrofitHost, "retrofit", ConfigApi::class.java, "create(...)") as ConfigApi
            2 -> {
                // Indices 2 to 6 wrap the same repository in five different types: thread state
                // holder, image repository, profile gateway, auth checker and auth service.
                val authenticatedUserRepository = retrofitProvider.get() as AuthenticatedUserRepository
                ThreadStateHolder(authenticatedUserRepository)
            }
            3 -> {
                val authenticatedUserRepository = retrofitProvider.get() as AuthenticatedUserRepository
                return ImageRepository(authenticatedUserRepository)
            }
            4 -> {
                val authenticatedUserRepository = retrofitProvider.get() as AuthenticatedUserRepository
                return ProfileGateway(authenticatedUserRepository)
            }
            5 -> {
                val authenticatedUserRepository = retrofitProvider.get() as AuthenticatedUserRepository
                UserAuthChecker(authenticatedUserRepository)
            }
            6 -> {
                val authenticatedUserRepository = retrofitProvider.get() as AuthenticatedUserRepository
                return AuthService(authenticatedUserRepository)
            }
            // Indices 7 to 18 each map to one interface, and 19 or any other value, negatives
            // included, falls through to UserApi.
            7 -> HashUtil.createService(retrofitProvider.get() as RetrofitHost, "retrofit", ServiceApi7::class.java, "create(...)") as ServiceApi7
            8 -> HashUtil.createService(retrofitProvider.get() as RetrofitHost, "retrofit", ActivityApi::class.java, "create(...)") as ActivityApi
            9 -> return HashUtil.createService(retrofitProvider.get() as RetrofitHost, "retrofit", AnalyticsEventApi::class.java, "create(...)") as AnalyticsEventApi
            10 -> HashUtil.createService(retrofitProvider.get() as RetrofitHost, "retrofit", ServiceApi10::class.java, "create(...)") as ServiceApi10
            11 -> return HashUtil.createService(retrofitProvider.get() as RetrofitHost, "retrofit", DeviceApi::class.java, "create(...)") as DeviceApi
            12 -> HashUtil.createService(retrofitProvider.get() as RetrofitHost, "retrofit", GroupApi::class.java, "create(...)") as GroupApi
            13 -> return HashUtil.createService(retrofitProvider.get() as RetrofitHost, "retrofit", DraraLixApi::class.java, "create(...)") as DraraLixApi
            14 -> HashUtil.createService(retrofitProvider.get() as RetrofitHost, "retrofit", SignUpApi::class.java, "create(...)") as SignUpApi
            15 -> HashUtil.createService(retrofitProvider.get() as RetrofitHost, "retrofit", SearchApi::class.java, "create(...)") as SearchApi
            16 -> HashUtil.createService(retrofitProvider.get() as RetrofitHost, "retrofit", ServiceApi16::class.java, "create(...)") as ServiceApi16
            17 -> HashUtil.createService(retrofitProvider.get() as RetrofitHost, "retrofit", GalleryImageApi::class.java, "create(...)") as GalleryImageApi
            18 -> HashUtil.createService(retrofitProvider.get() as RetrofitHost, "retrofit", UserApi2::class.java, "create(...)") as UserApi2
            else -> HashUtil.createService(retrofitProvider.get() as RetrofitHost, "retrofit", UserApi::class.java, "create(...)") as UserApi
        }
    }
}
