package batching

/** Ids a sync found gone from the list [listName], whose rows are to be removed. */
class DeletionBatch(val listName: String, val ids: List<*>)
