package myinfo

import androidx.fragment.app.Fragment

/** The MyInfo-pending step of MainActivity's stack, on which back does nothing; the code gives it no content. */
class MyInfoPendingFragment : Fragment()
