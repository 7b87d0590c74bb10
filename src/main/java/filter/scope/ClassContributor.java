package filter.scope;

import q8.i_2;

import java.util.Collection;

/**
 * Supplies the functions, constructors, nested classes and properties of a class, looked up by its
 * class descriptor.
 */
public interface ClassContributor {

	Collection getFunctions(b8.f_2 name, i_2 classDescriptor);

	Collection getConstructors(i_2 classDescriptor);

	Collection getNestedClasses(i_2 classDescriptor);

	Collection getProperties(i_2 classDescriptor);
}
