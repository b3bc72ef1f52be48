/*
 * Shows a notice page before mobile authorization: a custom action bar with a title, a scrollable
 * text from the message properties, and back and agree buttons. Properties are loaded in onCreate
 * and read by onCreateView and by AuthorizeChangeNumberClickListener, so they must be loaded
 * before the view is built. Agree hands off to that listener; the back key pops the fragment back
 * stack.
 */
package com.drateto.function;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import app.theme.colors.TextKeys;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;

public class RuleConfirmFragment extends BaseFragment {
    private final String tag = "RuleConfirmFragment";
    private final boolean debug = false;
    private final int defaultBackgroundColor = -15657962;
    private final String fileName = "precautions.txt";
    private final String mimeType = "text/html";
    private final String encoding = "utf-8";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed even when there is no fragment manager, so super.onKeyDown is
        // skipped for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here, before onCreateView and before any click listener reads
        // fragment.properties.
        properties = ConfigLoader.getMessages(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The action bar shows only the custom view, with no home icon and no background drawable.
        ensureActionBar().show();
        ensureActionBar().setDisplayShowCustomEnabled(true);
        ensureActionBar().setDisplayShowHomeEnabled(false);
        ensureActionBar().setBackgroundDrawable(null);

        // The action bar view takes its title from RULE_CONFIRM_TITLE, falling back to the
        // built-in text, and hides both side buttons.
        View actionView = inflater.inflate(ResourceIds.actionbar_normal, container, false);
        actionView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        ((TextView) actionView.findViewWithTag("Text")).setText(properties.getProperty("RULE_CONFIRM_TITLE", "注意事項"));
        ((TextView) actionView.findViewWithTag("Text")).setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyDisclaimer));
        actionView.findViewWithTag("BtnLeft").setVisibility(View.GONE);
        actionView.findViewWithTag("BtnRight").setVisibility(View.GONE);
        ensureActionBar().setCustomView(actionView);

        View view = inflater.inflate(ResourceIds.fragment_mobile_authorize_precautions_version, container, false);
        view.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));

        ScrollView scrollView = (ScrollView) view.findViewById(ViewIds.authorize_scrollView);
        scrollView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));

        TextView textView = (TextView) view.findViewById(ViewIds.content);
        textView.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        // Properties.getProperty returns the built-in default text when
        // AUTHORIZE_RESPONS_CONTENT_TEXT is absent; four tabs are put before it to indent the
        // first line.
        textView.setText("\t\t\t\t" + properties.getProperty(
                "AUTHORIZE_RESPONS_CONTENT_TEXT", "親愛的使用者您好，本系統提供相關軟體予貴用戶安裝使用，相關軟體以數據連線方式取得相關服務資訊內容，惟連線方式、相關設備、作業系統、或是其他相關週邊衍生的相關費用，概由用戶自理。本系統中的軟體及相關資訊內容，皆已取得合法著作權或已取得相關合法授權，相關權利皆屬於本公司，貴用戶不得擅將本資訊轉接、攝影、複製、再授權、出租或轉售他人使用。本系統所提供的資訊服務若有中斷、延遲、錯誤、遺漏等情事發生時，將儘速恢復傳輸，貴用戶因此所受之損害，本公司不負任何責任，且相關資訊內容僅供參考使用，本公司將盡力維持其正確性，但是不擔保其正確性。倘若本公司無法取得本服務所提供內容之資訊源時，得依照實際狀況變更本服務所提供資訊內容。依據台灣證券交易資訊管理辦法規定，即時行情服務須採會員制管理，所以使用者需於首次使用時輸入行動電話號碼註冊，進行會員確認，該項資料收集將使用於交易所即時行情服務會員人數申報使用，並且將依照不同服務版本，進行相關的行銷活動通知，上述說明，貴用戶得自由選擇是否提供該項資料，惟貴用戶若拒絕提供相關資料，本系統將無法進行必要之會員處理作業，致無法提供貴用戶相關服務。另若貴用戶已提供該項資料後，貴用戶得隨時以書面傳真或電郵至本公司等方式通知停止個人資料之交互使用。"));
        textView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        // Size 20 is in dip units, unlike the buttons, whose size goes through fitText.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20F);

        Button back = (Button) view.findViewById(ViewIds.back);
        back.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyWhiteBtnLessGray));
        back.setTextColor(Color.WHITE);
        // Each button's label is fitted to half the screen width with an 18dp size; a missing
        // label property gives an empty string.
        DensityUtil.fitText(back, properties.getProperty("BACK", ""), (int) (DensityUtil.getScreenWidth(activity) / 2.0F), DensityUtil.dpToPx(activity, 18));
        // BackClickListener4 handles the on-screen back button, separate from the key handling in
        // onKeyDown.
        back.setOnClickListener(new BackClickListener4(this));

        Button agree = (Button) view.findViewById(ViewIds.agree);
        agree.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keyTwBtnBlue));
        agree.setTextColor(Color.WHITE);
        DensityUtil.fitText(agree, properties.getProperty("READANDAGREE", ""), (int) (DensityUtil.getScreenWidth(activity) / 2.0F), DensityUtil.dpToPx(activity, 18));
        // Agree passes this fragment to the listener, which reads its properties and callback when
        // clicked.
        agree.setOnClickListener(new AuthorizeChangeNumberClickListener(this));
        return view;
    }

}
