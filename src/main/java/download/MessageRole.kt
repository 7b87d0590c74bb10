/*
 * Lets the Parcelable machinery recreate UpgradeDialogInfo objects; createFromParcel fills a fresh
 * instance one field at a time.
 */
package download

import android.os.Parcel
import android.os.Parcelable
import com.ralsavel.android.downloader.UpgradeDialogInfo

/** UpgradeDialogInfo's CREATOR: reads the fields in the order writeToParcel writes them. */
class MessageRole : Parcelable.Creator<UpgradeDialogInfo> {
    override fun createFromParcel(parcel: Parcel): UpgradeDialogInfo = UpgradeDialogInfo().apply {
        title = parcel.readString()
        message = parcel.readString()
        apkUrl = parcel.readString()
        versionName = parcel.readString()
        md5 = parcel.readString()
        // Booleans travel as ints: only 1 reads as true, so 0 or any other value gives false.
        forceUpdate = parcel.readInt() == 1
        versionCode = parcel.readInt()
        targetPath = parcel.readString()
        showDialog = parcel.readInt() == 1
        cancelable = parcel.readInt() == 1
        downloadInBackground = parcel.readInt() == 1
    }

    /**
     * Returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<UpgradeDialogInfo?> = arrayOfNulls(size)
}
