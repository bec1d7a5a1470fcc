package app.ads.display

/** Where an ad card is shown: between the tapes of a list or between threads. */
enum class AdPlacement { Tapes, Threads, THREAD_LIST }
