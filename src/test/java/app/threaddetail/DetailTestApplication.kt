/*
 * Acts as the Android injector for the thread detail screens in tests, filling their fields by
 * hand from one Retrofit client. connect must run first: it sets up the test WorkManager, creates
 * the user store, saves a user with a server session when one is given, and builds moshi and
 * retrofit with an OAuthInterceptor that reads that store. Each injection then builds fresh
 * AuthService, comment and thread stores from those fields and sets whatever the target's type
 * needs. Injecting before connect would read lateinit fields that are not yet set.
 */
package app.threaddetail

import app.interceptor.OAuthInterceptor
import android.app.Application
import android.content.Context
import apiserver.ApiServer
import app.api.CommentApi
import app.api.ThreadApi
import app.api.UserApi2
import app.comments.AuthenticatedUserRepository
import app.comments.AuthenticatedUserStore
import app.core.CommentRemoteStoreImpl
import app.coroutines.CoroutineDispatcherProvider
import app.remote.AuthenticatedUserRemoteStore
import app.thread.ThreadStore
import app.threaddetail.callbacks.PostCommentFragment
import app.threaddetail.callbacks.ThreadUpdatesFragment
import androidx.lifecycle.ViewModel
import app.gesture.FullscreenImageListViewModel
import com.pelnono.presentation.image.FullscreenImageListActivity
import dagger.android.DispatchingAndroidInjector_Factory
import javax.inject.Provider
import viewmodel.InsetsHelper
import viewmodel.ViewModelFactory
import auth.AuthService
import auth.UserAccessToken
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import forum.comment.EditCommentUseCase
import forum.comment.PostCommentReplyUseCase
import forum.comment.PostCommentUseCase
import okhttp3.OkHttpClient
import pepper.models.AuthenticatedUser
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import analytics.AnalyticsDispatcher
import androidx.work.WorkManager
import app.main.ScopedViewModel
import app.main.ThreadDataViewModel
import app.mascot.MascotcardViewModel
import app.thread3.BaseThreadActivity
import app.usecase.MascotcardDataSource
import app.usecase.MascotcardRepository
import app.usecase.MascotcardUseCase
import app.work.WorkScheduler
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import com.pelnono.presentation.threaddetail.ThreadDetailViewModelCreator
import threaddetail.ThreadDetailFragment

/**
 * Stands for the app's component until it injects the thread detail's screens: gives them the use
 * cases of commenting, whose calls go to the stand-in server as the signed-in user.
 */
class DetailTestApplication : Application(), HasAndroidInjector {
    /**
     * Set by connect, and both the interceptor and the AuthService's repository read this same
     * store.
     */
    lateinit var userStore: AuthenticatedUserStore
    lateinit var moshi: Moshi
    lateinit var retrofit: Retrofit

    /**
     * Every target goes through inject, and types it doesn't check are left untouched.
     */
    override fun androidInjector() = AndroidInjector<Any> { inject(it) }

    private fun inject(target: Any) {
        // A new AuthService and new stores are built on each injection, so two targets never share
        // these instances.
        val auth = AuthService(
            AuthenticatedUserRepository(CoroutineDispatcherProvider(), AuthenticatedUserRemoteStore(retrofit.create(UserApi2::class.java), moshi), userStore),
        )
        val comments = CommentRemoteStoreImpl(retrofit.create(CommentApi::class.java))
        val threads = ThreadStore(retrofit.create(ThreadApi::class.java))
        // The checks are separate ifs rather than a when, so a target matching more than one type
        // receives each set of fields.
        if (target is ThreadUpdatesFragment) target.threadStore = threads
        if (target is FullscreenImageListActivity) {
            // This injector has no factories in either map.
            target.androidInjector = DispatchingAndroidInjector_Factory.newInstance(emptyMap(), emptyMap())
            // The view model factory builds FullscreenImageListViewModel from this injection's
            // thread store.
            target.viewModelFactory = InsetsHelper(ViewModelFactory(mapOf(FullscreenImageListViewModel::class.java to Provider<ViewModel> { FullscreenImageListViewModel(threads) })))
        }
        if (target is BaseThreadActivity) injectThreadScreen(target, auth, comments, threads)
        if (target is PostCommentFragment) {
            target.postCommentUseCase = PostCommentUseCase(auth, comments, threads)
            target.postCommentReplyUseCase = PostCommentReplyUseCase(auth, comments, threads)
            target.editCommentUseCase = EditCommentUseCase(auth, comments, threads)
        }
    }

    private fun injectThreadScreen(target: BaseThreadActivity, auth: AuthService, comments: CommentRemoteStoreImpl, threads: ThreadStore) {
        target.loaderFactory = PostCommentUseCase(auth, comments, threads)
        target.threadViewModel = PostCommentReplyUseCase(auth, comments, threads)
        target.repository = EditCommentUseCase(auth, comments, threads)
        // One dispatcher provider is shared by every view model this factory builds for the
        // screen.
        val dispatchers = CoroutineDispatcherProvider()
        val mascotcards = MascotcardUseCase(MascotcardRepository(MascotcardDataSource()))
        // InsetsHelper receives the plain provider map plus a separate map of creators, and
        // ThreadDetailViewModel comes through its creator with the client, moshi and auth.
        val factory = InsetsHelper(
            ViewModelFactory(
                mapOf(
                    ScopedViewModel::class.java to Provider<ViewModel> { ScopedViewModel(dispatchers) },
                    ThreadDataViewModel::class.java to Provider<ViewModel> { ThreadDataViewModel(dispatchers) },
                    MascotcardViewModel::class.java to Provider<ViewModel> { MascotcardViewModel(mascotcards) },
                ),
            ),
            mapOf(ThreadDetailViewModel::class.java to ThreadDetailViewModelCreator(dispatchers, retrofit, moshi, auth, AnalyticsDispatcher())),
        )
        target.viewModelFactory = factory
        // getInstance works here because connect has already initialized the test WorkManager for
        // this application.
        target.workScheduler = WorkScheduler(WorkManager.getInstance(this))
        // This fragment injector only sets a new AnalyticsDispatcher on the ThreadDetailFragment
        // it is given.
        val detail = AndroidInjector.Factory<ThreadDetailFragment> { fragment -> AndroidInjector { fragment.analyticsDispatcher = AnalyticsDispatcher() } }
        // The dispatching injector is keyed by ThreadDetailFragment alone.
        val fragments = DispatchingAndroidInjector_Factory.newInstance<Any>(mapOf(ThreadDetailFragment::class.java to Provider<AndroidInjector.Factory<*>> { detail }), emptyMap())
        // Each activity type takes the fragment injector in its own field, and DealThreadActivity
        // also gets the same factory in viewModelFactory2.
        when (target) {
            is DealThreadActivity -> {
                target.threadDetailHost = fragments
                target.viewModelFactory2 = factory
            }
            is DiscussionThreadActivity -> target.threadDetailHost = fragments
            is FeedbackThreadActivity -> target.threadComponent = fragments
        }
    }

    /** Points the stores at [server]; with [user], that user is signed in with a session of the server. */
    fun connect(server: ApiServer, user: apiserver.User? = null) {
        // This runs first because injectThreadScreen's WorkManager.getInstance depends on it.
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(this)
        userStore = AuthenticatedUserStore(getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE))
        if (user != null) {
            // The session is opened on the server's state, so the token and secret saved next are
            // ones this server knows.
            val session = server.state.openSession(user)
            userStore.save(AuthenticatedUser(user.id, user.username, user.email, null, null, false, true, true, true, false), UserAccessToken(session.token, session.secret))
        }
        val client = OkHttpClient.Builder().addInterceptor(OAuthInterceptor(userStore)).build()
        moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
        // server.start() supplies the base URL handed to Retrofit, so connect is also what starts
        // the server.
        retrofit = Retrofit.Builder().baseUrl(server.start()).client(client).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
    }
}
