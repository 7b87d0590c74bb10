/*
 * Gson record: JSON key Name maps to name; Target and Ids keep their field names.
 */
package ltd.finelink.chat.ui.store.live2d

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Group(
    var Target: String,
    @SerializedName("Name") var name: String,
    var Ids: Array<String>
)
