/*
 * Finds and uploads crash report files. init fills CrashConfig with the version, package, report
 * directory, device model, OS version and upload URL, and checks for pending reports. It then
 * starts ExceptionHandlerInstaller, which calls sendReports and then installs
 * ChainedExceptionHandler. sendReports posts each report file as a form and deletes every listed
 * file afterwards. The file listing is cached in pendingReports, so only files present at the
 * first listing are sent and deleted during the process's life.
 */
package com.drateto.function.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import app.net.ConnectionManager;
import app.net.HttpGetTask;
import app.net.Logger;
import app.net.PacketCodec;

import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.DeviceInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class CrashReporter {

	/**
	 * The report folder name, built from the product id and placed under external storage.
	 */
	private static final String crashDirName = "/" + AppSettings.prodId
			+ "Exception";

	private static File externalDir = null;
	/**
	 * Cached listing of report names; null means the directory has not been listed yet.
	 */
	private static String[] pendingReports = null;

	/**
	 * When null, init uses the default upload URL.
	 */
	private static String customUploadUrl = null;

	public static boolean init(Context context) {
		PackageManager pm = context.getPackageManager();

		try {
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(),
					0);
			CrashConfig.versionName = packageInfo.versionName;
			CrashConfig.packageName = packageInfo.packageName;

			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED))
				externalDir = Environment.getExternalStorageDirectory();

			// externalDir stays null when storage is not mounted, so reports go to the app's
			// private files directory instead.
			if (externalDir == null) {
				CrashConfig.reportDir = context.getFilesDir()
						.getAbsolutePath();
			} else {
				CrashConfig.reportDir = externalDir.getParent() + "/"
						+ externalDir.getName() + crashDirName;
			}

			CrashConfig.model = android.os.Build.MODEL;
			CrashConfig.osVersion = android.os.Build.VERSION.RELEASE; // OS版本

			if (customUploadUrl == null)
				CrashConfig.uploadUrl = "http://reports.example/exception";
			else
				CrashConfig.uploadUrl = customUploadUrl;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		// The listing must come after reportDir is set; its cached result is the same set that
		// sendReports later uploads on the installer thread.
		String[] reportNames = listReports();
		boolean hasCrashReports = reportNames != null && reportNames.length > 0;

		new ExceptionHandlerInstaller().start();

		// True means reports existed at startup; they are still sent later on the background
		// thread.
		return hasCrashReports;
	}

	// deletes files whose first 8 characters differ from the current time prefix
	private static void deleteStaleReports() {
		String currentTime = PacketCodec
				.toNullTerminatedBytes(ConnectionManager.getInstance().getTimeDiff());
		File[] crashFiles = new File(CrashConfig.reportDir).listFiles();

		for (int index = 0, len = crashFiles.length; index < len; index++) {
			// Names of eight characters or fewer, and any time string of eight or fewer, leave the
			// file in place.
			if (crashFiles[index].getName().length() > 8
					&& currentTime.length() > 8
					&& !crashFiles[index].getName().substring(0, 8).equals(currentTime.substring(0, 8)))
				new File(crashFiles[index].getAbsolutePath()).delete();
		}
	}

	private static String[] listReports() {
		if (pendingReports != null)
			return pendingReports;

		// mkdir creates the folder if it is absent, and the filter keeps only names ending in
		// ".stacktrace.txt".
		File reportDirFile = new File(CrashConfig.reportDir + "/");
		reportDirFile.mkdir();
		pendingReports = reportDirFile.list(new StacktraceFileFilter());

		return pendingReports;
	}

	public static void sendReports() {
		try {
			String[] reports = listReports();

			if (reports != null && reports.length > 0) {
				String crashBody;
				String timestamp;

				for (int index = 0; index < reports.length; index++) {
					String reportPath = CrashConfig.reportDir + "/"
							+ reports[index];
					// The part of the name before the first "-", which is not used after this
					// point.
					timestamp = reports[index].split("-")[0];
					StringBuilder crashSB = new StringBuilder();
					BufferedReader reader = new BufferedReader(new FileReader(
							reportPath));
					String oline = null;
					String pm = null;

					// The first line goes to oline, sent as "os", and the second to pm, sent as
					// "pm"; the rest becomes the body. With ChainedExceptionHandler's layout these
					// are the "version:" and "model:" lines.
					while (true) {
						String line = reader.readLine();

						if (line == null)
							break;

						if (oline == null)
							oline = line;
						else if (pm == null)
							pm = line;
						else {
							crashSB.append(line);
							crashSB.append(System.getProperty("line.separator"));
						}
					}

					reader.close();
					crashBody = crashSB.toString();
					DefaultHttpClient client = new DefaultHttpClient();
					HttpPost httpPost = new HttpPost(HttpGetTask.testHost == null ? CrashConfig.uploadUrl : CrashConfig.uploadUrl.replaceFirst("^\\w+://[^/]+", "http://" + HttpGetTask.testHost));

					List<BasicNameValuePair> myParams = new ArrayList<BasicNameValuePair>();
					myParams.add(new BasicNameValuePair("id", AppSettings.prodId));
					myParams.add(new BasicNameValuePair("pn",
							CrashConfig.packageName));
					myParams.add(new BasicNameValuePair("vc", String
							.valueOf(AppSettings.getVersionCode())));
					myParams.add(new BasicNameValuePair("vn", AppSettings
							.getVersionName()));
					myParams.add(new BasicNameValuePair("pm", pm));
					myParams.add(new BasicNameValuePair("os", oline));
					// The trace is URL-encoded here and then form-encoded again by the entity.
					myParams.add(new BasicNameValuePair("st", URLEncoder
							.encode(crashBody)));
					myParams.add(new BasicNameValuePair("im", DeviceInfo.deviceId));
					myParams.add(new BasicNameValuePair("pl", "Android"));
					httpPost.setEntity(new UrlEncodedFormEntity(myParams,
							"UTF-8"));

					HttpResponse response = client.execute(httpPost);

					// A status other than 200 is only logged; the file is still deleted in the
					// finally block.
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String result = EntityUtils.toString(
								response.getEntity(), "UTF-8");
						Logger.log("HttpPost方式請求成功，返回數據如下：");
						Logger.log(result);
					} else
						Logger.log("HttpPost方式請求失敗");
					client.getConnectionManager().shutdown();
				}

				deleteStaleReports();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Every listed report is deleted whether its upload worked or not, so each one is
			// tried only once.
			try {
				String[] reports = listReports();

				if (reports != null) {
					for (int index = 0, len = reports.length; index < len; index++) {
						new File(CrashConfig.reportDir + "/" + reports[index]).delete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
