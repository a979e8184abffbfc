package app.gallery

import Hb.a_2
import android.os.Bundle
import android.view.View
import app.ui2.NavigatorFragment
import app.util.viewBinding
import ca.d_2
import com.veinhorn.scrollgalleryview.ScrollGalleryView
import sg.bravetor.booking.R
import sg.bravetor.booking.databinding.FragmentCarParkPhotoBinding

class CarParkPhotoFragment: NavigatorFragment(R.layout.scroll_gallery) {

   private val binding: FragmentCarParkPhotoBinding by viewBinding(FragmentCarParkPhotoBinding::bind)

   private var photos = arrayListOf<String>()


   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Requires arguments built by newInstance: a missing bundle or PHOTOS entry makes this cast
      // throw.
      photos = arguments?.getSerializable(PHOTOS) as ArrayList<String>
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      ScrollGalleryView
         .q(binding.gallery)
         .b(
            d_2
               .a(childFragmentManager)
               .c(300)
               .a(true)
               .build()
         )
         .a(List(photos.size) { a_2.a(photos[it]) })
         .build()
      // Tapping the image closes this screen by popping it from the navigator.
      binding.image.setOnClickListener(this::onActionClicked)
   }

   private fun onActionClicked(view: View) {
      navigator.popFragment()
   }

   companion object {
      private const val PHOTOS = "PHOTOS"

      fun newInstance(photos: List<String>): CarParkPhotoFragment {
         return CarParkPhotoFragment().apply {
            arguments = Bundle().apply {
               // Copied into an ArrayList because putSerializable needs a Serializable, which the
               // List interface is not.
               putSerializable(PHOTOS, ArrayList(photos))
            }
         }
      }
   }
}
