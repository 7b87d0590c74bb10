/*
 * Bundles five values whose meaning depends on the constructor: Kotlin type-resolution components
 * with a type context built around them, or a database with four helpers that each receive it.
 * getModule and getStorageManager cast the components field, so they work only after the resolver
 * constructor.
 */
package app.data.dao;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawProjectionComputer;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser;
import kotlin.reflect.jvm.internal.impl.types.TypeParameterErasureOptions;
import ltd.finelink.chat.data.AppDatabase;

public final class ComponentHolder {
   public final Object components;
   public final Object typeParameterResolver;
   public final Object delegateForDefaultTypeQualifiers;
   public final Object defaultQualifierDelegate;
   public final Object context;

   public ComponentHolder(JavaResolverComponents components, TypeParameterResolver typeParameterResolver, Lazy delegateForDefaultTypeQualifiers) {
      Intrinsics.checkNotNullParameter(components, "components");
      Intrinsics.checkNotNullParameter(typeParameterResolver, "typeParameterResolver");
      Intrinsics.checkNotNullParameter(delegateForDefaultTypeQualifiers, "delegateForDefaultTypeQualifiers");
      this.components = components;
      this.typeParameterResolver = typeParameterResolver;
      this.delegateForDefaultTypeQualifiers = delegateForDefaultTypeQualifiers;
      // The same Lazy is kept in two fields, so both refer to one delegate.
      this.defaultQualifierDelegate = delegateForDefaultTypeQualifiers;
      TypeContext typeContext;
      (typeContext = new TypeContext()).holder = this;
      typeContext.typeParameterResolver = typeParameterResolver;
      RawProjectionComputer projectionComputer = new RawProjectionComputer();
      typeContext.projectionComputer = projectionComputer;
      typeContext.upperBoundEraser = new TypeParameterUpperBoundEraser(projectionComputer, new TypeParameterErasureOptions(false, false));
      this.context = typeContext;
   }

   /**
    * Casts components to JavaResolverComponents, so a holder made from a database throws
    * ClassCastException here.
    */
   public final ModuleDescriptor getModule() {
      return ((JavaResolverComponents)this.components).getModule();
   }

   /**
    * Has the same cast and the same restriction as getModule.
    */
   public final StorageManager getStorageManager() {
      return ((JavaResolverComponents)this.components).getStorageManager();
   }

   /**
    * The two CookieDeleteQuery helpers delete rows for one bound url (kind 0) and every row whose
    * url contains '|' (kind 1).
    */
   public ComponentHolder(AppDatabase database) {
      this.components = database;
      this.typeParameterResolver = new EntityUpsertAdapter(this, database, 3);
      this.delegateForDefaultTypeQualifiers = new EntityWriteStatement(this, database, 2);
      this.defaultQualifierDelegate = new CookieDeleteQuery(database, 0);
      this.context = new CookieDeleteQuery(database, 1);
   }
}
