package http

/** A server's reply to a request. */
class HttpReply
