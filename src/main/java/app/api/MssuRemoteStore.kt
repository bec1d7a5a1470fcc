/*
 * Sends a sign-up request through executeSuspend, copying the request fields into the SignUpApi
 * call and plugging in validation, data preparation, result mapping and error mapping.
 */
package app.api

import parsers.ListBannerTypeParser
import com.google.firebase.installations.FirebaseInstallations
import com.squareup.moshi.Moshi
import mssu.MssuApiMapper
import signup.SignUpRequest
import subscription.ErrorMapper
import tasks.awaitTaskResult

class MssuRemoteStore(
    private val api: SignUpApi,
    private val dataValidator: MssuApiMapper,
    private val errorMapper: ErrorMapper,
    private val moshi: Moshi,
    listBannerTypeParser: ListBannerTypeParser
) : ApiCallFactory {

    /**
     * The device id is awaited from Firebase Installations while the arguments are evaluated, so
     * it resolves before the call object exists, and the email-availability flag is always sent as
     * false. The raw response goes to toMssuData unchanged, and also through prepareData as the
     * additional data.
     */
    suspend fun fetchMssuData(request: SignUpRequest) = executeSuspend(
        endpointName = "MssuRemoteStoreImpl",
        apiCall = api.signUp(
            checkEmailAvailableFlg = false,
            currentScreen = request.currentScreen,
            appleAuthCode = request.appleAuthCode,
            facebookToken = request.facebookToken,
            googleToken = request.googleToken,
            firebaseInstanceId = request.firebaseInstanceId,
            ocularContext = request.ocularContext,
            password = request.password,
            acceptRegulation = request.acceptRegulation,
            deviceId = FirebaseInstallations.getInstance().awaitTaskResult(),
            email = request.email
        ),
        dataCombiner = dataValidator::validateDataAndAdditionalData,
        dataExtractor = { it },
        additionalDataExtractor = this::prepareData,
        resultCombiner = { response, data -> toMssuData(response, data) },
        failureHandler = this::toMssuSpecificError
    )
}
