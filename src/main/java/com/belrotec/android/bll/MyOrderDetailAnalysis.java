/*
 * Parses an order-detail JSON reply into public fields. These are an entity holding delivery,
 * invoice, amount and status values with its ware lines, plus promotion names, tracking entries,
 * delivery routes, delivery groups, shop details and an action list. parse must run before any
 * field is read, and each list or object is only replaced when its key is present and not JSON
 * null, so otherwise it keeps its earlier value. Routes are read first and then handed out by
 * ConsignCode to the delivery groups. The trace, route and group types can be carried through an
 * Android Parcel.
 */
package com.belrotec.android.bll;

import android.os.Parcel;
import android.os.Parcelable;

import com.belrotec.utils.JsonTool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderDetailAnalysis {

    public MyOrderDetailEntity mMyOrderDetailEntity;
    public List<MyOrderDetailPromote> promotes;
    public List<OrderTrades> orderTrades;
    public ShopInfo shopInfo;
    /**
     * Private here, so callers reach routes through each entry of orderPsInfos, which holds the
     * very same route objects rather than copies.
     */
    private List<OrderRoutes> orderRoutes;
    public List<OrderPsInfos> orderPsInfos;

    /**
     * Raw action strings, in the order the server array lists them.
     */
    public List<String> OrderActions;

    /**
     * Expects the shape {"Body": {"Data": {...}}}; when Body or Data is absent or JSON null the
     * method returns without touching any field. Every read shares one try block, so the first
     * missing key or wrong type throws JSONException, which is only printed: fields assigned
     * before it stay set, later ones keep their old values, and the caller gets no signal.
     */
    public void parse(JSONObject object) {
        try {
            if (!object.isNull("Body")) {
                JSONObject body = object.getJSONObject("Body");
                if (body != null) {
                    if (!body.isNull("Data")) {
                        JSONObject data = body.getJSONObject("Data");
                        if (data != null) {
                            // The entity is created before any value is read, so a failure further
                            // down still leaves a non-null but partly filled entity.
                            mMyOrderDetailEntity = new MyOrderDetailEntity();
                            // OrderCode and Wares are not declared in MyOrderDetailEntity; they
                            // come from the parent OrderEntity type.
                            mMyOrderDetailEntity.OrderCode = data.getString("OrderCode");
                            mMyOrderDetailEntity.Accepter = data.getString("Accepter");
                            mMyOrderDetailEntity.MobilePhone = JsonTool.getString(data, "MobilePhone");
                            mMyOrderDetailEntity.Province = data.getString("Province");
                            mMyOrderDetailEntity.City = data.getString("City");
                            mMyOrderDetailEntity.District = data.getString("District");
                            mMyOrderDetailEntity.Address = data.getString("Address");
                            mMyOrderDetailEntity.ShipperName = data.getString("ShipperName");
                            mMyOrderDetailEntity.PostCode = data.getString("PostCode");
                            mMyOrderDetailEntity.DeliveryWay = data.getString("DeliveryWay");
                            mMyOrderDetailEntity.PayTypeCode = data.getString("PayTypeCode");
                            mMyOrderDetailEntity.IsInvoice = data.getInt("IsInvoice");
                            mMyOrderDetailEntity.InvoiceTitle = data.getString("InvoiceTitle");
                            mMyOrderDetailEntity.InvoiceContent = data.getString("InvoiceContent");
                            mMyOrderDetailEntity.OrderStatus = data.getString("OrderStatus");
                            mMyOrderDetailEntity.StatusValue = data.getString("StatusValue");
                            mMyOrderDetailEntity.SendTime = data.getString("SendTime");
                            mMyOrderDetailEntity.WareQty = data.getInt("WareQty");
                            // Amounts stay as text and only GoodsAmt is numeric; getString turns a
                            // JSON number into its string form, so 12.5 becomes "12.5".
                            mMyOrderDetailEntity.SumAmt = data.getString("SumAmt");
                            mMyOrderDetailEntity.PostageAmt = data.getString("PostageAmt");
                            mMyOrderDetailEntity.DisAmt = data.getString("DisAmt");
                            mMyOrderDetailEntity.PayAmt = data.getString("PayAmt");
                            mMyOrderDetailEntity.UnpaidAmt = data.getString("UnpaidAmt");
                            mMyOrderDetailEntity.CreateTime = data.getString("CreateTime");
                            mMyOrderDetailEntity.PayWay = data.getString("PayWay");
                            mMyOrderDetailEntity.IsOfflineSend = data.getInt("IsOfflineSend");
                            mMyOrderDetailEntity.GoodsAmt = JsonTool.getDouble(data, "GoodsAmt");
                            mMyOrderDetailEntity.OverseaIcon = data.getString("OverseaIcon");
                            mMyOrderDetailEntity.IsGBuying = data.getInt("IsGBuying");
                            // optString falls back to "" when the key is absent, so these two
                            // fields never abort the parse.
                            mMyOrderDetailEntity.ShopCode = data.optString("ShopCode", "");
                            mMyOrderDetailEntity.SkillGroupID = data.optString("SkillGroupID", "");

                            // Every ware key except ConsignCode is read with a strict getter, so
                            // one incomplete ware stops the remaining wares and every section
                            // after this one (promotions, trades, routes, groups, shop, actions).
                            if (!data.isNull("Wares")) {
                                mMyOrderDetailEntity.Wares = new ArrayList<MyOrderAnalysis.Ware>();
                                JSONArray js = data.getJSONArray("Wares");
                                for (int i = 0; i < js.length(); i++) {
                                    MyOrderAnalysis.Ware ware = new MyOrderAnalysis.Ware();
                                    ware.StyleName = js.getJSONObject(i).getString("StyleName");
                                    ware.ColorName = js.getJSONObject(i).getString("ColorName");
                                    ware.SpecName = js.getJSONObject(i).getString("SpecName");
                                    ware.Amt = js.getJSONObject(i).getString("Amt");
                                    ware.Qty = js.getJSONObject(i).getInt("Qty");
                                    ware.StylePicPath = js.getJSONObject(i).getString("StylePicPath");
                                    ware.WareUrl = js.getJSONObject(i).getString("WareUrl");
                                    ware.ConsignCode = JsonTool.getString(js.getJSONObject(i), "ConsignCode");
                                    ware.NeedEvalution = js.getJSONObject(i).getInt("NeedEvalution");
                                    ware.CategoryCode = js.getJSONObject(i).getString("CategoryCode");
                                    ware.StyleCode = js.getJSONObject(i).getString("StyleCode");
                                    ware.WareCode = js.getJSONObject(i).getString("WareCode");
                                    ware.IsWebSale = js.getJSONObject(i).getInt("IsWebSale");
                                    ware.IsGift = js.getJSONObject(i).getInt("IsGift");
                                    mMyOrderDetailEntity.Wares.add(ware);
                                }
                            }

                            // Only PrmName is filled from the reply; PrmCode stays null and DisAmt
                            // stays 0.0.
                            if (!data.isNull("OrderPromotes")) {
                                promotes = new ArrayList<MyOrderDetailPromote>();
                                JSONArray mAo = data.getJSONArray("OrderPromotes");
                                for (int i = 0; i < mAo.length(); i++) {
                                    MyOrderDetailPromote order = new MyOrderDetailPromote();
                                    order.PrmName = mAo.getJSONObject(i).getString("PrmName");
                                    promotes.add(order);
                                }
                            }

                            if (!data.isNull("OrderTrades")) {
                                orderTrades = new ArrayList<OrderTrades>();
                                JSONArray mAo = data.getJSONArray("OrderTrades");
                                for (int i = 0; i < mAo.length(); i++) {
                                    OrderTrades order = new OrderTrades();
                                    order.TraceDesc = mAo.getJSONObject(i).getString("TraceDesc");
                                    order.CreateTime = mAo.getJSONObject(i).getString("CreateTime");
                                    orderTrades.add(order);
                                }
                            }

                            // This block must stay ahead of the OrderPsInfos block, which reads
                            // the orderRoutes field to group routes by ConsignCode.
                            if (!data.isNull("OrderRoutes")) {
                                orderRoutes = new ArrayList<OrderRoutes>();
                                JSONArray mAo = data.getJSONArray("OrderRoutes");
                                for (int i = 0; i < mAo.length(); i++) {
                                    OrderRoutes order = new OrderRoutes();
                                    order.RouteDesc = mAo.getJSONObject(i).getString("RouteDesc");
                                    order.LinkMan = mAo.getJSONObject(i).getString("LinkMan");
                                    order.LinkPhone = mAo.getJSONObject(i).getString("LinkPhone");
                                    order.PsTime = mAo.getJSONObject(i).getString("PsTime");
                                    order.ConsignCode = mAo.getJSONObject(i).getString("ConsignCode");
                                    orderRoutes.add(order);
                                }
                            }

                            if (!data.isNull("OrderPsInfos")) {
                                orderPsInfos = new ArrayList<OrderPsInfos>();
                                JSONArray mAo = data.getJSONArray("OrderPsInfos");
                                for (int i = 0; i < mAo.length(); i++) {
                                    OrderPsInfos order = new OrderPsInfos();
                                    order.ConsignCode = mAo.getJSONObject(i).getString("ConsignCode");
                                    order.TransferName = mAo.getJSONObject(i).getString("TransferName");
                                    order.PsBillCode = mAo.getJSONObject(i).getString("PsBillCode");
                                    // If orderRoutes is null, each group's orderRoutes stays null
                                    // rather than empty. Otherwise every group gets a new list,
                                    // which may be empty.
                                    if (orderRoutes != null) {
                                        order.orderRoutes = new ArrayList<OrderRoutes>();
                                        // Linear scan with exact, case-sensitive String.equals.
                                        // For routes R1(A), R2(B), R3(A), group A gets [R1, R3],
                                        // group B gets [R2] and a group C gets []. Route order is
                                        // kept.
                                        for (OrderRoutes orderRoute : orderRoutes) {
                                            if (orderRoute.ConsignCode.equals(order.ConsignCode)) {
                                                order.orderRoutes.add(orderRoute);
                                            }
                                        }
                                    }
                                    orderPsInfos.add(order);
                                }
                            }

                            // Latitude and Longitude are kept as the strings the server sent.
                            if (!data.isNull("ShopInfo")) {
                                shopInfo = new ShopInfo();
                                JSONObject shopInfoJson = data.getJSONObject("ShopInfo");
                                shopInfo.ShopName = shopInfoJson.getString("ShopName");
                                shopInfo.ShopAddress = shopInfoJson.getString("ShopAddress");
                                shopInfo.ShopTelephone = shopInfoJson.getString("ShopTelephone");
                                shopInfo.Latitude = shopInfoJson.getString("Latitude");
                                shopInfo.Longitude = shopInfoJson.getString("Longitude");
                            }
                            // getString also accepts non-string entries and stores their text
                            // form.
                            if (!data.isNull("OrderActions")) {
                                OrderActions = new ArrayList<String>();
                                JSONArray jsonArray = data.getJSONArray("OrderActions");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String action = jsonArray.getString(i);
                                    OrderActions.add(action);
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // The error is only logged, and whatever was parsed up to the failure stays in the
            // fields.
            e.printStackTrace();
        }
    }

    /**
     * Detail-only values added on top of the inherited order fields; the int flags are stored
     * exactly as the server sends them.
     */
    public static class MyOrderDetailEntity extends MyOrderAnalysis.OrderEntity {
        public String Accepter;
        public String MobilePhone;
        public String Province;
        public String City;
        public String District;
        public String Address;
        public String ShipperName;
        public String PostCode;
        public String DeliveryWay;
        public int IsInvoice;
        public String InvoiceTitle;
        public String InvoiceContent;
        public String OrderStatus;
        public String StatusValue;
        public String SendTime;
        public int WareQty;
        public String SumAmt;
        public String PostageAmt;
        public String DisAmt;
        public String PayAmt;
        public String UnpaidAmt;
        public String CreateTime;
        public String PayWay;
        public int IsOfflineSend;
        public double GoodsAmt;
        public String OverseaIcon;
        public int IsGBuying;
        public String ShopCode;//订单所在门店Code
        public String SkillGroupID;
    }

    public static class MyOrderDetailPromote {
        public String PrmCode;
        public String PrmName;
        public double DisAmt;
    }

    /**
     * One tracking entry. writeToParcel and createFromParcel must keep the same order (CreateTime,
     * then TraceDesc), or the two strings come back swapped.
     */
    public static class OrderTrades implements Parcelable {
        public String CreateTime;
        public String TraceDesc;

        @Override
        public int describeContents() {
            // 0 means no special contents such as file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(CreateTime);
            dest.writeString(TraceDesc);
        }

        /**
         * Parcel uses this to rebuild entries; newArray lets it create typed arrays of any size.
         */
        public static final Creator<OrderTrades> CREATOR = new Creator<OrderTrades>() {
            public OrderTrades[] newArray(int size) {
                return new OrderTrades[size];
            }

            public OrderTrades createFromParcel(Parcel source) {
                OrderTrades orderTrades = new OrderTrades();
                orderTrades.CreateTime = source.readString();
                orderTrades.TraceDesc = source.readString();
                return orderTrades;
            }
        };

    }

    /**
     * One delivery route. Its five strings are written in declaration order, and createFromParcel
     * must read them back in that same order.
     */
    public static class OrderRoutes implements Parcelable {
        public String RouteDesc;
        public String LinkMan;
        public String LinkPhone;
        public String PsTime;
        public String ConsignCode;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(RouteDesc);
            dest.writeString(LinkMan);
            dest.writeString(LinkPhone);
            dest.writeString(PsTime);
            dest.writeString(ConsignCode);
        }

        public static final Creator<OrderRoutes> CREATOR = new Creator<OrderRoutes>() {
            public OrderRoutes[] newArray(int size) {
                return new OrderRoutes[size];
            }

            public OrderRoutes createFromParcel(Parcel source) {
                OrderRoutes orderRoutes = new OrderRoutes();
                orderRoutes.RouteDesc = source.readString();
                orderRoutes.LinkMan = source.readString();
                orderRoutes.LinkPhone = source.readString();
                orderRoutes.PsTime = source.readString();
                orderRoutes.ConsignCode = source.readString();
                return orderRoutes;
            }
        };
    }

    /**
     * One delivery group with the routes that share its ConsignCode. Its parcel order (route list,
     * TransferName, ConsignCode, PsBillCode) differs from declaration order, and the reader must
     * match it.
     */
    public static class OrderPsInfos implements Parcelable {
        public String ConsignCode;
        public String TransferName;
        public String PsBillCode;
        public List<OrderRoutes> orderRoutes;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // writeList stores each OrderRoutes through its own writeToParcel; a null list is
            // written as a length of -1.
            dest.writeList(orderRoutes);
            dest.writeString(TransferName);
            dest.writeString(ConsignCode);
            dest.writeString(PsBillCode);
        }

        public static final Creator<OrderPsInfos> CREATOR = new Creator<OrderPsInfos>() {
            public OrderPsInfos[] newArray(int size) {
                return new OrderPsInfos[size];
            }

            @SuppressWarnings("unchecked")
            public OrderPsInfos createFromParcel(Parcel source) {
                OrderPsInfos psInfos = new OrderPsInfos();
                // The OrderRoutes class loader lets Parcel find OrderRoutes.CREATOR. A null list
                // comes back as null, and the rebuilt routes are new objects no longer shared with
                // the analysis instance.
                psInfos.orderRoutes = source.readArrayList(OrderRoutes.class.getClassLoader());
                psInfos.TransferName = source.readString();
                psInfos.ConsignCode = source.readString();
                psInfos.PsBillCode = source.readString();
                return psInfos;
            }
        };
    }

    /**
     * Plain holder filled only from the ShopInfo object; unlike the trace, route and group types
     * it is not Parcelable.
     */
    public static class ShopInfo {
        public String ShopName;
        public String ShopAddress;
        public String ShopTelephone;
        public String Latitude;
        public String Longitude;
    }


}
