/*
 * Fetches daily history for the panel's stock, lines it up by date with the panel's realtime price
 * series, and hands the result to a ChartView. requestHistory builds a dated query and registers
 * this object as the listener. onResult parses the reply and either builds a TextSeries on the
 * first reply or updates it on later ones, then posts message 100005 to the panel's handler to
 * relayout and redraw. A failed reply is reported through message 100001, and a reply with no
 * history produces a disabled series. The panel's priceSeries, handler, progressDialog and
 * properties are shared state reached through owner.
 */
package com.drateto.function;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.stock.StockPushManager;
import app.login.util.RequestUrlBuilder;

import com.drateto.chart.ChartView;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.data.PriceSeries;
import com.drateto.chart.data.TextSeries;
import com.drateto.function.notify.AppUtils;
import com.drateto.variable.object.STKItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class ChartHistoryCallback implements ResultListener {

	private STKItem stock;
	private ChartView chartView;
	/**
	 * Set by cancel; once true, every later onResult returns right after dismissing the progress
	 * dialog.
	 */
	private boolean cancelled = false;
	/**
	 * Used both to parse the first column of each history row and to format the query dates.
	 * Parsed dates are midnight in the default time zone, so realtime times must have the same
	 * form to compare equal.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
	private com.drateto.function.popup.TechItem dataSource;
	/**
	 * Null until the first usable reply. Once set, onResult takes the update path and
	 * requestHistory asks only for an incremental date range.
	 */
	private TextSeries chartData = null;
	final ChartFrequencyPanel owner;
	
	public ChartHistoryCallback(ChartFrequencyPanel self,STKItem item, ChartView view, com.drateto.function.popup.TechItem source) {
		owner=self;
		stock = item;
		chartView = view;
		dataSource = source;
	}

	// 接受到服務器返回資料.
	@Override
	public void onResult(PacketHeader header) {
		// The dialog is dismissed before the cancel check, so it closes even for an abandoned
		// request.
		owner.progressDialog.dismiss();
		if (cancelled == true) {
			return;
		}
		PriceSeries realtimeData = owner.priceSeries;
		// A reply with a nonzero count or size is treated as a failure: header.key is shown as a
		// notice and nothing is drawn.
		if (!(header.count == 0 && header.size == 0)) {
			owner.handler.sendMessage(owner.handler.obtainMessage(
					100001, header.key));
			return;
		}
		if (realtimeData == null) {
			return;
		}
		try {
			String responseData = AppUtils.bytesToString(header.data);
			int row;
			// The first line is a key=value header whose value N means there is no history. Data
			// rows follow from index 1; each is comma separated with a yyyyMMdd date first.
			String[] rows = responseData.split("\n");
			String[] items = rows[0].split("=");
			if (responseData == null || responseData.length() == 0
					|| items[1].equalsIgnoreCase("N")) {
				// 服务器没有历史数据返回
				chartData = new TextSeries(owner.timeFrame.frequency,
						 stock.itemId, dataSource.optionCount);
				chartData.setEnabled(false);
				chartView.setDataSource(chartData);
				owner.handler
						.sendMessage(owner.handler
								.obtainMessage(
										100005,
										chartView));
				return;
			}

			if (chartData == null) {
				// 初次请求曲线数据.
				chartData = new TextSeries(owner.timeFrame.frequency,
						 stock.itemId, dataSource.optionCount);
				int index = realtimeData.getLastIndex();
				int lineCount = rows.length;
				// 将即时数据的时间与历史资料逐笔对齐
				for (int sourceIndex = 0, histIndex = 1; sourceIndex < index;) {
					long sourceTime = realtimeData.getTimeAt(sourceIndex);
					if (histIndex < lineCount) {
						String[] items2 = rows[histIndex].split(",");
						long histTime = dateFormat.parse(items2[0]).getTime();
						if (sourceTime == histTime) {
							chartData.addRow(sourceTime, items2);
							sourceIndex++;
							histIndex++;
						} else if (sourceTime < histTime) {
							chartData.addRow(sourceTime, null);
							sourceIndex++;
						} else {
							histIndex++;
						}
					} else {
						chartData.addRow(sourceTime, null);
						sourceIndex++;
					}
				}
				chartView.setDataSource(chartData);
				// The new chart shares the main chart's visible window, so its bars scroll with
				// the price chart.
				IndexWindow sourceWindow = owner.mainChart.getTimeScale();
				chartView.setTimeScale(sourceWindow);
				owner.handler
						.sendMessage(owner.handler
								.obtainMessage(
										100005,
										chartView));
				return;
			}

			// 更新已存在的曲线数据
			int realtimeItemCount = realtimeData.getLastIndex();
			int stockDataIndex = chartData.getLastIndex();
			for (int i = 0; i < realtimeItemCount; i++) {
				long realTime = realtimeData.getTimeAt(i);
				if (stockDataIndex > 0) {
					// 获取曲线数列中第一根K棒的日期
					long histFirstIndexTime = chartData.getTimeAt(0);
					if (realTime == histFirstIndexTime) {
					} else if (realTime < histFirstIndexTime) {
					} else {
						// 即时资料的时间在曲线的第一根日K之后
						// 将即时资料加入曲线数列
						if(histFirstIndexTime < realTime){
							chartData.addTime(realTime);
						}
					}
				} else {
					chartData.addTime(realTime);
				}
			}
			// 更新资料
			int stockKLineCount = rows.length;
			int stockKLineLoadedCount = chartData.getLastIndex();
			int seriesIndex = 0;
			row = 1;
			// Walks the history rows against the series times and updates a row only on equal
			// dates. A series time earlier than the row advances the series; a later one skips the
			// row.
			while (row < stockKLineCount) {
				String[] kLine = rows[row].split(",");
				long stockKLineTime = chartData.getTimeAt(seriesIndex);
				long histTime = dateFormat.parse(kLine[0]).getTime();
				if (stockKLineTime == histTime) {
					// 确认是同一个K棒时间
					chartData.updateRow(seriesIndex, stockKLineTime, kLine);
					seriesIndex++;
					row++;
				} else if (stockKLineTime < histTime) {
					// 曲线的K棒时间较早
					seriesIndex++;
				} else {
					row++;
				}
			}
			// row equals rows.length here, because the loop exits only after every history row has
			// been consumed.
			chartView.setLayerIndex(chartData, row);
			owner.handler.sendMessage(owner.handler
					.obtainMessage(
							100005,
							chartView));
		} catch (ParseException e) {
			e.printStackTrace();
			owner.handler.sendMessage(owner.handler
					.obtainMessage(100001,
							owner.properties.getProperty("GET_DATA_ERROR")));
		}
	}

	/**
	 * Only stops onResult from processing; the query already sent is left as it is.
	 */
	public void cancel() {
		cancelled = true;
	}

	/**
	 * prepareRequest runs before any range is built, and nothing is sent when the panel has no
	 * realtime series. The first request covers the realtime series' min to max time. Later
	 * requests start at the last time already in chartData, so only newer days are asked for.
	 */
	public void requestHistory() {
		owner.prepareRequest();

		PriceSeries realtimeData = owner.priceSeries;
		if (realtimeData != null) {
			// 读取历史前先判断下现在已有的即时资料
			if (chartData == null) {
				// 第一次发出曲线请求.
				requestData(dataSource.group, owner.stockItem.stockCode,
						realtimeData.getSeriesAt(0).minTime, realtimeData
								.getSeriesAt(0).maxTime);
			} else {
				// 不是第一次发出曲线请求，查询有资料之于日期区间.
				requestData(dataSource.group, owner.stockItem.stockCode,
						chartData.getSeriesAt(0).maxTime, realtimeData
								.getSeriesAt(0).maxTime);
			}
		}
	}

	/**
	 * Dates are sent as yyyyMMdd strings, and the reply comes back to this object's onResult.
	 */
	private void requestData(String group, String symbol, long start, long end) {
		String query = RequestUrlBuilder.getInstance().buildGetTs(owner.stockItem.itemId, group, symbol, dateFormat
				.format(start), dateFormat.format(end));

		String userId = owner.stockItem.itemId;
		String symbolType = StockPushManager.getInstance().resolveSymbolType(
				userId, true);
		StockPushManager.getInstance().queryStocks(symbolType, query, this);
	}

	/**
	 * onStart closes the dialog and shows the data-exchange timeout notice.
	 */
	@Override
	public void onStart() {
		owner.progressDialog.dismiss();
		owner.handler.sendMessage(owner.handler.obtainMessage(
				100001, owner.properties
						.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT")));
	}
}
