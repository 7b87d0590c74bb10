package exception.handler;

import E8.E_2;
import E8.l0_2;

/**
 * Has no members of its own; it only joins l0_2 with E_2 for subclasses.
 */
public abstract class ExceptionHandlerBase extends l0_2 implements E_2 {}
