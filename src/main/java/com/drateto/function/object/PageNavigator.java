package com.drateto.function.object;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.drateto.widget.BaseFragment;

public interface PageNavigator {

    /**
     * 開啟頁面結果
     * @param a_Extras    參數
     */
    public void onShow(Bundle a_Extras);

    /**
     * 頁面回應結果
     * @param a_RequestCode     Request代號
	 * @param a_Extras          參數
     */
    public void onResult(int a_RequestCode, Bundle a_Extras);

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
     * @param a_Extras      參數
     * @param a_PageId      頁面編號
     */
    public void showPage(Bundle a_Extras, int a_PageId);
    
    /**
     * 開啟Fragment
     * @param a_Ext         參數
     * @param a_RequestCode Request代號
     * @param a_Fragment    Fragment
     */
	public void showFragment(Bundle a_Ext, int a_RequestCode, Fragment a_Fragment);

	/**
	 * 頁面銷毀
	 */
	public void onDestroyView();

	/**
	 * 切換Fragment
	 * @param a_Extras         參數
	 * @param a_FragmentManager FragmentManager
	 * @param a_RequestCode    Request代號
	 */
	public void showFragmentIn(Bundle a_Extras, FragmentManager a_FragmentManager, int a_RequestCode);

	/**
	 * 取得頁面實體
	 */
	public BaseFragment getPageView();
    
}
