package signup

import androidx.fragment.app.Fragment

/** The sign-up-complete step of MainActivity's stack, from which back goes home; the code gives it no content. */
class SignUpCompleteFragment : Fragment()
