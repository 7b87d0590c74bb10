package app.data.dao;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.M_2;
import androidx.fragment.app.P_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import camera.CameraSurface;
import camera.SurfaceOutputConfig;
import chat.data.room.AnimatorEntry;
import util.text.StringUtils;

/**
 * The four Object fields are reused per mode, and each method casts them to whatever its mode put
 * there. Mode 2 holds fragment lists and maps, mode 3 an animator list and listener, and build
 * reads surface config values.
 */
public final class FragmentStore {
    public Object addedFragments;
    public Object activeFragments;
    public Object savedStates;
    public Object listener;

    public FragmentStore() {
    }

    // Mode 2 sets up fragment bookkeeping, mode 3 animator tracking; other modes leave the fields unset.
    public FragmentStore(int mode) {
        if (mode != 2) {
            if (mode != 3) {
                return;
            }
            this.addedFragments = new ArrayList();
            this.activeFragments = null;
            this.savedStates = null;
            // This listener is attached to every animator passed to addAnimator.
            this.listener = new androidx.appcompat.widget.d_2(this, 6);
            return;
        }
        this.addedFragments = new ArrayList();
        this.activeFragments = new HashMap();
        this.savedStates = new HashMap();
    }

    /**
     * Adding the same fragment twice throws. On success its k0 flag is set, and removeFragment
     * clears it.
     */
    public final void addFragment(androidx.fragment.app.w_2 fragment) {
        if (((ArrayList) this.addedFragments).contains(fragment)) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        // Writes to the added list hold its lock, so getAddedFragments copies a consistent list.
        synchronized (((ArrayList) this.addedFragments)) {
            ((ArrayList) this.addedFragments).add(fragment);
        }
        fragment.k0 = true;
    }

    /**
     * In mode 3, addedFragments holds AnimatorEntry objects rather than fragments.
     */
    public final void addAnimator(int[] specs, ValueAnimator valueAnimator) {
        AnimatorEntry entry = new AnimatorEntry(specs, valueAnimator);
        valueAnimator.addListener((Animator.AnimatorListener) this.listener);
        ((ArrayList) this.addedFragments).add(entry);
    }

    /**
     * Missing names are gathered so one exception lists them all, for example "Missing required
     * properties: surface surfaceGroupId". savedStates is passed on unchecked.
     */
    public final SurfaceOutputConfig build() {
        String missing = (((CameraSurface) this.addedFragments) == null) ? " surface" : "";
        if (((List) this.activeFragments) == null) {
            missing = missing.concat(" sharedSurfaces");
        }
        if (((Integer) this.listener) == null) {
            missing = StringUtils.append(missing, " surfaceGroupId");
        }
        if (missing.isEmpty()) {
            return new SurfaceOutputConfig((CameraSurface) this.addedFragments, (List) this.activeFragments, (String) this.savedStates, (Integer) this.listener);
        }
        throw new IllegalStateException("Missing required properties:".concat(missing));
    }

    /**
     * Returns null when who has no entry or makeInactive has nulled it.
     */
    public final androidx.fragment.app.w_2 findActiveFragment(String who) {
        P_2 stateManager = (P_2) ((HashMap) this.activeFragments).get(who);
        if (stateManager != null) {
            return stateManager.c;
        }
        return null;
    }

    /**
     * Checks each active fragment, then searches its child manager for who. The first hit wins.
     */
    public final androidx.fragment.app.w_2 findFragmentByWho(String who) {
        for (P_2 stateManager : (Collection<P_2>) ((HashMap) this.activeFragments).values()) {
            if (stateManager != null) {
                androidx.fragment.app.w_2 fragment = stateManager.c;
                if (!who.equals(fragment.X)) {
                    fragment = fragment.t0.c.e(who);
                }
                if (fragment != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Skips null entries left behind by makeInactive.
     */
    public final ArrayList getActiveFragments() {
        ArrayList arrayList = new ArrayList();
        for (P_2 stateManager : (Collection<P_2>) ((HashMap) this.activeFragments).values()) {
            if (stateManager != null) {
                arrayList.add(stateManager);
            }
        }
        return arrayList;
    }

    /**
     * Keeps one slot per map entry, null for inactive ones, so the size matches the active map.
     */
    public final ArrayList getActiveFragmentsOrNull() {
        ArrayList arrayList = new ArrayList();
        for (P_2 stateManager : (Collection<P_2>) ((HashMap) this.activeFragments).values()) {
            if (stateManager != null) {
                arrayList.add(stateManager.c);
            } else {
                arrayList.add(null);
            }
        }
        return arrayList;
    }

    /**
     * Returns a copy, so callers can iterate while fragments change. With no fragments added, it
     * returns the immutable empty list.
     */
    public final List getAddedFragments() {
        if (((ArrayList) this.addedFragments).isEmpty()) {
            return Collections.emptyList();
        }
        synchronized (((ArrayList) this.addedFragments)) {
            return new ArrayList(((ArrayList) this.addedFragments));
        }
    }

    /**
     * Does nothing if who is already active, so the first state manager registered for a fragment
     * is kept.
     */
    public final void makeActive(P_2 stateManager) {
        androidx.fragment.app.w_2 fragment = stateManager.c;
        String who = fragment.X;
        if (((HashMap) this.activeFragments).get(who) != null) {
            return;
        }
        ((HashMap) this.activeFragments).put(fragment.X, stateManager);
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Added fragment to active set " + fragment);
        }
    }

    public final void makeInactive(P_2 stateManager) {
        androidx.fragment.app.w_2 fragment = stateManager.c;
        // When A0 is set, the listener is told before the entry is cleared.
        if (fragment.A0) {
            ((M_2) this.listener).l(fragment);
        }
        // Clears the entry only if it still belongs to this state manager. The key stays with a
        // null value.
        if (((HashMap) this.activeFragments).get(fragment.X) == stateManager && ((P_2) ((HashMap) this.activeFragments).put(fragment.X, null)) != null && Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Removed fragment from active set " + fragment);
        }
    }

    public final void removeFragment(androidx.fragment.app.w_2 fragment) {
        synchronized (((ArrayList) this.addedFragments)) {
            ((ArrayList) this.addedFragments).remove(fragment);
        }
        fragment.k0 = false;
    }

    /**
     * A null bundle removes the saved state. Either way the previous bundle is returned.
     */
    public final Bundle putSavedState(String who, Bundle bundle) {
        if (bundle != null) {
            return (Bundle) ((HashMap) this.savedStates).put(who, bundle);
        }
        return (Bundle) ((HashMap) this.savedStates).remove(who);
    }
}
