package fieldnames

import app.data.db.FieldName

/** A stored destination field name, or null for NULL. */
val String?.toDestinationFieldName: FieldName?
    get() = this?.let(::FieldName)
