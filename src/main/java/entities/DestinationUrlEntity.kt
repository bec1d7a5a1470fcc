package entities

/** A row of `destination_urls`. */
typealias DestinationUrlEntity = app.data.db.DestinationUrl
