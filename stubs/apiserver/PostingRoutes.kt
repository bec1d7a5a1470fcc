// Stand-in of the app's API server for tests and the start command: posting threads and uploads.
package apiserver

/** The posting part (threads, drafts, images) registers its routes here; see Router.kt. */
fun registerPostingRoutes(r: Router, state: ServerState, rep: Representations) {
}
