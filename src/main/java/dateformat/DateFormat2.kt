package dateformat

/** How a date is written: absolute, relative then absolute, posted or edited. */
abstract class DateFormat2
