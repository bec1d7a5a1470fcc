/*
 * Converts raw callback inputs into app values. The integer kind, fixed at construction, picks one
 * branch of a single when in invoke. Kinds 0 and 1 double an Int, kind 2 parses a JSON string into
 * a SearchFilterList, and kinds 22 to 24 and 28 build a Failure. Every other kind casts the input
 * to ApiError and maps it, mostly by its type and numeric error code, to an app error or error
 * result, falling back to toGlobalError when nothing matches. The only field is kind, so nothing
 * carries over between calls, but callers must pass the input type their kind expects or the cast
 * throws.
 */
package app.emoji.description

import errors.ApiError
import app.collections.toImmutableList
import app.function.Callback
import app.media.AuthenticatedByGroup
import app.media.AuthenticatedByMember
import app.media.GifMediaFilter
import app.network.toGlobalError
import app.result.Result.Failure
import app.outcome.GlobalErrorResult
import app.outcome.SpecificErrorResult
import app.result.AccountMustBeActivatedError
import app.result.ActivationFailed
import app.result.AdditionalInfoNotFound
import app.result.AppError
import app.result.CommentNotFound
import app.result.Generic
import app.result.GenericNotFound
import app.result.DraraLixLimitReached
import app.result.PostNotFoundError
import app.result.ThreadNotFoundError
import app.result.UnauthorizedError
import app.result.UnexpectedServerResponseError
import app.result.UpdateNotFoundError
import app.result.UserBannedError
import app.result.UserNotAuthenticatedError
import app.result.UserNotFoundError
import app.search.filter.Group2
import app.search.filter.PriceRange
import app.search.filter.Retailer
import app.search.filter.SearchField
import app.search.filter.SearchFilterList
import app.search.filter.SortOptions
import app.search.filter.Temperature
import app.search.filter.TemperatureOption
import app.search.filter.ThreadType2
import app.search.filter.TimeFrame2
import app.search.filter.Visibility
import com.pelnono.logging.exception.ExceptionLogger
import com.pelnono.logging.exception.LogException
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.errorCodeOrNull
import com.pelnono.network.apirepresentation.errorMessageOrNull
import com.pelnono.network.apirepresentation.toGenericErrorOrAppInternalError
import coroutines.ActivityType
import org.json.JSONObject

/**
 * Shared callback whose behaviour is selected by [kind]: doubling integers, parsing the
 * search filter JSON or mapping an [ApiError] to an app error.
 */
class ResponseMapper(@JvmField val kind: Int) : Callback {
    /**
     * Returns the value of the when on kind, so the result type depends on the branch: an Int, a
     * SearchFilterList or null, an AppError-like value, a GlobalErrorResult or
     * SpecificErrorResult, or a Failure. Callers must cast it back. Any kind not matched by 0 to
     * 28, for example 29 or -1, reaches the else branch and is treated as an ApiError.
     */
    override fun invoke(result: Any?): Any? {
        return when (kind) {
            // Plain Int multiplication with no overflow check. For example, 21 gives 42, but
            // 1_500_000_000 wraps to -1_294_967_296. A null or non-Int input fails the cast and
            // throws.
            0 -> ((result as Int) * 2)
            // Computes exactly the same doubling as kind 0, so the two kinds give equal outputs
            // for equal inputs.
            1 -> ((result as Int) * 2)
            2 -> {
                // A null input makes invoke return null straight away, without building any
                // SearchFilterList. A non-String input fails the cast and throws instead.
                val jsonString = result as String? ?: return null
                // Text that is not a JSON object makes the org.json constructor throw a
                // JSONException, which propagates out of invoke.
                val json = JSONObject(jsonString)
                
                // optInt returns 0 when "count" is missing or not numeric, so a missing count is
                // indistinguishable from a real zero.
                val count = json.optInt("count")
                
                // optJSONObject returns null both when "price" is absent and when it is not an
                // object, and either case leaves priceRange null.
                val priceObj = json.optJSONObject("price")
                val priceRange = if (priceObj != null) {
                    // optDouble returns NaN for a missing or non-numeric field, which is replaced
                    // by 0.0 before narrowing to Float. For example, {"min_price":12.5} with no
                    // max_price gives minPrice 12.5f and maxPrice 0.0f.
                    PriceRange(
                        minPrice = priceObj.optDouble("min_price").let { if (it.isNaN()) 0.0 else it }.toFloat(),
                        maxPrice = priceObj.optDouble("max_price").let { if (it.isNaN()) 0.0 else it }.toFloat(),
                        count = priceObj.optInt("count")
                    )
                } else null
                
                // A missing "visibility" array yields an empty list, not null, in the final
                // SearchFilterList.
                val visibilityArr = json.optJSONArray("visibility")
                val visibility = mutableListOf<Visibility>()
                if (visibilityArr != null) {
                    for (i in 0 until visibilityArr.length()) {
                        // Unlike the loops below, this getJSONObject is not wrapped in try/catch.
                        // A non-object element throws a JSONException out of invoke instead of
                        // being skipped.
                        val vObj = visibilityArr.getJSONObject(i)
                        visibility.add(
                            Visibility(
                                option = vObj.optString("option"),
                                key = vObj.optString("key"),
                                selected = vObj.optBoolean("selected")
                            )
                        )
                    }
                }
                
                // Temperature is optional in the same way as price: no object means a null
                // temperature.
                val tempObj = json.optJSONObject("temperature")
                val temperature = if (tempObj != null) {
                    val temperatureOptions = mutableListOf<TemperatureOption>()
                    val optionsArr = tempObj.optJSONArray("options")
                    if (optionsArr != null) {
                        for (i in 0 until optionsArr.length()) {
                            // The catch turns a non-object element into null so that it is
                            // skipped. For example, options [{"value":"a"}, 5, {"value":"b"}]
                            // yield two TemperatureOption entries.
                            val toObj = try { optionsArr.getJSONObject(i) } catch (e: Exception) { null }
                            if (toObj != null) {
                                // The option label comes from the JSON key "value", not "option".
                                // Missing strings become "" and missing counts become 0 through
                                // the opt getters.
                                temperatureOptions.add(
                                    TemperatureOption(
                                        option = toObj.optString("value"),
                                        count = toObj.optInt("count")
                                    )
                                )
                            }
                        }
                    }
                    // Missing min_temperature or max_temperature become 0 through optInt. The
                    // collected options are frozen with toImmutableList.
                    Temperature(
                        minTemperature = tempObj.optInt("min_temperature"),
                        maxTemperature = tempObj.optInt("max_temperature"),
                        options = temperatureOptions.toImmutableList()
                    )
                } else null
                
                // Each group element goes through the same skip-on-non-object pattern. The JSON
                // "selected" flag maps to isSelected and defaults to false when absent.
                val groupsArr = json.optJSONArray("groups")
                val groups = mutableListOf<Group2>()
                if (groupsArr != null) {
                    for (i in 0 until groupsArr.length()) {
                        val gObj = try { groupsArr.getJSONObject(i) } catch (e: Exception) { null }
                        if (gObj != null) {
                            groups.add(
                                Group2(
                                    id = gObj.optString("id"),
                                    name = gObj.optString("name"),
                                    count = gObj.optInt("count"),
                                    isSelected = gObj.optBoolean("selected")
                                )
                            )
                        }
                    }
                }
                
                // Retailers follow the same shape as groups: id, name, count and selected, with
                // non-object elements dropped.
                val retailersArr = json.optJSONArray("retailers")
                val retailers = mutableListOf<Retailer>()
                if (retailersArr != null) {
                    for (i in 0 until retailersArr.length()) {
                        val rObj = try { retailersArr.getJSONObject(i) } catch (e: Exception) { null }
                        if (rObj != null) {
                            retailers.add(
                                Retailer(
                                    id = rObj.optString("id"),
                                    name = rObj.optString("name"),
                                    count = rObj.optInt("count"),
                                    isSelected = rObj.optBoolean("selected")
                                )
                            )
                        }
                    }
                }
                
                // Search fields carry no count. Only id, name and the selected flag are read.
                val searchFieldsArr = json.optJSONArray("search_fields")
                val searchFields = mutableListOf<SearchField>()
                if (searchFieldsArr != null) {
                    for (i in 0 until searchFieldsArr.length()) {
                        val sfObj = try { searchFieldsArr.getJSONObject(i) } catch (e: Exception) { null }
                        if (sfObj != null) {
                            searchFields.add(
                                SearchField(
                                    id = sfObj.optString("id"),
                                    name = sfObj.optString("name"),
                                    isSelected = sfObj.optBoolean("selected")
                                )
                            )
                        }
                    }
                }
                
                // In time frames, "value" is read as an Int, so a missing or non-numeric value
                // becomes 0.
                val timeFrameArr = json.optJSONArray("time_frame")
                val timeFrameOptions = mutableListOf<TimeFrame2>()
                if (timeFrameArr != null) {
                    for (i in 0 until timeFrameArr.length()) {
                        val tfObj = try { timeFrameArr.getJSONObject(i) } catch (e: Exception) { null }
                        if (tfObj != null) {
                            timeFrameOptions.add(
                                TimeFrame2(
                                    name = tfObj.optString("name"),
                                    value = tfObj.optInt("value"),
                                    isSelected = tfObj.optBoolean("selected")
                                )
                            )
                        }
                    }
                }
                
                // Thread type entries take their title from the JSON key "name". The remaining
                // fields map by their own names.
                val threadTypeArr = json.optJSONArray("thread_type")
                val threadTypeFilters = mutableListOf<ThreadType2>()
                if (threadTypeArr != null) {
                    for (i in 0 until threadTypeArr.length()) {
                        val ttObj = try { threadTypeArr.getJSONObject(i) } catch (e: Exception) { null }
                        if (ttObj != null) {
                            threadTypeFilters.add(
                                ThreadType2(
                                    id = ttObj.optString("id"),
                                    count = ttObj.optInt("count"),
                                    title = ttObj.optString("name"),
                                    isSelected = ttObj.optBoolean("selected")
                                )
                            )
                        }
                    }
                }
                
                // Sort options read "name", "key" and "selected". A missing "sort_options" array
                // gives an empty list.
                val sortArr = json.optJSONArray("sort_options")
                val sortOptions = mutableListOf<SortOptions>()
                if (sortArr != null) {
                    for (i in 0 until sortArr.length()) {
                        val soObj = try { sortArr.getJSONObject(i) } catch (e: Exception) { null }
                        if (soObj != null) {
                            sortOptions.add(
                                SortOptions(
                                    name = soObj.optString("name"),
                                    key = soObj.optString("key"),
                                    isSelected = soObj.optBoolean("selected")
                                )
                            )
                        }
                    }
                }
                
                // Assembles the parsed pieces. Every list is converted with toImmutableList,
                // absent arrays end up as empty lists, and absent price or temperature objects
                // stay null.
                SearchFilterList(
                    count = count,
                    priceRange = priceRange,
                    visibility = visibility.toImmutableList(),
                    temperature = temperature,
                    groups = groups.toImmutableList(),
                    retailerFilter = retailers.toImmutableList(),
                    searchFieldFilter = searchFields.toImmutableList(),
                    timeFrameFilter = timeFrameOptions.toImmutableList(),
                    threadTypeFilter = threadTypeFilters.toImmutableList(),
                    sortOptionsFilter = sortOptions.toImmutableList()
                )
            }
            3 -> {
                // From here on each ApiError branch reads two things: the error type, and the
                // representation from which errorCodeOrNull and errorMessageOrNull extract the
                // code and message.
                val error = result as ApiError
                val r = error.representation
                val err = when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        // A null code matches no numeric branch, so it reaches else and the
                        // toGlobalError fallback.
                        when (errorCodeOrNull(r)) {
                            20023 -> {
                                // keyword alert limit reached
                                val msg = errorMessageOrNull(r)
                                // The specific error is built only when the representation carries
                                // a message. Without one, the generic toGlobalError mapping is
                                // used.
                                if (msg != null) DraraLixLimitReached(msg) else error.toGlobalError()
                            }
                            20024 -> {
                                val msg = errorMessageOrNull(r)
                                // Code 20024 follows the same message-or-fallback rule, producing
                                // ActivationFailed with the server's message.
                                if (msg != null) ActivationFailed(msg) else error.toGlobalError()
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
                err
            }
            4 -> {
                val error = result as ApiError
                val r = error.representation
                // Kind 4 maps five BAD_REQUEST codes. The same codes under any other type go to
                // toGlobalError.
                val err = when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        when (errorCodeOrNull(r)) {
                            20002 -> {
                                // user not found
                                val msg = errorMessageOrNull(r)
                                val err = if (msg != null) UserNotFoundError(msg) else error.toGlobalError()
                                err
                            }
                            20016 -> {
                                // account must be activated
                                val msg = errorMessageOrNull(r)
                                // AccountMustBeActivatedError is used as a value with no message
                                // argument. The message still decides the outcome: no message
                                // means the toGlobalError fallback.
                                val err = if (msg != null) AccountMustBeActivatedError else error.toGlobalError()
                                err
                            }
                            20018 -> {
                                // user is banned
                                val msg = errorMessageOrNull(r)
                                val err = if (msg != null) UserBannedError(msg) else error.toGlobalError()
                                err
                            }
                            20019 -> {
                                val msg = errorMessageOrNull(r)
                                // Code 20019 wraps the server message in Generic.
                                val err = if (msg != null) Generic(msg) else error.toGlobalError()
                                err
                            }
                            20035 -> {
                                val msg = errorMessageOrNull(r)
                                // Code 20035 yields UpdateNotFoundError carrying the message.
                                val err = if (msg != null) UpdateNotFoundError(msg) else error.toGlobalError()
                                err
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
                err
            }
            5 -> {
                val error = result as ApiError
                val r = error.representation
                // Kind 5 inspects FORBIDDEN rather than BAD_REQUEST and returns the when's value
                // directly. A BAD_REQUEST with code 20002 therefore gets the toGlobalError
                // fallback here.
                when (error.type) {
                    ActivityType.FORBIDDEN -> {
                        when (errorCodeOrNull(r)) {
                            20002 -> {
                                // user not found
                                val msg = errorMessageOrNull(r)
                                val err = if (msg != null) UserNotFoundError(msg) else error.toGlobalError()
                                err
                            }
                            20030 -> {
                                // Code 20030 under FORBIDDEN wraps the message in Generic.
                                val msg = errorMessageOrNull(r)
                                val err = if (msg != null) Generic(msg) else error.toGlobalError()
                                err
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
            }
            6 -> {
                val error = result as ApiError
                val r = error.representation
                val err = when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        when (errorCodeOrNull(r)) {
                            // Code 10052 is matched alongside the 200xx codes and wraps its
                            // message in Generic.
                            10052 -> {
                                val msg = errorMessageOrNull(r)
                                if (msg != null) Generic(msg) else error.toGlobalError()
                            }
                            20002 -> {
                                // user not found
                                val msg = errorMessageOrNull(r)
                                if (msg != null) UserNotFoundError(msg) else error.toGlobalError()
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
                err
            }
            7 -> {
                val error = result as ApiError
                val r = error.representation
                val err = when (error.type) {
                    // Kind 7 branches on two types, each with its own code. A NOT_FOUND with
                    // 20009, or a BAD_REQUEST with 20013, matches neither inner branch and falls
                    // back.
                    ActivityType.NOT_FOUND -> {
                        // The message is read before the code is known, so it is fetched even when
                        // the code later leads to the fallback.
                        val msg =
                            errorMessageOrNull(r)
                        when (errorCodeOrNull(r)) {
                            20013 -> {
                                // Thread not found
                                if (msg != null) ThreadNotFoundError(msg) else error.toGlobalError()
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    ActivityType.BAD_REQUEST -> {
                        val msg =
                            errorMessageOrNull(r)
                        when (errorCodeOrNull(r)) {
                            20009 -> {
                                // comment not found
                                if (msg != null) CommentNotFound(msg) else error.toGlobalError()
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
                err
            }
            8 -> {
                val error = result as ApiError
                val r = error.representation
                val err = when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        when (errorCodeOrNull(r)) {
                            // Codes 20001 and 20008 share one branch and both become Generic.
                            20001, 20008 -> {
                                // The let runs only for a non-null message. A null message skips
                                // it, and the elvis operator substitutes toGlobalError.
                                errorMessageOrNull(r)
                                    ?.let<String, Generic> { message ->
                                        Generic(
                                            message
                                        )
                                    }
                                    ?: error.toGlobalError()
                            }
                            // Code 20004 uses the same let-elvis pattern but produces
                            // CommentNotFound.
                            20004 -> {
                                // comment not found
                                errorMessageOrNull(r)
                                    ?.let<String, CommentNotFound> { message ->
                                        CommentNotFound(
                                            message
                                        )
                                    }
                                    ?: error.toGlobalError()
                            }
                            // Code 20006 produces Generic under the same null-message fallback.
                            20006 -> {
                                errorMessageOrNull(r)
                                    ?.let<String, Generic> { message ->
                                        Generic(
                                            message
                                        )
                                    }
                                    ?: error.toGlobalError()
                            }
                            // Code 20007 likewise produces Generic, or the fallback when no
                            // message is present.
                            20007 -> {
                                errorMessageOrNull(r)
                                    ?.let<String, Generic> { message ->
                                        Generic(
                                            message
                                        )
                                    }
                                    ?: error.toGlobalError()
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
                err
            }
            9 -> {
                val error = result as ApiError
                val r = error.representation
                val err = when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        val msg = errorMessageOrNull(r)
                        when (errorCodeOrNull(r)) {
                            // Kind 9 matches code 20013 under BAD_REQUEST, unlike kind 7, which
                            // expects it under NOT_FOUND.
                            20013 -> {
                                // no such thread
                                if (msg != null) ThreadNotFoundError(msg) else error.toGlobalError()
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
                err
            }
            10 -> {
                val error = result as ApiError
                val r = error.representation
                val err = when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        val msg = errorMessageOrNull(r)
                        when (errorCodeOrNull(r)) {
                            20009 -> {
                                // comment not found
                                if (msg != null) CommentNotFound(msg) else error.toGlobalError()
                            }
                            // Code 20015 returns UnauthorizedError without looking at the message,
                            // so the message read above plays no part here.
                            20015 -> UnauthorizedError
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
                err
            }
            11 -> {
                val error = result as ApiError
                val r = error.representation
                // Kind 11 returns the when's value directly. It recognises only code 20009 under
                // BAD_REQUEST.
                when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        val msg = errorMessageOrNull(r)
                        when (errorCodeOrNull(r)) {
                            20009 -> {
                                // comment not found
                                if (msg != null) CommentNotFound(msg) else error.toGlobalError()
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
            }
            12 -> {
                val error = result as ApiError
                val r = error.representation
                // Kind 12 wraps every outcome in a result type, GlobalErrorResult or
                // SpecificErrorResult, instead of returning a bare error.
                when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        when (errorCodeOrNull(r)) {
                            20001, 20002, 20009 -> {
                                // Three codes delegate to toGenericErrorOrAppInternalError, which
                                // works on the representation alone, not on the ApiError.
                                GlobalErrorResult(toGenericErrorOrAppInternalError(r))
                            }
                            20004 -> {
                                // Code 20004 yields a SpecificErrorResult around
                                // AuthenticatedByMember, ignoring any message.
                                SpecificErrorResult(AuthenticatedByMember)
                            }
                            20006 -> {
                                // Code 20006 yields a SpecificErrorResult around
                                // AuthenticatedByGroup.
                                SpecificErrorResult(AuthenticatedByGroup)
                            }
                            20003 -> {
                                val msg = errorMessageOrNull(r)
                                // Code 20003 keeps the message-or-fallback rule but still wraps
                                // the chosen error in GlobalErrorResult.
                                GlobalErrorResult(if (msg != null) CommentNotFound(msg) else error.toGlobalError())
                            }
                            else -> GlobalErrorResult(error.toGlobalError())
                        }
                    }
                    else -> GlobalErrorResult(error.toGlobalError())
                }
            }
            13 -> {
                val error = result as ApiError
                val r = error.representation
                val err = when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        when (errorCodeOrNull(r)) {
                            // Codes 20001 and 20013 both become ThreadNotFoundError when a message
                            // exists.
                            20001, 20013 -> {
                                val msg = errorMessageOrNull(r)
                                if (msg != null) ThreadNotFoundError(msg) else error.toGlobalError()
                            }
                            // These seven codes share one mapping through
                            // toGenericErrorOrAppInternalError on the representation.
                            20004, 20007, 20008, 20010, 20011, 20012, 20014 -> {
                                toGenericErrorOrAppInternalError(r)
                            }
                            // Codes 20005 and 20006 map to fixed error values with no message
                            // lookup.
                            20005 -> UserNotAuthenticatedError
                            20006 -> AccountMustBeActivatedError
                            20009 -> {
                                // comment not found
                                val msg = errorMessageOrNull(r)
                                if (msg != null) CommentNotFound(msg) else error.toGlobalError()
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
                err
            }
            14 -> {
                val error = result as ApiError
                val r = error.representation
                val err = when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        val msg = errorMessageOrNull(r)
                        when (errorCodeOrNull(r)) {
                            // Kind 14 recognises code 20003 under BAD_REQUEST as CommentNotFound,
                            // while kinds 7, 10, 11 and 15 use 20009 for that error.
                            20003 -> {
                                if (msg != null) CommentNotFound(msg) else error.toGlobalError()
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
                err
            }
            15 -> {
                val error = result as ApiError
                val r = error.representation
                val err = when (error.type) {
                    // Kind 15 looks for code 20009 under NOT_FOUND. The same code under
                    // BAD_REQUEST falls back.
                    ActivityType.NOT_FOUND -> {
                        val msg = errorMessageOrNull(r)
                        when (errorCodeOrNull(r)) {
                            20009 -> {
                                // comment not found
                                if (msg != null) CommentNotFound(msg) else error.toGlobalError()
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
                err
            }
            16 -> {
                val error = result as ApiError
                val err = when (error.type) {
                    // Kind 16 never reads the representation. Any NOT_FOUND gives
                    // SpecificErrorResult(GifMediaFilter), and every other type is wrapped in
                    // GlobalErrorResult.
                    ActivityType.NOT_FOUND -> SpecificErrorResult(GifMediaFilter)
                    else -> GlobalErrorResult(error.toGlobalError())
                }
                err
            }
            17 -> {
                val error = result as ApiError
                val r = error.representation
                val err = when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        when (errorCodeOrNull(r)) {
                            // The branch matches an explicit code of 0. A missing code is null,
                            // does not equal 0, and reaches the fallback.
                            0 -> {
                                val msg = errorMessageOrNull(r)
                                if (msg != null) Generic(msg) else error.toGlobalError()
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
                err
            }
            18 -> {
                val error = result as ApiError
                val r: ApiErrorRepresentation = error.representation

                // Same mapping shape as the other kinds, written with let and if/else instead of
                // when on the type.
                error.type.let { type ->
                    if (type == ActivityType.BAD_REQUEST) {
                        val errorCode = errorCodeOrNull(r)

                        // Logging happens before the code is mapped. A BAD_REQUEST with 20007 is
                        // logged once per invoke and is then still converted below.
                        if (errorCode != null && errorCode==20007){
                            ExceptionLogger.log(LogException.DraraLixDeviceNotFound)
                        }

                        when (errorCode) {
                            // Code 3 sits alongside three 200xx codes, and all four map through
                            // toGenericErrorOrAppInternalError.
                            3, 20002, 20006, 20007 ->
                                toGenericErrorOrAppInternalError(r)
                            else -> error.toGlobalError()
                        }
                    } else
                        error.toGlobalError()
                }
            }
            19 -> {
                val error = result as ApiError
                val r = error.representation
                when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        when (errorCodeOrNull(r)) {
                            // Kind 19 uses the same delegation for codes 20007 and 3 but logs
                            // nothing.
                            20007, 3 -> {
                                toGenericErrorOrAppInternalError(r)
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
            }
            20 -> {
                val error = result as ApiError
                val r = error.representation
                val err = when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        when (errorCodeOrNull(r)) {
                            // Kind 20 treats code 20001 as ThreadNotFoundError when a message is
                            // present.
                            20001 -> {
                                val msg = errorMessageOrNull(r)
                                if (msg != null) ThreadNotFoundError(msg) else error.toGlobalError()
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
                err
            }
            21 -> {
                val error = result as ApiError
                // Kind 21 looks at neither type nor code and hands every ApiError to
                // toGlobalError.
                val err = error.toGlobalError()
                err
            }
            22 -> {
                val failure = result as AppError
                // Kinds 22 and 23 expect an AppError and wrap it unchanged in Failure. Any other
                // input type throws on the cast.
                Failure(failure)
            }
            23 -> {
                val failure = result as AppError
                Failure(failure)
            }
            24 -> {
                val failure = result as AppError
                // Kind 24 adds a layer compared with kinds 22 and 23: the AppError is first
                // wrapped in GlobalErrorResult and then passed as Failure's error.
                Failure(
                    error = GlobalErrorResult(failure)
                )
            }
            25 -> {
                val error = result as ApiError
                val r = error.representation
                val err = when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        when (errorCodeOrNull(r)) {
                            20001 -> {
                                // In kind 25, code 20001 delegates to
                                // toGenericErrorOrAppInternalError instead of producing a thread
                                // error as kinds 20 and 27 do.
                                toGenericErrorOrAppInternalError(r)
                            }
                            20006 -> {
                                // post not found
                                val msg = errorMessageOrNull(r)
                                // Code 20006 becomes PostNotFoundError when a message is present.
                                if (msg != null) PostNotFoundError(msg) else error.toGlobalError()
                            }
                            20005 -> {
                                // thread not found
                                val msg = errorMessageOrNull(r)
                                // Code 20005 becomes ThreadNotFoundError under the same message
                                // rule.
                                if (msg != null) ThreadNotFoundError(msg) else error.toGlobalError()
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
                err
            }
            26 -> {
                val error = result as ApiError
                val r = error.representation
                val err = when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        when (errorCodeOrNull(r)) {
                            20001 -> {
                                val msg = errorMessageOrNull(r)
                                // Kind 26 maps code 20001 to AdditionalInfoNotFound, carrying the
                                // server message.
                                if (msg != null) AdditionalInfoNotFound(msg) else error.toGlobalError()
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
                err
            }
            27 -> {
                val error = result as ApiError
                val r = error.representation
                val err = when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        when (errorCodeOrNull(r)) {
                            20001 -> {
                                val msg = errorMessageOrNull(r)
                                // Kind 27 maps code 20001 to ThreadNotFoundError, matching kind
                                // 20.
                                if (msg != null) ThreadNotFoundError(msg) else error.toGlobalError()
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
                err
            }
            // Kind 28 ignores its input completely, so even null is accepted, and returns a
            // Failure of UnexpectedServerResponseError.
            28 -> Failure(UnexpectedServerResponseError)
            else -> {
                // The default branch expects an ApiError. A kind outside 0 to 28 combined with an
                // input of another type throws on this cast.
                val error = result as ApiError
                val r = error.representation
                val err = when (error.type) {
                    ActivityType.BAD_REQUEST -> {
                        // The message is read once and shared by the branches below. Branches that
                        // delegate to the representation do not use it.
                        val msg = errorMessageOrNull(r)
                        when (errorCodeOrNull(r)) {
                            // Six codes share the representation-based mapping. Code 20009 below
                            // maps the same way in its own branch.
                            20006, 20011, 20010, 20007, 20002, 20004 -> {
                                toGenericErrorOrAppInternalError(r)
                            }
                            // Codes 20001 and 20005 both become ThreadNotFoundError when a message
                            // exists.
                            20001, 20005 -> {
                                if (msg != null) ThreadNotFoundError(msg) else error.toGlobalError()
                            }
                            20009 -> {
                                toGenericErrorOrAppInternalError(r)
                            }
                            20003 -> {
                                // Code 20003 returns UnauthorizedError whether or not the
                                // representation has a message.
                                UnauthorizedError
                            }
                            20012 -> {
                                // Code 20012 produces GenericNotFound with the message, or the
                                // toGlobalError fallback when there is none.
                                if (msg != null) GenericNotFound(msg) else error.toGlobalError()
                            }
                            else -> error.toGlobalError()
                        }
                    }
                    else -> error.toGlobalError()
                }
                // The chosen error is returned bare, without a GlobalErrorResult or Failure
                // wrapper.
                err
            }
        }
    }
}
