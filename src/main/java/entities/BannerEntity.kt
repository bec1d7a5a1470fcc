package entities

/** A row of `banners`. */
typealias BannerEntity = app.data.db.Banner
