package compat;

import androidx.core.content.UnusedAppRestrictionsBackportService;

import binder.RestrictionsService;
import binder.RestrictionsServiceStub;

public final class UnusedAppRestrictionsStub extends RestrictionsServiceStub {
    public final UnusedAppRestrictionsBackportService service;

    public UnusedAppRestrictionsStub(UnusedAppRestrictionsBackportService unusedAppRestrictionsBackportService) {
        this.service = unusedAppRestrictionsBackportService;
        // Attaching under RestrictionsService.DESCRIPTOR lets a same-process queryLocalInterface
        // with that descriptor return this object directly.
        attachInterface(this, RestrictionsService.DESCRIPTOR);
    }
}
