package threaddomain

/**
 * Extra information on a thread (its insights).
 */
class ThreadInfoRepository
