/*
 * Gson TypeToken capturing a map from String keys to Motion lists.
 */
package ltd.finelink.chat.ui.store.live2d

import com.google.gson.reflect.TypeToken

import java.util.ArrayList
import java.util.HashMap

class Live2dInitConfigMotionMapToken :
    TypeToken<HashMap<String?, ArrayList<Motion>?>?>()
