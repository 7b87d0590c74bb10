package elrevex;

import E8.r_2;
import b1.q0_2;
import item.Item;
import nb.p_2;
import pb.b_2;

public abstract class ItemDiffCallback implements q0_2 {
    @Override
    public void a() {
    }

    @Override
    public void b() {
    }

    public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

    public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);

    public abstract void update(Item item);

    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return null;
    }

    public abstract void release(Item item);

    // Depth-first walk below root, calling the visitor when a node is entered and when it is left.
    public static void traverse(b_2 visitor, p_2 root) {
        r_2.M(root);
        p_2 node = root;
        // depth is 0 at root and never drops below it while climbing, since the inner loop stops
        // at depth 0.
        int depth = 0;
        while (node != null) {
            p_2 parent = node.a;
            // Child count and next sibling are captured before the visit so the removal check
            // below can tell what the visitor changed.
            int childCount = parent != null
                    ? parent.f()
                    : 0;
            p_2 sibling = node.n();
            visitor.c(node, depth);
            // The node was removed from its parent during the visit.
            if ((parent != null)
                    && (node.a == null)) {
                // If the parent's child count changed, the walk resumes from the captured sibling,
                // or climbs to the parent when there was none; otherwise the node is re-read from
                // parent.j() at position node.b.
                if (childCount != parent.f()) {
                    if (sibling == null) {
                        --depth;
                        node = parent;
                    } else {
                        node = sibling;
                    }
                    continue;
                } else {
                    node = (p_2) parent.j().get(node.b);
                }
            }

            if (node.f() > 0) {
                node = (p_2) node.j().get(0);
                ++depth;
            } else {
                // The leave callback runs for each ancestor while climbing and finally for root,
                // which ends the walk.
                while (node.n() == null && depth > 0) {
                    visitor.d(node, depth);
                    node = node.a;
                    --depth;
                }
                visitor.d(node, depth);
                if (node == root) {
                    break;
                }

                node = node.n();
            }
        }
    }
}
