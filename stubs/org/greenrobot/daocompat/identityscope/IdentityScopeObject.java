// Stand-in for org.greenrobot:objectbox-daocompat (not served), on top of the real ObjectBox Box.
package org.greenrobot.daocompat.identityscope;

public class IdentityScopeObject<K, T> {
}
