/*
 * Backs the edit list of a quotes group. Each row shows one code from the fragment's itemCodes
 * with a delete checkbox, a voice toggle, an alert-count badge and a drag handle. Data is read
 * live from the fragment: itemCodes gives the order, groupItemData maps each code to its STKItem,
 * and hornSet, deleteSet and alertData hold the per-code flags and alert lists. Click listeners
 * are made anew on each bind with this adapter and the row position, and they act on that fragment
 * state. selectedPosition hides the row that is being dragged.
 */
package com.drateto.function;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;
import app.skin.util.SkinUtility;
import app.theme.colors.TextKeys;

import com.drateto.function.notify.AppUtils;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.DratetoCheckBox;

/**
 * <h1>QuotesExchangeEditFragment</h1>
 * 自選股設定adapter
 *
 */
public class QuoteEditAdapter extends BaseAdapter {

    final QuotesExchangeEditFragment fragment;

    /**
     * -1 matches no position, so every row stays visible until a drag sets it.
     */
    int selectedPosition = -1;

    private int iconSize;
    private int checkBoxSize;
    private int spacing;
    private int nameColumnWidth;

    public QuoteEditAdapter(QuotesExchangeEditFragment fragment) {
        this.fragment = fragment;
        // Pixel sizes are computed once from dp values when the adapter is built, not on each
        // bind.
        iconSize = (int)DensityUtil.dpToPx(fragment.activity, 30);
        checkBoxSize = (int)DensityUtil.dpToPx(fragment.activity, 25);
        spacing = (int)DensityUtil.dpToPx(fragment.activity, 50);
        // Example: on a 1080 px wide screen at 3 px per dp, spacing is 150 px, and this gives 1080
        // - 750 = 330 px.
        nameColumnWidth = (int)DensityUtil.getScreenWidth(fragment.activity) - spacing * 5;
    }

    @Override
    public int getCount() {
        // A null or empty code array, or one whose first code is an empty string, counts as an
        // empty list.
        if (fragment.itemCodes == null || fragment.itemCodes.length == 0 || fragment.itemCodes[0].isEmpty()) {
            return 0;
        }
        return fragment.itemCodes.length;
    }

    @Override
    public Object getItem(int position) {
        // Looks the item up by code. Every code must have an STKItem in groupItemData, because
        // getView casts the result and reads its fields.
        return fragment.groupItemData.getParcelable(fragment.itemCodes[position]);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when rows are reordered.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ItemHolder2 holder;

        // Child lookup and sizing run only once per new row view. Recycled rows keep these sizes,
        // so only per-item state is bound below. Each column takes its width from the fragment,
        // and the move column reuses chooseColumnWidth.
        if (view == null) {
            holder = new ItemHolder2(this);
            view = fragment.activity.getLayoutInflater().inflate(ResourceIds.quotes_exchangeforedit_adapterlayout, parent, false);
            holder.checkBox = (DratetoCheckBox) view.findViewWithTag("ImageDelete");
            holder.arrowIcon = (ImageView) view.findViewWithTag("ImageHorn");
            holder.iconView = (ImageView) view.findViewWithTag("ImageMove");
            holder.titleText = (TextView) view.findViewWithTag("TextName");
            holder.subtitleText = (TextView) view.findViewWithTag("TextAlert");

            View deleteView = view.findViewWithTag("ViewDelete");
            LinearLayout.LayoutParams deleteParams = new LinearLayout.LayoutParams(fragment.chooseColumnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            deleteView.setLayoutParams(deleteParams);

            View nameView = view.findViewWithTag("ViewName");
            LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(fragment.productColumnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            nameView.setLayoutParams(nameParams);

            View hornView = view.findViewWithTag("ViewHorn");
            LinearLayout.LayoutParams hornParams = new LinearLayout.LayoutParams(fragment.voiceColumnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            hornView.setLayoutParams(hornParams);

            View alertView = view.findViewWithTag("ViewAlert");
            LinearLayout.LayoutParams alertParams = new LinearLayout.LayoutParams(fragment.noticeColumnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            alertView.setLayoutParams(alertParams);

            View moveView = view.findViewWithTag("ViewMove");
            LinearLayout.LayoutParams moveParams = new LinearLayout.LayoutParams(fragment.chooseColumnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            moveView.setLayoutParams(moveParams);

            // The skin background is applied only when the row is created, so recycled rows keep
            // the one chosen then.
            holder.iconView.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyEditMove));

            ViewGroup.LayoutParams lp1 = holder.checkBox.getLayoutParams();
            lp1.height = lp1.width = checkBoxSize;
            holder.checkBox.setLayoutParams(lp1);

            ViewGroup.LayoutParams lp2 = holder.arrowIcon.getLayoutParams();
            lp2.height = lp2.width = iconSize;
            holder.arrowIcon.setLayoutParams(lp2);

            ViewGroup.LayoutParams lp3 = holder.iconView.getLayoutParams();
            // The drag handle is 25 x 10 dp, unlike the square icons beside it.
            lp3.width = (int) DensityUtil.dpToPx(fragment.activity, 25);
            lp3.height = (int) DensityUtil.dpToPx(fragment.activity, 10);
            holder.iconView.setLayoutParams(lp3);

            ViewGroup.LayoutParams lp4 = holder.subtitleText.getLayoutParams();
            // The alert badge is a TextView sized as a 30 dp square, so the count drawn on it must
            // fit inside iconSize.
            lp4.height = lp4.width = iconSize;
            holder.subtitleText.setLayoutParams(lp4);

            // Every row is 48 dp high.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)DensityUtil.dpToPx(fragment.activity, 48)));
            view.setTag(holder);
        } else {
            holder = (ItemHolder2) view.getTag();
        }

        // The color is set on every bind because a recycled view may come from a row of the other
        // parity. Even positions use the common background and odd positions use the even-column
        // color.
        if (position % 2 == 0) {
            view.setBackgroundColor(SkinColorMapper.getSkinColor(app.theme.colors.TextKeys.keyCommonBackGround));
        }
        else {
            view.setBackgroundColor(SkinColorMapper.getSkinColor(app.theme.colors.TextKeys.keyEvenColumnColor));
        }

        // A new listener is made on each bind so that a recycled view acts on its current
        // position, not on the one it was built for.
        holder.checkBox.setOnClickListener(new ToggleFlagClickListener(this, position));
        if (AppSettings.openSoundPlay) {
            holder.arrowIcon.setVisibility(View.VISIBLE);
            // A code missing from hornSet reads as false and shows the voice-off image.
            holder.arrowIcon.setImageResource(fragment.hornSet.getBoolean(fragment.itemCodes[position], false) ? DrawableIds.img_finance_edit_voice_on : DrawableIds.img_finance_edit_voice_off);
            holder.arrowIcon.setOnClickListener(new VoiceToggleListener(this, position, holder));
        }
        else {
            // INVISIBLE keeps the icon's space, so the columns stay aligned when sound play is
            // off.
            holder.arrowIcon.setVisibility(View.INVISIBLE);
        }

        // The badge is on only when alertData has a non-empty list for this code. Example: three
        // alerts show "3", fitted into iconSize at up to 14 dp.
        if(fragment.alertData != null && fragment.alertData.getSerializable(fragment.itemCodes[position]) != null &&
                fragment.alertData.getParcelableArrayList(fragment.itemCodes[position]).size() != 0){

            holder.subtitleText.setBackgroundResource(DrawableIds.img_finance_edit_warn_add_on);
            holder.subtitleText.setTextColor(SkinUtility.getColor(TextKeys.keyA16));
            DensityUtil.fitText(holder.subtitleText, String.valueOf(fragment.alertData.getParcelableArrayList(fragment.itemCodes[position]).size()), //檔數
                    iconSize,
                    DensityUtil.dpToPx(fragment.activity,14));

        }else{
            holder.subtitleText.setBackgroundResource(DrawableIds.img_finance_edit_warn_add_off);
            // Clearing the text keeps a recycled row from showing the count of its previous item.
            holder.subtitleText.setText("");
        }

        // The message text is not shown. It only decides whether the badge is visible, so an item
        // with a null marketType, or one whose lookup returns null, shows no badge.
        String alertMessage = null;

        // 取AlertMessage
        if(((STKItem)fragment.groupItemData.getParcelable(fragment.itemCodes[position])).marketType != null){
            alertMessage = AppUtils.getAlertMessage(fragment.activity, ((STKItem)fragment.groupItemData.getParcelable(fragment.itemCodes[position])).marketType);
        }

        if(null != alertMessage) {
            holder.subtitleText.setVisibility(View.VISIBLE);
        }
        else {
            holder.subtitleText.setVisibility(View.INVISIBLE);
        }

        holder.subtitleText.setOnClickListener(new AlertNotificationClickListener(this, position));

        // A code missing from deleteSet reads as false, so the box is unchecked. The box is set on
        // every bind because views are recycled.
        holder.checkBox.setChecked(fragment.deleteSet.getBoolean(fragment.itemCodes[position], false));

        //請根據建立時的佈局編輯界面設定名稱
        holder.titleText.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        // The title is chosen in this order: "NTDD" gets a fixed label; otherwise a non-empty
        // amount is shown; otherwise the raw code is shown. Example: code "USD" with amount ""
        // shows "USD".
        if(fragment.itemCodes[position].equals("NTDD")){
            DensityUtil.fitText(
                    holder.titleText, "台匯(TPFI)",
                    fragment.productColumnWidth,
                    DensityUtil.dpToPx(fragment.activity, 16),
                    SkinColorMapper.getSkinColor(app.theme.colors.TextKeys.keyTwArtTextColor));
        }
        else if(((STKItem)fragment.groupItemData.getParcelable(fragment.itemCodes[position])).amount != null && !((STKItem)fragment.groupItemData.getParcelable(fragment.itemCodes[position])).amount.equals("")){
            DensityUtil.fitText(
                    holder.titleText, ((STKItem)fragment.groupItemData.getParcelable(fragment.itemCodes[position])).amount,
                    fragment.productColumnWidth,
                    DensityUtil.dpToPx(fragment.activity, 16),
                    SkinColorMapper.getSkinColor(app.theme.colors.TextKeys.keyTwArtTextColor));
        }else{
            DensityUtil.fitText(
                    holder.titleText, fragment.itemCodes[position],
                    fragment.productColumnWidth,
                    DensityUtil.dpToPx(fragment.activity, 16),
                    SkinColorMapper.getSkinColor(app.theme.colors.TextKeys.keyTwArtTextColor));
        }

        holder.titleText.invalidate();

        // Logs only when the fragment's DEBUG flag is set, printing the amount for each bound
        // position.
        if (QuotesExchangeEditFragment.DEBUG){
            Log.d(QuotesExchangeEditFragment.TAG,"position = "+position+"  adapter mCode[position] = "+((STKItem)fragment.groupItemData.getParcelable(fragment.itemCodes[position])).amount );
        }
        //拖移時清除原來被移動的項目
        view.setVisibility(selectedPosition == position ? View.INVISIBLE : View.VISIBLE);
        return view;
    }
}
