/*
 * Turns either a live camera frame or a picked image into one decoded barcode and ends the hosting
 * activity with it. Both paths build a ZXing luminance source and share decode, which returns null
 * instead of throwing. The picked-image path is a fragment-result listener registered in onCreate,
 * so the parent posts the uri only after this fragment is created. finishWith always sets
 * RESULT_OK, so a picked image without a code still finishes, with a null "result".
 */
package qrcode

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.net.Uri
import android.os.Bundle
import androidx.core.os.BundleCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.BaseCameraScanFragment
import com.king.camera.scan.FrameMetadata
import com.king.camera.scan.analyze.Analyzer

/**
 * The QR-code screen's scanner on the camera preview. Camera frames, and an image picked from the
 * activity's menu (its uri handed over as the fragment result requestCodeQrCode), are decoded with
 * ZXing; the text finishes the activity as its "result" extra.
 */
class QrCodeFragment : BaseCameraScanFragment<Result>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same string is both the request key and the bundle key that holds the uri.
        parentFragmentManager.setFragmentResultListener(requestCodeQrCode, this) { _, bundle ->
            val uri = BundleCompat.getParcelable(bundle, requestCodeQrCode, Uri::class.java)
            if (uri != null) {
                // A stream that is not a decodable image returns here without finishing the
                // activity.
                var bitmap = requireContext().contentResolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
                    ?: return@setFragmentResultListener
                // Large images are scaled down before decoding
                if (bitmap.width > 480 || bitmap.height > 640) {
                    // Either side over the limit resizes to exactly 480 x 640, ignoring aspect
                    // ratio: 1000 x 500 becomes 480 x 640.
                    bitmap = Bitmap.createScaledBitmap(bitmap, 480, 640, true)
                }
                val pixels = IntArray(bitmap.width * bitmap.height)
                // Stride equals width, so rows are packed tightly into the width * height array.
                bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
                finishWith(decode(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
            }
        }
    }

    /** Decodes the luminance (Y) plane of each camera frame. */
    override fun createAnalyzer(): Analyzer<Result> = Analyzer { image, listener ->
        val plane = image.planes[0]
        val data = ByteArray(plane.buffer.remaining())
        plane.buffer.get(data)
        // rowStride is the data width, so padding past image.width is cropped out by the 0, 0,
        // width, height window.
        val result = decode(PlanarYUVLuminanceSource(data, plane.rowStride, image.height, 0, 0, image.width, image.height, false))
        if (result != null) {
            listener.onSuccess(AnalyzeResult(data, ImageFormat.YUV_420_888,
                FrameMetadata(image.width, image.height, image.imageInfo.rotationDegrees), result))
        } else {
            listener.onFailure(null)
        }
    }

    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        finishWith(result.result)
    }

    private fun finishWith(result: Result?) {
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("result", result?.text))
        requireActivity().finish()
    }

    companion object {
        const val requestCodeQrCode = "requestCodeQrCode"

        /**
         * TRY_HARDER spends more time per image for accuracy; UTF-8 decodes byte-mode text.
         */
        private val hints = mapOf(DecodeHintType.TRY_HARDER to true, DecodeHintType.CHARACTER_SET to "UTF-8")

        /**
         * ReaderException covers not-found, checksum and format failures, all mapped to null.
         */
        fun decode(source: LuminanceSource): Result? = try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints)
        } catch (e: ReaderException) {
            null
        }
    }
}
