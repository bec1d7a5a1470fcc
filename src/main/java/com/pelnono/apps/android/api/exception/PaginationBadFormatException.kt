package com.pelnono.apps.android.api.exception

/** A list answer's paging cursor without its "timestamp|offset" form. */
class PaginationBadFormatException(cursor: String) : Exception("Bad pagination cursor: $cursor")
