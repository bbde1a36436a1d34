/*
 * Parses the exchange request data. It reads Code and Message from the top level, then the order
 * code, sum amount, door-change flag and chgitems array from Data. Each item becomes an OrderSub
 * whose color list holds Color objects, and each color holds its Size entries with SKU, stock,
 * status and message. After parse the result is read through getOrderSubList and the scalar
 * getters. The fields color, size and orderSub are working references overwritten during parsing,
 * and a JSONException is printed and stops parsing with the lists partly filled.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.ChildReason;
import com.belrotec.android.entity.Color;
import com.belrotec.android.entity.FatherReason;
import com.belrotec.android.entity.OrderSub;
import com.belrotec.android.entity.Size;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*   
 * 换货申请json解析类
 */
public class GetReplaceListAnalysis extends DefaultJSONAnalysis{
	//父亲原因
	private FatherReason fatherReason;
	private ArrayList<ChildReason> childReasonList;
	private ArrayList<FatherReason> fatherReasonList;
	private  String result;
	private String message;
	private ArrayList<OrderSub> orderSubList;
	private ArrayList<Color> colorList;
	private ArrayList<Size> sizeList;
	private OrderSub orderSub;
	private Color color;
	private Size size;
	private String ordercode;
	/**
	 * returnamt is only stored through its setter; parse reads no value for it.
	 */
	private String sumamt;
	private String returnamt;
	private String IsDoorChange;
	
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
	public String getOrdercode() {
		return ordercode;
	}
	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;

	}
	public String getSumamt() {
		return sumamt;
	}
	public void setSumamt(String sumamt) {
		this.sumamt = sumamt;
	}
	public String getReturnamt() {
		return returnamt;
	}
	public void setReturnamt(String returnamt) {
		this.returnamt = returnamt;
	}
	public String getIsDoorChange() {
		return IsDoorChange;
	}
	public void setIsDoorChange(String isDoorChange) {
		IsDoorChange = isDoorChange;
	}
	
	public ArrayList<OrderSub> getOrderSubList() {
		return orderSubList;
	}
  
	@Override
	public void parse(JSONObject json) {
		try {
			this.setResult(json.getString("Code"));
			this.setMessage(json.getString("Message"));
			// This local variable shadows the result field; the field itself is set only through
			// setResult above.
			JSONObject result=json.getJSONObject("Data");
			this.setOrdercode(result.getString("ordercode"));
			this.setSumamt(result.getString("sumamt"));
			this.setIsDoorChange(result.getString("isdoorchange"));
			JSONArray  jsnSubArry= result.getJSONArray("chgitems");
			orderSubList=new ArrayList<OrderSub>();
			for(int i=0;i<jsnSubArry.length();i++){
			JSONObject tempOrder=jsnSubArry.getJSONObject(i);
			orderSub= new OrderSub();
			orderSub.setWarename(tempOrder.getString("warename"));
			// waretypecode is stored as the ware code and styleclasscode as the order sub id, so
			// those getters return these keys.
			orderSub.setWarecode(tempOrder.getString("waretypecode"));
			orderSub.setOrdersubid(tempOrder.getString("styleclasscode"));
			orderSub.setCanrtnqty(tempOrder.getString("canrtnqty"));
			//颜色数组
			JSONArray colorArray=tempOrder.getJSONArray("color");
			//颜色list
			colorList=new ArrayList<Color>();
			for(int z=0;z<colorArray.length();z++){
			   JSONObject tempColro=colorArray.getJSONObject(z);
			   color =new Color();
			   //设置颜色id及颜色value
			   color.setId(tempColro.getString("ColorCode"));
			   color.setValue(tempColro.getString("ColorName"));
			   sizeList=new ArrayList<Size>();
			   JSONArray sizeArray=tempColro.getJSONArray("SizeEntity");
			   for(int c=0;c<sizeArray.length();c++){
				   JSONObject tempSize=sizeArray.getJSONObject(c);
				   size=new Size();
				   //设置尺码id及尺码value
				   size.setId(tempSize.getString("SpecCode"));
				   size.setValue(tempSize.getString("SpecName"));
				   //设置sku
				   size.setSku(tempSize.getString("WareCode"));
				   //设置是否无货信息及状态
				   size.setMessage(tempSize.getString("Message"));
				   size.setStatus(tempSize.getString("Status"));
				   //设置库存量
				   size.setStock(tempSize.getString("ActiveQty"));
				   sizeList.add(size);
			   }
			   color.setSizeList(sizeList);
			   colorList.add(color);
			}
			  orderSub.setColorList(colorList);
			  orderSubList.add(orderSub);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Left empty; only the object form parses.
	 */
	@Override
	public void parse(JSONArray jsonArray) {
		
	}

}
