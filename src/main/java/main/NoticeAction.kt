package main

/** What the user chose on the main screen's notice (about ads): learn more, or dismiss it. */
enum class NoticeAction { LEARN_MORE, DISMISS }
