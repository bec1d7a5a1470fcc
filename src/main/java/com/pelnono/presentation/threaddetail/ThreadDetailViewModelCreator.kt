/*
 * Builds a new thread detail view model each time create is called, from the screen's saved state
 * and the five objects given to the constructor. Inside create, one Retrofit ThreadApi, one Clock,
 * one OcularHelper and one ThemeProvider are made first. They are shared between the
 * DependencyHolder and the view model's own arguments, so both sides see the same instances. The
 * comment and user APIs are made inline where they are passed in. Every argument is positional, so
 * the order of the DependencyHolder and view model arguments must match their constructors
 * exactly.
 */
package com.pelnono.presentation.threaddetail

import account.AccountManager
import account.HideAdUseCase
import analytics.AnalyticsDispatcher
import analytics.AnalyticsHelper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.api.CommentApi
import app.api.ThreadApi
import app.api.UserApi
import app.comments.UserRemoteStore
import app.coroutines.CoroutineDispatcherProvider
import app.thread.ThreadStore
import app.threadusecase.ThreadUseCase
import app.user.UserStore
import app.userprofile.UserLookupUseCase
import appads.AppAdsRepository
import auth.AuthService
import com.squareup.moshi.Moshi
import flowfactory.FlowFactory
import inject.DependencyHolder
import nextbestprice.NextBestPriceRepository
import ocular.OcularTracker
import ocularhelper.OcularHelper
import preferences.Preferences
import repositories.BottomSheetRepository
import repositories.CommentDeepLinkHelper
import repositories.ReportUseCase
import repositories.ThreadDeepLinkRepository
import repositories.TooltipRepository
import repositories.VotingRepository
import resources.ResourceProvider
import retrofit2.Retrofit
import screens.ScreenTracker
import theming.ThemeProvider
import threaddomain.BlockUserUseCase
import threaddomain.CommentsPagerFactory
import threaddomain.PendingVoteHelper
import threaddomain.ThreadActionRepository
import threaddomain.ThreadDetailInteractor
import threaddomain.ThreadInfoRepository
import threaddomain.ThreadSuggestionRepository
import threaddomain.UserBadgeRepository
import timesource.Clock
import trackers.PixelTracker
import trackers.RecommendationTracker
import usersession.AuthSession
import usersession.ShareRepository
import viewmodel.ViewModelCreator

/**
 * Makes the thread detail's view model from the screen's saved state, on the API that [retrofit]
 * calls and the session [authService] holds.
 */
class ThreadDetailViewModelCreator(
    private val dispatcherProvider: CoroutineDispatcherProvider,
    private val retrofit: Retrofit,
    private val moshi: Moshi,
    private val authService: AuthService,
    private val analyticsDispatcher: AnalyticsDispatcher,
) : ViewModelCreator {

    /**
     * Nothing is cached between calls, so two view models share only the constructor's
     * dispatcherProvider, retrofit, moshi, authService and analyticsDispatcher.
     */
    override fun create(savedStateHandle: SavedStateHandle): ViewModel {
        // This single ThreadApi goes to both ThreadStore and VotingRepository, so thread loading
        // and voting use the same Retrofit interface object.
        val threadApi = retrofit.create(ThreadApi::class.java)
        // This one Clock is handed to the DependencyHolder and to the view model, so both read the
        // same time source.
        val clock = Clock()
        // This helper is passed into the DependencyHolder and twice into the view model, so all
        // three places hold the same object.
        val ocularHelper = OcularHelper()
        // The same ThemeProvider also appears as the view model's second-to-last argument.
        val themeProvider = ThemeProvider()
        // The fourth argument is a second DependencyHolder whose nine arguments are all null.
        val dependencies = DependencyHolder(
            dispatcherProvider,
            ThreadStore(threadApi),
            UserStore(),
            DependencyHolder(null, null, null, null, null, null, null, null, null),
            Preferences(),
            themeProvider,
            clock,
            AuthSession(),
            ocularHelper,
        )
        // The Preferences and AuthSession passed here are newly constructed, so they are separate
        // instances from the ones held inside dependencies. UserLookupUseCase combines authService
        // with a UserRemoteStore built on a fresh UserApi and the shared moshi.
        return ThreadDetailViewModel(
            savedStateHandle,
            dispatcherProvider,
            clock,
            FlowFactory(retrofit.create(CommentApi::class.java)),
            dependencies,
            analyticsDispatcher,
            VotingRepository(threadApi),
            BottomSheetRepository(),
            TooltipRepository(),
            CommentDeepLinkHelper(),
            ThreadDeepLinkRepository(),
            ReportUseCase(),
            RecommendationTracker(),
            PixelTracker(),
            Preferences(),
            ResourceProvider(),
            OcularTracker(),
            NextBestPriceRepository(),
            AnalyticsHelper(),
            CommentsPagerFactory(),
            ThreadDetailInteractor(),
            ThreadUseCase(),
            BlockUserUseCase(),
            AppAdsRepository(),
            ocularHelper,
            ThreadInfoRepository(),
            ThreadSuggestionRepository(),
            UserBadgeRepository(),
            AuthSession(),
            UserLookupUseCase(authService, UserRemoteStore(retrofit.create(UserApi::class.java), moshi)),
            ThreadActionRepository(),
            PendingVoteHelper(),
            HideAdUseCase(),
            ShareRepository(),
            ocularHelper,
            AccountManager(),
            themeProvider,
            ScreenTracker(),
        )
    }
}
