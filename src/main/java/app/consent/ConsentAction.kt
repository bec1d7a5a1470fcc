package app.consent

/** What the user chose on the consent screen: every purpose, none, or each purpose as set. */
enum class ConsentAction { ACCEPT_ALL, DENY_ALL, MORE }
