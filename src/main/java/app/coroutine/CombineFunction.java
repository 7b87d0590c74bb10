package app.coroutine;

import E8.s0_2;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * One class holds three fold operations, chosen by id. The static instances are shared.
 */
public final class CombineFunction extends Lambda implements Function2 {
   public final int id;
   public static final CombineFunction SAVE_STATE_FOLD = new CombineFunction(2);
   public static final CombineFunction FIND_ELEMENT_FOLD = new CombineFunction(1);
   public static final CombineFunction COUNT_FOLD = new CombineFunction(0);

   public CombineFunction(int id) {
      super(2);
      this.id = id;
   }

   @Override
   public final Object invoke(Object acc, Object item) {
      int id = this.id;
      Integer count = null;
      Object boxedCount = null;
      switch (id) {
         // Counts the elements of the s0_2 type, starting from acc 0. The first match replaces 0
         // with the element itself. The next match sees a non-Integer acc, so it takes value 1 and
         // stores 2. Later matches store 3, 4 and so on. The result is 0 for none, the element
         // itself for exactly one, or the count.
         case 0: {
            CoroutineContext.Element element = (CoroutineContext.Element) item;
            if (element instanceof s0_2) {
               if (acc instanceof Integer) {
                  count = (Integer) acc;
                  boxedCount = count;
               }

               int value;
               if (boxedCount != null) {
                  value = count;
               } else {
                  value = 1;
               }

               if (value == 0) {
                  acc = element;
               } else {
                  acc = value + 1;
               }
            }

            return acc;
         }
         case 1: {
            Object found = (s0_2) acc;
            CoroutineContext.Element element = (CoroutineContext.Element) item;
            // Keeps the first s0_2 element found. When nothing has matched yet and the item does
            // not match either, the result stays null.
            return found == null ? element instanceof s0_2 ? (s0_2) element : boxedCount : found;
         }
         default: {
            // Every s0_2 element reaching here must be a ThreadLocalElement, or the cast throws.
            // The state arrays must have room for all of them.
            ThreadState state = (ThreadState) acc;
            CoroutineContext.Element element = (CoroutineContext.Element) item;
            if (element instanceof s0_2) {
               s0_2 contextElement = (s0_2) element;
               CoroutineContext context = state.context;
               ThreadLocalElement threadLocalElement = (ThreadLocalElement) contextElement;
               // o() installs the new value, so this step also switches the thread's value. The
               // old value is stored at the same index as its element, which allows a later
               // restore.
               Object oldValue = threadLocalElement.o(context);
               int index = state.index;
               state.values[index] = oldValue;
               state.index = index + 1;
               state.elements[index] = threadLocalElement;
            }

            return state;
         }
      }
   }
}
