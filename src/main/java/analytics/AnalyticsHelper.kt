package analytics

/**
 * Builds the properties the analytics events of a screen share.
 */
class AnalyticsHelper
