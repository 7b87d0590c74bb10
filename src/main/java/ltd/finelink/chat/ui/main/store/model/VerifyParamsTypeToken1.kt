/*
 * Gson TypeToken that keeps the generic HashMap<String?, String?> type for deserialization.
 */
package ltd.finelink.chat.ui.main.store.model

import com.google.gson.reflect.TypeToken
import java.util.HashMap

class VerifyParamsTypeToken1 : TypeToken<HashMap<String?, String?>?>()
