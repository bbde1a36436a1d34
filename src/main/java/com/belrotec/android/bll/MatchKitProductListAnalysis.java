/*
 * Parses a bundle product list response: parse(JSONObject) stores "IsError" in result and turns
 * each "Body" array entry into a SuitCompagesBean.MatchKitProduct, collected in productList in
 * array order. Only result, productList and product are written by parse; the image, color, size,
 * note and compages fields change only through their setters. The constructor creates
 * compagesBean, imageList and colorSizeList up front so their getters return objects before any
 * setter runs, while productList stays null until parse gets past the "IsError" and "Body" reads.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.ColorSize;
import com.belrotec.android.entity.SuitCompagesBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：搭配套餐商品列表 的结果 解析实体。<br/>
 */
public class MatchKitProductListAnalysis extends DefaultJSONAnalysis{
	private String result;
	private String title;
	private String des;
	private String styleCode;
	private String kitType;
	private SuitCompagesBean.MatchKitProduct product;
	private ArrayList<SuitCompagesBean.MatchKitProduct> productList;
	private SuitCompagesBean.Images images;
	private ArrayList<SuitCompagesBean.Images> imageList;
    /**
     * These reuse the nested types of MatchKitColorSizeAnalysis; nothing in this class fills them.
     */
    private List<MatchKitColorSizeAnalysis.Colors> colorList;
    private List<MatchKitColorSizeAnalysis.Sizes> sizeList;
    private SuitCompagesBean.Products products;
    private SuitCompagesBean.Product.Color color;
    private SuitCompagesBean.Product.Size size;
    private String name;
    private SuitCompagesBean.Fits fits;
    public String sku;
    public String productcode;
    private ArrayList<String> notes;
    public String siteid;
    private ColorSize colorSize;
    private ArrayList<ColorSize> colorSizeList;
    private SuitCompagesBean compagesBean;
	
	public MatchKitProductListAnalysis(){
		compagesBean = new SuitCompagesBean();
		imageList = new ArrayList<SuitCompagesBean.Images>();
		colorSizeList = new ArrayList<ColorSize>();
	}
    
	
	public String getStyleCode() {
		return styleCode;
	}


	public void setStyleCode(String styleCode) {
		this.styleCode = styleCode;
	}


	public String getKitType() {
		return kitType;
	}


	public void setKitType(String kitType) {
		this.kitType = kitType;
	}


	public SuitCompagesBean.MatchKitProduct getProduct() {
		return product;
	}


	public void setProduct(SuitCompagesBean.MatchKitProduct product) {
		this.product = product;
	}


	public ArrayList<SuitCompagesBean.MatchKitProduct> getProductList() {
		return productList;
	}


	public void setProductList(ArrayList<SuitCompagesBean.MatchKitProduct> productList) {
		this.productList = productList;
	}


	public SuitCompagesBean.Images getImages() {
		return images;
	}




	public void setImages(SuitCompagesBean.Images images) {
		this.images = images;
	}




	public ArrayList<SuitCompagesBean.Images> getImageList() {
		return imageList;
	}




	public void setImageList(ArrayList<SuitCompagesBean.Images> imageList) {
		this.imageList = imageList;
	}




	public List<MatchKitColorSizeAnalysis.Colors> getColorList() {
		return colorList;
	}




	public void setColorList(List<MatchKitColorSizeAnalysis.Colors> colorList) {
		this.colorList = colorList;
	}




	public List<MatchKitColorSizeAnalysis.Sizes> getSizeList() {
		return sizeList;
	}




	public void setSizeList(List<MatchKitColorSizeAnalysis.Sizes> sizeList) {
		this.sizeList = sizeList;
	}




	public SuitCompagesBean.Products getProducts() {
		return products;
	}




	public void setProducts(SuitCompagesBean.Products products) {
		this.products = products;
	}




	public SuitCompagesBean.Product.Color getColor() {
		return color;
	}




	public void setColor(SuitCompagesBean.Product.Color color) {
		this.color = color;
	}




	public SuitCompagesBean.Product.Size getSize() {
		return size;
	}




	public void setSize(SuitCompagesBean.Product.Size size) {
		this.size = size;
	}




	public String getName() {
		return name;
	}




	public void setName(String name) {
		this.name = name;
	}




	public SuitCompagesBean.Fits getFits() {
		return fits;
	}




	public void setFits(SuitCompagesBean.Fits fits) {
		this.fits = fits;
	}




	public ArrayList<String> getNotes() {
		return notes;
	}




	public void setNotes(ArrayList<String> notes) {
		this.notes = notes;
	}




	public String getSku() {
		return sku;
	}




	public void setSku(String sku) {
		this.sku = sku;
	}




	public String getProductcode() {
		return productcode;
	}




	public void setProductcode(String productcode) {
		this.productcode = productcode;
	}




	public String getSiteid() {
		return siteid;
	}




	public void setSiteid(String siteid) {
		this.siteid = siteid;
	}




	public ColorSize getColorSize() {
		return colorSize;
	}




	public void setColorSize(ColorSize colorSize) {
		this.colorSize = colorSize;
	}




	public void setResult(String result){
		this.result = result;
	}
	
	public void setTitle(String title){
		this.title = title;
	}

	public void setDes(String des){
		this.des = des;
	}
	
	public void setCompagesBean(SuitCompagesBean compagesBean){
		this.compagesBean = compagesBean;
	}
	
	public void setColorSizeList(ArrayList<ColorSize> colorSizeList){
		this.colorSizeList = colorSizeList;
	}
	
	/**
	 * Non-null from construction unless a caller passes null to the setter.
	 */
	public ArrayList<ColorSize> getColorSizeList(){
		return colorSizeList;
	}
	
	public String getResult(){
		return result;
	}
	
	public String getTitle(){
		return title;
	}
	
	public String getDes(){
		return des;
	}
	
	/**
	 * Returns the constructor's bean until setCompagesBean replaces it; parse never touches it.
	 */
	public SuitCompagesBean getCompagesBean(){
		return compagesBean;
	}
	
	@Override
	public void parse(JSONObject jsonObject) {
		try {
			// Read with getString, so a boolean value is kept as its text form.
			setResult(jsonObject.getString("IsError"));
			JSONArray jsonArray = jsonObject.getJSONArray("Body");
			// Replaced on every parse, so a second call discards earlier products; if a key inside
			// an entry is missing, the exception ends the loop and the list keeps only the entries
			// added before it.
			productList = new ArrayList<SuitCompagesBean.MatchKitProduct>();
			for(int i = 0; i < jsonArray.length(); i++){
				// A new object per entry keeps the list elements independent; the product field is
				// left pointing at the last entry.
				product = new SuitCompagesBean.MatchKitProduct();
				JSONObject object = jsonArray.getJSONObject(i);
				product.setWarecode(object.getString("WareCode"));//库存编号SKU
				// The WareUrl value is what callers get as the product's image URL.
				product.setImgurl(object.getString("WareUrl"));
				product.setSellprice(object.getString("PrmPrice"));//售卖价
				product.setProductcode(object.getString("StyleCode"));//商品code
				product.setTitle(object.getString("StyleName"));//商品名称
				product.setColorcode(object.getString("ColorCode"));//颜色code
				product.setColorname(object.getString("ColorName"));//颜色名称
				product.setSpeccode(object.getString("SpecCode"));//尺寸code
				product.setSpecname(object.getString("SpecName"));//尺寸名称
				// "Websitecode" is cased differently from the other keys, and getString throws if
				// the response spells it another way.
				product.setWebsite(object.getString("Websitecode"));//站点code
				productList.add(product);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Array input is ignored; only the object overload fills this class.
	 */
	@Override
	public void parse(JSONArray jsonArray) {
	}
}
