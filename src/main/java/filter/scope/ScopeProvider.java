package filter.scope;

import java.util.Collection;

/**
 * Answers whether a name exists under a qualified name, lists its functions, and gives a package
 * scope for a class id.
 */
public interface ScopeProvider {

	boolean contains(b8.c_2 qName, b8.f_2 name);

	Collection getFunctionsIn(b8.c_2 qName);

	D7.f_2 getPackageScope(b8.b_2 classId);
}
