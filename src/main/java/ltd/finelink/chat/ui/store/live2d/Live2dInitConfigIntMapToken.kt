/*
 * Gson TypeToken subclass capturing HashMap<String?, Int?> despite generic type erasure.
 */
package ltd.finelink.chat.ui.store.live2d

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class Live2dInitConfigIntMapToken :
    TypeToken<HashMap<String?, Int?>?>()
