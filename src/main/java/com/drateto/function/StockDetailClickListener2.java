/*
 * Opens a stock detail view for the clicked row. It puts the quote page's stockItems and the row
 * position into a "Config" bundle, nests that inside a bundle naming the EventManager function and
 * StockDetail event, and passes it to the callback's onShow.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

class StockDetailClickListener2 implements View.OnClickListener
{
    final QuoteTableAdapter parent;
    final int position;

    StockDetailClickListener2(QuoteTableAdapter parent, int position)
    { 
       this.parent   = parent;
       this.position = position;
    }
    
    public void onClick(View v) 
    {  
        Bundle bundle  = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", "StockDetail");
        
        Bundle conf = new Bundle();
        conf.putParcelableArrayList("ItemSet", parent.quotePage.stockItems);
        conf.putInt("ItemPosition", position);
        
        bundle.putBundle("Config", conf);
        parent.quotePage.callback.onShow(bundle);
    }
    
    
}
