/*
 * Gson TypeToken subclass capturing ArrayList<Motion> for deserializing motion lists.
 */
package ltd.finelink.chat.ui.store.live2d

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class Live2dInitConfigMotionListToken :
    TypeToken<ArrayList<Motion>?>()
