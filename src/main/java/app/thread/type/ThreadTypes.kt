package app.thread.type

import app.category.ThreadCategory
import com.pelnono.presentation.thread.ThreadType

/**
 * The thread type the API names [name] (its type name, as "deal" or "voucher", or its id); deals for
 * a name it doesn't know.
 */
fun toThreadType(name: String?): ThreadType =
    ThreadType.entries.firstOrNull { it.name.equals(name, true) || it.value.toString() == name } ?: ThreadType.DEAL

@JvmName("nameToThreadType")
fun String?.toThreadType(): ThreadType = toThreadType(this)

/** The family [threadType] belongs to. */
fun toThreadCategory(threadType: ThreadType): ThreadCategory =
    if (threadType.isDealOrVoucher()) ThreadCategory.DEALS else ThreadCategory.DISCUSSIONS_AND_FEEDBACK
