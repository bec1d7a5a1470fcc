package http

/** The body of a request. */
class HttpPayload
