package filter.scope;

import q8.i_2;
import q8.s_2;

/**
 * Decides per member of the given class whether it is visible; true keeps the member.
 */
public interface VisibilityFilter {

	boolean isVisible(i_2 classDescriptor, s_2 member);
}
