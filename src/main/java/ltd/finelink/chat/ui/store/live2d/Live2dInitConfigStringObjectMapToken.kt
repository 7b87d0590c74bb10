/*
 * Gson TypeToken capturing HashMap<String?, Any?> for untyped string-keyed JSON objects.
 */
package ltd.finelink.chat.ui.store.live2d

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class Live2dInitConfigStringObjectMapToken :
    TypeToken<HashMap<String?, Any?>?>()
