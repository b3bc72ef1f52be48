/*
 * Keeps a user's stock groups in two stores: the ordered group ids, as strings in SecureStore
 * keyed by account and account type, and each group's stocks, as OrderInfo rows through
 * FinanceDbHelper. Groups travel as "groupId:code,code," segments joined by "@". saveListDetails
 * splits such a string into rows and ids, serializeList rebuilds it from them, and
 * getCodesForGroup reads one group back out.
 */
package com.drateto.function.notify;

import android.content.Context;

import app.finance.db.FinanceDbHelper;
import app.finance.model.OrderInfo;
import app.skin.util.ConfigLoader;
import app.skin.util.SecureStore;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.STKItem;

import java.util.ArrayList;

public class StockListStore {

	public static String[] getCodesForGroup(Context context, String strGroupID)
    {
        try
        {
            // serializeList returns null when no ids were saved; split then throws the
            // NullPointerException caught below, which becomes a null result.
            String strListDetail = StockListStore.serializeList(context, AppSettings.prodId, AppSettings.uniqueId);
            String[] strListDetailToGroup = strListDetail.split("@");
            String[] strItem;

            for (String strTmp : strListDetailToGroup)
            {
                strItem = strTmp.split(":", 2);
                if (strItem[0].equals(strGroupID))
                {
                    if (!strItem[1].equals(""))
                    {
                        return strItem[1].split(",");
                    }
                    else
                        return null;
                }
            }
        }
        catch(NullPointerException e)
        {
        }
        return null;
    }

    /**
     * @param strStockList serialized stock list; the group ids are saved, and beside them the names
     * of the groups the app shows ("id:name,"; group 1 is the forex list), which the widgets list
     */
    public static Boolean saveListIds(Context context, String strAccount, String strAccountType, String strStockList)
    {
        // Example: "1:A,B@2:C" saves the ids "1,2,", because trim removes only whitespace and
        // leaves the trailing comma. It saves the names "1:" plus the QUOTES_EXCHANGE message plus
        // ",".
        StringBuilder sb = new StringBuilder();
        StringBuilder names = new StringBuilder();
        String[] array = strStockList.split("@");

        for (String item : array)
        {
            String[] arr = item.split(":");
            sb.append(arr[0]);
            sb.append(",");
            if (arr[0].equals("1"))
            {
                names.append("1:").append(ConfigLoader.getMessages(context).getProperty("QUOTES_EXCHANGE", "外匯")).append(",");
            }
        }

        SecureStore.saveString(context, "LIST_NAME_" + strAccount + "_" + strAccountType, names.toString());
        return SecureStore.saveString(context, "LIST_ID_" + strAccount + "_" + strAccountType, sb.toString().trim());
    }

    public static void saveStockItems( Context context, ArrayList<STKItem> items )
    {
        FinanceDbHelper db = new FinanceDbHelper( context );
        if( !items.isEmpty() ) {
            ArrayList<OrderInfo> list = new ArrayList<OrderInfo>();
            StockListStore.getCodesForGroup( context, "1" );
            for( STKItem item : items ) {
                // Each item becomes a row of group "1" for the current prodId and uniqueId.
                // stockCode holds the account type, orderNo the group id and branch the item id,
                // while amount, code and market type go into price, quantity and type.
                OrderInfo info = new OrderInfo();
                info.setAccount( AppSettings.prodId );
                info.setStockCode( AppSettings.uniqueId );
                info.setOrderNo( "1" );
                info.setBranch( item.itemId );
                info.setPrice( item.amount );
                info.setQuantity( item.stockCode );
                info.setType( item.marketType );

                list.add( info );
            }

            db.saveAll( list );
        }
    }

    /**
     * @return Id list
     */
    public static String[] loadListIds(Context context, String strAccount, String strAccountType)
    {
        String sTmp = SecureStore.loadString(context, "LIST_ID_" + strAccount + "_" + strAccountType);
        if( sTmp == null) {
            return null;
        }
        // split drops trailing empty strings, so "1,2," gives {"1","2"} without an empty id.
        String[] strStockList = sTmp.split(",");
        return strStockList;
    }

    /**
     * @return Serialized stock list
     */
    public static String serializeList(Context context, String strAccount, String strAccountType)
    {
        StringBuilder sbTemp = new StringBuilder();
        FinanceDbHelper db = new FinanceDbHelper( context );
        String[] strListTemp = loadListIds(context, strAccount, strAccountType);

        if( strListTemp == null ) {
            return null;
        }

        // The first group gets no leading "@", and one "@" closes the string. Example: ids
        // {"1","2"}, with stocks A and B in group 1, give "1:A,B,@2:@".
        int iGroup = 0;
        for (String item : strListTemp)
        {
            if (iGroup < 1)
            {
                sbTemp.append(item);
                sbTemp.append(":");
            }
            else
            {
                sbTemp.append("@");
                sbTemp.append(item);
                sbTemp.append(":");
            }
            iGroup++;
            ArrayList<OrderInfo> list = db.queryByGroup( strAccount, strAccountType, item );
            if( list != null ) {
                for( int i = 0; i < list.size(); i++ ) {
                    sbTemp.append( list.get(i).getBranch() );
                    sbTemp.append(",");
                }
            }
        }

        sbTemp.append("@");
        return sbTemp.toString();
    }

    /**
     * Save all/group stock detail.
     *
     * @return always null.
     */
    public static Boolean saveListDetails(Context context, String strAccount, String strAccountType, String strStockList)
    {
        String[] array = strStockList.split("@");
        FinanceDbHelper db = new FinanceDbHelper( context );
        String[] arr;
        ArrayList<OrderInfo> list = new ArrayList<OrderInfo>();

        for (String item : array )
        {
            arr = item.split(":");
            // A segment without codes, such as "2:", splits into one part and adds no rows, but
            // saveListIds below still records its id.
            if( arr.length > 1 ) {
                String[] stocks = arr[1].split(",");
                for (String stock : stocks) {
                    OrderInfo info = new OrderInfo();
                    info.setAccount( strAccount );
                    info.setStockCode( strAccountType );
                    info.setOrderNo( arr[0] );
                    info.setBranch( stock );
                    info.setPrice( stock );
                    ArrayList<OrderInfo> reference = db.queryByStock(strAccount, strAccountType, arr[0], stock);
                    // A stored row keeps "true" unless its status was "false"; a stock with no
                    // stored row starts as "false".
                    if(reference != null && !reference.isEmpty() && !reference.get(0).getStatus().equals("false")) {
                        info.setStatus( "true" );
                    } else {
                        info.setStatus( "false" );
                    }
                    // A stored row also supplies type and price, replacing the stock code that was
                    // set as price above.
                    if (reference != null && !reference.isEmpty()) {
                        info.setType(reference.get(0).getType());
                        info.setPrice(reference.get(0).getPrice());
                    }
                    list.add( info );
                }
            }
        }

        db.saveGroup(list, strAccount, strAccountType);

        // Save ids
        saveListIds(context, strAccount, strAccountType, strStockList);

        return null;
    }
}
