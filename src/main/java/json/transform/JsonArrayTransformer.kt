package json.transform

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

import serializers.BaseSerializer
import serializers.JsonNodeSerializer
import serializers.ListElementSerializer

import transforming.ElementTransformer

/**
 * Accepts either a JSON array or a single element, wrapping a single element into an array.
 */
class JsonArrayTransformer(serializer: BaseSerializer) : ElementTransformer(serializer) {
    /**
     * A non-array element, JSON null included, becomes a one-element array, so later steps always
     * see an array.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement =
        if (element is JsonArray) element
        else JsonArray(listOf(element))

    companion object {
        @JvmField
        val DEFAULT = JsonArrayTransformer(ListElementSerializer(JsonNodeSerializer.INSTANCE, 0))
    }
}
