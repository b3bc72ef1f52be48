/*
 * Shows a static help page about offline push messages: a custom action bar with a back button and
 * title, and three text items filled from localized message keys. onAttach loads the message
 * properties and onCreate reads the text size, and both must run before onCreateView, which reads
 * both values. Each item's text is prefixed with two full-width spaces, giving its first line an
 * indent.
 */
package com.drateto.function;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;

import com.drateto.function.notify.AppUtils;

public class OfflinePushDescriptionFragment extends BaseFragment {
    private final boolean editable = false;

    private final String frameName = "OfflinePushDescriptionFrame";
    /**
     * Dimension value read in onCreate and converted from dp to pixels for each item in
     * onCreateView.
     */
    private int contextTextSize;
    private Button leftButton;
    private Button rightButton;
    private View rootView = null;
    private View contentView = null;
    private View actionBarView = null;

    private TextView titleView;
    private TextView item1View;
    private TextView item2View;
    private TextView item3View;



    public OfflinePushDescriptionFragment() {
        super();
    }

    private void loadTextSize() {
        contextTextSize = AppUtils.getIntResource(activity, DimensionIds.offline_push_description_context_text_size);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Loaded here so every getProperty call in onCreateView has messages to read; a missing
        // key falls back to the empty string given there.
        properties = ConfigLoader.getMessages(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadTextSize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResourceIds.fragment_system_info_common, container, false);
        contentView = rootView.findViewById(ViewIds.down);

        actionBarView = inflater.inflate(ResourceIds.actionbar_normal, container, false);
        // The action-bar buttons and title are found by tag rather than by id, so the
        // actionbar_normal layout must carry the tags BtnLeft, BtnRight and Text.
        leftButton = (Button) actionBarView.findViewWithTag("BtnLeft");
        leftButton.setText(properties.getProperty("BACK", ""));
        rightButton = (Button) actionBarView.findViewWithTag("BtnRight");
        // INVISIBLE rather than GONE keeps the right button's space, so the title's position in
        // the bar stays the same.
        rightButton.setVisibility(View.INVISIBLE);
        titleView = (TextView) actionBarView.findViewWithTag("Text");

        leftButton.setOnClickListener(new BackClickListener3(OfflinePushDescriptionFragment.this));

        titleView.setTextColor(Color.WHITE);
        titleView.setText(properties.getProperty("OFFLINE_PUSH_DESCRIPTION_TITLE", ""));

        // The custom view is only shown once custom display is enabled and the home area hidden;
        // the inflated bar then replaces the action bar's own content.
        ensureActionBar().setDisplayShowCustomEnabled(true);
        ensureActionBar().setDisplayShowHomeEnabled(false);
        ensureActionBar().setBackgroundDrawable(null);
        ensureActionBar().setCustomView(actionBarView);

        item1View = (TextView) contentView.findViewById(ViewIds.system_info_item1);
        // Each item is fitted against the full screen width and the pixel text size before its
        // real text is set on the next line.
        DensityUtil.fitText(item1View, "", (int) DensityUtil.getScreenWidth(activity), DensityUtil.dpToPx(activity, contextTextSize));
        item1View.setText("　　" + properties.getProperty("OFFLINE_PUSH_ITEM1", ""));

        item2View = (TextView) contentView.findViewById(ViewIds.system_info_item2);
        DensityUtil.fitText(item2View, "", (int) DensityUtil.getScreenWidth(activity), DensityUtil.dpToPx(activity, contextTextSize));
        item2View.setText("　　" + properties.getProperty("OFFLINE_PUSH_ITEM2", ""));

        item3View = (TextView) contentView.findViewById(ViewIds.system_info_item3);
        DensityUtil.fitText(item3View, "", (int) DensityUtil.getScreenWidth(activity), DensityUtil.dpToPx(activity, contextTextSize));
        item3View.setText("　　" + properties.getProperty("OFFLINE_PUSH_ITEM3", ""));

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
