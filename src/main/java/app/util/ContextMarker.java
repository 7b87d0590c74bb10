package app.util;

import kotlin.coroutines.CoroutineContext;

import contexts.CoroutineUtils;


import coroutine.Element;

import coroutine.Key;

import kotlin.jvm.functions.Function2;

/**
 * Singleton that serves as its own key, so get(INSTANCE) finds it in any context that holds it.
 */
public final class ContextMarker implements Element, Key {

   public static final ContextMarker INSTANCE = new ContextMarker();


   @Override
   public Object fold(Object initial, Function2 operation) {
      // A single element folds by applying the operation exactly once, with this element.
      return operation.invoke(initial, this);
   }


   @Override
   public Element get(Key key) {
      return CoroutineUtils.getElement(this, key);
   }


   @Override
   public Key getKey() {
      return this;
   }


   @Override
   public CoroutineContext minusKey(Key key) {
      return CoroutineUtils.minusElementKey(this, key);
   }


   @Override
   public CoroutineContext plus(CoroutineContext context) {
      return CoroutineUtils.plusContext(this, context);
   }
}
