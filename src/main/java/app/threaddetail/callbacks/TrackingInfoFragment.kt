package app.threaddetail.callbacks

import androidx.fragment.app.Fragment

/**
 * The inbox's second page (its notifications are the conversations), given the tracking
 * information as its argument; its content is missing from the code, so it shows nothing.
 */
class TrackingInfoFragment : Fragment()
