package ltd.finelink.chat.ui.store.live2d

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The serialized names are the JSON keys. Only file has no Kotlin default.
 */
@Keep
data class Motion(
    @SerializedName("Name") var name: String? = null,
    @SerializedName("File") var file: String,
    @SerializedName("Weight") var weight: Int? = null
)
