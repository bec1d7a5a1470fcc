package json.transform

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Accepts either a JSON array or a single element, wrapping a single element into an array.
 */
class JsonArrayTransformer<T : Any>(serializer: KSerializer<T>) : JsonTransformingSerializer<T>(serializer) {
    /**
     * A non-array element, JSON null included, becomes a one-element array, so later steps always
     * see an array.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement =
        if (element is JsonArray) element
        else JsonArray(listOf(element))

    companion object {
        @JvmField
        val DEFAULT = JsonArrayTransformer(ListSerializer(JsonElement.serializer()))
    }
}
