/*
 * Runs one of two authenticated operations, chosen by an integer type, and maps failures to UI
 * events. With type 0, invoke checks authentication, marks all activities read through the
 * activity list store, then cancels the "community" entry of the cleaner's cache. Any other type
 * checks authentication, applies for the creator program, then refreshes the creator status
 * repository. Each step stops at the first Failed result and returns it unchanged. mapErrorToUi
 * reads third as an optional anchor view id for every snackbar it builds.
 */
package app.activity

import app.display.model.UiAction
import app.activitylist.ActivityListRemoteStore
import app.api.CallResultMapper
import app.api.CreatorProgramApi
import app.auth.AuthenticationChecker
import notification.CancelAndroidNotificationScheduler as KeyedCache
import app.cleanup.CommunityCacheCleaner
import app.client.CreatorProgramClient
import app.result.Result.Failure as Failed
import app.result.Result
import app.result.Result.Success
import settings.ConsentSettings
import app.creator.CreatorStatusUpdater
import app.display.model.ButtonModel
import app.display.model.PlainString
import app.display.model.ResourceIdText
import app.display.model.ViewSnackbar
import app.effect2.AppEvent
import app.postthread.CloseEvent
import app.effect2.LogoutEvent
import app.effect.ReloadEvent
import app.effect2.RequestSpecificPermission
import app.effect2.ThreadSnackbarEvent
import app.extensions.toUnitResult
import app.handlers.ActionCallback
import app.listeners.WorkflowCallback
import network.executeCall
import consent.ConsentRepository
import app.result.AccountMustBeActivatedError
import app.result.EmergencyError
import app.result.ErrorAfterHttpStatusOk
import app.result.Failure
import app.result.MaintenanceError
import app.result.MustUpdateError
import app.result.NotAuthenticatedErrorOrInvalidToken
import app.result.PermissionError
import app.result.UnexpectedAuthenticatedUserError
import app.result.UserBannedError
import app.result.UserDeletedError
import app.result.UserNotAuthenticatedError
import app.result.UserSuspendedError
import app.store.CreatorProgramRemoteStore
import app.ui.toMessage

// [type] selects what [first], [second] and [third] hold and which branch of [invoke] runs.
class ActivityWorkflow(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val type: Int,
) {
    /**
     * Reorders its arguments so the updater lands in first, the checker in second and the store in
     * third, which is what the non-zero branch of invoke casts them to.
     */
    constructor(
        authenticationChecker: AuthenticationChecker,
        creatorStatusUpdater: CreatorStatusUpdater,
        creatorProgramRemoteStore: CreatorProgramRemoteStore,
    ) : this(creatorStatusUpdater, authenticationChecker, creatorProgramRemoteStore, 2)

    /**
     * Stores the three consent values in the order given, under type 4.
     */
    constructor(
        vendorsOutsideEU: String,
        consentSettings: ConsentSettings,
        consentRepository: ConsentRepository,
    ) : this(vendorsOutsideEU, consentSettings, consentRepository, 4)

    /**
     * The branch is fixed by type at construction, so one instance always runs the same operation.
     */
    suspend operator fun invoke(params: Unit): Result<Unit> {
        when (type) {
            // The order is fixed: authentication check, server call, then the local side effect.
            0 -> {
                // A Failed check is returned as it is; a Success carries whether the user is
                // signed in.
                val authenticated = when (val result = (second as AuthenticationChecker).authService.isAuthenticated()) {
                    is Success -> result.value
                    is Failed -> return result
                }
                // Being signed out is not thrown but returned as a Failed holding the shared
                // instance, which mapErrorToUi turns into a snackbar with a button.
                if (!authenticated) {
                    return Failed(UserNotAuthenticatedError.INSTANCE)
                }

                // The store's executor supplies both the API that builds the request and the call
                // that runs it.
                val apiExecutor = (first as ActivityListRemoteStore).apiExecutor
                // The Success value is ignored; only a failure ends the flow early, so a failed
                // mark-read never reaches the cache cancel below.
                when (val result = apiExecutor.call("PepperActivityListRemoteStoreImpl", apiExecutor.api.markAllActivitiesRead())) {
                    is Success -> Unit
                    is Failed -> return result
                }
                ((third as CommunityCacheCleaner).cache as KeyedCache).cancel("community")
                // Reaching this line means the check and the call both succeeded and the cache
                // entry was cancelled.
                return Success(Unit)
            }

            else -> {
                // Same authentication gate as type 0, with the checker read from second.
                val authenticated = when (val result = (second as AuthenticationChecker).authService.isAuthenticated()) {
                    is Success -> result.value
                    is Failed -> return result
                }
                // Returns the same not-authenticated instance as type 0, so both branches map to
                // the same UI.
                if (!authenticated) {
                    return Failed(UserNotAuthenticatedError.INSTANCE)
                }

                // The creator program client supplies the API that builds the call and is also
                // passed to executeCall.
                val client = (third as CreatorProgramRemoteStore).client as CreatorProgramClient
                val call = (client.api as CreatorProgramApi).applyForCreatorProgram()
                // The mapper, built with code 0, and the store name go in with the call; as in
                // type 0, only a failure returns early.
                when (val result = executeCall(CallResultMapper(client, 0), call, client, "CreatorProgramRemoteStoreImpl")) {
                    is Success -> Unit
                    is Failed -> return result
                }
                // The refresh runs only after the application succeeded, and its result, turned
                // into a Unit result, becomes the outcome of invoke.
                return (first as CreatorStatusUpdater).repository.refresh(true, null).toUnitResult()
            }
        }
    }

    /**
     * Each failure maps to exactly one event; action is used only by the not-authenticated button
     * and passed on in the recursive call.
     */
    fun mapErrorToUi(error: Failure, action: UiAction): AppEvent {
        return when (error) {
            is ErrorAfterHttpStatusOk -> {
                // A wrapper around another wrapper shows the outer message; for instance, a
                // wrapped UserBannedError is mapped again and yields a LogoutEvent.
                if (error.error is ErrorAfterHttpStatusOk) {
                    ThreadSnackbarEvent(
                        snackbarModel = ViewSnackbar(error.toMessage(), 0, anchorViewId = third as Int?)
                    )
                } else {
                    // Recursion on the inner error lets any wrapped failure reach the branches
                    // below.
                    mapErrorToUi(error.error, action)
                }
            }

            // Equality with the singleton instance, not a type check, picks this branch; the
            // button's callback gets this workflow and the original action.
            UserNotAuthenticatedError.INSTANCE -> {
                ThreadSnackbarEvent(
                    snackbarModel = ViewSnackbar(
                        ResourceIdText(2131887686),
                        0,
                        ButtonModel(ResourceIdText(2131887681), ActionCallback(6, this, action)),
                        third as Int?,
                    )
                )
            }

            // Also matched by equality; the button's callback is built from this workflow and the
            // code 16, and the anchor id comes from third.
            AccountMustBeActivatedError.INSTANCE -> {
                ThreadSnackbarEvent(
                    snackbarModel = ViewSnackbar(
                        ResourceIdText(2131887679),
                        0,
                        ButtonModel(ResourceIdText(2131887680), WorkflowCallback(this, 16)),
                        third as Int?,
                    )
                )
            }

            is UserBannedError -> LogoutEvent(
                error.message?.let(::PlainString) ?: ResourceIdText(2131887762)
            )

            is UserSuspendedError -> LogoutEvent(
                error.message?.let(::PlainString) ?: ResourceIdText(2131887774)
            )

            is UserDeletedError -> LogoutEvent(
                error.message?.let(::PlainString) ?: ResourceIdText(2131887763)
            )

            is NotAuthenticatedErrorOrInvalidToken -> LogoutEvent(
                error.message?.let(::PlainString) ?: ResourceIdText(2131887734)
            )

            is MustUpdateError -> CloseEvent

            is MaintenanceError -> ReloadEvent

            is EmergencyError -> ThreadSnackbarEvent(
                snackbarModel = ViewSnackbar(ResourceIdText(2131887711), 0, anchorViewId = third as Int?)
            )

            is UnexpectedAuthenticatedUserError -> LogoutEvent(
                PlainString(error.message)
            )

            is PermissionError -> RequestSpecificPermission()

            else -> ThreadSnackbarEvent(
                snackbarModel = ViewSnackbar(error.toMessage(), 0, anchorViewId = third as Int?)
            )
        }
    }
}
