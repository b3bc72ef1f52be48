package app.melmelix;

import android.os.Bundle;

import app.skin.util.StockItemUtils;

/**
 * The sign-in reply. It is text, one KEY=VALUE per line: ServerIP (NAME$host:port@#$...),
 * ClientIP, ProxyIP, and Result or Error when the server stops the sign-in.
 */
public class AuthState {
	private String rawData;
	private Bundle serverBundle = new Bundle();
	private String result;
	private String error;
	private String messageHtml;
	private String mainHtml;

	/** Returns false when the reply holds no KEY=VALUE line. */
	public boolean load(AuthConfig config, byte[] data) {
		return data != null && load(config, StockItemUtils.decodeUtf8(data));
	}

	public boolean load(AuthConfig config, String text) {
		rawData = text;
		serverBundle = new Bundle();
		result = null;
		error = null;
		if (text == null) {
			return false;
		}
		boolean found = false;
		String[] lines = text.split("\r?\n");
		for (int i = 0; i < lines.length; i++) {
			int index = lines[i].indexOf('=');
			if (index < 1) {
				continue;
			}
			found = true;
			String key = lines[i].substring(0, index).trim();
			String value = lines[i].substring(index + 1).trim();
			if (key.equals("Result")) {
				result = value;
			} else if (key.equals("Error")) {
				error = value;
			} else {
				serverBundle.putString(key, value);
			}
		}
		return found;
	}

	public String getResult() {
		return result;
	}

	public String getError() {
		return error;
	}

	/** The flow result a carrier sign-in reply leads to. */
	public FlowMessage getMessage() {
		return new FlowMessage(serverBundle.containsKey("ServerIP") ? 68001 : 68002);
	}

	public Bundle getServerBundle() {
		return serverBundle;
	}

	public String getRawData() {
		return rawData;
	}

	public void setMessageHtml(String html) {
		messageHtml = html;
	}

	public void setMainHtml(String html) {
		mainHtml = html;
	}
}
