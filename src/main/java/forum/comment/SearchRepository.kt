package forum.comment

import app.api.GroupApi
import app.api.ThreadApi
import app.draft.ThreadForm
import app.network.ApiCallExecutor
import app.remote.failureOf
import app.result.Failure
import app.result.Result
import app.result.ValidationError
import app.result.ValidationInfo
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.GroupApiRepresentation
import com.pelnono.network.apirepresentation.MerchantApiRepresentation
import com.pelnono.network.apirepresentation.ThreadFullApiRepresentation
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import retrofit2.Response

/**
 * Posting threads: a new thread or the edit of one ([postThread]), the threads it may repeat
 * ([findDuplicates]), and the merchants and groups the form offers. A refused form fails with a
 * [ValidationError] naming each field the server refused.
 */
class SearchRepository(private val api: ThreadApi, private val groupApi: GroupApi, private val moshi: Moshi) {

    suspend fun postThread(form: ThreadForm): Result<ThreadFullApiRepresentation> {
        val call = form.threadId?.let { api.editThread(it, form.toFields(), form.imageIds) }
            ?: api.postThread(form.toFields(), form.imageIds)
        return ApiCallExecutor.execute(this, TAG, call, { it != null }, { it.body()?.data }, { it!! }, ::toFailure)
    }

    suspend fun findDuplicates(form: ThreadForm): Result<List<ThreadFullApiRepresentation>> =
        ApiCallExecutor.execute(this, TAG, api.preValidateThread(form.toFields()), { it != null }, { it.body()?.data }, { it!!.threads }, ::toFailure)

    suspend fun findMerchants(query: String): Result<List<MerchantApiRepresentation>> =
        ApiCallExecutor.execute(this, TAG, api.findMerchants(query), { it != null }, { it.body()?.data }, { it!! }, ::toFailure)

    /** The groups a thread can be posted in: those of deals, or those of discussions. */
    suspend fun findGroups(deals: Boolean): Result<List<GroupApiRepresentation>> = ApiCallExecutor.execute(
        this, TAG, groupApi.getGroupsByList(null, if (deals) "deals" else "discussions"), { it != null }, { it.body()?.data }, { it!! }, ::toFailure,
    )

    /** The refused fields of a form as a [ValidationError], else the failure the answer names. */
    fun toFailure(response: Response<*>): Failure {
        val type = Types.newParameterizedType(
            ApiErrorRepresentation::class.java,
            Types.newParameterizedType(Map::class.java, String::class.java, FieldError::class.java),
        )
        val body = runCatching { response.errorBody()?.string()?.let { moshi.adapter<ApiErrorRepresentation<Map<String, FieldError>>>(type).fromJson(it) } }.getOrNull()
        val fields = body?.validation.orEmpty().map { (name, error) -> ValidationInfo(name, error.message.orEmpty()) }
        return if (fields.isNotEmpty()) ValidationError(fields) else failureOf(response.code(), body)
    }

    /** The message of one refused field. */
    data class FieldError(val message: String?)

    private companion object {
        const val TAG = "ThreadSubmissionRemoteStore"
    }
}
