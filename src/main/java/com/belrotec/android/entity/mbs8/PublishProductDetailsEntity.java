/*
 * Models product detail data as private fields behind getter and setter pairs: Code and Message
 * beside a ProductDetailsBean, which holds a Main block and lists of attributes, channels, colors
 * and specs. Colors nest ware rows and attributes nest value rows, so callers walk the tree
 * downward from getData. No method computes anything; each getter returns the stored reference and
 * each setter stores its argument as given, so lists obtained through a getter are the same
 * objects the entity holds. Unset fields keep Java defaults: null for references, 0 or 0.0 for
 * numbers, false for booleans.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class PublishProductDetailsEntity {

    /**
     * Code and Message are plain strings; nothing here interprets them or ties them to whether
     * Data is set.
     */
    private String Code;
    private ProductDetailsBean Data;
    private String Message;

    public String getCode() {
        return Code;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field; without it the parameter would be assigned to itself and the
     * field would stay unchanged.
     */
    public void setCode(String Code) {
        this.Code = Code;
    }

    /**
     * Returns the held reference, which is null until setData is called, so callers reading nested
     * fields must check it first.
     */
    public ProductDetailsBean getData() {
        return Data;
    }

    /**
     * Stores the argument itself with no copy, so later changes made through the caller's
     * reference show up here too.
     */
    public void setData(ProductDetailsBean Data) {
        this.Data = Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Carries the same groups as ProductDetailBean, but through private fields and accessors, and
     * without Describe, DescribeImages or IsPcEditDes.
     */
    public static class ProductDetailsBean {

        /**
         * DesFillType, DesSortType and StyleType are stored as raw ints; no method here checks or
         * maps their values.
         */
        private int DesFillType;
        private int DesSortType;
        private MainBean Main;
        private int StyleType;
        private List<AttrsBean> Attrs;
        private List<ChannelsBean> Channels;
        private List<ColorsBean> Colors;
        private List<SpecsBean> Specs;

        /**
         * Returns 0 when the field was never set, because 0 is the int default, so an unset value
         * cannot be told apart from a stored 0.
         */
        public int getDesFillType() {
            return DesFillType;
        }

        public void setDesFillType(int DesFillType) {
            this.DesFillType = DesFillType;
        }

        public int getDesSortType() {
            return DesSortType;
        }

        public void setDesSortType(int DesSortType) {
            this.DesSortType = DesSortType;
        }

        /**
         * Returns the Main block, or null when it was never set.
         */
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

        /**
         * List getters hand back the live list, so adding or removing entries through the result
         * changes this bean; a list that was never set stays null rather than empty.
         */
        public List<AttrsBean> getAttrs() {
            return Attrs;
        }

        /**
         * The parameter here is lowercase attrs, so the bare name Attrs already means the field
         * and no this. is needed. The caller's list object is kept, so the caller and this bean
         * share one list after the call.
         */
        public void setAttrs(List<AttrsBean> attrs) {
            Attrs = attrs;
        }

        public List<ChannelsBean> getChannels() {
            return Channels;
        }

        public void setChannels(List<ChannelsBean> channels) {
            Channels = channels;
        }

        /**
         * Each color owns its ware rows, so reaching every ware means looping over getColors and
         * then over each color's getWares.
         */
        public List<ColorsBean> getColors() {
            return Colors;
        }

        public void setColors(List<ColorsBean> colors) {
            Colors = colors;
        }

        /**
         * Specs sit beside Colors rather than inside them; wares refer to a spec only through
         * their SpecName string.
         */
        public List<SpecsBean> getSpecs() {
            return Specs;
        }

        public void setSpecs(List<SpecsBean> specs) {
            Specs = specs;
        }

        /**
         * Sort is stored as given; nothing here reorders the Specs list by it, so the list keeps
         * the order it was filled in.
         */
        public static class SpecsBean {
            private int Sort;
            private String SpecCode;
            private String SpecName;

            public int getSort() {
                return Sort;
            }

            public void setSort(int sort) {
                Sort = sort;
            }

            public String getSpecCode() {
                return SpecCode;
            }

            public void setSpecCode(String specCode) {
                SpecCode = specCode;
            }

            public String getSpecName() {
                return SpecName;
            }

            public void setSpecName(String specName) {
                SpecName = specName;
            }
        }

        /**
         * Holds one color with its Sort value and its ware rows; unlike
         * ProductDetailBean.ColorsBean, it has no image list.
         */
        public static class ColorsBean {
            private String ColorCode;
            private String ColorName;
            private int Sort;
            private List<WaresBean> Wares;

            public String getColorCode() {
                return ColorCode;
            }

            public void setColorCode(String colorCode) {
                ColorCode = colorCode;
            }

            public String getColorName() {
                return ColorName;
            }

            public void setColorName(String colorName) {
                ColorName = colorName;
            }

            public int getSort() {
                return Sort;
            }

            public void setSort(int sort) {
                Sort = sort;
            }

            /**
             * Returns the live Wares list or null, so an empty color and an unset one are told
             * apart only by size 0 versus null.
             */
            public List<WaresBean> getWares() {
                return Wares;
            }

            public void setWares(List<WaresBean> wares) {
                Wares = wares;
            }

            /**
             * One ware row under a color, carrying price, stock, tax rate and codes; it holds the
             * spec only as SpecName text.
             */
            public static class WaresBean {
                private String BarCode;
                /**
                 * Price and TaxRate are doubles, so arithmetic on them carries binary rounding:
                 * 0.1 + 0.2 evaluates to 0.30000000000000004.
                 */
                private double Price;
                private String SpecName;
                /**
                 * No setter here checks its range, so a negative StockCount is stored unchanged.
                 */
                private int StockCount;
                private double TaxRate;
                private String WareCode;

                public String getBarCode() {
                    return BarCode;
                }

                /**
                 * BarCode and WareCode are Strings, so a value such as 0012 keeps its leading
                 * zeros.
                 */
                public void setBarCode(String barCode) {
                    BarCode = barCode;
                }

                public double getPrice() {
                    return Price;
                }

                public void setPrice(double price) {
                    Price = price;
                }

                public String getSpecName() {
                    return SpecName;
                }

                public void setSpecName(String specName) {
                    SpecName = specName;
                }

                public int getStockCount() {
                    return StockCount;
                }

                public void setStockCount(int stockCount) {
                    StockCount = stockCount;
                }

                public double getTaxRate() {
                    return TaxRate;
                }

                public void setTaxRate(double taxRate) {
                    TaxRate = taxRate;
                }

                public String getWareCode() {
                    return WareCode;
                }

                public void setWareCode(String wareCode) {
                    WareCode = wareCode;
                }
            }
        }

        /**
         * Holds a channel's code and name as two strings with matching accessors.
         */
        public static class ChannelsBean {
            private String ChannelCode;
            private String ChannelName;

            public String getChannelCode() {
                return ChannelCode;
            }

            public void setChannelCode(String channelCode) {
                ChannelCode = channelCode;
            }

            public String getChannelName() {
                return ChannelName;
            }

            public void setChannelName(String channelName) {
                ChannelName = channelName;
            }
        }

        /**
         * Unlike ProductDetailBean.AttrsBean, this has no single AttrValue field; values live only
         * in the AttrValues list.
         */
        public static class AttrsBean {
            private String AttrCode;
            private String AttrName;
            /**
             * AttrType and IsRequired are ints stored without checks; getIsRequired returns that
             * int, not a boolean, so callers compare it themselves.
             */
            private int AttrType;

            private int IsRequired;

            private List<AttrValuesBean> AttrValues;

            public String getAttrCode() {
                return AttrCode;
            }

            public void setAttrCode(String attrCode) {
                AttrCode = attrCode;
            }

            public String getAttrName() {
                return AttrName;
            }

            public void setAttrName(String attrName) {
                AttrName = attrName;
            }

            public int getAttrType() {
                return AttrType;
            }

            public void setAttrType(int attrType) {
                AttrType = attrType;
            }

            public int getIsRequired() {
                return IsRequired;
            }

            public void setIsRequired(int isRequired) {
                IsRequired = isRequired;
            }

            public List<AttrValuesBean> getAttrValues() {
                return AttrValues;
            }

            public void setAttrValues(List<AttrValuesBean> attrValues) {
                AttrValues = attrValues;
            }

            /**
             * Pairs AttrValue text with its AttrValueCode, both plain strings kept as given.
             */
            public static class AttrValuesBean {
                private String AttrValue;
                private String AttrValueCode;

                public String getAttrValue() {
                    return AttrValue;
                }

                public void setAttrValue(String attrValue) {
                    AttrValue = attrValue;
                }

                public String getAttrValueCode() {
                    return AttrValueCode;
                }

                public void setAttrValueCode(String attrValueCode) {
                    AttrValueCode = attrValueCode;
                }
            }
        }

        /**
         * Holds the scalar values behind one getter and setter per field. It mirrors
         * ProductDetailBean.MainBean but lacks WarningPeriod, InPrice, QualityPeriod, DeleteTime,
         * GrossWeight, PreTitle, SuffTitle and SupplierStyleCode, so those fields have no
         * counterpart here.
         */
        public static class MainBean {

            /**
             * BrandCode is a String here, whereas ProductType.Data reads BrandCode as an int, so
             * moving it between the two needs a conversion.
             */
            private String BrandCode;
            private String CheckCode;
            /**
             * CheckTime, CreateTime and ModifyTime are kept as raw strings; this class does no
             * parsing or format check on them.
             */
            private String CheckTime;
            private String Checker;
            private String CreateTime;
            private String Creator;
            private String CreatorCode;
            /**
             * DefaultChannelCheck is the only boolean here, so its getter is isDefaultChannelCheck
             * rather than a get-prefixed name.
             */
            private boolean DefaultChannelCheck;
            private String DefaultWebSiteCode;
            private double HangCardPrice;
            /**
             * IsCheck and IsDelete are ints, not booleans, so getIsCheck and getIsDelete return
             * whatever number was stored.
             */
            private int IsCheck;
            private int IsDelete;
            private String LanguageType;
            /**
             * MarketPrice, OriginalPrice, SalePrice and HangCardPrice are independent doubles; no
             * method derives one from another or checks their relative sizes.
             */
            private double MarketPrice;
            private int MarketStrategy;
            private String ModifyTime;
            private double OriginalPrice;
            private String ProdLineCode;
            private double SalePrice;
            private int SalesType;
            /**
             * Season is an int while SeasonCode and SeasonName are strings; the three are set
             * separately, and nothing keeps them consistent.
             */
            private int Season;
            private String SeasonCode;
            private String SeasonName;
            private String ShipperCode;
            private String StyleClassCode;
            private String StyleClassName;
            private String StyleCode;
            /**
             * StyleInnerCode is an int, unlike the String StyleCode beside it.
             */
            private int StyleInnerCode;
            private String StyleName;
            private String UnitCode;
            private String Year;

            public String getBrandCode() {
                return BrandCode;
            }

            /**
             * Same shadowing as the outer setters: this. selects the field over the parameter of
             * the same name.
             */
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

            public void setChecker(String Checker) {
                this.Checker = Checker;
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

            public void setCreator(String Creator) {
                this.Creator = Creator;
            }

            public String getCreatorCode() {
                return CreatorCode;
            }

            public void setCreatorCode(String CreatorCode) {
                this.CreatorCode = CreatorCode;
            }

            /**
             * Returns false until set, since false is the boolean default.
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

            public void setDefaultWebSiteCode(String DefaultWebSiteCode) {
                this.DefaultWebSiteCode = DefaultWebSiteCode;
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

            public void setMarketStrategy(int MarketStrategy) {
                this.MarketStrategy = MarketStrategy;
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

            public void setOriginalPrice(double OriginalPrice) {
                this.OriginalPrice = OriginalPrice;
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

            public void setStyleClassCode(String StyleClassCode) {
                this.StyleClassCode = StyleClassCode;
            }

            public String getStyleClassName() {
                return StyleClassName;
            }

            public void setStyleClassName(String StyleClassName) {
                this.StyleClassName = StyleClassName;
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

            /**
             * Year is a String, so comparisons on it are textual: "9".compareTo("10") is positive,
             * so "9" sorts after "10".
             */
            public String getYear() {
                return Year;
            }

            public void setYear(String Year) {
                this.Year = Year;
            }
        }
    }
}
