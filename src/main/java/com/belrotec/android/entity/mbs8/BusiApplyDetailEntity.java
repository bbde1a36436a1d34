/*
 * Groups one application's details into four parts: the main application record, a list of annex
 * key/value entries, a list of brand entries and one business-info record. Each of the four nested
 * types has an ApplyCode field that ties the part back to its application. The nested types are
 * plain public-field holders with no behaviour.
 */
package com.belrotec.android.entity.mbs8;

import java.util.List;

public class BusiApplyDetailEntity {
    public BusiApplyBean BusiApply;

    public static class BusiApplyBean {
        public String ApplyCode;
        public String UserCode;
        public String Createtor;
        public String CreateTime;
        public String Modifytor;
        public String ModifyTime;
        public String ShopName;
        public int ShopType;
        public String DomainName;
        public int Kind;
        public String KindName;
        public String CategoryCode;
        public String CategoryCodeName;
        public int Busiowner;
        public String BusiownerName;
        public String ProceducelineCode;
        public String ProceducelineCodeName;
        public String Province;
        public String ProvinceName;
        public String BusiName;
        public String Email;
        public String ContactTel;
        public String Address;
        public String Contacter;
        public String Reason;
        /**
         * Status is a primitive int, so it reads 0 when it is never set.
         */
        public int Status;
    }

    public List<BusiAnnexBean> BusiAnnex;

    /**
     * This nested BusiAnnexBean shadows the package-level BusiAnnexBean inside this class; it
     * holds key/value pairs with a remark instead of a path, so code here that names BusiAnnexBean
     * gets this type.
     */
    public static class BusiAnnexBean {
        public String ApplyCode;
        public String KeyCode;
        public String KeyValue;
        public String Remark;
        public String CreateTime;
        public String ModifyTime;
        public int ID;
    }

    public List<BusiBrandBean>BusiBrand;
    public static class BusiBrandBean {
        public String ApplyCode;
        public String BrandCode;
        public String BrandName;
        public String BrandIntrodu;
        public String BrandPosition;
        public String BrandStyle;
        public String Quality;
        public String Authorization;
        public String AgentsCerti;
        public String TradeCerti;
        public String UseCerti;
        public String CreateTime;
        public String ModifyTime;
        public int ID;
    }

    public BusiInfoBean BusiInfo;

    public static class BusiInfoBean {
        public String ApplyCode;
        public String OrganiZation;
        public String TradeApplyer;
        public String BusiLicense;
        public String VATNumber;
        public String OpeningPermit;
        public String TaxCountry;
        public String PlaceTax;
        /**
         * TaxRate and Margin are ints while Rate is a double, so only Rate can hold a fractional
         * value.
         */
        public int TaxRate;
        public String OpenBank;
        public String OpenBankName;
        public String AccountName;
        public String AccountNumber;
        public int Margin;
        public double Rate;
        public String ContractBegin;
        public String ContractBegin2;
        public String IDcard;
        public String CreateTime;
        public String ModifyTime;
        public String RecAddress;
        public String RecContacts;
        public String RecContactsTel;
    }
}
