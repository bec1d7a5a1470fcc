package com.pelnono.network.apirepresentation

import com.pelnono.presentation.model.DestinationUtms

/**
 * Null values are passed through unchanged.
 */
internal fun DestinationUtmsApiRepresentation.toData(): DestinationUtms =
    DestinationUtms(
        threadList = threadList,
        referrer = referrer
    )
