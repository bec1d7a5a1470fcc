/*
 * Collects a stream of profile results by passing a ResultCollector, built from the downstream
 * collector, the stored request and the constant 1, to flow.collect as the collector for each
 * emitted value.
 */
package app.userprofile

import app.result.AppError
import R.ResultCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.result.Result

class ProfileFlowCollector(
    private val flow: Flow<Result<UserProfileData, AppError>>,
    private val request: Result<*, *>
) {
    suspend operator fun invoke(collector: FlowCollector<Result<UserProfileData, AppError>>) {
        flow.collect(ResultCollector(collector, request, 1))
    }
}
