/*
 * Shows the app's name and installed version name in the label, and fills the content panel with
 * BackupFragment.
 */
package ltd.finelink.chat.ui.about

import androidx.fragment.app.commit
import app.backup.BackupFragment
import ltd.finelink.chat.R
import ltd.finelink.chat.base.BaseActivity
import ui.binding.PanelLabelBinding

/** About: the app's name and version over the backup and logs entries (BackupFragment). */
class AboutActivity : BaseActivity<PanelLabelBinding>() {

    override val binding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PanelLabelBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        binding.label.text = getString(R.string.app_name) + " " + version
        // The fragment is added only when the panel is empty, so a recreated activity keeps its
        // restored fragment instead of stacking a second one.
        if (supportFragmentManager.findFragmentById(R.id.contentPanel) == null) {
            supportFragmentManager.commit { replace(R.id.contentPanel, BackupFragment()) }
        }
    }

}
