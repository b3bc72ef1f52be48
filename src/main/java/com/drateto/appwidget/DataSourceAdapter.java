/*
 * Builds and shows the choice list inside a data-source dialog. The constructor reads the dialog's
 * source type once and fills the option list: charge choices come from fixed arrays, group choices
 * from the stored group list, and index and stock choices start from three fixed index codes, with
 * the stock list then adding every stored group's stocks. Each row gets an OptionClickListener
 * holding its SourceOption, which reports the pick through the dialog's listener. In stock lists
 * the row whose key matches the dialog's selected key is checked and scrolled to.
 */
package com.drateto.appwidget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.drateto.appwidget.util.WidgetStockStore;

import java.util.ArrayList;
import java.util.Iterator;

public class DataSourceAdapter extends BaseAdapter {

    final DataSourceDialog dialog;

    /**
     * Stays null until one of the add methods runs; getCount then reports zero.
     */
    private ArrayList options;

    private Context context;

    public DataSourceAdapter(DataSourceDialog dataSourceDialog, Context context) {
        this.dialog = dataSourceDialog;
        this.options = null;
        this.context = null;
        this.context = context;
        ColorDialogHelper.log("WidgetDataSourceDialog:DataSourceAdapter.onCreate(" + String.valueOf(dataSourceDialog.sourceType) + ")");
        switch (dataSourceDialog.sourceType) {
            case Type_Charge:
                addChargeOptions();
                return;
            case Type_Group:
                addGroupOptions();
                return;
            case Type_Index:
                addIndexOptions();
                return;
            case Type_Stock:
                addStockOptions();
                return;
            default:
                return;
        }
    }

    private void addChargeOptions() {
        this.options = new ArrayList();
        String[] values = {"Internet", "CHT", "FET"};
        String[] names = {"一般網際網路"};
        // The loop is bounded by the names array, so each option pairs a name with the value at
        // the same index, and here only the first value gets a row.
        for (int i = 0; i < names.length; i++) {
            this.options.add(new SourceOption(this.dialog, names[i], values[i], names[i]));
        }
    }

    private void addGroupOptions() {
        this.options = new ArrayList();
        ArrayList dataList = new WidgetStockStore(this.context).getStockList();
        for (int i = 0; i < dataList.size(); i++) {
            String[] cursor = (String[]) dataList.get(i);
            // The key is the entry's 1-based position as text, so the third entry gets key "3";
            // the label adds the third column in parentheses after the second.
            this.options.add(new SourceOption(this.dialog, cursor[1] + " (" + cursor[2] + ")", String.valueOf(i + 1), cursor[1]));
        }
    }

    private void addIndexOptions() {
        ArrayList values = new ArrayList();
        ArrayList names = new ArrayList();
        addIndexItems(values, names);
        buildOptions(values, names);
    }

    private void addStockOptions() {
        ArrayList values = new ArrayList();
        ArrayList names = new ArrayList();
        addIndexItems(values, names);
        WidgetStockStore store = new WidgetStockStore(this.context);
        Iterator groupIterator = store.getNameList().iterator();
        while (groupIterator.hasNext()) {
            String[] group = (String[]) groupIterator.next();
            Iterator stockIterator = store.getStockPairs(group[0], true).iterator();
            while (stockIterator.hasNext()) {
                String[] stock = (String[]) stockIterator.next();
                Iterator valueIterator = values.iterator();
                boolean found = false;
                // Skip codes already in the list, ignoring case
                while (true) {
                    if (valueIterator.hasNext()) {
                        if (((String) valueIterator.next()).equalsIgnoreCase(stock[0])) {
                            found = true;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // A code already listed, including the three index codes, is dropped with its
                // name, so the first name seen wins; "abc" after "ABC" is skipped.
                if (!found) {
                    values.add(stock[0]);
                    names.add(stock[1]);
                }
            }
        }
        buildOptions(values, names);
        // Unlike the duplicate check, this match is case-sensitive and stops at the first hit. It
        // runs inside the constructor, so the dialog must assign listView first. A null selected
        // key matches nothing.
        for (int i = 0; i < this.options.size(); i++) {
            if (((SourceOption) this.options.get(i)).key.equals(this.dialog.selectedKey)) {
                this.dialog.listView.setSelection(i);
                return;
            }
        }
    }

    @Override
    public int getCount() {
        if (this.options != null) {
            return this.options.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (this.options != null && i >= 0 && i < this.options.size()) {
            return this.options.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        if (this.options != null && position >= 0 && position < this.options.size()) {
            return (long) position;
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        View itemView = convertView;
        // A recycled row is reused without re-inflating; stock lists use the layout with a check
        // mark.
        if (itemView == null) {
            if (this.dialog.sourceType == DataSourceDialog.SourceType.Type_Stock) {
                itemView = View.inflate(this.context, LayoutIds.appwidget_data_dialog_listview_with_check, null);
            } else {
                itemView = View.inflate(this.context, LayoutIds.appwidget_data_dialog_listview, null);
            }
        }
        SourceOption option = (SourceOption) this.options.get(position);
        if (this.dialog.sourceType == DataSourceDialog.SourceType.Type_Stock) {
            ((CheckedTextView) itemView.findViewById(ViewIds.title)).setText(option.label);
            // Both branches set the check state, so a recycled row never keeps the mark of the
            // option it showed before.
            if (this.dialog.selectedKey == null || !this.dialog.selectedKey.equals(option.key)) {
                view = itemView;
                ((CheckedTextView) itemView.findViewById(ViewIds.title)).setChecked(false);
            } else {
                view = itemView;
                ((CheckedTextView) itemView.findViewById(ViewIds.title)).setChecked(true);
            }
        } else {
            view = itemView;
            ((TextView) itemView.findViewById(ViewIds.title)).setText(option.label);
        }
        // A new listener on every bind keeps the click tied to the option this row now shows.
        view.setOnClickListener(new OptionClickListener(this, option));
        return view;
    }

    private void buildOptions(ArrayList indexes, ArrayList names) {
        this.options = new ArrayList();
        for (int i = 0; i < indexes.size() && i < names.size(); i++) {
            // The label is the name, a space, then the code, and the key is the code; the loop
            // stops at the shorter list.
            this.options.add(new SourceOption(this.dialog, ((String) names.get(i)) + " " + ((String) indexes.get(i)), (String) indexes.get(i), (String) names.get(i)));
        }
    }

    private void addIndexItems(ArrayList indexes, ArrayList names) {
        // Codes and names are matched by position, so both must be added in the same order.
        indexes.add("POW00");
        indexes.add("TXFF");
        indexes.add("OTC00");
        names.add("加權指");
        names.add("台指近");
        names.add("櫃買指");
    }
}
