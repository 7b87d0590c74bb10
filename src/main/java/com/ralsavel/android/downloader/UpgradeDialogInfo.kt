/*
 * Holds upgrade details and dialog flags, and flattens them into a Parcel so they can pass between
 * components. Reading them back goes through CREATOR, supplied by MessageRole, which must consume
 * fields in the order writeToParcel writes them.
 */
package com.ralsavel.android.downloader

import android.os.Parcel
import android.os.Parcelable
import download.MessageRole

/**
 * 版本信息
 */
class UpgradeDialogInfo : Parcelable {
    var title: String? = null
    var message: String? = null
    var apkUrl: String? = null
    var versionName: String? = null
    var md5: String? = null
    var forceUpdate: Boolean = false
    var versionCode: Int = 0
    var targetPath: String? = null

    var showDialog: Boolean = false

    // 对话框可否取消
    var cancelable: Boolean = false

    // 后台下载
    var downloadInBackground: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is five strings, forceUpdate, versionCode, targetPath, showDialog, cancelable,
     * then downloadInBackground.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(apkUrl)
        parcel.writeString(versionName)
        parcel.writeString(md5)
        // Booleans are written as int 1 or 0.
        parcel.writeInt(if (forceUpdate) 1 else 0)
        parcel.writeInt(versionCode)
        parcel.writeString(targetPath)
        parcel.writeInt(if (showDialog) 1 else 0)
        parcel.writeInt(if (cancelable) 1 else 0)
        parcel.writeInt(if (downloadInBackground) 1 else 0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<UpgradeDialogInfo> = MessageRole()
    }


}
