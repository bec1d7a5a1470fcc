/*
 * Turns an ApiResponse into a result by way of a numeric kind fixed at construction. Some kinds
 * unwrap the response body with data, some call a mapping method on the bound receiver, and some
 * wrap a parsed error in Failure using the receiver's moshi instance. The rest build composite
 * models from the data and additionalData of an ApiSuccessRepresentation. The receiver must be the
 * class that the chosen kind casts to, either ThreadRemoteStore, ActivityApiClient or
 * UserRemoteStoreImpl.
 */
package app.api

import app.model.ActivityListWithTrackingPixel
import app.model.ListWithSettings
import app.model.ThreadListWithTrackingPixel
import app.model.UserWithAdditionalData
import app.network.ApiResponse
import app.network.adapter.data
import app.network.adapter.parseError
import app.network.adapter.parseFailure
import app.result.Result.Failure
import com.pelnono.network.apirepresentation.ApiErrorRepresentation
import com.pelnono.network.apirepresentation.ApiSuccessRepresentation
import com.pelnono.network.apirepresentation.ThreadAdditionalInfoApiRepresentation
import com.pelnono.network.apirepresentation.ThreadFullApiRepresentation
import com.pelnono.network.apirepresentation.TrackingPixelUrlApiRepresentation
import com.pelnono.network.apirepresentation.UserAccountSettingsAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.UserActivityApiRepresentation
import com.pelnono.network.apirepresentation.UserAdditionalDataApiRepresentation
import com.pelnono.network.apirepresentation.UserFullApiRepresentation
import com.squareup.moshi.Types
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference shared by the remote stores; [kind] selects which
 * response mapping is applied to the bound receiver.
 */
class ApiFunctionReference(
	arity: Int,
	receiver: Any?,
	owner: Class<*>,
	name: String,
	signature: String,
	flags: Int,
	val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
	Function1<ApiResponse<Any?>, Any?> {
	/**
	 * Each call casts receiver to the class its kind expects, so a mismatched receiver throws
	 * ClassCastException. Any kind not listed, such as 29 or -1, goes to the else branch and
	 * unwraps a UserFullApiRepresentation.
	 */
	override fun invoke(p0: ApiResponse<Any?>) = when (kind) {
		0 -> (data<ThreadFullApiRepresentation>(p0))
		// Kinds 1 and 5 both call toFollowFailure, just as kinds 0 and 4 both unwrap a
		// ThreadFullApiRepresentation.
		1 -> (receiver as ThreadRemoteStore).toFollowFailure(p0)
		2 -> (data<ThreadAdditionalInfoApiRepresentation>(p0))
		3 -> (receiver as ThreadRemoteStore).toVoidFailureDeferred(p0)
		4 -> (data<ThreadFullApiRepresentation>(p0))
		5 -> (receiver as ThreadRemoteStore).toFollowFailure(p0)
		6 -> (receiver as ThreadRemoteStore).toThreadFullAndAdditionalData(p0)
		7 -> (receiver as ThreadRemoteStore).toPostThreadValidationFailure(p0)
		// A new adapter for ApiErrorRepresentation with a Void type argument is built from the
		// receiver's moshi on every call, and the parsed error is wrapped in Failure.
		8 -> Failure(
			parseError(
				p0,
				(receiver as ThreadRemoteStore).moshi.adapter<ApiErrorRepresentation<Void?>>(
					Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
				),
				{}
			)
		)
		// Only the raw List is named here, so the element type is not checked at this point.
		9 -> (data<List<*>>(p0))
		10 -> (data<List<*>>(p0))
		// Kind 11 goes through parseFailure while kind 13 goes through parseError, though both use
		// the ActivityApiClient's moshi.
		11 -> Failure(
			parseFailure(
				p0,
				(receiver as ActivityApiClient).moshi.adapter<ApiErrorRepresentation<Void?>>(
					Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
				),
				{}
			)
		)
		12 -> (data<UserActivityApiRepresentation>(p0))
		13 -> Failure(
			parseError(
				p0,
				(receiver as ActivityApiClient).moshi.adapter<ApiErrorRepresentation<Void?>>(
					Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
				),
				{}
			)
		)
		14 -> (data<UserFullApiRepresentation>(p0))
		15 -> (receiver as UserRemoteStoreImpl).toVoidResultAlt(p0)
		16 -> (data<List<*>>(p0))
		17 -> (data<List<*>>(p0))
		18 -> {
			// A null body throws NullPointerException, and a body that is not an
			// ApiSuccessRepresentation fails the cast; null data or additionalData is passed on as
			// null.
			val data = p0.body!! as ApiSuccessRepresentation<*, *>
			val data2 = data.data as List<*>?
			val additionalData = data.additionalData as UserAccountSettingsAdditionalDataApiRepresentation?
			ListWithSettings(data2, additionalData)
		}
		// Unlike kind 18, a missing additionalData is replaced with
		// TrackingPixelUrlApiRepresentation(null), so the model never receives a null pixel
		// object.
		19 -> {
			val data = p0.body!! as ApiSuccessRepresentation<*, *>
			val data2 = data.data as List<*>?
			val additionalData = data.additionalData as TrackingPixelUrlApiRepresentation?

			ActivityListWithTrackingPixel(
				data2,
				additionalData ?: TrackingPixelUrlApiRepresentation(null)
			)
		}
		20 -> Failure(
			parseFailure(
				p0,
				(receiver as UserRemoteStoreImpl).moshi.adapter<ApiErrorRepresentation<Void?>>(
					Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
				),
				{}
			)
		)
		// Follows the same defaulting as kind 19 but produces a ThreadListWithTrackingPixel.
		21 -> {
			val data = p0.body!! as ApiSuccessRepresentation<*, *>
			val data2 = data.data as List<*>?
			val trackingPixelUrlApiRepresentation = (data.additionalData as TrackingPixelUrlApiRepresentation?
				?: TrackingPixelUrlApiRepresentation(null))
			ThreadListWithTrackingPixel(data2, trackingPixelUrlApiRepresentation)
		}
		22 -> Failure(
			parseFailure(
				p0,
				(receiver as UserRemoteStoreImpl).moshi.adapter<ApiErrorRepresentation<Void?>>(
					Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
				),
				{}
			)
		)
		// Both the user and its additional data may be null here, because no default is supplied.
		23 -> {
			val data = p0.body!! as ApiSuccessRepresentation<*, *>
			val data2 = data.data as UserFullApiRepresentation?
			val additionalData = data.additionalData as UserAdditionalDataApiRepresentation?
			UserWithAdditionalData(data2, additionalData)

		}
		24 -> Failure(
			parseFailure(
				p0,
				(receiver as UserRemoteStoreImpl).moshi.adapter<ApiErrorRepresentation<Void?>>(
					Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
				),
				{}
			)
		)
		25 -> (data<UserFullApiRepresentation>(p0))
		26 -> Failure(
			parseFailure(
				p0,
				(receiver as UserRemoteStoreImpl).moshi.adapter<ApiErrorRepresentation<Void?>>(
					Types.newParameterizedType(ApiErrorRepresentation::class.java, Void::class.java)
				),
				{}
			)
		)
		27 -> (data<UserFullApiRepresentation>(p0))
		// Kind 28 calls toVoidResult, whereas kind 15 calls toVoidResultAlt on the same receiver
		// type.
		28 -> (receiver as UserRemoteStoreImpl).toVoidResult(p0)
		else -> (data<UserFullApiRepresentation>(p0))
	}
}
