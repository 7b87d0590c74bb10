package app.config

import android.os.Build
import app.context.getAppContext
import app.exception.CharacterNotFoundException
import app.flow.collect.executeForResult
import app.http.okHttpClient
import app.info.AppInfoHelper
import app.support.getJsonParser
import app.support.getString
import ltd.finelink.chat.R

class LatestReleaseFetcher {

    suspend fun fetch(): UpdateInfo {
        val result = executeForResult(okHttpClient, 0) {
            url("https://updates.example/api/releases/ichat/latest")
        }
        val body = result.body
        val exceptionMessage = getAppContext().getString(R.string.no_version_info)
        // Every failure, including up-to-date, throws CharacterNotFoundException with a readable
        // message.
        if (body.isNullOrBlank()) {
            throw CharacterNotFoundException(exceptionMessage)
        }
        val document = getJsonParser().parse(body)
        val version = getString(document, "$.data.version") ?: throw CharacterNotFoundException(exceptionMessage)
        // Versions compare as strings; one not greater than the installed name ends with the
        // is-latest tip.
        if (version <= AppInfoHelper.get().versionName) {
            throw CharacterNotFoundException(getAppContext().getString(R.string.is_last_version_tip))
        }
        val releaseNote = getString(document, "$.data.description") ?: throw CharacterNotFoundException(exceptionMessage)
        var downloadUrl = getString(document, "$.data.path") ?: throw CharacterNotFoundException(exceptionMessage)
        val downloadUrlX64 = getString(document, "$.data.x64")
        val downloadUrlArm64 = getString(document, "$.data.arm64")
        val downloadUrlArm = getString(document, "$.data.arm")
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
        val fileName = getString(document, "$.data.fileName") ?: throw CharacterNotFoundException(exceptionMessage)
        return UpdateInfo(version, releaseNote, downloadUrl, fileName)
    }
}
