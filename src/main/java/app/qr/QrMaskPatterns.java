/*
 * Holds the data-mask predicates for QR modules and the error-correction level names. isMasked
 * dispatches on the mask number to one predicate, each of which decides from row and column alone
 * whether a module at that position is inverted.
 */
package app.qr;

public abstract class QrMaskPatterns {
    /**
     * Holds 2, 1, 4 and 3 at indexes 0–3.
     */
    public static final int[] ERROR_CORRECTION_BITS = {2, 1, 4, 3};

    /**
     * Masks 1–7 go to their own predicates. 0 and any value outside 1–7 fall to isMaskCombined.
     * For example, row 2 and column 3 give true for mask 7 (6%6 = 0 < 3) and false for the default
     * (0 + 5 is odd).
     */
    public static boolean isMasked(int mask, int row, int column) {
        switch (mask) {
            case 1:
                return isMaskCheckerboard(mask, row, column);
            case 2:
                return isMaskEvenRow(mask, row, column);
            case 3:
                return isMaskColumnMod3(mask, row, column);
            case 4:
                return isMaskDiagonalMod3(mask, row, column);
            case 5:
                return isMaskBlockCheckerboard(mask, row, column);
            case 6:
                return isMaskProductMod6Zero(mask, row, column);
            case 7:
                return isMaskProductMod6Low(mask, row, column);
            default:
                return isMaskCombined(mask, row, column);
        }
    }

    public static final boolean isMaskBlockCheckerboard(int mask, int row, int column) {
        return (((column / 3) + (row / 2)) & 1) == 0;
    }

    public static final boolean isMaskCheckerboard(int mask, int row, int column) {
        return ((row + column) & 1) == 0;
    }

    public static final boolean isMaskColumnMod3(int mask, int row, int column) {
        return column % 3 == 0;
    }

    public static final boolean isMaskCombined(int mask, int row, int column) {
        // Adds (row*column) mod 3 to row+column and takes the parity. Row 1, column 1 gives 1 + 2
        // = 3, which is odd, so the module is not masked.
        return ((((row * column) % 3) + (row + column)) & 1) == 0;
    }

    public static final boolean isMaskDiagonalMod3(int mask, int row, int column) {
        return (row + column) % 3 == 0;
    }

    public static final boolean isMaskEvenRow(int mask, int row, int column) {
        return (row & 1) == 0;
    }

    public static final boolean isMaskProductMod6Low(int mask, int row, int column) {
        // True for products leaving remainder 0, 1 or 2 mod 6. Row 1, column 4 gives 4, so false.
        return (row * column) % 6 < 3;
    }

    public static final boolean isMaskProductMod6Zero(int mask, int row, int column) {
        return (row * column) % 6 == 0;
    }

    /**
     * Accepts levels 1–4 only.
     */
    public static String levelName(int level) {
        switch (level) {
            case 1:
                return "L";
            case 2:
                return "M";
            case 3:
                return "Q";
            case 4:
                return "H";
            default:
                // throw null raises a NullPointerException for any other level.
                throw null;
        }
    }
}
