/*
 * Gson TypeToken subclass capturing ArrayList<Region?> for deserializing region lists.
 */
package ltd.finelink.chat.ui.store.live2d

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class Live2dInitConfigRegionListToken :
    TypeToken<ArrayList<Region?>?>()
