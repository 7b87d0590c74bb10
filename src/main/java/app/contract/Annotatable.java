package app.contract;

import java.util.Collection;

/**
 * findAnnotation returns a single match by name, and getAnnotations returns all of them.
 */
public interface Annotatable extends DialogShowListener {
    CharacterInsertStatement findAnnotation(b8.c_2 fqName);

    Collection getAnnotations();
}
