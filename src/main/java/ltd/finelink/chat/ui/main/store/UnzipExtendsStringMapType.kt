/*
 * Gson type token for a nullable HashMap of nullable strings to nullable strings.
 */
package ltd.finelink.chat.ui.main.store

import com.google.gson.reflect.TypeToken

internal class UnzipExtendsStringMapType : TypeToken<HashMap<String?, String?>?>()
