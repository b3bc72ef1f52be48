/*
 * Dialog whose body is a caller-supplied view: setCustomView stores it, the listener setters store
 * DialogInterface callbacks, and onCreate attaches a click listener to any confirm, cancel or
 * center button found in that view before installing the view as content. setCustomView must run
 * before the dialog is first shown, because onCreate dereferences contentView without a null
 * check.
 */
package com.drateto.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.drateto.function.ViewIds;

public class ButtonDialog  extends Dialog{
	static Refreshable sharedHelper=null;

	public ButtonDialog(Context context) {
		super(context);
	}
	private View contentView;
	/**
	 * Confirm, cancel and center callbacks, stored by the package-private setters below so only
	 * code in this package can configure them.
	 */
	DialogInterface.OnClickListener confirmListener;
	DialogInterface.OnClickListener cancelListener;
	DialogInterface.OnClickListener centerListener;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		
		// Each button is optional: a layout lacking one of these ids simply gets no listener for
		// it, and each listener attached is handed this dialog.
		if(contentView.findViewById(ViewIds.dialog_button_confirm)!=null){
			((Button)contentView.findViewById(ViewIds.dialog_button_confirm)).setOnClickListener(new PositiveClickListener(this));
		}
		if(contentView.findViewById(ViewIds.dialog_button_cancel)!=null){
			((Button)contentView.findViewById(ViewIds.dialog_button_cancel)).setOnClickListener(new NegativeClickListener(this));
		}
		if(contentView.findViewById(ViewIds.dialog_button_center)!=null){
			((Button)contentView.findViewById(ViewIds.dialog_button_center)).setOnClickListener(new NeutralClickListener(this));
		}

		this.setContentView(contentView);
	}
	
	
	public ButtonDialog(Context context, int theme ) {
        super(context, theme);
    }
	
	void setCancelListener(OnClickListener cancelListener) {
		this.cancelListener=cancelListener;
	}
	void setConfirmListener(OnClickListener confirmListener) {
		this.confirmListener = confirmListener;
		
	}
	void setCustomView(View contentView) {
		this.contentView = contentView;
	}
	
	
	void setCenterListener(DialogInterface.OnClickListener centerListener) {
		this.centerListener=centerListener;
	}
	
	

}
