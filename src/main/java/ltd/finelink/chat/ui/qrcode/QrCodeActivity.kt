/*
 * Hosts the QR code fragment in one container and adds a toolbar action that picks an image. The
 * picked image's URI goes to the fragment as a fragment result under
 * QrCodeFragment.requestCodeQrCode, stored in the bundle under the key "requestCodeQrCode".
 * Nothing is sent when the picker returns no URI.
 */
package ltd.finelink.chat.ui.qrcode

import android.view.Menu
import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.support.GetImageContract
import app.support.PickResult
import ltd.finelink.chat.R
import ltd.finelink.chat.base.BaseActivity
import qrcode.QrCodeFragment
import ui.binding.MinimalBinding

class QrCodeActivity : BaseActivity<MinimalBinding>() {
    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        MinimalBinding.inflate(layoutInflater)
    }

    val qrScanLauncher = registerForActivityResult(GetImageContract()) { result ->
        val uri = (result as PickResult).uri
        if (uri != null)
            supportFragmentManager.setFragmentResult(
                QrCodeFragment.requestCodeQrCode, bundleOf("requestCodeQrCode" to uri)
            )
    }

    override fun setupViews() {
        val qrcodeFragment = QrCodeFragment()
        // replace, not add, so a recreated activity swaps out the fragment restored under this tag
        // instead of stacking a second one.
        supportFragmentManager.commit {
            replace(R.id.frame_container, qrcodeFragment, "qrCodeFragment")
        }
    }

    override fun onCreateMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.qr_code_toolbar, menu)
        return super.onCreateMenu(menu)
    }

    override fun onMenuSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_scan_qrcode -> {
                qrScanLauncher.launch(null)
            }
        }
        return super.onMenuSelected(item)
    }

}
