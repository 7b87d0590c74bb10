/*
 * Defines a stored entity that pairs a model id and text with an optional 1024-dimension vector
 * indexed for cosine nearest-neighbour search, plus a score defaulting to 0.2. Equality and
 * hashing use only modelId and content, so rows differing only in id, vector or score count as
 * equal.
 */
package ltd.finelink.chat.data.box

import io.objectbox.annotation.Entity
import io.objectbox.annotation.HnswIndex
import io.objectbox.annotation.Id
import io.objectbox.annotation.Index
import io.objectbox.annotation.VectorDistanceType

@Entity
data class RelatedExpression(@Id var id:Long=0,@Index var modelId:Long=0,var content:String="", @HnswIndex(dimensions = 1024, distanceType = VectorDistanceType.COSINE)
                             var data: FloatArray?=null, var score:Float=0.2f){
    // Equality only considers modelId and content
    override fun equals(other: Any?): Boolean {
        if(this === other){
            return true
        }
        // The exact class is checked, so a subclass instance never equals this one.
        if(other?.javaClass!=RelatedExpression::class.java){
            return false
        }
        other as RelatedExpression
        if(this.modelId!=other.modelId){
            return false
        }
        if(this.content!=other.content){
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Example: modelId 3 gives (0*31+3)*31 + content.hashCode().
        var hash=0
        hash=hash*31+this.modelId.hashCode()
        hash=hash*31+this.content.hashCode()
        return hash
    }
}
