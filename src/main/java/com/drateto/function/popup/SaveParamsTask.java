/*
 * Saves technical-chart settings off the UI thread behind a progress dialog that cannot be
 * cancelled. onPreExecute shows the dialog, doInBackground runs saveParams against the TechSetup
 * object, and onPostExecute calls finish, which dismisses the dialog and the setup popup before
 * reporting the change to the view with the stored index. An AsyncTask runs only once, so each
 * save needs a new task.
 */
package com.drateto.function.popup;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.drateto.chart.widget.PositionListener;

class SaveParamsTask extends AsyncTask<Void, Integer, Void> {
	final TechSetup outer;

	private int index;
	private ProgressDialog dialog;
	private TechniqueDiagramSetupPopup callback;
	private PositionListener view;

	public SaveParamsTask(TechSetup outer, TechniqueDiagramSetupPopup callback, PositionListener view, int index) {
		super();
		this.outer = outer;
		this.dialog = new ProgressDialog(outer.context);
		this.callback = callback;
		this.view = view;
		this.index = index;
	}

	protected Void saveParams(Void... params) {

		outer.saveLayout();

		dialog.setProgress(10);

		// Each preferred item's type is stored as one byte in list order, main list first and then
		// the sub list, under keys ending in keySuffix.
		byte[] preferredArray = new byte[outer.preferredLists[0].size()]; // 底圖
		for (int i = 0; i < outer.preferredLists[0].size(); i++) {
			TechItem item = (TechItem) outer.preferredLists[0].get(i);
			preferredArray[i] = (byte) item.type;
		}
		outer.saveBytes("TechParam_PreferredMain_" + outer.keySuffix, preferredArray);

		dialog.setProgress(20);

		preferredArray = new byte[outer.preferredLists[1].size()]; // 副圖
		for (int i = 0; i < outer.preferredLists[1].size(); i++) {
			TechItem item = (TechItem) outer.preferredLists[1].get(i);
			preferredArray[i] = (byte) item.type;
		}
		outer.saveBytes("TechParam_PreferredSub_" + outer.keySuffix, preferredArray);

		for (int i = 0; i < outer.panels.length; i++)
		{
			for (int j = 0; j < 8; j++) // 0 ~ 7
			{
				if (outer.panels[i][j] != null) {
					// Each non-null chart in slots 0 to 7 is saved under its class's simple name,
					// slot and suffix, such as Name3_suffix for slot 3.
					String fileName = outer.panels[i][j].getClass().getSimpleName() + String.valueOf(j) + "_" + outer.keySuffix;
					outer.saveChart(fileName, outer.panels[i][j]);
				}
				// With two rows, slot 3 publishes 3*20 + 20 + 3/2 = 81.
				publishProgress(new Integer[] { (j * 20 + 20) + j / outer.panels.length });
			}
			outer.commitEdits();
		}

		dialog.setProgress(100);
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return saveParams(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		finish(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog.setCancelable(false);
		dialog.setMessage("設定存入中 ...");
		dialog.show();
		dialog.setProgress(0);
	}

	protected void finish(Void result) {
		super.onPostExecute(result);
		dialog.dismiss();
		callback.dismiss();
		view.onValuesChanged(index, 0);
	}
}
