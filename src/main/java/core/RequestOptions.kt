package core

/** How a request is sent. */
class RequestOptions
