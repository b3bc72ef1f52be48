/*
 * Dialog that lists data sources of one kind for the user to pick. Callers set the source type,
 * selected key and listener before showing it, because onCreate reads them to choose the title and
 * build the DataSourceAdapter. The adapter's rows then call the listener and dismiss the dialog.
 */
package com.drateto.appwidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public class DataSourceDialog extends Dialog {

    /**
     * Which kind of data source a row or the dialog offers.
     */
    public enum SourceType {
        Type_Index, Type_Stock, Type_Group, Type_Charge
    }

    DataSourceDialog.SourceType sourceType = DataSourceDialog.SourceType.Type_Index;

    /**
     * The key to check and scroll to; the adapter reads it only for stock lists.
     */
    String selectedKey;

    OnSourceSelectedListener listener;

    private DataSourceAdapter adapter;

    private Context context;

    ListView listView;

    public DataSourceDialog(Context context) {
        super(context);
        this.context = null;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Feature 1 is the platform's no-title flag, which has to be requested before
        // setContentView.
        requestWindowFeature(1);
        setContentView(LayoutIds.appwidget_data_dialog);
        // Back cancels the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(ViewIds.setting_title_text)).setText(titleFor(this.sourceType));
        // listView must be set before the adapter is built, because the stock list calls
        // setSelection on it from the adapter's constructor.
        this.listView = (ListView) findViewById(ViewIds.setting_data_list);
        this.adapter = new DataSourceAdapter(this, this.context);
        this.listView.setAdapter(this.adapter);
        ((Button) findViewById(ViewIds.cancelButton)).setOnClickListener(new DismissListener(this));
    }

    private String titleFor(DataSourceDialog.SourceType sourceType) {
        switch (sourceType) {
            case Type_Charge:
                return this.context.getResources().getString(StringIds.appwidget_dialog_data_title_charge);
            case Type_Group:
                return this.context.getResources().getString(StringIds.appwidget_dialog_data_title_group);
            // Index and stock lists share the stock title.
            default:
                return this.context.getResources().getString(StringIds.appwidget_dialog_data_title_stock);
        }
    }

    public void setListener(OnSourceSelectedListener onSourceSelectedListener) {
        this.listener = onSourceSelectedListener;
    }

    public void setSourceType(DataSourceDialog.SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
    }

    /**
     * Null until onCreate has run.
     */
    public DataSourceAdapter getAdapter() {
        return this.adapter;
    }
}
