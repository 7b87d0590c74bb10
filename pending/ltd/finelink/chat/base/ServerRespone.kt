package ltd.finelink.chat.base

import annotations.StabilityMarker

@StabilityMarker
class ServerRespone{
    /**
     * Every field is nullable; any may be missing from a response.
     */
    var code: Int? =null
    var data: Map<String,Any>? = null
    var message: String? = null
}
