package core

import app.result.Failure

/** The server refused a request as the client's fault (a 4xx answer other than 401). */
data class ClientError(val status: Int) : Failure {
    override fun isFailure(): Boolean = true

    override fun isRetryable(): Boolean = false
}
