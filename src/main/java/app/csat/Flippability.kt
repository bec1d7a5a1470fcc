package app.csat

/** An event of the survey sheet, sent on its view model's events stream. */
abstract class Flippability
