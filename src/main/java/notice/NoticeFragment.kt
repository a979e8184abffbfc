package notice

import androidx.fragment.app.Fragment

/** The screen MainActivity pushes for MainEvent.ShowNotice; the code gives it no content of its own. */
class NoticeFragment : Fragment()
