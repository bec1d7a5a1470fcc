package app.list

/** A list screen told when the user asks for its content again (a pull to refresh). */
interface DelegatingRecyclerFragmentCallbacks {
    fun onItemClick()
}
