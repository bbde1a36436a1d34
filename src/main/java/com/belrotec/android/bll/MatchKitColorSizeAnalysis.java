/*
 * Parses a product's color and size data for a bundle. parse(JSONObject) reads "Code" and
 * "Message" from the top level, then builds one Colors entry per "ColorEntity" item of the "Data"
 * object, each with its own Sizes list from "SizeEntity", and finally copies the price, kit and
 * style fields from Data. Callers run parse first and then read the public fields or getters. The
 * loop reuses the colors, sizes and sizeList fields as working objects, so afterwards they point
 * at the last color and size built. A missing key throws a JSONException that is printed and ends
 * parsing, so later fields keep their old values.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.Images;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：搭配套餐颜色尺码 的结果 解析实体。<br/>
 */
public class MatchKitColorSizeAnalysis extends DefaultJSONAnalysis{
	public String result;
	public String des;
	//商品详情
	public String description;
	//商品参数
	public String datadetail;
	//尺码表
	public String sizedatail;

	/** 颜色信息 */
	public List<Colors> colorList;
	/** 尺码信息 */
	public List<Sizes> sizeList;
	//颜色,颜色图片,SKU,提示说明
	private String _sizeValue,_colorimg,_sku,_message;
	public String styleid;
	public String name;
	public String price;
	public String kitprice;
	public String refprice;
	private String hangcardprice;//吊牌价
	/**
	 * Holds an empty string, never the text "null", when the response carries "null" for KitCode.
	 */
	public String kitcode;
	private String PriceType;
	public String title;
	
	public String getHangcardprice() {
		return hangcardprice;
	}

	public void setHangcardprice(String hangcardprice) {
		this.hangcardprice = hangcardprice;
	}

	public String getKitprice(){
		return kitprice;
	}
	
	public void setKitprice(String kitprice){
		this.kitprice = kitprice;
	}
	public String getPriceType() {
		return PriceType;
	}

	public void setPriceType(String priceType) {
		PriceType = priceType;
	}
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
	
	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}
	
	public String get_sizeValue() {
		return _sizeValue;
	}

	public void set_sizeValue(String value) {
		_sizeValue = value;
	}
	
	public String get_colorimg() {
		return _colorimg;
	}

	public void set_colorimg(String s) {
		_colorimg = s;
	}
	
	public String get_sku() {
		return _sku;
	}

	public void set_sku(String s) {
		_sku = s;
	}
	
	public String get_message() {
		return _message;
	}

	public void set_message(String s) {
		_message = s;
	}
	public ArrayList<Images> imageList;
	public  ArrayList<Images> getImageList() {
		return imageList;
	}

	public void setImageList(ArrayList<Images> imageList) {
		this.imageList = imageList;
	}
	public List<Colors> getColorList() {
		return colorList;
	}

	public void setColorList(List<Colors> colorList) {
		this.colorList = colorList;
	}

	public List<Sizes> getSizeList() {
		return sizeList;
	}

	public void setSizeList(List<Sizes> sizeList) {
		this.sizeList = sizeList;
	}
	
	public String getStyleid() {
		return styleid;
	}

	public void setStyleid(String styleid) {
		this.styleid = styleid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getRefprice() {
		return refprice;
	}

	public void setRefprice(String refprice) {
		this.refprice = refprice;
	}

	public String getKitcode() {
		return kitcode;
	}

	public void setKitcode(String kitcode) {
		this.kitcode = kitcode;
	}

	public String commenttotal;
	
	public String getCommenttotal() {
		return commenttotal;
	}

	public void setCommenttotal(String commenttotal) {
		this.commenttotal = commenttotal;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDatadetail() {
		return datadetail;
	}

	public void setDatadetail(String datadetail) {
		this.datadetail = datadetail;
	}

	public String getSizedatail() {
		return sizedatail;
	}

	public void setSizedatail(String sizedatail) {
		this.sizedatail = sizedatail;
	}

	public String userpoint;

	public String getUserpoint() {
		return userpoint;
	}

	public void setUserpoint(String userpoint) {
		this.userpoint = userpoint;
	}
	public String userpointnum;

	public String getUserpointnum() {
		return userpointnum;
	}

	public void setUserpointnum(String userpointnum) {
		this.userpointnum = userpointnum;
	}
	
	public String siteid;
	
	public String getSiteid() {
		return siteid;
	}

	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}
	
	public String iswebsale;
	
	public String getIswebsale() {
		return iswebsale;
	}

	public void setIswebsale(String iswebsale) {
		this.iswebsale = iswebsale;
	}
	
	/**
	 * These working fields and flags are written only through their setters; parse never touches
	 * them.
	 */
	private StringBuffer buff = null;
	private Images image = null;
	private Colors color = null;
	private Sizes size = null;
	public String productOffer = null;
	StringBuffer productbuf = new StringBuffer();
	private boolean isDescription = false;
	private boolean isDataDetail = false;
	private boolean isSizeDatail = false;
	
	public StringBuffer getBuff() {
		return buff;
	}

	public void setBuff(StringBuffer buff) {
		this.buff = buff;
	}

	public Images getImage() {
		return image;
	}

	public void setImage(Images image) {
		this.image = image;
	}

	public Colors getColor() {
		return color;
	}

	public void setColor(Colors color) {
		this.color = color;
	}

	public Sizes getSize() {
		return size;
	}

	public void setSize(Sizes size) {
		this.size = size;
	}

	public String getProductOffer() {
		return productOffer;
	}

	public void setProductOffer(String productOffer) {
		this.productOffer = productOffer;
	}

	public StringBuffer getProductbuf() {
		return productbuf;
	}

	public void setProductbuf(StringBuffer productbuf) {
		this.productbuf = productbuf;
	}

	public boolean isDescription() {
		return isDescription;
	}

	/**
	 * Overload of setDescription(String): this one sets the isDescription flag, while the String
	 * version sets the description text, so the argument type decides which field changes.
	 */
	public void setDescription(boolean isDescription) {
		this.isDescription = isDescription;
	}

	public boolean isDataDetail() {
		return isDataDetail;
	}

	public void setDataDetail(boolean isDataDetail) {
		this.isDataDetail = isDataDetail;
	}

	public boolean isSizeDatail() {
		return isSizeDatail;
	}

	public void setSizeDatail(boolean isSizeDatail) {
		this.isSizeDatail = isSizeDatail;
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * parse uses colors and sizes as its current item and leaves them holding the last color and
	 * size built; img is not touched by parse.
	 */
	private Colors colors;
	private Sizes sizes;
	private Images img;
	
	public Colors getColors() {
		return colors;
	}

	public void setColors(Colors colors) {
		this.colors = colors;
	}
	
	public Sizes getSizes() {
		return sizes;
	}

	public void setSizes(Sizes sizes) {
		this.sizes = sizes;
	}

	public Images getImg() {
		return img;
	}

	public void setImg(Images img) {
		this.img = img;
	}

	/**
	 * One color option: ColorCode goes to id, ColorName to value, and it owns the list of sizes
	 * offered in that color.
	 */
	public static class Colors{
		public String colorimg;
		public String value;
		public String id;
		public List<Sizes> sizeList;
		
		public String getId() {
			return id;
		}
		
		public void setId(String id) {
			this.id = id;
		}
		
		public String getValue() {
			return value;
		}
		
		public void setValue(String value) {
			this.value = value;
		}
		
		public String getColorimg() {
			return colorimg;
		}
		
		public void setColorimg(String colorimg) {
			this.colorimg = colorimg;
		}
		
		public List<Sizes> getSizeList() {
			return sizeList;
		}

		public void setSizeList(List<Sizes> sizeList) {
			this.sizeList = sizeList;
		}
	}
	
	/**
	 * One size under a color; status and stock stay as the strings the server sent, so callers
	 * convert them before comparing or counting.
	 */
	public static class Sizes {
		public String id;
		public String value;
		public String status;
		public String sku;
		public String stock;
		public String message;
		
		public String getId() {
			return id;
		}
		
		public void setId(String id) {
			this.id = id;
		}
		
		public String getValue() {
			return value;
		}
		
		public void setValue(String value) {
			this.value = value;
		}
		
		public String getStatus() {
			return status;
		}
		
		public void setStatus(String status) {
			this.status = status;
		}
		
		public String getSku() {
			return sku;
		}
		
		public void setSku(String sku) {
			this.sku = sku;
		}
		
		public String getStock() {
			return stock;
		}
		
		public void setStock(String stock) {
			this.stock = stock;
		}
		
		public String getMessage() {
			return message;
		}

		public void setMessage(String message) {
			this.message = message;
		}
	}

	@Override
	public void parse(JSONObject jsonObject) {
		try {
			// Both top-level values are read before Data, so they are set even when Data is
			// missing.
			setResult(jsonObject.getString("Code"));
			setDes(jsonObject.getString("Message"));
				// Data must be a JSON object; a missing or non-object value throws here and leaves
				// every later field unchanged.
				JSONObject body = jsonObject.getJSONObject("Data");
				if("null".equals(body) || "".equals(body)){
					return;
				}
				JSONArray colorset_arry=body.getJSONArray("ColorEntity");//颜色json数据
				// A fresh list per parse, so calling parse again replaces the colors instead of
				// appending to them.
				colorList = new ArrayList<Colors>();
				for(int i=0; i<colorset_arry.length();i++){
					JSONObject colorset_obj = colorset_arry.getJSONObject(i);
					colors = new Colors();
					colors.setId(colorset_obj.getString("ColorCode"));
					colors.setColorimg(colorset_obj.getString("ColorImg"));
					colors.setValue(colorset_obj.getString("ColorName"));
					//解析尺码数据 
					sizeList = new ArrayList<Sizes>();
					if(sizeList!=null){
						sizeList.clear();
					}
					JSONArray jsonArr = colorset_obj.getJSONArray("SizeEntity");//尺码json数组
					for(int j=0; j<jsonArr.length();j++){
						JSONObject obj_jsonObject = jsonArr.getJSONObject(j);
						sizes = new Sizes();
						sizes.setSku(obj_jsonObject.getString("WareCode"));//SKU
						sizes.setMessage(obj_jsonObject.getString("Message"));
						sizes.setId(obj_jsonObject.getString("SpecCode"));
						sizes.setValue(obj_jsonObject.getString("SpecName"));
						sizes.setStatus(obj_jsonObject.getString("Status"));//是否售磬
						sizes.setStock(obj_jsonObject.getString("ActiveQty"));//库存
						sizeList.add(sizes);
					}
					// Because a new list is created for each color, no two colors share a size
					// list; only the class field ends up pointing at the last one.
					colors.setSizeList(sizeList);
					colorList.add(colors);
				}
				// opt returns null when the key is absent, so this block runs only when
				// ColorSizeEntity is present.
				if(body.opt("ColorSizeEntity")!=null){
					JSONArray jsarryColorSize=body.getJSONArray("ColorSizeEntity");
					for(int i=0; i<jsarryColorSize.length();i++){
						JSONObject jsobjColorSize = jsarryColorSize.getJSONObject(0);
						set_sizeValue(jsobjColorSize.getString("ColorName")); //销售属性颜色值 
						set_colorimg(jsobjColorSize.getString("ColorImg")); //销售属性颜色图
						set_sku(jsobjColorSize.getString("WareCode")); //SKU
						set_message(jsobjColorSize.getString("Message")); //提示说明
					}
				}
				setHangcardprice(body.getString("OriginalPrice"));//吊牌价
				setIswebsale(body.getString("IsWebSale"));
				setPriceType(body.getString("PriceType"));
				
				// Example: a KitCode of "null" yields kitcode "", while "K01" is stored as is;
				// KitDiscount goes into kitprice by the same rule.
				if("null".equals(body.getString("KitCode"))){
					setKitcode("");
				}else{
					setKitcode(body.getString("KitCode"));
				}
				if("null".equals(body.getString("KitDiscount"))){
					setKitprice("");
				}else{
					setKitprice(body.getString("KitDiscount"));
				}
				
				// Prices stay strings; SalePrice goes to price and MarketPrice to refprice, apart
				// from the OriginalPrice kept in hangcardprice.
				setPrice(body.getString("SalePrice"));//销售价
				setRefprice(body.getString("MarketPrice"));//市场价
				setSiteid(body.getString("SiteId"));
				setStyleid(body.getString("StyleCode"));
				setName(body.getString("StyleName"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Array input is ignored; only parse(JSONObject) fills this class.
	 */
	@Override
	public void parse(JSONArray jsonArray) {
	}
}
