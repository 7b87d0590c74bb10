package filter.scope;

import kotlin.jvm.internal.Intrinsics;

import q8.i_2;
import q8.s_2;

/**
 * Visible means the member's annotations do not match FilterAnnotations.HIDDEN.
 */
public final class AnnotationFilter implements VisibilityFilter {

	/**
	 * Holds no state, so one shared instance serves every caller.
	 */
	public static final AnnotationFilter INSTANCE = new AnnotationFilter();

	@Override
	public final boolean isVisible(i_2 classDescriptor, s_2 member) {
		Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
		// Members carrying the filter annotation are hidden.
		return !member.getAnnotations().o(FilterAnnotations.HIDDEN);
	}
}
