package nextbestprice

/**
 * The next best prices known for a deal.
 */
class NextBestPriceRepository
