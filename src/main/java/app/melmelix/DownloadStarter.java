/*
 * Wraps the held Downloader's download() call as a Runnable.
 */
package app.melmelix;

class DownloadStarter implements Runnable {

	final Downloader downloader;

	DownloadStarter(Downloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void run() {
		downloader.download();
	}

}
