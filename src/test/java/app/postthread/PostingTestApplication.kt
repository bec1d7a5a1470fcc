package app.postthread

import android.app.Application
import android.content.Context
import apiserver.ApiServer
import analytics.AnalyticsDispatcher
import androidx.lifecycle.ViewModel
import app.api.GalleryImageApi
import app.api.GroupApi
import app.drareren.DrareRenPage
import app.drareren.PostDiscussionFragment
import app.drareren.SubmissionFormFragment
import app.drareren.ThirdStepFragment
import app.pager.DrareRenPagerViewModelFactory
import app.submission.ThreadRatingViewModel
import app.userdata.DrareRenUserDataViewModelFactory
import com.pelnono.apps.android.presentation.submissionform.PostThreadActivity
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import forum.comment.SearchRepository
import javax.inject.Provider
import threads.ThreadSource
import viewmodel.InsetsHelper
import viewmodel.ViewModelFactory
import app.api.GalleryImageUploadRemoteStore2
import app.api.ThreadApi
import app.binding.FragmentArguments
import app.comments.AuthenticatedUserStore
import app.coroutines.CoroutineDispatcherProvider
import app.imagepicker.ImageSourceDialogFragment
import app.result.ContentFileSource
import app.result.FileSource
import app.thread.MessageRepository
import app.thread.PriorityMessageRepository
import app.thread.ThreadDescriptionRepository
import app.thread.ThreadViewModelA
import app.threaddetail.callbacks.PostThreadAdditionalInfoFragment
import app.threaddetail.callbacks.PostThreadUpdateFragment
import appinfo.AppInstanceInfoCache
import auth.UserAccessToken
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import okhttp3.OkHttpClient
import pepper.models.AuthenticatedUser
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Stands for the app's component until it injects the posting screens: gives them the stores and
 * repositories of posting, whose calls go to the stand-in server as the signed-in user.
 */
class PostingTestApplication : Application(), HasAndroidInjector {
    lateinit var userStore: AuthenticatedUserStore
    lateinit var moshi: Moshi
    lateinit var retrofit: Retrofit

    override fun androidInjector() = AndroidInjector<Any> { inject(it) }

    /** The injector the posting screens give their fragments: it injects them as the application does. */
    private fun dispatching(): DispatchingAndroidInjector<Any> {
        val classes = listOf(PostDiscussionFragment::class.java, SubmissionFormFragment::class.java, FragmentArguments::class.java) + DrareRenPage::class.java.let { listOf(it) } +
            listOf(app.drareren.DrareRenLinkFragment::class.java, app.drareren.SecondStepFragment::class.java, ThirdStepFragment::class.java,
                app.drareren.FourthStepFragment::class.java, app.drareren.FifthStepFragment::class.java, app.drareren.RichContentEditorFragment::class.java,
                ImageSourceDialogFragment::class.java)
        val factory = Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { instance -> AndroidInjector<Any> { inject(it) } } }
        return DispatchingAndroidInjector_Factory.newInstance(classes.associateWith { factory }, emptyMap<String, Provider<AndroidInjector.Factory<*>>>())
    }

    private fun inject(it: Any) {
        val threads = retrofit.create(ThreadApi::class.java)
        val repository = SearchRepository(threads, retrofit.create(GroupApi::class.java), moshi)
        val uploads = GalleryImageUploadRemoteStore2(
            retrofit.create(GalleryImageApi::class.java), moshi, contentResolver,
            ContentFileSource(contentResolver, FileSource(cacheDir.resolve("upload"), CoroutineDispatcherProvider()), CoroutineDispatcherProvider()),
        )
        val viewModels = InsetsHelper(ViewModelFactory(mapOf(ThreadRatingViewModel::class.java to Provider<ViewModel> { ThreadRatingViewModel() })))
        if (it is FragmentArguments) it.imageUploadStore = uploads
        if (it is DrareRenPage) {
            it.drareRenPagerViewModelFactory = DrareRenPagerViewModelFactory(repository)
            it.drareRenUserDataViewModelFactory = DrareRenUserDataViewModelFactory()
            it.repository = repository
        }
        when (it) {
            is app.submission2.InjectingActivity -> {
                it.androidInjector = dispatching()
                it.viewModelFactory = viewModels
                it.appInstanceInfoCache = AppInstanceInfoCache(userStore)
            }
            is PostThreadActivity -> {
                it.androidInjector = dispatching()
                it.factory = viewModels
            }
            is SubmissionFormFragment -> {
                it.androidInjector = dispatching()
                it.factory = viewModels
                it.drareRenPagerViewModelFactory = DrareRenPagerViewModelFactory(repository)
                it.drareRenUserDataViewModelFactory = DrareRenUserDataViewModelFactory()
            }
            is ThirdStepFragment -> it.imageUploadStore = uploads
            is PostDiscussionFragment -> {
                it.submissionFormViewModelFactory = SubmissionFormViewModelFactory(CoroutineDispatcherProvider(), ThreadSource(threads, moshi), repository, AnalyticsDispatcher())
                it.drareRenUserDataViewModelFactory = DrareRenUserDataViewModelFactory()
                it.repository = repository
            }
            is PostThreadUpdateFragment -> {
                it.userAccountProvider = AppInstanceInfoCache(userStore)
                it.threadViewModelA = ThreadViewModelA(threads, moshi)
                it.threadViewModelB = PriorityMessageRepository(threads, moshi)
            }
            is PostThreadAdditionalInfoFragment -> {
                it.activityRegistry = AppInstanceInfoCache(userStore)
                it.threadAuthGateway = ThreadDescriptionRepository(threads, moshi)
                it.messageRepository = MessageRepository(threads, moshi)
            }
            is ImageSourceDialogFragment -> it.pickerHost = AppInstanceInfoCache(userStore)
        }
    }

    /** Points the stores at [server]; with [user], that user is signed in with a session of the server. */
    fun connect(server: ApiServer, user: apiserver.User? = null) {
        userStore = AuthenticatedUserStore(getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE))
        if (user != null) {
            val session = server.state.openSession(user)
            userStore.save(AuthenticatedUser(user.id, user.username, user.email, null, null, false, true, true, true, false), UserAccessToken(session.token, session.secret))
        }
        // Stands for the request signing of the app's client: the server reads the session's token.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = userStore.accessToken()?.token ?: return@addInterceptor chain.proceed(chain.request())
            chain.proceed(chain.request().newBuilder().header("Authorization", "OAuth oauth_token=\"$token\"").build())
        }.build()
        moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
        retrofit = Retrofit.Builder().baseUrl(server.start()).client(client).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
    }
}
