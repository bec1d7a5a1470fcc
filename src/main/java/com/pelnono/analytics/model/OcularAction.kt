package com.pelnono.analytics.model

/**
 * An action the ocular tracking is told about, as the JSON text it sends.
 */
data class OcularAction(val value: String?)
