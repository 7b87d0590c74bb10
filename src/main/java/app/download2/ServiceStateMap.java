/*
 * Holds a fixed 16-slot lookup table built once at class load: indices 5, 2 and 0 map to 1, 2 and
 * 3, and every other index maps to 0.
 */
package app.download2;


public abstract class ServiceStateMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[16];
        try {
            iArr[5] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[2] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            iArr[0] = 3;
        } catch (NoSuchFieldError e3) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
