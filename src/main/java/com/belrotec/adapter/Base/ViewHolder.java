/*
 * Holds one list row and caches lookups of its child views by id. A holder ties itself to its row
 * with setTag, which lets the getViewHolder factories return the same holder when the list
 * recycles that row; the NoCache factories always build a new one. Rows come either from a layout
 * id or, for view-type rows, from a view controller supplied by MbsDecorateAdapterHelper. The
 * setter helpers look up a child view and skip the update when it is missing.
 */
package com.belrotec.adapter.Base;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotec.R;
import com.belrotec.activity.moonzone.view.AbstractCustomView;
import com.belrotec.fragment.core.MbsDecorateAdapterHelper;
import com.belrotec.utils.ImageLoaderHelper;
import com.belrotec.utils.LogUtils;

public class ViewHolder {
	private Context context;
	private View convertView;/* Item样式view */
	/**
	 * Child views keyed by view id, filled lazily by getView for this row only.
	 */
	private SparseArray<View> views;//使用SparseArray替代HashMap<int ,T>
	/**
	 * Set only by the view-type constructor; it stays null for layout-based holders.
	 */
	AbstractCustomView viewController;//替代convertView以返回自定义view
	//------------------------------构造方法------------------------------//
	/**
	 * 构造方法，传入context、父布局及item布局
	 * 
	 * @param mContext
	 * @param parent
	 * @param layoutId
	 */
	public ViewHolder(Context mContext, ViewGroup parent, int layoutId) {
		this.context = mContext;
		this.views = new SparseArray<View>();
		try {
			// attachToRoot is false, so parent supplies the layout params but the list itself adds
			// the row. If inflation throws, convertView stays null.
			this.convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
			this.convertView.setTag(this);/*viewHolder与convertView建立联系 */
		} catch (Exception e) {
			convertView = null;
			e.printStackTrace();
		}
	}
	
	/**
	 * 构造方法，传入context、父布局及viewType<br/>
	 * 根据viewType获取对应的ViewController,并以其View作为convertView
	 * 
	 * @param mContext
	 * @param parent
	 * @param viewType
	 * @param useViewController 当前组件是否使用自定义View
	 */
	public ViewHolder(Context mContext, ViewGroup parent, int viewType, boolean useViewController) {
		this.context = mContext;
		this.views = new SparseArray<View>();
		// The controller is chosen by viewType, and its view becomes this row's convertView.
		AbstractCustomView viewController = MbsDecorateAdapterHelper.getConvertController(mContext, parent, viewType);
		if(viewController != null) {
			convertView = viewController.getView();
			this.viewController = viewController;
		}
		this.convertView.setTag(this);/*viewHolder与convertView建立联系 */
	}
	
	/**
	 * 使用自定义View时获取ViewHolder,convertView为空时按viewType新建
	 * @param convertView
	 * @param viewType
	 * @return
	 */
	public static ViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int viewType, boolean useViewController) {
		if(convertView == null) {
			return new ViewHolder(context, parent, viewType, useViewController);
		} else {
			// Reuse assumes the recycled view was tagged by one of the ViewHolder constructors.
			return (ViewHolder) convertView.getTag();
		}
	}
	/**
	 * 使用自定义View时,不复用convertView,始终新建ViewHolder
	 * 
	 * @param context
	 * @param convertView
	 * @param parent
	 * @param viewType
	 * @param useViewController
	 * @return
	 */
	public static ViewHolder getViewHolderNoCache(Context context, View convertView, ViewGroup parent, int viewType, boolean useViewController) {
		// convertView is ignored here, so every call builds a new controller view.
		return new ViewHolder(context, parent, viewType, useViewController);
	}
	/**
	 * convertView为空时按布局新建ViewHolder,否则复用
	 * @param convertView
	 * @return
	 */
	public static ViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layouId) {
		if (convertView == null) {
			return new ViewHolder(context, parent, layouId);
		} else {
			return (ViewHolder) convertView.getTag();
		}
	}
	
	public static ViewHolder getViewHolderNoCache(Context context, View convertView, ViewGroup parent, int layouId) {
		// Always inflates a new row and ignores convertView.
		return new ViewHolder(context, parent, layouId);
	}
	/**
	 * 根据viewId获取View并缓存
	 * 
	 * @param viewId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// The first lookup of an id searches the row and stores the result; later calls for the
		// same id read it from the cache.
		View view = views.get(viewId);
		if (view == null) {
			try {
				view = convertView.findViewById(viewId);
				views.put(viewId, view);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return (T) view;
	}
	
	//------------------------------数据设置方法合集------------------------------//
	/**
	 * 设置TextView(Button、EditText)的文字,控件为空时不处理
	 * 
	 * @param viewId
	 * @param text
	 */	
	public void setTextViewText(int viewId, String text) {
		TextView tv = getView(viewId);
		if (tv != null) {
			// Null or empty text is shown as an empty string.
			tv.setText(TextUtils.isEmpty(text) ? "" : text);
		}
	}
	
	/**
	 * 设置ImageView的图片，加载失败时显示默认图
	 * 
	 * @param viewId
	 * @param resId
	 */
	public void setImageViewLocalRes(int viewId, int resId) {
		ImageView imageView = getView(viewId);
		if (imageView != null) {
			try {
				imageView.setImageResource(resId);
			} catch(Exception e) {
				imageView.setImageResource(R.drawable.homepagebg);
				e.printStackTrace();
				// Besides showing the fallback drawable, logs a fixed error line through LogUtils.
				LogUtils.e("Exception", "-----error image resource-----");
			}
		}
	}
	
	/**
	 * 给ImageView加载网络图片（带背景），失败时显示默认图
	 * 
	 * @param viewId
	 * @param url
	 */
	public void setImageViewNetRes(int viewId, String url) {
		ImageView imageView = getView(viewId);
		if (imageView != null) {
			try {
				ImageLoaderHelper.setImageWithBg(imageView, url);
			} catch(Exception e) {
				imageView.setImageResource(R.drawable.homepagebg);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * ImageView无可替代背景的图片加载
	 * 
	 * @param viewId
	 * @param url
	 */
	public void setImageViewNetResNoBg(int viewId, String url) {
		ImageView imageView = getView(viewId);
		if (imageView != null) {
			try {
				ImageLoaderHelper.setImageNoBg(imageView, url);
			} catch(Exception e) {
				imageView.setImageResource(R.drawable.homepagebg);
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取字符串资源
	 * 
	 * @param id
	 * @return
	 */
	public String getString(@StringRes int id) {
		// Resolves the string through the context given at construction.
		return context.getString(id);
	}
	//------------------------------getter setter------------------------------//
	public AbstractCustomView getViewController() {
		return viewController;
	}

	public View getConvertView() {
		return convertView;
	}

	public void setConvertView(View convertView) {
		this.convertView = convertView;
	}
}
