/*
 * Resolves a text key to an int taken from one of two palette classes, picking the palette by
 * comparing AppSettings.getSkinMode() first with FeatureFlags.enabledFlag and then with
 * FeatureFlags.defaultEnabled. The first chain reads QuoteColors and the second reads LightColors.
 * An unmatched key gets -16777216 under the first mode and -1 under the second. When the mode
 * equals neither flag, the key is never examined and the initial -16777216 comes back unchanged.
 * The static getSkinColor keeps nothing between calls, so it may be called at any time and in any
 * order.
 */
package app.skin.util;

import android.util.Log;

import app.theme.colors.FeatureFlags;
import app.theme.colors.LightColors;
import app.theme.colors.QuoteColors;
import app.theme.colors.TextKeys;
import com.drateto.variable.object.AppSettings;

/**
 * Maps a text key to a palette value for the current skin mode. The two chains below hold the same
 * 89 keys in the same order, one chain per mode. A key added to only one chain falls to that
 * chain's default in the other mode.
 */
public class SkinColorMapper {
    /**
     * Gates both Log calls in getSkinColor and is read on every call; while it stays false nothing
     * is logged, and the returned value is the same whether it is true or false.
     */
    private static boolean debugEnabled = false;
    /**
     * Tag for the Log.d and Log.e calls below; it plays no part in choosing the returned value.
     */
    private static String LOG_TAG = "l";
	/**
	 * Returns an int from the palette of the current skin mode, read from AppSettings on each
	 * call, so a mode change shows up on the next call. Matching uses exact, case-sensitive
	 * String.equals on the key, so a key with extra spaces or different case falls to the
	 * fallback. A null key throws NullPointerException whenever the mode matches either flag,
	 * because each test calls equals on it. When the mode matches neither flag, a null key returns
	 * -16777216 without throwing.
	 */
	public static int getSkinColor(String skinFontColorString) {
        if(debugEnabled){
            // Calls getSkinMode separately from the two mode tests below, so this line is only a
            // diagnostic and does not feed the branch choice.
            Log.d(LOG_TAG,"  SkinMode = "+ AppSettings.getSkinMode());
        }
		// -16777216 is 0xFF000000 as a signed 32-bit int. It stays the result when the mode
		// matches neither flag, because that last branch never assigns indexColor.
		int indexColor = -16777216;
	    // Compared with ==, and tested before defaultEnabled, so if both flags ever held the same
	    // value this chain would always be taken and the second chain could never run.
	    if (AppSettings.getSkinMode() == FeatureFlags.enabledFlag) {
            // Checks run top to bottom and the first match wins. If two TextKeys constants held
            // the same string, the later branch could never be reached. An unmatched key costs all
            // 89 equals calls before the fallback.
            if (skinFontColorString.equals(TextKeys.keyCommonBackGround)) {
                // Example: with the mode equal to enabledFlag and the key equal to
                // TextKeys.keyCommonBackGround, the very first test matches and the result is
                // QuoteColors.quoteGrayText; the same key under defaultEnabled yields
                // LightColors.lightSurface instead.
                indexColor = QuoteColors.quoteGrayText;
            } else if (skinFontColorString.equals(TextKeys.keyTwArtTextColor)) {
                indexColor = QuoteColors.quoteWhite;
            } else if (skinFontColorString.equals(TextKeys.keyTwBtnWhiteGray)) {
                indexColor = QuoteColors.quoteButtonWhiteGray;
            } else if (skinFontColorString.equals(TextKeys.keyTwBtnBlue)) {
                // Trace for TextKeys.keyTwBtnBlue: the three earlier equals calls fail and the
                // fourth matches, so exactly four comparisons run before this assignment.
                indexColor = QuoteColors.quoteButtonBlue;
            } else if (skinFontColorString.equals(TextKeys.keyTwEditTextBack)) {
                indexColor = QuoteColors.quoteBlackAlt;
            } else if (skinFontColorString.equals(TextKeys.keyTwDialogTitleBack)) {
                indexColor = QuoteColors.quoteSteelGray;
            } else if (skinFontColorString.equals(TextKeys.keySteadyBackgroundColor)) {
                indexColor = QuoteColors.quoteBlack;
            } else if (skinFontColorString.equals(TextKeys.keyTwTitleBarBack)) {
                indexColor = QuoteColors.quoteBlackTwo;
            } else if (skinFontColorString.equals(TextKeys.keyTwHorizentalBack)) {
                indexColor = QuoteColors.quoteBlackThree;
            } else if (skinFontColorString.equals(TextKeys.keyTwBuyBackGround)) {
                indexColor = QuoteColors.quoteBrownRed;
            } else if (skinFontColorString.equals(TextKeys.keyBuyOrSellBtn)) {
                indexColor = QuoteColors.quoteDeepRedButton;
            } else if (skinFontColorString.equals(TextKeys.keyTwDialogCenterBack)) {
                indexColor = QuoteColors.quoteLightGray;
            } else if (skinFontColorString.equals(TextKeys.keyToDownArrow)) {
                indexColor = QuoteColors.quoteMoreDownIcon;
            } else if (skinFontColorString.equals(TextKeys.keyReturnArrow)) {
                indexColor = QuoteColors.quoteBackIcon;
            } else if (skinFontColorString.equals(TextKeys.keyCalTimeBaG)) {
                indexColor = QuoteColors.quoteDarkSlate;
            } else if (skinFontColorString.equals(TextKeys.keyCalBankBag)) {
                indexColor = QuoteColors.quoteMidGray;
            } else if (skinFontColorString.equals(TextKeys.keyCalEditBag)) {
                indexColor = QuoteColors.quoteDarkSlateTwo;
            }else if (skinFontColorString.equals(TextKeys.keyPersonalTime)) {
                indexColor = QuoteColors.quoteSoftGray;
            }else if (skinFontColorString.equals(TextKeys.keyDivideColor)) {
                indexColor = QuoteColors.quoteNavyGray;
            }else if (skinFontColorString.equals(TextKeys.keyEditBagColor)) {
                indexColor = QuoteColors.quoteSteelGrayTwo;
            }else if (skinFontColorString.equals(TextKeys.keyEditTextColor)) {
                indexColor = QuoteColors.quoteLightBlue;
            }else if (skinFontColorString.equals(TextKeys.keyEditMove)) {
                indexColor = QuoteColors.quoteMoveIcon;
            }else if (skinFontColorString.equals(TextKeys.keyCrossRateTitleColor)) {
                indexColor = QuoteColors.quoteSlateBlue;
            }else if (skinFontColorString.equals(TextKeys.keyCrossRateTitleBAG)) {
                indexColor = QuoteColors.quoteSteelGrayThree;
            }else if (skinFontColorString.equals(TextKeys.keyToRightArrow)) {
                indexColor = QuoteColors.quoteFinalArrow;
            }else if (skinFontColorString.equals(TextKeys.keyToLeftArrow)) {
                indexColor = QuoteColors.quoteBackIconTwo;
            }else if (skinFontColorString.equals(TextKeys.keyCalDeleteIcon)) {
                indexColor = QuoteColors.quoteDeleteIcon;
            }else if (skinFontColorString.equals(TextKeys.keyDownTextGreen)) {
                indexColor = QuoteColors.quoteDarkTeal;
            }else if (skinFontColorString.equals(TextKeys.keyTheSameTextYellow)) {
                indexColor = QuoteColors.quoteCream;
            }else if (skinFontColorString.equals(TextKeys.keyAlertCloseColor)) {
                indexColor = QuoteColors.quoteDarkSlateFour;
            }else if (skinFontColorString.equals(TextKeys.keyRightMenuBtn)) {
                indexColor = QuoteColors.quoteMenuIcon;
            }else if (skinFontColorString.equals(TextKeys.keyQuotesProductAndTimeColor)) {
                indexColor = QuoteColors.quotePinkCream;
            }else if (skinFontColorString.equals(TextKeys.keyQuotesDetailBAG)) {
                indexColor = QuoteColors.quoteGrayBlue;
            }else if (skinFontColorString.equals(TextKeys.keyQuotesDetailDragBAG)) {
                indexColor = QuoteColors.quoteGrayBlueTwo;
            }else if (skinFontColorString.equals(TextKeys.keyQuotesDetailICONBAG)) {
                indexColor = QuoteColors.quoteMiddleIcon;
            }else if (skinFontColorString.equals(TextKeys.keyQuotesDetailTOPBAG)) {
                // keyQuotesDetailTOPBAG is the 36th test in this chain, so 35 failed equals calls
                // run before this match; cost grows with a key's position.
                indexColor = QuoteColors.quotePriceBg;
            }else if (skinFontColorString.equals(TextKeys.keyRightSideMenu)) {
                indexColor = QuoteColors.quotePageCenterBtn;
            }else if (skinFontColorString.equals(TextKeys.keyRTDtitleBAG)) {
                indexColor = QuoteColors.quoteRangeTitleShape;
            }else if (skinFontColorString.equals(TextKeys.keyRTDBAG)) {
                indexColor = QuoteColors.quoteBlackShape;
            }else if (skinFontColorString.equals(TextKeys.keyRTDClickBtnBAG)) {
                indexColor = QuoteColors.quoteGrayShape;
            }else if (skinFontColorString.equals(TextKeys.keyRTDFrameLineColor)) {
                indexColor = QuoteColors.quoteMutedBlue;
            }else if (skinFontColorString.equals(TextKeys.keyRTDTitleColorBAG)) {
                indexColor = QuoteColors.quoteBlackShapeTwo;
            }else if (skinFontColorString.equals(TextKeys.keyTechRightBAGColor)) {
                indexColor = QuoteColors.quoteRightColumnBlack;
            }else if (skinFontColorString.equals(TextKeys.keyTechRightTextColor)) {
                indexColor = QuoteColors.quoteWhiteTwo;
            }else if (skinFontColorString.equals(TextKeys.keyTechDataBAGColor)) {
                // quoteBlackThree2 is a separate constant from quoteBlackThree used for
                // keyTwHorizentalBack, so changing either one leaves the other key's color alone.
                indexColor = QuoteColors.quoteBlackThree2;
            }else if (skinFontColorString.equals(TextKeys.keyTechCenterBarColor)) {
                // quoteDeepSlate is also returned for keyROT02 further down, so changing that one
                // constant recolors both keys in this mode.
                indexColor = QuoteColors.quoteDeepSlate;
            }else if (skinFontColorString.equals(TextKeys.keyTechCenterBtnColor)) {
                indexColor = QuoteColors.quoteBlackFour;
            }else if (skinFontColorString.equals(TextKeys.keyTechCenterTextColor)) {
                indexColor = QuoteColors.quoteLightGrayTwo;
            }else if (skinFontColorString.equals(TextKeys.keyTechYellow)) {
                indexColor = QuoteColors.quoteOrangeYellow;
            }else if (skinFontColorString.equals(TextKeys.keyTechRightSideMenu)) {
                indexColor = QuoteColors.quoteMenuBtn;
            }else if (skinFontColorString.equals(TextKeys.keyTechYellowIconUp)) {
                indexColor = QuoteColors.quoteValueUpIcon;
            }else if (skinFontColorString.equals(TextKeys.keyTechYellowIconDown)) {
                indexColor = QuoteColors.quoteValueDownIcon;
            }else if (skinFontColorString.equals(TextKeys.keyDisclaimer)) {
                indexColor = QuoteColors.quoteLightGrayThree;
            }else if (skinFontColorString.equals(TextKeys.keyTechTextYellowOrange)) {
                indexColor = QuoteColors.quoteYellow;
            }else if (skinFontColorString.equals(TextKeys.keyVoiceOfficon)) {
                indexColor = QuoteColors.quoteIceOffIcon;
            }else if (skinFontColorString.equals(TextKeys.keyMainIndexYellow)) {
                indexColor = QuoteColors.quoteOverlay;
            }else if (skinFontColorString.equals(TextKeys.keyCrossToDown)) {
                indexColor = QuoteColors.quoteFuncPrevIcon;
            }else if (skinFontColorString.equals(TextKeys.keyChartTextColor)) {
                indexColor = QuoteColors.quoteLightBg;
            }else if (skinFontColorString.equals(TextKeys.keyRtdDiagrambg)) {
                indexColor = QuoteColors.quoteDarkBlue;
            }else if (skinFontColorString.equals(TextKeys.keyTechRotate)) {
                indexColor = QuoteColors.quoteFuncBtnSelector;
            }else if (skinFontColorString.equals(TextKeys.keyTechCloseImg)) {
                indexColor = QuoteColors.quoteCloseIconSelector;
            }else if (skinFontColorString.equals(TextKeys.keyNewButtonBgColor)) {
                indexColor = QuoteColors.quoteSilverText;
            }else if (skinFontColorString.equals(TextKeys.keyChartFillColor)) {
                // quoteGrayFour is also returned for keyTechNowPriceLine. The second chain splits
                // these two keys, giving this key lightGrayBlueBg and keyTechNowPriceLine
                // lightBlackText.
                indexColor = QuoteColors.quoteGrayFour;
            }else if (skinFontColorString.equals(TextKeys.keyROT02)) {
                // Shares quoteDeepSlate with keyTechCenterBarColor; in the second chain the same
                // pair likewise shares one constant, lightSlateSoft.
                indexColor = QuoteColors.quoteDeepSlate;
            }else if (skinFontColorString.equals(TextKeys.keyWhiteBtnLessGray)) {
                indexColor = QuoteColors.quoteRefreshBtn;
            }else if (skinFontColorString.equals(TextKeys.keyUpdateTimeColor)) {
                indexColor = QuoteColors.quoteGrayMid;
            }else if (skinFontColorString.equals(TextKeys.keyAlertBagColor)) {
                indexColor = QuoteColors.quoteDarkSlateThree;
            }else if (skinFontColorString.equals(TextKeys.keySliticoExtend)) {
                indexColor = QuoteColors.quoteExtendIconSelector;
            }else if (skinFontColorString.equals(TextKeys.keySliticoMini)) {
                indexColor = QuoteColors.quoteMiniIconSelector;
            }else if (skinFontColorString.equals(TextKeys.keySliticoShrink)) {
                indexColor = QuoteColors.quoteShrinkIconSelector;
            }else if (skinFontColorString.equals(TextKeys.keySlidingBarBg)) {
                indexColor = QuoteColors.quoteTitleBgImage;
            }else if (skinFontColorString.equals(TextKeys.keySlidingBarFront)) {
                indexColor = QuoteColors.quoteTitleBtnImage;
            }else if (skinFontColorString.equals(TextKeys.keySettingsBodyFrame)) {
                indexColor = QuoteColors.quoteChartContainerShape;
            }else if (skinFontColorString.equals(TextKeys.keyMainLeadPic)) {
                indexColor = QuoteColors.quoteChartFullBgImage;
            }else if (skinFontColorString.equals(TextKeys.keyAllResetLayoutColor)) {
                indexColor = QuoteColors.quoteFrameLightShape;
            }else if (skinFontColorString.equals(TextKeys.keyImageLeftArrow)) {
                indexColor = QuoteColors.quoteLeftIcon;
            }else if (skinFontColorString.equals(TextKeys.keyImageRightArrow)) {
                indexColor = QuoteColors.quoteRightIcon;
            }else if (skinFontColorString.equals(TextKeys.keyTechZoomImg)) {
                indexColor = QuoteColors.quoteZoomInBtn;
            }else if (skinFontColorString.equals(TextKeys.keyTechListViewBg)) {
                indexColor = QuoteColors.quoteFrameGrayShape;
            }else if (skinFontColorString.equals(TextKeys.keyTechOptionSelectImg)) {
                indexColor = QuoteColors.quoteTickWhiteIcon;
            }else if (skinFontColorString.equals(TextKeys.keyTechNowPriceLine)) {
                // Second use of quoteGrayFour after keyChartFillColor; a caller cannot tell from
                // the returned int which of the two keys it asked for.
                indexColor = QuoteColors.quoteGrayFour;
            }else if (skinFontColorString.equals(TextKeys.keyFindPriceLineColor)) {
                // In this mode keyFindPriceLineColor has its own constant, while the second chain
                // gives it lightGrayBlueBg, the same value as keyChartFillColor there.
                indexColor = QuoteColors.quoteBlackOpaque;
            }else if (skinFontColorString.equals(TextKeys.keyEvenColumnColor)) {
                indexColor = QuoteColors.quoteDarkSlateFive;
            }else if (skinFontColorString.equals(TextKeys.keyEvenColumnRed)) {
                indexColor = QuoteColors.quoteDarkRedBrown;
            }else if (skinFontColorString.equals(TextKeys.keyClickOKButtonBackground)) {
                indexColor = QuoteColors.quoteDeepBlueGray;
            }else if (skinFontColorString.equals(TextKeys.keyClickOKButtonTextColor)) {
                indexColor = QuoteColors.quoteSlateGreyTwo;
            }else if (skinFontColorString.equals(TextKeys.keyEvenGreenColumnColor)) {
                indexColor = QuoteColors.quoteDarkOrange;
            }else if (skinFontColorString.equals(TextKeys.keyOddColumnColor)) {
                indexColor = QuoteColors.quoteDarkGreen;
            }else if (skinFontColorString.equals(TextKeys.keyMoblieNumberEdit)) {
                // Last keyed test of this chain. A new key must go above the closing else, because
                // an else if placed after a plain else does not compile. It also goes at the same
                // position in the second chain.
                indexColor = QuoteColors.quoteMidGrayTwo;
            }else {
                // Leaves indexColor equal to its initializer; the branch only makes this mode's
                // fallback explicit next to the keyed tests.
                indexColor = -16777216; //預設給黑色
            }
        } else if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
            if (skinFontColorString.equals(TextKeys.keyCommonBackGround)) {
                // Each key here maps to a LightColors constant rather than a QuoteColors one. For
                // example, keyTwBtnBlue gives lightButtonBlue in this chain versus quoteButtonBlue
                // in the first.
                indexColor = LightColors.lightSurface;
            } else if (skinFontColorString.equals(TextKeys.keyTwArtTextColor)) {
                indexColor = LightColors.lightBlueText;
            } else if (skinFontColorString.equals(TextKeys.keyTwBtnWhiteGray)) {
                indexColor = LightColors.lightButtonWhiteGray;
            } else if (skinFontColorString.equals(TextKeys.keyTwBtnBlue)) {
                indexColor = LightColors.lightButtonBlue;
            } else if (skinFontColorString.equals(TextKeys.keyTwEditTextBack)) {
                indexColor = LightColors.lightTealGray;
            } else if (skinFontColorString.equals(TextKeys.keyTwDialogTitleBack)) {
                indexColor = LightColors.lightPaleGray;
            } else if (skinFontColorString.equals(TextKeys.keySteadyBackgroundColor)) {
                indexColor = LightColors.lightWhite;
            } else if (skinFontColorString.equals(TextKeys.keyTwTitleBarBack)) {
                indexColor = LightColors.lightSilverGray;
            } else if (skinFontColorString.equals(TextKeys.keyTwHorizentalBack)) {
                indexColor = LightColors.lightPaleGrayTwo;
            } else if (skinFontColorString.equals(TextKeys.keyTwBuyBackGround)) {
                indexColor = LightColors.lightBrownRed;
            } else if (skinFontColorString.equals(TextKeys.keyBuyOrSellBtn)) {
                indexColor = LightColors.lightRedButton;
            } else if (skinFontColorString.equals(TextKeys.keyTwDialogCenterBack)) {
                indexColor = LightColors.lightSurfaceTwo;
            } else if (skinFontColorString.equals(TextKeys.keyToDownArrow)) {
                indexColor = LightColors.lightArrowDownIcon;
            } else if (skinFontColorString.equals(TextKeys.keyReturnArrow)) {
                indexColor = LightColors.lightBackIcon;
            } else if (skinFontColorString.equals(TextKeys.keyCalTimeBaG)) {
                indexColor = LightColors.lightSilverGrayTwo;
            } else if (skinFontColorString.equals(TextKeys.keyCalBankBag)) {
                indexColor = LightColors.lightSilverGrayThree;
            } else if (skinFontColorString.equals(TextKeys.keyCalEditBag)) {
                indexColor = LightColors.lightGrayDark;
            }else if (skinFontColorString.equals(TextKeys.keyPersonalTime)) {
                indexColor = LightColors.lightCreamGray;
            }else if (skinFontColorString.equals(TextKeys.keyDivideColor)) {
                indexColor = LightColors.lightGrayPink;
            }else if (skinFontColorString.equals(TextKeys.keyEditBagColor)) {
                indexColor = LightColors.lightSurfaceThree;
            }else if (skinFontColorString.equals(TextKeys.keyEditTextColor)) {
                indexColor = LightColors.lightSlateGray;
            }else if (skinFontColorString.equals(TextKeys.keyEditMove)) {
                indexColor = LightColors.lightArrangeIcon;
            }else if (skinFontColorString.equals(TextKeys.keyCrossRateTitleColor)) {
                indexColor = LightColors.lightSteelGray;
            }else if (skinFontColorString.equals(TextKeys.keyCrossRateTitleBAG)) {
                indexColor = LightColors.lightSilverGrayFour;
            }else if (skinFontColorString.equals(TextKeys.keyToRightArrow)) {
                indexColor = LightColors.lightFinalArrow;
            }else if (skinFontColorString.equals(TextKeys.keyToLeftArrow)) {
                indexColor = LightColors.lightBackArrow;
            }else if (skinFontColorString.equals(TextKeys.keyCalDeleteIcon)) {
                indexColor = LightColors.lightDeleteIcon;
            }else if (skinFontColorString.equals(TextKeys.keyDownTextGreen)) {
                indexColor = LightColors.lightOrangeBlue;
            }else if (skinFontColorString.equals(TextKeys.keyTheSameTextYellow)) {
                indexColor = LightColors.lightCreamYellow;
            }else if (skinFontColorString.equals(TextKeys.keyAlertCloseColor)) {
                indexColor = LightColors.lightPaleGrayFour;
            }else if (skinFontColorString.equals(TextKeys.keyRightMenuBtn)) {
                indexColor = LightColors.lightNoteMenuIcon;
            }else if (skinFontColorString.equals(TextKeys.keyQuotesProductAndTimeColor)) {
                indexColor = LightColors.lightPinkBeige;
            }else if (skinFontColorString.equals(TextKeys.keyQuotesDetailBAG)) {
                indexColor = LightColors.lightSurfaceFour;
            }else if (skinFontColorString.equals(TextKeys.keyQuotesDetailDragBAG)) {
                indexColor = LightColors.lightPaleGrayFive;
            }else if (skinFontColorString.equals(TextKeys.keyQuotesDetailICONBAG)) {
                indexColor = LightColors.lightMiddleIcon;
            }else if (skinFontColorString.equals(TextKeys.keyQuotesDetailTOPBAG)) {
                // Example: under defaultEnabled, keyQuotesDetailTOPBAG fails 35 tests and lands
                // here with lightCurrentPriceBg, the same 36th position it holds in the first
                // chain.
                indexColor = LightColors.lightCurrentPriceBg;
            }else if (skinFontColorString.equals(TextKeys.keyRightSideMenu)) {
                indexColor = LightColors.lightSideMenuColor;
            }else if (skinFontColorString.equals(TextKeys.keyRTDtitleBAG)) {
                indexColor = LightColors.lightTitleBackground;
            }else if (skinFontColorString.equals(TextKeys.keyRTDBAG)) {
                indexColor = LightColors.lightWhiteShape;
            }else if (skinFontColorString.equals(TextKeys.keyRTDClickBtnBAG)) {
                indexColor = LightColors.lightGrayShape;
            }else if (skinFontColorString.equals(TextKeys.keyRTDFrameLineColor)) {
                indexColor = LightColors.lightCreamBlack;
            }else if (skinFontColorString.equals(TextKeys.keyRTDTitleColorBAG)) {
                indexColor = LightColors.lightTitleWhiteColor;
            }else if (skinFontColorString.equals(TextKeys.keyTechRightBAGColor)) {
                indexColor = LightColors.lightWhiteShapeTwo;
            }else if (skinFontColorString.equals(TextKeys.keyTechRightTextColor)) {
                indexColor = LightColors.lightTealBlue;
            }else if (skinFontColorString.equals(TextKeys.keyTechDataBAGColor)) {
                indexColor = LightColors.lightPaleGraySix;
            }else if (skinFontColorString.equals(TextKeys.keyTechCenterBarColor)) {
                // lightSlateSoft is also returned for keyROT02 below, mirroring how the first
                // chain shares quoteDeepSlate between these two keys.
                indexColor = LightColors.lightSlateSoft;
            }else if (skinFontColorString.equals(TextKeys.keyTechCenterBtnColor)) {
                indexColor = LightColors.lightSurfaceFive;
            }else if (skinFontColorString.equals(TextKeys.keyTechCenterTextColor)) {
                indexColor = LightColors.lightSteelBlue;
            }else if (skinFontColorString.equals(TextKeys.keyTechYellow)) {
                indexColor = LightColors.lightPinkCream;
            }else if (skinFontColorString.equals(TextKeys.keyTechRightSideMenu)) {
                indexColor = LightColors.lightSideMenuIcon;
            }else if (skinFontColorString.equals(TextKeys.keyTechYellowIconUp)) {
                indexColor = LightColors.lightValueUpWhiteIcon;
            }else if (skinFontColorString.equals(TextKeys.keyTechYellowIconDown)) {
                indexColor = LightColors.lightValueDownWhiteIcon;
            }else if (skinFontColorString.equals(TextKeys.keyDisclaimer)) {
                indexColor = LightColors.lightGrayDarkTwo;
            }else if (skinFontColorString.equals(TextKeys.keyTechTextYellowOrange)) {
                indexColor = LightColors.lightCreamTwo;
            }else if (skinFontColorString.equals(TextKeys.keyVoiceOfficon)) {
                indexColor = LightColors.lightIceOffIcon;
            }else if (skinFontColorString.equals(TextKeys.keyMainIndexYellow)) {
                indexColor = LightColors.lightOverlay;
            }else if (skinFontColorString.equals(TextKeys.keyCrossToDown)) {
                indexColor = LightColors.lightFuncPrevIcon;
            }else if (skinFontColorString.equals(TextKeys.keyChartTextColor)) {
                indexColor = LightColors.lightBlueAlt;
            }else if (skinFontColorString.equals(TextKeys.keyRtdDiagrambg)) {
                indexColor = LightColors.lightGrayLine;
            }else if (skinFontColorString.equals(TextKeys.keyTechRotate)) {
                indexColor = LightColors.lightTechRotateBg;
            }else if (skinFontColorString.equals(TextKeys.keyTechCloseImg)) {
                indexColor = LightColors.lightCloseWhiteSelector;
            }else if (skinFontColorString.equals(TextKeys.keyNewButtonBgColor)) {
                indexColor = LightColors.lightGrayText;
            }else if (skinFontColorString.equals(TextKeys.keyChartFillColor)) {
                // lightGrayBlueBg is reused for keyFindPriceLineColor further down, so changing it
                // recolors both keys in this mode only.
                indexColor = LightColors.lightGrayBlueBg;
            }else if (skinFontColorString.equals(TextKeys.keyROT02)) {
                // Same value as keyTechCenterBarColor above; the two keys give identical results
                // in both modes.
                indexColor = LightColors.lightSlateSoft;
            }else if (skinFontColorString.equals(TextKeys.keyWhiteBtnLessGray)) {
                indexColor = LightColors.lightRefreshWhiteBtn;
            }else if (skinFontColorString.equals(TextKeys.keyUpdateTimeColor)) {
                indexColor = LightColors.lightWhiteFull;
            }else if (skinFontColorString.equals(TextKeys.keyAlertBagColor)) {
                indexColor = LightColors.lightGrayMist;
            }else if (skinFontColorString.equals(TextKeys.keySliticoExtend)) {
                indexColor = LightColors.lightExtendWhiteSelector;
            }else if (skinFontColorString.equals(TextKeys.keySliticoMini)) {
                indexColor = LightColors.lightMiniWhiteSelector;
            }else if (skinFontColorString.equals(TextKeys.keySliticoShrink)) {
                indexColor = LightColors.lightShrinkWhiteSelector;
            }else if (skinFontColorString.equals(TextKeys.keySlidingBarBg)) {
                indexColor = LightColors.lightMainBtnBg;
            }else if (skinFontColorString.equals(TextKeys.keySlidingBarFront)) {
                indexColor = LightColors.lightMainBtnNormal;
            }else if (skinFontColorString.equals(TextKeys.keySettingsBodyFrame)) {
                indexColor = LightColors.lightChartContainerWhite;
            }else if (skinFontColorString.equals(TextKeys.keyMainLeadPic)) {
                indexColor = LightColors.lightThumbIcon;
            }else if (skinFontColorString.equals(TextKeys.keyAllResetLayoutColor)) {
                indexColor = LightColors.lightMainLeadWhite;
            }else if (skinFontColorString.equals(TextKeys.keyImageLeftArrow)) {
                indexColor = LightColors.lightLeftArrowIcon;
            }else if (skinFontColorString.equals(TextKeys.keyImageRightArrow)) {
                indexColor = LightColors.lightRightArrowIcon;
            }else if (skinFontColorString.equals(TextKeys.keyTechZoomImg)) {
                indexColor = LightColors.lightExtIcon;
            }else if (skinFontColorString.equals(TextKeys.keyTechListViewBg)) {
                indexColor = LightColors.lightListViewWhiteBg;
            }else if (skinFontColorString.equals(TextKeys.keyTechOptionSelectImg)) {
                indexColor = LightColors.lightTickBlackIcon;
            }else if (skinFontColorString.equals(TextKeys.keyTechNowPriceLine)) {
                // Here keyTechNowPriceLine has its own constant, whereas the first chain gives it
                // the same quoteGrayFour as keyChartFillColor.
                indexColor = LightColors.lightBlackText;
            }else if (skinFontColorString.equals(TextKeys.keyFindPriceLineColor)) {
                // Second use of lightGrayBlueBg alongside keyChartFillColor; in the first chain
                // this key instead has the separate quoteBlackOpaque.
                indexColor = LightColors.lightGrayBlueBg;
            }else if (skinFontColorString.equals(TextKeys.keyEvenColumnColor)) {
                indexColor = LightColors.lightCreamSoft;
            }else if (skinFontColorString.equals(TextKeys.keyEvenColumnRed)) {
                indexColor = LightColors.lightRedBrown;
            }else if (skinFontColorString.equals(TextKeys.keyClickOKButtonBackground)) {
                indexColor = LightColors.lightGrayPale;
            }else if (skinFontColorString.equals(TextKeys.keyClickOKButtonTextColor)) {
                indexColor = LightColors.lightSlateGreyWhite;
            }else if (skinFontColorString.equals(TextKeys.keyEvenGreenColumnColor)) {
                indexColor = LightColors.lightDarkOrange;
            }else if (skinFontColorString.equals(TextKeys.keyOddColumnColor)) {
                indexColor = LightColors.lightDarkGreen;
            }else if (skinFontColorString.equals(TextKeys.keyMoblieNumberEdit)) {
                indexColor = LightColors.lightMidGrayTwo;
            }else {
                // -1 is 0xFFFFFFFF as a signed int, so an unmatched key falls back to a different
                // value here than the -16777216 of the first chain. If a palette constant holds
                // the same value as the fallback, callers cannot tell the two apart.
                indexColor = -1; //預設給白色
            }
        }
        else {
            // Nothing is assigned in this branch, so the result is the initializer -16777216 and
            // the key is never read. The message, saying the mode matches no theme, is logged at
            // error level only when debugEnabled is true.
            if (debugEnabled) {
                Log.e(LOG_TAG, "不屬於任何主題，請重新設定或新增SkinMode，請參閱SkinMode.class");
            }
        }

		// No branch returns early, so every path ends here; the only way out without a value is
		// the NullPointerException from equals on a null key.
		return indexColor;
	}
}
