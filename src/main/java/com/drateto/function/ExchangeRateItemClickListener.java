/*
 * Handles a click on one row of a bank rate list by opening page 2 through the owner's callback.
 * The adapter's mode decides which rate is checked, and a row whose checked rate is "--" ignores
 * the click. For other rows it sends a Bundle with that row's bank code, currency code and the
 * mode.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

import com.drateto.variable.object.Currency;

class ExchangeRateItemClickListener implements View.OnClickListener
{
    final BankRateAdapter parent;
    final int position;

    ExchangeRateItemClickListener(BankRateAdapter parent, int position)
    { 
       this.parent   = parent;
       this.position = position;
    }
    
    public void onClick(View v) 
    {  

	   		 // Mode 0 checks cashBuyRate and mode 1 checks cashSellRate. "BuyOrSell" is 0 in both
	   		 // branches, so only "Type" tells the target page which side was tapped. Any other
	   		 // mode value does nothing.
	   		 if (parent.mode == 0 && !parent.currencies.get(position).cashBuyRate.equals("--")){
				 Bundle conf = new Bundle();
				 // 設定BankCodeName
				 conf.putString("BankCodeName", parent.currencies.get(position).bankCode);
				 // 設定CoinCode
				 conf.putString("CoinCode", parent.currencies.get(position).currencyCode);
				 // 設定具體類型
				 conf.putInt("Type", parent.mode);
				 // 設定買賣類型
				 conf.putInt("BuyOrSell", 0);
				 conf.putBoolean("FormExchangeBankRate", true);
				 parent.owner.callback.showPage(conf, 2);  
			 }
			 else if (parent.mode == 1 && !parent.currencies.get(position).cashSellRate.equals("--")) {
				 Bundle conf = new Bundle();
				 // 設定BankCodeName
				 conf.putString("BankCodeName", parent.currencies.get(position).bankCode);
				 // 設定CoinCode
				 conf.putString("CoinCode", parent.currencies.get(position).currencyCode);
				 // 設定具體類型
				 conf.putInt("Type", parent.mode);
				 // 設定買賣類型
				 conf.putInt("BuyOrSell", 0);
				 conf.putBoolean("FormExchangeBankRate", true);
				 parent.owner.callback.showPage(conf, 2);
		   }
        
    }
}
