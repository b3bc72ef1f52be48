/*
 * String keys for state bundles and shared extras, where many constants are aliases of one string,
 * so a value stored under any name in a group can be read back under every other name in that
 * group.
 */
package com.drateto.function.object.keys;

/**
 * Keys of AppState.extras and of the page-state bundles. Names that stand for the same entry
 * share one value.
 */
public class ExtraKeys {
    /**
     * All three names are one entry, so a value put under any of them replaces a value put under
     * another.
     */
    public static final String pendingMail = "PersonalMessage";
    public static final String PERSONAL_MESSAGE = pendingMail;
    public static final String loginKey = pendingMail;

    /**
     * These four keys are distinct and have no aliases.
     */
    public static final String queryServerKey = "QueryServer";
    public static final String pushServerKey = "PushServer";
    public static final String serverIpListKey = "ServerIpList";
    public static final String pageStack = "PageStack";

    /**
     * Five names share the single key "ItemSet", which differs from the constant's own name, so
     * search by the string when tracing where the data is stored.
     */
    public static final String itemList = "ItemSet";
    public static final String ITEM_LIST = itemList;
    public static final String ITEM_SET = itemList;
    public static final String STK_ITEMS = itemList;
    public static final String STK_ITEM_LIST = itemList;

    /**
     * All six aliases resolve to "ItemPosition", so a position, an index and a current index are
     * one and the same entry.
     */
    public static final String itemPosition = "ItemPosition";
    public static final String ITEM_POSITION = itemPosition;
    public static final String ITEM_INDEX = itemPosition;
    public static final String itemPositionKey = itemPosition;
    public static final String currentIndexKey = itemPosition;
    public static final String indexKey = itemPosition;

    public static final String item = "Item";
    public static final String ITEM = item;
    public static final String STK_ITEM = item;
    public static final String itemKey = item;
    public static final String stockItemKey = item;
    public static final String STOCK_ITEM = item;

    /**
     * The value stored here is "ItemTable", not a string that matches the constant's name.
     */
    public static final String itemIndexes = "ItemTable";
    public static final String ITEM_TABLE = itemIndexes;

    /**
     * WINDOW_TYPE is also an alias, so a window type and a window status share one entry.
     */
    public static final String windowStatusKey = "WindowStatus";
    public static final String windowStatus = windowStatusKey;
    public static final String WINDOW_STATUS = windowStatusKey;
    public static final String WINDOWS_STATUS = windowStatusKey;
    public static final String WINDOW_TYPE = windowStatusKey;

    /**
     * The up group uses "UpPageIndex", and the down group below uses "DownPageIndex"; the two are
     * separate entries.
     */
    public static final String frameUp = "UpPageIndex";
    public static final String UP_PAGE_INDEX = frameUp;
    public static final String upPageIndexKey = frameUp;

    public static final String frameDown = "DownPageIndex";
    public static final String DOWN_PAGE_INDEX = frameDown;
    public static final String downPageKey = frameDown;

    public static final String RANGE_INDEX = "RangeIndex";
    public static final String rangeIndexKey = RANGE_INDEX;

    /**
     * eventFlagKey and stockDetailFrameKey name the same entry.
     */
    public static final String stockDetailFrameKey = "StockDetailFrameEvent";
    public static final String eventFlagKey = stockDetailFrameKey;

    /**
     * From here on the keys are separate, and only VIEW_MODE has an alias; stkItem ("StkItem") is
     * a different entry from the item group ("Item").
     */
    public static final String REFRESH_PENDING = "RefreshPending";
    public static final String STOCK_DETAIL_STATE = "StockDetailState";
    public static final String stkItem = "StkItem";
    public static final String VIEW_MODE = "ViewMode";
    public static final String viewModeKey = VIEW_MODE;
    public static final String fontSizeKey = "FontSize";
    public static final String PAGE_HEIGHT = "PageHeight";
    public static final String frequencyIndexKey = "FrequencyIndex";
    public static final String ARGUMENTS = "Arguments";
}
