/*
 * Character is a Room entity that stores a named record with avatar, data and description, can be
 * built from JSON through JsonPath, and is passed between Android components as a Parcelable. JSON
 * input goes through fromJsonDoc, which wraps the result in a Result. Parcel writing and reading
 * must keep the same field order.
 */
package ltd.finelink.chat.data.entities

import com.jayway.jsonpath.ReadContext
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.support.jsonParser
import app.support.getLong
import app.support.getString

@Entity
data class Character(
    @PrimaryKey
    val id :Long = 1L,

    var name:String? = "",

    var avatar:String? = "",

    var data:String = "",

    var description:String? = ""

):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Character> = Creator()
        fun fromJson(json:String):Result<Character>{
            val doc = jsonParser.parse(json)
            return fromJsonDoc(doc)
        }

        fun fromJsonArray(jsonArray: String): Result<List<Character>> {
            return kotlin.runCatching {
                val list = ArrayList<Character>()
                val o = jsonParser.parse(jsonArray)
                // The root must be a JSON array; each element is parsed again into its own
                // context.
                val array:List<*> = o.read("$")
                for (any in array){
                    val doc = jsonParser.parse(any)
                    // getOrThrow turns the first bad element into a failure of the whole list.
                    val ch = fromJsonDoc(doc).getOrThrow()
                    list.add(ch)
                }
                list
            }
        }

        fun fromJsonDoc(doc: ReadContext):Result<Character>{
            return kotlin.runCatching {
                // A missing id falls back to the current time
                val id = doc.getLong("$.id") ?: System.currentTimeMillis()
                // Name and data are required: a missing one throws inside runCatching and gives a
                // failed Result.
                val name = doc.getString("$.name")!!
                val data = doc.getString("$.data")!!
                val avatar = doc.getString("$.avatar")
                val description = doc.getString("$.description")
                Character(id, name, avatar, data, description)
            }
        }
    }

    override fun describeContents(): Int {

        return 0
    }

    /**
     * The order id, name, avatar, data, description must match the reads in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(this.id)
        out.writeString(this.name)
        out.writeString(this.avatar)
        out.writeString(this.data)
        out.writeString(this.description)
    }

    class Creator():Parcelable.Creator<Character>{
        /**
         * Data is non-null in the entity, so its read asserts non-null while the other strings may
         * be null.
         */
        override fun createFromParcel(parcel: Parcel): Character {
            return Character(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Character?> {
            return arrayOfNulls(size)
        }
    }


}
