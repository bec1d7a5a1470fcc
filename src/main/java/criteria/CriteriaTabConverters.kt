package criteria

import pepper.models.CriteriaTab

/** A stored criteria tab, or null for NULL or a value no tab has. */
fun String?.toOptionalEnum(): CriteriaTab? = CriteriaTab.fromValue(this)
