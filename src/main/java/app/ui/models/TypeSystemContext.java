package app.ui.models;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import factory.TypeFactory;
import types.captured.CapturedType;
import types.captured.CapturedTypeConstructor;
import types.substitution.KotlinType;
import types.substitution.ModelState;
import types.substitution.TypeBuilder;
import types.substitution.TypeCache;
import types.substitution.TypeProjection;
import types.substitution.TypeSubstitution;
import types.substitution.TypeSubstitutor;

/**
 * Declares only abstract operations over type markers and constructors, so it holds no state and
 * every implementer must supply each method.
 */
public interface TypeSystemContext {

    void resetType(SimpleTypeMarker type);

    ModelState getTypeState(SimpleTypeMarker type);

    TypeSubstitution getSubstitution(SimpleTypeMarker type);

    boolean isNullableType(TypeMarker type);

    TypeBuilder buildCapturedType(CapturedTypeMarker type);

    int getArgumentCount(TypeMarker type);

    KotlinType getArgument(TypeConstructorMarker type, int index);

    CapturedTypeMarker asCapturedType(TypeConstructorMarker type);

    TypeSubstitutor getSubstitutor(SimpleTypeMarker type);

    boolean isSingleClassifier(TypeConstructorMarker type);

    /**
     * ItemList implements LlmEngine, so a list of KotlinType values can be passed here and to
     * getElementAt.
     */
    int getSizeOf(LlmEngine type);

    /**
     * Several methods return a raw Collection or List, so callers must cast the elements and the
     * compiler cannot check the element type.
     */
    Collection getSupertypesOf(TypeConstructorMarker type);

    boolean isCapturedStarProjection(TypeConstructorMarker type);

    KotlinType getElementAt(LlmEngine type, int index);

    boolean isStubType(TypeMarker type);

    KotlinType createKotlinType(TypeFactory type);

    boolean areEqualConstructors(TypeConstructorMarker a, TypeConstructorMarker b);

    /**
     * Takes a raw ArrayList, so any element type is accepted at compile time.
     */
    TypeBuilder createTypeBuilder(ArrayList type);

    boolean isMarkedNullable(TypeMarker type);

    boolean isDefinitelyNotNull(TypeMarker type);

    TypeProjection getProjectionOf(TypeConstructorMarker type);

    boolean isTypeVariable(SimpleTypeMarker type);

    TypeParameterMarker getTypeParameterOf(TypeArgumentMarker type);

    ModelState getStateOf(RigidTypeMarker type);

    ModelState getDefaultState(SimpleTypeMarker type);

    List getArguments(TypeMarker type);

    ModelState getNullableState(RigidTypeMarker type);

    TypeCache getCache(TypeConstructorMarker type);

    /**
     * This and areEqualConstructors compare two operands; the interface says nothing about
     * symmetry, so argument order is up to each implementation.
     */
    boolean areSameTypes(TypeMarker a, TypeMarker b);

    void registerConstructor(TypeConstructorMarker type);

    TypeBuilder buildCapturedTypeOf(SimpleTypeMarker type);

    CapturedType captureType(TypeConstructorMarker type);

    TypeConstructorMarker getOriginal(TypeConstructorMarker type);

    boolean isCapturedTypeVariable(CapturedTypeMarker type);

    boolean isStarProjection(TypeMarker type);

    SimpleTypeMarker refineType(SimpleTypeMarker type);

    /**
     * This is the only setter-style operation here; it has no return value, so an implementation
     * reports a rejected change only by throwing.
     */
    void setOriginal(TypeConstructorMarker type, TypeMarker original);

    KotlinType getArgumentAt(SimpleTypeMarker type, int index);

    int getParameterCount(SimpleTypeMarker type);

    TypeArgumentMarker getArgumentType(TypeMarker type, int index);

    boolean isSubtypeOf(TypeArgumentMarker type, TypeMarker other);

    ModelState getStateOfVariable(TypeVariableMarker type);

    boolean isUnitType(KotlinType type);

    CapturedTypeConstructor getCapturedConstructor(CapturedTypeMarker type);

    boolean isPrimitive(SimpleTypeMarker type);

    boolean isInline(SimpleTypeMarker type);

    boolean isNothing(TypeConstructorMarker type);

    boolean isCapturedIntersection(CapturedTypeMarker type);

    TypeProjection getProjectionList(SimpleTypeMarker type);

    boolean isDynamic(TypeMarker type);

    LlmEngine getEngine(TypeConstructorMarker type);

    List getSupertypeList(SimpleTypeMarker type);

    ModelState getReferenceState(TypeConstructorMarker type);

    boolean isFlexible(TypeMarker type);

    boolean isDenotable(TypeConstructorMarker type);

    ModelState getStateFor(TypeConstructorMarker type, boolean flag);

    boolean isIntersection(TypeConstructorMarker type);

    AppModules getModules(CapturedTypeMarker type);

    TypeBuilder buildTypeOf(KotlinType type);

    Collection getConstituentTypes(TypeMarker type);

    ModelState getOwnState(SimpleTypeMarker type);

    void markUsed(TypeConstructorMarker type);

    boolean isAbstract(SimpleTypeMarker type);

    boolean isBuilt(TypeBuilder type);

    TypeParameterMarker getTypeParameterFor(KotlinType type);
}
