/*
 * A cache key built from a key factory, a model's string form and options. A derived value is
 * computed when the key is built, but it is left out of equality and hashing.
 */
package glide.engine;

import L5.a_2;

import M5.e_2;

import U5.f_2;

import java.util.Objects;

public final class EngineKey implements Key {
    public final e_2 keyFactory;
    public final String modelId;
    public final a_2 options;
    public final Object value;

    public EngineKey(e_2 keyFactory, Object model, a_2 options) {
        this.keyFactory = keyFactory;
        // A null model throws NullPointerException here, and two models with equal strings give
        // equal keys.
        modelId = model.toString();
        this.options = options;
        value = ((f_2) keyFactory).a(model, model, options).c(true);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || EngineKey.class != obj.getClass()) {
            return false;
        }
        EngineKey engineKey = (EngineKey) obj;
        // The exact class must match, so subclasses never compare equal; value is not compared.
        if (!Objects.equals(this.keyFactory, engineKey.keyFactory) || !this.modelId.equals(engineKey.modelId) || !Objects.equals(this.options, engineKey.options)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields equals compares, so equal keys hash alike.
        return Objects.hash(this.keyFactory, this.modelId, this.options);
    }
}
