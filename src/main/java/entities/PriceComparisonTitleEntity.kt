package entities

/** A row of `price_comparison_title`. */
typealias PriceComparisonTitleEntity = app.data.db.PriceComparisonTitle
