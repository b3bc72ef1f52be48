/*
 * Reads the signed-in user's stock groups for the widget from stored text. Group names come from
 * the "LIST_NAME_" blob as "id:name,id:name". Group contents come from the "LIST_STK_" and
 * "LIST_STK_NAME_" blobs as "id:a,b@id:c", or, when the mode resource is "2", from text rebuilt
 * from FinanceDbHelper rows for each id in the "LIST_ID_" blob. Every key ends in pid and the user
 * id, each preceded by "_". The constructor reads pid, user id and mode once, while every getter
 * reloads and reparses the stored text on each call.
 */
package com.drateto.appwidget.util;

import android.content.Context;

import app.finance.db.FinanceDbHelper;
import app.finance.model.OrderInfo;
import app.skin.util.ConfigLoader;

import com.drateto.appwidget.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class WidgetStockStore {
	private String pid;
	private String userKey;
	/**
	 * Mode "2" takes group contents from the database-built text; any other value uses the stored
	 * blobs.
	 */
	private String dataMode;

	private Context context;

	public WidgetStockStore(Context context) {
		this.context = context;
		this.pid = context.getString(R.string.app_pid);

		// A null user id is concatenated as the text "null" in every key.
		this.userKey = loadUserId(context);
		this.dataMode = context.getString(R.string.app_widget_customstock_database_mode);
	}
	
	/*
	 * The signed-in user's id, which the login saves as UNIQUE_ID in the app's preferences; null
	 * before the first sign-in.
	 */
	public static String loadUserId(Context context) {
		return ConfigLoader.getDefaultPreferences(context).getString("UNIQUE_ID", null);
	}

	/**
	 * Case-insensitive linear search over the name list; returns "" when no id matches.
	 */
	public String getNameByCode(String code) {
		List<String[]> nameList = getNameList();
		for (String[] keyValue : nameList) {
			if (keyValue[0].equalsIgnoreCase(code))
				return keyValue[1];
		}
		return "";
	}

	/**
	 * Returns one {id, name, count} row per named group, in name-list order; groups missing from
	 * the name list are left out, and named groups without contents get "0".
	 */
	public ArrayList getStockList() {
		ArrayList results = new ArrayList();
		ArrayList nameList = getNameList();
		
		String stockData = "";
		
		if (dataMode.equals("2")) {
			stockData = buildStockCache(context, pid, userKey);
			if(stockData==null) {
				stockData = "";
			}
		}
		else {
			byte[] stkData = PrefsStringCodec.loadEncryptedPref(context, "LIST_STK_" + pid + "_" + userKey);
			stockData = PrefsStringCodec.bytesToString(stkData);	
		}
		
		// Example: "A:x,y,@B:@" splits into "A:x,y," and "B:" because split drops trailing
		// empties, so A counts 2 and B counts 0.
		String[] rows = stockData.split("\\@");
		Map stockMap = parseStockMap(rows);

		for (String[] group : (ArrayList<String[]>) nameList) {
			String[] stocks = (String[]) stockMap.get(group[0]);
			if (stocks != null && stocks.length > 0)
				results.add(new String[] { group[0], group[1],
						Integer.toString(stocks.length) });
			else
				results.add(new String[] { group[0], group[1], "0" });
		}
		return results;
	}

	public ArrayList getNameList() {
		ArrayList nameList = new ArrayList();
		byte[] nameData = PrefsStringCodec.loadEncryptedPref(this.context, "LIST_NAME_" + pid + "_" + userKey);
		String encodingName = PrefsStringCodec.bytesToString(nameData);
		// Entries without a part after ':' are dropped, so "A:Tech,B" yields only {A, Tech}.
		String[] nameGroups = encodingName.split("\\,");

		for (String group : nameGroups) {
			String[] groupInfo = group.split("\\:");
			if (groupInfo.length >= 2)
				nameList.add(groupInfo);
		}

		return nameList;
	}

	/**
	 * Maps the text before the first ':' to the comma-split text after it. Anything after a second
	 * ':' is ignored, a row without ':' maps to an empty array, and for a repeated id the later
	 * row wins.
	 */
	private Map parseStockMap(String[] rows) {
		HashMap stockMap = new HashMap();
		if (rows != null && rows.length != 0) {
			for (String group : rows) {
				String[] topic = group.split("\\:");
				String[] items = new String[0];
				if (topic.length > 1) {
					// Only the whole list is trimmed, not each item; split drops trailing empty
					// items.
					items = topic[1].trim().split("\\,");
				}
				stockMap.put(topic[0], items);
			}
		}
		return stockMap;
	}

	/**
	 * Returns {code, name} pairs for one group, skipping codes that contain ".IF" when
	 * hideIndexfutures is set.
	 */
	public ArrayList getStockPairs(String groupId, boolean hideIndexfutures) {
		ArrayList stocks = new ArrayList();
		
		Map stockMap;
		Map nameMap;

		if (dataMode.equals("2")) {
			stockMap = parseStockMap(buildStockCache(context, pid, userKey).split("\\@"));
			// In mode 2 the second element of each pair comes from each row's getPrice().
			nameMap = parseStockMap(buildCacheString(context, pid, userKey).split("\\@"));
		}
		else {
			byte[] stkData = PrefsStringCodec.loadEncryptedPref(context, "LIST_STK_" + pid + "_" + userKey);
			String encodingStk = PrefsStringCodec.bytesToString(stkData);
			String[] stkGroups = encodingStk.split("\\@");
			stockMap = parseStockMap(stkGroups);

			byte[] stkNameData = PrefsStringCodec.loadEncryptedPref(context, "LIST_STK_NAME_" + pid + "_" + userKey);
			String encodingStkName = PrefsStringCodec.bytesToString(stkNameData);
			String[] stkNameGroups = encodingStkName.split("\\@");
			nameMap = parseStockMap(stkNameGroups);
		}
		
		String[] groups = (String[]) stockMap.get(groupId);
		String[] names = (String[]) nameMap.get(groupId);

		if (groups != null && groups.length > 0) {
			// Names are paired by position only when both lists are the same length; otherwise
			// each code stands as its own name.
			if (names != null && names.length == groups.length) {
				for (int i = 0; i < groups.length; i++) {
					if (hideIndexfutures && groups[i].contains(".IF")) {
						continue;
					}
					stocks.add(new String[] { groups[i], names[i] });
				}
			} else {
				for (int i = 0; i < groups.length; i++) {
					if (hideIndexfutures && groups[i].contains(".IF")) {
						continue;
					}
					stocks.add(new String[] { groups[i], groups[i] });
				}
			}
		}

		return stocks;
	}

	/**
	 * Same lookup and ".IF" filter as getStockPairs, but returns codes only, in stored order; an
	 * unknown group gives an empty list.
	 */
	public List getStockCodes(String groupId, boolean hideIndexfutures) {
		Map stockMap;

		if (dataMode.equals("2")) {
			stockMap = parseStockMap(buildStockCache(context, pid, userKey).split("\\@"));
		}
		else {
			byte[] stkData = PrefsStringCodec.loadEncryptedPref(context, "LIST_STK_" + pid + "_" + userKey);
			String encodingStk = PrefsStringCodec.bytesToString(stkData);
			String[] stkGroups = encodingStk.split("\\@");
			stockMap = parseStockMap(stkGroups);
		}
		String[] groups = (String[]) stockMap.get(groupId);

		List localKeys = new LinkedList();

		if (groups != null && groups.length != 0) {
			if (hideIndexfutures) {
				for (String group : groups) {
					if (!group.contains(".IF"))
						localKeys.add(group);
				}
			} else {
				for (String group : groups) {
					localKeys.add(group);
				}
			}
		}

		return localKeys;
	}
	
	/*
	 * Builds "groupId:price,price,...@groupId:...@" from the stored group ids
	 * and the items of each group.
	 */
	public static String buildCacheString(Context context, String profilerPid, String userKey) {
		StringBuilder results = new StringBuilder();

		FinanceDbHelper dbHelper = new FinanceDbHelper(context);
		
		String[] idArray = loadIdList(context, profilerPid, userKey);
		
		if(idArray==null)
			return null;

		// Puts '@' before every id but the first, and the final '@' closes the last group.
		int counter = 0;
		for (String id : idArray) {
			if (counter < 1) {
				results.append(id);
				results.append(":");
			} else {
				results.append("@");
				results.append(id);
				results.append(":");
			}

			counter += 1;

			// One query per group id; a null result leaves that group empty, as "id:".
			ArrayList items = dbHelper.queryByGroup(profilerPid, userKey, id);

			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					OrderInfo info = (OrderInfo) items.get(i);
					results.append(info.getPrice());
					results.append(",");
				}
			}

		}

		results.append("@");
		return results.toString();
	}
	
	/*
	 * Builds "groupId:branch,branch,...@groupId:...@" from the stored group ids
	 * and the items of each group.
	 */
	private static String buildStockCache(Context context, String profilerPid, String userKey) {
		StringBuilder results = new StringBuilder();

		FinanceDbHelper dbHelper = new FinanceDbHelper(context);
		
		String[] idArray = loadIdList(context, profilerPid, userKey);
		
		if(idArray==null)
			return null;

		int counter = 0;
		for (String id : idArray) {
			if (counter < 1) {
				results.append(id);
				results.append(":");
			} else {
				results.append("@");
				results.append(id);
				results.append(":");
			}

			counter += 1;

			ArrayList items = dbHelper.queryByGroup(profilerPid, userKey, id);

			if (items != null) {
				for (int i = 0; i < items.size(); i++) {
					OrderInfo info = (OrderInfo) items.get(i);
					results.append(info.getBranch());
					results.append(",");
				}
			}

		}

		results.append("@");
		return results.toString();
	}
	
	/**
	 * An empty blob decodes to "", which splits into one empty id rather than none.
	 */
	public static String[] loadIdList(Context context, String profilerPid, String memUid) {
		String dbPsk = "LIST_ID_" + profilerPid + "_" + memUid;
		byte[] result = PrefsStringCodec.loadEncryptedPref(context, dbPsk);
		String idList = PrefsStringCodec.bytesToString(result);
		if(idList==null)
			return null;
		return idList.split(",");
	}
}
