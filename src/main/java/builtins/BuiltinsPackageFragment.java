package builtins;

import D7.C_2;

import W7.E_2;

import app.flow.r_2;

import r8.u_2;

/**
 * Package fragment that adds only its own toString; all state belongs to the superclass.
 */
public final class BuiltinsPackageFragment extends r_2 implements A7.d_2 {
    @Override
    public final String toString() {
        return "builtins package fragment for " + A + " from " + i8.d_2.j(this);
    }

    public BuiltinsPackageFragment(b8.c_2 fqName, u_2 moduleDescriptor, C_2 settingsBinding, E_2 packageProvider, X7.a_2 container) {
        super(fqName, moduleDescriptor, settingsBinding, packageProvider, container);
    }
}
