/*
 * Maps the thread and comment screens' classes to injectors that fill their fields. threads,
 * comments and auth are functions, so each call makes a new store or service over the component's
 * shared Retrofit and user repository. mascotcards is a single lazy use case captured by every
 * view model provider here. threadScreen sets the fields the thread activities share and returns a
 * dispatching injector for the fragments they host; each activity stores it in its own field.
 * Screens that host fragments get such an injector built per injection, holding only the entries
 * listed for them.
 */
package injection

import analytics.AnalyticsDispatcher
import androidx.lifecycle.ViewModel
import androidx.work.WorkManager
import adapter.UniqueIdProvider
import app.api.CommentApi
import app.api.ThreadApi
import app.core.CommentRemoteStoreImpl
import app.gesture.FullscreenImageListViewModel
import app.main.ScopedViewModel
import app.main.ThreadDataViewModel
import app.mascot.MascotcardViewModel
import app.thread.ThreadStore
import app.thread3.BaseThreadActivity
import app.threadusecase.ThreadUseCase
import app.tracking.TrackingRepository
import app.threaddetail.callbacks.CommentLikersFragment
import app.threaddetail.callbacks.PostCommentFragment
import app.threaddetail.callbacks.ThreadUpdatesFragment
import app.usecase.MascotcardDataSource
import app.usecase.MascotcardRepository
import app.usecase.MascotcardUseCase
import app.work.WorkScheduler
import auth.AuthService
import com.pelnono.apps.android.app.activity.DealThreadActivity
import com.pelnono.apps.android.app.activity.DiscussionThreadActivity
import com.pelnono.apps.android.app.activity.FeedbackThreadActivity
import com.pelnono.apps.android.app.activity.MainCommentDetailActivity
import com.pelnono.apps.android.app.fragment.MainCommentDetailFragment
import com.pelnono.presentation.threaddetail.CommentDetailViewModel
import comments.CommentActionUseCase
import comments.ReplyUseCase
import com.pelnono.presentation.image.FullscreenImageListActivity
import com.pelnono.presentation.threaddetail.ThreadDetailViewModel
import com.pelnono.presentation.threaddetail.ThreadDetailViewModelCreator
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import forum.comment.DeleteCommentUseCase
import forum.comment.EditCommentUseCase
import forum.comment.PostCommentReplyUseCase
import forum.comment.PostCommentUseCase
import javax.inject.Provider
import recommendations.RecommendationRepository
import repository.CommentRepository
import threaddetail.ThreadDetailFragment
import viewmodel.InsetsHelper
import user.UserRepository
import viewmodel.ViewModelCreator
import viewmodel.ViewModelFactory

/**
 * What the component gives the thread detail's screens: the thread screens (their view models, the
 * comment posting use cases, the injector of the thread detail they host), the comment editor, the
 * thread's updates and its images.
 */
internal fun detailInjectors(component: AppComponent): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> {
    // Created on the first MascotcardViewModel built from any of these maps and reused by all
    // later ones.
    val mascotcards by lazy { MascotcardUseCase(MascotcardRepository(MascotcardDataSource())) }
    // Each call creates a new ThreadApi proxy and ThreadStore, so the three use cases below do not
    // share one.
    fun threads() = ThreadStore(component.retrofit.get().create(ThreadApi::class.java))
    fun comments() = CommentRemoteStoreImpl(component.retrofit.get().create(CommentApi::class.java))
    fun auth() = AuthService(component.authenticatedUserRepository.get())

    // Must run before anything reads the screen's viewModelFactory, since this function is what
    // assigns it.
    fun threadScreen(screen: BaseThreadActivity): DispatchingAndroidInjector<Any> {
        // Read once per screen and captured by the view model providers below.
        val dispatchers = component.coroutineDispatcherProvider.get()
        screen.loaderFactory = PostCommentUseCase(auth(), comments(), threads())
        screen.threadViewModel = PostCommentReplyUseCase(auth(), comments(), threads())
        screen.repository = EditCommentUseCase(auth(), comments(), threads())
        // ThreadDetailViewModel is made by its creator with the shared Retrofit and Moshi; the
        // other three classes come from plain providers given only the dispatchers or the mascot
        // card use case.
        screen.viewModelFactory = InsetsHelper(
            ViewModelFactory(
                mapOf(
                    ScopedViewModel::class.java to Provider<ViewModel> { ScopedViewModel(dispatchers) },
                    ThreadDataViewModel::class.java to Provider<ViewModel> { ThreadDataViewModel(dispatchers) },
                    MascotcardViewModel::class.java to Provider<ViewModel> { MascotcardViewModel(mascotcards) },
                ),
            ),
            mapOf(
                ThreadDetailViewModel::class.java to ThreadDetailViewModelCreator(
                    dispatchers, component.retrofit.get(), component.moshi.get(), auth(), AnalyticsDispatcher(),
                ),
            ),
        )
        screen.workScheduler = WorkScheduler(WorkManager.getInstance(component.application))
        // A new injector per thread screen; smallScreenInjectors is called again each time, and
        // since plus lets later keys win, an entry there for ThreadDetailFragment would replace
        // the one here.
        return DispatchingAndroidInjector_Factory.newInstance(
            // The satisfaction survey the thread detail shows is among the small screens.
            mapOf(injector<ThreadDetailFragment> { it.analyticsDispatcher = AnalyticsDispatcher() }) + smallScreenInjectors(component),
            emptyMap<String, Provider<AndroidInjector.Factory<*>>>(),
        )
    }

    return mapOf(
        injector<DealThreadActivity> {
            it.threadDetailHost = threadScreen(it)
            // Copies the factory threadScreen has just set, so this line must stay after the one
            // above.
            it.viewModelFactory2 = it.viewModelFactory
        },
        injector<DiscussionThreadActivity> { it.threadDetailHost = threadScreen(it) },
        injector<FeedbackThreadActivity> { it.threadComponent = threadScreen(it) },
        injector<MainCommentDetailActivity> {
            val dispatchers = component.coroutineDispatcherProvider.get()
            it.postCommentUseCase = PostCommentUseCase(auth(), comments(), threads())
            it.postCommentReplyUseCase = PostCommentReplyUseCase(auth(), comments(), threads())
            it.editCommentUseCase = EditCommentUseCase(auth(), comments(), threads())
            // Unlike threadScreen's, this factory is not wrapped in InsetsHelper and cannot make a
            // ThreadDetailViewModel.
            it.viewModelFactory = ViewModelFactory(
                mapOf(
                    ScopedViewModel::class.java to Provider<ViewModel> { ScopedViewModel(dispatchers) },
                    ThreadDataViewModel::class.java to Provider<ViewModel> { ThreadDataViewModel(dispatchers) },
                    MascotcardViewModel::class.java to Provider<ViewModel> { MascotcardViewModel(mascotcards) },
                ),
            )
            // Only MainCommentDetailFragment has a factory in this injector; no other fragment
            // hosted here can be injected through it.
            it.androidInjector = DispatchingAndroidInjector_Factory.newInstance(
                mapOf(
                    injector<MainCommentDetailFragment> { fragment ->
                        fragment.viewModelFactory = InsetsHelper(
                            ViewModelFactory(emptyMap()),
                            mapOf(
                                CommentDetailViewModel::class.java to ViewModelCreator { handle ->
                                    val repository = CommentRepository(comments())
                                    // The one CommentRepository is shared by the action and reply
                                    // use cases and the view model, and is new for each view
                                    // model; comments() is called separately, so the view model's
                                    // store and the repository's store differ.
                                    CommentDetailViewModel(
                                        handle, AnalyticsDispatcher(), dispatchers, comments(), CommentActionUseCase(repository),
                                        ReplyUseCase(repository), repository, ThreadUseCase(), RecommendationRepository(),
                                        TrackingRepository(), DeleteCommentUseCase(auth(), comments(), threads()), UserRepository(),
                                        UniqueIdProvider(0), com.facebook.a_2(),
                                    )
                                },
                            ),
                        )
                    },
                ),
                emptyMap<String, Provider<AndroidInjector.Factory<*>>>(),
            )
        },
        injector<CommentLikersFragment> { it.commentStore = comments() },
        injector<PostCommentFragment> {
            // The same three use cases as the thread screens, each built over its own stores.
            it.postCommentUseCase = PostCommentUseCase(auth(), comments(), threads())
            it.postCommentReplyUseCase = PostCommentReplyUseCase(auth(), comments(), threads())
            it.editCommentUseCase = EditCommentUseCase(auth(), comments(), threads())
        },
        injector<ThreadUpdatesFragment> { it.threadStore = threads() },
        injector<FullscreenImageListActivity> {
            // Both maps are empty, so no fragment hosted here can be injected through this
            // injector.
            it.androidInjector = DispatchingAndroidInjector_Factory.newInstance(emptyMap(), emptyMap())
            it.viewModelFactory = InsetsHelper(
                ViewModelFactory(mapOf(FullscreenImageListViewModel::class.java to Provider<ViewModel> { FullscreenImageListViewModel(threads()) })),
            )
        },
    )
}

/** The injector of [T]'s instances: [inject] sets their fields. */
private inline fun <reified T : Any> injector(crossinline inject: (T) -> Unit): Pair<Class<*>, Provider<AndroidInjector.Factory<*>>> =
    T::class.java to Provider { AndroidInjector.Factory<T> { AndroidInjector { instance -> inject(instance) } } }
