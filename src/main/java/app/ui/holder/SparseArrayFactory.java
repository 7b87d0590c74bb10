package app.ui.holder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.util.SparseArray;

import app.support.ListFactory;



/**
 * Zero-argument factory chosen by kind. Kind 0 returns ListFactory.create(); any other kind
 * returns a new empty SparseArray.
 */
public final class SparseArrayFactory extends Lambda implements Function0 {
    /**
     * These are shared instances, but each SparseArray kind builds a fresh array on every invoke
     * call.
     */
    public static final SparseArrayFactory LIBRARY = new SparseArrayFactory(0);
    public static final SparseArrayFactory SPARSE_ONE = new SparseArrayFactory(1);
    public static final SparseArrayFactory SPARSE_TWO = new SparseArrayFactory(2);
    public final int kind;

    public SparseArrayFactory(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                return ListFactory.create();
            case 1: {
                SparseArray array;
                // Both inner branches build the same empty SparseArray, so kind 1 and kind 2 give
                // identical results.
                switch (kind) {
                    case 1:
                        array = new SparseArray<>();
                        break;
                    default:
                        array = new SparseArray<>();
                        break;
                }
                return array;
            }
            default: {
                SparseArray array;
                switch (kind) {
                    case 1:
                        array = new SparseArray<>();
                        break;
                    default:
                        array = new SparseArray<>();
                        break;
                }
                return array;
            }
        }
    }
}
