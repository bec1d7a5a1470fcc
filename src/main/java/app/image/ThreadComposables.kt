package app.image

/** Whether [timeInMillis] lies more than a day before now. */
fun isOlderThanDay(timeInMillis: Long): Boolean = System.currentTimeMillis() - timeInMillis > 24 * 60 * 60 * 1000L
