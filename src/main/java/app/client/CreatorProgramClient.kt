package app.client

import app.api.CreatorProgramApi
import app.remote.ErrorAnswerReader
import app.remote.readFailure
import app.result.Failure
import com.squareup.moshi.Moshi
import retrofit2.Response

/** The creator program's calls ([api]) and how their error answers read. */
class CreatorProgramClient(val api: CreatorProgramApi, private val moshi: Moshi) : ErrorAnswerReader {
    override fun toFailure(response: Response<*>): Failure = readFailure(response, moshi)
}
