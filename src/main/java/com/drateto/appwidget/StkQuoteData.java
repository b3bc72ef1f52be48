/*
 * Holds one widget's stock id list, the quote items parsed for it, and its paging and cache state.
 * updateStockIds compares a new id list with the current one. When the list differs, it drops the
 * items, recomputes the page count and marks the data dirty. parse or parseWithMain then fills the
 * items from a JSON object holding a "time" string and an "stk" array, which clears the dirty and
 * force-refresh flags. loadCache asks each item to load from cache for the server time and records
 * the shortest wait when nothing hits. nextPage cycles pageIndex, and getItemOffset turns it into
 * an offset into the items.
 */
package com.drateto.appwidget;

import android.content.Context;

import com.drateto.appwidget.util.WidgetStockStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StkQuoteData
{

	/**
	 * Set by updateStockIds and reset; cleared only by a parse that found a non-empty "stk" array.
	 */
	private boolean dirty = true;
	private boolean forceRefresh = false;
	private long cacheMillis = 0L;
	private String cacheKey = "";
	private List items;
	/**
	 * The first parsed entry when parse_main is set; the same object may also appear in items.
	 */
	private StockItem mainItem;
	private List stockIds;
	private int width;
	private int height;
	private int pageSize = 0;
	/**
	 * One-based, kept in the range 1 to pageCount by nextPage.
	 */
	private int pageIndex = 1;
	private int pageCount = 1;
	private String url = "";
	private String resolvedUrl = "";
	private String serverTime;

	public StkQuoteData()
	{
	}

	public void setSize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public void setPageSize(int page_size)
	{
		pageSize = page_size;
	}

	public String getResolvedUrl()
	{
		return resolvedUrl;
	}

	public StockItem getMainItem()
	{
		return mainItem;
	}

	public long getCacheMinutes()
	{
		// Integer division truncates, e.g. 119999 ms gives 1 minute.
		return cacheMillis / 60000L;
	}

	public long getCacheMillis()
	{
		return cacheMillis;
	}

	public String getUrl()
	{
		return url;
	}

	public int getItemOffset()
	{
		// Example: pageSize 5, pageIndex 3 and pageCount 4 give offset 10; a single page or the
		// first page gives 0.
		if (items != null && pageCount > 1 && pageIndex > 1)
			return (pageIndex - 1) * pageSize;
		else
			return 0;
	}

	public int getPageCount()
	{
		return pageCount;
	}

	public String getCacheKey()
	{
		return cacheKey;
	}

	public int getRefreshInterval()
	{
		// Checked in priority order: force refresh beats the global enabled setting, which beats a
		// pending cache wait.
		if (forceRefresh)
			return ColorDialogHelper.STATUS_LOADING;
		if (WidgetSettings.enabled)
			return ColorDialogHelper.STATUS_ENABLED;
		if (cacheMillis > 0L)
			return ColorDialogHelper.STATUS_WAITING;
		else
			return ColorDialogHelper.STATUS_READY;
	}

	public String getServerTime()
	{
		return serverTime != null ? serverTime : "";
	}

	public boolean isDirty()
	{
		return dirty;
	}

	public boolean nextPage()
	{
		// Wraps around: with pageCount 3, index 3 advances to 1. With one page, nothing changes
		// and false is returned.
		if (pageCount > 1)
		{
			pageIndex++;
			if (pageIndex > pageCount)
				pageIndex = 1;
			return true;
		} else
		{
			return false;
		}
	}

	public void reset()
	{
		// Unlike updateStockIds, this keeps the items and paging and only drops the cache wait and
		// marks the data dirty.
		cacheMillis = 0L;
		cacheKey = "";
		dirty = true;
	}

	public int getItemCount()
	{
		if (items != null)
			return items.size();
		else
			return 0;
	}

	public int getPageIndex()
	{
		return pageIndex;
	}

	public int getHeight()
	{
		return height;
	}

	public void setUrl(Context context, String url)
	{
		this.url = url;
		WidgetStockStore store = new WidgetStockStore(context);
		// resolvedUrl is looked up in the store using the url as the code.
		resolvedUrl = store.getNameByCode(this.url);
	}

	public void setForceRefresh(boolean force_refresh)
	{
		forceRefresh = force_refresh;
	}

	public boolean updateStockIds(List stock_ids)
	{
		// stock_ids must be non-null. Elements are compared in order with equals, so a reordered
		// list counts as modified.
		boolean modified = stockIds == null || stockIds.size() != stock_ids.size();
		if (!modified)
		{
			int size = stockIds.size();
			int index = 0;
			do
			{
				if (index >= size)
					break;
				if (!((String)stockIds.get(index)).equals(stock_ids.get(index)))
				{
					modified = true;
					break;
				}
				index++;
			} while (true);
		}
		if (modified)
		{
			stockIds = stock_ids;
			items = null;
			pageIndex = 1;
			if (pageSize > 0)
				pageCount = (stockIds.size() - 1) / pageSize + 1;
			else
				pageCount = 1;
			dirty = true;
			cacheMillis = 0L;
			cacheKey = "";
		}
		return modified;
	}

	public StockItem getItem(int index)
	{
		if (items != null)
			return (StockItem)items.get(index);
		else
			return null;
	}

	public boolean loadCache(Context context, List ids)
	{
		try {
			// Returns true without touching the cache state when nothing is parsed yet or
			// serverTime is null or at most five characters long.
			if (items == null)
				return true;
			if (serverTime == null)
				return true;
			if (serverTime.length() <= 5)
				return true;
			// ids is refilled with the sids of the items that hit the cache.
			if (ids != null)
				ids.clear();
			boolean all_missed = true;
			long min_wait_millis = 0L;
			String wait_server_time = "";
			if (mainItem != null)
			{
				// A mainItem hit counts as a hit but is not added to ids; a miss seeds the minimum
				// wait.
				if (mainItem.loadFromCache(context, serverTime))
					all_missed = false;
				else
				{
					min_wait_millis = mainItem.getWaitMillis();
					wait_server_time = mainItem.formatDescription(serverTime);
				}
			}
			Iterator iterator = items.iterator();
			do
			{
				if (!iterator.hasNext())
					break;
				StockItem item = (StockItem)iterator.next();
				if (item == null)
					continue;
				if (item.loadFromCache(context, serverTime))
				{
					if (ids != null)
						ids.add(item.getSid());
					all_missed = false;
					continue;
				}
				// Zero means no wait recorded yet, so the first miss sets it; later misses replace
				// it only with a strictly smaller wait. Example: waits of 30000 then 12000 keep
				// 12000 and that item's description.
				if (min_wait_millis == 0L || item.getWaitMillis() < min_wait_millis)
				{
					min_wait_millis = item.getWaitMillis();
					wait_server_time = item.formatDescription(serverTime);
				}
			} while (true);
			// Reached only when no load succeeded; the shortest wait and its description become
			// cacheMillis and cacheKey.
			if (all_missed)
			{
				try {
					cacheMillis = min_wait_millis;
					cacheKey = wait_server_time;
				} catch (Exception e) {
					return false;
				}
				return false;
			}
			// Any hit clears the cache wait and reports success.
			cacheMillis = 0L;
			cacheKey = "";
			return true;
		} catch (Exception e) {
		}
		// An exception anywhere above ends up here and returns true.
		return true;
	}

	public void parse(JSONObject json_object)
	{
		parseWithMain(json_object, true);
	}

	public void parseWithMain(JSONObject json_object, boolean parse_main)
	{
		// serverTime is replaced even when the "stk" array turns out to be missing or empty.
		serverTime = JsonWrapper.optString(json_object, "time");
		JSONArray json_array = JsonWrapper.getJsonArray(json_object, "stk");
		if (json_array == null || json_array.length() <= 0)
			return;
		if (items != null && items.size() > 0)
		{
			int size = items.size();
			int i = 0;
			int j = json_array.length();
			// i persists across entries, so matching is a single forward merge. Items skipped
			// before a match get their price hidden, and an entry whose sid matches no remaining
			// item uses up i. Example: items A,B,C and entries A,C update A, hide B and update C.
			for (int k = 0; k < j; k++)
			{
				StockItem item;
				String sid;
				try {
					JsonWrapper stock = new JsonWrapper(json_array, k);
					sid = stock.getStringField("sid");
					// With parse_main, entry 0 belongs to mainItem. On a sid match it updates
					// mainItem and skips the item search; otherwise mainItem's price is hidden and
					// the entry is searched for among the items.
					if (parse_main && k == 0 && mainItem != null)
					{
						if (mainItem.getSid().equals(sid))
						{
							mainItem.updateFromStock(stock);
							continue;
						}
						mainItem.setShowPrice(false);
					}
					for (; i < size; i++)
					{
						item = (StockItem)items.get(i);
						if (item == null)
							continue;
						if (item.getSid().equals(sid))
						{
							item.updateFromStock(stock);
							i++;
							break;
						}
						item.setShowPrice(false);
					}
				} catch (Exception e1){

				}
			}

			// Items after the last matched entry received no data, so their price is hidden.
			for (; i < size; i++)
			{
				StockItem item = (StockItem)items.get(i);
				if (item != null)
					item.setShowPrice(false);
			}

		} else
		{
			// First-parse path: builds items in stockIds order, which requires updateStockIds to
			// have set stockIds.
			ArrayList stocks = new ArrayList();
			items = new LinkedList();
			for (int k = 0; k < json_array.length(); k++)
			{
				JsonWrapper stock;
				StockItem item;
				try {
					stock = new JsonWrapper(json_array, k);
					item = new StockItem();
					item.updateFromStock(stock);
					item.setThemeAndWidgetId(width, height);
				} catch (Exception e1) {
					// A failed entry becomes a null placeholder; if it is entry 0, mainItem
					// becomes null.
					item = null;
				}
				stocks.add(item);
				if (parse_main && k == 0)
					mainItem = item;
			}

			for (int k = 0; k < stockIds.size(); k++)
			{
				boolean found = false;
				for (int l = 0; l < stocks.size(); l++)
				{
					// This path compares sids ignoring case, while the update path uses equals.
					if (stocks.get(l) == null || !((String)stockIds.get(k)).equalsIgnoreCase(((StockItem)stocks.get(l)).getSid()))
						continue;
					items.add(stocks.get(l));
					found = true;
					break;
				}

				// An id with no JSON entry gets an item carrying only the sid, so items holds one
				// entry per stock id.
				if (!found)
				{
					StockItem item = new StockItem();
					item.setSid((String)stockIds.get(k));
					item.setThemeAndWidgetId(width, height);
					items.add(item);
				}
			}

		}
		// Reached only when the "stk" array had at least one entry.
		dirty = false;
		forceRefresh = false;
	}
}
