package filter.scope;

import kotlin.jvm.internal.Intrinsics;

import d7.u_2;

import q8.i_2;
import q8.s_2;

import java.util.Collection;

/**
 * Contributes u_2.a for every lookup and treats every member as visible, whatever the class
 * descriptor.
 */
public final class EmptyContributor implements ClassContributor, VisibilityFilter {

	public static final EmptyContributor DEFAULT = new EmptyContributor();

	/**
	 * A second instance with identical behaviour; the two differ only in identity.
	 */
	public static final EmptyContributor ALTERNATE = new EmptyContributor();

	@Override
	public Collection getFunctions(b8.f_2 name, i_2 classDescriptor) {
		Intrinsics.checkNotNullParameter(name, "name");
		Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
		return u_2.a;
	}

	@Override
	public Collection getConstructors(i_2 classDescriptor) {
		Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
		return u_2.a;
	}

	@Override
	public Collection getNestedClasses(i_2 classDescriptor) {
		// Unlike the other lookups, this one does not pass its argument to Intrinsics.checkNotNullParameter.
		return u_2.a;
	}

	@Override
	public boolean isVisible(i_2 classDescriptor, s_2 member) {
		Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
		return true;
	}

	@Override
	public Collection getProperties(i_2 classDescriptor) {
		Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
		return u_2.a;
	}
}
