package models

/** A background job's description: what it needs to run. */
class WorkSpec(@JvmField val constraints: Any?)
