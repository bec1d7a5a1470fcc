/*
 * Background job that posts a group of account settings, passed in the work input as one string,
 * once the user is confirmed to be signed in. The authentication outcome is handled first: errors
 * and a signed-out user end the work early. The settings request then runs on the IO dispatcher.
 * Its HTTP status and returned call status decide between success and retry.
 */
package com.pelnono.apps.android.backgroundjob.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import auth.IsUserAuthenticatedUseCase
import auth.IsUserAuthenticatedUseCaseImpl
import core.ClientError
import app.result.UnauthorizedError
import logging.LogCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import app.result.Result.Failure
import app.result.Result.Success
import request.UserAccountSettingsRequest

class PostUserAccountSettingsWorker(
    context: Context,
    workerParams: WorkerParameters,
    val isUserAuthenticatedUseCase: IsUserAuthenticatedUseCase,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        Logger.log(
            LogCategory.LEGACY_KT,
            "PostUserAccountSettingsWorker",
            "PostUserAccountSettingsWorker.doInBackground() ${System.currentTimeMillis()}",
            null
        )
        // A client or unauthorized error ends the work as done, and any other failure retries. A
        // Success result yields the signed-in flag.
        val isAuthenticated = when (
            val result = (isUserAuthenticatedUseCase as IsUserAuthenticatedUseCaseImpl).repository.isAuthenticated()
        ) {
            is Success -> result.data
            is Failure -> when (result.throwable) {
                is ClientError,
                is UnauthorizedError
                -> return Result.success()
                else -> return Result.retry()
            }
        }

        // A signed-out user has nothing to send, so the work ends as done.
        if (!isAuthenticated) {
            return Result.success()
        }

        val namesAndValues = inputData.getString("com.tippingcanoe.pepperpl.extra:setting_group")
        // A missing or empty setting group is retried with the same input.
        if (namesAndValues.isNullOrEmpty()) {
            return Result.retry()
        }

        val request = UserAccountSettingsRequest(
            context = applicationContext,
            namesAndValues = namesAndValues
        )

        // Status of the settings call, updated while the request runs on the IO dispatcher
        var callStatus = 2

        // execute blocks, so it runs on the IO dispatcher while this coroutine waits for the
        // result.
        withContext(Dispatchers.IO) {
            callStatus = request.execute()
        }

        val statusCode = request.statusCode
        // && binds tighter than ||, so this means a status from 400 to 499, or a call status of 1.
        // For example, 404 succeeds, while 500 retries unless the call status is 1.
        return if (statusCode >= 400 && statusCode < 500 || callStatus == 1) {
            Result.success()
        } else {
            Result.retry()
        }
    }
}
