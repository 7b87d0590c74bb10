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
        // Every failure, including up-to-date, throws CharacterNotFoundException with a readable
        // message.
        if (body.isNullOrBlank()) {
            throw CharacterNotFoundException(exceptionMessage)
        }
        val document = jsonParser.parse(body)
        val version = document.getString("$.data.version") ?: throw CharacterNotFoundException(exceptionMessage)
        // Versions compare as strings; one not greater than the installed name ends with the
        // is-latest tip.
        if (version <= AppInfoHelper.get().versionName!!) {
            throw CharacterNotFoundException(getAppContext().getString(R.string.is_last_version_tip))
        }
        val releaseNote = document.getString("$.data.description") ?: throw CharacterNotFoundException(exceptionMessage)
        var downloadUrl = document.getString("$.data.path") ?: throw CharacterNotFoundException(exceptionMessage)
        val downloadUrlX64 = document.getString("$.data.x64")
        val downloadUrlArm64 = document.getString("$.data.arm64")
        val downloadUrlArm = document.getString("$.data.arm")
        // Only the primary ABI counts. Its own URL replaces path only when non-empty; any other
        // ABI keeps path.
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
}
