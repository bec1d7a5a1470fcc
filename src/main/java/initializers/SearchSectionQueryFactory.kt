package initializers

import app.database2.SearchSectionQuery
import com.pelnono.database.PepperDatabase_Impl

/** Builds the [SearchSectionQuery] of [database] when its accessor is first called. */
class SearchSectionQueryFactory(val database: PepperDatabase_Impl) : () -> Any {
    override fun invoke(): Any = SearchSectionQuery(database)
}
