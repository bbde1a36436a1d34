/*
 * Holds a nested product-detail response: a Code and Message string pair wraps one DataBean. The
 * DataBean carries a MainBean of style-level fields, a few integer type codes, and lists of
 * attributes, channels, colors and specs. Each color owns its own list of WaresBean entries, which
 * carry barcode, price, stock and tax rate. The classes hold data only: nothing is parsed, checked
 * or derived. Every list getter hands back the stored reference and every list setter keeps the
 * caller's list, so all holders share and mutate the same list.
 */
package com.belrotec.android.entity;

import java.util.List;

public class Mbs8ProducDetailsEntity {

	private String Code;
	/**
	 * Stays null until setData is called, so getData can return null and callers must check before
	 * reading nested fields.
	 */
	private DataBean Data;
	private String Message;

	public String getCode() {
		return Code;
	}

	public void setCode(String Code) {
		this.Code = Code;
	}

	public DataBean getData() {
		return Data;
	}

	public void setData(DataBean Data) {
		this.Data = Data;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public static class DataBean {

		/**
		 * Like every int field here, this reads 0 when never set, so an absent value cannot be
		 * told apart from an explicit 0.
		 */
		private int DesFillType;

		public int getDesFillType() {
			return DesFillType;
		}

		public void setDesFillType(int desFillType) {
			DesFillType = desFillType;
		}

		public int getDesSortType() {
			return DesSortType;
		}

		public void setDesSortType(int desSortType) {
			DesSortType = desSortType;
		}

		/**
		 * Declared below its accessors, which Java allows; field order has no effect on behavior.
		 */
		private int DesSortType;
		/**
		 * Style-level record; null until set.
		 */
		private MainBean Main;
		private int StyleType;
		/**
		 * The four lists start out null rather than empty, so loops over them need a null check.
		 */
		private List<AttrsBean> Attrs;
		private List<ChannelsBean> Channels;
		private List<ColorsBean> Colors;
		private List<SpecsBean> Specs;

		public MainBean getMain() {
			return Main;
		}

		public void setMain(MainBean Main) {
			this.Main = Main;
		}

		public int getStyleType() {
			return StyleType;
		}

		public void setStyleType(int StyleType) {
			this.StyleType = StyleType;
		}

		public List<AttrsBean> getAttrs() {
			return Attrs;
		}

		public void setAttrs(List<AttrsBean> Attrs) {
			this.Attrs = Attrs;
		}

		public List<ChannelsBean> getChannels() {
			return Channels;
		}

		public void setChannels(List<ChannelsBean> Channels) {
			this.Channels = Channels;
		}

		public List<ColorsBean> getColors() {
			return Colors;
		}

		public void setColors(List<ColorsBean> Colors) {
			this.Colors = Colors;
		}

		public List<SpecsBean> getSpecs() {
			return Specs;
		}

		public void setSpecs(List<SpecsBean> Specs) {
			this.Specs = Specs;
		}

		/**
		 * A spec is linked to wares only by text: WaresBean keeps its own SpecName string and
		 * holds no reference to this class, so pairing a ware with its spec means comparing the
		 * two name strings.
		 */
		public static class SpecsBean {

			/**
			 * Sort is kept as given; nothing here orders the Specs list by it.
			 */
			private int Sort;
			private String SpecCode;
			private String SpecName;

			public int getSort() {
				return Sort;
			}

			public void setSort(int Sort) {
				this.Sort = Sort;
			}

			public String getSpecCode() {
				return SpecCode;
			}

			public void setSpecCode(String SpecCode) {
				this.SpecCode = SpecCode;
			}

			public String getSpecName() {
				return SpecName;
			}

			public void setSpecName(String SpecName) {
				this.SpecName = SpecName;
			}
		}

		/**
		 * Stock is grouped by color first. To find the ware for one color and one spec, walk that
		 * color's Wares and match SpecName.
		 */
		public static class ColorsBean {

			private String ColorCode;
			private String ColorName;
			private int Sort;
			private List<WaresBean> Wares;

			public String getColorCode() {
				return ColorCode;
			}

			public void setColorCode(String ColorCode) {
				this.ColorCode = ColorCode;
			}

			public String getColorName() {
				return ColorName;
			}

			public void setColorName(String ColorName) {
				this.ColorName = ColorName;
			}

			public int getSort() {
				return Sort;
			}

			public void setSort(int Sort) {
				this.Sort = Sort;
			}

			public List<WaresBean> getWares() {
				return Wares;
			}

			public void setWares(List<WaresBean> Wares) {
				this.Wares = Wares;
			}

			/**
			 * Price, TaxRate and StockCount are primitives, so a ware missing any of them reads
			 * 0.0 or 0 rather than null.
			 */
			public static class WaresBean {

				private String BarCode;
				private double Price;
				private String SpecName;
				private int StockCount;
				private double TaxRate;
				private String WareCode;

				public String getBarCode() {
					return BarCode;
				}

				public void setBarCode(String BarCode) {
					this.BarCode = BarCode;
				}

				public double getPrice() {
					return Price;
				}

				public void setPrice(double Price) {
					this.Price = Price;
				}

				public String getSpecName() {
					return SpecName;
				}

				public void setSpecName(String SpecName) {
					this.SpecName = SpecName;
				}

				public int getStockCount() {
					return StockCount;
				}

				public void setStockCount(int StockCount) {
					this.StockCount = StockCount;
				}

				public double getTaxRate() {
					return TaxRate;
				}

				public void setTaxRate(double TaxRate) {
					this.TaxRate = TaxRate;
				}

				public String getWareCode() {
					return WareCode;
				}

				public void setWareCode(String WareCode) {
					this.WareCode = WareCode;
				}
			}
		}

		public static class ChannelsBean {

			private String ChannelCode;
			private String ChannelName;

			public String getChannelCode() {
				return ChannelCode;
			}

			public void setChannelCode(String ChannelCode) {
				this.ChannelCode = ChannelCode;
			}

			public String getChannelName() {
				return ChannelName;
			}

			public void setChannelName(String ChannelName) {
				this.ChannelName = ChannelName;
			}
		}

		/**
		 * AttrType and IsRequired are plain int codes that this class does not interpret; both
		 * read 0 when unset.
		 */
		public static class AttrsBean {

			private String AttrCode;
			private String AttrName;
			private int AttrType;
			private int IsRequired;
			/**
			 * Each entry pairs a display value with its code; null until set.
			 */
			private List<AttrValuesBean> AttrValues;

			public String getAttrCode() {
				return AttrCode;
			}

			public void setAttrCode(String AttrCode) {
				this.AttrCode = AttrCode;
			}

			public String getAttrName() {
				return AttrName;
			}

			public void setAttrName(String AttrName) {
				this.AttrName = AttrName;
			}

			public int getAttrType() {
				return AttrType;
			}

			public void setAttrType(int AttrType) {
				this.AttrType = AttrType;
			}

			public int getIsRequired() {
				return IsRequired;
			}

			public void setIsRequired(int IsRequired) {
				this.IsRequired = IsRequired;
			}

			public List<AttrValuesBean> getAttrValues() {
				return AttrValues;
			}

			public void setAttrValues(List<AttrValuesBean> AttrValues) {
				this.AttrValues = AttrValues;
			}

			public static class AttrValuesBean {

				private String AttrValue;
				private String AttrValueCode;

				public String getAttrValue() {
					return AttrValue;
				}

				public void setAttrValue(String AttrValue) {
					this.AttrValue = AttrValue;
				}

				public String getAttrValueCode() {
					return AttrValueCode;
				}

				public void setAttrValueCode(String AttrValueCode) {
					this.AttrValueCode = AttrValueCode;
				}
			}
		}

		/**
		 * Times are kept as raw Strings with no parsing, while the price fields are doubles that
		 * default to 0.0.
		 */
		public static class MainBean {

			private String BrandCode;
			private String CheckCode;
			private String CheckTime;
			private String Checker;
			private String CreateTime;
			private String Creator;
			private String CreatorCode;
			/**
			 * Unlike IsCheck and IsDelete, which are int codes, this flag is a real boolean and
			 * defaults to false.
			 */
			private boolean DefaultChannelCheck;
			private String DefaultWebSiteCode;
			private double HangCardPrice;
			private int IsCheck;
			private int IsDelete;
			private String LanguageType;
			private double MarketPrice;
			private int MarketStrategy;
			private String ModifyTime;
			private double OriginalPrice;
			private String ProdLineCode;
			private double SalePrice;
			private int SalesType;
			/**
			 * Season is an int, while SeasonCode, SeasonName and Year are Strings, so they are
			 * compared by different means.
			 */
			private int Season;
			private String SeasonCode;
			private String SeasonName;
			private String ShipperCode;
			private String StyleClassCode;
			private String StyleClassName;
			private String StyleCode;
			private int StyleInnerCode;
			private String StyleName;
			private String UnitCode;
			private String Year;

			public String getBrandCode() {
				return BrandCode;
			}

			public void setBrandCode(String BrandCode) {
				this.BrandCode = BrandCode;
			}

			public String getCheckCode() {
				return CheckCode;
			}

			public void setCheckCode(String CheckCode) {
				this.CheckCode = CheckCode;
			}

			public String getCheckTime() {
				return CheckTime;
			}

			public void setCheckTime(String CheckTime) {
				this.CheckTime = CheckTime;
			}

			public String getChecker() {
				return Checker;
			}

			public void setChecker(String checker) {
				Checker = checker;
			}

			public String getCreateTime() {
				return CreateTime;
			}

			public void setCreateTime(String CreateTime) {
				this.CreateTime = CreateTime;
			}

			public String getCreator() {
				return Creator;
			}

			public void setCreator(String creator) {
				Creator = creator;
			}

			public String getCreatorCode() {
				return CreatorCode;
			}

			public void setCreatorCode(String creatorCode) {
				CreatorCode = creatorCode;
			}

			/**
			 * A boolean getter uses the JavaBeans "is" prefix rather than "get".
			 */
			public boolean isDefaultChannelCheck() {
				return DefaultChannelCheck;
			}

			public void setDefaultChannelCheck(boolean DefaultChannelCheck) {
				this.DefaultChannelCheck = DefaultChannelCheck;
			}

			public String getDefaultWebSiteCode() {
				return DefaultWebSiteCode;
			}

			public void setDefaultWebSiteCode(String defaultWebSiteCode) {
				DefaultWebSiteCode = defaultWebSiteCode;
			}

			public double getHangCardPrice() {
				return HangCardPrice;
			}

			public void setHangCardPrice(double HangCardPrice) {
				this.HangCardPrice = HangCardPrice;
			}

			public int getIsCheck() {
				return IsCheck;
			}

			public void setIsCheck(int IsCheck) {
				this.IsCheck = IsCheck;
			}

			public int getIsDelete() {
				return IsDelete;
			}

			public void setIsDelete(int IsDelete) {
				this.IsDelete = IsDelete;
			}

			public String getLanguageType() {
				return LanguageType;
			}

			public void setLanguageType(String LanguageType) {
				this.LanguageType = LanguageType;
			}

			public double getMarketPrice() {
				return MarketPrice;
			}

			public void setMarketPrice(double MarketPrice) {
				this.MarketPrice = MarketPrice;
			}

			public int getMarketStrategy() {
				return MarketStrategy;
			}

			public void setMarketStrategy(int marketStrategy) {
				MarketStrategy = marketStrategy;
			}

			public String getModifyTime() {
				return ModifyTime;
			}

			public void setModifyTime(String ModifyTime) {
				this.ModifyTime = ModifyTime;
			}

			public double getOriginalPrice() {
				return OriginalPrice;
			}

			public void setOriginalPrice(double originalPrice) {
				OriginalPrice = originalPrice;
			}

			public String getProdLineCode() {
				return ProdLineCode;
			}

			public void setProdLineCode(String ProdLineCode) {
				this.ProdLineCode = ProdLineCode;
			}

			public double getSalePrice() {
				return SalePrice;
			}

			public void setSalePrice(double SalePrice) {
				this.SalePrice = SalePrice;
			}

			public int getSalesType() {
				return SalesType;
			}

			public void setSalesType(int SalesType) {
				this.SalesType = SalesType;
			}

			public int getSeason() {
				return Season;
			}

			public void setSeason(int Season) {
				this.Season = Season;
			}

			public String getSeasonCode() {
				return SeasonCode;
			}

			public void setSeasonCode(String SeasonCode) {
				this.SeasonCode = SeasonCode;
			}

			public String getSeasonName() {
				return SeasonName;
			}

			public void setSeasonName(String SeasonName) {
				this.SeasonName = SeasonName;
			}

			public String getShipperCode() {
				return ShipperCode;
			}

			public void setShipperCode(String ShipperCode) {
				this.ShipperCode = ShipperCode;
			}

			public String getStyleClassCode() {
				return StyleClassCode;
			}

			public void setStyleClassCode(String styleClassCode) {
				StyleClassCode = styleClassCode;
			}

			public String getStyleClassName() {
				return StyleClassName;
			}

			public void setStyleClassName(String styleClassName) {
				StyleClassName = styleClassName;
			}

			public String getStyleCode() {
				return StyleCode;
			}

			public void setStyleCode(String StyleCode) {
				this.StyleCode = StyleCode;
			}

			public int getStyleInnerCode() {
				return StyleInnerCode;
			}

			public void setStyleInnerCode(int StyleInnerCode) {
				this.StyleInnerCode = StyleInnerCode;
			}

			public String getStyleName() {
				return StyleName;
			}

			public void setStyleName(String StyleName) {
				this.StyleName = StyleName;
			}

			public String getUnitCode() {
				return UnitCode;
			}

			public void setUnitCode(String UnitCode) {
				this.UnitCode = UnitCode;
			}

			public String getYear() {
				return Year;
			}

			public void setYear(String Year) {
				this.Year = Year;
			}
		}
	}
}
