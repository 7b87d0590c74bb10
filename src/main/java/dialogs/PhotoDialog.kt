/*
 * Shows one image in a dialog sized to the whole screen. The image is loaded from the "src"
 * argument with a cross-fade, and the dialog is closed by its button.
 */
package dialogs

import android.os.Bundle
import android.view.View
import app.binding.bindingViews
import app.image.loadImage
import app.ui.BaseDialogFragment
import app.util.setDialogSizeFraction
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import ltd.finelink.chat.R
import ltd.finelink.chat.databinding.DialogPhotoViewBinding

/**
 * The empty constructor lets the framework recreate the dialog. The secondary constructor only
 * fills the arguments that setupView later reads.
 */
class PhotoDialog() : BaseDialogFragment(R.layout.dialog_photo_view, false) {

    constructor(src: String) : this() {
        arguments = Bundle().apply {
            putString("src", src)
            putString("sourceOrigin", null)
        }
    }

    private val binding by bindingViews(DialogPhotoViewBinding::bind)

    override fun onStart() {
        super.onStart()
        setDialogSizeFraction(1.0f, 1.0f)
    }

    override fun setupView(view: View, savedInstanceState: Bundle?) {
        arguments?.let { args ->
            val src = args.getString("src")
            // With no "src", no image is loaded and the close button gets no listener.
            src?.let { uri ->
                loadImage(requireContext(), uri)
                    .transition(DrawableTransitionOptions.withCrossFade(2))
                    .into(binding.photoView)
                binding.button.setOnClickListener {
                    dismiss()
                }
            }
        }
    }

}
