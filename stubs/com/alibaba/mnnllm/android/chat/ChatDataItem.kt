// Stand-in for the MNN LLM app's chat item (not served): one message handed to a ChatSession.
package com.alibaba.mnnllm.android.chat

import android.net.Uri

class ChatDataItem(val time: String, val role: Int, val text: String) {
    var imageUri: Uri? = null
    var audioUri: Uri? = null
}
