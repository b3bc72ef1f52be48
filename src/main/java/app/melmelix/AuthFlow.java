/*
 * Runs an authentication state machine on a background thread. run() polls the volatile appFlow
 * value and steps from the network check, through server URL selection, to an asynchronous
 * request, then idles in NONE until something calls setFlowState. run() itself touches no views:
 * notices, errors and dialog requests are posted to the handler as integer message codes. Server
 * requests rotate round-robin over serverUrls. The index that last succeeded is saved per carrier
 * in receiveAuthInfo and restored in resolveServerUrls, so the next run starts on that URL. config
 * and callback must be filled before start2().
 */
package app.melmelix;

import com.drateto.function.ViewIds;
import com.drateto.function.ResourceIds;
import com.drateto.function.DrawableIds;
import com.drateto.function.StringResourceIds;

import app.skin.util.SecureStore;
import app.skin.util.StockItemUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.melmelix.lite.client.LiteAuthClient;
import app.melmelix.lite.auth.LiteAuthManager;
import app.melmelix.lite.auth.LiteAuthResult;

import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

public class AuthFlow implements Runnable {
	/* Flow Constants */
	private final static int NONE = 66000;
	/**
	 * ERROR is the only state that ends run(); every other value keeps the loop going.
	 */
	private final static int ERROR = 66001;
	private final static int INIT = 66002;
	private final static int CHECK_NETWORK = 66003;
	private final static int CHECK_SERVER = 66004;
	private final static int CHECK_AUTH = 66005;
	private final static int CHECK_REQUEST = 66006;
	private final static int AUTHENTICATED = 66007;
	private final static int LOGIN = 66008;
	private final static int STOP_FLOW = 66009;
	private final static int AUTH_REQUEST = 66010;
	private final static int GET_SERVER_URLS = 66011;

	// record domain index
	private String[] domainIndexKeys = { "ChinaDomainIndex",
			"InternetDomainIndex", "CHTDomainIndex", "FETDomainIndex",
			"VIBODomainIndex", "QMADomainIndex", "TCCDomainIndex" };

	/**
	 * 核心參數<br>
	 * appInitFlow: 記錄認證流程的代號<br>
	 * serverUrls: host?param1&param2...<br>
	 * serverIndex: 上次使用成功的資訊
	 */
	private static AuthFlow instance;

	/**
	 * Set to 2 on the shared instance when the STOP_FLOW state starts the downloader.
	 */
	private int startFlow = 0;
	public boolean started = false;
	/**
	 * Candidate request URLs filled by resolveServerUrls; buildRequest divides by their count, so
	 * the array must be non-empty before any request is built.
	 */
	String[] serverUrls;
	/**
	 * Index of the URL used last; -1 means none yet, so the first buildRequest lands on 0.
	 */
	private int serverIndex = -1;
	/**
	 * Incremented on every buildRequest call.
	 */
	int retryCount;
	/**
	 * Volatile because run() polls it on its own thread while other threads may write it through
	 * setFlowState.
	 */
	volatile int appFlow = INIT;
	Dialog dialog;
	/**
	 * Sent as the whole request string when the AUTH_REQUEST state is reached.
	 */
	String userName;
	AuthCallback callback;
	AuthListener listener;

	/**
	 * All user-facing work is posted here as an integer code with the payload in obj;
	 * DialogMessageHandler receives this flow so it can act on it.
	 */
	Handler handler = new DialogMessageHandler(this);
	/**
	 * Must be filled (context, carrier, device fields, QMA fields) before start2(), because the
	 * loop reads it from its first pass.
	 */
	AuthConfig config = new AuthConfig();
	AuthState state = new AuthState();
	/**
	 * Started only when the flow reaches STOP_FLOW.
	 */
	private Downloader downloader = new Downloader();

	@Override
	public void run() {
		// States that wait for outside input sleep 200 ms per pass instead of spinning.
		while (appFlow != ERROR) {
			// LOGIN: the host signs in (after the IP chooser); the flow waits for its next state.
			if (NONE == appFlow || LOGIN == appFlow) {
				try {
					TimeUnit.MILLISECONDS.sleep(200);
				} catch (InterruptedException e) {
					// An interrupt is only printed; the loop keeps polling.
					e.printStackTrace();
				}
				continue;
			}
			AuthLog.log("FlowManager appInitFlow=" + appFlow);

			if (INIT == appFlow) {
				// ///////////////////////////
				// Init
				// ///////////////////////////
				sendFlowMessage(new FlowMessage(INIT));
				// With no connection the flow ends at once: ERROR stops the loop and handler code
				// 6 is posted.
				if (true == AuthUtils.checkNetwork(config.context)) {
					appFlow = CHECK_NETWORK;
				} else {
					appFlow = ERROR;
					handler.sendEmptyMessage(6);
				}
			} else if (CHECK_NETWORK == appFlow) {
				// ///////////////////////////
				// Check Network
				// ///////////////////////////
				if (config.carrier.equals("QMA")) {
					// For QMA a uid is derived from the subscriber number; if domain, prefix and
					// number are all empty there is nothing to derive and the flow fails with code
					// 5. All three must be non-null here.
					if (config.domain.length() == 0
							&& config.prefix.length() == 0
							&& config.subscriberNo.length() == 0) {
						appFlow = ERROR;
						handler.sendEmptyMessage(5);
					} else {
						String uid;

						// The uid is the number minus its first domain.length() characters, or
						// prefix.length() when no domain is set, and the cut part is not compared
						// with them. With a 3-character domain and a 10-digit number the uid is
						// the last 7 digits; a number shorter than the cut throws
						// StringIndexOutOfBoundsException.
						if (config.domain.length() > 0) {
							uid = config.subscriberNo.substring(config.domain.length());
						} else {
							uid = config.subscriberNo.substring(config.prefix.length());
						}

						// Stored under "uid" so buildParams can send it as m when no merge value
						// is given.
						SecureStore.saveBytes(config.context, "uid",
								StockItemUtils.encodeUtf8(uid));

						appFlow = GET_SERVER_URLS;
					}
				} else {
					appFlow = GET_SERVER_URLS;
				}
			} else if (GET_SERVER_URLS == appFlow) {
				// Also reloads serverIndex from the saved domain index for this server type.
				serverUrls = resolveServerUrls();
				appFlow = CHECK_SERVER;
			} else if (CHECK_SERVER == appFlow) {
				// ///////////////////////////
				// Check Server
				// ///////////////////////////
				sendFlowMessage(new FlowMessage(CHECK_SERVER));

				// Whether mobile data is in use picks the branch below, together with the server
				// type.
				boolean is3G = AuthUtils.isMobile(config.context);

				if (AuthUtil.getServerType() == 3) {
					// appFlow is set to NONE before any request goes out, so a callback that sets
					// the next state is not overwritten afterwards; the same order is kept in each
					// branch below.
					appFlow = NONE;
					if (true == is3G) {
						// Server type 3 refuses mobile data: the flow ends with the configured
						// error text.
						appFlow = ERROR;
						showError(config
								.getText("WITH_VIBO_AUTH_ERROR2"));
					} else {
						// callback must already be set; the reply is handed to an
						// AuthResultCallback bound to this flow.
						callback.sendRequest(buildRequest(null).toString(), false,
								new AuthResultCallback(this));
					}
				} else {
					if (true == is3G) {
						if (AuthUtil.getServerType() == 0) {
							// With AuthFlags.enabled set, no request is sent from here and the
							// flow only waits.
							if (AuthFlags.enabled) {
								appFlow = NONE;
							} else {
								appFlow = NONE;
								requestAuth(null);
							}
						} else {
							appFlow = NONE;
							if (AuthUtil.getServerType() == 4) {
								// On mobile data, type 4 dispatches a flow message, type 2 posts
								// code 13, type 5 only waits, and type 1 posts code 12 with a full
								// request URL. Building that URL advances serverIndex just as a
								// sent request would.
								dispatchMessage(
										new FlowMessage(68005));
							} else if (AuthUtil.getServerType() == 2) {
								handler.sendEmptyMessage(13);
							} else if (AuthUtil.getServerType() == 5) {
								// 此類型不需處理
							} else if (AuthUtil.getServerType() == 1) {
								handler.sendMessage(
										handler.obtainMessage(12, buildRequest(null).toString()));
							}
						}
					} else {
						// 非3G流程
						appFlow = NONE;
						if (AuthUtil.getServerType() == 2) {
							requestAuth(null);
						} else {
							requestAuth(null);
						}
					}
				}
			} else if (CHECK_AUTH == appFlow) {
				// ///////////////////////////
				// Check Auth
				// ///////////////////////////
				if (state.getResult() == null) {
					// No result recorded in state: move on to checking for a request error.
					appFlow = CHECK_REQUEST;
				} else {
					appFlow = NONE;
					// A recorded result is dispatched and the loop idles until told to continue.
					dispatchMessage(new FlowMessage(68002));
				}
			} else if (CHECK_REQUEST == appFlow) {
				// ///////////////////////////
				// Check Request
				// ///////////////////////////
				if (state.getError() == null) {
					// Only a null error reaches AUTHENTICATED; otherwise handler code 16 is posted
					// and the flow waits.
					appFlow = AUTHENTICATED;
				} else {
					appFlow = NONE;
					handler.sendEmptyMessage(16);
				}
			} else if (AUTHENTICATED == appFlow) {
				// ///////////////////////////
				// Authenticated
				// ///////////////////////////
				sendFlowMessage(new FlowMessage(AUTHENTICATED));
				appFlow = NONE;
				dispatchMessage(new FlowMessage(68003));
			} else if (STOP_FLOW == appFlow) {
				appFlow = NONE;
				// Records start state 2 on the shared instance before starting the downloader.
				AuthFlow.getInstance().setStartFlow(2);
				downloader.start();
			} else if (AUTH_REQUEST == appFlow) {
				appFlow = NONE;
				// userName is sent as it is, without buildRequest, so no server URL or parameters
				// are added and serverIndex does not move.
				callback.sendRequest(userName, false, new AuthResultCallback(this));
			}
		}
	}

	/**
	 * Lazily creates one shared flow; synchronized so concurrent first calls get the same object.
	 */
	public static synchronized AuthFlow getInstance() {
		if (instance == null) {
			instance = new AuthFlow();
		}
		return instance;
	}

	/** get sever url */
	private String[] resolveServerUrls() {
		// set server url

		String[] urls = null;
		String host = null;
		// index picks the storage key in domainIndexKeys. Type 0 uses 1, type 1 uses 2, type 2
		// uses 3, type 3 uses 4, type 4 keeps 5, type 5 uses 6, and any other type uses 0. These
		// slots must match the carrier-name mapping in receiveAuthInfo.
		int index = 5;

		if (AuthUtil.getServerType() == 0) {
			// For type 0, a host saved for this carrier replaces the two built-in URLs; an absent
			// or empty value keeps both in the rotation.
			byte[] temph = SecureStore.loadBytes(config.context,
					config.carrier + "_GETSERVER_IP");
			index = 1;

			if (temph != null) {
				host = StockItemUtils.decodeUtf8(temph);
			}

			if (host == null || host.equals("")) {
				urls = new String[] {
						"https://pda.stockvendor.example/M/s2.asp",
						"https://pdasl.stockvendor.example/M/s2.asp" };
			} else {
				urls = new String[] { "http://" + host + "/M/s2.asp" };
			}

		} else if (AuthUtil.getServerType() == 1) {
			urls = new String[] { "http://auth.carrier.example/AndroidAuthcs2.asp" };
			index = 2;
		} else if (AuthUtil.getServerType() == 2) {
			// for istyle auth
			urls = new String[] { "http://waps.stockvendor.example/istyle/svc1/s8.asp" };
			index = 3;
		} else if (AuthUtil.getServerType() == 3) {
			urls = new String[] { "http://waps.stockvendor.example/vibo/android/s.asp" };
			index = 4;
		} else if (AuthUtil.getServerType() == 4) {
			urls = new String[] { "http://waps.stockvendor.example/APB/s2.asp" };
		} else if (AuthUtil.getServerType() == 5) {
			urls = new String[] { "http://java.stockvendor.example/M/s1.asp" };
			index = 6;
		} else {
			// Any other type leaves urls null and reads key 0.
			index = 0;
		}

		byte[] temp = SecureStore.loadBytes(config.context, domainIndexKeys[index]);

		// 最近一次成功使用的網域序號
		if (temp != null) {
			// The saved value is the index used last, so subtracting one makes buildRequest's
			// pre-increment land on it again. A saved "1" gives serverIndex 0, and the next
			// request uses URL 1. A saved value that is not an int makes parseInt throw
			// NumberFormatException.
			serverIndex = Integer.parseInt(StockItemUtils.decodeUtf8(temp)) - 1;
		} else {
			serverIndex = -1;
		}

		return urls;
	}

	public void setStartFlow(int startFlow) {
		AuthLog.log("FlowManager setStartFlow=" + startFlow);
		this.startFlow = startFlow;
	}

	public int getFlowState() {
		return appFlow;
	}

	public AuthConfig getConfig() {
		return config;
	}

	public AuthCallback getCallback() {
		return callback;
	}

	public void start2() {
		// Starts the loop thread only while the state is still INIT; once the first pass has moved
		// on, further calls do nothing.
		if (appFlow == INIT) {
			Thread thread = new Thread(this);
			thread.start();
		}
	}

	/** 處理只需要網址, 訊息, 中華UID 的認證回應*/
	private void handleAuthResponse(String response) {

		// The auth flag is set before parsing, so it stays set even when the response ends in an
		// error.
		AuthUtil.setAuthFlag(config.context, true);

		String authUrl = "N";
		String msgnosub = "N";
		String confirm = "N";
		String tryFlag = "N";
		String dratetoWeb = "N";

		// The response holds one key=value pair per line. Keys match case-insensitively, a
		// repeated key keeps its last value, and keys that never appear stay "N".
		String[] tempAuthInfo = response.split("\n");

		for (int i = 0; i < tempAuthInfo.length; ++i) {
			// The value is everything after the first '=', so it may itself contain '='. A line
			// without '=' makes indexOf return -1 and substring throw.
			String[] temp = { tempAuthInfo[i].substring(0,
					tempAuthInfo[i].indexOf("=")), tempAuthInfo[i].substring(tempAuthInfo[i].indexOf("=") + 1) };

			if (true == temp[0].equalsIgnoreCase("URL")) {
				authUrl = temp[1];
			}

			if (true == temp[0].equalsIgnoreCase("MSG_NOSUB")) {
				msgnosub = temp[1];
			}

			if (true == temp[0].equalsIgnoreCase("CONFIRM")) {
				confirm = temp[1];
			}

			if (true == temp[0].equalsIgnoreCase("TRY")) {
				tryFlag = temp[1];
			}

			if (true == temp[0].equalsIgnoreCase("MITAKEWEB")) {
				dratetoWeb = temp[1];
			}
		}

		// Flags are checked in a fixed order: TRY beats the web flag, which beats CONFIRM, and
		// each sends {MSG_NOSUB, URL} to the handler and returns. With both TRY=Y and CONFIRM=Y,
		// code 10 is sent with a fixUrl-adjusted URL.
		if (true == tryFlag.equalsIgnoreCase("Y")) {
			authUrl = AuthUtils.fixUrl(authUrl);
			String[] cmd = { msgnosub, authUrl };
			handler.sendMessage(handler.obtainMessage(10, cmd));
			return;
		}

		if (dratetoWeb.equalsIgnoreCase("Y")) {
			String[] cmd = { msgnosub, authUrl };
			handler.sendMessage(handler.obtainMessage(3, cmd));
			return;
		}

		// CONFIRM=Y for carrier CHT passes the URL through fixUrl and uses code 11; other carriers
		// send it unchanged with code 3, as the web flag does.
		if (true == confirm.equalsIgnoreCase("Y")) {
			if (config.carrier.equals("CHT")) {
				authUrl = AuthUtils.fixUrl(authUrl);
				String[] cmd = { msgnosub, authUrl };
				handler.sendMessage(handler.obtainMessage(11, cmd));
			} else {
				String[] cmd = { msgnosub, authUrl };
				handler.sendMessage(handler.obtainMessage(3, cmd));
			}
		} else {
			// With no flag set, MSG_NOSUB is shown as the error text and ERROR ends the run loop.
			showError(msgnosub);
			appFlow = ERROR;
		}
	}

	/**
	 * 將錯誤碼轉為說明文字, 並在前面附上原始錯誤碼
	 * @param resultCode
	 * @return
	 */
	private String describeError(String resultCode) {
		// Codes are matched as substrings in the order below, so the first listed code found wins,
		// and unmatched input keeps its raw text. "E013" gives "(E013)用戶msisdn乃非4G用戶。", while
		// "xyz" gives "(xyz)xyz".
		String desc = resultCode;

		if (desc.contains("001")) {
			desc = "輸入AuthCS的參數發生錯誤。";
		} else if (desc.contains("002")) {
			desc = "輸入IcpCS的參數發生錯誤。";
		} else if (desc.contains("011")) {
			desc = "無法取得用戶msisdn";
		} else if (desc.contains("012")) {
			desc = "無法取得用戶subno。";
		} else if (desc.contains("013")) {
			desc = "用戶msisdn乃非4G用戶。";
		} else if (desc.contains("014")) {
			desc = "非4G pass合法服務代碼。";
		} else if (desc.contains("015")) {
			desc = "非4G pass合法軟體代碼。";

			/* 以下為反映LDAP錯誤 */
		} else if (desc.contains("050")) {
			desc = "連線LDAP資料庫時，發生錯誤。";
		} else if (desc.contains("051")) {
			desc = "讀取LDAP屬性值時，發生錯誤。";
		} else if (desc.contains("099")) {
			desc = "系統發生非預期的錯誤。";
		}

		return "(" + resultCode + ")" + desc;
	}

	public String encodeParam(String raw) {
		// A null field is sent as "N/A" rather than left out, so p, h, u and v are always present.
		// The one-argument URLEncoder.encode uses the platform default charset.
		if (raw == null) {
			return "N/A";
		} else {
			return URLEncoder.encode(raw);
		}
	}

	private void requestAuth(String merge) {
		// Each call advances serverIndex, so successive requests rotate across serverUrls.
		callback.sendRequest(buildRequest(merge).toString(), false, new AuthResultCallback(this));
	}

	public Context getContext() {
		return config.context;
	}

	public void sendFlowMessage(FlowMessage message) {
		// Codes 0, 1 and 2 tell flow notices, error text and dispatched flow messages apart for
		// the handler.
		handler.sendMessage(handler.obtainMessage(0, message));
	}

	public void showError(String message) {
		handler.sendMessage(handler.obtainMessage(1, message));
	}

	public StringBuilder buildRequest(String merge) {
		// Counts each attempt before the index moves.
		retryCount++;
		int length = serverUrls.length;
		// Round-robin over the URLs: with two URLs and serverIndex -1, successive calls use 0, 1,
		// 0 and so on. An empty array makes the modulo divide by zero.
		serverIndex = ++serverIndex % length;

		return new StringBuilder().append(serverUrls[serverIndex]).append(
				buildParams(merge));
	}

	public void setListener(AuthListener listener) {
		this.listener = listener;
	}

	public void setCallback(AuthCallback callback) {
		this.callback = callback;
	}

	public AuthState getState() {
		return state;
	}

	public void setFlowState(int value) {
		// Lets outside code resume the waiting loop, for example with CHECK_AUTH, AUTH_REQUEST or
		// STOP_FLOW, which run() never sets itself.
		this.appFlow = value;
	}

	public void dispatchMessage(FlowMessage message) {
		handler.sendMessage(handler.obtainMessage(2, message));
	}

	public String buildParams(String merge) {
		// Device fields go through encodeParam, but single and m are appended as they are; a null
		// singleFlag appends the text "null".
		StringBuilder params = new StringBuilder();
		params.append("?p=");
		params.append(encodeParam(config.deviceId));
		params.append("&h=");
		params.append(encodeParam(config.deviceModel));
		params.append("&u=");
		params.append(encodeParam(config.userAgentId));
		params.append("&v=");
		params.append(encodeParam(config.appVersion));
		params.append("&dev=phone");
		params.append("&single=");
		params.append(config.singleFlag);
		params.append("&s=1");

		// A merge value becomes m and leaves out the a parameter. Without one, a is "Android" for
		// server type 1 and "Android2" otherwise, and the stored uid, if any, is sent as m.
		if (merge != null && merge.length() > 0) {
			params.append("&m=");
			params.append(merge);
		} else {
			if (AuthUtil.getServerType() == 1) {
				params.append("&a=");
				params.append("Android");
			} else {
				params.append("&a=");
				params.append("Android2");
			}

			byte[] temp = SecureStore.loadBytes(config.context, "uid");

			if (temp != null) {
				params.append("&m=");
				params.append(StockItemUtils.decodeUtf8(temp));
			}
		}

		return params.toString();
	}

	public void receiveAuthInfo(String carrier, String info, byte[] data, String type) {

		int idx = 0;

		// Maps the carrier name, ignoring case, to the same domainIndexKeys slot that
		// resolveServerUrls reads; unknown names fall to slot 0.
		if (carrier.equalsIgnoreCase("CHINA")) {
			idx = 0;
		} else if (carrier.equalsIgnoreCase("INTERNET")) {
			idx = 1;
		} else if (carrier.equalsIgnoreCase("VIBO")) {
			idx = 4;
		} else if (carrier.equalsIgnoreCase("QMA")) {
			idx = 5;
		} else if (carrier.equalsIgnoreCase("CHT")) {
			idx = 2;
		} else if (carrier.equalsIgnoreCase("FET")) {
			idx = 3;
		} else if (carrier.equalsIgnoreCase("TCC")) {
			idx = 6;
		}

		// Saves the index just used, not plus one, because resolveServerUrls subtracts one on
		// reload so the next request reuses this URL.
		SecureStore.saveBytes(config.context, domainIndexKeys[idx],
				StockItemUtils.encodeUtf8(Integer.toString(serverIndex)));

		boolean logined;

		// For type "WEB" the auth data is loaded from the info text; any other type loads it from
		// the raw bytes, which are logged as UTF-8.
		if (true == type.equalsIgnoreCase("WEB")) {
			AuthLog.log("receiveAuthInfo wifi==" + info);
			// 使用WEB方式取得AUTHINFO
			logined = state.load(config, info);
		} else {
			AuthLog.log("receiveAuthInfo 3G==" + StockItemUtils.decodeUtf8(data));
			// 使用認證提供商回傳認證資料
			logined = state.load(config, data);
		}
		if (logined) {
			// Server type 0 dispatches the fixed code 68001; other types dispatch the message
			// state built while loading.
			if (AuthUtil.getServerType() == 0) {
				dispatchMessage(new FlowMessage(68001));
				return;
			}

			dispatchMessage(state.getMessage());
		} else {
			// On failure the auth flag is set, the configured error is shown, and ERROR ends the
			// loop.
			AuthUtil.setAuthFlag(config.context, true);

			showError(config.getText("CAN_NOT_GET_AUTH_INFO_ERROR"));
			appFlow = ERROR;
			return;
		}
	}

	/**
	 * 處理認證回傳的結果
	 * @param data
	 * @return 已完成登入時為 true
	 */
	private boolean handleResult(Bundle data) {
		// Only a "result" equal to "success" counts; a missing key takes the failure branch.
		if (data.containsKey("result")
				&& data.getString("result").equals("success")) {
			// get from Bundle
			if (true == data.containsKey("subno")) {
				String s = (String) data.get("subno");
				// subno is stored and, for server types 1 to 5, prefixed with the carrier tag to
				// form the account; type 0 leaves the account as it was.
				AuthUtil.setSubscriberNo(s);

				if (AuthUtil.getServerType() == 1) {
					AuthUtil.setAccount("CHT" + s);
				} else if (AuthUtil.getServerType() == 2) {
					AuthUtil.setAccount("FET" + s);
				} else if (AuthUtil.getServerType() == 3) {
					AuthUtil.setAccount("VIBO" + s);
				} else if (AuthUtil.getServerType() == 4) {
					AuthUtil.setAccount("QMA" + s);
				} else if (AuthUtil.getServerType() == 5) {
					AuthUtil.setAccount("TCC" + s);
				}

				// Read back from AuthUtil so the checks below use the stored value.
				String myUid = AuthUtil.getSubscriberNo();

				// 中華LITE***********************************************************************************
				if (config.carrier.equals("CHT") && (myUid.lastIndexOf('*') > -1 || myUid.lastIndexOf('#') > -1 || myUid.length() == 0)) {
					// 1.由初步認證得知為CHT且手機號碼有後綴*
					// 需確認4G狀態
					LiteAuthClient liteAuthClient = new LiteAuthClient();
					// Runs for CHT numbers that contain '*' or '#' or are empty: the lite client's
					// connect result chooses between the non-4G login and the 4G path.
					liteAuthClient.init(Build.VERSION.RELEASE, Build.DEVICE);
					LiteAuthResult liteResult = liteAuthClient.connect();

					// 2.取得初始4G狀態
					if (!liteResult.isFourG()) {
						// 確認使用者非4G環境
						// 需呼叫Lite登入API取得LITE帳號
						LiteAuthManager authManager = LiteAuthManager.getInstance();
						// Non-4G: a successful login takes the account stored under chtLiteUid. A
						// failed one only logs the described error and falls through to the
						// regular handling below.
						boolean liteCheck = authManager.login(config.context);

						if (liteCheck) {
							AuthUtil.setLite(true);

							AuthLog.log("中華LITE 非4G登入成功");
							// 非4G不需重送登入API 取得lite帳號
							String liteAccount = StockItemUtils.decodeUtf8(SecureStore.loadBytes(config.context, "chtLiteUid"));
							AuthUtil.setSubscriberNo(liteAccount);
							AuthUtil.setAccount("CHT" + liteAccount);

							dispatchMessage(new FlowMessage(68001));
							return true;
						} else {
							if (liteResult.getErrorMessage() != null && !liteResult.getErrorMessage().equals("")) {
								AuthLog.log("中華LITE 錯誤訊息(3G)::" + describeError(liteResult.getErrorMessage()));
							}
						}
					} else {
						// 3.使用者處於4G環境 4G認證登入流程
						String liteAccount = liteResult.getSubno();
						AuthLog.log("至尊LITE subno::" + liteAccount);

						// A 4G subno that ends with '*' or is empty does not lead to a lite login,
						// so control falls through to the regular handling.
						if (liteAccount.endsWith("*") || liteAccount.length() == 0) {
							// 無HAMI門號 不需加入Lite使用者
							AuthLog.log("中華LITE 4G認證成功，無HAMI服務所以不走lite");
						} else {
							AuthLog.log("至尊LITE 4G認證成功");
							AuthUtil.setLite(true);
							LiteAuthManager authManager = LiteAuthManager.getInstance();
							// A local count from the manager, separate from the retryCount field;
							// login is repeated that many times, and zero means none.
							int retryCount = authManager.getRetryCount(config.context);
							AuthLog.log("至尊LITE 4G 需補登次數::" + retryCount);

							// 依需求補登Lite
							for (int i = 0; i < retryCount; i++) {
								authManager.login(config.context);
							}

							// 取得lite帳號
							liteAccount = liteResult.getSubno();

							AuthLog.log("中華LITE 4G登入完成");
							// Saved under the same key that the non-4G path reads.
							SecureStore.saveBytes(config.context, "chtLiteUid",
									StockItemUtils.encodeUtf8(liteAccount));

							dispatchMessage(new FlowMessage(68001));
							return true;
						}
					}
				}
				// 中華LITE***********************************************************************************

				if (myUid.lastIndexOf('*') > -1 || myUid.lastIndexOf('#') > -1) {
					// 判斷是否有後墜*號
					handleAuthResponse(data.getString("info"));
				} else {
					// A number without '*' or '#' counts as complete: the stored uid is dropped so
					// buildParams stops sending it as m, and the logged-in message is dispatched.
					// Otherwise the info text is parsed by handleAuthResponse and false is
					// returned.
					SecureStore.removeValue(config.context, "uid");
					dispatchMessage(new FlowMessage(68001));
					return true;
				}
			} else {
				// Success without a subno is an error that ends the loop.
				showError(config.getText("CAN_NOT_GET_CHT_UID"));
				appFlow = ERROR;
			}
		} else {
			if (AuthUtil.getServerType() == 2) {
				// A failure on server type 2 hands the whole Bundle to the handler as code 9;
				// other types parse its info text.
				Handler h = handler;
				h.sendMessage(h.obtainMessage(9, data));
			} else {
				handleAuthResponse(data.getString("info"));
			}
		}
		// true is returned only on the branches above that dispatched the logged-in message.
		return false;
	}

	/**
	 * 顯示中華登入訊息
	 * @param context
	 * @param tmp
	 */
	void showLoginDialog(Context context, final String tmp) {
		LayoutInflater factory = LayoutInflater.from(context);
		// All text sizes in this dialog use config.textSize in raw pixels (COMPLEX_UNIT_PX).
		final View layout = factory.inflate(ResourceIds.cht_wifi_login, null);

		TextView uidLabel = (TextView) layout.findViewById(ViewIds.uid_label);
		uidLabel.setTextColor(Color.WHITE);
		uidLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize);
		uidLabel.setText("帳　號：");

		TextView pwLabel = (TextView) layout.findViewById(ViewIds.pw_label);
		pwLabel.setTextColor(Color.WHITE);
		pwLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize);
		pwLabel.setText("密　碼：");

		EditText uid = (EditText) layout.findViewById(ViewIds.uid);
		uid.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize);
		uid.setBackgroundResource(DrawableIds.drateto_edit_text_box);

		EditText pw = (EditText) layout.findViewById(ViewIds.pw);
		pw.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize);
		// Masks the password as it is typed.
		pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		pw.setBackgroundResource(DrawableIds.drateto_edit_text_box);

		TextView description = (TextView) layout.findViewById(ViewIds.description);
		description.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.textSize);
		description.setText(StringResourceIds.cht_wifi_description);

		// The positive button carries the exit text; the negative button signs in with both fields
		// and tmp; back goes to DialogCancelListener.
		final AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(StringResourceIds.cht_wifi_login_dialog_title).setView(layout)
				.setPositiveButton(config.getText("EXIT_PROGRAM"), new DismissClickListener(this))
				.setNegativeButton("登　入", new ChtCredentialsListener(this, uid, pw, tmp))
				.setOnCancelListener(new DialogCancelListener(this))
				.create();
		// Touches outside do not dismiss, so the user must pick a button or press back.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 顯示一般需要取消或重試的訊息
	 * @param strId
	 * @param tmp
	 */
	void showMessageDialog(int strId, final String tmp) {
		// Built on config.context; strId is a string resource id, and both the OK button and a
		// cancel receive tmp.
		final AlertDialog dialog = new AlertDialog.Builder(config.context)
				.setTitle(config.getText("MSG_NOTIFICATION"))
				.setMessage(strId)
				.setPositiveButton(config.getText("OK"), new RetryClickListener(this, tmp))
				.setOnCancelListener(new RetryCancelListener(this, tmp))
				.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

}
