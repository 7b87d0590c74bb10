/*
 * Provides doubly linked tree nodes: each node links to its parent, its first and last child and
 * its siblings, and append and unlink keep those links consistent. When kind is 0, the same five
 * fields instead hold builder values, and only toString reads them that way.
 */
package app.taskrun;

import org.commonmark.node.Visitor;

import java.util.Map;

public abstract class LinkedNode {
   // 0: request builder fields, 2: tree node links
   public final int kind;
   public Object parent;
   public Object first;
   public Object last;
   public Object prev;
   public Object next;

   public LinkedNode(int kind) {
      this.kind = kind;
      if (kind != 2) {
         return;
      }

      this.parent = null;
      this.first = null;
      this.last = null;
      this.prev = null;
      this.next = null;
   }

   public abstract void accept(Visitor visitor);

   /**
    * The node is detached from its old place first, so appending a node that is already a child
    * here moves it to the end. Example: with child A, appending B sets A.next=B, B.prev=A and
    * last=B. The link fields must hold nodes or null.
    */
   public final void append(LinkedNode node) {
      node.unlink();
      node.setParent(this);
      LinkedNode last = (LinkedNode) this.last;
      if (last != null) {
         last.next = node;
         node.prev = last;
         this.last = node;
      } else {
         this.first = node;
         this.last = node;
      }
   }

   public LinkedNode getParent() {
      return (LinkedNode) this.parent;
   }

   public void setParent(LinkedNode parent) {
      this.parent = parent;
   }

   public String describe() {
      return "";
   }

   /**
    * When the node is its parent's first or last child, the parent's first or last moves to the
    * neighbour. All three of the node's own links are then cleared, so it can be attached again.
    */
   public final void unlink() {
      LinkedNode prev = (LinkedNode) this.prev;
      if (prev != null) {
         prev.next = (LinkedNode) this.next;
      } else if ((LinkedNode) this.parent != null) {
         ((LinkedNode) this.parent).first = (LinkedNode) this.next;
      }

      LinkedNode next = (LinkedNode) this.next;
      if (next != null) {
         next.prev = prev;
      } else if ((LinkedNode) this.parent != null) {
         ((LinkedNode) this.parent).last = prev;
      }

      this.parent = null;
      this.next = null;
      this.prev = null;
   }

   @Override
   public final String toString() {
      switch (this.kind) {
         case 0:
            return "HttpRequest.HttpRequestBuilder(httpMethod=" + (HttpMethod) this.parent + ", url=" + (String) this.first
                  + ", headers=" + (Map) this.last + ", parameters=" + (Map) this.prev + ", body=" + this.next + ")";
         case 2:
            return getClass().getSimpleName() + "{" + describe() + "}";
         default:
            return super.toString();
      }
   }
}
