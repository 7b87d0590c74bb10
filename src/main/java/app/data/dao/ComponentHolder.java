package app.data.dao;

import app.tts.ModuleDescriptor;
import checks.NullChecks;
import db.ProjectionComputer;
import deferred.LazyValue;
import ltd.finelink.chat.data.AppDatabase;
import resolve.ResolverComponents;
import resolve.TypeParameterResolver;
import storage.StorageManager;

import types.substitution.UpperBoundEraser;

/**
 * The fields take two unrelated layouts, depending on which constructor ran. getModule and
 * getStorageManager work only after the first constructor and throw ClassCastException after the
 * database one.
 */
public final class ComponentHolder {
   public final Object components;
   public final Object typeParameterResolver;
   public final Object delegateForDefaultTypeQualifiers;
   public final Object defaultQualifierDelegate;
   public final Object context;

   public ComponentHolder(ResolverComponents components, TypeParameterResolver typeParameterResolver, LazyValue delegateForDefaultTypeQualifiers) {
      NullChecks.checkNotNullParameter(components, "components");
      NullChecks.checkNotNullParameter(typeParameterResolver, "typeParameterResolver");
      NullChecks.checkNotNullParameter(delegateForDefaultTypeQualifiers, "delegateForDefaultTypeQualifiers");
      this.components = components;
      this.typeParameterResolver = typeParameterResolver;
      this.delegateForDefaultTypeQualifiers = delegateForDefaultTypeQualifiers;
      // Both fields refer to the same lazy value.
      this.defaultQualifierDelegate = delegateForDefaultTypeQualifiers;
      TypeContext typeContext;
      (typeContext = new TypeContext()).holder = this;
      typeContext.typeParameterResolver = typeParameterResolver;
      ProjectionComputer projectionComputer = new ProjectionComputer(0, 0);
      typeContext.projectionComputer = projectionComputer;
      typeContext.upperBoundEraser = new UpperBoundEraser(projectionComputer);
      this.context = typeContext;
   }

   public final ModuleDescriptor getModule() {
      return ((ResolverComponents)this.components).module;
   }

   public final StorageManager getStorageManager() {
      return ((ResolverComponents)this.components).storageManager;
   }

   /**
    * All statements are built against the same database. CookieDeleteQuery kind 0 deletes an exact
    * url; kind 1 deletes urls containing '|'.
    */
   public ComponentHolder(AppDatabase database) {
      this.components = database;
      this.typeParameterResolver = new EntityUpsertAdapter(this, database, 3);
      this.delegateForDefaultTypeQualifiers = new EntityWriteStatement(this, database, 2);
      this.defaultQualifierDelegate = new CookieDeleteQuery(database, 0);
      this.context = new CookieDeleteQuery(database, 1);
   }
}
