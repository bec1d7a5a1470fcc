package fieldtypes

import app.data.db.FieldType

/** A stored destination field type, or null for NULL. */
val String?.toDestinationFieldType: FieldType?
    get() = this?.let(::FieldType)
