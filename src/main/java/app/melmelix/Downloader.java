package app.melmelix;

import app.skin.util.ConfigLoader;

/**
 * Fetches the settings files from the query server one after another (GETFILE) and saves each
 * under the name the reply gives, with its extension. Progress goes out as flow messages 1 (start), 3 (file
 * received) and 5 (last file), then 68004.
 */
class Downloader implements DataListener {
	private static final String[] FILES = { "MSG", "Main", "INFO", "version_Version" };
	private static final String EXT = ".txt";

	String fileName;
	byte[] tag;
	private int index;

	void start() {
		new Thread(new DownloadStarter(this)).start();
	}

	void download() {
		AuthFlow flow = AuthFlow.getInstance();
		index = 0;
		FlowMessage message = new FlowMessage(1);
		message.setExtraCode(FILES.length);
		flow.sendFlowMessage(message);
		flow.getCallback().setDataListener(this);
		requestNext();
	}

	private void requestNext() {
		AuthFlow flow = AuthFlow.getInstance();
		fileName = FILES[index];
		flow.getCallback().sendQuery(fileName, null, flow.getConfig().mode, EXT);
	}

	@Override
	public void onFileReceived(String name, byte status, byte[] version, byte[] data) {
		notifyResult(name, status, version, data);
	}

	void notifyResult(String name, byte status, byte[] version, byte[] data) {
		AuthFlow flow = AuthFlow.getInstance();
		tag = version;
		// Status 1 carries the file; any other status leaves the saved copy as it is.
		if (status == 1 && data != null) {
			ConfigLoader.writeFileBytes(flow.getContext(), name + EXT, data);
		}
		index++;
		FlowMessage message = new FlowMessage(index < FILES.length ? 3 : 5);
		message.setResultCode(index);
		message.setExtraCode(FILES.length);
		flow.sendFlowMessage(message);
		if (index < FILES.length) {
			requestNext();
		} else {
			flow.dispatchMessage(new FlowMessage(68004));
		}
	}
}
