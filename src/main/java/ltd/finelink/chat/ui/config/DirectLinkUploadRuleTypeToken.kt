/*
 * Supplies Gson the DirectLinkUpload.Rule type through this subclass's generic supertype.
 */
package ltd.finelink.chat.ui.config

import com.google.gson.reflect.TypeToken
import ltd.finelink.chat.help.DirectLinkUpload

class DirectLinkUploadRuleTypeToken : TypeToken<DirectLinkUpload.Rule>()
