/*
 * Builds the data for a new promotion: a shop code plus one promotion with a name, start and end
 * times, a limit source and a list of Details tiers. toString serializes the whole object with
 * Gson using the SerializedName keys, so the outer keys are lower-case and the inner keys are
 * capitalized.
 */
package com.belrotec.android.entity.mbs8;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 商家中心满赠活动新增
 */

public class CreateFullGift {
    @SerializedName("shopCode")
    public String shopCode;
    @SerializedName("fullPromote")
    public FullPromoteBean fullPromote;
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class FullPromoteBean {
        @SerializedName("StartTime")
        public String StartTime;
        @SerializedName("Details")
        public List<Details> Details;
        @SerializedName("LimitSource")
        public String LimitSource;
        @SerializedName("PrmName")
        public String PrmName;
        @SerializedName("EndTime")
        public String EndTime;

        public static class Details {

            @SerializedName("OptFullAmt")
            public String OptFullAmt;
            @SerializedName("OptValue")
            public String OptValue;
            @SerializedName("OptType")
            public String OptType;
            /**
             * Primitive int, so it reads 0 when never set, and that 0 also takes part in equals
             * and hashCode.
             */
            @SerializedName("PrmOpt003Type")
            public int PrmOpt003Type;

            /**
             * Two Details are equal only when PrmOpt003Type and all three strings match, with two
             * null strings counting as equal, so a HashSet keeps only one of two such tiers.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                Details details = (Details) o;

                if (PrmOpt003Type != details.PrmOpt003Type) return false;
                if (OptFullAmt != null ? !OptFullAmt.equals(details.OptFullAmt) : details.OptFullAmt != null)
                    return false;
                if (OptType != null ? !OptType.equals(details.OptType) : details.OptType != null)
                    return false;
                return OptValue != null ? OptValue.equals(details.OptValue) : details.OptValue == null;

            }

            /**
             * Mixes the same four fields as equals with the usual 31 multiplier and uses 0 for a
             * null string, so equal Details always get equal hash codes. Example: all strings null
             * and PrmOpt003Type 2 give ((0*31+0)*31+0)*31+2 = 2.
             */
            @Override
            public int hashCode() {
                int result = OptFullAmt != null ? OptFullAmt.hashCode() : 0;
                result = 31 * result + (OptType != null ? OptType.hashCode() : 0);
                result = 31 * result + (OptValue != null ? OptValue.hashCode() : 0);
                result = 31 * result + PrmOpt003Type;
                return result;
            }
        }
    }
}
