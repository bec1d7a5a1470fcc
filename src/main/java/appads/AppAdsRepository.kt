package appads

/**
 * The app's own ads.
 */
class AppAdsRepository
