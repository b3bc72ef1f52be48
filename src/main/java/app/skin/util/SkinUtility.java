/*
 * Maps a skin key string to an Android ARGB color int by choosing among fixed color tables
 * according to the product id and skin mode held in AppSettings. getColor first checks whether
 * AppSettings.prodId starts with VendorTag.vendorTag. Products with that prefix then branch on
 * AppSettings.getSkinMode(): FeatureFlags.enabledFlag selects the DefaultColors table,
 * FeatureFlags.defaultEnabled selects the TradeColors table, and any other mode selects no table.
 * Every other product uses the DefaultColors table whatever the mode. The only shared state is the
 * static LOG_TAG and debug fields, which control logging and never change the returned color, so
 * calls need no particular order.
 */
package app.skin.util;

import android.util.Log;
import app.theme.colors.DefaultColors;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;
import app.theme.colors.TradeColors;
import app.theme.colors.VendorTag;
import com.drateto.variable.object.AppSettings;

/**
 * Holds only static members and keeps nothing between calls. The result of getColor depends on the
 * key argument and on the current AppSettings.prodId and AppSettings.getSkinMode() values. Both
 * are read again on every call, so a change to either takes effect on the next lookup with no
 * reset step.
 */
public class SkinUtility {
    /**
     * Tag passed to both the Log.d and the Log.e call in getColor, so filtering the log by this
     * tag shows every diagnostic this class writes.
     */
    private static String LOG_TAG = "SkinUtility";

    /**
     * Gates both log calls in getColor and has no other effect. As a static boolean without an
     * initializer it starts as false, so logging stays off until something sets it.
     */
    private static boolean debug;

    /**
     * Returns the color for skinKey by walking the one if/else-if chain chosen by product and
     * mode; the first key that equals skinKey sets the color and the remaining tests are skipped.
     * The result starts as -16777216, which as a signed int is 0xFF000000: alpha FF with zero red,
     * green and blue. A key missing from the chosen table keeps that value, except in the
     * TradeColors table, which ends in an explicit white. A null skinKey throws
     * NullPointerException at the first equals call in whichever table runs.
     */
    public static int getColor(String skinKey){
        // opaque black
        int color = -16777216;

        // The message is built only when debug is true, so the string concatenation and the extra
        // getSkinMode() call cost nothing otherwise. Concatenating a null skinKey or prodId prints
        // "null" rather than throwing.
        if (debug){
            Log.d(LOG_TAG, AppSettings.getSkinMode() + "=" + AppSettings.prodId + "="+ "skinKey=" + skinKey);
        }
        // Products with the vendor prefix pick their colors by skin mode
        if (AppSettings.prodId.startsWith(VendorTag.vendorTag)) {
            // Reached only for products whose prodId starts with VendorTag.vendorTag; a null
            // prodId would already have thrown at that startsWith call. getSkinMode() is called
            // here and again for the defaultEnabled test, so the mode is read up to twice per
            // lookup. A mode equal to neither value falls through to the branch that leaves the
            // color black.
            if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag) {
                // Each test calls equals on skinKey, not on the TextKeys constant, so a null
                // constant simply fails to match while a null skinKey throws. Order matters only
                // if two TextKeys constants hold the same text; in that case the earlier case
                // wins.
                if (skinKey.equals(TextKeys.keyA00)) {
                    // keyA00 maps to TradeColors.tradeRed rather than to a DefaultColors entry,
                    // and the other two chains do the same. keyA00 therefore gives one color in
                    // every branch except the unmatched-mode branch, where it stays black.
                    color = TradeColors.tradeRed;
                }else if (skinKey.equals(TextKeys.keyA01)) {
                    // From keyA01 through keyA28 each key maps to the DefaultColors field with the
                    // same suffix. This naming lets this chain and the non-vendor chain be
                    // compared line by line when a key is added or changed.
                    color = DefaultColors.defaultA01;
                }else if (skinKey.equals(TextKeys.keyA02)) {
                    color = DefaultColors.defaultA02;
                }else if (skinKey.equals(TextKeys.keyA03)) {
                    color = DefaultColors.defaultA03;
                }else if (skinKey.equals(TextKeys.keyA04)) {
                    color = DefaultColors.defaultA04;
                }else if (skinKey.equals(TextKeys.keyA05)) {
                    color = DefaultColors.defaultA05;
                }else if (skinKey.equals(TextKeys.keyA06)) {
                    color = DefaultColors.defaultA06;
                }else if (skinKey.equals(TextKeys.keyA07)) {
                    color = DefaultColors.defaultA07;
                }else if (skinKey.equals(TextKeys.keyA08)) {
                    color = DefaultColors.defaultA08;
                }else if (skinKey.equals(TextKeys.keyA09)) {
                    color = DefaultColors.defaultA09;
                }else if (skinKey.equals(TextKeys.keyA10)) {
                    color = DefaultColors.defaultA10;
                }else if (skinKey.equals(TextKeys.keyA11)) {
                    color = DefaultColors.defaultA11;
                }else if (skinKey.equals(TextKeys.keyA12)) {
                    color = DefaultColors.defaultA12;
                }else if (skinKey.equals(TextKeys.keyA13)) {
                    color = DefaultColors.defaultA13;
                }else if (skinKey.equals(TextKeys.keyA14)) {
                    color = DefaultColors.defaultA14;
                }else if (skinKey.equals(TextKeys.keyA15)) {
                    color = DefaultColors.defaultA15;
                }else if (skinKey.equals(TextKeys.keyA16)) {
                    color = DefaultColors.defaultA16;
                }else if (skinKey.equals(TextKeys.keyA17)) {
                    color = DefaultColors.defaultA17;
                }else if (skinKey.equals(TextKeys.keyA18)) {
                    color = DefaultColors.defaultA18;
                }else if (skinKey.equals(TextKeys.keyA19)) {
                    color = DefaultColors.defaultA19;
                }else if (skinKey.equals(TextKeys.keyA20)) {
                    color = DefaultColors.defaultA20;
                }else if (skinKey.equals(TextKeys.keyA21)) {
                    color = DefaultColors.defaultA21;
                }else if (skinKey.equals(TextKeys.keyA22)) {
                    color = DefaultColors.defaultA22;
                }else if (skinKey.equals(TextKeys.keyA23)) {
                    color = DefaultColors.defaultA23;
                }else if (skinKey.equals(TextKeys.keyA24)) {
                    color = DefaultColors.defaultA24;
                }else if (skinKey.equals(TextKeys.keyA25)) {
                    color = DefaultColors.defaultA25;
                }else if (skinKey.equals(TextKeys.keyA26)) {
                    color = DefaultColors.defaultA26;
                }else if (skinKey.equals(TextKeys.keyA27)) {
                    color = DefaultColors.defaultA27;
                }else if (skinKey.equals(TextKeys.keyA28)) {
                    color = DefaultColors.defaultA28;
                }else if (skinKey.equals(TextKeys.keyA30)) {
                    // keyA30 is tested before keyA29 here and in the non-vendor chain. With
                    // distinct key strings the order changes nothing. If both constants held the
                    // same text, that text would map to defaultA30 and the defaultA29 case could
                    // never be reached.
                    color = DefaultColors.defaultA30;
                }else if (skinKey.equals(TextKeys.keyA29)) {
                    color = DefaultColors.defaultA29;
                }else if (skinKey.equals(TextKeys.keyMP00)) {
                    // The four MP keys map to the DefaultColors fields with the same suffix, just
                    // as in the non-vendor chain.
                    color = DefaultColors.defaultMP00;
                }else if (skinKey.equals(TextKeys.keyMP01)) {
                    color = DefaultColors.defaultMP01;
                }else if (skinKey.equals(TextKeys.keyMP02)) {
                    color = DefaultColors.defaultMP02;
                }else if (skinKey.equals(TextKeys.keyMP03)) {
                    color = DefaultColors.defaultMP03;
                }else if (skinKey.equals(TextKeys.keyW00)) {
                    // This chain covers keyW00 through keyW06 only. keyW07 has no case here, so a
                    // vendor product in enabledFlag mode keeps the black starting value for it,
                    // while a non-vendor product gets defaultW07 for the same key.
                    color = DefaultColors.defaultW00;
                }else if (skinKey.equals(TextKeys.keyW01)) {
                    color = DefaultColors.defaultW01;
                }else if (skinKey.equals(TextKeys.keyW02)) {
                    color = DefaultColors.defaultW02;
                }else if (skinKey.equals(TextKeys.keyW03)) {
                    color = DefaultColors.defaultW03;
                }else if (skinKey.equals(TextKeys.keyW04)) {
                    color = DefaultColors.defaultW04;
                }else if (skinKey.equals(TextKeys.keyW05)) {
                    color = DefaultColors.defaultW05;
                }else if (skinKey.equals(TextKeys.keyW06)) {
                    color = DefaultColors.defaultW06;
                }else if (skinKey.equals(TextKeys.keyX00)) {
                    // The X keys, X00 to X03, follow the same suffix-to-field mapping as the
                    // non-vendor chain.
                    color = DefaultColors.defaultX00;
                }else if (skinKey.equals(TextKeys.keyX01)) {
                    color = DefaultColors.defaultX01;
                }else if (skinKey.equals(TextKeys.keyX02)) {
                    color = DefaultColors.defaultX02;
                }else if (skinKey.equals(TextKeys.keyX03)) {
                    color = DefaultColors.defaultX03;
                }else if (skinKey.equals(TextKeys.keyZ00)) {
                    // keyZ00 through keyZ16, seventeen keys, map to the suffix-matched
                    // DefaultColors fields, case for case as in the non-vendor chain.
                    color = DefaultColors.defaultZ00;
                }else if (skinKey.equals(TextKeys.keyZ01)) {
                    color = DefaultColors.defaultZ01;
                }else if (skinKey.equals(TextKeys.keyZ02)) {
                    color = DefaultColors.defaultZ02;
                }else if (skinKey.equals(TextKeys.keyZ03)) {
                    color = DefaultColors.defaultZ03;
                }else if (skinKey.equals(TextKeys.keyZ04)) {
                    color = DefaultColors.defaultZ04;
                }else if (skinKey.equals(TextKeys.keyZ05)) {
                    color = DefaultColors.defaultZ05;
                }else if (skinKey.equals(TextKeys.keyZ06)) {
                    color = DefaultColors.defaultZ06;
                }else if (skinKey.equals(TextKeys.keyZ07)) {
                    color = DefaultColors.defaultZ07;
                }else if (skinKey.equals(TextKeys.keyZ08)) {
                    color = DefaultColors.defaultZ08;
                }else if (skinKey.equals(TextKeys.keyZ09)) {
                    color = DefaultColors.defaultZ09;
                }else if (skinKey.equals(TextKeys.keyZ10)) {
                    color = DefaultColors.defaultZ10;
                }else if (skinKey.equals(TextKeys.keyZ11)) {
                    color = DefaultColors.defaultZ11;
                }else if (skinKey.equals(TextKeys.keyZ12)) {
                    color = DefaultColors.defaultZ12;
                }else if (skinKey.equals(TextKeys.keyZ13)) {
                    color = DefaultColors.defaultZ13;
                }else if (skinKey.equals(TextKeys.keyZ14)) {
                    color = DefaultColors.defaultZ14;
                }else if (skinKey.equals(TextKeys.keyZ15)) {
                    color = DefaultColors.defaultZ15;
                }else if (skinKey.equals(TextKeys.keyZ16)) {
                    color = DefaultColors.defaultZ16;
                }else if (skinKey.equals(TextKeys.keyWearMenuBackground)) {
                    // The Wear keys, twelve from keyWearMenuBackground to keyWearTextYellow, map
                    // to DefaultColors fields named with the same words. Together with the A, MP,
                    // W, X and Z groups they make up the whole key set this chain recognizes.
                    color = DefaultColors.defaultWearMenuBackground;
                }else if (skinKey.equals(TextKeys.keyWearMenuTextColor)) {
                    color = DefaultColors.defaultWearMenuTextColor;
                }else if (skinKey.equals(TextKeys.keyWearMenuTitleBackground)) {
                    color = DefaultColors.defaultWearMenuTitleBackground;
                }else if (skinKey.equals(TextKeys.keyWearMenuTitleTextColor)) {
                    color = DefaultColors.defaultWearMenuTitleTextColor;
                }else if (skinKey.equals(TextKeys.keyWearContentBackground)) {
                    color = DefaultColors.defaultWearContentBackground;
                }else if (skinKey.equals(TextKeys.keyWearContentTextColor)) {
                    color = DefaultColors.defaultWearContentTextColor;
                }else if (skinKey.equals(TextKeys.keyWearContentTitleBackground)) {
                    color = DefaultColors.defaultWearContentTitleBackground;
                }else if (skinKey.equals(TextKeys.keyWearContentTitleTextColor)) {
                    color = DefaultColors.defaultWearContentTitleTextColor;
                }else if (skinKey.equals(TextKeys.keyWearTextDefault)) {
                    color = DefaultColors.defaultWearTextDefault;
                }else if (skinKey.equals(TextKeys.keyWearTextRed)) {
                    color = DefaultColors.defaultWearTextRed;
                }else if (skinKey.equals(TextKeys.keyWearTextGreen)) {
                    color = DefaultColors.defaultWearTextGreen;
                }else if (skinKey.equals(TextKeys.keyWearTextYellow)) {
                    // Last case of this chain. There is no closing else, so any unrecognized key
                    // returns the black starting value, unlike the TradeColors chain below.
                    color = DefaultColors.defaultWearTextYellow;
                }
            }else if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled){
                // Chosen for a vendor-prefixed product whose mode equals
                // FeatureFlags.defaultEnabled. Keys here map to descriptively named TradeColors
                // fields instead of suffix-matched ones, so each pairing has to be read from the
                // case itself rather than inferred from the key name.
                if (skinKey.equals(TextKeys.keyA00)) {
                    // Same tradeRed as in the other two chains, so keyA00 does not change when a
                    // vendor product switches between enabledFlag and defaultEnabled.
                    color = TradeColors.tradeRed;
                }else if (skinKey.equals(TextKeys.keyA01)) {
                    // From here on the sources differ from the DefaultColors chain. For example,
                    // keyA01 gives tradeGreen here but defaultA01 in enabledFlag mode, so
                    // switching mode alters every key except keyA00, unless the underlying field
                    // values happen to be equal.
                    color = TradeColors.tradeGreen;
                }else if (skinKey.equals(TextKeys.keyA02)) {
                    color = TradeColors.tradeLightRed;
                }else if (skinKey.equals(TextKeys.keyA03)) {
                    color = TradeColors.tradeSteel;
                }else if (skinKey.equals(TextKeys.keyA04)) {
                    color = TradeColors.tradeLightGray;
                }else if (skinKey.equals(TextKeys.keyA05)) {
                    color = TradeColors.tradeSlate;
                }else if (skinKey.equals(TextKeys.keyA06)) {
                    color = TradeColors.tradeTeal;
                }else if (skinKey.equals(TextKeys.keyA07)) {
                    color = TradeColors.tradePink;
                }else if (skinKey.equals(TextKeys.keyA08)) {
                    color = TradeColors.tradeLightRedTwo;
                }else if (skinKey.equals(TextKeys.keyA09)) {
                    color = TradeColors.tradeDarkBlue;
                }else if (skinKey.equals(TextKeys.keyA10)) {
                    color = TradeColors.tradeDarkGreen;
                }else if (skinKey.equals(TextKeys.keyA11)) {
                    color = TradeColors.tradeOliveGray;
                }else if (skinKey.equals(TextKeys.keyA12)) {
                    color = TradeColors.tradeDeepBlue;
                }else if (skinKey.equals(TextKeys.keyA13)) {
                    color = TradeColors.tradeNavyGray;
                }else if (skinKey.equals(TextKeys.keyA14)) {
                    color = TradeColors.tradeOffWhite;
                }else if (skinKey.equals(TextKeys.keyA15)) {
                    color = TradeColors.tradeSteelBlue;
                }else if (skinKey.equals(TextKeys.keyA16)) {
                    color = TradeColors.tradeCharcoal;
                }else if (skinKey.equals(TextKeys.keyA17)) {
                    color = TradeColors.tradeOrange;
                }else if (skinKey.equals(TextKeys.keyA18)) {
                    color = TradeColors.tradeYellow;
                }else if (skinKey.equals(TextKeys.keyA19)) {
                    color = TradeColors.tradeDarkTeal;
                }else if (skinKey.equals(TextKeys.keyA20)) {
                    color = TradeColors.tradeSlateGray;
                }else if (skinKey.equals(TextKeys.keyA21)) {
                    color = TradeColors.tradeBlueGreen;
                }else if (skinKey.equals(TextKeys.keyA22)) {
                    color = TradeColors.tradeMaroon;
                }else if (skinKey.equals(TextKeys.keyA23)) {
                    color = TradeColors.tradeDeepCyan;
                }else if (skinKey.equals(TextKeys.keyA24)) {
                    color = TradeColors.tradeGrayPurple;
                }else if (skinKey.equals(TextKeys.keyA25)) {
                    color = TradeColors.tradeDarkRed;
                }else if (skinKey.equals(TextKeys.keyA26)) {
                    color = TradeColors.tradeSlateText;
                }else if (skinKey.equals(TextKeys.keyA27)) {
                    color = TradeColors.tradeNavy;
                }else if (skinKey.equals(TextKeys.keyA28)) {
                    color = TradeColors.tradeSilver;
                }else if (skinKey.equals(TextKeys.keyA30)) {
                    // keyA30 has a case but keyA29 does not. Trace for keyA29: it fails every
                    // equals test down to keyWearTextYellow and lands in the final else, giving
                    // -1, which is 0xFFFFFFFF (opaque white). The two DefaultColors chains return
                    // defaultA29 for the same key.
                    color = TradeColors.tradeDeepTeal;
                }else if (skinKey.equals(TextKeys.keyMP00)) {
                    color = TradeColors.tradeGreenBlue;
                }else if (skinKey.equals(TextKeys.keyMP01)) {
                    color = TradeColors.tradeGold;
                }else if (skinKey.equals(TextKeys.keyMP02)) {
                    color = TradeColors.tradeBrownRed;
                }else if (skinKey.equals(TextKeys.keyMP03)) {
                    color = TradeColors.tradeOrangeRed;
                }else if (skinKey.equals(TextKeys.keyW00)) {
                    // Only keyW00 through keyW04 have cases here. keyW05, keyW06 and keyW07 reach
                    // the final else and come back white, while enabledFlag mode maps keyW05 and
                    // keyW06 to DefaultColors fields.
                    color = TradeColors.tradeButtonDarkGray;
                }else if (skinKey.equals(TextKeys.keyW01)) {
                    color = TradeColors.tradeButtonGray;
                }else if (skinKey.equals(TextKeys.keyW02)) {
                    color = TradeColors.tradeButtonRed;
                }else if (skinKey.equals(TextKeys.keyW03)) {
                    color = TradeColors.tradeButtonBlue;
                }else if (skinKey.equals(TextKeys.keyW04)) {
                    color = TradeColors.tradeButtonGreen;
                }else if (skinKey.equals(TextKeys.keyX00)) {
                    // X00 to X03 have cases in all three table chains, so in every mode that
                    // selects a table they get a listed color rather than a fallback.
                    color = TradeColors.tradeButtonWhiteGray;
                }else if (skinKey.equals(TextKeys.keyX01)) {
                    color = TradeColors.tradeSelectorBlue;
                }else if (skinKey.equals(TextKeys.keyX02)) {
                    color = TradeColors.tradeShapeBlueNormal;
                }else if (skinKey.equals(TextKeys.keyX03)) {
                    color = TradeColors.tradeShapeBluePressed;
                }else if (skinKey.equals(TextKeys.keyZ00)) {
                    // All seventeen Z keys have cases here, tested in the same Z00 to Z16 order as
                    // in the other chains.
                    color = TradeColors.tradeGrayText;
                }else if (skinKey.equals(TextKeys.keyZ01)) {
                    color = TradeColors.tradeBrownRedAlt;
                }else if (skinKey.equals(TextKeys.keyZ02)) {
                    color = TradeColors.tradeDarkGreenAlt;
                }else if (skinKey.equals(TextKeys.keyZ03)) {
                    color = TradeColors.tradeDeepBlueAlt;
                }else if (skinKey.equals(TextKeys.keyZ04)) {
                    color = TradeColors.tradeTransparent;
                }else if (skinKey.equals(TextKeys.keyZ05)) {
                    color = TradeColors.tradeBlackAlt;
                }else if (skinKey.equals(TextKeys.keyZ06)) {
                    color = TradeColors.tradeSteelGrayAlt;
                }else if (skinKey.equals(TextKeys.keyZ07)) {
                    color = TradeColors.tradeSlateGrayAlt;
                }else if (skinKey.equals(TextKeys.keyZ08)) {
                    color = TradeColors.tradeCharcoalAlt;
                }else if (skinKey.equals(TextKeys.keyZ09)) {
                    color = TradeColors.tradeDarkSlateAlt;
                }else if (skinKey.equals(TextKeys.keyZ10)) {
                    color = TradeColors.tradeRedAlt;
                }else if (skinKey.equals(TextKeys.keyZ11)) {
                    color = TradeColors.tradeLimeAlt;
                }else if (skinKey.equals(TextKeys.keyZ12)) {
                    color = TradeColors.tradeYellowAlt;
                }else if (skinKey.equals(TextKeys.keyZ13)) {
                    color = TradeColors.tradeCoralAlt;
                }else if (skinKey.equals(TextKeys.keyZ14)) {
                    color = TradeColors.tradeGrayBlueAlt;
                }else if (skinKey.equals(TextKeys.keyZ15)) {
                    color = TradeColors.tradeGoldAlt;
                }else if (skinKey.equals(TextKeys.keyZ16)) {
                    color = TradeColors.tradeCreamAlt;
                }else if (skinKey.equals(TextKeys.keyWearMenuBackground)) {
                    // The twelve Wear keys are all handled here as in the DefaultColors chains, so
                    // none of them reaches the white fallback.
                    color = TradeColors.tradeBlackTwo;
                }else if (skinKey.equals(TextKeys.keyWearMenuTextColor)) {
                    color = TradeColors.tradeWhiteTwo;
                }else if (skinKey.equals(TextKeys.keyWearMenuTitleBackground)) {
                    color = TradeColors.tradeGrayBlueTwo;
                }else if (skinKey.equals(TextKeys.keyWearMenuTitleTextColor)) {
                    color = TradeColors.tradeWhiteThree;
                }else if (skinKey.equals(TextKeys.keyWearContentBackground)) {
                    color = TradeColors.tradeBlackThree;
                }else if (skinKey.equals(TextKeys.keyWearContentTextColor)) {
                    color = TradeColors.tradeWhiteFour;
                }else if (skinKey.equals(TextKeys.keyWearContentTitleBackground)) {
                    color = TradeColors.tradeGrayBlueThree;
                }else if (skinKey.equals(TextKeys.keyWearContentTitleTextColor)) {
                    color = TradeColors.tradeWhiteFive;
                }else if (skinKey.equals(TextKeys.keyWearTextDefault)) {
                    color = TradeColors.tradeWhiteSix;
                }else if (skinKey.equals(TextKeys.keyWearTextRed)) {
                    color = TradeColors.tradeRedBright;
                }else if (skinKey.equals(TextKeys.keyWearTextGreen)) {
                    color = TradeColors.tradeGreenBright;
                }else if (skinKey.equals(TextKeys.keyWearTextYellow)) {
                    // Last matched case. The else after it is what sets this chain apart: an
                    // unknown key yields white here but black in the other two chains, so the
                    // color returned for an unrecognized key depends on product and mode.
                    color = TradeColors.tradeOrangeBright;
                }else{
                    // white
                    color = -1;
                }
            }else{
                // The mode matched neither enabledFlag nor defaultEnabled. No table runs and no
                // equals call is made, so every key, including a null one, returns the black
                // starting value.
                if (debug){
                    // Written at error level but still behind debug. With debug false this case is
                    // silent, and the only sign of an unrecognized mode is that every key comes
                    // back black.
                    Log.e(LOG_TAG, "不屬於任何主題，請重新設定或新增SkinMode，請參閱SkinMode.class");
                }

            }
        }else{
            // Products without the vendor prefix land here. The mode does not affect their color;
            // it is read only by the debug log above.
            if (skinKey.equals(TextKeys.keyA00)) {
                // Mirrors the enabledFlag chain case for case, starting with the same tradeRed for
                // keyA00. A key added to one of these two chains needs a matching case in the
                // other for the two paths to give the same color.
                color = TradeColors.tradeRed;
            }else if (skinKey.equals(TextKeys.keyA01)) {
                color = DefaultColors.defaultA01;
            }else if (skinKey.equals(TextKeys.keyA02)) {
                color = DefaultColors.defaultA02;
            }else if (skinKey.equals(TextKeys.keyA03)) {
                color = DefaultColors.defaultA03;
            }else if (skinKey.equals(TextKeys.keyA04)) {
                color = DefaultColors.defaultA04;
            }else if (skinKey.equals(TextKeys.keyA05)) {
                color = DefaultColors.defaultA05;
            }else if (skinKey.equals(TextKeys.keyA06)) {
                color = DefaultColors.defaultA06;
            }else if (skinKey.equals(TextKeys.keyA07)) {
                color = DefaultColors.defaultA07;
            }else if (skinKey.equals(TextKeys.keyA08)) {
                color = DefaultColors.defaultA08;
            }else if (skinKey.equals(TextKeys.keyA09)) {
                color = DefaultColors.defaultA09;
            }else if (skinKey.equals(TextKeys.keyA10)) {
                color = DefaultColors.defaultA10;
            }else if (skinKey.equals(TextKeys.keyA11)) {
                color = DefaultColors.defaultA11;
            }else if (skinKey.equals(TextKeys.keyA12)) {
                color = DefaultColors.defaultA12;
            }else if (skinKey.equals(TextKeys.keyA13)) {
                color = DefaultColors.defaultA13;
            }else if (skinKey.equals(TextKeys.keyA14)) {
                color = DefaultColors.defaultA14;
            }else if (skinKey.equals(TextKeys.keyA15)) {
                color = DefaultColors.defaultA15;
            }else if (skinKey.equals(TextKeys.keyA16)) {
                color = DefaultColors.defaultA16;
            }else if (skinKey.equals(TextKeys.keyA17)) {
                color = DefaultColors.defaultA17;
            }else if (skinKey.equals(TextKeys.keyA18)) {
                color = DefaultColors.defaultA18;
            }else if (skinKey.equals(TextKeys.keyA19)) {
                color = DefaultColors.defaultA19;
            }else if (skinKey.equals(TextKeys.keyA20)) {
                color = DefaultColors.defaultA20;
            }else if (skinKey.equals(TextKeys.keyA21)) {
                color = DefaultColors.defaultA21;
            }else if (skinKey.equals(TextKeys.keyA22)) {
                color = DefaultColors.defaultA22;
            }else if (skinKey.equals(TextKeys.keyA23)) {
                color = DefaultColors.defaultA23;
            }else if (skinKey.equals(TextKeys.keyA24)) {
                color = DefaultColors.defaultA24;
            }else if (skinKey.equals(TextKeys.keyA25)) {
                color = DefaultColors.defaultA25;
            }else if (skinKey.equals(TextKeys.keyA26)) {
                color = DefaultColors.defaultA26;
            }else if (skinKey.equals(TextKeys.keyA27)) {
                color = DefaultColors.defaultA27;
            }else if (skinKey.equals(TextKeys.keyA28)) {
                color = DefaultColors.defaultA28;
            }else if (skinKey.equals(TextKeys.keyA30)) {
                color = DefaultColors.defaultA30;
            }else if (skinKey.equals(TextKeys.keyA29)) {
                // Same A30-before-A29 order as in the vendor chain. Unlike the TradeColors chain,
                // keyA29 has a case here and returns defaultA29.
                color = DefaultColors.defaultA29;
            }else if (skinKey.equals(TextKeys.keyMP00)) {
                color = DefaultColors.defaultMP00;
            }else if (skinKey.equals(TextKeys.keyMP01)) {
                color = DefaultColors.defaultMP01;
            }else if (skinKey.equals(TextKeys.keyMP02)) {
                color = DefaultColors.defaultMP02;
            }else if (skinKey.equals(TextKeys.keyMP03)) {
                color = DefaultColors.defaultMP03;
            }else if (skinKey.equals(TextKeys.keyW00)) {
                // The W group here runs from keyW00 to keyW07, one key more than in the
                // enabledFlag chain.
                color = DefaultColors.defaultW00;
            }else if (skinKey.equals(TextKeys.keyW01)) {
                color = DefaultColors.defaultW01;
            }else if (skinKey.equals(TextKeys.keyW02)) {
                color = DefaultColors.defaultW02;
            }else if (skinKey.equals(TextKeys.keyW03)) {
                color = DefaultColors.defaultW03;
            }else if (skinKey.equals(TextKeys.keyW04)) {
                color = DefaultColors.defaultW04;
            }else if (skinKey.equals(TextKeys.keyW05)) {
                color = DefaultColors.defaultW05;
            }else if (skinKey.equals(TextKeys.keyW06)) {
                color = DefaultColors.defaultW06;
            }else if (skinKey.equals(TextKeys.keyW07)) {
                // keyW07 has a case only in this chain. A non-vendor product gets defaultW07, a
                // vendor product in enabledFlag mode gets black, and one in defaultEnabled mode
                // gets white.
                color = DefaultColors.defaultW07;
            }else if (skinKey.equals(TextKeys.keyX00)) {
                color = DefaultColors.defaultX00;
            }else if (skinKey.equals(TextKeys.keyX01)) {
                color = DefaultColors.defaultX01;
            }else if (skinKey.equals(TextKeys.keyX02)) {
                color = DefaultColors.defaultX02;
            }else if (skinKey.equals(TextKeys.keyX03)) {
                color = DefaultColors.defaultX03;
            }else if (skinKey.equals(TextKeys.keyZ00)) {
                // Z00 through Z16 map to the same DefaultColors fields as in the enabledFlag
                // chain.
                color = DefaultColors.defaultZ00;
            }else if (skinKey.equals(TextKeys.keyZ01)) {
                color = DefaultColors.defaultZ01;
            }else if (skinKey.equals(TextKeys.keyZ02)) {
                color = DefaultColors.defaultZ02;
            }else if (skinKey.equals(TextKeys.keyZ03)) {
                color = DefaultColors.defaultZ03;
            }else if (skinKey.equals(TextKeys.keyZ04)) {
                color = DefaultColors.defaultZ04;
            }else if (skinKey.equals(TextKeys.keyZ05)) {
                color = DefaultColors.defaultZ05;
            }else if (skinKey.equals(TextKeys.keyZ06)) {
                color = DefaultColors.defaultZ06;
            }else if (skinKey.equals(TextKeys.keyZ07)) {
                color = DefaultColors.defaultZ07;
            }else if (skinKey.equals(TextKeys.keyZ08)) {
                color = DefaultColors.defaultZ08;
            }else if (skinKey.equals(TextKeys.keyZ09)) {
                color = DefaultColors.defaultZ09;
            }else if (skinKey.equals(TextKeys.keyZ10)) {
                color = DefaultColors.defaultZ10;
            }else if (skinKey.equals(TextKeys.keyZ11)) {
                color = DefaultColors.defaultZ11;
            }else if (skinKey.equals(TextKeys.keyZ12)) {
                color = DefaultColors.defaultZ12;
            }else if (skinKey.equals(TextKeys.keyZ13)) {
                color = DefaultColors.defaultZ13;
            }else if (skinKey.equals(TextKeys.keyZ14)) {
                color = DefaultColors.defaultZ14;
            }else if (skinKey.equals(TextKeys.keyZ15)) {
                color = DefaultColors.defaultZ15;
            }else if (skinKey.equals(TextKeys.keyZ16)) {
                color = DefaultColors.defaultZ16;
            }else if (skinKey.equals(TextKeys.keyWearMenuBackground)) {
                // The Wear group matches the enabledFlag chain field for field.
                color = DefaultColors.defaultWearMenuBackground;
            }else if (skinKey.equals(TextKeys.keyWearMenuTextColor)) {
                color = DefaultColors.defaultWearMenuTextColor;
            }else if (skinKey.equals(TextKeys.keyWearMenuTitleBackground)) {
                color = DefaultColors.defaultWearMenuTitleBackground;
            }else if (skinKey.equals(TextKeys.keyWearMenuTitleTextColor)) {
                color = DefaultColors.defaultWearMenuTitleTextColor;
            }else if (skinKey.equals(TextKeys.keyWearContentBackground)) {
                color = DefaultColors.defaultWearContentBackground;
            }else if (skinKey.equals(TextKeys.keyWearContentTextColor)) {
                color = DefaultColors.defaultWearContentTextColor;
            }else if (skinKey.equals(TextKeys.keyWearContentTitleBackground)) {
                color = DefaultColors.defaultWearContentTitleBackground;
            }else if (skinKey.equals(TextKeys.keyWearContentTitleTextColor)) {
                color = DefaultColors.defaultWearContentTitleTextColor;
            }else if (skinKey.equals(TextKeys.keyWearTextDefault)) {
                color = DefaultColors.defaultWearTextDefault;
            }else if (skinKey.equals(TextKeys.keyWearTextRed)) {
                color = DefaultColors.defaultWearTextRed;
            }else if (skinKey.equals(TextKeys.keyWearTextGreen)) {
                color = DefaultColors.defaultWearTextGreen;
            }else if (skinKey.equals(TextKeys.keyWearTextYellow)) {
                // Last case. As in the enabledFlag chain there is no else, so an unrecognized key,
                // including any TextKeys constant not listed here, returns black.
                color = DefaultColors.defaultWearTextYellow;
            }
        }
        // Single return for every path: a matched table entry, the TradeColors white fallback, or
        // the black starting value. Nothing is cached, so each call repeats the prefix test, the
        // mode reads and up to 76 equals calls, the number of cases in the non-vendor chain.
        return color;
    }


}
