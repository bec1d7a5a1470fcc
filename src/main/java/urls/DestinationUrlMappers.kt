package urls

import app.data.db.DestinationUrl
import domain.Credentials
import java.util.concurrent.TimeUnit
import time.TimeSource

/** The pages a destination asks to have ready, as `destination_urls` rows dated now; null without any. */
object DestinationUrlMappers {
    @JvmStatic
    fun toTimedItems(credentials: Credentials, clock: TimeSource): List<DestinationUrl>? =
        credentials.destination.preCachedUrls?.map { DestinationUrl(credentials.destination.hash, it, clock.now(TimeUnit.MILLISECONDS)) }
}
