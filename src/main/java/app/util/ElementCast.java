package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

import kotlin.coroutines.CoroutineContext.Element;



public final class ElementCast extends Lambda implements Function1 {

   public static final ElementCast DISPATCHER_CAST = new ElementCast(0);
   public final int kind;

   public ElementCast(int kind) {
      super(1);
      this.kind = kind;
   }

   /**
    * Kind 0 returns the element only when it is a CoroutineDispatcher. Other kinds return it
    * only when it is a ExecutorCoroutineDispatcher. Any other element gives null.
    */
   @Override
   public final Object invoke(Object value) {
      int mode = this.kind;
      CoroutineDispatcher dispatcher = null;
      switch(mode) {
      case 0:
         Element element = (Element)value;
         if(element instanceof CoroutineDispatcher) {
            dispatcher = (CoroutineDispatcher)element;
         }

         return dispatcher;
      default:
         Element other = (Element)value;
         if(other instanceof ExecutorCoroutineDispatcher) {
            return (ExecutorCoroutineDispatcher)other;
         }

         return dispatcher;
      }
   }
}
