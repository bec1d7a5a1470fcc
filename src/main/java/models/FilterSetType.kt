package models

/** The filter set an exploration shows: the column value of app.data.db. */
typealias FilterSetType = app.data.db.FilterSetType
