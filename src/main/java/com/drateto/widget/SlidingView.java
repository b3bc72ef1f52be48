/*
 * Builds a selectable bar by inflating a merge layout into itself, finding its title area, list
 * icon, two arrows and label by tag, and skinning each part. The selected and enabled flags
 * together with the current skin mode decide every drawable, visibility and text color. toggle,
 * setEnableSliding and setTextName each repaint from those flags, and toggle then reports the new
 * state to the listener. The title margin is fixed on the first measure pass only.
 */
package com.drateto.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.skin.util.SkinColorMapper;
import app.theme.colors.FeatureFlags;
import app.theme.colors.TextKeys;
import com.drateto.function.DimenIds;
import com.drateto.function.DrawableIds;
import com.drateto.function.ResourceIds;
import com.drateto.variable.object.AppSettings;

/**
 * Select View
 * 
 * 
 */
public class SlidingView extends RelativeLayout {

	/**
	 * Starts false, so every part set up in initView during construction gets its unselected look.
	 */
	private boolean selected = false;
	private boolean measured = false;
	/**
	 * Package-visible, like context, listener and gestureDetector, so classes in this package that
	 * hold this view can read it.
	 */
	boolean enabled = true;

	Context context;
	ProgressListener listener;
	private ImageView listIcon;
	private DratetoTextView nameText;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private View titleView;

	GestureDetector gestureDetector;

	/**
	 * 設定其他事件監聽器
	 * 
	 * @param listener
	 * @see ProgressListener
	 */
	public void setOnSlidingViewListener(ProgressListener listener) {
		this.listener = listener;
	}

	/**
	 * 切換開關狀態
	 */
	public void toggle(){
		// Flips first so every branch below styles the new state; in the enabled skin mode a
		// selected view gets the selected title and icon drawables and black text, while the other
		// mode pairs them the opposite way.
		selected = !selected;
		
		// While sliding is disabled the title background is left alone, keeping the background
		// that setEnableSliding cleared.
		if(titleView != null && enabled){
			if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag){
				titleView.setBackgroundResource(selected ? DrawableIds.img_btn_title_selected : DrawableIds.img_btn_title_normal);
			}else{
				titleView.setBackgroundResource(selected ? DrawableIds.img_btn_title_normal : DrawableIds.w_k_main_btn_n2x);
			}
		}

		if (listIcon != null){
			if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag){
				listIcon.setImageResource(selected ? DrawableIds.icon_list_v_selected: DrawableIds.icon_list_v_normal);	
			}else{
				listIcon.setImageResource(selected ? DrawableIds.img_ico_list_ha_n : DrawableIds.img_ico_list_v_s);
			}
		}
		// Arrows are shown only while sliding is enabled and not selected.
		if (leftArrow != null)
			leftArrow.setVisibility((selected || !enabled) ? View.INVISIBLE : View.VISIBLE);

		if (rightArrow != null)
			rightArrow.setVisibility((selected || !enabled) ? View.INVISIBLE : View.VISIBLE);

		
		if (nameText!=null){
			if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag){
				nameText.setTextColor(selected ? Color.BLACK : Color.WHITE);
			}else{
				nameText.setTextColor(selected ? Color.WHITE : Color.BLACK);
			}
			nameText.invalidate();
		}
		

		// Fires once per flip, after all parts are restyled, with the new value.
		if (listener != null)
			listener.onToggle(selected);
	}


	/**
	 * 關閉 (回到未選取狀態)
	 */
	public void close() {
		// Only moves a selected view back; on an unselected view nothing changes and the listener
		// is not called.
		if (selected)
			toggle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// The sizing logic runs once per instance, so later width changes do not move the title
		// again.
		if (measured) return;
		measured = true;

		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		RelativeLayout.LayoutParams lp = (LayoutParams) titleView.getLayoutParams();

		// 寬度不足 200dp 時以 200dp 顯示
		if (widthSize < metrics.density * 200.0F) {
			// Example at density 2.0: a 300px width is below 400px, so the view reports 400px wide
			// and the title margin becomes (int)100.0 / 2 = 50px.
			setMeasuredDimension((int) (metrics.density * 200.0F), MeasureSpec.getSize(heightMeasureSpec));

			if (titleView != null && lp != null) {
				lp.leftMargin = (int) (metrics.density * 50.0F) / 2;
				titleView.setLayoutParams(lp);
			}
		} else {
			if (titleView != null && lp != null) {
				// Centers a 160dp span: at density 2.0 and width 500px, (500 - 320) / 2 = 90px.
				lp.leftMargin = (widthSize - (int) (metrics.density * 160.0F)) / 2;
				titleView.setLayoutParams(lp);
			}
		}
	}

	/**
	 * 開啟或關閉滑動功能<br />
	 * true: 開啟滑動功能<br />
	 * false: 關閉滑動功能<br />
	 * 當關閉滑動時，箭頭的圖示會被遮住
	 * @param enabled
	 */
	public void setEnableSliding(boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag){
				titleView.setBackgroundResource(selected ? DrawableIds.img_btn_title_selected : DrawableIds.img_btn_title_normal);
			}else{
				titleView.setBackgroundResource(selected ? DrawableIds.img_btn_title_normal : DrawableIds.w_k_main_btn_n2x);
			}
			if (listIcon != null) {
				listIcon.setVisibility(View.VISIBLE);
			}
			if (leftArrow != null){
				leftArrow.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
			}
			if (rightArrow != null)
				rightArrow.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);

			if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag){
				nameText.setTextColor(selected ? Color.BLACK : Color.WHITE);
			}else{
				nameText.setTextColor(selected ? Color.WHITE : Color.BLACK);
			}
			nameText.invalidate();
			
		} else {
			// Resource id 0 clears the background; the text color is left as it was in this
			// branch.
			titleView.setBackgroundResource(0);
			if (listIcon != null){
				listIcon.setVisibility(View.INVISIBLE);
			}
			if (leftArrow != null)
				leftArrow.setVisibility(View.INVISIBLE);
			if (rightArrow != null)
				rightArrow.setVisibility(View.INVISIBLE);

		}

	}

	/**
	 * 設定顯示的文字
	 * 
	 * @param textName
	 */
	public void setTextName(String textName) {
		if (nameText != null) {
			nameText.setText(textName);
			if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag){
				nameText.setTextColor(selected ? Color.BLACK : Color.WHITE);
			}else{
				nameText.setTextColor(selected ? Color.WHITE : Color.BLACK);
			}
			nameText.invalidate();
		}
	}
	
	private void initView(){
		LayoutInflater.from(context).inflate(ResourceIds.merge_sliding_view, this);		
		
		// Backgrounds and arrow images come from skin lookups by key, so they follow the active
		// skin.
		setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keySlidingBarBg));
				
		titleView = findViewWithTag("ViewName");
		titleView.setBackgroundResource(SkinColorMapper.getSkinColor(TextKeys.keySlidingBarFront));
		
		// findViewWithTag returns null when no child has the tag; the catch maps a resulting
		// NullPointerException to a null field, and the finally block configures the part only if
		// it was found.
		try {
			listIcon = (ImageView) findViewWithTag("ImageList");
		} catch (NullPointerException e) {
			listIcon = null;
		} finally {
			if (listIcon != null){
				if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag){
					listIcon.setImageResource(selected?DrawableIds.icon_list_v_selected:DrawableIds.icon_list_v_normal);					
				}else{
					listIcon.setImageResource(selected?DrawableIds.img_ico_list_ha_n:DrawableIds.img_ico_list_v_s);
				}
			}
		}

		try {
			leftArrow = (ImageView) findViewWithTag("ImageLeft");
			// If the lookup returned null, this call throws, the catch clears the field, and no
			// click listener is attached.
			leftArrow.setImageResource(SkinColorMapper.getSkinColor(TextKeys.keyImageLeftArrow));
			
		} catch (NullPointerException e) {
			leftArrow = null;
		} finally {
			if (leftArrow != null) {
				leftArrow.setOnClickListener(new LeftArrowClickListener(this));
				leftArrow.setVisibility(selected?View.INVISIBLE:View.VISIBLE);
			}

		}

		try {
			rightArrow = (ImageView) findViewWithTag("ImageRight");
			rightArrow.setImageResource(SkinColorMapper.getSkinColor(TextKeys.keyImageRightArrow));
		} catch (NullPointerException e) {
			rightArrow = null;
		} finally {
			if (rightArrow != null) {
				rightArrow.setOnClickListener(new RightArrowClickListener(this));
				rightArrow.setVisibility(selected?View.INVISIBLE:View.VISIBLE);
			}

		}

		try {
			nameText = (DratetoTextView) findViewWithTag("TextName");
		} catch (NullPointerException e) {
			nameText = null;
		} finally {
			if (nameText != null) {
				if(AppSettings.getSkinMode() == FeatureFlags.enabledFlag){
					nameText.setTextColor(selected?Color.BLACK:Color.WHITE);
				}else{
					nameText.setTextColor(selected?Color.WHITE:Color.BLACK);
				}
				
				nameText.setGravity(Gravity.CENTER);
				nameText.setTextSize(context.getResources().getDimensionPixelSize(DimenIds.actionbar_stock_name_text_size));
				
			}
		}

		// The title touch listener is attached only if the title was found.
		gestureDetector = new GestureDetector(context, new SlidingGestureListener(this));

		if (titleView != null){
			titleView.setOnTouchListener(new TitleTouchListener(this));
		}
	}

	public SlidingView(Context context) {
		// Every constructor stores context before initView, which needs it for inflating and for
		// the dimension lookup.
		super(context);
		this.context = context;
		initView();
	}

	public SlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public SlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}



}
