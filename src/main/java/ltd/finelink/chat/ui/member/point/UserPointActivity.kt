/*
 * Points screen that routes two event-bus channels and seven UserViewModel LiveData streams to
 * PointUpdateAction handlers chosen by index. It starts login and binds PointClickListener indices
 * 0 to 9 to ten views. As the reward video ad listener, it adds each shown ad to a per-day count
 * in DiskCache, and that entry expires at the next midnight. Some ad errors store a block-until
 * time under a second key. updateDownloadState keeps a feature's download flag in the database in
 * line with the files under the feature directory.
 */
package ltd.finelink.chat.ui.member.point

import android.icu.util.Calendar
import android.util.Log
import android.util.TypedValue.COMPLEX_UNIT_DIP
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import app.database.AppContainer
import app.login2.CacheDirSupplier
import app.login2.PointClickListener
import app.login2.PointUpdateAction
import app.login2.UserViewModel
import app.support.CallbackObserver
import app.support.DiskCache
import app.support.ToastUtil
import app.login.FeatureDownload
import app.util.AppUtils as FragmentUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import dialogs.TextMode
import dialogs.LoadingDialog
import dialogs.TextDialog
import java.io.File
import java.util.Date
import java.util.Locale
import ltd.finelink.chat.R
import ltd.finelink.chat.base.VMBaseActivity
import ltd.finelink.chat.data.entities.ExtFeature
import tasks.DelayedTask
import ui.binding.PlayerControlBinding

private typealias ObserverWrapper = CallbackObserver<Any?>

class UserPointActivity : VMBaseActivity<PlayerControlBinding, UserViewModel>(), RewardVideoADListener {

    override val binding: PlayerControlBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { PlayerControlBinding.inflate(layoutInflater) }
    val viewModel: UserViewModel by viewModels()

    // DiskCache key for the epoch-millisecond time that onError writes.
    @JvmField val rewardTimeKey = "AD_LIMIT"

    // DiskCache key for the count of ads shown today, which onADLoad writes.
    @JvmField val rewardCountKey = "AD_DAY_LIMIT"

    override fun observeEventBus() {
        // PointUpdateAction indices 0 and 1 serve the two bus channels; indices 2 to 8 below serve
        // the view-model streams.
        LiveEventBus.get("finisFeatureDownload", ExtFeature::class.java).observe(this, CallbackObserver(0, PointUpdateAction(this, 0)))
        LiveEventBus.get("upPoint", String::class.java).observe(this, CallbackObserver(0, PointUpdateAction(this, 1)))
    }

    override fun bindViews() {
        viewModel.userLiveData.observe(this, ObserverWrapper(15, PointUpdateAction(this, 2)))
        viewModel.loadingState.observe(this, ObserverWrapper(15, PointUpdateAction(this, 3)))
        viewModel.messageLiveData.observe(this, ObserverWrapper(15, PointUpdateAction(this, 4)))
        viewModel.resultLiveData.observe(this, ObserverWrapper(15, PointUpdateAction(this, 5)))
        viewModel.pointsLiveData.observe(this, ObserverWrapper(15, PointUpdateAction(this, 6)))
        viewModel.balanceLiveData.observe(this, ObserverWrapper(15, PointUpdateAction(this, 7)))
        viewModel.tokenLiveData.observe(this, ObserverWrapper(15, PointUpdateAction(this, 8)))
        binding.s.post(Runnable {
            binding.s.setTextSize(COMPLEX_UNIT_DIP, 26F)
        })
        // Login starts with the signature string resource, before any click listener is attached.
        viewModel.startLogin(getString(R.string.signature))
        binding.s.setOnClickListener(PointClickListener(this, 0))
        binding.n.setOnClickListener(PointClickListener(this, 1))
        binding.i.setOnClickListener(PointClickListener(this, 2))
        binding.j.setOnClickListener(PointClickListener(this, 3))
        binding.k.setOnClickListener(PointClickListener(this, 4))
        binding.l.setOnClickListener(PointClickListener(this, 5))
        binding.m.setOnClickListener(PointClickListener(this, 6))
        binding.o.setOnClickListener(PointClickListener(this, 7))
        binding.q.setOnClickListener(PointClickListener(this, 8))
        binding.h.setOnClickListener(PointClickListener(this, 9))
    }

    override fun onCompatCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_about, menu)
        return super.onCompatCreateOptionsMenu(menu)
    }

    override fun onCompatOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_about) {
            val title: String = getString(R.string.terms_of_service)
            val assetName: String = getString(R.string.terms_of_service_file)
            val content: String = assets.open(assetName).use { it.readBytes() }.toString(Charsets.UTF_8)
            FragmentUtil.showFragment(this,TextDialog(title, content, TextMode.MD))
        }
        return super.onCompatOptionsItemSelected(item)
    }

    // First access builds the ad with this activity as its listener and starts loading at once;
    // the result arrives in onADLoad or onError.
    val rewardVideoAd: RewardVideoAD by lazy {
        RewardVideoAD(
            this, "YOUR_REWARD_VIDEO_POS_ID",
            this, false
        ).apply {
            loadAD()
        }
    }

    // Built on first use; onADLoad and onError both dismiss it.
    val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    override fun onADClose() {
        Log.i("ad", "onADClose")
    }

    override fun onReward(map: MutableMap<*, *>?) {
        Log.i("ad", "onReward ${map?.get("transId")}")
        // After the transaction id is logged, DelayedTask(4) is posted to run 2000 ms later on the
        // UI thread.
        binding.root.postDelayed(DelayedTask(4), 2000)
    }

    override fun onADShow() {
        Log.i("ad", "onADShow")
    }

    override fun onADExpose() {
        Log.i("ad", "onADExpose")
    }

    override fun onADClick() {
        Log.i("ad", "onADClick")
    }

    override fun onError(error: AdError?) {
        loadingDialog.dismiss()
        val errorCode = error?.errorCode
        // Remember until when no further ad may be requested after a limit error
        when (errorCode) {
            // Example: an error at 15:00 blocks requests until 00:30 the next day, which is
            // midnight plus 1,800,000 ms.
            5005 -> {
                DiskCache.get().writeNumber(rewardTimeKey, tomorrowMidnight().time + 30 * 60 * 1000, -1)
            }

            5009 -> {
                // Blocks for 3,600,000 ms, one hour from now.
                DiskCache.get().writeNumber(rewardTimeKey, System.currentTimeMillis() + 60 * 60 * 1000, -1)
            }

            5013 -> {
                // Blocks for 300,000 ms, five minutes from now; any other error code writes
                // nothing.
                DiskCache.get().writeNumber(rewardTimeKey, System.currentTimeMillis() + 5 * 60 * 1000, -1)
            }
        }
        Log.i("ad", "AdError")
        // If the error is null, both placeholders print as null.
        ToastUtil.show(this,
            String.format(
                Locale.getDefault(), "onError, error code: %d, error msg: %s",
                error?.errorCode, error?.errorMsg
            )
        )
    }

    override fun onVideoComplete() {
        Log.i("ad", "onVideoComplete")
    }

    override fun onVideoCached() {
        Log.i("ad", "onVideoCached")
    }

    override fun onADLoad() {
        loadingDialog.dismiss()
        // An ad that is not valid is never shown, and the count stays unchanged.
        val rewardAdValid = rewardVideoAd.isValid
        if (rewardAdValid) {
            // Count today's shown ads; the entry expires at the next midnight
            val count = (DiskCache.get().readObject(rewardCountKey) as Int? ?: 0) + 1
            // A missing entry reads as 0, so the day's first ad stores 1. The expiry is the number
            // of seconds until midnight; at 23:00 this is about 3600.
            val seconds = (tomorrowMidnight().time - System.currentTimeMillis()) / 1000
            // In the last minute before midnight the count is not stored, but the ad is still
            // shown.
            if (seconds > 60) {
                DiskCache.get().writeNumber(rewardCountKey, count, seconds.toInt())
            }
            rewardVideoAd.showAD()
        } else {
            ToastUtil.show(this,"广告加载失败")
        }
    }


    // Resolved once, on first use, from CacheDirSupplier.FEATURE_DIR, and reused for every check.
    private val featureDir: File by lazy { CacheDirSupplier.FEATURE_DIR.getDirectory() }

    fun updateDownloadState(feature: ExtFeature) {
        // A feature with a null or blank local path is left untouched.
        if (feature.local.isNullOrBlank()) {
            return
        }
        val dir = File(featureDir, feature.local)
        // Downloaded means a plain file or a non-empty directory exists; a null result from list()
        // counts as not downloaded.
        val exist = dir.exists() && (dir.isFile || dir.list()?.isNotEmpty() == true)
        // The database is written only when the flag changes, and the update runs on the calling
        // thread.
        if (feature.download != exist) {
            feature.download = exist
            AppContainer.getDatabase().extFeatureDao().update(feature)
        }
    }

    fun openFeature(feature: ExtFeature) {
        FeatureDownload.start(this, feature)
    }

    companion object {
        /**
         * Static entry point for Java callers; it passes the call to the given activity.
         */
        @JvmStatic
        fun updateDownloadState(activity: UserPointActivity, feature: ExtFeature) = activity.updateDownloadState(feature)


        @JvmStatic
        fun tomorrowMidnight(): Date {
            val calendar: Calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            return calendar.time
        }
    }
}
