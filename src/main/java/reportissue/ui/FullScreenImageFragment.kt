/*
 * Shows one image full screen with a caption. newInstance packs the caption and an image URL or
 * URI string into the arguments, and onCreate reads them back. onViewCreated then loads the image
 * with Glide and wires the back button to pop this fragment. The URL and URI are alternatives, and
 * bindImage uses the URI only when the URL is empty.
 */
package reportissue.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import app.binding3.FragmentViewFullScreenImageBinding
import app.common.PreferenceStorage
import app.viewbinding.viewBinding
import com.bumptech.glide.Glide
import app.ui2.NavigatorFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import reportissue.R

@AndroidEntryPoint(NavigatorFragment::class)
class FullScreenImageFragment : Hilt_FullScreenImageFragment(R.layout.fragment_view_full_screen_image) {

    @Inject lateinit var preferences: PreferenceStorage
    private val bindingDelegate = viewBinding(ViewBinder)
    private val binding: FragmentViewFullScreenImageBinding by bindingDelegate

    private var imageUrl: String = ""
    private lateinit var imageUri: Uri
    private var sidesDamageType: String = ""
    /**
     * Both image sources default to empty, so callers pass only the one they have, by name or
     * position.
     */
    companion object Factory {
        fun newInstance(
            sidesAndDamageType: String,
            imageUrl: String = "",
            imageUri:String=""
        ): FullScreenImageFragment {
            val fragment = FullScreenImageFragment()
            val args = Bundle()
            args.putString("IMAGE_URL", imageUrl)
            args.putString("SIDES_DAMAGE_TYPE", sidesAndDamageType)
            args.putString("IMAGE_URI", imageUri)
            fragment.arguments = args
            return fragment
        }
    }

    private fun bindImage() = with(binding) {
        tvSidesDamageType.text = sidesDamageType

        val image = Glide.with(requireContext())

        if(imageUrl.isNotEmpty()){
            image.load(imageUrl).into(ivFullScreenImage)
        }
        else{
            image.load(imageUri.path).into(ivFullScreenImage)
        }

    }

    private fun setupClickListeners() = with(binding) {
        ivBack.setOnClickListener { navigator.popFragment() }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here so the fields are set before onViewCreated calls bindImage.
        arguments?.let {
            imageUrl = it.getString("IMAGE_URL").toString()
            sidesDamageType = it.getString("SIDES_DAMAGE_TYPE").toString()
            imageUri = Uri.parse(it.getString("IMAGE_URI").toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindImage()
        setupClickListeners()
    }

    /**
     * Turns the fragment's root view into its generated binding for the viewBinding delegate.
     */
    object ViewBinder : (View) -> FragmentViewFullScreenImageBinding {
        override fun invoke(p1: View): FragmentViewFullScreenImageBinding {
            return FragmentViewFullScreenImageBinding.bind(p1)
        }
    }
}
