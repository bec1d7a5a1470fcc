package results

/** The outcome of a request, mapped from its reply. */
class ApiResult
