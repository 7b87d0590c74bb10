/*
 * Gson TypeToken subclass capturing ArrayList<Group?> for deserializing group lists.
 */
package ltd.finelink.chat.ui.store.live2d

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class Live2dSaveConfigGroupListToken :
    TypeToken<ArrayList<Group?>?>()
