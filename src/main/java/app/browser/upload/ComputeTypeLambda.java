package app.browser.upload;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import D7.c0_2;

import J7.t_2;

import S7.i_2;

import S8.C_2;


import types.substitution.F_2;
import types.substitution.a0_2;
import types.substitution.e0_2;

public final class ComputeTypeLambda extends Lambda implements Function0 {
    public final C_2 context;
    public final c0_2 typeParameter;
    public final JavaTypeAttributes attributes;
    public final a0_2 typeMapper;
    public final i_2 isRawSource;

    public ComputeTypeLambda(C_2 context,
                             c0_2 typeParameter,
                             JavaTypeAttributes attributes,
                             a0_2 typeMapper,
                             i_2 isRawSource) {
        super(0);
        this.context = context;
        this.typeParameter = typeParameter;
        this.attributes = attributes;
        this.typeMapper = typeMapper;
        this.isRawSource = isRawSource;
    }

    @Override
    public final Object invoke() {
        e0_2 substitutor = (e0_2)this.context.d;
        D7.i_2 descriptor = this.typeMapper.a();
        F_2 defaultType;
        // Without a descriptor, defaultType becomes null.
        if (descriptor != null) {
            defaultType = descriptor.m();
        } else {
            defaultType = null;
        }

        // Mask 31 keeps every source field except defaultType, which is replaced by the
        // descriptor's. Mask 59 (32+16+8+2+1) then keeps everything except isRaw, which comes from
        // isRawSource. Passing null is allowed only where the mask keeps the source's value.
        JavaTypeAttributes updated = JavaTypeAttributes.copy(JavaTypeAttributes.copy(this.attributes, null, false, null, defaultType, 31), null, ((t_2)this.isRawSource).c(), null, null, 59);
        return substitutor.b(this.typeParameter, updated);
    }
}
