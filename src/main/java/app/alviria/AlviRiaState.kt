package app.alviria

/** Whether a card shows a thread that still runs or one that has expired. */
enum class AlviRiaState { ACTIVE, EXPIRED }
