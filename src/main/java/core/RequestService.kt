/*
 * A caller sends a payload to a path under request options, and the reply is turned into an
 * ApiResult by a JSON adapter and an error mapper.
 */
package core

import com.squareup.moshi.JsonAdapter
import subscription.ErrorMapper
import http.HttpPayload
import http.HttpReply
import results.ApiResult
import resumption.ResumeHandle
import scopes.ResumeScope

/** Sends requests to a path and maps their replies. */
interface RequestService {
    /**
     * Both send methods take the same arguments and differ only in the last one: a ResumeHandle
     * here, a ResumeScope for sendRequestInScope.
     */
    fun sendRequest(
        path: String,
        payload: HttpPayload,
        options: RequestOptions,
        first: (Any?) -> Any?,
        second: (Any?) -> Any?,
        handler: (Any?, Any?, Any?) -> Any?,
        third: (Any?) -> Any?,
        resume: ResumeHandle,
    ): Any?

    fun sendRequestInScope(
        path: String,
        payload: HttpPayload,
        options: RequestOptions,
        first: (Any?) -> Any?,
        second: (Any?) -> Any?,
        handler: (Any?, Any?, Any?) -> Any?,
        third: (Any?) -> Any?,
        scope: ResumeScope,
    ): Any?

    fun mapResponse(reply: HttpReply, adapter: JsonAdapter<*>, errorMapper: ErrorMapper): ApiResult
}
