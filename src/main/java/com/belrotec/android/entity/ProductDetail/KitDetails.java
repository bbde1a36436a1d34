/*
 * Turns one JSON object describing a kit component into a KitDetails holder of 48 text fields, and
 * renders it back as a readable string for logging. parseData is the only method that fills every
 * field: it builds an empty instance, copies each key through the matching setter in declaration
 * order, and returns the object or null. The getters and setters only read and write the private
 * fields, so an instance stays mutable after parsing and any holder can overwrite a value. KitMain
 * calls parseData once for each element of its KitDetails array.
 */
package com.belrotec.android.entity.ProductDetail;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is a String, whatever the JSON held, so prices, weights, flags and counts all arrive
 * as text. Code that does arithmetic or comparisons must parse them itself and handle values that
 * do not parse. KitStyleEntity holds the same keys with numeric types instead.
 */
public class KitDetails {
	    /**
	     * Field names match the JSON keys read in parseData letter for letter, including case.
	     * Renaming a field does not affect parsing as long as the key string in parseData is left
	     * as it is.
	     */
	    private String StyleCode;
	    private String BrandCode;
	    private String ProdLineCode;
	    private String StyleInnerCode;
	    private String StyleName;
	    private String StyleClassCode;
	    private String Year;
	    private String Season;
	    private String MarketStrategy;
	    /**
	     * Prices are stored exactly as getString renders them, with no rounding or currency
	     * handling here. For example, a JSON number 199.5 becomes the text "199.5".
	     */
	    private String SalePrice;
	    private String MarketPrice;
	    private String InPrice;
	    private String HangCardPrice;
	    private String UnitCode;
	    private String GrossWeight;
	    /**
	     * Flag fields such as IsDelete keep whatever the JSON holds. A JSON true becomes "true"
	     * and a JSON 1 becomes "1", so a caller comparing against one spelling will not match the
	     * other.
	     */
	    private String IsDelete;
	    private String QualityPeriod;
	    private String WarningPeriod;
	    private String IsCheck;
	    private String DefaultWebSiteCode;
	    /**
	     * Date and time fields are kept as unparsed text. No format is checked, so any value
	     * getString accepts is stored as is.
	     */
	    private String RegisterDate;
	    private String PicUrl;
	    private String IsWebShow;
	    private String IsWebSale;
	    private String IsKit;
	    private String IsGift;
	    private String CanReturn;
	    private String BrandName;
	    private String WebSiteAddr;
	    private String AttrSaleSize;
	    private String OriginalPrice;
	    private String CreateTime;
	    private String AttrSaleColor;
	    private String KitType;
	    private String KitPrice;
	    private String PromoPrice;
	    private String PromoTypes;
	    private String IsPromo;
	    private String PromoBeginTime;
	    /**
	     * StylePicPath and PicUrl are separate keys and are stored independently; nothing here
	     * combines or checks them.
	     */
	    private String StylePicPath;
	    private String FirstOnlineTime;
	    private String SuffTitle;
	    private String PreTitle;
	    private String ActPrice;
	    private String Version;
	    private String SalesType;
	    private String ShipperCode;
	    private String CountryCode;
	    
	    /**
	     * Returns a fully populated KitDetails, or null when the input lacks any of the 48 keys.
	     * There is no partial result: the first failing key throws, the half-filled instance is
	     * dropped, and the stack trace is printed instead of being passed up. Callers must
	     * therefore test for null rather than catch an exception. A null jsonObject is not caught
	     * here and raises NullPointerException at the first getString.
	     */
	    public static KitDetails parseData(JSONObject jsonObject){
	    	try {
	    		// The instance is created inside the try, so nothing escapes the method unless
	    		// every lookup below succeeds.
	    		KitDetails kitDetails = new KitDetails();
	    		// Android's org.json getString converts non-string values with String.valueOf, so
	    		// a numeric StyleCode 1001 is stored as "1001". A JSON null comes back as the
	    		// four-character text "null" rather than a Java null.
	    		kitDetails.setStyleCode(jsonObject.getString("StyleCode"));
	    		kitDetails.setBrandCode(jsonObject.getString("BrandCode"));
	    		kitDetails.setProdLineCode(jsonObject.getString("ProdLineCode"));
	    		kitDetails.setStyleInnerCode(jsonObject.getString("StyleInnerCode"));
	    		kitDetails.setStyleName(jsonObject.getString("StyleName"));
	    		kitDetails.setStyleClassCode(jsonObject.getString("StyleClassCode"));
	    		kitDetails.setYear(jsonObject.getString("Year"));
	    		kitDetails.setSeason(jsonObject.getString("Season"));
	    		kitDetails.setMarketStrategy(jsonObject.getString("MarketStrategy"));
	    		// Each lookup is independent, so the order of these calls only decides which
	    		// missing key is hit first; it does not change the values stored.
	    		kitDetails.setSalePrice(jsonObject.getString("SalePrice"));
	    		kitDetails.setMarketPrice(jsonObject.getString("MarketPrice"));
	    		kitDetails.setInPrice(jsonObject.getString("InPrice"));
	    		kitDetails.setHangCardPrice(jsonObject.getString("HangCardPrice"));
	    		kitDetails.setUnitCode(jsonObject.getString("UnitCode"));
	    		kitDetails.setGrossWeight(jsonObject.getString("GrossWeight"));
	    		kitDetails.setIsDelete(jsonObject.getString("IsDelete"));
	    		kitDetails.setQualityPeriod(jsonObject.getString("QualityPeriod"));
	    		kitDetails.setWarningPeriod(jsonObject.getString("WarningPeriod"));
	    		kitDetails.setIsCheck(jsonObject.getString("IsCheck"));
	    		kitDetails.setDefaultWebSiteCode(jsonObject.getString("DefaultWebSiteCode"));
	    		kitDetails.setRegisterDate(jsonObject.getString("RegisterDate"));
	    		kitDetails.setPicUrl(jsonObject.getString("PicUrl"));
	    		kitDetails.setIsWebShow(jsonObject.getString("IsWebShow"));
	    		kitDetails.setIsWebSale(jsonObject.getString("IsWebSale"));
	    		kitDetails.setIsKit(jsonObject.getString("IsKit"));
	    		kitDetails.setIsGift(jsonObject.getString("IsGift"));
	    		kitDetails.setCanReturn(jsonObject.getString("CanReturn"));
	    		kitDetails.setBrandName(jsonObject.getString("BrandName"));
	    		kitDetails.setWebSiteAddr(jsonObject.getString("WebSiteAddr"));
	    		kitDetails.setAttrSaleSize(jsonObject.getString("AttrSaleSize"));
	    		kitDetails.setOriginalPrice(jsonObject.getString("OriginalPrice"));
	    		kitDetails.setCreateTime(jsonObject.getString("CreateTime"));
	    		kitDetails.setAttrSaleColor(jsonObject.getString("AttrSaleColor"));
	    		kitDetails.setKitType(jsonObject.getString("KitType"));
	    		kitDetails.setKitPrice(jsonObject.getString("KitPrice"));
	    		kitDetails.setPromoPrice(jsonObject.getString("PromoPrice"));
	    		kitDetails.setPromoTypes(jsonObject.getString("PromoTypes"));
	    		kitDetails.setIsPromo(jsonObject.getString("IsPromo"));
	    		kitDetails.setPromoBeginTime(jsonObject.getString("PromoBeginTime"));
	    		kitDetails.setStylePicPath(jsonObject.getString("StylePicPath"));
	    		kitDetails.setFirstOnlineTime(jsonObject.getString("FirstOnlineTime"));
	    		kitDetails.setSuffTitle(jsonObject.getString("SuffTitle"));
	    		kitDetails.setPreTitle(jsonObject.getString("PreTitle"));
	    		kitDetails.setActPrice(jsonObject.getString("ActPrice"));
	    		kitDetails.setVersion(jsonObject.getString("Version"));
	    		kitDetails.setSalesType(jsonObject.getString("SalesType"));
	    		kitDetails.setShipperCode(jsonObject.getString("ShipperCode"));
	    		// CountryCode is read last, so an object missing only this key still loses the
	    		// whole record.
	    		kitDetails.setCountryCode(jsonObject.getString("CountryCode"));
				// Reached only when all 48 lookups have succeeded.
				return kitDetails;
			} catch (JSONException e) {
				// The exception is printed and swallowed, and control falls through to the return
				// below.
				e.printStackTrace();
			}
			// Null here signals a parse failure. KitMain adds this null to its list unchanged.
			return null;
	    }
	    
		/**
		 * The accessors below do no validation or conversion. A setter accepts null, and the
		 * matching getter then returns it.
		 */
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
		public String getProdLineCode() {
			return ProdLineCode;
		}
		public void setProdLineCode(String prodLineCode) {
			ProdLineCode = prodLineCode;
		}
		public String getStyleInnerCode() {
			return StyleInnerCode;
		}
		public void setStyleInnerCode(String styleInnerCode) {
			StyleInnerCode = styleInnerCode;
		}
		public String getStyleName() {
			return StyleName;
		}
		public void setStyleName(String styleName) {
			StyleName = styleName;
		}
		public String getStyleClassCode() {
			return StyleClassCode;
		}
		public void setStyleClassCode(String styleClassCode) {
			StyleClassCode = styleClassCode;
		}
		public String getYear() {
			return Year;
		}
		public void setYear(String year) {
			Year = year;
		}
		public String getSeason() {
			return Season;
		}
		public void setSeason(String season) {
			Season = season;
		}
		public String getMarketStrategy() {
			return MarketStrategy;
		}
		public void setMarketStrategy(String marketStrategy) {
			MarketStrategy = marketStrategy;
		}
		public String getSalePrice() {
			return SalePrice;
		}
		public void setSalePrice(String salePrice) {
			SalePrice = salePrice;
		}
		public String getMarketPrice() {
			return MarketPrice;
		}
		public void setMarketPrice(String marketPrice) {
			MarketPrice = marketPrice;
		}
		public String getInPrice() {
			return InPrice;
		}
		public void setInPrice(String inPrice) {
			InPrice = inPrice;
		}
		public String getHangCardPrice() {
			return HangCardPrice;
		}
		public void setHangCardPrice(String hangCardPrice) {
			HangCardPrice = hangCardPrice;
		}
		public String getUnitCode() {
			return UnitCode;
		}
		public void setUnitCode(String unitCode) {
			UnitCode = unitCode;
		}
		public String getGrossWeight() {
			return GrossWeight;
		}
		public void setGrossWeight(String grossWeight) {
			GrossWeight = grossWeight;
		}
		public String getIsDelete() {
			return IsDelete;
		}
		public void setIsDelete(String isDelete) {
			IsDelete = isDelete;
		}
		public String getQualityPeriod() {
			return QualityPeriod;
		}
		public void setQualityPeriod(String qualityPeriod) {
			QualityPeriod = qualityPeriod;
		}
		public String getWarningPeriod() {
			return WarningPeriod;
		}
		public void setWarningPeriod(String warningPeriod) {
			WarningPeriod = warningPeriod;
		}
		public String getIsCheck() {
			return IsCheck;
		}
		public void setIsCheck(String isCheck) {
			IsCheck = isCheck;
		}
		public String getDefaultWebSiteCode() {
			return DefaultWebSiteCode;
		}
		public void setDefaultWebSiteCode(String defaultWebSiteCode) {
			DefaultWebSiteCode = defaultWebSiteCode;
		}
		public String getRegisterDate() {
			return RegisterDate;
		}
		public void setRegisterDate(String registerDate) {
			RegisterDate = registerDate;
		}
		public String getPicUrl() {
			return PicUrl;
		}
		public void setPicUrl(String picUrl) {
			PicUrl = picUrl;
		}
		public String getIsWebShow() {
			return IsWebShow;
		}
		public void setIsWebShow(String isWebShow) {
			IsWebShow = isWebShow;
		}
		public String getIsWebSale() {
			return IsWebSale;
		}
		public void setIsWebSale(String isWebSale) {
			IsWebSale = isWebSale;
		}
		public String getIsKit() {
			return IsKit;
		}
		public void setIsKit(String isKit) {
			IsKit = isKit;
		}
		public String getIsGift() {
			return IsGift;
		}
		public void setIsGift(String isGift) {
			IsGift = isGift;
		}
		public String getCanReturn() {
			return CanReturn;
		}
		public void setCanReturn(String canReturn) {
			CanReturn = canReturn;
		}
		public String getBrandName() {
			return BrandName;
		}
		public void setBrandName(String brandName) {
			BrandName = brandName;
		}
		public String getWebSiteAddr() {
			return WebSiteAddr;
		}
		public void setWebSiteAddr(String webSiteAddr) {
			WebSiteAddr = webSiteAddr;
		}
		public String getAttrSaleSize() {
			return AttrSaleSize;
		}
		public void setAttrSaleSize(String attrSaleSize) {
			AttrSaleSize = attrSaleSize;
		}
		public String getOriginalPrice() {
			return OriginalPrice;
		}
		public void setOriginalPrice(String originalPrice) {
			OriginalPrice = originalPrice;
		}
		public String getCreateTime() {
			return CreateTime;
		}
		public void setCreateTime(String createTime) {
			CreateTime = createTime;
		}
		public String getAttrSaleColor() {
			return AttrSaleColor;
		}
		public void setAttrSaleColor(String attrSaleColor) {
			AttrSaleColor = attrSaleColor;
		}
		public String getKitType() {
			return KitType;
		}
		public void setKitType(String kitType) {
			KitType = kitType;
		}

		public String getKitPrice() {
			return KitPrice;
		}

		public void setKitPrice(String kitPrice) {
			KitPrice = kitPrice;
		}

		public String getPromoPrice() {
			return PromoPrice;
		}

		public void setPromoPrice(String promoPrice) {
			PromoPrice = promoPrice;
		}

		public String getPromoTypes() {
			return PromoTypes;
		}

		public void setPromoTypes(String promoTypes) {
			PromoTypes = promoTypes;
		}

		public String getIsPromo() {
			return IsPromo;
		}

		public void setIsPromo(String isPromo) {
			IsPromo = isPromo;
		}

		public String getPromoBeginTime() {
			return PromoBeginTime;
		}

		public void setPromoBeginTime(String promoBeginTime) {
			PromoBeginTime = promoBeginTime;
		}

		public String getStylePicPath() {
			return StylePicPath;
		}

		public void setStylePicPath(String stylePicPath) {
			StylePicPath = stylePicPath;
		}

		public String getFirstOnlineTime() {
			return FirstOnlineTime;
		}

		public void setFirstOnlineTime(String firstOnlineTime) {
			FirstOnlineTime = firstOnlineTime;
		}

		public String getSuffTitle() {
			return SuffTitle;
		}

		public void setSuffTitle(String suffTitle) {
			SuffTitle = suffTitle;
		}

		public String getPreTitle() {
			return PreTitle;
		}

		public void setPreTitle(String preTitle) {
			PreTitle = preTitle;
		}

		public String getActPrice() {
			return ActPrice;
		}

		public void setActPrice(String actPrice) {
			ActPrice = actPrice;
		}

		public String getVersion() {
			return Version;
		}

		public void setVersion(String version) {
			Version = version;
		}

		public String getSalesType() {
			return SalesType;
		}

		public void setSalesType(String salesType) {
			SalesType = salesType;
		}

		public String getShipperCode() {
			return ShipperCode;
		}

		public void setShipperCode(String shipperCode) {
			ShipperCode = shipperCode;
		}

		public String getCountryCode() {
			return CountryCode;
		}

		public void setCountryCode(String countryCode) {
			CountryCode = countryCode;
		}

		/**
		 * Lists every field in declaration order as name=value. A field that is still null prints
		 * as the text null, which looks the same as a JSON null that getString turned into "null".
		 */
		@Override
		public String toString() {
			return "KitDetails [StyleCode=" + StyleCode + ", BrandCode="
					+ BrandCode + ", ProdLineCode=" + ProdLineCode
					+ ", StyleInnerCode=" + StyleInnerCode + ", StyleName="
					+ StyleName + ", StyleClassCode=" + StyleClassCode
					+ ", Year=" + Year + ", Season=" + Season
					+ ", MarketStrategy=" + MarketStrategy + ", SalePrice="
					+ SalePrice + ", MarketPrice=" + MarketPrice + ", InPrice="
					+ InPrice + ", HangCardPrice=" + HangCardPrice
					+ ", UnitCode=" + UnitCode + ", GrossWeight=" + GrossWeight
					+ ", IsDelete=" + IsDelete + ", QualityPeriod="
					+ QualityPeriod + ", WarningPeriod=" + WarningPeriod
					+ ", IsCheck=" + IsCheck + ", DefaultWebSiteCode="
					+ DefaultWebSiteCode + ", RegisterDate=" + RegisterDate
					+ ", PicUrl=" + PicUrl + ", IsWebShow=" + IsWebShow
					+ ", IsWebSale=" + IsWebSale + ", IsKit=" + IsKit
					+ ", IsGift=" + IsGift + ", CanReturn=" + CanReturn
					+ ", BrandName=" + BrandName + ", WebSiteAddr="
					+ WebSiteAddr + ", AttrSaleSize=" + AttrSaleSize
					+ ", OriginalPrice=" + OriginalPrice + ", CreateTime="
					+ CreateTime + ", AttrSaleColor=" + AttrSaleColor
					+ ", KitType=" + KitType + ", KitPrice=" + KitPrice
					+ ", PromoPrice=" + PromoPrice + ", PromoTypes="
					+ PromoTypes + ", IsPromo=" + IsPromo
					+ ", PromoBeginTime=" + PromoBeginTime + ", StylePicPath="
					+ StylePicPath + ", FirstOnlineTime=" + FirstOnlineTime
					+ ", SuffTitle=" + SuffTitle + ", PreTitle=" + PreTitle
					+ ", ActPrice=" + ActPrice + ", Version=" + Version
					+ ", SalesType=" + SalesType + ", ShipperCode="
					+ ShipperCode + ", CountryCode=" + CountryCode + "]";
		}
}
