/*
 * Loads and caches two process-wide Properties tables. The messages table comes from a raw
 * resource, overlaid by MSG.txt. The config table comes from a raw resource, overlaid in turn by
 * Main.txt, a version JSON file, INFO.txt and the option and estimate files that INFO.txt names.
 * Building config also rebuilds the RecordStore push records, sets the market-info mode, prepares
 * the sound cache and files through initAppState, and seeds default preferences once. Both caches
 * live until reset() clears them, and the synchronized getters fill them lazily; byte and file
 * helpers plus splitStockCode, a market-specific name splitter, complete the utility.
 */
package app.skin.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.drateto.function.AlertResourceIds;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.DeviceInfo;
import com.drateto.variable.object.Record;
import com.drateto.variable.object.RecordStore;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.object.SystemSettings;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {
	/**
	 * Messages cache; it stays null until the first getMessages call and returns to null on
	 * reset().
	 */
	private static Properties messages;
	/**
	 * Config cache; it is assigned before it is filled, so nested getConfig calls during the build
	 * see the partial table.
	 */
	private static Properties config;

	/**
	 * Decodes the byte range as UTF-8 and trims surrounding whitespace. Any failure, such as an
	 * offset past the end throwing IndexOutOfBoundsException, is logged and yields "" rather than
	 * null.
	 */
	public static String decodeString(byte bytes[], int offset, int length) {
		try {
			return new String(bytes, offset, length, "UTF-8").trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (RuntimeException re) {
			re.printStackTrace();
		}
		return "";
	}

	/**
	 * A null array gives null; otherwise the whole array is decoded, so a null input is the only
	 * way this overload returns null.
	 */
	public static String decodeString(byte bytes[]) {
		if (bytes == null) {
			return null;
		} else {
			return decodeString(bytes, 0, bytes.length);
		}
	}

	/**
	 * Opens the package-named "_preferences" file with mode 0, which is Context.MODE_PRIVATE.
	 */
	public static SharedPreferences getDefaultPreferences(Context context) {
		return context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
	}

	/**
	 * Fills props from a raw resource. IO errors are swallowed, so props may end up partial or
	 * unchanged, and values already present are overwritten key by key.
	 */
	private static void loadRawResource(Context context, int resId,
			Properties props) {
		InputStream is = context.getResources().openRawResource(resId);

		// API 9 and above: load through a UTF-8 reader, otherwise parse the raw bytes
		if (Build.VERSION.SDK_INT >= 9) {
			InputStreamReader isr = null;
			try {
				// If the UTF-8 reader cannot be built, isr stays null and
				// Properties.load(InputStream) reads the bytes as ISO 8859-1 instead.
				isr = new InputStreamReader(is, "UTF-8");
			} catch (UnsupportedEncodingException e) {
			}
			try {
				if (isr == null) {
					props.load(is);
				} else {
					props.load(isr);
				}
			} catch (IOException e) {
			}
		} else {
			try {
				// Collects the whole stream in 4096-byte chunks and hands the decoded text to the
				// line parser instead of Properties.load.
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int len = 0;
				while ((len = is.read(buf, 0, buf.length)) != -1) {
					outputStream.write(buf, 0, len);
				}

				byte data[] = outputStream.toByteArray();
				String content = decodeString(data);

				parseProperties(props, content);
			} catch (IOException e) {
			}
		}
		// Closes the stream for both branches once loading has finished or failed.
		try {
			is.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Splits only on CRLF, so a file with bare LF endings becomes one line. The key is the text
	 * before the first '=' and the value is everything after it, with no trimming or escapes:
	 * "a=b=c" gives key "a" and value "b=c". Lines without '=' are skipped.
	 */
	private static void parseProperties(Properties props, String content) {
		String lines[] = content.split("\r\n");
		for (int i = 0; i < lines.length; i++) {
			int index = lines[i].indexOf("=");
			if (index != -1) {
				props.setProperty(lines[i].substring(0, index),
						lines[i].substring(index + 1, lines[i].length()));
			}
		}
	}

	/**
	 * Reads a private file in one read sized by available(). A missing file raises
	 * FileNotFoundException, which is an IOException, so the result is null.
	 */
	public static byte[] readFileBytes(Context context, String filename) {
		FileInputStream fis;
		try {
			fis = context.openFileInput(filename);
			byte data[] = new byte[fis.available()];
			fis.read(data);
			fis.close();
			return data;
		} catch (IOException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * Replaces the private file's contents. Returns true after the stream is flushed and closed,
	 * or false after logging an open or write failure.
	 */
	public static boolean writeFileBytes(Context context, String filename,
			byte data[]) {
		FileOutputStream fos;
		try {
			fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			fos.write(data);
			fos.flush();
			fos.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Copies a raw resource into a private file of the given name, overwriting any earlier copy.
	 */
	public static void saveRawResource(Context context, String filename,
			int resId) {
		InputStream is = context.getResources().openRawResource(resId);
		byte data[] = null;
		try {
			// At SDK 7 and below the resource is read byte by byte until end of stream; newer
			// versions read it in one call sized by available().
			if (android.os.Build.VERSION.SDK_INT <= 7) {
				ByteArrayOutputStream byteBuf = new ByteArrayOutputStream();
				int value;
				while ((value = is.read()) > -1) {
					byteBuf.write(value);
				}
				data = byteBuf.toByteArray();
			} else {
				data = new byte[is.available()];
				is.read(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			is.close();
		} catch (IOException e) {
		}
		writeFileBytes(context, filename, data);
	}

	/**
	 * Reads "common_" + optionFilename and turns each line containing '=' into one entry of two
	 * parallel comma lists, stored as configKey_Code and configKey_Name. Both lists end with a
	 * trailing comma. Nothing is stored when the file cannot be read.
	 */
	private static void loadOptionList(Context context, String optionFilename,
			String configKey, Properties config) {
		byte data[] = ConfigLoader.readFileBytes(context, "common_"
				+ optionFilename);

		if (data == null) {
			return;
		}

		String optionDatas[] = ConfigLoader.decodeString(data).split("\r\n");
		if (optionDatas.length > 0) {
			optionDatas[0].indexOf("=");
		}

		StringBuffer IDStringBuffer = new StringBuffer(); // ID
		StringBuffer listStringBuffer = new StringBuffer(); // id對應的名稱

		for (int i = 0; i < optionDatas.length; i++) {
			if (optionDatas[i].indexOf("=") > -1) {
				// The -1 limit keeps trailing empty fields, so "Name=" still yields a second
				// column "".
				String optionColumns[] = optionDatas[i].split("=", -1);
				// OPTCLASS.TXT lines are "name(extra)=code": "Stocks(X)=12" adds "12," to the
				// codes and "Stocks," to the names, dropping everything from the first '('.
				if(optionFilename.toUpperCase().equals("OPTCLASS.TXT") ){
					IDStringBuffer.append(optionColumns[1]);
					IDStringBuffer.append(",");
					listStringBuffer.append(optionColumns[0].split("\\(")[0]);
					listStringBuffer.append(",");
				}else{
					// NEWS.TXT lines are "id=name": "3=Headline" adds code "L_NEWS_3," and name
					// "Headline,".
					if(optionFilename.toUpperCase().equals("NEWS.TXT") ){
						IDStringBuffer.append("L_NEWS_");
						IDStringBuffer.append(optionColumns[0]);
						IDStringBuffer.append(",");
						listStringBuffer.append(optionColumns[1]);
						listStringBuffer.append(",");
						
					}else{

						// Other files are "name=code", and every "RL" in the code is removed, so
						// "Name=RL45" adds code "45," and name "Name,".
						if(optionColumns[1].startsWith("RL"))
						{
							optionColumns[1]=optionColumns[1].replace("RL", "");
						}
						IDStringBuffer.append(optionColumns[1]);
						IDStringBuffer.append(",");
						listStringBuffer.append(optionColumns[0]);
						listStringBuffer.append(",");							
					}

				}
			}
		}
		config.setProperty(configKey + "_Code", IDStringBuffer.toString());
		config.setProperty(configKey + "_Name", listStringBuffer.toString());
	}




	@SuppressLint("NewApi")
	public static synchronized Properties getMessages(Context context) {
		if (messages == null) {

			messages = new Properties();
			loadRawResource(context, AlertResourceIds.message, messages);

			byte data[] = readFileBytes(context, "MSG.txt");
			if (data != null) {
				String temp[] = ConfigLoader.decodeString(data).split("\r\n");
				for (int i = 0; i < temp.length; i++) {
					String values[] = temp[i].split(";");
					if (values.length == 2) {
						messages.setProperty(values[0], values[1]);
					}
				}
			}
		}
		return messages;
	}

	@SuppressLint("NewApi")
	public static synchronized Properties getConfig(Context context) {
		if (config == null) {
			// Assigned first because initAppState and applySystemDefaults call getConfig again on
			// the same thread. The class lock is reentrant, and the non-null check returns this
			// partly built table instead of starting another build.
			config = new Properties();
			loadRawResource(context, AlertResourceIds.config, config);
			byte data[] = null;

			data = readFileBytes(context, "Main.txt");
			if (data != null) {
				String temp[] = ConfigLoader.decodeString(data).split("\r\n");
				for (int i = 0; i < temp.length; i++) {
					String values[] = temp[i].split(";");
					if (values.length == 2) {
						config.setProperty(values[0], values[1]);
					}
				}
			}
			// The AndroidVersion object must have SN, Enforce, EnforcePeriod, Message and
			// DateTime. A missing key throws JSONException, which is logged, and the properties
			// set before that key remain.
			data = readFileBytes(context, "version_Version.txt");
			if (data != null) {
				try {
					JSONObject jsonData = new JSONObject(decodeString(data));
					JSONObject androidObject = jsonData
							.getJSONObject("AndroidVersion");
					config.setProperty("VersionSN",
							androidObject.getString("SN"));
					config.setProperty("VersionUpdateEnforce",
							androidObject.getString("Enforce"));
					config.setProperty("VersionEnforcePeriod",
							androidObject.getString("EnforcePeriod"));
					config.setProperty("VersionUpdateMessage",
							androidObject.getString("Message"));
					String dateTime = androidObject.getString("DateTime");
					// VersionUpdateDateTime is set only for a non-empty DateTime, so an earlier
					// value from another source survives an empty one.
					if (dateTime.length() > 0) {
						config.setProperty("VersionUpdateDateTime", dateTime);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			data = readFileBytes(context, "INFO.txt");
			if (data != null) {
				String temp[] = ConfigLoader.decodeString(data).split("\r\n");
				for (int i = 0; i < temp.length; i++) {
					String values[] = temp[i].split(";");
					if (values.length == 2) {
						config.setProperty(values[0], values[1]);
					}
				}

				// PCOMS_Tag and PCOMS_File are paired by index. Tags "A,B" with files
				// "x.txt,y.txt" load A_Code and A_Name from common_x.txt and B_Code and B_Name
				// from common_y.txt, and nothing loads when there are fewer files than tags.
				if (config.containsKey("PCOMS_Tag")
						&& config.containsKey("PCOMS_File")) {
					String configKeys[] = config.getProperty("PCOMS_Tag")
							.split(",");
					String listFiles[] = config.getProperty("PCOMS_File")
							.split(",");
					if (configKeys.length > 0
							&& listFiles.length >= configKeys.length) {
						for (int i = 0; i < configKeys.length; i++) {
							loadOptionList(context, listFiles[i], configKeys[i],
									config);
						}
					}
				}
				
				// Estimate lines are split on LF and decoded with the platform default charset.
				// "AB:12 = 3.5" becomes the entry "AB12" -> "3.5", and a key without ':' is kept
				// trimmed. Lines without '=' are skipped, and only the text between the first and
				// second '=' is used as the value.
				data = readFileBytes(context, "common_POW00EST.txt");
				if (data != null) {
					temp = (new String(data)).split("\n");
					Hashtable pow = new Hashtable();
					for(int i = 0 ; i < temp.length ; i ++){
						String values[] = temp[i].split("=");
						if (values.length < 2) {
							continue;
						}
						String keys[] = values[0].trim().split(":");
						if(keys.length >= 2){
							pow.put(keys[0] + keys[1], values[1].trim());
						}else{
							pow.put(values[0].trim(), values[1].trim());
						}
						
					}
					// The Hashtable is stored with put, not setProperty. Properties.getProperty
					// returns null for non-String values, so readers must use get("POW00Value").
					config.put("POW00Value", pow);
				}
				// Same parsing as the POW00EST table, stored under OTC00Value.
				data = readFileBytes(context, "common_OTC00EST.txt");
				if (data != null) {
					temp = (new String(data)).split("\n");
					Hashtable otc = new Hashtable();
					for(int i = 0 ; i < temp.length ; i ++){
						String values[] = temp[i].split("=");
						if (values.length < 2) {
							continue;
						}
						String keys[] = values[0].trim().split(":");
						if(keys.length >= 2){
							otc.put(keys[0] + keys[1], values[1].trim());
						}else{
							otc.put(values[0].trim(), values[1].trim());
						}
						
					}
					config.put("OTC00Value", otc);
				}
			}

			// PUSH_ITEM is a comma list of "code=name=need=update" entries. Need is true for "1"
			// and update is true for "Y". A saved pushMessageStatus of "code,Y;code,N" overrides
			// need per code. For example, "A1=Alerts=1=Y" with status "A1,N" gives enabled false and
			// visible true.
			if (config.containsKey("PUSH_ITEM")) {
                String pushMessageStatus = SecureStore.loadString(context, "pushMessageStatus");
                String statusArray[][] = null;
                if(pushMessageStatus != null && !pushMessageStatus.equals("")){
                    // Each status entry must contain a ',' separating the code from its Y/N flag.
                    String statusArraySplits[] = pushMessageStatus.split(";");
                    statusArray = new String[statusArraySplits.length][2];
                    for(int i = 0 ; i < statusArraySplits.length ; i ++){
                            String data2[] = statusArraySplits[i].split(",");
                            statusArray[i][0] = data2[0];
                            statusArray[i][1] = data2[1];
                    }
                }
                String values[] = config.getProperty("PUSH_ITEM", "").split(",");
                RecordStore store = RecordStore.getInstance();
                // The shared store is cleared so that each config build replaces the push records
                // instead of appending to them.
                store.clear();
                for (int i = 0; i < values.length; i++) {
                    // Each entry needs all four '='-separated fields.
                    String values2[] = values[i].split("=");

                    Record element = store.newRecord();
                    element.code = values2[0];
                    element.label = values2[1];
                    element.enabled = values2[2].equals("1") ? true : false;
                    element.visible = values2[3].equals("Y") ? true : false;

                    if (statusArray != null) {
                        int idx = -1;
                        // Uses the first status entry whose code matches; codes absent from the
                        // status keep the PUSH_ITEM need flag.
                        for (int j = 0; j < statusArray.length; j++) {
                            if (element.code.equals(statusArray[j][0])) {
                                idx = j;
                                break;
                            }
                        }
                        if (idx >= 0) {
                            element.enabled = statusArray[idx][1].equals("Y");
                        }
                    }
                    store.add(element);
                }
            }

			// Sets marketInfoMode to "1" when the device SDK level appears in the trimmed comma
			// list, otherwise "2". For example, list "19, 21" on SDK 21 gives "1". When the key is
			// absent, the mode is left unchanged.
			if (config.containsKey("MarketInfoNotSupportSDKAPI")) {
                String versions[] = config.getProperty("MarketInfoNotSupportSDKAPI", "").split(",");
                String osVersion = String.valueOf(DeviceInfo.sdkVersion);

                AppSettings.marketInfoMode = "2";
                for (String s : versions) {
                    if (s.trim().equals(osVersion)) {
                        AppSettings.marketInfoMode = "1";
                        break;
                    }
                }

            }

			// initAppState runs only while the sound cache is unbuilt. applySystemDefaults runs on
			// every build but guards itself with a preferences flag.
			if (AppSettings.cacheMap == null) {
				initAppState(context);
			}
			applySystemDefaults(context);
		}
		return config;
	}

	/**
	 * Parses the raw sound resource as "c,value" rows into AppSettings.cacheMap, keyed by the
	 * first character of column 0. It then copies the sound files, restores the price-report sound
	 * switch and applies the TTS_FUNCTION setting.
	 */
	public static void initAppState(final Context context) {
		InputStream is = context.getResources().openRawResource(
                AlertResourceIds.sound);
        byte data[] = null;

        try {
        	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len = 0;
			while ((len = is.read(buf, 0, buf.length)) != -1) {
				outputStream.write(buf, 0, len);
			}
			data = outputStream.toByteArray();
        } catch (IOException e) {
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }

        if (data != null) {
        	if ( AppSettings.cacheMap == null) {
                // Rows are split on LF and decoded with the platform default charset. Each row
                // needs at least two comma columns and a non-empty first column.
                final String rows[] = new String(data).split("\n");
                AppSettings.cacheMap = new HashMap<Character, String>(rows.length);
                for (String row : rows) {
                    final String columns[] = row.trim().split(",");
                    AppSettings.cacheMap.put(columns[0].charAt(0), columns[1]);
                }

                // 播音資源
                ConfigLoader.loadSounds(context);

                // On first run the switch is stored as "OFF" and playback is off. Afterwards both
                // flags follow whether the stored value equals "ON".
                if(SecureStore.loadString(context, "REPORT_PRICE_ON") == null){
                    SecureStore.saveString(context, "REPORT_PRICE_ON", "OFF");
                    AppSettings.soundPlayOn = false;
                }else{
                    AppSettings.soundSettingChanged = SecureStore.loadString(context, "REPORT_PRICE_ON").equals("ON");
                    AppSettings.soundPlayOn = SecureStore.loadString(
                            context, "REPORT_PRICE_ON").equals("ON");
                }
        		AppSettings.openSoundPlay = true;
        		// When called during getConfig, this returns the partly built table, which already
        		// holds the raw, Main.txt and INFO.txt keys. TTS stays enabled when the key is
        		// absent and is disabled for any value other than "1".
        		if(getConfig(context).containsKey("TTS_FUNCTION")){
        			if(!getConfig(context).getProperty("TTS_FUNCTION").equals("1")){
        				AppSettings.openSoundPlay = false;
                    }
                }
            }
        }
	}
	
	/**
	 * Runs once per preferences file. Keys come from APP_SET_Code: the listed switch-like keys are
	 * stored as booleans, DownloadSystem is the app version from AppSettings, and all others are stored as
	 * strings.
	 */
	private static void applySystemDefaults(Context context){
		String key = "loadDefaultSystemSetting";
		String fileName = AppSettings.getPackageName()
				+ "_preferences";
		SharedPreferences preferences = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		if(preferences.getBoolean(key, true)){
			// The flag is cleared before any setting is written, so a failure partway through the
			// loop does not cause a rerun on the next build.
			preferences.edit().putBoolean(key, false).commit();
			String items[] = getConfig(context).getProperty("APP_SET_Code", "").split(",");
			SystemSettings settings = new SystemSettings();
			for(int i = 0 ; i < items.length ; i ++){
				if(!items[i].equals("Screen") && !items[i].equals("FinanceInOut") && !items[i].equals("FinanceKBar")
						&& !items[i].equals("OfflinePushSetting") && !items[i].equals("FlashingItemNameSetting")
						&& !items[i].equals("FinanceListMode") && !items[i].equals("StockDescriptionTagSetting")){
					if(items[i].equals("DownloadSystem")){
						preferences.edit().putString(items[i], AppSettings.getVersionName()).commit();
					}else{
						String value = settings.getStringSetting(settings.keyToId(items[i]), context);
						preferences.edit().putString(items[i], value).commit();;
					}
				}else{
					boolean value = settings.getBooleanSetting(settings.keyToId(items[i]), context);
					preferences.edit().putBoolean(items[i], value).commit();
				}
			}
		}
	}

	/**
	 * Forces the next getMessages or getConfig call to rebuild. AppSettings.cacheMap is left
	 * alone, so initAppState is not repeated, and the one-time preferences flag also remains set.
	 */
	public static void reset() {
		messages = null;
		config = null;
	}

	/**
	 * Copies the entire array.
	 */
	public static byte[] copyBytes(byte[] data) {
		return copyBytes(data, 0, data.length);
	}

	/**
	 * Returns the bytes [start, start + length), for example start 2 and length 3 on a 10-byte
	 * array gives bytes 2 to 4. Arrays.copyOfRange is used from API 9 onward and System.arraycopy
	 * below that, with the same result.
	 */
	public static byte[] copyBytes(byte[] data, int start, int length) {
		if (Build.VERSION.SDK_INT >= 9)
			return Arrays.copyOfRange(data, start, length + start);
		else {
			byte[] buf = new byte[length];
			System.arraycopy(data, start, buf, 0, length);
			return buf;
		}
	}

	/**
	 * Returns true only when marketType is "10" and bidVolume is a non-empty value other than "1";
	 * every other combination, including a null item, returns false.
	 */
	public static boolean isFilteredItem(Context context, STKItem stkItem) {
		if (stkItem != null) {
			if (stkItem.marketType != null
					&& stkItem.marketType.equals("10")) {
				if (stkItem.bidVolume != null
						&& !stkItem.bidVolume.equals("")) {
					if (!stkItem.bidVolume.equals("1")) {
						return true;
					}
				}
			}
		}

		return false;
	}
	
	/**
	 * Runs once per prodId, using a "_loadSound3" marker in SecureStore. The two arrays are
	 * parallel by index, so soundIds[i] names the private file that receives soundResIds[i];
	 * adding a sound needs matching entries at the same position in both.
	 */
	public static void loadSounds(Context context) {
		if(SecureStore.loadString(context, AppSettings.prodId+"_loadSound3") == null){
			String soundIds[] = { "0", "10", "1027", "1260", "1261", "1262",
					"1263", "1264", "1265", "1266", "1267", "1268", "1269",
					"1270", "1271", "1272", "1273", "1274", "1275", "1276",
					"1277", "1278", "1279", "1280", "1281", "1282", "1283",
					"1284", "1285", "154", "184", "19", "20", "22", "3", "338",
					"394", "462", "5", "53", "664", "689", "7", "71", "82",
					"908", "461", "16", "305", "34", "828", "57","235","10001","10002","10003","10004","10005" ,"128"};
	
			int soundResIds[] = { AlertResourceIds.w0, AlertResourceIds.w10,
					AlertResourceIds.w1027, AlertResourceIds.w1260,
					AlertResourceIds.w1261, AlertResourceIds.w1262,
					AlertResourceIds.w1263, AlertResourceIds.w1264,
					AlertResourceIds.w1265, AlertResourceIds.w1266,
					AlertResourceIds.w1267, AlertResourceIds.w1268,
					AlertResourceIds.w1269, AlertResourceIds.w1270,
					AlertResourceIds.w1271, AlertResourceIds.w1272,
					AlertResourceIds.w1273, AlertResourceIds.w1274,
					AlertResourceIds.w1275, AlertResourceIds.w1276,
					AlertResourceIds.w1277, AlertResourceIds.w1278,
					AlertResourceIds.w1279, AlertResourceIds.w1280,
					AlertResourceIds.w1281, AlertResourceIds.w1282,
					AlertResourceIds.w1283, AlertResourceIds.w1284,
					AlertResourceIds.w1285, AlertResourceIds.w154,
					AlertResourceIds.w184, AlertResourceIds.w19, AlertResourceIds.w20,
					AlertResourceIds.w22, AlertResourceIds.w3, AlertResourceIds.w338, AlertResourceIds.w394,
					AlertResourceIds.w462, AlertResourceIds.w5, AlertResourceIds.w53,
					AlertResourceIds.w664, AlertResourceIds.w689, AlertResourceIds.w7,
					AlertResourceIds.w71, AlertResourceIds.w82, AlertResourceIds.w908,
					AlertResourceIds.w461, AlertResourceIds.w16, AlertResourceIds.w305,
					AlertResourceIds.w34, AlertResourceIds.w828, AlertResourceIds.w57 ,
					AlertResourceIds.w235 ,AlertResourceIds.w10001 ,
					AlertResourceIds.w10002 , AlertResourceIds.w10003 ,
					AlertResourceIds.w10004 , AlertResourceIds.w10005 , AlertResourceIds.w128  };
	
			for (int i = 0; i < soundIds.length; i++) {
				ConfigLoader.saveRawResource(context, soundIds[i], soundResIds[i]);
            }
            // The marker is saved only after the copy loop has finished, so an interrupted run
            // copies every file again next time.
            SecureStore.saveString(context, AppSettings.prodId + "_loadSound3", "Y");
        }
	}	
	
	/**
	 * Splits a display name into two parts using rules chosen by marketType and, for some markets,
	 * info.stockCode. It returns null when no rule applies or the name is too short, and returns
	 * an empty two-element array for unlisted market types. info must be non-null, because its
	 * stockCode is read before marketType is checked.
	 */
	public static String[] splitStockCode(String stockName,String marketType, STKItem info){
		String[] data = new String[2];
		String infoType = info.stockCode;
		if (marketType == null) {
			return null;
		}
		if (marketType.equals("03")) {
			infoType = (infoType == null) ? "" : infoType;
			// status is true when the name contains any digit.
			boolean status = stockName.matches(".*\\d+.*"); // 判斷字串是否有數字
			String[] a;
			Pattern p = Pattern.compile("\\D+");// 匹配至少1個非數字字元的正則表示式
			Matcher m = p.matcher(stockName);
			String strdata ="";
			// Leaves strdata as the last run of non-digits: "AB12CD3" gives "CD", and an all-digit
			// name leaves "".
			while (m.find()) {
				strdata= m.group(0);
            }
			
			// All-digit names split into the first 4 and the next up to 4 characters: "12345678"
			// gives "1234" and "5678". Names of 4 or fewer characters fall through to null.
			if(strdata.equals("")){
				
				int len = stockName.length();
				if(len>=8){
					a=new String[2];
					a[0] = stockName.substring(0, 4);
					a[1] = stockName.substring(4, 8);
					return a;
				}else if(len>4){
					a=new String[2];
					a[0] = stockName.substring(0, 4);
					a[1] = stockName.substring(4, stockName.length());
					return a;
				}
			}else if (stockName.contains("/")) {
				// Splits two characters before the last '/': "ABCD/EF" gives "AB" and "CD/EF".
				int loc = stockName.lastIndexOf("/");
				loc -= 2;
				if (loc > -1) {
					a=new String[2];
					a[0] = stockName.substring(0, loc);
					a[1] = stockName.substring(loc, stockName.length());
	
				   return a;
				}
			} else {
				int loc = stockName.lastIndexOf(strdata);
				if (loc > -1) {
					// strdata is a substring of the name, so loc is found. With digits present,
					// the last two characters are split off: "Gold12" gives "Gold" and "12".
					// Without digits, strdata is the whole name and the 4/4 rule applies.
					if(status)
					{
						a=new String[2];
						a[0] = stockName.substring(0, stockName.length() - 2);
						a[1] = stockName.substring(stockName.length() - 2,stockName.length());
						return a;
					}else
					{
						int len = strdata.length();
						if(len>=8){
							a=new String[2];
							a[0] = stockName.substring(0, 4);
							a[1] = stockName.substring(4, 8);
							return a;
						}else if(len>4){
							a=new String[2];
							a[0] = stockName.substring(0, 4);
							a[1] = stockName.substring(4, len);
							return a;
						}
					}
				}
			}
		} else if (marketType.equals("01") || marketType.equals("02") || marketType.equals("06")) {

		} else if (marketType.equals("05")) {
			infoType = (infoType == null) ? "" : infoType;
			if (infoType.equals("01") || infoType.equals("02")) {

			} else if (infoType.equals("04")) {
				// Splits before the last "ADR", so "XYZADR" gives "XYZ" and "ADR". Names without
				// it use the 4/4 rule.
				int loc = stockName.lastIndexOf("ADR");
				Integer len = stockName.length();
				if (loc > -1) {
					String a[] = new String[2];
					a[0] = stockName.substring(0, loc);
					a[1] = stockName.substring(loc, len);
					return a;
				} else {
					String name[]=new String[2];
					if(len>=8)
					{
						name[0] = stockName.substring(0, 4);
						name[1] = stockName.substring(4, 8);
						return name;
					}else if(len>4)
					{
						name[0] = stockName.substring(0, 4);
						name[1] = stockName.substring(4, len);
						return name;
					}
				}
			} else {
				int len = stockName.length();
				if(len>=8)
				{
					String a[]=new String[2];
					a[0] = stockName.substring(0, 4);
					a[1] = stockName.substring(4, 8);
					return a;
				}else if(len>4)
				{
					String a[]=new String[2];
					a[0] = stockName.substring(0, 4);
					a[1] = stockName.substring(4, len);
					return a;
				}
			}
		} else if (marketType.equals("04")) {
			// Splits around the last 月 and drops that character: "A月B" gives "A" and "B".
			int loc = stockName.lastIndexOf("月");
			if (loc > -1) {
				String a[] = new String[2];
				a[0] = stockName.substring(0, loc);
				a[1] = stockName.substring(loc + 1, stockName.length());
				return a;
			}
		} else if (marketType.equals("07") || marketType.equals("08")) {
			infoType = (infoType == null) ? "" : infoType;
			if (infoType.equals("01")) {
				// Splits just after the last 債, or after the last 债 when 債 is absent: "AB債12"
				// gives "AB債" and "12".
				if (stockName.lastIndexOf("債") > -1 || stockName.lastIndexOf("债") > -1) {
					int loc = stockName.lastIndexOf("債") == -1 ? stockName.lastIndexOf("债") + 1
							: stockName.lastIndexOf("債") + 1;
					String a[] = new String[2];
					a[0] = stockName.substring(0, loc);
					a[1] = stockName.substring(loc, stockName.length());
					return a;
				}
			} else if (infoType.equals("02") || infoType.equals("03")) {
				// Splits before the last "ETF"; names without it use the 4/4 rule.
				int loc = stockName.lastIndexOf("ETF");
				if (loc != -1) {
					int len =stockName.length();
					String a[] = new String[2];
					a[0] = stockName.substring(0, loc);
					a[1] = stockName.substring(loc, len);
					return a;
				} else {
					int len =stockName.length();
					if (len >= 8) {
						String a[] = new String[2];
						a[0] = stockName.substring(0, 4);
						a[1] = stockName.substring(4, 8);
						return a;
					} else if (len > 4) {
						String a[] = new String[2];
						a[0] = stockName.substring(0, 4);
						a[1] = stockName.substring(4, len);
						return a;
					}
				}
			} else {
				infoType = (infoType == null) ? "" : infoType;
				if (!infoType.equals("ZZ")) {
					int len = stockName.length();
					if (len >= 8) {
						// A leading ASCII or full-width asterisk adds one character to the first
						// part: "*ABCDEFGH" gives "*ABCD" and "EFGH".
						if (stockName.indexOf("*") == 0 || stockName.indexOf("＊") == 0) {
							if(len>=9){
								String a[] = new String[2];
								a[0] = stockName.substring(0,5);
								a[1] = stockName.substring(5, 9);
								return a;
							}else {
								String a[] = new String[2];
								a[0] = stockName.substring(0,5);
								a[1] = stockName.substring(5, len);
								return a;
							}
								
						} else {
							String a[] = new String[2];
							a[0] = stockName.substring(0, 4);
							a[1] = stockName.substring(4, 8);
							return a;
						}

					} else if (len > 4) {
						if (stockName.indexOf("*") == 0 || stockName.indexOf("＊") == 0) {
							String a[] = new String[2];
							a[0] = stockName.substring(0, 5);
							a[1] = stockName.substring(5, len);
							return a;
						} else {
							String a[] = new String[2];
							a[0] = stockName.substring(0, 4);
							a[1] = stockName.substring(4, len);
							return a;
						}

					}
				}

			}

		} else if (marketType.equals("09")) {
			// Uses the same 4/4 rule: the first 4 characters, then up to the next 4.
			int len = stockName.length();
			if (len >= 8) {
				String a[] = new String[2];
				a[0] = stockName.substring(0, 4);
				a[1] = stockName.substring(4, 8);
				return a;
			} else if (len > 4) {
				String a[] = new String[2];
				a[0] = stockName.substring(0, 4);
				a[1] = stockName.substring(4, len);
				return a;
			}
		} else if (marketType.equals("11") ||marketType.equals("12") ||marketType.equals("13") || marketType.equals("10")) {

		} else {
			// other market types get an empty pair
			return data;
		}
		// Reached when a listed market matched but none of its rules produced a split.
		return null;
	}

}
