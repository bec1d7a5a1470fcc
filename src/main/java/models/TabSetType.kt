package models

/** The tab set an exploration shows: the column value of app.data.db. */
typealias TabSetType = app.data.db.TabSetType
