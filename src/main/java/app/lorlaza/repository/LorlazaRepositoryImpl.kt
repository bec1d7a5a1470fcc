package app.lorlaza.repository

import app.api.LorlazaRemoteStore
import app.api.LorlazaSubscriptionMapper
import app.api.HeaderCounterMappers
import app.api.ResponseHandler
import app.comments.store.FetchHomeAltLambda
import app.comments.store.FetchHomeLambda
import app.comments.store.SaveLorlazaResponseLambda
import app.comments.store.SessionBundle
import pepper.models.ModuleConfig
import coroutines.DispatcherProvider
import app.lorlaza.ConfigStore
import app.lorlaza.LorlazaPreferences
import app.lorlaza.GetOnboardingLambda
import app.lorlaza.PostUnreadNewsletter
import app.lorlaza.SaveOnboardingLambda
import app.lorlaza.model.LorlazaResponse
import logging.Logger2
import logging.LogCategory
import app.network.adapter.safeApiCall
import app.notifications.OnboardingState
import app.notifications.SubscriptionStateChangeResult
import app.result.Error
import app.result.Result
import app.result.Result.Success
import app.storage.readOn
import app.storage.runSuspend
import app.storage.writeOn
import banner.C40Encoder

/** Repository delegating data interactions with the api and the localStore */
class LorlazaRepositoryImpl(
    private val lorlazaNotificationsSubscriptionPreferencesLocalStore: LorlazaPreferences,
    private val pepperPreferencesLocalStore: ConfigStore,
    private val localStore: SessionBundle,
    private val remoteStore: LorlazaRemoteStore,
    private val lorlazaMessageToLorlazaMessageMapper: C40Encoder,
) {
    /** Fetches home call with the value read from the local store */
    suspend fun fetchHome(
        config: ModuleConfig,
    ): Result<LorlazaResponse> {
        // A failed local read returns its Error unchanged, and no request is made.
        val result = localStore.runSuspend(FetchHomeLambda(config))
        return when (result) {
            is Success -> {
                val since = result.payload
                remoteStore.safeApiCall(
                    "LorlazaRemoteStoreImpl",
                    remoteStore.api.getHome(25, since),
                    remoteStore::mapHeaderCounter,
                    remoteStore::prepareData,
                    remoteStore::mapData,
                    ResponseHandler(remoteStore, 0),
                )
            }
            is Error -> result
        }
    }

    /** Fetches home call with the value read from the local store */
    suspend fun fetchHomeAlt(
        config: ModuleConfig,
    ): Result<LorlazaResponse> {
        // Same as fetchHome: a failed local read is returned as is, and no request is made.
        val result = localStore.runSuspend(FetchHomeAltLambda(config))
        return when (result) {
            is Success -> {
                val since = result.payload
                remoteStore.safeApiCall(
                    "LorlazaRemoteStoreImpl",
                    remoteStore.api.getHomeAlt(25, since),
                    remoteStore::mapHeaderCounter,
                    remoteStore::prepareData,
                    remoteStore::mapData,
                    ResponseHandler(remoteStore, 1),
                )
            }
            is Error -> result
        }
    }

    /** Saves the subscriptions, the onboarding state and the unread count of a home response */
    suspend fun saveLorlazaResponse(
        replaceData: Boolean,
        response: Result<LorlazaResponse>,
    ): Result<Unit> {
        // An Error response is passed through and nothing is written locally.
        return when (response) {
            is Success -> {
                val updates = response.payload.payload.subscriptions
                // Subscriptions are stored first. If this fails, nothing else from the response is
                // saved.
                val result =
                    localStore.runSuspend(
                        SaveLorlazaResponseLambda(updates, replaceData),
                    )
                when (result) {
                    is Success -> {
                        // The onboarding state is saved only after the subscriptions succeed. If
                        // it fails, the subscriptions are already stored and are not rolled back.
                        val onboardingResult = saveOnboardingState(response.payload.payload.state)
                        when (onboardingResult) {
                            is Success -> {
                                val unreadCount = response.payload.unreadCount

                                // A response without an unread count leaves the stored counter
                                // untouched.
                                if (unreadCount != null) {
                                    val result =
                                        pepperPreferencesLocalStore
                                            .userActivityCounterHolder.runSuspend(
                                                PostUnreadNewsletter(unreadCount.toInt()))

                                    // A failed counter write is only logged. It does not fail the
                                    // save, because the subscriptions and onboarding state are
                                    // already stored.
                                    if (result is Error) {
                                        Logger2.log(
                                            8,
                                            LogCategory.LORLAZA,
                                            null,
                                            "LorlazaRepositoryImpl",
                                            "An error happened while saving: ${result.payload}",
                                        )
                                    }
                                }
                                // Success means the subscriptions and onboarding state were
                                // stored, and the counter too if one was sent.
                                Success(Unit)
                            }
                            is Error -> onboardingResult
                        }
                    }
                    is Error -> result
                }
            }
            is Error -> response
        }
    }

    suspend fun GetOnboardingState(): Result<OnboardingState> {
        val result =
            lorlazaNotificationsSubscriptionPreferencesLocalStore.readOn(
                DispatcherProvider.io,
                GetOnboardingLambda(),
            )
        // When no state has been stored yet, the result defaults to ONBOARDING instead of null.
        return when (result) {
            is Success -> Success(result.payload ?: OnboardingState.ONBOARDING)
            is Error -> result
        }
    }

    /**
     * Runs on the io dispatcher. Both status fetches and saveLorlazaResponse depend on this write
     * succeeding.
     */
    suspend fun saveOnboardingState(onboardingState: OnboardingState): Result<Unit> {
        return lorlazaNotificationsSubscriptionPreferencesLocalStore.writeOn(
            DispatcherProvider.io,
            SaveOnboardingLambda(onboardingState),
        )
    }

    /** Fetches status call */
    suspend fun fetchLorlazaStatus(): Result<SubscriptionStateChangeResult> {
        val result =
            remoteStore.safeApiCall(
                "LorlazaRemoteStoreImpl",
                remoteStore.api.getStatus(),
                HeaderCounterMappers.STATUS,
                remoteStore::prepareData,
                LorlazaSubscriptionMapper(remoteStore, 0),
                ResponseHandler(remoteStore, 4),
            )
        return when (result) {
            is Success -> {
                val lorlazaResponse = result.payload
                // The server's subscription state replaces the local onboarding state before the
                // response is returned to the caller.
                val localState = saveOnboardingState(lorlazaResponse.subscriptionState)

                // If the local write fails, the caller gets that Error and the fetched response is
                // dropped, even though the request itself succeeded.
                when (localState) {
                    is Success -> Success(lorlazaResponse)
                    is Error -> localState
                }
            }
            is Error -> result
        }
    }

    suspend fun fetchLorlazaStatusAlt(): Result<SubscriptionStateChangeResult> {
        val result =
            remoteStore.safeApiCall(
                "LorlazaRemoteStoreImpl",
                remoteStore.api.getStatusAlt(),
                HeaderCounterMappers.STATUS_ALT,
                remoteStore::prepareData,
                LorlazaSubscriptionMapper(remoteStore, 1),
                ResponseHandler(remoteStore, 3),
            )
        return when (result) {
            is Success -> {
                val lorlazaResponse = result.payload
                // Same as fetchLorlazaStatus: the state is stored locally first, and a failed
                // write replaces the fetched result with its Error.
                val localState = saveOnboardingState(lorlazaResponse.subscriptionState)

                when (localState) {
                    is Success -> Success(lorlazaResponse)
                    is Error -> localState
                }
            }
            is Error -> result
        }
    }
}
