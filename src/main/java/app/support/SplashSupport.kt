@file:JvmName("SplashSupport")

package app.support

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.qq.e.ads.splash.SplashAD
import org.json.JSONObject

/** The image file at this path, scaled down by powers of two to about width x height. */
fun String.loadBitmap(width: Int, height: Int): Bitmap? {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(this, bounds)
    var sample = 1
    while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) sample *= 2
    return BitmapFactory.decodeFile(this, BitmapFactory.Options().apply { inSampleSize = sample })
}

/** A splash ad that found no ad holds nothing to free. */
fun releaseAd(ad: SplashAD?) = Unit

/** Descriptions of the permissions an ad download asks for, none given by the app. */
object PermissionDescriptions {
    @JvmField
    val descriptions = JSONObject()
}
