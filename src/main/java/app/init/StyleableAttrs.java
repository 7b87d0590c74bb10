/*
 * Holds arrays of attribute resource ids. Each array lists its ids in ascending order. If an array
 * is passed to obtainStyledAttributes, position i in it is index i of the returned TypedArray, so
 * inserting or reordering ids moves every later index.
 */
package app.init;

public abstract class StyleableAttrs {
    /**
     * The fields are final but the arrays are not, so a write to an element changes it for every
     * reader.
     */
    public static final int[] SINGLE_COLOR_ATTRS = {2130969625};
    public static final int[] COLOR_AND_SIZE_ATTRS = {2130969238, 2130969625};
    public static final int[] THREE_STATE_ATTRS = {2130968643, 2130968644, 2130968708};
    public static final int[] COLOR_AND_DIMEN_ATTRS = {2130969625, 2130969977};
    public static final int[] SEVEN_ITEM_ATTRS = {2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289};
    public static final int[] LAYOUT_SIX_ATTRS = {2130968816, 2130968817, 2130968818, 2130968819, 2130969826, 2130969870};
    public static final int[] TRIPLE_LAYOUT_ATTRS = {2130969238, 2130969461, 2130969923};
    public static final int[] FIVE_LAYOUT_ATTRS = {2130969057, 2130969058, 2130969059, 2130969078, 2130969085};
    public static final int[] SEVEN_LAYOUT_ATTRS = {2130968733, 2130968734, 2130969116, 2130969187, 2130969695, 2130969707, 2130969953};
    public static final int[] FIVE_COLOR_ATTRS = {2130969379, 2130969380, 2130969625, 2130969641, 2130969642};
    public static final int[] SINGLE_FLAG_ATTRS = {2130969218};
    /**
     * This is the only array that mixes two value ranges. The ids from 16842754 to 16844129 sort
     * before the rest and so stay at the front.
     */
    public static final int[] LARGE_VIEW_ATTRS = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241,
            16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130968628, 2130968630,
            2130968998, 2130969001, 2130969060, 2130969062, 2130969179, 2130969208, 2130969213, 2130969238, 2130969243,
            2130969275, 2130969293, 2130969559, 2130969587, 2130969666, 2130969691, 2130969718, 2130969780, 2130969923,
            2130970038};
    public static final int[] EIGHT_ATTRS = {2130968709, 2130969045, 2130969175, 2130969473, 2130969657, 2130969658, 2130969659,
            2130969726};
    public static final int[] FOUR_ATTRS = {2130969403, 2130969404, 2130969405, 2130969678};
    public static final int[] SIX_TEXT_ATTRS = {2130969672, 2130969673, 2130969674, 2130969675, 2130969676, 2130969677};
    public static final int[] SIX_SHAPE_ATTRS = {2130968907, 2130968908, 2130968909, 2130968910, 2130969046, 2130969764};
    /**
     * Holds the same two ids as COLOR_AND_SIZE_ATTRS but is a separate array object.
     */
    public static final int[] PAIR_ATTRS = {2130969238, 2130969625};
    public static final int[] ONE_ATTR = {2130969238};
    /**
     * Twenty-two ids, and 2130969923 also appears in TRIPLE_LAYOUT_ATTRS and LARGE_VIEW_ATTRS; the
     * index of every entry depends on this exact order.
     */
    public static final int[] TWENTY_TWO_ATTRS = {2130968648, 2130968922, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927,
            2130968928, 2130969012, 2130969125, 2130969126, 2130969538, 2130969539, 2130969540, 2130969541, 2130969771,
            2130969773, 2130969774, 2130969894, 2130969923, 2130969935, 2130969936};
    public static final int[] SINGLE_LAYOUT_ATTR = {2130969664};
}
