package base;

import core.BaseComponent;

/**
 * Abstract subclass of BaseComponent that declares no members of its own.
 */
public abstract class AbstractCodecBase extends BaseComponent {
}
