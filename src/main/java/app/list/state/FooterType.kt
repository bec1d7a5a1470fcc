package app.list.state

/** The footer a list ends with: more threads loading, a failed page to retry, or the end. */
enum class FooterType {
    LOADING,
    ERROR,
    END_OF_LIST,
}
