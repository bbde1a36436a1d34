/*
 * Parses the page of orders awaiting review. It reads Code, Message, PageIndex and RecordCount,
 * derives the page count from PageSize, and builds one CommentOrderBean per Data entry. Each bean
 * holds the order code, the creation time and a list of CommentProduct read from NeedReviewList.
 * Each product also carries the order code and creation time of its parent order. A JSONException
 * is printed and parsing stops, leaving the fields already set in place.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.CommentOrderBean;
import com.belrotec.android.entity.CommentProduct;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取个人中心待评价列表对应的json串
 */
public class GetNeedAnalysis extends DefaultJSONAnalysis {
	private String result="";
	private String message="";
	private int pagecount;
	private int RecordCount;
	private int PageIndex;
	private ArrayList<CommentProduct> productList;
	private ArrayList<CommentOrderBean> commentList;
	
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	public int getRecordCount() {
		return RecordCount;
	}

	public void setRecordCount(int recordCount) {
		RecordCount = recordCount;
	}

	public int getPageIndex() {
		return PageIndex;
	}

	public void setPageIndex(int pageIndex) {
		PageIndex = pageIndex;
	}

	public int getPagecount() {
		return pagecount;
	}

	public void setPagecount(int pagecount) {
		this.pagecount = pagecount;
	}


	
	public ArrayList<CommentProduct> getProductList() {
		return productList;
	}

	public void setProductList(ArrayList<CommentProduct> productList) {
		this.productList = productList;
	}

	public ArrayList<CommentOrderBean> getCommentList() {
		return commentList;
	}

	public void setCommentList(ArrayList<CommentOrderBean> commentList) {
		this.commentList = commentList;
	}

	@Override
	public void parse(JSONObject json) {
			try {
				this.setResult(json.getString("Code"));
				this.setMessage(json.getString("Message"));
				this.setPageIndex(json.getInt("PageIndex"));
				this.setRecordCount(json.getInt("RecordCount"));
				// The page count is the ceiling of RecordCount / PageSize, and RecordCount must
				// already be stored because it is read back through the getter. For example, 25
				// records at 10 per page give 25 % 10 = 5, so 25 / 10 + 1 = 3 pages, while 20
				// records give exactly 2. A page size of 0 yields 0 pages and skips the division.
				int pageside = json.getInt("PageSize");
				if (pageside != 0) {
					if (getRecordCount() % pageside == 0) {
						this.setPagecount(getRecordCount() / pageside);
					} else
						this.setPagecount(getRecordCount() / pageside + 1);
				} else
					this.setPagecount(0);

				JSONArray jsonArray = json.getJSONArray("Data");
			commentList=new ArrayList<CommentOrderBean>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject tempOrder = jsonArray.getJSONObject(i);
				CommentOrderBean comment=new CommentOrderBean();
				comment.setCreatTime(tempOrder.getString("CreateTime"));
				// productList is replaced for each order, so after parse the field and
				// getProductList hold only the last order's products.
				productList=new ArrayList<CommentProduct>();
				JSONArray jsnArry=tempOrder.getJSONArray("NeedReviewList");
			   for(int j=0;j<jsnArry.length();j++){
				CommentProduct product=new CommentProduct();
				JSONObject jsnOder=jsnArry.getJSONObject(j);
				product.setImgUrl(jsnOder.getString("ImgUrl"));
				product.setStyleCode(jsnOder.getString("StyleCode"));
				product.setStyleName(jsnOder.getString("StyleName"));
				product.setOrderNum(tempOrder.getString("OrderCode"));
				product.setOrderDate(tempOrder.getString("CreateTime"));
				productList.add(product);
			 }
			  // The order code is read again here for the order bean itself, separate from the
			  // copies stored on each product.
			  comment.setOrderCode(tempOrder.getString("OrderCode"));
			  comment.setProductList(productList);
			  commentList.add(comment);
		   }

			} catch (JSONException e) {
				e.printStackTrace();
			}
		
		
	}

	@Override
	public void parse(JSONArray jsonArray) {
		
	}

}
