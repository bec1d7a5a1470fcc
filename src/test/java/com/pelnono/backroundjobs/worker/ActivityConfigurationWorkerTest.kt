package com.pelnono.backroundjobs.worker

import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import apiserver.ApiServer
import app.api.ActivityApi
import app.api.ActivityApiClient
import app.api.ApiCaller
import app.api.UserApi2
import app.comments.AuthenticatedUserRepository
import app.comments.AuthenticatedUserStore
import app.coroutines.CoroutineDispatcherProvider
import app.remote.AuthenticatedUserRemoteStore
import auth.IsUserAuthenticatedUseCaseImpl
import auth.UserAccessToken
import com.pelnono.apps.android.backgroundjob.worker.PostActivityConfigurationWorker
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pepper.models.AuthenticatedUser
import useractivity.PostUserActivityConfigurationUseCaseImpl

/** A notification kind switched in the settings reaches the server through PostActivityConfigurationWorker. */
@RunWith(RobolectricTestRunner::class)
class ActivityConfigurationWorkerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val server = ApiServer()
    private val alice = server.state.addUser("alice")
    private val userStore = AuthenticatedUserStore(context.getSharedPreferences("account", Context.MODE_PRIVATE))
    private lateinit var workManager: WorkManager

    @Before
    fun setUp() {
        val baseUrl = server.start()
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val token = userStore.accessToken()?.token
            chain.proceed(if (token == null) chain.request() else chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }.build()
        val moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
        val retrofit = retrofit2.Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create(moshi)).build()
        val users = AuthenticatedUserRepository(
            CoroutineDispatcherProvider(), AuthenticatedUserRemoteStore(retrofit.create(UserApi2::class.java), moshi), userStore
        )
        val activities = ActivityApiClient(ApiCaller(retrofit.create(ActivityApi::class.java)))
        val factory = object : WorkerFactory() {
            override fun createWorker(context: Context, className: String, parameters: WorkerParameters): ListenableWorker? =
                if (className == PostActivityConfigurationWorker::class.java.name) {
                    PostActivityConfigurationWorker(
                        context, IsUserAuthenticatedUseCaseImpl(users), PostUserActivityConfigurationUseCaseImpl(activities), parameters
                    )
                } else {
                    null
                }
        }
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context, Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(factory).build()
        )
        workManager = WorkManager.getInstance(context)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun signedInUsersConfigurationIsPosted() {
        signIn()
        val state = run(CONFIGURATION)

        assertEquals(WorkInfo.State.SUCCEEDED, state.state)
        val configuration = server.state.activityConfiguration(alice, 4)
        assertFalse(configuration.enabled)
        assertTrue(configuration.mobilePush)
        assertFalse(configuration.email)
    }

    @Test
    fun signedOutUserPostsNothingAndIncompleteInputIsRetried() {
        assertEquals(WorkInfo.State.SUCCEEDED, run(CONFIGURATION).state)
        assertTrue(server.state.activityConfiguration(alice, 4).enabled)

        signIn()
        val retried = run(CONFIGURATION - "com.tippingcanoe.pepperpl.extra:ocular_context_screen_name")
        assertEquals(WorkInfo.State.ENQUEUED, retried.state)
        assertEquals(1, retried.runAttemptCount)
    }

    private fun signIn() {
        val (token, secret) = server.login(alice)
        userStore.save(AuthenticatedUser(alice.id, "alice", null, null, null, false, true, true, true, false), UserAccessToken(token, secret))
    }

    /** Enqueues the work with [input] and gives its info once it has run. */
    private fun run(input: Map<String, Any>): WorkInfo {
        val request = OneTimeWorkRequest.Builder(PostActivityConfigurationWorker::class.java)
            .setInputData(workDataOf(*input.toList().toTypedArray())).build()
        workManager.enqueue(request)
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = workManager.getWorkInfoById(request.id).get()
            if (info.state.isFinished || (info.state == WorkInfo.State.ENQUEUED && info.runAttemptCount > 0)) return info
            Thread.sleep(10)
        }
        return workManager.getWorkInfoById(request.id).get()
    }

    private companion object {
        val CONFIGURATION = mapOf<String, Any>(
            "com.tippingcanoe.pepperpl.extra:names_and_values" to "mobile_push=true&email=false",
            "com.tippingcanoe.pepperpl.extra:activity_type_id" to 4L,
            "com.tippingcanoe.pepperpl.extra:enabled" to false,
            "com.tippingcanoe.pepperpl.extra:ocular_context_screen_name" to "settings",
        )
    }
}
