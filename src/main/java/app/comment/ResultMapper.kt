/*
 * Maps one argument to a result picked by kind. The kinds cover price-list mapping, fragment state
 * text, JSON element descriptors, map-entry formatting, integer halving, string suffixing and
 * loaded-state checks. Kinds that do no work return Unit, and so does any kind outside 0 to 14.
 */
package app.comment

import androidx.fragment.app.Fragment
import app.functions.DescriptorProvider
import app.loyalty.LoadedState
import app.loyalty.LoadedUserMenuState
import app.serialization.descriptor.DeferredDescriptor
import app.serialization.text.JsonStrings
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

// Each kind selects one of several small callbacks sharing this class.
class ResultMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            0 -> AppHelpers.mapToPricedItems(arg as List<*>)
            1 -> AppHelpers.mapToPricedItems(arg as List<*>)
            2 -> {
                // Builds a one-line debug description from the fragment's visible, hidden, added
                // and removing flags.
                val fragment = arg as Fragment
                val visible = fragment.isVisible
                val hidden = fragment.isHidden
                val added = fragment.isAdded
                val removing = fragment.isRemoving
                "$fragment visible:$visible hidden:$hidden added:$added removing:$removing"
            }
            3 -> {
                // Registers five named elements in this order, each with a DeferredDescriptor over
                // a DescriptorProvider. The builder is changed in place and Unit is returned.
                val builder = arg as ClassSerialDescriptorBuilder
                builder.element("JsonPrimitive", DeferredDescriptor(DescriptorProvider(16)))
                builder.element("JsonNull", DeferredDescriptor(DescriptorProvider(17)))
                builder.element("JsonLiteral", DeferredDescriptor(DescriptorProvider(18)))
                builder.element("JsonObject", DeferredDescriptor(DescriptorProvider(19)))
                builder.element("JsonArray", DeferredDescriptor(DescriptorProvider(20)))
                Unit
            }
            4 -> {
                // Formats one map entry as the key written by JsonStrings.appendQuoted, then a
                // colon, then the value's string form. The cast fails if the key is not a String.
                val entry = arg as Map.Entry<*, *>
                val key = entry.key as String
                val value = entry.value
                val builder = StringBuilder()
                JsonStrings.appendQuoted(key, builder)
                builder.append(':').append(value).toString()
            }
            5 -> Unit
            // Integer division truncates, so 7 gives 3 and -7 gives -3.
            6 -> (arg as Int) / 2
            7 -> Unit
            // A non-null string gets a trailing separator, so "abc" becomes "abc | "; null gives
            // an empty string.
            8 -> (arg as String?)?.let { "$it | " } ?: ""
            9 -> arg.toString()
            10 -> Unit
            11 -> Unit
            // Kinds 12 and 13 only test the argument's type and return a Boolean.
            12 -> arg is LoadedState
            13 -> arg is LoadedUserMenuState
            14 -> android.support.v4.media.session.a_2.T(arg as List<*>)
            else -> Unit
        }
    }
}
