package ltd.finelink.chat.data.entities

import L5.b_2
import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.support.getJsonParser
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
            val doc = getJsonParser().b(json)
            return fromJsonDoc(doc)
        }

        fun fromJsonArray(jsonArray: String): Result<List<Character>> {
            return kotlin.runCatching {
                val list = ArrayList<Character>()
                val o = getJsonParser().b(jsonArray)
                // The root path "$" is read as the list of character elements.
                val array:List<*> = o.b("$")
                for (any in array){
                    val doc = getJsonParser().a(any)
                    // getOrThrow makes one bad element fail the whole result, with no partial list
                    // returned.
                    val ch = fromJsonDoc(doc).getOrThrow()
                    list.add(ch)
                }
                list
            }
        }

        fun fromJsonDoc(doc:b_2):Result<Character>{
            return kotlin.runCatching {
                // A missing id falls back to the current time
                val id = getLong(doc,"$.id") ?: System.currentTimeMillis()
                // Name and data are required: a missing value throws here and runCatching turns it
                // into a failed Result. Avatar and description may be null.
                val name = getString(doc,"$.name")!!
                val data = getString(doc,"$.data")!!
                val avatar = getString(doc,"$.avatar")
                val description = getString(doc,"$.description")
                Character(id, name, avatar, data, description)
            }
        }
    }

    override fun describeContents(): Int {

        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields are written in constructor order, and Creator reads them back in this same order,
        // so both must change together.
        out.writeLong(this.id)
        out.writeString(this.name)
        out.writeString(this.avatar)
        out.writeString(this.data)
        out.writeString(this.description)
    }

    class Creator():Parcelable.Creator<Character>{
        override fun createFromParcel(parcel: Parcel): Character {
            return Character(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Character?> {
            return arrayOfNulls(size)
        }
    }


}
