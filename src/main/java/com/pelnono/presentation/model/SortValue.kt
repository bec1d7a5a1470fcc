package com.pelnono.presentation.model

/** Where an item stands in its list's order: its date (seconds since the epoch) or the server's own order. */
sealed class SortValue {
    data class Date(val value: Long) : SortValue()
    data class Default(val value: String) : SortValue()
}
