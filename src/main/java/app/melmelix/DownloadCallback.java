/*
 * Handles a download reply for its Downloader and reports through notifyResult: status 1 with the
 * bytes on the normal path, 2 with null on error or when unpacking throws.
 */
package app.melmelix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

class DownloadCallback implements AuthListener2 {
	final Downloader downloader;

	DownloadCallback(Downloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public void onResponse(String result, byte[] data) {
		// When fileName lacks ".zip", the bytes are read as a zip archive and replaced by the
		// entry named exactly fileName; if nothing matches, they pass on unchanged.
		if (!downloader.fileName.endsWith(".zip")) {
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				ZipInputStream zis = new ZipInputStream(bais);
				ZipEntry entry;
				while ((entry = zis.getNextEntry()) != null) {
					if (!entry.isDirectory() &&
							entry.getName().equals(downloader.fileName) &&
							!entry.getName().contains("../")) {
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						byte[] buf = new byte[1024];
						int point;
						// read returns -1 at the end of the current entry, so only that entry is
						// copied.
						while ((point = zis.read(buf)) != -1) {
							baos.write(buf, 0, point);
							baos.flush();
						}
						data = baos.toByteArray();
						break;
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				downloader.notifyResult(downloader.fileName, (byte) 2, downloader.tag, null);
				return;
			}
		}

		downloader.notifyResult(downloader.fileName, (byte) 1, downloader.tag, data);
	}

	@Override
	public void onError(String result, String message) {
		downloader.notifyResult(downloader.fileName, (byte) 2, downloader.tag, null);
	}

}
