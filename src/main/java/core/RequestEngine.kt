package core

/** Carries out the requests of a [RequestService]. */
interface RequestEngine
