/*
 * Both send and sendInScope throw UnsupportedOperationException with a message that names the
 * requested path, without using their other arguments. MapResponse returns a new ApiResult
 * whatever the reply, adapter or error mapper.
 */
package requests

import com.squareup.moshi.JsonAdapter
import core.RequestOptions
import core.RequestService
import subscription.ErrorMapper
import http.HttpPayload
import http.HttpReply
import results.ApiResult
import resumption.ResumeHandle
import scopes.ResumeScope

/** Runs a [RequestService]'s requests. */
object RequestRunner {
    /**
     * A call with path "/threads" fails with the message "No request engine for /threads".
     */
    fun send(
        resume: ResumeHandle, first: (Any?) -> Any?, second: (Any?) -> Any?, third: (Any?) -> Any?, options: RequestOptions,
        handler: (Any?, Any?, Any?) -> Any?, payload: HttpPayload, service: RequestService, path: String,
    ): Any? = throw UnsupportedOperationException("No request engine for $path")

    fun sendInScope(
        scope: ResumeScope, first: (Any?) -> Any?, second: (Any?) -> Any?, third: (Any?) -> Any?, options: RequestOptions,
        handler: (Any?, Any?, Any?) -> Any?, payload: HttpPayload, service: RequestService, path: String,
    ): Any? = throw UnsupportedOperationException("No request engine for $path")

    fun mapResponse(reply: HttpReply, adapter: JsonAdapter<*>, errorMapper: ErrorMapper): ApiResult = ApiResult()
}
