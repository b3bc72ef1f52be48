package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the forex board: a bank's cash and spot buy/sell rates for one currency, with the
 * quote time split into its parts. Rates are kept as text; "--" marks a missing rate.
 */
public class Currency implements Parcelable {
	public static final Parcelable.Creator CREATOR = new CurrencyCreator();

	public String bankCode;
	public String currencyCode;
	public String year;
	public String month;
	public String day;
	public String hour;
	public String minute;
	public String second;
	public String cashBuyRate;
	public String cashSellRate;
	public String spotBuyRate;
	public String spotSellRate;
	public int alarmCount;

	public Currency() {
	}

	Currency(Parcel source) {
		bankCode = source.readString();
		currencyCode = source.readString();
		year = source.readString();
		month = source.readString();
		day = source.readString();
		hour = source.readString();
		minute = source.readString();
		second = source.readString();
		cashBuyRate = source.readString();
		cashSellRate = source.readString();
		spotBuyRate = source.readString();
		spotSellRate = source.readString();
		alarmCount = source.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(bankCode);
		dest.writeString(currencyCode);
		dest.writeString(year);
		dest.writeString(month);
		dest.writeString(day);
		dest.writeString(hour);
		dest.writeString(minute);
		dest.writeString(second);
		dest.writeString(cashBuyRate);
		dest.writeString(cashSellRate);
		dest.writeString(spotBuyRate);
		dest.writeString(spotSellRate);
		dest.writeInt(alarmCount);
	}
}
