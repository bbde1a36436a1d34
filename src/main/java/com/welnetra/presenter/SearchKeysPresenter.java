/*
 * Serves the search entry screen. It fetches hot keywords and keyword suggestions through
 * SearchBusinessManager and keeps a local search history in a FinalDb table of SearchWordHistory
 * rows. Both network callbacks report back to the SearchEntranceActivity passed to the
 * constructor. The history methods take their own Context and open the database on each call.
 */
package com.welnetra.presenter;

import android.content.Context;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.SearchBusinessManager;
import com.welnetra.parser.SearchPackageParser;
import com.belrotec.activity.search.SearchEntranceActivity;
import com.belrotec.android.entity.search.AssociateWords;
import com.belrotec.android.entity.search.SearchHotKey;
import com.belrotec.android.entity.search.SearchWordHistory;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;

/**
 * 应用搜索需要的hotKey关键字
 */
public class SearchKeysPresenter extends BasePresenter {
	private SearchEntranceActivity mSearchEntranceActivity;

	public SearchKeysPresenter(SearchEntranceActivity searchEntranceActivity) {
		this.mSearchEntranceActivity = searchEntranceActivity;
	}
	
	/**
	 * 加载hotKeys 关键词
	 */
	public void AppSearchKey(){
		SearchBusinessManager.AppSearchKey(mSearchEntranceActivity, mSearchKeCallBack);
	}
	
	/**
	 * 关键词返回回调
	 */
	FinalAjaxCallBack mSearchKeCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		   mSearchEntranceActivity.onLoadHotKeyFail();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			
			// 解析数据
			if (SearchPackageParser.getBasicResult(mSearchEntranceActivity, t)) {
			  List<SearchHotKey> list = SearchPackageParser.getListSearchHotKey(t);
			  if(list!=null && list.size()>0){
				  //更新Key
				  mSearchEntranceActivity.onLoadHotKeySuccess(list);//通知v层展示
				  return;
			  }
			  mSearchEntranceActivity.onLoadHotKeyFail();
			}
			mSearchEntranceActivity.onLoadHotKeyFail();	
		}

	};

	/**
	 * 保存检索词
	 */
	public void saveSearchWords(Context context,String searchWord){
		int maxHistorySize = 10;
		
		FinalDb finalDb = FinalDb.create(context);
		
		//检查数据库中是否已经存在此条记录 ，删除多余的条目
		//转义双引号，避免拼接出错误的查询条件
		String escapedWord = searchWord == null ? null : searchWord.replace("\"", "\"\"");
		// Rows holding the same word are deleted before saving, so a repeated search moves to the
		// newest position instead of being stored twice.
		List<SearchWordHistory> queryResult = finalDb.findAllByWhere(SearchWordHistory.class, " word=\"" + escapedWord + "\"");
		if(queryResult!=null){
			//删除此条已有记录
			int queryResultSize = queryResult.size();
			if(queryResultSize>0){
				for(int i=0;i<queryResultSize;i++){
					finalDb.delete(queryResult.get(i));
				}
			}
		}
					
		//保存当前搜索的Word
		SearchWordHistory swh = new SearchWordHistory();
		swh.setWord(searchWord);
		finalDb.save(swh);
		
		//删除多余的
		List<SearchWordHistory> list = finalDb.findAll(SearchWordHistory.class, "id desc");	
		if (null != list) {			
			if (list.size() > maxHistorySize)
			{
				for (int i = maxHistorySize, lenth = list.size(); i < lenth; i++)				
				{					
					finalDb.delete(list.get(i));				
				}	
			}
		}			
	}
	
	/**
	 * Returns rows highest id first, the same order saveSearchWords trims by.
	 */
	public List<SearchWordHistory> laodSearchHistory(Context context){
		FinalDb finalDb = FinalDb.create(context);
		List<SearchWordHistory> list = finalDb.findAll(SearchWordHistory.class, "id desc");
		return list;
		
	}
	
	/**
	 * 清空历史记录
	 */
	public void clearSearchHistory(Context context) {
		FinalDb finalDb = FinalDb.create(context);
		finalDb.deleteAll(SearchWordHistory.class);
	}
	
	/**
	 * 删除条目历史记录
	 */
	public void deleteSearchHistoryItem(Context context,int itemId) {
		FinalDb finalDb = FinalDb.create(context);
		// itemId is matched against the table's id, so it has to come from a row returned by
		// laodSearchHistory.
		finalDb.deleteById(SearchWordHistory.class, itemId);
	}
	
	/**
	 * 获取联想关键词
	 */
	public void getSearchAssociaWords(Context context,String wordString){
		
		Map<String, String> map = new HashMap<String, String>();
		// Asks for up to ten suggestions, with their frequencies, for the typed word; the other
		// fixed values are sent as given.
		map.put("ordersource", "11");
		map.put("overseatype", "0");
		map.put("method", "suggestkeyword");
		map.put("count", "10");
		map.put("keyword", wordString);
		map.put("hasfrequency", "true");
		
		SearchBusinessManager.GetAssociateWords(context, map, mSearchAssociaWordsCallBack);
		
	}
	
	/**
	 * 联想词返回回调
	 */
	FinalAjaxCallBack mSearchAssociaWordsCallBack = new FinalAjaxCallBack() {

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			super.onFailure(t, errorNo, strMsg);
		   // A failed suggestion request is reported through the same onLoadHotKeyFail as the
		   // hot-key request.
		   mSearchEntranceActivity.onLoadHotKeyFail();
		}

		@Override
		public void onSuccess(String t) {
			super.onSuccess(t);
			
			// 解析数据
			  List<AssociateWords> list = SearchPackageParser.getAssociateWordsList(t);
			  if(list!=null){
				 if(list.size()>0){ 
					 //按照关键字频率排序
					 Collections.sort(list, new Comparator<AssociateWords>() {
						 public int compare(AssociateWords first, AssociateWords second) {
							 return Integer.valueOf(second.frequency).compareTo(first.frequency);
						 }
					 });
					
				  //更新Key
				  mSearchEntranceActivity.onUpdateAssociateKeySuccess(list);//通知v层展示
				 }
			  }
			}

	};
	
}
