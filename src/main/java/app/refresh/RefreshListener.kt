package app.refresh

/** A screen that loads its content again on request. */
interface RefreshListener {
    fun loadSettings()
}
