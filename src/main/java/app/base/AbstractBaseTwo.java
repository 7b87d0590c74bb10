package app.base;

import app.core.BaseType;

/**
 * Adds no members; subclasses inherit BaseType directly through this class.
 */
public abstract class AbstractBaseTwo extends BaseType {
}
