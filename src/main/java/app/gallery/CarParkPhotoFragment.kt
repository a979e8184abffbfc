/*
 * Shows a list of photo strings in a zoomable scroll gallery with thumbnails, and closes itself
 * when the image view is tapped. The photos travel as a serialized ArrayList argument. They are
 * read in onCreate and turned into gallery items in onViewCreated, which runs later, so the list
 * is filled before the gallery is built.
 */
package app.gallery

import android.os.Bundle
import android.view.View
import app.ui2.NavigatorFragment
import app.util.viewBinding
import com.veinhorn.scrollgalleryview.builder.GallerySettings
import com.veinhorn.scrollgalleryview.loader.glide.dsl.DSL
import com.veinhorn.scrollgalleryview.ScrollGalleryView
import sg.bravetor.booking.R
import app.binding.ScrollGalleryBinding as FragmentCarParkPhotoBinding

class CarParkPhotoFragment: NavigatorFragment(R.layout.fragment_car_park_photo) {

   private val binding: FragmentCarParkPhotoBinding by viewBinding { FragmentCarParkPhotoBinding.bind(it, null) }

   private var photos = arrayListOf<String>()


   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // Assumes the PHOTOS argument put in by newInstance is present.
      photos = arguments?.getSerializable(PHOTOS) as ArrayList<String>
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      super.onViewCreated(view, savedInstanceState)
      ScrollGalleryView
         .from(binding.gallery)
         .settings(
            GallerySettings
               .from(childFragmentManager)
               .thumbnailSize(300)
               .enableZoom(true)
               .build()
         )
         .addMedia(List(photos.size) { DSL.image(photos[it]) })
         .build()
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
               // The photos are copied into an ArrayList because putSerializable needs a
               // Serializable value, which the List interface is not.
               putSerializable(PHOTOS, ArrayList(photos))
            }
         }
      }
   }
}
