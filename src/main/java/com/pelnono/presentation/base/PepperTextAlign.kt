package com.pelnono.presentation.base

/**
 * How a dialog or message aligns its text.
 */
enum class PepperTextAlign {
    CENTER,
}
