package chat.data.room;

import coroutinectx.ContextElement;

public abstract class SharedEmptyHolder implements ContextElement {

    /**
     * A single shared ElementKey instance, built with both arguments set to 0.
     */
    public static final ElementKey empty = new ElementKey(0, 0);
}
