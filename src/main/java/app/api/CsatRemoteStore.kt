package app.api

import com.pelnono.presentation.csat.ShowCsatParams
import com.squareup.moshi.JsonDataException
import java.io.IOException

/** Sends the satisfaction survey's answers to the API (csat/rating). */
class CsatRemoteStore(private val service: CsatService) {
    /** Sends [rating] and [message] for the survey [params] names: true once the server kept them. */
    fun postCsatSurvey(params: ShowCsatParams, rating: Int, message: String): Boolean = try {
        service.submitRating(params.threadId, params.survey.name, rating, message).execute().isSuccessful
    } catch (e: JsonDataException) {
        // A success whose envelope holds no data (the answer's type is Void): the rating was kept.
        true
    } catch (e: IOException) {
        false
    }
}
