package app.melmelix;

import android.content.Context;

import java.util.Hashtable;
import java.util.Properties;

/**
 * 存放取得認證資料使用的參數
 */
public class AuthConfig {

	/**
	 * Application Context.
	 */
	public Context context;

	/**
	 * 運營商代號, 例如 "CHT", "QMA".
	 */
	public String carrier;

	// -----------------------------------------------------------

	public boolean isWifi;

	/**
	 * 請求參數 single 的值.
	 */
	public String singleFlag;

	/**
	 * 手機號碼.
	 */
	public String subscriberNo;

	// -----------------------------------------------------------

	public String message;
	public Hashtable messageTable;
	public Properties properties;

	/**
	 * 字型大小.
	 */
	public int textSize;

	/**
	 * 運營商為QMA時用於從手機號碼擷取uid
	 */
	public String domain;
	public String prefix;

	/**
	 * Build-in constructor
	 */
	public AuthConfig() {
	}

	/**
	 * 取得設定的字串或預設字串.
	 * 搜尋順序:
	 * Properties -> Hashtable -> Default
	 * @param key
	 * @return 設定的字串或預設字串.
	 */
	public String getText(String key) {
		return getText(key, null, null);
	}

	/**
	 * 取得設定的字串或預設字串, 並且置換字串的代換標記[M0].
	 * 搜尋順序:
	 * Properties -> Hashtable -> Default
	 * 範例:
	 * "發生錯誤: [M0] 種類型"
	 * @param key
	 * @param s0 取代-[M0]
	 * @return 置換後的字串或預設字串.
	 */
	public String getText(String key, String s0) {
		return getText(key, s0, null);
	}

	/**
	 * 取得設定的字串或預設字串, 並且置換字串的代換標記[M0], [M1].
	 * 搜尋順序:
	 * Properties -> Hashtable -> Default
	 * 範例:
	 * "發生錯誤: [M0] 種類型"
	 * @param key
	 * @param s0 取代-[M0]
	 * @param s1 取代-[M1]
	 * @return 置換後的字串或預設字串.
	 */
	public String getText(String key, String s0, String s1) {
		String result = null;
		if (null != properties && properties.containsKey(key)) {
			result = properties.getProperty(key);
		} else if (null != messageTable && messageTable.containsKey(key)) {
			result = (String) messageTable.get(key);
		}

		if (null != result) {
			if (null != s0) {
				result = result.replace("[M0]", s0);
			}

			if (null != s1) {
				result = result.replace("[M1]", s1);
			}
		} else {
			result = "";
		}

		return result;
	}

	/**
	 * 手機識別碼.
	 */
	public String deviceId;

	/**
	 * 手機型號.
	 */
	public String deviceModel;

	/**
	 * 請求參數 u 的值.
	 */
	public String userAgentId;

	/**
	 * 應用程式版號.
	 */
	public String appVersion;

	public String mode;
}
