package com.pelnono.presentation.model

import android.os.Parcelable
import exploration.TopDisplayBackground
import exploration.TopDisplayTemplate
import kotlinx.parcelize.Parcelize

/**
 * The header of an exploration (a row of `top_display`): its title, its image or the icon shown in
 * its place, its layout, and a background image for phones and tablets, dark or light.
 */
@Parcelize
data class TopDisplay(
    val title: String,
    val imageUrl: String? = null,
    val icon: TopDisplayBackground? = null,
    val layout: TopDisplayTemplate? = null,
    val backgroundImageSmartphoneUrl: String? = null,
    val backgroundImageTabletUrl: String? = null,
    val isDarkBackground: Boolean? = null,
) : Parcelable
