/*
 * Gson TypeToken capturing HashMap<String?, Any?> for untyped string-keyed JSON maps.
 */
package ltd.finelink.chat.ui.store.live2d

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class Live2dSaveConfigMapToken :
    TypeToken<HashMap<String?, Any?>?>()
