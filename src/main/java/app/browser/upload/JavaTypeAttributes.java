/*
 * Immutable value describing how a Java type is being resolved: usage, flexibility, raw and
 * annotation-parameter flags, visited type parameters and a default type. Usage, the visited set
 * and the default type are also passed up to ErasureTypeAttributes. copy builds variants whose int
 * mask chooses which fields keep the source's values. equals and hashCode use five fields and
 * leave out visitedTypeParameters, so attributes that differ only in that set are equal.
 */
package app.browser.upload;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility;
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;
import kotlin.reflect.jvm.internal.impl.types.TypeUsage;

public final class JavaTypeAttributes extends ErasureTypeAttributes {
    public final TypeUsage howThisTypeIsUsed;
    public final JavaTypeFlexibility flexibility;
    public final boolean isRaw;
    public final boolean isForAnnotationParameter;
    public final Set visitedTypeParameters;
    public final SimpleType defaultType;

    public JavaTypeAttributes(TypeUsage howThisTypeIsUsed, JavaTypeFlexibility flexibility, boolean isRaw, boolean isForAnnotationParameter, Set visitedTypeParameters, SimpleType defaultType) {
        super(howThisTypeIsUsed, visitedTypeParameters, defaultType);
        // flexibility is checked for null; howThisTypeIsUsed is not checked here, but hashCode
        // calls its hashCode.
        Intrinsics.checkNotNullParameter(flexibility, "flexibility");
        this.howThisTypeIsUsed = howThisTypeIsUsed;
        this.flexibility = flexibility;
        this.isRaw = isRaw;
        this.isForAnnotationParameter = isForAnnotationParameter;
        this.visitedTypeParameters = visitedTypeParameters;
        this.defaultType = defaultType;
    }

    // Bits set in the mask replace the given values with their defaults.
    public JavaTypeAttributes(TypeUsage howThisTypeIsUsed, boolean isRaw, boolean isForAnnotationParameter, Set visitedTypeParameters, int mask) {
        // Flexibility is always INFLEXIBLE and defaultType always null. Mask 28 (4+8+16) gives
        // isRaw false, isForAnnotationParameter false and a null visited set, whatever was passed.
        // Bits 1, 2 and 32 have no effect here.
        this(howThisTypeIsUsed, JavaTypeFlexibility.INFLEXIBLE, (mask & 4) != 0 ? false : isRaw, (mask & 8) != 0 ? false : isForAnnotationParameter, (mask & 16) != 0 ? null : visitedTypeParameters, null);
    }

    // Bits set in the mask keep the source's value instead of the given one.
    public static JavaTypeAttributes copy(JavaTypeAttributes source, JavaTypeFlexibility flexibility, boolean isRaw, Set visitedTypeParameters, SimpleType defaultType, int mask) {
        // Usage and isForAnnotationParameter always come from the source. Only bits 2, 4, 16 and
        // 32 are read, and bits 1 and 8 change nothing.
        TypeUsage newHowThisTypeIsUsed = source.howThisTypeIsUsed;

        JavaTypeFlexibility newFlexibility = flexibility;
        if ((mask & 2) != 0) {
            newFlexibility = source.flexibility;
        }

        boolean newIsRaw = isRaw;
        if ((mask & 4) != 0) {
            newIsRaw = source.isRaw;
        }

        boolean newIsForAnnotationParameter = source.isForAnnotationParameter;

        Set newVisitedTypeParameters = visitedTypeParameters;
        if ((mask & 16) != 0) {
            newVisitedTypeParameters = source.visitedTypeParameters;
        }

        SimpleType newDefaultType = defaultType;
        if ((mask & 32) != 0) {
            newDefaultType = source.defaultType;
        }

        Intrinsics.checkNotNullParameter(newHowThisTypeIsUsed, "howThisTypeIsUsed");
        // A null flexibility argument throws here unless bit 2 is set, because that bit takes the
        // source's non-null value instead.
        Intrinsics.checkNotNullParameter(newFlexibility, "flexibility");
        return new JavaTypeAttributes(newHowThisTypeIsUsed, newFlexibility, newIsRaw, newIsForAnnotationParameter, newVisitedTypeParameters, newDefaultType);
    }

    public boolean equals(Object other) {
        if (!(other instanceof JavaTypeAttributes)) {
            return false;
        } else {
            JavaTypeAttributes attributes = (JavaTypeAttributes)other;
            // visitedTypeParameters is not compared, so two attributes that differ only in their
            // visited sets are equal.
            return Intrinsics.areEqual(attributes.defaultType, this.defaultType) && attributes.howThisTypeIsUsed == this.howThisTypeIsUsed && attributes.flexibility == this.flexibility && attributes.isRaw == this.isRaw && attributes.isForAnnotationParameter == this.isForAnnotationParameter;
        }
    }

    public int hashCode() {
        KotlinType type = this.defaultType;
        int result;
        if (type != null) {
            result = type.hashCode();
        } else {
            result = 0;
        }

        // result * 31 + result is result * 32. With a null default type the start is 0, so after
        // this step the result is just the usage's hash.
        result = result * 31 + result + this.howThisTypeIsUsed.hashCode();
        result = result * 31 + result + this.flexibility.hashCode();
        result = result * 31 + result + (this.isRaw ? 1 : 0);
        return result * 31 + result + (this.isForAnnotationParameter ? 1 : 0);
    }

    public String toString() {
        StringBuilder builder = new StringBuilder("JavaTypeAttributes(howThisTypeIsUsed=");
        builder.append(this.howThisTypeIsUsed);
        builder.append(", flexibility=");
        builder.append(this.flexibility);
        builder.append(", isRaw=");
        builder.append(this.isRaw);
        builder.append(", isForAnnotationParameter=");
        builder.append(this.isForAnnotationParameter);
        builder.append(", visitedTypeParameters=");
        // toString shows the visited set even though equals ignores it.
        builder.append(this.visitedTypeParameters);
        builder.append(", defaultType=");
        builder.append(this.defaultType);
        builder.append(')');
        return builder.toString();
    }
}
