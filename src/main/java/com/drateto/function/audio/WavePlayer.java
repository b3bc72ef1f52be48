/*
 * Speaks stock quotes by joining one short WAV clip per character into a temporary WAV file and
 * playing it. start launches a thread running run, which walks the list given to setItems. For
 * each new item it builds text with buildSegmentText and toChineseNumber, appends the clip that
 * AppSettings.cacheMap names for each character, and blocks in playWave until a listener or stop
 * sets finished. Missing clips are requested from the server with this object as listener, and
 * onResult writes what arrives. The worker thread, the stop caller and the listeners all share the
 * volatile fields.
 */
package com.drateto.function.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.stock.StockPushManager;
import app.login.util.RequestUrlBuilder;
import app.skin.util.ConfigLoader;
import app.core.skin.util.VolumeUtil;

import com.drateto.function.notify.AppUtils;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.STKItem;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 報盤功能
 */
public class WavePlayer implements Runnable, ResultListener {

	private Context context;
	/**
	 * Set by playWave on the worker thread and cleared by both stop paths; the poll in playWave
	 * also treats null as finished.
	 */
	private volatile MediaPlayer mediaPlayer = null;
	private Thread playerThread;

	/**
	 * Replaced whole by setItems; readers copy the field to a local first, so a swap to null
	 * between the check and the use cannot fail there.
	 */
	private volatile ArrayList items;
	private volatile boolean running;
	private volatile boolean finished;

	public WavePlayer(Context context) {
		this.context = context;
	}

	private int itemCount() {
		ArrayList list = items;
		return list != null ? list.size() : 0;
	}

	/**
	 * Called by both listeners and by stop(); setting finished is what releases playWave's poll,
	 * and a later call with the field already null only sets the flags.
	 */
	final void stopMediaPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		finished = true;
		mediaPlayer = null;
	}

	/**
	 * Used when playback setup throws; it releases without stop(), which MediaPlayer does not
	 * allow before the player is prepared.
	 */
	private void abortMediaPlayer() {
		MediaPlayer player = mediaPlayer;
		if (player != null) player.release();
		mediaPlayer = null;
		finished = true;
	}

	@Override
	public void onStart() {
	}

	/**
	 * 開始報盤
	 */
	public void start() {
		// Clears the old list, so nothing is spoken until setItems supplies one.
		setItems(null);
		running = true;
		playerThread = new Thread(this);
		playerThread.start();
	}

	/**
	 * 停止報盤
	 */
	public void stop() {
		if (playerThread != null) {
			// running goes false first so run exits once woken; stopMediaPlayer frees playWave's
			// poll, and the interrupt cuts the 200 or 50 ms sleep short.
			running = false;
			stopMediaPlayer();
			playerThread.interrupt();
			playerThread = null;
		}
	}

	@Override
	public void run() {
		StringBuffer stringBuffer = new StringBuffer();

		while (running) {
			// itemCount is read on each pass, so a list swapped mid-loop is bounded by its current
			// size, and getItem returns null past its end.
			for (int i = 0; i < itemCount(); i++) {
				STKItem item = getItem(i);
				if (isPending(item)) {
					// Clearing the flag before speaking means each change is spoken once, even if
					// playback then fails.
					item.isNew = false; // 消化當前的changed屬性
					int index = 0;
					ByteArrayOutputStream o = new ByteArrayOutputStream();
					String sSegment = buildSegmentText(AppSettings.cacheMap, stringBuffer, item);
					char[] cArr = sSegment.toCharArray();
					byte[] waveHeader = null;
					while (index < cArr.length) {
						char ch = cArr[index];
						// Characters with no cacheMap entry add no audio.
						if (AppSettings.cacheMap.containsKey(ch)) {

							String sWaveFileName = (String) AppSettings.cacheMap.get(ch);
							byte[] fileBytes = ConfigLoader.readFileBytes(context, sWaveFileName);
							if (fileBytes != null) {
								// Only the first character's clip supplies the 40 header bytes; if
								// that clip is unmapped or missing, waveHeader stays null and the
								// sentence is skipped.
								if (index == 0) {
									waveHeader = new byte[40];
									System.arraycopy(fileBytes, 0, waveHeader, 0, 40);
								}
								// Reads the little-endian data size at byte 40 of the standard
								// 44-byte WAV header; samples start at byte 44.
								int length = AppUtils.readIntLE(fileBytes, 40);
								// Every clip but the last loses one byte: three 1000-byte clips
								// give 999 + 999 + 1000 = 2998 data bytes.
								if (index < cArr.length - 1) length--;
								o.write(fileBytes, 44, length);
							} else {
								// Requests the missing clip; this sentence plays without it.
								StockPushManager.getInstance().queryStocks("TWQuery",
										RequestUrlBuilder.getInstance().buildGetFile(sWaveFileName, "00000000000000", "AWAVE", ".wav"),
										this);
							}
						}

						index++;
					}

					if (waveHeader != null) {
						try {
							int length = o.toByteArray().length;
							// The RIFF size at bytes 4 to 7 is data plus 36, the 44-byte header
							// minus its first 8 bytes; 2998 data bytes give 3034.
							byte[] size = AppUtils.intToBytes(length + 36);
							waveHeader[4] = size[0];
							waveHeader[5] = size[1];
							waveHeader[6] = size[2];
							waveHeader[7] = size[3];

							// Each sentence overwrites the same private file; playWave blocks
							// until playback ends, so the next write comes after the player has
							// finished with it.
							FileOutputStream fos = context.openFileOutput("tmpWaveFile", Context.MODE_PRIVATE);
							fos.write(waveHeader);
							// The data size follows the 40 copied bytes, making the 44-byte header
							// complete.
							fos.write(AppUtils.intToBytes(length));
							fos.write(o.toByteArray());
							fos.flush();
							fos.close();
							playWave(AppSettings.cacheMap, openWaveFile("tmpWaveFile"));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

				/**
				 * 在兩句報盤句子之間的間隔
				 */
				try {
					// The gap follows every index, pending or not, so an idle pass over 5 items
					// still takes about a second.
					Thread.sleep(200);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (!running) break;
			}
			try {
				Thread.sleep(50); // 將緒休息下，作個間隔
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private String buildSegmentText(HashMap cacheMap, StringBuffer stringBuffer, STKItem item) {
		String stockItem = item.itemId;
		String stockAmount = item.amount;

		// One buffer, owned by run, is reused for every sentence.
		stringBuffer.setLength(0);
		// A locked item speaks its amount as is; the lock is set the first time all its amount
		// clips are on hand, so later calls skip the cache check.
		if (item.isLocked) {
			stringBuffer.append(stockAmount);
		} else {
			if (isCached(cacheMap, stockAmount)) {
				item.isLocked = true;
				stringBuffer.append(stockAmount.replaceAll("/", ""));
			} else {
				// Falls back to the item id while the amount's clips are still downloading.
				stringBuffer.append(stockItem.replaceAll("/", ""));
			}
		}
		// The Greek letters are looked up in cacheMap like any other character.
		stringBuffer.append("α");

		// A null or "0" change speaks 昨收 and bidPrice instead; a helpText outside the five values
		// adds no direction word.
		if (item.changeAmount != null && !item.changeAmount.equals("0")) {
			stringBuffer.append(toChineseNumber(item.changeAmount)); 	  // 報出成交價
			stringBuffer.append("β");
			if (item.helpText.equals("+")) {							  // 報出
				stringBuffer.append("上漲");
				stringBuffer.append(toChineseNumber(item.errorText));	  // 漲跌額度
			} else if (item.helpText.equals("-")) {							  // 報出
				stringBuffer.append("下跌");
				stringBuffer.append(toChineseNumber(item.errorText));	  // 漲跌額度
			} else if (item.helpText.equals("*")) {							  // 報出
				stringBuffer.append("漲停");
			} else if (item.helpText.equals("/")) {							  // 報出
				stringBuffer.append("跌停 ");
			} else if (item.helpText.equals("=")) {							  // 報出
				stringBuffer.append("平盤");
			}
		} else {
			stringBuffer.append("昨收"); 							  // 報出
			stringBuffer.append(toChineseNumber(item.bidPrice));
		}
		stringBuffer.append("γ");
		stringBuffer.append("δ");
		stringBuffer.append("ε");
		return stringBuffer.toString();
	}

	private FileDescriptor openWaveFile(String sWaveFileName) {
		return AppUtils.openFileDescriptor(context, sWaveFileName);
	}

	/**
	 * 數字轉國語發音
	 */
	public String toChineseNumber(String sNumber) {
		// One-character input skips conversion: "0" or "5" comes back unchanged.
		if (sNumber.length() > 1) { // 有數字
			int negative = 0; // 負號
			// 是否有負號
			if (sNumber.charAt(0) == '-') {
				sNumber = sNumber.substring(1);
				negative = 1;
			}
			// 尋找小數點
			int pointIndex = sNumber.indexOf(".");
			// 無小數點
			if (pointIndex == -1) pointIndex = sNumber.length();
			// 取得數字字串
			char[] charArr = sNumber.substring(0, pointIndex).toCharArray();

			// Built from the ones digit leftwards by inserting at the front: a non-zero digit at
			// position unit is followed by its place word, positions 6 to 8 reuse 十, 百, 千 below 萬,
			// and zeros stay '0'. For "1200": 0, 00, 2百00, 1千2百00.
			StringBuilder sb = new StringBuilder();

			// 定義單位
			int unit = 1;
			// 國語加入單位文字
			for (int j = charArr.length - 1; j > -1; j--) {
				char c = charArr[j];
				if (c != '0') {
					switch (unit) {
						case 2:
						case 6:
							sb.insert(0, "十");
							break;
						case 3:
						case 7:
							sb.insert(0, "百"); // 百
							break;
						case 4:
						case 8:
							sb.insert(0, "千"); // 千
							break;
						case 5:
							sb.insert(0, "萬"); // 萬
							break;
						case 9:
							sb.insert(0, "億"); // 億
							break;
						case 10:
							sb.insert(0, "兆"); // 兆
							break;
					}
				} else if (unit == 5) {
					// A zero ten-thousands digit still needs 萬 when units 6–8 hold a digit.
					for (int m = j - 1; m >= 0 && m > j - 4; m--) {
						if (charArr[m] != '0') {
							c = '萬';
							break;
						}
					}
				}
				sb.insert(0, c);
				unit++;
			}
			// 開頭的"1十"省略為"十"，開頭的'2'改為'兩'
			if (sb.indexOf("1十") == 0) {
				sb.deleteCharAt(0);
			} else if (sb.length() > 1 && sb.indexOf("2") == 0) {
				if (sb.charAt(1) != '十') sb.setCharAt(0, '兩');
			}
			// 去除後面的'零'
			int pos = -1;
			// Finds where the trailing run of '0' begins: "1千2百00" cuts at 4 to "1千2百"; a run
			// starting at 0 leaves the text unchanged.
			for (int k = sb.length() - 1; k > -1; k--) {
				if (sb.charAt(k) == '0') {
					pos = k;
				} else {
					break;
				}
			}
			if (pos > 0) {
				String sNoZeroNum = sb.substring(0, pos);
				sb.delete(0, sb.length());
				sb.append(sNoZeroNum);
			}
			// '2'置換為'兩'
			pos = -1;
			int last = sb.length() - 1;
			// Inner 2s not next to 十 become 兩, so "1千2百" gives "1千兩百"; the first and last
			// characters are left as they are, so "十2" stays.
			while ((pos = sb.indexOf("2", pos + 1)) > -1) {
				if (pos > 0 && pos < last) {
					if (sb.charAt(pos - 1) != '十' && sb.charAt(pos + 1) != '十') sb.setCharAt(pos, '兩');
				}
			}
			// 是否有負號以及小數點
			if (1 == negative) sb.insert(0, "負");
			// The point and fraction are appended unchanged: "12.5" gives "十2.5".
			return sb.toString() + sNumber.substring(pointIndex);
		} else if (sNumber.equals("0")) {
			return "0";
		} else {
			return sNumber;
		}
	}

	private void playWave(HashMap cacheWaveList, FileDescriptor fileDescriptor) {
		try {
			// Reset before the player exists so the poll cannot exit on the previous sentence's
			// flag.
			finished = false;
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(fileDescriptor);
			mediaPlayer.setLooping(false);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			int volume = VolumeUtil.getVolume(context, AudioManager.STREAM_MUSIC);
			mediaPlayer.setVolume(volume, volume);
			mediaPlayer.setOnCompletionListener(new CompletionHandler(this));
			mediaPlayer.setOnErrorListener(new ErrorHandler(this));
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			abortMediaPlayer();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			abortMediaPlayer();
		} catch (Exception e) {
			e.printStackTrace();
			abortMediaPlayer();
		}
		// Polls every 10 ms until a listener, stop() or a failed start sets finished or clears mediaPlayer.
		while (true)
			if (finished || mediaPlayer == null) {
				break;
			} else {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
			}
	}

	/**
	 * 檢查每個字的音檔是否都已存在，缺少的向伺服器下載
	 */
	private boolean isCached(HashMap cacheMap, String stockPercent) {
		// Spaces are dropped first; unmapped characters are ignored, and an empty string counts as
		// cached.
		String text = stockPercent.replaceAll(" ", "");
		int len = text.length();
		boolean isCached = true;
		// Keeps going after a miss, so one call requests every missing clip.
		for (int i = 0; i < len; i++) {
			char t = text.charAt(i);
			if (cacheMap.containsKey(t)) {
				String sWaveFileName = (String) cacheMap.get(t);
				FileDescriptor fd = openWaveFile(sWaveFileName);
				if (fd == null) {
					StockPushManager.getInstance().queryStocks("TWQuery",
							RequestUrlBuilder.getInstance().buildGetFile(sWaveFileName, "00000000000000", "AWAVE", ".wav"),
							this);
					isCached = false;
				}
			}
		}
		return isCached;
	}

	@Override
	public void onResult(PacketHeader packetHeader) {
		// Only replies with count and size both 0 are parsed; STATUS 0 or 1 with DATA stores the
		// bytes under the returned NAME.
		if (packetHeader.count == 0 && packetHeader.size == 0) {
			Bundle bundle = TelegramParser.parseBundle(packetHeader.data);
			if (bundle != null) {
				if (bundle.getByte("STATUS") == 0 || bundle.getByte("STATUS") == 1) {
					if (bundle.containsKey("DATA")) {
						ConfigLoader.writeFileBytes(context, bundle.getString("NAME"), bundle.getByteArray("DATA"));
					}
				}
			}
		}
	}

	private boolean isPending(STKItem item) {
		// run clears isNew, so an item speaks again only after something sets isNew back.
		return item != null && item.pending == null && item.isNew;
	}

	private STKItem getItem(int index) {
		ArrayList list = items;
		if (list != null && index < list.size()) {
			return (STKItem) list.get(index);
		} else {
			return null;
		}
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public void setItemAt(int index, STKItem item) {
		// Like ArrayList.set, this throws for an index outside the current list.
		if (items != null) items.set(index, item);
	}

}
