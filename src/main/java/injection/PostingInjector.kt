/*
 * Sets the fields of the thread posting screens and their fragments by hand, using the component's
 * Retrofit, Moshi, signed-in user store and dispatcher providers. postingInjectors builds one
 * PostingInjector and returns its map, in which each class of classes maps to a factory whose
 * injector calls inject(). inject() first sets fields by the FragmentArguments and DrareRenPage
 * interfaces and then by concrete type, so one target can get fields from both steps. Hosting
 * screens get dispatchingInjector(), which is built from the same map, so the fragments they host
 * are also injected through inject().
 */
package injection

import analytics.AnalyticsDispatcher
import android.app.Application
import androidx.lifecycle.ViewModel
import app.api.GalleryImageApi
import app.api.GalleryImageUploadRemoteStore2
import app.api.GroupApi
import app.api.ThreadApi
import app.binding.FragmentArguments
import app.comments.AuthenticatedUserStore
import app.coroutines.CoroutineDispatcherProvider
import app.drareren.DrareRenLinkFragment
import app.drareren.DrareRenPage
import app.drareren.FifthStepFragment
import app.drareren.FourthStepFragment
import app.drareren.PostDiscussionFragment
import app.drareren.RichContentEditorFragment
import app.drareren.SecondStepFragment
import app.drareren.SubmissionFormFragment
import app.drareren.ThirdStepFragment
import app.imagepicker.ImageSourceDialogFragment
import app.pager.DrareRenPagerViewModelFactory
import app.postthread.SubmissionFormViewModelFactory
import app.result.ContentFileSource
import app.result.FileSource
import app.submission.ThreadRatingViewModel
import app.submission2.InjectingActivity
import app.thread.MessageRepository
import app.thread.PriorityMessageRepository
import app.thread.ThreadDescriptionRepository
import app.thread.ThreadViewModelA
import app.threaddetail.callbacks.PostThreadAdditionalInfoFragment
import app.threaddetail.callbacks.PostThreadUpdateFragment
import app.threaddetail.callbacks.ThreadRichContentFragment
import app.userdata.DrareRenUserDataViewModelFactory
import appinfo.AppInstanceInfoCache
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import com.pelnono.apps.android.presentation.submissionform.ShareDealActivity
import com.pelnono.apps.android.presentation.submissionform.ShareVoucherActivity
import com.pelnono.presentation.threadsubmission.ThreadSubmissionCheckActivity
import submission.ThreadSubmissionCheckViewModel
import com.squareup.moshi.Moshi
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import forum.comment.SearchRepository
import javax.inject.Provider
import retrofit2.Retrofit
import threads.ThreadSource
import viewmodel.InsetsHelper
import viewmodel.ViewModelFactory

/** The component's injectors of the posting screens, made from its instances. */
internal fun postingInjectors(component: AppComponent): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = PostingInjector(
    component.application, component.retrofit, component.moshi, component.authenticatedUserStore, component.coroutineDispatcherProvider,
).injectors()

/**
 * The members injection of the posting screens (the forms and their pages, the editors, the image
 * dialogs) from the component's instances: the API client, its JSON, the signed-in user's store.
 */
class PostingInjector(
    private val application: Application,
    private val retrofit: Provider<Retrofit>,
    private val moshi: Provider<Moshi>,
    private val userStore: Provider<AuthenticatedUserStore>,
    private val dispatchers: Provider<CoroutineDispatcherProvider>,
) {
    /** The classes injected here; dagger's injector is asked for them by their exact class. */
    val classes: List<Class<*>> = listOf(
        PostThreadActivity::class.java, ShareDealActivity::class.java, ShareVoucherActivity::class.java, ThreadSubmissionCheckActivity::class.java,
        SubmissionFormFragment::class.java, PostDiscussionFragment::class.java,
        DrareRenLinkFragment::class.java, SecondStepFragment::class.java, ThirdStepFragment::class.java,
        FourthStepFragment::class.java, FifthStepFragment::class.java,
        RichContentEditorFragment::class.java, ThreadRichContentFragment::class.java,
        PostThreadUpdateFragment::class.java, PostThreadAdditionalInfoFragment::class.java,
        ImageSourceDialogFragment::class.java,
    )

    /** The injectors of the posting screens, by class, as the component's injector joins them. */
    fun injectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> {
        // One provider serves every class. Each get() makes a new factory whose injector calls
        // inject and discards its Boolean result.
        val factory = Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { AndroidInjector<Any> { inject(it) } } }
        // Keys come from classes. A screen added there is routed to inject with no other change,
        // but inject must also handle it or it returns false.
        return classes.associateWith { factory }
    }

    /** The injector the posting screens give the fragments they host. */
    fun dispatchingInjector(): DispatchingAndroidInjector<Any> =
        DispatchingAndroidInjector_Factory.newInstance(injectors(), emptyMap<String, Provider<AndroidInjector.Factory<*>>>())

    /** Injects [target]; false when it is none of the posting screens. */
    fun inject(target: Any): Boolean {
        // These are built on every call, before any type check, even for targets that use none of
        // them or are rejected with false.
        val threads = retrofit.get().create(ThreadApi::class.java)
        val repository = SearchRepository(threads, retrofit.get().create(GroupApi::class.java), moshi.get())
        // One cache per call, shared by whichever user-related fields the matched branch sets.
        val user = AppInstanceInfoCache(userStore.get())
        // Maps only ThreadRatingViewModel. The InjectingActivity, PostThreadActivity and
        // SubmissionFormFragment branches all use this same wrapped instance.
        val viewModels = InsetsHelper(ViewModelFactory(mapOf(ThreadRatingViewModel::class.java to Provider<ViewModel> { ThreadRatingViewModel() })))
        // The two interface checks run before the when below and separately from it, so a target
        // of one of these types still goes on to its class branch.
        if (target is FragmentArguments) target.imageUploadStore = imageUploadStore()
        // DrareRenPage targets get the search repository built above, along with factories over
        // it.
        if (target is DrareRenPage) {
            target.drareRenPagerViewModelFactory = DrareRenPagerViewModelFactory(repository)
            target.drareRenUserDataViewModelFactory = DrareRenUserDataViewModelFactory()
            target.repository = repository
        }
        // The first matching branch wins. A target that is an InjectingActivity never reaches a
        // later branch, whatever else it is.
        when (target) {
            is InjectingActivity -> {
                // Each host gets a new dispatching injector, built from injectors(), for the
                // fragments it hosts.
                target.androidInjector = dispatchingInjector()
                target.viewModelFactory = viewModels
                target.appInstanceInfoCache = user
            }
            is ThreadSubmissionCheckActivity -> {
                target.androidInjector = dispatchingInjector()
                // The submission check's view model uses this call's search repository, and this
                // factory maps no other class.
                target.viewModelFactory = ViewModelFactory(mapOf(ThreadSubmissionCheckViewModel::class.java to Provider<ViewModel> { ThreadSubmissionCheckViewModel(repository) }))
            }
            is PostThreadActivity -> {
                target.androidInjector = dispatchingInjector()
                target.factory = viewModels
            }
            is SubmissionFormFragment -> {
                target.androidInjector = dispatchingInjector()
                target.factory = viewModels
                target.drareRenPagerViewModelFactory = DrareRenPagerViewModelFactory(repository)
                target.drareRenUserDataViewModelFactory = DrareRenUserDataViewModelFactory()
            }
            is ThirdStepFragment -> target.imageUploadStore = imageUploadStore()
            is PostDiscussionFragment -> {
                // ThreadSource uses the same thread API object and the same Moshi provider as the
                // search repository built above.
                target.submissionFormViewModelFactory =
                    SubmissionFormViewModelFactory(dispatchers.get(), ThreadSource(threads, moshi.get()), repository, AnalyticsDispatcher())
                target.drareRenUserDataViewModelFactory = DrareRenUserDataViewModelFactory()
                target.repository = repository
            }
            is PostThreadUpdateFragment -> {
                // user, the one AppInstanceInfoCache of this call, fills fields with different
                // names here and in the branches below.
                target.userAccountProvider = user
                target.threadViewModelA = ThreadViewModelA(threads, moshi.get())
                target.threadViewModelB = PriorityMessageRepository(threads, moshi.get())
            }
            is PostThreadAdditionalInfoFragment -> {
                target.activityRegistry = user
                target.threadAuthGateway = ThreadDescriptionRepository(threads, moshi.get())
                target.messageRepository = MessageRepository(threads, moshi.get())
            }
            is ImageSourceDialogFragment -> target.pickerHost = user
            is FragmentArguments, is DrareRenPage -> Unit
            else -> return false
        }
        // Every path that did not return false reaches this line, including targets handled only
        // by the interface checks above.
        return true
    }

    // Each call builds a new upload store. The file source works under the upload subfolder of the
    // application's cache directory, and dispatchers.get() is read twice: once for FileSource and
    // once for ContentFileSource.
    private fun imageUploadStore() = GalleryImageUploadRemoteStore2(
        retrofit.get().create(GalleryImageApi::class.java), moshi.get(), application.contentResolver,
        ContentFileSource(application.contentResolver, FileSource(application.cacheDir.resolve("upload"), dispatchers.get()), dispatchers.get()),
    )
}
