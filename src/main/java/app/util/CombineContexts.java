/*
 * Two-argument lambda shared through two instances chosen by kind. PLUS (kind 0) adds an element
 * to an accumulated context, suited to use as a fold operation; SECOND (kind 1) returns its first
 * argument, a Boolean, and ignores the element.
 */
package app.util;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Lambda;


import kotlin.coroutines.CoroutineContext.Element;

import kotlin.jvm.functions.Function2;


public final class CombineContexts extends Lambda implements Function2 {

   public static final CombineContexts PLUS = new CombineContexts(0);
   public static final CombineContexts SECOND = new CombineContexts(1);
   public final int kind;

   public CombineContexts(int kind) {
      super(2);
      this.kind = kind;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch(this.kind) {
      case 0:
         return ((CoroutineContext)first).plus((Element)second);
      default:
         Boolean flag = (Boolean)first;
         // getClass() makes a null Boolean throw NullPointerException.
         flag.getClass();
         Element element = (Element)second;
         return flag;
      }
   }
}
