package com.belrotec.android.bll;

/**
 * Plain data holder for one promoted product; every field starts at Java's default (0, 0.0 or
 * null) until a setter is called, and nothing here checks or converts the values.
 */
public class PromoteProductItem {
	
	/**
	 * Kept as a double, so a quantity the server sends with a fraction survives unchanged; callers
	 * comparing it to a count should not assume it is whole.
	 */
	private double ActiveQty;
	
	public double getActiveQty() {
		return ActiveQty;
	}


	public void setActiveQty(double activeQty) {
		ActiveQty = activeQty;
	}



	/**
	 * Numeric code passed through as given; this class gives no meaning to its values.
	 */
	private long CMType;
	
	private String ColorName;
	
	public String getColorName() {
		return ColorName;
	}


	public void setColorName(String colorName) {
		ColorName = colorName;
	}



	/**
	 * Stored exactly as received; no case or whitespace normalisation is done.
	 */
	private String Websitecode;
	
	
	public String getWebsitecode() {
		return Websitecode;
	}

	public void setWebsitecode(String websitecode) {
		Websitecode = websitecode;
	}
	
	/**
	 * 获取-CMType
	 * 
	 * @return CMType
	 */
	public long getCMType() {
		return CMType;
	}

	/**
	 * 设置-CMType
	 * 
	 * @param cMType
	 *            CMType
	 */
	public void setCMType(long cMType) {
		CMType = cMType;
	}
	/**
	 * Flags such as this one are longs rather than booleans, so any value, not just 0 or 1, can be
	 * stored; callers must decide how to read anything other than 0 and 1.
	 */
	private long IsNew;
	
	private String ColorCode;
	
	/**
	 * 获取-颜色码
	 * 
	 * @return ColorCode
	 */
	public String getColorCode() {
		return ColorCode;
	}

	/**
	 * 设置-颜色码
	 * 
	 * @param colorCode
	 *            颜色码
	 */
	public void setColorCode(String colorCode) {
		ColorCode = colorCode;
	}

	/**
	 * 获取-谁是新品
	 * 
	 * @return IsNew
	 */
	public long getIsNew() {
		return IsNew;
	}

	/**
	 * 设置-谁是新品
	 * 
	 * @param isNew
	 *            谁是新品
	 */
	public void setIsNew(long isNew) {
		IsNew = isNew;
	}

	/**
	 * Image addresses are kept as raw strings; nothing here checks that they are complete or well
	 * formed.
	 */
	private String WAREMIDDLEMAGEURL;

	/**
	 * 获取-中图地址
	 * 
	 * @return WAREMIDDLEMAGEURL
	 */
	public String getWAREMIDDLEMAGEURL() {
		return WAREMIDDLEMAGEURL;
	}

	/**
	 * 设置-中图地址
	 * 
	 * @param wAREMIDDLEMAGEURL
	 *            中图地址
	 */
	public void setWAREMIDDLEMAGEURL(String wAREMIDDLEMAGEURL) {
		WAREMIDDLEMAGEURL = wAREMIDDLEMAGEURL;
	}

	/**
	 * Prices are doubles, so sums and comparisons of several prices can show binary rounding, for
	 * example 0.1 + 0.2 giving 0.30000000000000004.
	 */
	private double OriginalPrice;
	
	/**
	 * 获取-原价
	 * 
	 * @return OriginalPrice
	 */
	public double getOriginalPrice() {
		return OriginalPrice;
	}

	/**
	 * 设置-原价
	 * 
	 * @param originalPrice
	 *            原价
	 */
	public void setOriginalPrice(double originalPrice) {
		OriginalPrice = originalPrice;
	}

	private String WareCode;
	
	/**
	 * 获取-缺省条形码
	 * 
	 * @return WareCode
	 */
	public String getWareCode() {
		return WareCode;
	}

	/**
	 * 设置-缺省条形码
	 * 
	 * @param wareCode
	 *            缺省条形码
	 */
	public void setWareCode(String wareCode) {
		WareCode = wareCode;
	}

	private long IsCustommade;
	
	/**
	 * 获取-定制标志
	 * 
	 * @return IsCustommade
	 */
	public long getIsCustommade() {
		return IsCustommade;
	}

	/**
	 * 设置-定制标志
	 * 
	 * @param isCustommade
	 *            定制标志
	 */
	public void setIsCustommade(long isCustommade) {
		IsCustommade = isCustommade;
	}

	/**
	 * Holds a sales-mode value alongside SALEMODE, which the comments give the same meaning; the
	 * two are set independently and nothing keeps them in step.
	 */
	private long SalesType;
	
	/**
	 * 获取-销售模式
	 * 
	 * @return SalesType
	 */
	public long getSalesType() {
		return SalesType;
	}

	/**
	 * 设置-销售模式
	 * 
	 * @param salesType
	 *            销售模式
	 */
	public void setSalesType(long salesType) {
		SalesType = salesType;
	}

	/**
	 * SpecName and SpecCode carry the same description, but they are separate fields and setting
	 * one leaves the other untouched.
	 */
	private String SpecName;
	
	/**
	 * 获取-尺码
	 * 
	 * @return SpecName
	 */
	public String getSpecName() {
		return SpecName;
	}
	
	/**
	 * 设置-尺码
	 * 
	 * @param specName
	 *            尺码
	 */
	public void setSpecName(String specName) {
		SpecName = specName;
	}

	private String ProdlineCode;
	
	/**
	 * 获取-产品线
	 * 
	 * @return ProdlineCode
	 */
	public String getProdlineCode() {
		return ProdlineCode;
	}

	/**
	 * 设置-产品线
	 * 
	 * @param prodlineCode
	 *            产品线
	 */
	public void setProdlineCode(String prodlineCode) {
		ProdlineCode = prodlineCode;
	}

	private long IsStop;
	
	/**
	 * 获取-退市标志
	 * 
	 * @return IsStop
	 */
	public long getIsStop() {
		return IsStop;
	}

	/**
	 * 设置-退市标志
	 * 
	 * @param isStop
	 *            退市标志
	 */
	public void setIsStop(long isStop) {
		IsStop = isStop;
	}

	private long IsWebShow;
	
	/**
	 * 获取-是否可在前台显示
	 * 
	 * @return IsWebShow
	 */
	public long getIsWebShow() {
		return IsWebShow;
	}

	/**
	 * 设置-是否可在前台显示
	 * 
	 * @param isWebShow
	 *            是否可在前台显示
	 */
	public void setIsWebShow(long isWebShow) {
		IsWebShow = isWebShow;
	}

	private long BrandType;
	
	/**
	 * 获取-品牌类型
	 * 
	 * @return BrandType
	 */
	public long getBrandType() {
		return BrandType;
	}

	/**
	 * 设置-品牌类型
	 * 
	 * @param brandType
	 *            品牌类型
	 */
	public void setBrandType(long brandType) {
		BrandType = brandType;
	}

	private String WARESMALLIMAGEURL;
	
	/**
	 * 获取-小图图片地址
	 * 
	 * @return WARESMALLIMAGEURL
	 */
	public String getWARESMALLIMAGEURL() {
		return WARESMALLIMAGEURL;
	}

	/**
	 * 设置-小图图片地址
	 * 
	 * @param wARESMALLIMAGEURL
	 *            小图图片地址
	 */
	public void setWARESMALLIMAGEURL(String wARESMALLIMAGEURL) {
		WARESMALLIMAGEURL = wARESMALLIMAGEURL;
	}

	private String SpecCode;
	
	/**
	 * 获取-尺码
	 * 
	 * @return SpecCode
	 */
	public String getSpecCode() {
		return SpecCode;
	}

	/**
	 * 设置-尺码
	 * 
	 * @param specCode
	 *            尺码
	 */
	public void setSpecCode(String specCode) {
		SpecCode = specCode;
	}

	private double MarketPrice;
	
	/**
	 * 获取-市场价
	 * 
	 * @return MarketPrice
	 */
	public double getMarketPrice() {
		return MarketPrice;
	}

	/**
	 * 设置-市场价
	 * 
	 * @param marketPrice
	 *            市场价
	 */
	public void setMarketPrice(double marketPrice) {
		MarketPrice = marketPrice;
	}

	private long IsKit;
	
	/**
	 * 获取-是 否套件
	 * 
	 * @return IsKit
	 */
	public long getIsKit() {
		return IsKit;
	}

	/**
	 * 设置-是 否套件
	 * 
	 * @param isKit
	 *            是 否套件
	 */
	public void setIsKit(long isKit) {
		IsKit = isKit;
	}

	/**
	 * Independent of SalesType; see the note there.
	 */
	private long SALEMODE;
	
	/**
	 * 获取-销售模式
	 * 
	 * @return SALEMODE
	 */
	public long getSALEMODE() {
		return SALEMODE;
	}

	/**
	 * 设置-销售模式
	 * 
	 * @param sALEMODE
	 *            销售模式
	 */
	public void setSALEMODE(long sALEMODE) {
		SALEMODE = sALEMODE;
	}

	/**
	 * Kept apart from IsDown although both describe taking the item down; each must be read on its
	 * own.
	 */
	private long IsShelfDown;
	
	/**
	 * 获取-是否下架
	 * 
	 * @return IsShelfDown
	 */
	public long getIsShelfDown() {
		return IsShelfDown;
	}

	/**
	 * 设置-是否下架
	 * 
	 * @param isShelfDown
	 *            是否下架
	 */
	public void setIsShelfDown(long isShelfDown) {
		IsShelfDown = isShelfDown;
	}

	/**
	 * Promotional price held apart from Price, OriginalPrice and MarketPrice; this class never
	 * derives one from another.
	 */
	private double PrmPrice;
	
	/**
	 * 获取-PrmPrice
	 * 
	 * @return PrmPrice
	 */
	public double getPrmPrice() {
		return PrmPrice;
	}

	/**
	 * 设置-PrmPrice
	 * 
	 * @param prmPrice
	 *            PrmPrice
	 */
	public void setPrmPrice(double prmPrice) {
		PrmPrice = prmPrice;
	}

	private String StyleClassCode;
	
	/**
	 * 获取-StyleClassCode
	 * 
	 * @return StyleClassCode
	 */
	public String getStyleClassCode() {
		return StyleClassCode;
	}

	/**
	 * 设置-StyleClassCode
	 * 
	 * @param styleClassCode
	 *            StyleClassCode
	 */
	public void setStyleClassCode(String styleClassCode) {
		StyleClassCode = styleClassCode;
	}

	private String WareName;
	
	/**
	 * 获取-WareName
	 * 
	 * @return WareName
	 */
	public String getWareName() {
		return WareName;
	}

	/**
	 * 设置-WareName
	 * 
	 * @param wareName
	 *            WareName
	 */
	public void setWareName(String wareName) {
		WareName = wareName;
	}

	private String ShipperCode;
	
	/**
	 * 获取-ShipperCode
	 * 
	 * @return ShipperCode
	 */
	public String getShipperCode() {
		return ShipperCode;
	}

	/**
	 * 设置-ShipperCode
	 * 
	 * @param shipperCode
	 *            ShipperCode
	 */
	public void setShipperCode(String shipperCode) {
		ShipperCode = shipperCode;
	}
	private String ShopCode;
	
	/**
	 * 获取-ShopCode
	 * 
	 * @return ShopCode
	 */
	public String getShopCode() {
		return ShopCode;
	}

	/**
	 * 设置-ShopCode
	 * 
	 * @param shopCode
	 *            ShopCode
	 */
	public void setShopCode(String shopCode) {
		ShopCode = shopCode;
	}

	private long IsGift;
	
	/**
	 * 获取-是否赠品
	 * 
	 * @return IsGift
	 */
	public long getIsGift() {
		return IsGift;
	}

	/**
	 * 设置-是否赠品
	 * 
	 * @param isGift
	 *            是否赠品
	 */
	public void setIsGift(long isGift) {
		IsGift = isGift;
	}

	private String StyleName;
	
	/**
	 * 获取-StyleName
	 * 
	 * @return StyleName
	 */
	public String getStyleName() {
		return StyleName;
	}

	/**
	 * 设置-StyleName
	 * 
	 * @param styleName
	 *            StyleName
	 */
	public void setStyleName(String styleName) {
		StyleName = styleName;
	}

	private String StyleCode;
	
	/**
	 * 获取-款号
	 * 
	 * @return StyleCode
	 */
	public String getStyleCode() {
		return StyleCode;
	}

	/**
	 * 设置-款号
	 * 
	 * @param styleCode
	 *            款号
	 */
	public void setStyleCode(String styleCode) {
		StyleCode = styleCode;
	}

	private String BrandCode;
	
	/**
	 * 获取-品牌
	 * 
	 * @return BrandCode
	 */
	public String getBrandCode() {
		return BrandCode;
	}

	/**
	 * 设置-品牌
	 * 
	 * @param brandCode
	 *            品牌
	 */
	public void setBrandCode(String brandCode) {
		BrandCode = brandCode;
	}

	private long IsCanReturn;
	
	/**
	 * 获取-是否可退货
	 * 
	 * @return IsCanReturn
	 */
	public long getIsCanReturn() {
		return IsCanReturn;
	}

	/**
	 * 设置-是否可退货
	 * 
	 * @param isCanReturn
	 *            是否可退货
	 */
	public void setIsCanReturn(long isCanReturn) {
		IsCanReturn = isCanReturn;
	}

	/**
	 * Separate from IsShelfDown; setting one never changes the other.
	 */
	private long IsDown;
	
	/**
	 * 获取-下架标志
	 * 
	 * @return IsDown
	 */
	public long getIsDown() {
		return IsDown;
	}

	/**
	 * 设置-下架标志
	 * 
	 * @param isDown
	 *            下架标志
	 */
	public void setIsDown(long isDown) {
		IsDown = isDown;
	}

	private long IsAttendPromote;
	
	/**
	 * 获取-是否可参与套装
	 * 
	 * @return IsAttendPromote
	 */
	public long getIsAttendPromote() {
		return IsAttendPromote;
	}

	/**
	 * 设置-是否可参与套装
	 * 
	 * @param isAttendPromote
	 *            是否可参与套装
	 */
	public void setIsAttendPromote(long isAttendPromote) {
		IsAttendPromote = isAttendPromote;
	}

	private String WareUrl;
	
	/**
	 * 获取-图片路径
	 * 
	 * @return WareUrl
	 */
	public String getWareUrl() {
		return WareUrl;
	}

	/**
	 * 设置-图片路径
	 * 
	 * @param wareUrl
	 *            图片路径
	 */
	public void setWareUrl(String wareUrl) {
		WareUrl = wareUrl;
	}

	private long IsOffLineSale;
	
	/**
	 * 获取-IsOffLineSale
	 * 
	 * @return IsOffLineSale
	 */
	public long getIsOffLineSale() {
		return IsOffLineSale;
	}

	/**
	 * 设置-IsOffLineSale
	 * 
	 * @param isOffLineSale
	 *            IsOffLineSale
	 */
	public void setIsOffLineSale(long isOffLineSale) {
		IsOffLineSale = isOffLineSale;
	}

	private long IsLq;
	
	/**
	 * 获取-IsLq
	 * 
	 * @return IsLq
	 */
	public long getIsLq() {
		return IsLq;
	}

	/**
	 * 设置-IsLq
	 * 
	 * @param isLq
	 *            IsLq
	 */
	public void setIsLq(long isLq) {
		IsLq = isLq;
	}

	private long IsWebSale;
	
	/**
	 * 获取-IsWebSale
	 * 
	 * @return IsWebSale
	 */
	public long getIsWebSale() {
		return IsWebSale;
	}

	/**
	 * 设置-IsWebSale
	 * 
	 * @param isWebSale
	 *            IsWebSale
	 */
	public void setIsWebSale(long isWebSale) {
		IsWebSale = isWebSale;
	}

	private long IsForbidairlift;
	
	/**
	 * 获取-IsForbidairlift
	 * 
	 * @return IsForbidairlift
	 */
	public long getIsForbidairlift() {
		return IsForbidairlift;
	}

	/**
	 * 设置-IsForbidairlift
	 * 
	 * @param isForbidairlift
	 *            IsForbidairlift
	 */
	public void setIsForbidairlift(long isForbidairlift) {
		IsForbidairlift = isForbidairlift;
	}

	private double Price;
	
	/**
	 * 获取-Price
	 * 
	 * @return Price
	 */
	public double getPrice() {
		return Price;
	}

	/**
	 * 设置-Price
	 * 
	 * @param price
	 *            Price
	 */
	public void setPrice(double price) {
		Price = price;
	}

	private String ProductUrl;
	
	/**
	 * 获取-二维码内容
	 * 
	 * @return ProductUrl
	 */
	public String getProductUrl() {
		return ProductUrl;
	}

	/**
	 * 设置-二维码内容
	 * 
	 * @param productUrl
	 *            二维码内容
	 */
	public void setProductUrl(String productUrl) {
		ProductUrl = productUrl;
	}

	/**
	 * Despite its name this field is documented as a kit flag, and it is separate from IsKit.
	 */
	private long MARKETSTRATEGY;
	
	/**
	 * 获取-是不是组套件
	 * 
	 * @return MARKETSTRATEGY
	 */
	public long getMARKETSTRATEGY() {
		return MARKETSTRATEGY;
	}

	/**
	 * 设置-是不是组套件
	 * 
	 * @param mARKETSTRATEGY
	 *            是不是组套件
	 */
	public void setMARKETSTRATEGY(long mARKETSTRATEGY) {
		MARKETSTRATEGY = mARKETSTRATEGY;
	}

	private long IsStockManage;
	
	/**
	 * 获取-是否库存管理
	 * 
	 * @return IsStockManage
	 */
	public long getIsStockManage() {
		return IsStockManage;
	}

	/**
	 * 设置-是否库存管理
	 * 
	 * @param isStockManage
	 *            是否库存管理
	 */
	public void setIsStockManage(long isStockManage) {
		IsStockManage = isStockManage;
	}

	private String BrandName;
	
	/**
	 * 获取-品牌名称
	 * 
	 * @return BrandName
	 */
	public String getBrandName() {
		return BrandName;
	}

	/**
	 * 设置-品牌名称
	 * 
	 * @param brandName
	 *            品牌名称
	 */
	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

}
