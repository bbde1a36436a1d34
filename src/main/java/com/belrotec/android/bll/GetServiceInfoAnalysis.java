/*
 * Reads a return-service detail response into plain fields and lists that callers read through
 * getters after calling parse(JSONObject). Code and Message come from the top level. The nested
 * Data object then supplies the header fields and the ordersublist items, and the first element of
 * Data's refundSubEntity array supplies the refund fields. The json parameter is rebound at each
 * of these steps, so each key must be read while the object that holds it is current. A
 * JSONException stops parsing and is only printed, so fields read before the failing key keep
 * their new values and later ones keep their previous values.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.Address;
import com.belrotec.android.entity.Product_1;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客退单详情解析类
 * 
 */
public class GetServiceInfoAnalysis extends DefaultJSONAnalysis{

	private String result;//返回代码
	private String message;//返回消息
	private String billtype;// 客退类型
	private String canrtnamt;// 可退货数量
	private String creattime;// 客退时间
	private String isdoorchange;// 是否上门换货
	private String shippercode;// 物流商编号
	private String ordercode;// 订单编号
	private String status;// 客退单状态
	private String servicecode;// 客退单编号
	private String titleText;// 状态起始点显示时间控制
	private String addressContent; // 上门地址
	private String doorchangetext;// 换货详细地址
	/**
	 * Replaced with a new list on every parse and has no setter, so it always reflects the most
	 * recent response that got as far as the ordersublist loop.
	 */
	private ArrayList<Product_1> orderSubList;
	private ArrayList<Address> addressList;
	// 退款详细
	private String paytypename; // 退款方式
	private String refundconname; // 退款账户
	private String appamt; // 退款金额
	private String status_1; // 退款状态
	private String checktime; // 审核时间
	private String time; // 实际退款时间（预计时间）
	private ArrayList<Product_1> serviceList;
	/**
	 * Rebuilt for each ordersublist element; after parse it holds the last item added, or its
	 * previous value if the array was empty.
	 */
	private Product_1 product;
	private boolean isdoorchangetext = false;
	private boolean istitletxt = false;
	private StringBuffer buffer;
	private StringBuffer buffer2;
	

	public String getTitleText() {
		return titleText;
	}
	public void setTitleText(String titleText) {
		this.titleText = titleText;
	}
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getBilltype() {
		return billtype;
	}
	public void setBilltype(String billtype) {
		this.billtype = billtype;
	}
	public String getIsdoorchange() {
		return isdoorchange;
	}
	public void setIsdoorchange(String isdoorchange) {
		this.isdoorchange = isdoorchange;
	}
	public String getServicecode() {
		return servicecode;
	}
	public void setServicecode(String servicecode) {
		this.servicecode = servicecode;
	}
	public String getCreattime() {
		return creattime;
	}
	public void setCreattime(String creattime) {
		this.creattime = creattime;
	}
	public String getOrdercode() {
		return ordercode;
	}
	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}
	public String getCanrtnamt() {
		return canrtnamt;
	}
	public void setCanrtnamt(String canrtnamt) {
		this.canrtnamt = canrtnamt;
	}
	public String getDoorchangetext() {
		return doorchangetext;
	}
	public void setDoorchangetext(String doorchangetext) {
		this.doorchangetext = doorchangetext;
	}
	public String getAddressContent() {
		return addressContent;
	}
	public void setAddressContent(String addressContent) {
		this.addressContent = addressContent;
	}
	public String getShippercode() {
		return shippercode;
	}
	public void setShippercode(String shippercode) {
		this.shippercode = shippercode;
	}
	public String getPaytypename() {
		return paytypename;
	}
	public void setPaytypename(String paytypename) {
		this.paytypename = paytypename;
	}
	public String getRefundconname() {
		return refundconname;
	}
	public void setRefundconname(String refundconname) {
		this.refundconname = refundconname;
	}
	public String getAppamt() {
		return appamt;
	}
	public void setAppamt(String appamt) {
		this.appamt = appamt;
	}
	public String getStatus_1() {
		return status_1;
	}
	public void setStatus_1(String status_1) {
		this.status_1 = status_1;
	}
	public String getChecktime() {
		return checktime;
	}
	public void setChecktime(String checktime) {
		this.checktime = checktime;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public ArrayList<Product_1> getServiceList() {
		return serviceList;
	}
	public void setServiceList(ArrayList<Product_1> serviceList) {
		this.serviceList = serviceList;
	}

	public void setAddressList(ArrayList<Address> addressList) {
		this.addressList = addressList;
	}
	
	public ArrayList<Product_1> getOrderSubList() {
		return orderSubList;
	}

	public ArrayList<Address> getAddressList() {
		return addressList;
	}
	@Override
	public void parse(JSONObject json) {
		try {
			// Code and Message must be read before json is rebound to Data, because after that the
			// top-level object is no longer reachable.
			setResult(json.getString("Code"));
			setMessage(json.getString("Message"));		
			json = json.getJSONObject("Data");
			
			setBilltype(json.getString("billType"));
			setCanrtnamt(json.getString("canrtnamt"));
			setCreattime(json.getString("creattime"));
			// Only the exact string "1" becomes "是"; any other value, such as "0" or "", becomes
			// "否". A missing key throws before either is set.
			String isdoorchange = json.getString("isdoorchange");
			if(isdoorchange.equals("1")){
				setIsdoorchange("是");
			}else{
				setIsdoorchange("否");
			}
			setShippercode(json.getString("shippercode"));
			setOrdercode(json.getString("ordercode"));
			setStatus(json.getString("status"));
			setServicecode(json.getString("servicecode"));
			setTitleText(json.getString("titletxt"));
			setDoorchangetext(json.getString("doorchangetxt"));
			setAddressContent(json.getString("address"));
			
			// If ordersublist is missing or is not an array, getJSONArray throws, and the refund
			// fields below are skipped as well.
			JSONArray orders = json.getJSONArray("ordersublist");
			
			// The list is created before the loop, so an empty array yields an empty list rather
			// than null.
			orderSubList = new ArrayList<Product_1>();
			for(int i = 0; i < orders.length(); i++){
				JSONObject item = orders.getJSONObject(i);
				product = new Product_1();
				product.setWarecode(item.getString("warecode"));
				product.setStylename(item.getString("stylename"));
				product.setColorname(item.getString("colorname"));
				product.setSpecname(item.getString("specname"));
				product.setQty(item.getString("qty"));
				orderSubList.add(product);
			}
			// Only the first refund entry is read. An empty refundSubEntity array makes
			// getJSONObject(0) throw and leaves all six refund fields unchanged. From here on,
			// json is that refund object.
			json = json.getJSONArray("refundSubEntity").getJSONObject(0);
			setPaytypename(json.getString("paytypename"));
			setRefundconname(json.getString("refundconname"));
			setAppamt(json.getString("appamt"));
			// The refund entry's own status key goes to status_1 so that it does not overwrite the
			// service status already read from Data.
			setStatus_1(json.getString("status"));
			setChecktime(json.getString("checktime"));
			setTime(json.getString("time"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The array form does nothing; this response is handled only through the object form.
	 */
	@Override
	public void parse(JSONArray json) {

	}
}
