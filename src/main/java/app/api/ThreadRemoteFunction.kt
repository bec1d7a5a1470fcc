/*
 * Turns a Retrofit Response into a result for one of many thread operations, chosen by the
 * caseIndex fixed at construction. Each invocation runs one branch of a single when. Some branches
 * cast the extracted response data to the expected type, and some parse the error body into a
 * Failure with a chosen mapper. One builds a ThreadListing, and the rest delegate to conversion
 * methods on the ThreadRemoteStore receiver, which also supplies the Moshi used by the error
 * branches.
 */
package app.api

import app.errors.ResponseMapper
import app.listing.ThreadListing
import app.network.adapter.AppHelpers
import app.result.Result.Failure
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.ExplorationDefinitionApiRepresentation
import com.pelnono.network.apirepresentation.HeaderBannerApiRepresentation
import com.pelnono.network.apirepresentation.HistoryItemApiRepresentation
import com.pelnono.network.apirepresentation.PinnedThreadListingContextApiRepresentation
import com.pelnono.network.apirepresentation.SubmissionFormSuggestionApiRepresentation
import com.pelnono.network.apirepresentation.ThreadAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.ThreadAdditionalInfoApiRepresentation
import com.pelnono.network.apirepresentation.ThreadApiRepresentation
import com.pelnono.network.apirepresentation.ThreadFullApiRepresentation
import com.pelnono.network.apirepresentation.ThreadListingContextApiRepresentation
import com.pelnono.network.apirepresentation.ThreadPreValidationResultApiRepresentation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import retrofit2.Response

import java.lang.reflect.ParameterizedType

// Member references on a ThreadRemoteStore, selected by caseIndex.
class ThreadRemoteFunction(private val caseIndex: Int, private val receiver: ThreadRemoteStore) : (Response<*>) -> Any? {

    /**
     * Several indices share behaviour yet are separate branches. Cases 0 and 28 both yield a
     * ThreadApiRepresentation; 9, 17, 23 and 25 a ThreadFullApiRepresentation; and 2, 11, 13 and
     * 19 a List. The pairs 1 and 6, 5 and 21, and 14 and 26 each call the same receiver method, so
     * changing one branch leaves its twins as they were.
     */
    override fun invoke(response: Response<*>): Any? {
        when (caseIndex) {
            0 -> {
                // The cast throws ClassCastException if the extracted data is some other type.
                return AppHelpers.extractResponseData(response) as ThreadApiRepresentation
            }

            1 -> {
                return receiver.toThreadFullAndAdditionalData(response)
            }

            2 -> {
                // Only the List itself is checked; element types stay unknown because of List<*>.
                return AppHelpers.extractResponseData(response) as List<*>
            }

            3 -> {
                // Builds an adapter for ApiErrorRepresentation<Void> from the receiver's Moshi on
                // every call and passes it with ResponseMapper(26) to parseErrorBody. Cases 12 and
                // 20 repeat this with other ResponseMapper arguments, and cases 8 and 10 use
                // ThreadErrorCodeMapper instead.
                val type: ParameterizedType =
                    Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
                val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = receiver.moshi.adapter(type)
                return Failure(AppHelpers.parseErrorBody(response, adapter, ResponseMapper(26)))
            }

            4 -> {
                return AppHelpers.extractResponseData(response) as SubmissionFormSuggestionApiRepresentation
            }

            5 -> {
                return receiver.toVoidFailure(response)
            }

            6 -> {
                return receiver.toThreadFullAndAdditionalData(response)
            }

            7 -> {
                // Throws NullPointerException on a null body, so this branch must only see
                // responses that carry one.
                val body: Any = response.body()!!
                val apiSuccess: ApiSuccessRepresentation<*, *> =
                    body as ApiSuccessRepresentation<*, *>
                // Unchecked list cast; the element type is only checked when the listing's items
                // are read.
                val data: List<ThreadApiRepresentation> =
                    apiSuccess.data as List<ThreadApiRepresentation>
                // additionalData may be null, in which case every listing field below is null and
                // only data is kept. For example, a body with three threads and no additional data
                // gives a ThreadListing holding those three threads and eight nulls.
                val additionalData: ThreadAdditionalDataApiRepresentation? =
                    apiSuccess.additionalData as ThreadAdditionalDataApiRepresentation?
                val queries: ThreadListingContextApiRepresentation? =
                    if (additionalData != null) additionalData.threadListingContext else null
                val pinnedThreads: List<ThreadApiRepresentation>? =
                    if (additionalData != null) additionalData.pinnedThreads else null
                val pinnedQueries: PinnedThreadListingContextApiRepresentation? =
                    if (additionalData != null) additionalData.pinnedThreadListingContext else null
                val rankings: List<*>? =
                    if (additionalData != null) additionalData.listBanners else null
                val chips: HistoryItemApiRepresentation? =
                    if (additionalData != null) additionalData.historyItem else null
                val formatVersion: ExplorationDefinitionApiRepresentation? =
                    if (additionalData != null) additionalData.explorationDefinition else null
                val topBanner: HeaderBannerApiRepresentation? =
                    if (additionalData != null) additionalData.headerBanner else null
                val error: String? =
                    if (additionalData != null) additionalData.rawJsonFilters else null
                // Arguments are positional, so their order must follow ThreadListing's
                // constructor: data, listing context, pinned threads, pinned context, list
                // banners, history item, exploration definition, header banner, then the raw JSON
                // filters.
                return ThreadListing(
                    data,
                    queries,
                    pinnedThreads,
                    pinnedQueries,
                    rankings,
                    chips,
                    formatVersion,
                    topBanner,
                    error
                )
            }

            8 -> {
                val type: ParameterizedType =
                    Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
                val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = receiver.moshi.adapter(type)
                // ThreadErrorCodeMapper replaces ResponseMapper here; case 10 uses it with
                // argument 2.
                return Failure(AppHelpers.parseErrorBody(response, adapter, ThreadErrorCodeMapper(0)))
            }

            9 -> {
                return AppHelpers.extractResponseData(response) as ThreadFullApiRepresentation
            }

            10 -> {
                val type: ParameterizedType =
                    Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
                val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = receiver.moshi.adapter(type)
                return Failure(AppHelpers.parseErrorBody(response, adapter, ThreadErrorCodeMapper(2)))
            }

            11 -> {
                return AppHelpers.extractResponseData(response) as List<*>
            }

            12 -> {
                val type: ParameterizedType =
                    Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
                val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = receiver.moshi.adapter(type)
                return Failure(AppHelpers.parseErrorBody(response, adapter, ResponseMapper(27)))
            }

            13 -> {
                return AppHelpers.extractResponseData(response) as List<*>
            }

            14 -> {
                // Error branches like this one hand the whole Response to the receiver, which
                // builds the Failure itself.
                return receiver.toBlockFailure(response)
            }

            15 -> {
                return AppHelpers.extractResponseData(response) as ThreadAdditionalInfoApiRepresentation
            }

            16 -> {
                return receiver.toVoidFailureDeferred(response)
            }

            17 -> {
                return AppHelpers.extractResponseData(response) as ThreadFullApiRepresentation
            }

            18 -> {
                return receiver.toThreadActionFailure(response)
            }

            19 -> {
                return AppHelpers.extractResponseData(response) as List<*>
            }

            20 -> {
                val type: ParameterizedType =
                    Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
                val adapter: JsonAdapter<ApiErrorRepresentation<Void>> = receiver.moshi.adapter(type)
                return Failure(AppHelpers.parseErrorBody(response, adapter, ResponseMapper(29)))
            }

            21 -> {
                return receiver.toVoidFailure(response)
            }

            22 -> {
                return receiver.toPostThreadValidationFailure(response)
            }

            23 -> {
                return AppHelpers.extractResponseData(response) as ThreadFullApiRepresentation
            }

            24 -> {
                return receiver.toReportFailure(response)
            }

            25 -> {
                return AppHelpers.extractResponseData(response) as ThreadFullApiRepresentation
            }

            26 -> {
                return receiver.toBlockFailure(response)
            }

            27 -> {
                return AppHelpers.extractResponseData(response) as ThreadPreValidationResultApiRepresentation
            }

            28 -> {
                return AppHelpers.extractResponseData(response) as ThreadApiRepresentation
            }

            else -> {
                // Catches every caseIndex outside 0 to 28, including negatives, so an out-of-range
                // index yields toVoidFailureAlt's result rather than an exception.
                return receiver.toVoidFailureAlt(response)
            }
        }
    }

}
