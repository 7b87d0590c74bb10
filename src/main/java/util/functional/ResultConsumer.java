package util.functional;

/**
 * Single-method callback that receives one object of any type.
 */
public interface ResultConsumer {
   void accept(Object object);
}
