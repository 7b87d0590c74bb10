package app.base;

import app.core.BaseType;

/**
 * Empty abstract layer over BaseType with no extra state or methods.
 */
public abstract class AbstractBaseThree extends BaseType {
}
