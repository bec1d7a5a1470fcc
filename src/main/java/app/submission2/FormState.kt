package app.submission2

/** The submission form's load state: [Success] or [Error]. */
sealed class FormState
