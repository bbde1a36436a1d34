/*
 * Carries one order's full detail across Android component or process boundaries: the header, the
 * line items with their comment and replies, trade records and a route. It does this by
 * implementing Parcelable at every level. Each type writes its fields in writeToParcel and reads
 * them back, in exactly the same sequence, in its Parcel constructor, which its CREATOR calls. The
 * outer object hands its four members to the nested types' CREATORs and class loaders. The one
 * ordering rule across the file is that every read sequence mirrors its write sequence field for
 * field.
 */
package com.belrotec.android.entity.mbs8;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailEntity implements Parcelable {

    /**
     * Written with writeParcelable, so a null header is stored as null and read back as null.
     */
    public OrderBean Order;

    /**
     * Stored with writeTypedList, which writes a count and then each element's fields. A null list
     * is written with a negative count, and createTypedArrayList turns that back into null.
     */
    public List<DetailBean> Detail;

    public List<TradesBean> Trades;

    public OrderRouteBean OrderRoute;

    /**
     * These four writes define the wire format. The Parcel constructor reads Order, Detail, Trades
     * and OrderRoute in this sequence, so adding or reordering a member needs the same change in
     * both places, or every later value is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the bean's class name ahead of its fields. readParcelable uses
        // that name with the given class loader to locate OrderBean.CREATOR.
        dest.writeParcelable(this.Order, flags);
        // Typed lists store no class name per element, so the reader must be told the element
        // type. That is why the constructor passes DetailBean.CREATOR and TradesBean.CREATOR.
        dest.writeTypedList(this.Detail);
        dest.writeTypedList(this.Trades);
        dest.writeParcelable(this.OrderRoute, flags);
    }

    /**
     * Leaves every member null, so callers must check Order, Detail, Trades and OrderRoute before
     * reading them.
     */
    public OrderDetailEntity() {
    }

    /**
     * Reached through CREATOR. It consumes the parcel from its current position, so it relies on
     * the data having been produced by writeToParcel above.
     */
    protected OrderDetailEntity(Parcel in) {
        this.Order = in.readParcelable(OrderBean.class.getClassLoader());
        this.Detail = in.createTypedArrayList(DetailBean.CREATOR);
        this.Trades = in.createTypedArrayList(TradesBean.CREATOR);
        this.OrderRoute = in.readParcelable(OrderRouteBean.class.getClassLoader());
    }

    /**
     * Android finds this public static field by its name when unparceling, so it must keep the
     * name CREATOR.
     */
    public static final Creator<OrderDetailEntity> CREATOR = new Creator<OrderDetailEntity>() {
        @Override
        public OrderDetailEntity createFromParcel(Parcel source) {
            return new OrderDetailEntity(source);
        }

        @Override
        public OrderDetailEntity[] newArray(int size) {
            return new OrderDetailEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order header: codes and texts as strings, amounts as doubles and status codes as ints,
     * flattened into the parcel one value at a time.
     */
    public static class OrderBean implements Parcelable {
        public String ShopCode;
        public String OrderCode;
        public String ShipperCode;
        public String CreateTime;
        public double NetAmt;
        public double UnPaidAmt;
        public double SumAmt;
        public double DisAmt;
        public double FreightAmt;
        public int OrderSource;
        public int Status;
        public String Accepter;
        public String MobilePhone;
        public String Address;
        public String PostCode;
        public int InvorStatus;
        public int RefundStatus;
        public String InvTitle;
        public String InvContent;
        public String ConsignCode;
        public String PsBillCode;
        public String TransferName;
        public int OrderChannel;
        public String CusCode;
        public String CusName;
        public String HeadPicPath;
        public int RemainSenond;
        public int TotalQty;
        public String ServiceCode;
        public String ApplyTime;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ShopCode);
            dest.writeString(this.OrderCode);
            dest.writeString(this.ShipperCode);
            dest.writeString(this.CreateTime);
            dest.writeDouble(this.NetAmt);
            dest.writeDouble(this.UnPaidAmt);
            dest.writeDouble(this.SumAmt);
            dest.writeDouble(this.DisAmt);
            dest.writeDouble(this.FreightAmt);
            dest.writeInt(this.OrderSource);
            dest.writeInt(this.Status);
            dest.writeString(this.Accepter);
            dest.writeString(this.MobilePhone);
            dest.writeString(this.Address);
            dest.writeString(this.PostCode);
            dest.writeInt(this.InvorStatus);
            dest.writeInt(this.RefundStatus);
            dest.writeString(this.InvTitle);
            dest.writeString(this.InvContent);
            dest.writeString(this.ConsignCode);
            dest.writeString(this.PsBillCode);
            dest.writeString(this.TransferName);
            dest.writeInt(this.OrderChannel);
            dest.writeString(this.CusCode);
            dest.writeString(this.CusName);
            dest.writeString(this.HeadPicPath);
            dest.writeInt(this.RemainSenond);
            dest.writeInt(this.TotalQty);
            dest.writeString(this.ServiceCode);
            dest.writeString(this.ApplyTime);
        }

        public OrderBean() {
        }

        /**
         * Mirrors writeToParcel with one read per field. A read of the wrong width, such as
         * readInt where a double was written, shifts every later field.
         */
        protected OrderBean(Parcel in) {
            this.ShopCode = in.readString();
            this.OrderCode = in.readString();
            this.ShipperCode = in.readString();
            this.CreateTime = in.readString();
            this.NetAmt = in.readDouble();
            this.UnPaidAmt = in.readDouble();
            this.SumAmt = in.readDouble();
            this.DisAmt = in.readDouble();
            this.FreightAmt = in.readDouble();
            this.OrderSource = in.readInt();
            this.Status = in.readInt();
            this.Accepter = in.readString();
            this.MobilePhone = in.readString();
            this.Address = in.readString();
            this.PostCode = in.readString();
            this.InvorStatus = in.readInt();
            this.RefundStatus = in.readInt();
            this.InvTitle = in.readString();
            this.InvContent = in.readString();
            this.ConsignCode = in.readString();
            this.PsBillCode = in.readString();
            this.TransferName = in.readString();
            this.OrderChannel = in.readInt();
            this.CusCode = in.readString();
            this.CusName = in.readString();
            this.HeadPicPath = in.readString();
            this.RemainSenond = in.readInt();
            this.TotalQty = in.readInt();
            this.ServiceCode = in.readString();
            this.ApplyTime = in.readString();
        }

        public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
            @Override
            public OrderBean createFromParcel(Parcel source) {
                return new OrderBean(source);
            }

            @Override
            public OrderBean[] newArray(int size) {
                return new OrderBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * One line item, which also carries a CommentBean and a list of CommentReplysBean.
     */
    public static class DetailBean implements Parcelable {
        public String OrderCode;
        public String SupplierStyleCode;
        public String StyleCode;
        public String StyleName;
        public String WareCode;
        public int Qty;
        public double Price;
        public double Amt;
        public double RealPrice;
        public String PicUrl;
        public String StylePicPath;
        public String Spec;
        public String Color;
        public String WareUrl;
        public CommentBean Comment;
        public List<CommentReplysBean> CommentReplys;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.OrderCode);
            dest.writeString(this.StyleCode);
            dest.writeString(this.WareCode);
            dest.writeString(this.SupplierStyleCode);
            dest.writeString(this.StyleName);
            dest.writeString(this.Spec);
            dest.writeString(this.Color);
            dest.writeInt(this.Qty);
            dest.writeDouble(this.Price);
            dest.writeDouble(this.Amt);
            dest.writeDouble(this.RealPrice);
            dest.writeString(this.PicUrl);
            dest.writeString(this.StylePicPath);
            dest.writeString(this.WareUrl);
            // A null Comment is stored as null and restored as null.
            dest.writeParcelable(this.Comment, flags);
            // Unlike writeTypedList, writeList tags each element with its value type. Each
            // CommentReplysBean is therefore written as a Parcelable together with its class name.
            dest.writeList(this.CommentReplys);
        }

        public DetailBean() {
        }

        protected DetailBean(Parcel in) {
            this.OrderCode = in.readString();
            this.StyleCode = in.readString();
            this.WareCode = in.readString();
            this.SupplierStyleCode = in.readString();
            this.StyleName = in.readString();
            this.Spec = in.readString();
            this.Color = in.readString();
            this.Qty = in.readInt();
            this.Price = in.readDouble();
            this.Amt = in.readDouble();
            this.RealPrice = in.readDouble();
            this.PicUrl = in.readString();
            this.StylePicPath = in.readString();
            this.WareUrl = in.readString();
            this.Comment = in.readParcelable(CommentBean.class.getClassLoader());
            // A fresh list is created first because readList only appends into the list it is
            // given. A CommentReplys that was null when written therefore comes back as an empty
            // list, not null.
            this.CommentReplys = new ArrayList<CommentReplysBean>();
            // The CommentReplysBean class loader lets each tagged element resolve its CREATOR.
            in.readList(this.CommentReplys, CommentReplysBean.class.getClassLoader());
        }

        /**
         * Passed to createTypedArrayList in the outer constructor to rebuild each line item.
         */
        public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
            @Override
            public DetailBean createFromParcel(Parcel source) {
                return new DetailBean(source);
            }

            @Override
            public DetailBean[] newArray(int size) {
                return new DetailBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Comment on one line item: four strings and three float scores.
         */
        public static class CommentBean implements Parcelable {
            public String CommentID;
            public String CreateTime;
            public String Content;
            public String WareCode;
            public float DescribePoint;
            public float ServicesPoint;
            public float LogisticsPoint;

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.CommentID);
                dest.writeString(this.CreateTime);
                dest.writeString(this.Content);
                dest.writeString(this.WareCode);
                dest.writeFloat(this.DescribePoint);
                dest.writeFloat(this.ServicesPoint);
                dest.writeFloat(this.LogisticsPoint);
            }

            public CommentBean() {
            }

            protected CommentBean(Parcel in) {
                this.CommentID = in.readString();
                this.CreateTime = in.readString();
                this.Content = in.readString();
                this.WareCode = in.readString();
                this.DescribePoint = in.readFloat();
                this.ServicesPoint = in.readFloat();
                this.LogisticsPoint = in.readFloat();
            }

            public static final Creator<CommentBean> CREATOR = new Creator<CommentBean>() {
                @Override
                public CommentBean createFromParcel(Parcel source) {
                    return new CommentBean(source);
                }

                @Override
                public CommentBean[] newArray(int size) {
                    return new CommentBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }

        /**
         * Reply entry of three strings, parceled in declaration order.
         */
        public static class CommentReplysBean implements Parcelable {
            public String CreateTime;
            public String Content;
            public String WareCode;

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.CreateTime);
                dest.writeString(this.Content);
                dest.writeString(this.WareCode);
            }

            public CommentReplysBean() {
            }

            protected CommentReplysBean(Parcel in) {
                this.CreateTime = in.readString();
                this.Content = in.readString();
                this.WareCode = in.readString();
            }

            public static final Creator<CommentReplysBean> CREATOR = new Creator<CommentReplysBean>() {
                @Override
                public CommentReplysBean createFromParcel(Parcel source) {
                    return new CommentReplysBean(source);
                }

                @Override
                public CommentReplysBean[] newArray(int size) {
                    return new CommentReplysBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }

    /**
     * Trade record of three strings.
     */
    public static class TradesBean implements Parcelable {
        public String TraceDesc;
        public String CreateTime;
        public String OrderCode;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.OrderCode);
            dest.writeString(this.CreateTime);
            dest.writeString(this.TraceDesc);
        }

        public TradesBean() {
        }

        protected TradesBean(Parcel in) {
            this.OrderCode = in.readString();
            this.CreateTime = in.readString();
            this.TraceDesc = in.readString();
        }

        public static final Creator<TradesBean> CREATOR = new Creator<TradesBean>() {
            @Override
            public TradesBean createFromParcel(Parcel source) {
                return new TradesBean(source);
            }

            @Override
            public TradesBean[] newArray(int size) {
                return new TradesBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Route record with three strings and a list of DetailsBean steps. It has the same fields as
     * OrderRouteEntity but is parcelable, so it can travel inside OrderDetailEntity; Status here
     * is a String, unlike the int Status in OrderBean.
     */
    public static class OrderRouteBean implements Parcelable {
        public String TransferName;
        public String PsBillCode;
        public String Status;

        public List<DetailsBean> Details;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.TransferName);
            dest.writeString(this.PsBillCode);
            dest.writeString(this.Status);
            // As with CommentReplys, writeList stores each step with a type tag and its class
            // name.
            dest.writeList(this.Details);
        }

        public OrderRouteBean() {
        }

        protected OrderRouteBean(Parcel in) {
            this.TransferName = in.readString();
            this.PsBillCode = in.readString();
            this.Status = in.readString();
            // Created first for readList, which only appends, so a Details list that was null when
            // written reads back as an empty list.
            this.Details = new ArrayList<DetailsBean>();
            in.readList(this.Details, DetailsBean.class.getClassLoader());
        }

        public static final Creator<OrderRouteBean> CREATOR = new Creator<OrderRouteBean>() {
            @Override
            public OrderRouteBean createFromParcel(Parcel source) {
                return new OrderRouteBean(source);
            }

            @Override
            public OrderRouteBean[] newArray(int size) {
                return new OrderRouteBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * One route step: a description and its time, both strings.
         */
        public static class DetailsBean implements Parcelable {
            public String RouteDes;
            public String CreateTime;

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.CreateTime);
                dest.writeString(this.RouteDes);
            }

            public DetailsBean() {
            }

            protected DetailsBean(Parcel in) {
                this.CreateTime = in.readString();
                this.RouteDes = in.readString();
            }

            public static final Creator<DetailsBean> CREATOR = new Creator<DetailsBean>() {
                @Override
                public DetailsBean createFromParcel(Parcel source) {
                    return new DetailsBean(source);
                }

                @Override
                public DetailsBean[] newArray(int size) {
                    return new DetailsBean[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
