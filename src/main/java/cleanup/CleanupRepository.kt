package cleanup

/** What is cleared of the user's data kept on the device ([store]). */
class CleanupRepository(val store: CleanupLocalStore)
