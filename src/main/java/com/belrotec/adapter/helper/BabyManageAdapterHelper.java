/*
 * Groups single-method callback interfaces that list adapters use to report a row action by its
 * int position, for the on-sale, recycle-bin, storage and four-level search lists. Nothing but the
 * position is passed, so the implementer maps it back to its own data.
 */
package com.belrotec.adapter.helper;

/**
 * Declares no fields or methods of its own; it only namespaces the nested interfaces, so it never
 * needs an instance.
 */
public class BabyManageAdapterHelper {

    public interface OnSaleEditListener{//宝贝管理 在售 编辑
        /**
         * The position is the row index in the adapter's list at the moment of the click.
         */
        void onSaleEditClick(int position);
    }
	
	public interface OnSaleSoldOutListener{
		/**
		 * Unlike its siblings, the method name drops the Sale prefix, so implementers must use
		 * onSoldOutClick.
		 */
		void onSoldOutClick(int position);
	}
	
	public interface OnSaleShareListener{
		void onSaleShareClick(int position);
	}
	
	public interface OnSaleDeleteListener{
		void onSaleDeleteClick(int position);
	}
    

	/***************************************************************************************************
	 ******************************************** 回收站 ********************************************
	 ***************************************************************************************************/
    /*
     * 回收站--编辑
     */
    public interface OnRecycleEditListener{
    	void onRecycleEditClick(int position);
    }
    /*
     * 回收站--上架
     */
    public interface OnRecycleSaleListener{
    	void onRecycleSaleClick(int position);
    }
    /*
     * 回收站--设为仓库 
     */
    public interface OnRecycleSetStorageListener{
    	void onRecycleSetStorageClick(int position);
    }
    /*
     * 回收站--长按删除
     */
    public interface OnRecycleLongDeleteListener{
    	void onRecycleLongDeleteClick(int position);
    }
    
	
	
	/***************************************************************************************************
	 ********************************************* 仓库 *********************************************
	 ***************************************************************************************************/
    /*
     * 仓库--编辑
     */
    public interface OnStorageEditListener{
    	void onStorageEditClick(int position);
    }
    /*
     * 仓库--上架
     */
    public interface OnStoragePutAwayListener{
    	void onStoragePutAwayClick(int position);
    }
    /*
     * 仓库--删除
     */
    public interface OnStorageDeleteListener{
    	/**
    	 * Named onStorageDelete, without the Click suffix the other callbacks use.
    	 */
    	void onStorageDelete(int position);
    }
    
    
    
    /***************************************************************************************************
   	 ********************************************* 搜索 *********************************************
   	 ***************************************************************************************************/
       /*
        * 1层--点击
        */
       public interface OnSearchOneListener{
    	   /**
    	    * The four search interfaces are separate types, so one listener object can implement
    	    * several and tell the levels apart by which method is called.
    	    */
    	   void onSearchOneClick(int position);
       }
       
       /*
        * 2层--点击
        */
       public interface OnSearchTwoListener{
    	   void onSearchTwoClick(int position);
       }
       
       /*
        * 3层--点击
        */
       public interface OnSearchThreeListener{
    	   void onSearchThreeClick(int position);
       }
       /*
        * 4层--点击
        */
       public interface OnSearchFourListener{
    	   void onSearchFourClick(int position);
       }
    
}
