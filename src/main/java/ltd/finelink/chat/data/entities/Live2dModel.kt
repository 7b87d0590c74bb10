/*
 * Holds a parcelable description of a displayable model and builds it from JSON. fromJson and
 * fromJsonArray parse the text and hand each object to fromJsonDoc, which reports errors as a
 * failed Result.
 */
package ltd.finelink.chat.data.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.support.getInt
import app.support.jsonParser
import app.support.getLong
import app.support.getString
import com.jayway.jsonpath.ReadContext

@Parcelize
data class Live2dModel(
    val id: Long = 1,
    var type: Int = 0,
    var name: String? = "",
    var cover: String? = "",
    var path: String? = "",
    var local: String? = "",
    var progress: Int = 0,
    var status: Int = 0,
    var download: Boolean = false,
    var description: String? = "",
    var scale: Float? = null,
    var positionX: Float? = null,
    var positionY: Float? = null
) : Parcelable {

    fun categroy(): String {
        // Maps type to a category label: 0 is Live2d, 1 Digital, 2 MMD, any other value such as 5
        // gives "UnKnown".
        return if (type == 0) "Live2d"
        else if (type == 1) "Digital"
        else if (type == 2) "MMD"
        else "UnKnown"
    }

    companion object {

        /**
         * JSON字符串转换
         */
        fun fromJson(json: String): kotlin.Result<Live2dModel> {
            // The parse runs outside runCatching, so anything it throws propagates rather than
            // becoming a failed Result.
            val doc = jsonParser.parse(json)
            return fromJsonDoc(doc)
        }

        fun fromJsonArray(jsonArray: String): kotlin.Result<List<Live2dModel>> {
            return runCatching {
                val result = mutableListOf<Live2dModel>()
                val doc = jsonParser.parse(jsonArray)
                // The root must be an array of objects; a null root fails through !!.
                val array = (doc.read("$") as List<Map<String, Any>>?)!!
                array.forEach {
                    val actDoc = jsonParser.parse(it)
                    // getOrThrow makes one bad element fail the whole list.
                    val item = fromJsonDoc(actDoc).getOrThrow()
                    result.add(item)
                }
                return@runCatching result
            }
        }

        fun fromJsonDoc(doc: ReadContext): kotlin.Result<Live2dModel> {
            return runCatching {
                // A missing id falls back to the current time, and a missing name throws, so
                // fromJsonDoc returns a failure.
                Live2dModel(
                    id = doc.getLong("$.id") ?: System.currentTimeMillis(),
                    type = doc.getInt("$.type") ?: 0,
                    name = doc.getString("$.name")!!,
                    path = doc.getString("$.path") ?: "",
                    cover = doc.getString("$.cover"),
                    description = doc.getString("$.description")
                )
            }
        }
    }
}
