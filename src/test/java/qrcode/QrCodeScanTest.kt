/*
 * Runs the store's image import end to end under Robolectric. The store menu starts QrCodeActivity
 * for a result, and its scan menu starts a picker. The test answers the picker with a PNG holding
 * a generated QR code, then hands the scanner's result back to MainActivity. MainActivity is
 * expected to show a Live2dListFragment whose "source" argument is the payload without its "IRC:"
 * prefix. A second test answers the picker with a text file and checks that the scanner stays
 * open.
 */
package qrcode

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import app.download.StoreFragment
import app.tts4.Live2dListFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import ltd.finelink.chat.R
import ltd.finelink.chat.ui.main.MainActivity
import ltd.finelink.chat.ui.qrcode.QrCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import state.AppPrefs
import java.io.File
import java.time.Duration

/** The store's "import from image": a QR code in a picked image reaches the share-code import. */
@RunWith(RobolectricTestRunner::class)
class QrCodeScanTest {
    /**
     * Advances the paused main looper's clock by 200 ms, so delayed posts run as well as pending
     * ones.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    @Test
    fun qrCodeInPickedImageOpensItsShareCodeImport() {
        AppPrefs.preferences.edit().putBoolean("privacyPolicyOk", true).commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val store = main.supportFragmentManager.fragments.filterIsInstance<StoreFragment>().single()
        store.onMenuItemSelected(RoboMenuItem(R.id.menu_import_image))
        // Takes started-for-result intents one by one until it finds the one for QrCodeActivity;
        // first() throws if the sequence ends without it.
        val scan = generateSequence { shadowOf(main).nextStartedActivityForResult }
            .first { it.intent.component?.className == QrCodeActivity::class.java.name }
        val qr = Robolectric.buildActivity(QrCodeActivity::class.java, scan.intent).setup().get()
        shadowOf(qr).clickMenuItem(R.id.menu_scan_qrcode)
        val pick = shadowOf(qr).nextStartedActivityForResult

        val payload = """{"id":34,"name":"l","path":"p"}"""
        // The encoded text carries the "IRC:" prefix. The assertion at the end expects the import
        // to receive only the JSON after it.
        val matrix = QRCodeWriter().encode("IRC:$payload", BarcodeFormat.QR_CODE, 200, 200)
        // ZXing's BitMatrix is indexed [x, y], and index it maps to x = it % 200, y = it / 200;
        // for example, 201 gives (1, 1). Set modules become opaque black in ARGB, all others
        // white.
        val pixels = IntArray(200 * 200) { if (matrix[it % 200, it / 200]) -0x1000000 else -1 }
        val image = File(main.cacheDir, "qr.png")
        image.outputStream().use { Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The picker's reply is a file Uri pointing at the PNG written above.
        shadowOf(qr).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        idle()

        // Whatever result code and data the scanner set are forwarded to MainActivity's original
        // request.
        shadowOf(main).receiveResult(scan.intent, shadowOf(qr).resultCode, shadowOf(qr).resultIntent)
        idle()
        val import = main.supportFragmentManager.fragments.filterIsInstance<Live2dListFragment>().single()
        assertEquals(payload, import.requireArguments().getString("source"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pickedFileThatIsNoImageLeavesTheScannerOpen() {
        val qr = Robolectric.buildActivity(QrCodeActivity::class.java).setup().get()
        shadowOf(qr).clickMenuItem(R.id.menu_scan_qrcode)
        val pick = shadowOf(qr).nextStartedActivityForResult
        val text = File(qr.cacheDir, "note.txt").apply { writeText("no image") }
        shadowOf(qr).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(text)))
        idle()
        // A file that cannot be decoded must not finish the scanner activity.
        assertFalse(qr.isFinishing)
    }
}
