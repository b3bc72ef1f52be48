package com.drateto.function.object;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.drateto.widget.BaseFragment;

public interface PageNavigator {

    /**
     * 開啟頁面結果
     * @param extras    參數
     */
    public void onShow(Bundle extras);

    /**
     * 頁面回應結果
     * @param requestCode     Request代號
	 * @param extras          參數
     */
    public void onResult(int requestCode, Bundle extras);

    /**
     * 刷新頁面
     */
    public void onRefresh();

    /**
     * 取消頁面
     */
    public void onCancel();
 
    /**
     * 開啟頁面
     * @param extras      參數
     * @param pageId      頁面編號
     */
    public void showPage(Bundle extras, int pageId);
    
    /**
     * 開啟Fragment
     * @param extras         參數
     * @param requestCode Request代號
     * @param fragment    Fragment
     */
	public void showFragment(Bundle extras, int requestCode, Fragment fragment);

	/**
	 * 頁面銷毀
	 */
	public void onDestroyView();

	/**
	 * 切換Fragment
	 * @param extras         參數
	 * @param fragmentManager FragmentManager
	 * @param requestCode    Request代號
	 */
	public void showFragmentIn(Bundle extras, FragmentManager fragmentManager, int requestCode);

	/**
	 * 取得頁面實體
	 */
	public BaseFragment getPageView();
    
}
