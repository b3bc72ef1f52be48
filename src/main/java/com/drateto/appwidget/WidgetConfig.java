/*
 * Runs the settings screen for one app widget. onCreate takes the widget id from the launching
 * intent and requires a stored user id, closing early if either is missing. It then inflates the
 * layout and, depending on widgetType, fills it with charge, index, group or stock rows and a
 * color row. Each row is inflated by a helper and gets a click listener holding both its item and
 * its label view. The item lists live in fields that the getters create on demand when onCreate
 * has not. clickOk opens a confirmation dialog that hands the outcome to separate save and cancel
 * listeners, and clickCancel simply closes the screen.
 */
package com.drateto.appwidget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.finance.model.QueryCriteria;
import com.drateto.function.ColorResources;
import com.drateto.appwidget.util.WidgetStockStore;

import java.util.ArrayList;

public class WidgetConfig extends Activity
{
    /**
     * The widget being configured; stays 0 until onCreate reads it from the intent.
     */
    protected int appWidgetId = 0;
    /**
     * 0 is Activity.RESULT_CANCELED, so leaving without confirming reports a cancel.
     */
    protected int resultCode = 0;
    protected ArrayList dataItems = null;
    protected ArrayList chargeItems = null;
    protected ArrayList colorItems = null;

    /**
     * widgetType 0 to 3 show the data section. Types 0 and 1 get an index row, a group row and the
     * click-function section, and types 2 and 3 get a single stock row.
     */
    protected int widgetType;

    public WidgetConfig(int type)
    {
        this.widgetType = type;
    }

    private String[] getDefaultIndexSource()
    {
        return new String[] {
                "POW00", "加權指" };
    }

    /**
     * Builds a single default charge row on first use when onCreate has not; clickOk reads element
     * 0, so the list must not be empty.
     */
    protected ArrayList getChargeItems()
    {
        if (this.chargeItems == null)
        {
            this.chargeItems = new ArrayList();
            this.chargeItems.add(new DataSourceItem(this,
                    getString(StringIds.appwidget_setting_data_charge), "Internet", "一般網際網路",
                    DataSourceDialog.SourceType.Type_Charge));
        }
        return this.chargeItems;
    }

    /**
     * Builds the single default color row on first use when onCreate did not create the list.
     */
    protected ArrayList getColorItems()
    {
        if (this.colorItems == null)
        {
            this.colorItems = new ArrayList();
            this.colorItems.add(new LineStyle(this,
                    getString(StringIds.appwidget_setting_color_group), 0,
                    getResources().getColor(ColorResources.appwidget_round_background)));
        }
        return this.colorItems;
    }

    /**
     * Null until onCreate builds it, which happens only for widget types 0 to 3.
     */
    protected ArrayList getDataItems()
    {
        return this.dataItems;
    }

    public void clickCancel(View buttonView)
    {
        finish();
    }

    /**
     * The confirmation dialog hands the outcome to SaveConfigListener or CancelListener; this
     * method stores nothing itself.
     */
    public void clickOk(View buttonView)
    {
        DataSourceItem chargeItem = (DataSourceItem) this.getChargeItems().get(0);

        ColorDialogHelper.showConfirmDialog(this, "【提醒您】您所使用的連線資費可能不包含此報價推播功能之傳輸費，用戶將需自行負擔網路傳輸費，如需協助請洽範例公司客服(00)0000-0000#0000，謝謝您!",
                "確定", new SaveConfigListener(this),
                "取消", new CancelListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Set before any early return, so every exit, including the two finish calls below,
        // reports this code.
        setResult(this.resultCode);

        Intent intent = getIntent();
        this.appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID);

        // Without a valid widget id there is nothing to configure, so the screen closes at once.
        if (this.appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
        {
            finish();
            return;
        }

        // The widget needs the signed-in user whose stock groups it shows. Without one, the screen
        // closes and shows a notice.
        String stockGroupText = WidgetStockStore.loadUserId(this);
        if (stockGroupText == null)
        {
            finish();
            Toast.makeText(this, StringIds.appwidget_setting_no_group, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        setContentView(LayoutIds.appwidget_config);

        int layType1 = this.widgetType;
        if (layType1 == 0 || layType1 == 1 || layType1 == 2 || layType1 == 3)
        {
            LinearLayout dataLayout = ((LinearLayout) findViewById(ViewIds.setting_data));
            dataLayout.setVisibility(View.VISIBLE);

            // The charge section is shown only when this string resource equals Y, ignoring case.
            if (getString(StringIds.app_widget_charge).equalsIgnoreCase("Y"))
            {
                // Parallel arrays of source code and display name; only their first entry becomes
                // the row shown.
                String chargeSource[] = new String[] {
                        "Internet", "CHT", "FET" };

                String chargeName[] = new String[] {
                        "一般網際網路", "中華至尊優惠包", "遠傳e券商" };

                // Replaces any list that getChargeItems built lazily, keeping a single row.
                this.chargeItems = new ArrayList();
                this.chargeItems.add(new DataSourceItem(this,
                        getString(StringIds.appwidget_setting_data_charge), chargeSource[0],
                        chargeName[0], DataSourceDialog.SourceType.Type_Charge));

                LinearLayout chargeLayout = ((LinearLayout) findViewById(ViewIds. chagre_data));
                chargeLayout.setVisibility(View.VISIBLE);

                LinearLayout chargeLista = ((LinearLayout) findViewById(ViewIds.charge_data_list));
                chargeLista.addView(
                        this.createDataItemView(this, (DataSourceItem) this.chargeItems.get(0)));
            }

            this.dataItems = new ArrayList();

            // A {code, display name} pair that seeds both the index row and the stock row.
            String[] indexSouImfo = getDefaultIndexSource();
            int layType = this.widgetType;
            if (layType == 0 || layType == 1)
            {
                this.dataItems.add(new DataSourceItem(this,
                        getString(StringIds.appwidget_setting_data_index), indexSouImfo[0],
                        indexSouImfo[1], DataSourceDialog.SourceType.Type_Index));

                WidgetStockStore groupStore = new WidgetStockStore(this);
                // The group row starts at code 1, with its name looked up through
                // WidgetStockStore.
                this.dataItems.add(new DataSourceItem(this,
                        getString(StringIds.appwidget_setting_data_group), "1",
                        groupStore.getNameByCode("1"), DataSourceDialog.SourceType.Type_Group));

                LinearLayout batableLayout = (LinearLayout) findViewById(ViewIds.setting_data_list);

                LinearLayout indexLayou = this.createDataItemView(this,
                        (DataSourceItem) this.dataItems.get(0));
                batableLayout.addView(indexLayou);

                // A one-pixel divider between the index row and the group row.
                View line = new View(this);
                line.setBackgroundColor(getResources().getColor(ColorResources.listview_round_divider));
                batableLayout.addView(line, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));

                LinearLayout groupListLayou = this.createDataItemView(this, (DataSourceItem) this.dataItems.get(1));
                batableLayout.addView(groupListLayou);
            }
            else
            {
                this.dataItems.add(new DataSourceItem(this,
                        getString(StringIds.appwidget_setting_data_stock), indexSouImfo[0],
                        indexSouImfo[1], DataSourceDialog.SourceType.Type_Stock));

                LinearLayout stockLayout = (LinearLayout) findViewById(ViewIds.setting_data_list);
                LinearLayout stocdataLayout = this.createDataItemView(this,
                        (DataSourceItem) this.dataItems.get(0));
                stockLayout.addView(stocdataLayout);
            }

            // The color row is built only when ColorDialogHelper reports support; otherwise
            // getColorItems creates the list on demand.
            if (ColorDialogHelper.isColorSupported())
            {
                this.colorItems = new ArrayList();
                this.colorItems.add(new LineStyle(this,
                        getString(StringIds.appwidget_setting_color_group), 0,
                        getResources().getColor(ColorResources.appwidget_round_background)));

                LinearLayout colorLayout = (LinearLayout) findViewById(ViewIds.setting_color);
                colorLayout.setVisibility(View.VISIBLE);
                LinearLayout colorListLayout = (LinearLayout) findViewById(ViewIds.setting_color_list);

                LinearLayout ll = createColorItemView(this, this.colorItems);
                colorListLayout.addView(ll);
            }
        }

        // Sits outside the data block, so it depends on widgetType alone.
        int layType = this.widgetType;
        if (layType == 0 || layType == 1)
            findViewById(ViewIds.setting_click_function).setVisibility(View.VISIBLE);
    }

    /**
     * Only the first item of colorItems is shown.
     */
    private LinearLayout createColorItemView(Context context, ArrayList colorItems)
    {
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                LayoutIds.appwidget_setting_color_layout,
                null);
        LineStyle item = (LineStyle) colorItems.get(0);

        TextView titleText = (TextView) itemLayout.findViewById(ViewIds.title);
        titleText.setText(item.name);

        TextView colorTextView = (TextView) itemLayout.findViewById(ViewIds.item);
        // mutate() gives this view its own drawable state, so recoloring does not change other
        // views that share the background. The fill takes the item's width field, and the border
        // takes its thickness and color.
        GradientDrawable myGrad = (GradientDrawable) colorTextView.getBackground().mutate();

        myGrad.setColor(item.width);
        myGrad.setStroke(item.thickness, item.color);
        myGrad.invalidateSelf();

        itemLayout.setOnClickListener(new ColorSwatchClickListener(this, item, colorTextView));

        return itemLayout;
    }

    private LinearLayout createDataItemView(Context context, DataSourceItem dataItem)
    {
        LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                LayoutIds.appwidget_setting_data_layout,
                null);

        TextView titleText = (TextView) itemLayout.findViewById(ViewIds.title);
        titleText.setText(dataItem.title);

        TextView itemTextView = (TextView) itemLayout.findViewById(ViewIds.item);
        itemTextView.setText(dataItem.displayName);

        // The listener gets both the selected item and the label that shows its name.
        itemLayout.setOnClickListener(new DataSourceButtonListener(this, dataItem, itemTextView));

        return itemLayout;
    }

    /**
     * Closes the screen whatever criteria arrive.
     */
    protected void onResult(QueryCriteria query)
    {
        finish();
    }

    protected QueryCriteria createLoader()
    {
        return null;
    }

}
