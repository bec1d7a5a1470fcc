package app.threaddetail.callbacks

import androidx.fragment.app.Fragment

/**
 * The newsletter screen's fragment, as SubscribeToNewsletterActivity adds it. The code holds no
 * newsletter request, so the screen has no form to send.
 */
class RegisterToNewsletterFragment : Fragment()
