/*
 * Nullable response holder: status code, key-value data and message.
 */
package ltd.finelink.chat.base

import androidx.annotation.Keep

@Keep
class ServerRespone{
    var code: Int? =null
    var data: Map<String,Any>? = null
    var message: String? = null
}
