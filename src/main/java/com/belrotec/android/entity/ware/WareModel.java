/*
 * Carries one ware's full record as private fields, each with a getter and a setter and no other
 * logic. The fields cover identity codes (ware, style, spec, color, brand, shop, shipper, product
 * line), names, image and page URLs, four separate prices, a stock quantity, int flags and long
 * type codes. No field is derived from another, and no setter checks its input, so every value is
 * stored and returned exactly as given. ActiveQty is a double here, while ProductList keeps a
 * field of the same name as a String.
 */
package com.belrotec.android.entity.ware;

public class WareModel {

	/**
	 * Until a setter runs, each String field stays null and each int, long or double field stays
	 * 0. A caller therefore can't tell an unset price or flag from a real zero.
	 */
	private String ColorName;
	private String Websitecode;
	/**
	 * Stored as a double so fractional quantities survive, for example 2.5 is returned as 2.5, not
	 * truncated to 2.
	 */
	private double ActiveQty;
	/**
	 * The Is… fields are plain ints with no range check; the code gives no meaning to particular
	 * values, so any int stored comes back unchanged.
	 */
	private int IsNew;
	private int IsForbidairlift;
	private int IsWebSale;
	private int IsLq;
	private int IsOffLineSale;
	private String WareUrl;

	/**
	 * Type and mode codes such as this one are longs, so values beyond the int range, like
	 * 3000000000, are kept intact.
	 */
	private long SalesType;
	private int IsGift;
	private int IsCustommade;
	/**
	 * The all-caps fields keep the same spelling in their accessors, for example
	 * getWAREMIDDLEMAGEURL, so a rename must touch the field, getter and setter together.
	 */
	private String WAREMIDDLEMAGEURL;
	private String ProdlineCode;
	private String ColorCode;
	private String SpecName;
	/**
	 * OriginalPrice, Price, PrmPrice and MarketPrice are four independent doubles; none is
	 * computed from another, so setting one leaves the rest as they were.
	 */
	private double OriginalPrice;
	private String WareCode;
	private double Price;
	private double PrmPrice;
	private String ProductUrl;
	/**
	 * Like SALEMODE and BrandType, this is a bare long code whose values the class never
	 * interprets.
	 */
	private long MARKETSTRATEGY;
	private int IsStockManage;
	private int IsStop;
	private int IsWebShow;
	private String BrandName;
	private long BrandType;
	private String WARESMALLIMAGEURL;
	private String StyleCode;
	private String BrandCode;
	private String StyleClassCode;
	private String SpecCode;
	private String WareName;
	private String ShopCode;
	private String StyleName;
	private double MarketPrice;
	private int IsKit;

	private long SALEMODE;
	private int IsShelfDown;
	private int IsCanReturn;
	private int IsAttendPromote;
	private int IsDown;
	private String ShipperCode;
	/**
	 * Declared last, although its accessors come early among the methods; the order of fields and
	 * accessors has no effect.
	 */
	private long CMType;

	public double getActiveQty() {
		return ActiveQty;
	}

	/**
	 * Accepts any double, including negatives, since nothing here checks the value.
	 */
	public void setActiveQty(double activeQty) {
		ActiveQty = activeQty;
	}

	public String getColorName() {
		return ColorName;
	}

	public void setColorName(String colorName) {
		ColorName = colorName;
	}

	public String getWebsitecode() {
		return Websitecode;
	}

	public void setWebsitecode(String websitecode) {
		Websitecode = websitecode;
	}

	public long getCMType() {
		return CMType;
	}

	public void setCMType(long cMType) {
		CMType = cMType;
	}

	public int getIsNew() {
		return IsNew;
	}

	public void setIsNew(int isNew) {
		IsNew = isNew;
	}

	public String getColorCode() {
		return ColorCode;
	}

	public void setColorCode(String colorCode) {
		ColorCode = colorCode;
	}

	public String getWAREMIDDLEMAGEURL() {
		return WAREMIDDLEMAGEURL;
	}

	public void setWAREMIDDLEMAGEURL(String wAREMIDDLEMAGEURL) {
		WAREMIDDLEMAGEURL = wAREMIDDLEMAGEURL;
	}

	public double getOriginalPrice() {
		return OriginalPrice;
	}

	public void setOriginalPrice(double originalPrice) {
		OriginalPrice = originalPrice;
	}

	public String getWareCode() {
		return WareCode;
	}

	public void setWareCode(String wareCode) {
		WareCode = wareCode;
	}

	public int getIsCustommade() {
		return IsCustommade;
	}

	public void setIsCustommade(int isCustommade) {
		IsCustommade = isCustommade;
	}

	public long getSalesType() {
		return SalesType;
	}

	public void setSalesType(long salesType) {
		SalesType = salesType;
	}

	public String getSpecName() {
		return SpecName;
	}

	public void setSpecName(String specName) {
		SpecName = specName;
	}

	public String getProdlineCode() {
		return ProdlineCode;
	}

	public void setProdlineCode(String prodlineCode) {
		ProdlineCode = prodlineCode;
	}

	public int getIsStop() {
		return IsStop;
	}

	public void setIsStop(int isStop) {
		IsStop = isStop;
	}

	public int getIsWebShow() {
		return IsWebShow;
	}

	public void setIsWebShow(int isWebShow) {
		IsWebShow = isWebShow;
	}

	public long getBrandType() {
		return BrandType;
	}

	public void setBrandType(long brandType) {
		BrandType = brandType;
	}

	public String getWARESMALLIMAGEURL() {
		return WARESMALLIMAGEURL;
	}

	public void setWARESMALLIMAGEURL(String wARESMALLIMAGEURL) {
		WARESMALLIMAGEURL = wARESMALLIMAGEURL;
	}

	public String getSpecCode() {
		return SpecCode;
	}

	public void setSpecCode(String specCode) {
		SpecCode = specCode;
	}

	public double getMarketPrice() {
		return MarketPrice;
	}

	public void setMarketPrice(double marketPrice) {
		MarketPrice = marketPrice;
	}

	public int getIsKit() {
		return IsKit;
	}

	public void setIsKit(int isKit) {
		IsKit = isKit;
	}

	public long getSALEMODE() {
		return SALEMODE;
	}

	public void setSALEMODE(long sALEMODE) {
		SALEMODE = sALEMODE;
	}

	public int getIsShelfDown() {
		return IsShelfDown;
	}

	public void setIsShelfDown(int isShelfDown) {
		IsShelfDown = isShelfDown;
	}

	public double getPrmPrice() {
		return PrmPrice;
	}

	public void setPrmPrice(double prmPrice) {
		PrmPrice = prmPrice;
	}

	public String getStyleClassCode() {
		return StyleClassCode;
	}

	public void setStyleClassCode(String styleClassCode) {
		StyleClassCode = styleClassCode;
	}

	public String getWareName() {
		return WareName;
	}

	public void setWareName(String wareName) {
		WareName = wareName;
	}

	public String getShipperCode() {
		return ShipperCode;
	}

	public void setShipperCode(String shipperCode) {
		ShipperCode = shipperCode;
	}

	public String getShopCode() {
		return ShopCode;
	}

	public void setShopCode(String shopCode) {
		ShopCode = shopCode;
	}

	public int getIsGift() {
		return IsGift;
	}

	public void setIsGift(int isGift) {
		IsGift = isGift;
	}

	public String getStyleName() {
		return StyleName;
	}

	public void setStyleName(String styleName) {
		StyleName = styleName;
	}

	public String getStyleCode() {
		return StyleCode;
	}

	public void setStyleCode(String styleCode) {
		StyleCode = styleCode;
	}

	public String getBrandCode() {
		return BrandCode;
	}

	public void setBrandCode(String brandCode) {
		BrandCode = brandCode;
	}

	public int getIsCanReturn() {
		return IsCanReturn;
	}

	public void setIsCanReturn(int isCanReturn) {
		IsCanReturn = isCanReturn;
	}

	public int getIsDown() {
		return IsDown;
	}

	public void setIsDown(int isDown) {
		IsDown = isDown;
	}

	public int getIsAttendPromote() {
		return IsAttendPromote;
	}

	public void setIsAttendPromote(int isAttendPromote) {
		IsAttendPromote = isAttendPromote;
	}

	public String getWareUrl() {
		return WareUrl;
	}

	public void setWareUrl(String wareUrl) {
		WareUrl = wareUrl;
	}

	public int getIsOffLineSale() {
		return IsOffLineSale;
	}

	public void setIsOffLineSale(int isOffLineSale) {
		IsOffLineSale = isOffLineSale;
	}

	public int getIsLq() {
		return IsLq;
	}

	public void setIsLq(int isLq) {
		IsLq = isLq;
	}

	public int getIsWebSale() {
		return IsWebSale;
	}

	public void setIsWebSale(int isWebSale) {
		IsWebSale = isWebSale;
	}

	public int getIsForbidairlift() {
		return IsForbidairlift;
	}

	public void setIsForbidairlift(int isForbidairlift) {
		IsForbidairlift = isForbidairlift;
	}

	public double getPrice() {
		return Price;
	}

	/**
	 * Being a double, a price holds a binary approximation, so adding 0.1 and 0.2 gives
	 * 0.30000000000000004 rather than exactly 0.3.
	 */
	public void setPrice(double price) {
		Price = price;
	}

	public String getProductUrl() {
		return ProductUrl;
	}

	public void setProductUrl(String productUrl) {
		ProductUrl = productUrl;
	}

	public long getMARKETSTRATEGY() {
		return MARKETSTRATEGY;
	}

	public void setMARKETSTRATEGY(long mARKETSTRATEGY) {
		MARKETSTRATEGY = mARKETSTRATEGY;
	}

	public int getIsStockManage() {
		return IsStockManage;
	}

	public void setIsStockManage(int isStockManage) {
		IsStockManage = isStockManage;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

}
