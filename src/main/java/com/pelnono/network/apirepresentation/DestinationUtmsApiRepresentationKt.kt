package com.pelnono.network.apirepresentation

import com.pelnono.presentation.model.DestinationUtms

/**
 * threadList becomes threadListUrl; null values are passed through unchanged.
 */
internal fun DestinationUtmsApiRepresentation.toData(): DestinationUtms =
    DestinationUtms(
        threadListUrl = threadList,
        referrer = referrer
    )
