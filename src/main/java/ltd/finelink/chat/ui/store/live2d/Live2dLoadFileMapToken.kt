/*
 * Gson TypeToken capturing HashMap<String?, Any?>, the same type as other map tokens.
 */
package ltd.finelink.chat.ui.store.live2d

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class Live2dLoadFileMapToken :
    TypeToken<HashMap<String?, Any?>?>()
