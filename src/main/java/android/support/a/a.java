/*
 * Holds integer constants in three nested classes: b lists named ids, a_2 lists named attribute
 * ids, and c builds int arrays in a static initializer along with index constants into those
 * arrays. Wherever an index constant in c ends in the same name as a field of a_2, the array slot
 * it names holds that field's value, so code can read a slot by name instead of by number. Every
 * field is static final, so nothing changes after class loading and no instance is needed.
 */
package android.support.a;

public final class a
{
    /**
     * Each field is a separate id, and the values are not consecutive (2131361814 is followed by
     * 2131361820), so look ids up by field name rather than computing one from another.
     */
    public static final class b
    {
        public static final int action_container = 2131361811;
        public static final int action_divider = 2131361813;
        public static final int action_image = 2131361814;
        public static final int action_text = 2131361820;
        public static final int actions = 2131361821;
        public static final int async = 2131361835;
        public static final int blocking = 2131361840;
        public static final int chronometer = 2131361863;
        public static final int forever = 2131361901;
        public static final int icon = 2131361911;
        public static final int icon_group = 2131361912;
        public static final int info = 2131361916;
        public static final int italic = 2131361918;
        public static final int line1 = 2131361923;
        public static final int line3 = 2131361924;
        public static final int normal = 2131361953;
        public static final int notification_background = 2131361955;
        public static final int notification_main_column = 2131361956;
        public static final int notification_main_column_container = 2131361957;
        public static final int right_icon = 2131361978;
        public static final int right_side = 2131361979;
        public static final int tag_transition_group = 2131362030;
        public static final int tag_unhandled_key_event_manager = 2131362031;
        public static final int tag_unhandled_key_listeners = 2131362032;
        public static final int text = 2131362033;
        public static final int text2 = 2131362034;
        public static final int time = 2131362042;
        public static final int title = 2131362043;

        public b() {
            super();
        }
    }

    public static final class c
    {
        /**
         * Three-slot array filled in the static block below; the three ColorStateListItem_
         * constants that follow are indexes into it.
         */
        public static final int[] ColorStateListItem;
        /**
         * Index 2 reads slot 2, which holds 2130968618, the same value as a_2.alpha.
         */
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        /**
         * Six-slot array; FontFamily_fontProviderAuthority through FontFamily_fontProviderQuery
         * below address slots 0 to 5, in the same order as the fontProvider fields of a_2.
         */
        public static final int[] FontFamily;
        /**
         * Ten-slot array: indexes 0 to 4 are the android_ entries, and indexes 5 to 9 are the
         * entries matching a_2 fields.
         */
        public static final int[] FontFamilyFont;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        /**
         * The android_ indexes do not follow field order (fontVariationSettings is 4 while
         * fontWeight is 1), so always use the named constant.
         */
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        /**
         * Twelve-slot array; the GradientColor_ indexes below cover 0 through 11, each slot used
         * exactly once.
         */
        public static final int[] GradientColor;
        /**
         * Slot 0 of GradientColorItem holds 16843173, the same value as slot 0 of
         * ColorStateListItem, so both android_color indexes are 0 and read the same id.
         */
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        /**
         * Two-slot array addressed by the two GradientColorItem_ indexes above.
         */
        public static final int[] GradientColorItem;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        static {
            // Each array is filled slot by slot and only then assigned to its final field, so a
            // field is complete by the time class initialization ends and other code reads it.
            int[] colorStateListItem = new int[3];
            colorStateListItem[0] = 16843173;
            colorStateListItem[1] = 16843551;
            colorStateListItem[2] = 2130968618;
            ColorStateListItem = colorStateListItem;
            int[] fontFamily = new int[6];
            fontFamily[0] = 2130968818;
            fontFamily[1] = 2130968819;
            fontFamily[2] = 2130968820;
            fontFamily[3] = 2130968821;
            fontFamily[4] = 2130968822;
            fontFamily[5] = 2130968823;
            FontFamily = fontFamily;
            // Slots 5 through 9 repeat a_2 values; for example, slot 9 is 2130969179, which is
            // a_2.ttcIndex and matches FontFamilyFont_ttcIndex = 9.
            final int[] fontFamilyFont = new int[10];
            fontFamilyFont[0] = 16844082;
            fontFamilyFont[1] = 16844083;
            fontFamilyFont[2] = 16844095;
            fontFamilyFont[3] = 16844143;
            fontFamilyFont[4] = 16844144;
            fontFamilyFont[5] = 2130968816;
            fontFamilyFont[6] = 2130968824;
            fontFamilyFont[7] = 2130968825;
            fontFamilyFont[8] = 2130968826;
            fontFamilyFont[9] = 2130969179;
            FontFamilyFont = fontFamilyFont;
            // Slots follow the GradientColor_ index constants; for example,
            // GradientColor_android_startColor is 0 and slot 0 holds 16843165.
            final int[] gradientColor = new int[12];
            gradientColor[0] = 16843165;
            gradientColor[1] = 16843166;
            gradientColor[2] = 16843169;
            gradientColor[3] = 16843170;
            gradientColor[4] = 16843171;
            gradientColor[5] = 16843172;
            gradientColor[6] = 16843265;
            gradientColor[7] = 16843275;
            gradientColor[8] = 16844048;
            gradientColor[9] = 16844049;
            gradientColor[10] = 16844050;
            gradientColor[11] = 16844051;
            GradientColor = gradientColor;
            final int[] gradientColorItem = new int[2];
            gradientColorItem[0] = 16843173;
            gradientColorItem[1] = 16844052;
            GradientColorItem = gradientColorItem;
        }

        public c() {
            super();
        }
    }

    /**
     * The attribute ids reused by c's arrays; for example, fontProviderQuery is 2130968823, which
     * sits in slot 5 of FontFamily, matching FontFamily_fontProviderQuery = 5.
     */
    public static final class a_2
    {
        public static final int alpha = 2130968618;
        public static final int font = 2130968816;
        public static final int fontProviderAuthority = 2130968818;
        public static final int fontProviderCerts = 2130968819;
        public static final int fontProviderFetchStrategy = 2130968820;
        public static final int fontProviderFetchTimeout = 2130968821;
        public static final int fontProviderPackage = 2130968822;
        public static final int fontProviderQuery = 2130968823;
        public static final int fontStyle = 2130968824;
        public static final int fontVariationSettings = 2130968825;
        public static final int fontWeight = 2130968826;
        public static final int ttcIndex = 2130969179;

        public a_2() {
            super();
        }
    }
}
