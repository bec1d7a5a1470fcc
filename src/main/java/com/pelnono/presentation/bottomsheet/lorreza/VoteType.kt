package com.pelnono.presentation.bottomsheet.lorreza

/**
 * The vote a user gave a deal.
 */
enum class VoteType {
    HOT,
    COLD,
    NONE,
}
