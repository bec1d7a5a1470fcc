package app.onboarding

import androidx.fragment.app.Fragment

/**
 * The inbox's first page (its notifications are the lorlaza ones), given the tracking information
 * as its argument; its content is missing from the code, so it shows nothing.
 */
class OnboardingPageFragment : Fragment()
