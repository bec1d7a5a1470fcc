package repositories

/**
 * The bottom sheets a thread detail offers.
 */
class BottomSheetRepository
