/*
 * Work order methods of the shop's server stand-in (POPWorkOrderApi, registered by SellerApi):
 * the work orders that the shop's service staff send to a store ("workOrders" in catalogue.json),
 * searched by their code, order or content, handled by the seller (a reply and a status: 0 in
 * progress, 1 done, 2 void) and logged. Answers are flat, as Mbs8OrdersManagerParser reads them.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static com.belrotec.server.SellerApi.args;
import static com.belrotec.server.SellerApi.fail;
import static com.belrotec.server.ShopState.obj;
import static com.belrotec.server.ShopState.param;

public class WorkOrderApi {

    public static void register(ShopState s) {
        // args: CusCode, PageIndex, PageSize, WhereFields [{Field Keyword, Value, WhereType Like}]
        s.on("POPWorkOrderApi/WorkOrderSearch", p -> {
            JsonObject a = args(p, "args");
            JsonObject store = SellerApi.store(s, a);
            if (store == null) return fail("您还没有开通店铺");
            String keyword = "";
            if (a.has("WhereFields")) {
                for (JsonElement w : a.getAsJsonArray("WhereFields")) keyword = param(w.getAsJsonObject(), "Value").toUpperCase(Locale.ROOT);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : orders(s, store)) {
                String text = (w.get("code").getAsString() + " " + w.get("order").getAsString() + " " + w.get("content").getAsString()).toUpperCase(Locale.ROOT);
                if (text.contains(keyword)) rows.add(row(w));
            }
            return SellerApi.page(rows, ShopState.intParam(a, "PageIndex", 1), ShopState.intParam(a, "PageSize", 10));
        });
        // WorkOrderCode, Status, ReplyContent; args (text): CusCode, CusName
        s.on("POPWorkOrderApi/OperateWorkOrder", p -> {
            JsonObject a = args(p, "args");
            JsonObject store = SellerApi.store(s, a);
            JsonObject w = store == null ? null : find(s, store, param(p, "WorkOrderCode"));
            if (w == null) return fail("工单不存在");
            if (w.get("status").getAsInt() != 0) return fail("该工单已处理完毕");
            int status = ShopState.intParam(p, "Status", -1);
            if (status != 0 && status != 1) return fail("工单状态有误");
            String reply = param(p, "ReplyContent").trim();
            if (reply.isEmpty()) return fail("请输入处理意见");
            w.addProperty("status", status);
            w.addProperty("reply", reply);
            w.getAsJsonArray("log").add(obj("reply", reply, "accepter", param(a, "CusName"), "accepterCode", param(a, "CusCode"), "time", SellerApi.now()));
            return obj("Code", "1", "Message", status == 1 ? "工单已完成" : "处理意见已提交", "Data", true);
        });
        // OrderCode (the work order's code); args (text): CusCode, pageIndex, pageSize
        s.on("POPWorkOrderApi/GetWorkOrderLog", p -> {
            JsonObject a = args(p, "args");
            JsonObject store = SellerApi.store(s, a);
            JsonObject w = store == null ? null : find(s, store, param(p, "OrderCode"));
            if (w == null) return fail("工单不存在");
            List<JsonObject> rows = new ArrayList<>();
            JsonArray log = w.getAsJsonArray("log");
            for (int i = log.size() - 1; i >= 0; i--) {
                JsonObject e = log.get(i).getAsJsonObject();
                rows.add(obj("id", i + 1, "WorkOrderCode", w.get("code").getAsString(), "ReplyContent", e.get("reply").getAsString(),
                        "Accepter", e.get("accepter").getAsString(), "AccepterCode", e.get("accepterCode").getAsString(),
                        "AccepterTime", e.get("time").getAsString(), "ReqFinishTime", w.get("reqFinish").getAsString(), "OperatorType", 2));
            }
            return SellerApi.page(rows, ShopState.intParam(a, "pageIndex", 1), ShopState.intParam(a, "pageSize", 10));
        });
    }

    static List<JsonObject> orders(ShopState s, JsonObject store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("workOrders")) if (e.getAsJsonObject().get("store").equals(store.get("code"))) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject find(ShopState s, JsonObject store, String code) {
        for (JsonObject w : orders(s, store)) if (w.get("code").getAsString().equals(code)) return w;
        return null;
    }

    /** A work order as the list and its detail read it (WorkOrderBean.Data). */
    static JsonObject row(JsonObject w) {
        return obj("ID", w.get("id").getAsInt(), "WorkOrderCode", w.get("code").getAsString(), "OrderCode", w.get("order").getAsString(),
                "BillCode", w.get("order").getAsString(), "BillType", 1, "ShipperCode", w.get("store").getAsString(),
                "WorkOrderTypeId", w.get("typeId").getAsInt(), "WorkOrderTypeName", w.get("typeName").getAsString(),
                "UrgentID", w.get("urgentId").getAsInt(), "UrgentName", w.get("urgentName").getAsString(),
                "Sender", w.get("sender").getAsString(), "SenderCode", w.get("senderCode").getAsString(), "SendTime", w.get("time").getAsString(),
                "ReqFinishTime", w.get("reqFinish").getAsString(), "Content", w.get("content").getAsString(),
                "Status", w.get("status").getAsInt(), "ReplyContent", w.get("reply").getAsString(), "IsHand", false);
    }
}
