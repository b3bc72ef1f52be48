/*
 * Names text keys as mutable public static Strings. The keys fall into two groups: short codes
 * (A00–A30, MP00–MP03, W00–W07, X00–X03, Z00–Z16, ROT02) and longer names, declared interleaved
 * and in no sorted order. The literal value, not the field name, is the key text, and several
 * values differ from their field names in spelling or case. Matching is by exact, case-sensitive
 * text.
 */
package app.theme.colors;

/**
 * 設定鍵值
 */
public class TextKeys {
    /**
     * A26 through A30 are declared here, ahead of A00; declaration order has no effect in the
     * shown code.
     */
    public static String keyA26 = "A26";
    public static String keyTwArtTextColor = "twArtTextColor";
    /**
     * Keep this literal exactly as written; its spelling differs from the field name, and a match
     * needs the same characters.
     */
    public static String keyTechTextYellowOrange = "TECHTEXTYELLOWORIANGE";
    public static String keyA27 = "A27";
    public static String keyTwBtnWhiteGray = "tw_btn_whitegray";
    public static String keyVoiceOfficon = "VOICEOFFICON";
    public static String keyA28 = "A28";
    public static String keyTwBtnBlue = "tw_btn_blue";
    public static String keyMainIndexYellow = "MAININDEXTELLOW";
    public static String keyA30 = "A30";
    public static String keyTwEditTextBack = "twEditTextBack";
    public static String keyChartTextColor = "chartTextColor";
    public static String keyA29 = "A29";
    public static String keyTwDialogTitleBack = "twDialogTitleBack";
    public static String keyRtdDiagrambg = "rtdDiagrambg";
    /**
     * MP00 through MP03 are the only MP-prefixed codes.
     */
    public static String keyMP00 = "MP00";
    public static String keyTwDialogCenterBack = "twDialogCenterBack";
    public static String keyTechRotate = "techRotate";
    public static String keyMP01 = "MP01";
    public static String keySteadyBackgroundColor = "steadyBackgroundColor";
    public static String keyTechCloseImg = "techcloseimg";
    public static String keyMP02 = "MP02";
    /**
     * The value has a lowercase "t" in "title", unlike the field name.
     */
    public static String keyTwTitleBarBack = "twtitleBarBack";
    public static String keyWhiteBtnLessGray = "white_btn_lessgray";
    public static String keyMP03 = "MP03";
    public static String keyTwHorizentalBack = "twhorizentalBack";
    public static String keyUpdateTimeColor = "updateTimeColor";
    /**
     * W00 through W07 run in order, interleaved with other keys.
     */
    public static String keyW00 = "W00";
    public static String keyTwBuyBackGround = "twBuyBackGround";
    public static String keyAlertBagColor = "alertbagColor";
    public static String keyW01 = "W01";
    public static String keyBuyOrSellBtn = "buyOrSellBtn";
    /**
     * The value begins "sltico", not "slitico"; keySliticoMini and keySliticoShrink follow the
     * same pattern.
     */
    public static String keySliticoExtend = "slticoextend";
    public static String keyW02 = "W02";
    public static String keyToDownArrow = "toDownArrow";
    public static String keySliticoMini = "slticomini";
    public static String keyW03 = "W03";
    public static String keyCrossToDown = "crossToDown";
    public static String keySliticoShrink = "slticoshrink";
    public static String keyW04 = "W04";
    public static String keyReturnArrow = "returnArrow";
    public static String keySlidingBarBg = "slidingBarBg";
    public static String keyW05 = "W05";
    public static String keyCalTimeBaG = "calTimeBaG";
    public static String keySlidingBarFront = "slidingBarFront";
    public static String keyW06 = "W06";
    public static String keyCalBankBag = "calBankBag";
    public static String keySettingsBodyFrame = "settingsBodyFrame";
    public static String keyW07 = "W07";
    public static String keyCalEditBag = "calEditBag";
    public static String keyMainLeadPic = "mainLeadPic";
    /**
     * X00 through X03 are the only X-prefixed codes.
     */
    public static String keyX00 = "X00";
    public static String keyPersonalTime = "personalTime";
    public static String keyAllResetLayoutColor = "allresetlayoutcolor";
    public static String keyX01 = "X01";
    public static String keyDivideColor = "divideColor";
    public static String keyImageLeftArrow = "imageLeftarrow";
    public static String keyX02 = "X02";
    public static String keyEditBagColor = "editBagColor";
    public static String keyImageRightArrow = "imageRightarrow";
    public static String keyX03 = "X03";
    public static String keyEditTextColor = "editTextColor";
    public static String keyTechZoomImg = "techZoomImg";
    /**
     * Z00 through Z16 continue further down, interleaved with the A codes.
     */
    public static String keyZ00 = "Z00";
    public static String keyEditMove = "editMove";
    public static String keyTechListViewBg = "techlistviewbg";
    public static String keyZ01 = "Z01";
    public static String keyCrossRateTitleColor = "crossRateTitleColor";
    public static String keyTechOptionSelectImg = "techOptionSelectImg";
    public static String keyZ02 = "Z02";
    public static String keyCrossRateTitleBAG = "crossRateTitleBAG";
    public static String keyTechNowPriceLine = "techNowPriceLine";
    public static String keyZ03 = "Z03";
    public static String keyToRightArrow = "toRightArrow";
    public static String keyFindPriceLineColor = "findPriceLineColor";
    public static String keyZ04 = "Z04";
    public static String keyToLeftArrow = "toLeftArrow";
    public static String keyEvenColumnColor = "evenColumnColor";
    public static String keyCalDeleteIcon = "calDeleteIcon";
    public static String keyEvenColumnRed = "evenColumnRed";
    public static String keyA00 = "A00";
    public static String keyZ05 = "Z05";
    public static String keyDownTextGreen = "downTextGreen";
    public static String keyClickOKButtonBackground = "clickOKButtonBackground";
    public static String keyA01 = "A01";
    public static String keyZ06 = "Z06";
    public static String keyTheSameTextYellow = "theSameTextYellow";
    public static String keyClickOKButtonTextColor = "clickOKButtonTextColor";
    public static String keyA02 = "A02";
    public static String keyZ07 = "Z07";
    public static String keyAlertCloseColor = "alertCloseColor";
    /**
     * The value starts with an uppercase "O", while keyEvenColumnColor's starts lowercase. Because
     * matches are case-sensitive, the two styles are not interchangeable.
     */
    public static String keyOddColumnColor = "OddColumnColor";
    public static String keyA03 = "A03";
    public static String keyZ08 = "Z08";
    public static String keyRightMenuBtn = "rightMenuBtn";
    public static String keyEvenGreenColumnColor = "EvenGreenColumnColor";
    public static String keyA04 = "A04";
    public static String keyZ09 = "Z09";
    /**
     * The value spells "and" in lowercase, unlike the field name.
     */
    public static String keyQuotesProductAndTimeColor = "quotesProductandTimeColor";
    /**
     * The value is spelled "moblie", as in the field name.
     */
    public static String keyMoblieNumberEdit = "moblieNumberEdit";
    public static String keyA05 = "A05";
    public static String keyZ10 = "Z10";
    public static String keyQuotesDetailBAG = "quotesDetailBAG";
    public static String keyA06 = "A06";
    public static String keyZ11 = "Z11";
    public static String keyQuotesDetailDragBAG = "quotesDetailDragBAG";
    public static String keyA07 = "A07";
    public static String keyZ12 = "Z12";
    public static String keyQuotesDetailICONBAG = "quotesDetailICONBAG";
    public static String keyA08 = "A08";
    public static String keyZ13 = "Z13";
    public static String keyQuotesDetailTOPBAG = "quotesDetailTOPBAG";
    public static String keyA09 = "A09";
    public static String keyZ14 = "Z14";
    public static String keyRightSideMenu = "rightsidemenu";
    public static String keyA10 = "A10";
    public static String keyZ15 = "Z15";
    public static String keyRTDtitleBAG = "RTDtitleBAG";
    public static String keyA11 = "A11";
    public static String keyZ16 = "Z16";
    public static String keyRTDBAG = "RTDBAG";
    public static String keyA12 = "A12";
    public static String keyWearMenuBackground = "wearMenuBackground";
    public static String keyRTDClickBtnBAG = "RTDClickBtnBAG";
    public static String keyA13 = "A13";
    public static String keyWearMenuTextColor = "wearMenuTextColor";
    /**
     * The value is "RTDframelineColor", all lowercase after RTD, unlike the field name.
     */
    public static String keyRTDFrameLineColor = "RTDframelineColor";
    public static String keyA14 = "A14";
    public static String keyWearMenuTitleBackground = "wearMenuTitleBackground";
    public static String keyRTDTitleColorBAG = "RTDTitleColorBAG";
    public static String keyA15 = "A15";
    public static String keyWearMenuTitleTextColor = "wearMenuTitleTextColor";
    public static String keyTechRightBAGColor = "TECHRightBAGColor";
    public static String keyA16 = "A16";
    public static String keyWearContentBackground = "wearContentBackground";
    public static String keyTechRightTextColor = "TECHRightTextColor";
    public static String keyA17 = "A17";
    public static String keyWearContentTextColor = "wearContentTextColor";
    public static String keyTechDataBAGColor = "TECHDataBAGColor";
    public static String keyA18 = "A18";
    public static String keyWearContentTitleBackground = "wearContentTitleBackground";
    public static String keyTechCenterBarColor = "TECHCenterBarColor";
    public static String keyA19 = "A19";
    public static String keyWearContentTitleTextColor = "wearContentTitleTextColor";
    public static String keyTechCenterBtnColor = "TECHCenterBtnColor";
    public static String keyA20 = "A20";
    public static String keyWearTextDefault = "wearTextDefault";
    public static String keyTechCenterTextColor = "TECHCenterTextColor";
    public static String keyA21 = "A21";
    public static String keyWearTextRed = "wearTextRed";
    public static String keyTechYellow = "TECHYellow";
    public static String keyA22 = "A22";
    public static String keyWearTextGreen = "wearTextGreen";
    public static String keyTechRightSideMenu = "TECHRightSideMenu";
    public static String keyA23 = "A23";
    public static String keyWearTextYellow = "wearTextYellow";
    public static String keyTechYellowIconUp = "TECHYELLOWICONUP";
    public static String keyA24 = "A24";
    public static String keyCommonBackGround = "commonBackGround";
    public static String keyTechYellowIconDown = "TECHYELLOWICONDOWN";
    public static String keyA25 = "A25";
    public static String keyNewButtonBgColor = "newButtonBgColor";
    /**
     * Upper-case value; a lowercase "disclaimer" would not match it.
     */
    public static String keyDisclaimer = "DISCLAIMER";
    public static String keyChartFillColor = "chartFillColor";
    /**
     * ROT02 is the only ROT-prefixed code in this class.
     */
    public static String keyROT02 = "ROT02";
}
