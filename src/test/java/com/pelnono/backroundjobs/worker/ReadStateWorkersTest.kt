package com.pelnono.backroundjobs.worker

import alerts.KeywordAlertReadMarker
import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import apiserver.ApiServer
import app.activity.MarkFeedAsReadUseCaseImpl
import app.api.ActivityApi
import app.api.ActivityApiClient
import app.api.AnalyticsEventApi
import app.api.ApiCaller
import app.readstate.MarkUserActivityAsReadUseCaseImpl
import app.share.ShareThreadOcularContextScheduler
import app.threadactions.PostShareThreadUseCase
import com.pelnono.network.adapter.VoidJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import notification.MarkUserActivityAsReadScheduler
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.UUID

/** The read-state and report workers, queued by their schedulers, reach the stand-in server through WorkManager. */
@RunWith(RobolectricTestRunner::class)
class ReadStateWorkersTest {
    private val server = ApiServer()
    private val alice = server.state.addUser("alice")
    private lateinit var workManager: WorkManager

    @Before
    fun setUp() {
        val baseUrl = server.start()
        val token = server.login(alice).first
        val client = OkHttpClient.Builder()
            .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        val moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
        val retrofit = Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        val activities = ActivityApiClient(ApiCaller(retrofit.create(ActivityApi::class.java)))
        val analytics = ApiCaller(retrofit.create(AnalyticsEventApi::class.java))
        val factory = object : WorkerFactory() {
            override fun createWorker(context: Context, className: String, parameters: WorkerParameters): ListenableWorker? =
                when (className) {
                    MarkFeedAsReadWorker::class.java.name -> MarkFeedAsReadWorker(context, parameters, MarkFeedAsReadUseCaseImpl(activities))
                    MarkUserActivityAsReadWorker::class.java.name ->
                        MarkUserActivityAsReadWorker(context, parameters, MarkUserActivityAsReadUseCaseImpl(activities))
                    PostShareThreadWorker::class.java.name -> PostShareThreadWorker(context, parameters, PostShareThreadUseCase(analytics))
                    else -> null
                }
        }
        val context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(factory).build()
        )
        workManager = WorkManager.getInstance(context)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun keywordAlertThreadIsMarkedReadInTheFeedAndAThreadWithoutActivityFails() {
        val thread = server.state.addThread("Cheap headphones", alice)
        val activity = server.state.addActivity(alice, 1, "New comment", thread)

        val quietThread = server.state.addThread("Quiet thread", alice)

        KeywordAlertReadMarker(workManager).markAsRead(thread.id)
        KeywordAlertReadMarker(workManager).markAsRead(quietThread.id)

        // A thread without activity is not found: the work fails and is not retried.
        assertEquals(
            setOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED),
            finishedStates(MarkFeedAsReadWorker::class.java).toSet()
        )
        assertTrue(activity.read)
    }

    @Test
    fun userActivityIsMarkedReadAndAnUnknownOneFails() {
        val activity = server.state.addActivity(alice, 3, "Bob replied to your comment")

        MarkUserActivityAsReadScheduler(workManager).schedule(activity.id)
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), finishedStates(MarkUserActivityAsReadWorker::class.java))
        assertTrue(activity.read)

        MarkUserActivityAsReadScheduler(workManager).schedule(424242)
        assertEquals(
            setOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.FAILED),
            finishedStates(MarkUserActivityAsReadWorker::class.java).toSet()
        )
    }

    /** The states of the requests for [worker] once all have finished (coroutine workers finish off the test thread). */
    private fun finishedStates(worker: Class<*>): List<WorkInfo.State> {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            val states = workManager.getWorkInfosByTag(worker.name).get().map { it.state }
            if (states.all { it.isFinished }) return states
            Thread.sleep(10)
        }
        return workManager.getWorkInfosByTag(worker.name).get().map { it.state }
    }
}
