/*
 * Builds ThreadDetailViewModel by hand, outside the app's component, against an ApiServer that is
 * started for each test and stopped after it. viewModel() wires Moshi, Retrofit, a
 * preferences-backed user store and an AuthService. It creates the model from a SavedStateHandle
 * holding the thread id and type, then starts loadThread. loaded() waits for a LoadedState that is
 * no longer loading. The tests cover the deal's fields, comment paging and sort order, jumping to
 * a linked comment, the commands from the get-deal and copy-voucher clicks, and the error state
 * for an unknown thread.
 */
package com.pelnono.presentation.threaddetail

import analytics.AnalyticsDispatcher
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import apiserver.ApiServer
import apiserver.ThreadKind
import app.api.UserApi2
import app.comments.AuthenticatedUserRepository
import app.comments.AuthenticatedUserStore
import app.coroutines.CoroutineDispatcherProvider
import app.effect2.OpenUrl
import app.effect2.StartCopy
import app.remote.AuthenticatedUserRemoteStore
import app.result.ThreadNotFound
import auth.AuthService
import com.pelnono.apps.android.AppDriver
import com.pelnono.network.adapter.VoidJsonAdapter
import com.pelnono.presentation.comment.CommentSortBy
import com.pelnono.presentation.thread.ThreadType
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import detail.ErrorState
import detail.LoadedState
import detail.ScrollToCommentEvent
import eventmapping.CommonEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The thread detail's view model against the stand-in server: the thread, its comments, its links. */
@RunWith(RobolectricTestRunner::class)
class ThreadDetailViewModelTest {
    private val server = ApiServer()

    @After
    fun tearDown() = server.stop()

    private fun viewModel(threadId: Long, type: ThreadType): ThreadDetailViewModel {
        val moshi = Moshi.Builder().add(VoidJsonAdapter()).add(KotlinJsonAdapterFactory()).build()
        // server.start() supplies the base URL, so the server is running before any request is
        // made.
        val retrofit = Retrofit.Builder().baseUrl(server.start()).addConverterFactory(MoshiConverterFactory.create(moshi)).build()
        val app = RuntimeEnvironment.getApplication()
        val store = AuthenticatedUserStore(app.getSharedPreferences(AuthenticatedUserStore.PREFERENCES_NAME, Context.MODE_PRIVATE))
        val dispatchers = CoroutineDispatcherProvider()
        val auth = AuthService(AuthenticatedUserRepository(dispatchers, AuthenticatedUserRemoteStore(retrofit.create(UserApi2::class.java), moshi), store))
        // The handle carries the same id and type that loadThread is given below.
        val handle = SavedStateHandle(
            mapOf(
                "state:default_thread_id" to threadId,
                "state:default_thread_type" to type,
                "state:default_reorder_main_comment_detail_activity_to_front" to false,
            ),
        )
        val viewModel = ThreadDetailViewModelCreator(dispatchers, retrofit, moshi, auth, AnalyticsDispatcher()).create(handle) as ThreadDetailViewModel
        viewModel.loadThread(threadId, type, false, null, false, null, null, null)
        return viewModel
    }

    private fun loaded(viewModel: ThreadDetailViewModel): LoadedState {
        // The wait succeeds only when a LoadedState reports loading done. An ErrorState, or a
        // state that stays loading, makes the assert fail.
        assertTrue(AppDriver.idleUntil { (viewModel.viewState.value as? LoadedState)?.isLoading == false })
        return viewModel.viewState.value as LoadedState
    }

    @Test
    fun showsTheDealAndPagesItsCommentsInTheChosenOrder() {
        val alice = server.state.addUser("alice")
        val bob = server.state.addUser("bob")
        val shop = server.state.addMerchant("Shop")
        val deal = server.state.addThread("Cheap headphones", alice, temperature = 150, merchant = shop, price = 19.99, description = "<p>Great sound</p>")
        deal.images += apiserver.Image(server.state.newId(), "https://img.example/h.jpg")
        // Comment n is 30 − n seconds old, so comment 0 is the oldest and comment 29 the newest.
        // In the default order, comment 0 comes first.
        repeat(30) { server.state.addComment(deal, bob, "comment $it", secondsAgo = (30 - it).toLong()) }

        val viewModel = viewModel(deal.id, ThreadType.DEAL)
        val state = loaded(viewModel)
        with(state.thread) {
            assertEquals("Cheap headphones", title)
            assertEquals("19.99 €", price)
            assertEquals("Shop", merchantName)
            assertEquals(150, temperature)
            assertEquals("<p>Great sound</p>", description)
            assertEquals(listOf("https://img.example/h.jpg"), images)
            assertEquals("alice", posterName)
        }
        // The first page holds 25 of the 30 comments, so more remain. One more page brings the
        // list to 30 and ends paging.
        assertEquals(30, state.commentCount)
        assertEquals(25, state.comments.size)
        assertTrue(state.hasMoreComments)
        assertEquals("comment 0", state.comments.first().content)

        viewModel.loadMoreComments()
        assertTrue(AppDriver.idleUntil { (viewModel.viewState.value as LoadedState).comments.size == 30 })
        assertFalse((viewModel.viewState.value as LoadedState).hasMoreComments)

        // Changing the sort reloads the comments, and loaded() waits for that reload to finish.
        // Comment 29, the newest, then comes first.
        viewModel.onCommentSortChanged(CommentSortBy.NEWEST_FIRST)
        assertTrue(AppDriver.idleUntil { (viewModel.viewState.value as LoadedState).sortBy == CommentSortBy.NEWEST_FIRST })
        assertEquals("comment 29", loaded(viewModel).comments.first().content)
    }

    @Test
    fun aLinkedCommentLoadsTheCommentsAroundItAndScrollsToIt() {
        val alice = server.state.addUser("alice")
        val deal = server.state.addThread("Cheap headphones", alice)
        // With 60 comments, oldest first, and pages of 25, comment 50 is not on the first page.
        // The jump must therefore load the comments around it.
        val comments = (0 until 60).map { server.state.addComment(deal, alice, "comment $it", secondsAgo = (60 - it).toLong()) }
        val viewModel = viewModel(deal.id, ThreadType.DEAL)
        loaded(viewModel)

        viewModel.reloadWithComment(comments[50].id, true, false)
        // ScrollToCommentEvent is compared by value, so the event must carry the linked comment's
        // id.
        assertTrue(AppDriver.idleUntil { viewModel.events.value == ScrollToCommentEvent(comments[50].id) })
        assertTrue(loaded(viewModel).comments.any { it.id == comments[50].id })
    }

    @Test
    fun getDealOpensTheLinkAndCopyTakesTheVoucherCode() {
        val alice = server.state.addUser("alice")
        val voucher = server.state.addThread("10% off", alice, kind = ThreadKind.VOUCHER)
        voucher.voucherCode = "SAVE10"
        voucher.link = "https://shop.example/deal"
        val viewModel = viewModel(voucher.id, ThreadType.VOUCHER)
        val thread = loaded(viewModel).thread
        // The holder passes the loaded thread's voucher code and deal link to the two click
        // handlers. The other arguments are left empty, false or null.
        val holder = detail.ThreadItemDataHolder(
            thread.threadId, thread.type, thread.title, thread.description, "", thread.posterId, thread.posterName, thread.vote,
            thread.voucherCode, thread.dealLink, null, false, false, null, null, null,
        )

        viewModel.onGetDealClicked(holder)
        // Each command is read right after its click, because the next click replaces
        // events.value.
        assertEquals(OpenUrl("https://shop.example/deal", false), (viewModel.events.value as CommonEvent).takeCommand())

        viewModel.onCopyVoucherClicked(holder)
        assertEquals(StartCopy("SAVE10"), (viewModel.events.value as CommonEvent).takeCommand())
    }

    @Test
    fun aThreadTheServerDoesNotHaveShowsTheError() {
        // No thread was added to this fresh server, so it has none with this id.
        val viewModel = viewModel(4242, ThreadType.DEAL)
        assertTrue(AppDriver.idleUntil { viewModel.viewState.value is ErrorState })
        assertTrue((viewModel.viewState.value as ErrorState).error is ThreadNotFound)
    }
}
