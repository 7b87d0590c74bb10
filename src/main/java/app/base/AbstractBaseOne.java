package app.base;

import app.core.BaseType;

/**
 * Declares nothing of its own; all behaviour comes from BaseType.
 */
public abstract class AbstractBaseOne extends BaseType {
}
