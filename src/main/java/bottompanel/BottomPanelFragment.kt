package bottompanel

import androidx.fragment.app.Fragment

/**
 * The panel under an exploration's header, for the list of its "arg:criteria" tracked under
 * "arg:analytic_screen_name"; it shows nothing of its own.
 */
class BottomPanelFragment : Fragment()
