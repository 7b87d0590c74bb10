/*
 * Holds one feature record that can be passed between Android components through a Parcel or built
 * from JSON read through a JsonPath ReadContext. fromJson and fromJsonArray parse text with the
 * shared jsonParser, then hand each document to fromJsonDoc, which returns a Result instead of
 * throwing. The Creator must read fields in the same order that writeToParcel writes them.
 */
package ltd.finelink.chat.data.entities

import android.os.Parcel
import android.os.Parcelable
import com.jayway.jsonpath.ReadContext
import app.support.getInt
import app.support.getLong
import app.support.getString
import app.support.jsonParser

data class ExtFeature(
    val id: Long = 1,
    var name: String? = "",
    var type: Int = 0,
    var path: String? = "",
    var local: String? = "",
    var progress: Int = 0,
    var status: Int = 0,
    var download: Boolean = false,
    var description: String? = "",
) : Parcelable {

    class Creator : Parcelable.Creator<ExtFeature> {
        override fun createFromParcel(parcel: Parcel): ExtFeature {
            // Reads fields in exactly the order writeToParcel writes them. The download flag comes
            // back as true for any nonzero int.
            return ExtFeature(
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ExtFeature?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeInt(type)
        out.writeString(path)
        out.writeString(local)
        out.writeInt(progress)
        out.writeInt(status)
        // Parcel has no boolean write here, so download is stored as 1 or 0 and decoded in
        // createFromParcel.
        out.writeInt(if (download) 1 else 0)
        out.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExtFeature> = Creator()

        fun fromJson(json: String): Result<ExtFeature> {
            return fromJsonDoc(jsonParser.parse(json))
        }

        fun fromJsonArray(jsonArray: String): Result<List<ExtFeature>> {
            return runCatching {
                val items = mutableListOf<ExtFeature>()
                // The root "$" must be a JSON array. Each element is passed back through
                // jsonParser.parse so fromJsonDoc can read it alone.
                for (item in jsonParser.parse(jsonArray).read<List<Any>>("$")) {
                    val jsonDoc = jsonParser.parse(item)
                    // getOrThrow turns one bad element into a failure of the whole list, because
                    // the enclosing runCatching catches it.
                    fromJsonDoc(jsonDoc).getOrThrow().also { items.add(it) }
                }
                items
            }
        }

        fun fromJsonDoc(doc: ReadContext): Result<ExtFeature> {
            return runCatching {
                // When getLong yields null, id falls back to the current time in milliseconds. A
                // null name, path or type throws at !!, which becomes a failed Result. progress,
                // status and download keep their defaults of 0, 0 and false.
                ExtFeature(
                    id = doc.getLong("$.id") ?: System.currentTimeMillis(),
                    name = doc.getString("$.name")!!,
                    path = doc.getString("$.path")!!,
                    type = doc.getInt("$.type")!!,
                    local = doc.getString("$.local"),
                    description = doc.getString("$.description"),
                )
            }
        }

    }

}
