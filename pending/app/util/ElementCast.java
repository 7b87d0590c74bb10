package app.util;

import coroutine.Element;

import functions.Function1;

import lambda.Lambda;

public final class ElementCast extends Lambda implements Function1 {

   public static final ElementCast DISPATCHER_CAST = new ElementCast(0);
   public final int kind;

   public ElementCast(int kind) {
      super(1);
      this.kind = kind;
   }

   /**
    * Kind 0 returns the element only when it is a ContinuationDispatcher. Other kinds return it
    * only when it is a ToastUtils. Any other element gives null.
    */
   @Override
   public final Object invoke(Object value) {
      int mode = this.kind;
      ContinuationDispatcher dispatcher = null;
      switch(mode) {
      case 0:
         Element element = (Element)value;
         if(element instanceof ContinuationDispatcher) {
            dispatcher = (ContinuationDispatcher)element;
         }

         return dispatcher;
      default:
         Element other = (Element)value;
         if(other instanceof ToastUtils) {
            return (ToastUtils)other;
         }

         return dispatcher;
      }
   }
}
