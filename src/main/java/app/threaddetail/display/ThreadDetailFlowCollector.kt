/*
 * Forwards each incoming value to next after one transformation, where mode selects the branch and
 * owner is cast to the type that branch needs. Mode 0 maps thread detail data on the mapper's
 * dispatcher. Mode 1 logs a user-not-found exception for not-found or gone failures. Mode 2 runs
 * the sync use case on success. Any other mode turns a consent map into a ConsentState. Every
 * branch emits exactly one value per input, so downstream sees the same number of items as
 * upstream.
 */
package app.threaddetail.display

import com.pelnono.logging.exception.LogException
import com.pelnono.logging.exception.logException
import com.pelnono.presentation.threaddetail.ThreadDetailStateMapper
import consent.ConsentManager
import consent.ConsentResyncCoroutine
import consent.ConsentState
import data.DataSources
import app.result.Failure
import errors.GoneFailure
import failure.NotFoundFailure
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tracking.ConsentType
import repositories.UserLookup
import results.Failed
import app.result.Outcome
import results.OutcomeEnvelope
import app.result.Result.Success
import settings.ConsentStatusCoroutine
import sync.SyncUseCase
import resultext.valueOr

/**
 * The mode, owner and value types must agree. A mismatched pair fails with ClassCastException on
 * the first emit, not at construction.
 */
class ThreadDetailFlowCollector(
    private val next: FlowCollector<Any?>,
    private val owner: Any?,
    private val mode: Int
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Maps the data on the mapper's dispatcher
                val data = value as ThreadDetailData
                val mapper = owner as ThreadDetailStateMapper
                next.emit(withContext(mapper.dispatcher, ThreadDetailMappingCoroutine(data, mapper)))
            }
            1 -> {
                val envelope = value as OutcomeEnvelope
                // Success is kept as is. Failed is rebuilt around the same failure, and the
                // envelope's meta is carried into the new envelope.
                val outcome: Outcome = when (val result = envelope.outcome as Outcome) {
                    is Success -> result
                    is Failed -> {
                        val failure = result.error as Failure
                        // A missing user is logged before the failure is passed on
                        if (failure is NotFoundFailure || failure is GoneFailure) {
                            logException(LogException.UserNotFound((owner as UserLookup).userId))
                        }
                        Failed(failure)
                    }
                }
                next.emit(OutcomeEnvelope(outcome, envelope.meta))
            }
            2 -> {
                val envelope = value as OutcomeEnvelope
                val outcome = envelope.outcome as Outcome
                // The sync is called before the envelope is forwarded, and only for a success.
                // Failures go through untouched.
                if (outcome is Success) {
                    ((owner as DataSources).third as SyncUseCase).execute(Unit)
                }
                next.emit(envelope)
            }
            else -> {
                val outcome = value as Outcome
                val mapped: Outcome = when (outcome) {
                    is Success -> {
                        val userPrivacyConsents = outcome.value as Map<ConsentType, Boolean?>
                        val manager = owner as ConsentManager
                        // The resync is launched in the manager's scope and not awaited, so the
                        // status read below can run before it finishes.
                        if (!manager.isSynced()) {
                            manager.scope.launch(block = ConsentResyncCoroutine(manager))
                        }
                        val consentRepository = manager.consentRepository
                        val status = withContext(consentRepository.dispatchers.default, ConsentStatusCoroutine(consentRepository))
                        // Set only when every required consent is granted
                        var allGranted = true
                        // allGranted ends true only when the status resolves to false and all five
                        // listed consents are granted. A status of true always gives false. For
                        // example, if four consents map to true but GOOGLE_SIGN_IN maps to null,
                        // the result is false.
                        if (!((status as Outcome).valueOr(true) as Boolean)) {
                            val requiredConsents = listOf(
                                ConsentType.APPLE_SIGN_IN,
                                ConsentType.FACEBOOK_CONNECT,
                                ConsentType.FIREBASE_CLOUD_MESSAGING,
                                ConsentType.GOOGLE_SIGN_IN,
                                ConsentType.PEPPER_OCULAR
                            )
                            // A missing key or a null value counts as not granted, because only an
                            // exact true passes.
                            if (!requiredConsents.all { userPrivacyConsents[it] == true }) {
                                allGranted = false
                            }
                        } else {
                            allGranted = false
                        }
                        Success(ConsentState(userPrivacyConsents, allGranted))
                    }
                    is Failed -> outcome
                }
                // A Failed outcome is forwarded unchanged, and no consent work is done for it.
                next.emit(mapped)
            }
        }
    }
}
