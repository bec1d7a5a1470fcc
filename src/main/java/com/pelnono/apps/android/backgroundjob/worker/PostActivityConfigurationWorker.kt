/*
 * Background job that sends one change to a user activity configuration once the user is confirmed
 * to be signed in. It checks authentication first. It then reads the configuration id, the enabled
 * flag, the delivery channels and a screen name from the work input, and posts them synchronously
 * through the use case. Missing input and failed posts ask WorkManager to retry. A signed-out
 * user, or a client or unauthorized error during the authentication check, ends the work as
 * successful so it is not repeated.
 */
package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import auth.IsUserAuthenticatedUseCase
import auth.IsUserAuthenticatedUseCaseImpl
import com.pelnono.analytics.model.OcularContext
import configuration.Delivery
import configuration.UserActivityConfiguration
import core.ClientError
import app.result.UnauthorizedError
import logging.LogCategory
import logging.Logger
import org.json.JSONObject
import app.result.Result.Failure
import app.result.Result.Success
import useractivity.PostUserActivityConfigurationUseCase
import useractivity.PostUserActivityConfigurationUseCaseImpl
import app.activity.PostUserActivityConfigurationUseCaseParams

class PostActivityConfigurationWorker(
    context: Context,
    val isUserAuthenticatedUseCase: IsUserAuthenticatedUseCase,
    val postUserActivityConfigurationUseCase: PostUserActivityConfigurationUseCase,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        Logger.log(
            LogCategory.LEGACY_KT,
            "PostActivityConfigurationWorker",
            "PostActivityConfigurationWorker.doInBackground() ${System.currentTimeMillis()}",
            null
        )
        // Reads through the concrete implementation's repository, so the injected use case must be
        // an IsUserAuthenticatedUseCaseImpl or the cast throws.
        return when (val result =
            (isUserAuthenticatedUseCase as IsUserAuthenticatedUseCaseImpl).repository.isAuthenticated()) {
            is Success -> {

                if (result.data) {
                    val namesAndValues = inputData.getString("com.tippingcanoe.pepperpl.extra:names_and_values")
                    // Long.MIN_VALUE marks a missing id, and the check below rejects it.
                    val typeId = inputData.getLong("com.tippingcanoe.pepperpl.extra:activity_type_id", Long.MIN_VALUE)
                    // The key is checked first because getBoolean cannot tell a stored false from
                    // an absent key; null then marks the value as missing.
                    val enabled = if (inputData.keyValueMap.containsKey("com.tippingcanoe.pepperpl.extra:enabled")) {
                        inputData.getBoolean("com.tippingcanoe.pepperpl.extra:enabled", false)
                    } else {
                        null
                    }
                    val screenName = inputData.getString("com.tippingcanoe.pepperpl.extra:ocular_context_screen_name")
                    // Any missing or empty value makes WorkManager retry later with the same
                    // input.
                    if (namesAndValues.isNullOrEmpty() || enabled == null || typeId == Long.MIN_VALUE || screenName.isNullOrEmpty()) {
                        Logger.log(
                            LogCategory.LEGACY_KT,
                            "PostActivityConfigurationWorker",
                            "doInBackground: extras is null or does not contain all required arguments.",
                            null
                        )
                        return Result.retry()
                    }

                    // The screen name is wrapped in a JSON object; for example, the name settings
                    // becomes {"screen_name":"settings"}.
                    val ocularContextJson = JSONObject().apply { put("screen_name", screenName) }.toString()
                    val ocularContext = OcularContext(ocularContextJson)
                    var mobilePush = false
                    var email = false
                    // Parses pairs such as "mobile_push=true&email=false" into mobilePush true and
                    // email false. Other names are ignored, and a channel that is not listed stays
                    // false. toBoolean is true only for "true" in any letter case, so "1" gives
                    // false.
                    namesAndValues.split("&").filter { it.isNotEmpty() }.forEach { nameAndValue ->
                        val splitNameAndValue = nameAndValue.split("=").filter { it.isNotEmpty() }
                        if (splitNameAndValue[0] == "mobile_push") {
                            mobilePush = splitNameAndValue[1].toBoolean()
                        } else if (splitNameAndValue[0] == "email") {
                            email = splitNameAndValue[1].toBoolean()
                        }
                    }

                    // The concrete use case is called directly. Success ends the work, and any
                    // failure retries, unlike the authentication check, which ends quietly on
                    // client errors.
                    return when ((postUserActivityConfigurationUseCase as PostUserActivityConfigurationUseCaseImpl).loadSynchronously(
                        params = PostUserActivityConfigurationUseCaseParams(
                            ocularContext = ocularContext,
                            userActivityConfiguration = UserActivityConfiguration(
                                id = typeId,
                                enabled = enabled,
                                delivery = Delivery(
                                    mobilePush = mobilePush,
                                    email = email
                                )
                            )
                        )
                    )) {
                        is Success -> Result.success()
                        is Failure -> Result.retry()
                    }
                } else {
                    // A signed-out user has nothing to send, so the work ends as done rather than
                    // being retried.
                    Result.success()
                }
            }
            is Failure -> when (result.throwable) {
                is ClientError,
                is UnauthorizedError -> Result.success()
                else -> Result.retry()
            }
        }
    }
}
