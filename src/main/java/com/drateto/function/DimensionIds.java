/*
 * Exposes ten R.integer IDs as public constants, so code outside the generated R class can name
 * the text and font sizes of the phone authorization, offline push, quote price and system version
 * screens. Each field only forwards an ID; the size value itself is read from resources at run
 * time.
 */
package com.drateto.function;

/**
 * R.integer 的資源 ID：文字大小等整數，以 getResources().getInteger 讀取。
 * aapt 為整數型別配號，所以每個欄位都從 R.integer 取值。
 */
public final class DimensionIds {

	/**
	 * Each field's name equals its resource name, so renaming either side means renaming the
	 * other, or the R.integer reference stops compiling.
	 */
	public static final int mobile_authorize_change_number_button_text_size = R.integer.mobile_authorize_change_number_button_text_size;

	public static final int mobile_authorize_change_number_sample_text_size = R.integer.mobile_authorize_change_number_sample_text_size;

	public static final int mobile_authorize_change_number_subtitle_text_size = R.integer.mobile_authorize_change_number_subtitle_text_size;

	public static final int mobile_authorize_setting_button_text_size = R.integer.mobile_authorize_setting_button_text_size;

	public static final int mobile_authorize_setting_content_text_size = R.integer.mobile_authorize_setting_content_text_size;

	public static final int mobile_authorize_setting_decription_title_text_size = R.integer.mobile_authorize_setting_decription_title_text_size;

	public static final int mobile_authorize_setting_title_text_size = R.integer.mobile_authorize_setting_title_text_size;

	public static final int offline_push_description_context_text_size = R.integer.offline_push_description_context_text_size;

	public static final int quote_price_frame_font_size = R.integer.quote_price_frame_font_size;

	public static final int system_version_frame_context_text_size = R.integer.system_version_frame_context_text_size;
}
