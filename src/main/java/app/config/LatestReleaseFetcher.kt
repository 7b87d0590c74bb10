/*
 * Downloads update metadata from the URL held in a string resource and turns it into UpdateInfo.
 * It throws CharacterNotFoundException with a localized message if the body is blank, a required
 * field is missing, or the offered version is not newer than the installed one. The download link
 * defaults to path, and an ABI-specific link replaces it when the device's first ABI matches and
 * that field is not empty.
 */
package app.config

import android.os.Build
import app.context.getAppContext
import app.exception.CharacterNotFoundException
import app.http.newCallStrResponse
import app.http.okHttpClient
import app.info.AppInfoHelper
import app.support.jsonParser
import app.support.getString
import ltd.finelink.chat.R

class LatestReleaseFetcher {

    suspend fun fetch(): UpdateInfo {
        val result = okHttpClient.newCallStrResponse(0) {
            url(getAppContext().getString(R.string.update_url))
        }
        val body = result.body
        val exceptionMessage = getAppContext().getString(R.string.no_version_info)
        if (body.isNullOrBlank()) {
            throw CharacterNotFoundException(exceptionMessage)
        }
        val document = jsonParser.parse(body)
        val version = document.getString("$.data.version") ?: throw CharacterNotFoundException(exceptionMessage)
        // Versions compare dot-separated segment by segment, numerically where both are numbers;
        // one not greater than the installed name ends with the is-latest tip.
        if (compareVersions(version, AppInfoHelper.get().versionName!!) <= 0) {
            throw CharacterNotFoundException(getAppContext().getString(R.string.is_last_version_tip))
        }
        val releaseNote = document.getString("$.data.description") ?: throw CharacterNotFoundException(exceptionMessage)
        // The default path is kept unless an ABI-specific link overrides it below.
        var downloadUrl = document.getString("$.data.path") ?: throw CharacterNotFoundException(exceptionMessage)
        val downloadUrlX64 = document.getString("$.data.x64")
        val downloadUrlArm64 = document.getString("$.data.arm64")
        val downloadUrlArm = document.getString("$.data.arm")
        // Only the first supported ABI is checked: an arm64-v8a device whose arm64 field is empty
        // keeps path and never tries arm.
        val abi = Build.SUPPORTED_ABIS[0]
        if (abi == "x86_64" && !downloadUrlX64.isNullOrEmpty()) {
            downloadUrl = downloadUrlX64
        }
        if (abi == "arm64-v8a" && !downloadUrlArm64.isNullOrEmpty()) {
            downloadUrl = downloadUrlArm64
        }
        if (abi == "armeabi-v7a" && !downloadUrlArm.isNullOrEmpty()) {
            downloadUrl = downloadUrlArm
        }
        val fileName = document.getString("$.data.fileName") ?: throw CharacterNotFoundException(exceptionMessage)
        return UpdateInfo(version, releaseNote, downloadUrl, fileName)
    }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.')
        val y = b.split('.')
        for (i in 0 until maxOf(x.size, y.size)) {
            // A missing segment counts as "0", so "1.2" and "1.2.0" compare equal.
            val p = x.getOrElse(i) { "0" }
            val q = y.getOrElse(i) { "0" }
            val n = p.toLongOrNull()
            val m = q.toLongOrNull()
            // A non-numeric segment compares as text, so "10" against "9a" comes out lower because
            // '1' sorts before '9'.
            val c = if (n != null && m != null) n.compareTo(m) else p.compareTo(q)
            if (c != 0) return c
        }
        return 0
    }
}
