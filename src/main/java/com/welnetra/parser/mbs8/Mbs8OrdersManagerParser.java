/*
 * Builds the request bodies for the work-order endpoints (list, handle/reply, status log by order)
 * and decodes their responses. The builders check required codes in order and throw before
 * returning anything, and each puts the caller fields under an "args" key. The decoders reject
 * null or empty input with NullPointerException and otherwise let Gson's JsonSyntaxException
 * propagate. All three decoders share one lazily created Gson from GsonHolder.
 */
package com.welnetra.parser.mbs8;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.belrotec.android.entity.mbs8.GetWorkOrderLogBean;
import com.belrotec.android.entity.mbs8.OperateWorkOrderBean;
import com.belrotec.android.entity.mbs8.WorkOrderBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单管理接口包结构类
 */
public class Mbs8OrdersManagerParser extends Mbs8BasePackageParser {


    /**
     * 工单列表
     *
     * @param cusCode
     * @param pageIndex
     * @param pageSize
     * @param platform
     * @param whereField
     * @param whereValue
     * @param whereType
     * @throws JSONException
     * @throws IllegalArgumentException
     */
    public static String parseWorkOrder2Json(String cusCode, int pageIndex, int pageSize, int platform, String whereField,
                                             String whereValue, String whereType) throws JSONException, IllegalArgumentException {
        JSONObject root = new JSONObject();

        JSONObject args = new JSONObject();
        // CusCode is mandatory; the fields below are either optional or unchecked.
        if (cusCode == null || cusCode.equals("")) {
            throw new IllegalArgumentException("客户编码不能为空");
        } else {
            args.put("CusCode", cusCode);
        }


        // Non-positive paging values are left out, so pageIndex 0 sends no PageIndex key at all.
        if (pageIndex > 0) {
            args.put("PageIndex", pageIndex);
        }

        if (pageSize > 0) {
            args.put("PageSize", pageSize);
        }


        // Platform is turned into a string here, e.g. 11 becomes "11", while
        // parseGetWorkOrderLog2Json sends it as a number.
        args.put("Platform", "" + platform);

        JSONObject whereFields = new JSONObject();
        // Field and WhereType are added only when non-empty; Value is put regardless, and a null
        // Value drops out through put.
        if (whereField != null && !whereField.equals("")) {
            whereFields.put("Field", whereField);
        }

        whereFields.put("Value", whereValue);

        if (whereType != null && !whereType.equals("")) {
            whereFields.put("WhereType", whereType);
        }


        // Exactly one filter object is wrapped in the WhereFields array, even when all three parts
        // are absent and it is {}.
        JSONArray arr = new JSONArray();
        arr.put(whereFields);

        args.put("WhereFields", arr);

        root.put("args", args);


        return root.toString();
    }

    /**
     * 工单处理/反馈
     *
     * @param cusCode
     * @param cusName
     * @param platform
     * @param workOrderCode
     * @param status
     * @param replyContent
     * @throws JSONException
     * @throws IllegalArgumentException
     */
    public static String parseOperateWorkOrder2Json(String cusCode, String cusName, String platform, String workOrderCode, int status, String replyContent) throws JSONException, IllegalArgumentException {
        JSONObject root = new JSONObject();

        JSONObject args = new JSONObject();

        if (cusCode == null || cusCode.equals("")) {
            throw new IllegalArgumentException("客户编码不能为空");
        } else {
            args.put("CusCode", cusCode);
        }

        if (cusName == null || cusName.equals("")) {
            throw new IllegalArgumentException("客户名称不能为空");
        } else {
            args.put("CusName", cusName);
        }

        args.put("Platform", platform);

        // args is stored as its serialized string, so the body carries a JSON string under "args"
        // rather than a nested object, and it is captured at this point.
        root.put("args", args.toString());

        // The checks run in order, so a missing cusCode is reported before cusName, workOrderCode
        // or replyContent.
        if (workOrderCode == null || workOrderCode.equals("")) {
            throw new IllegalArgumentException("工单编码不能为空");
        } else {
            root.put("WorkOrderCode", workOrderCode);
        }


        // Status is sent as a string, e.g. 2 becomes "2".
        root.put("Status", "" + status);

        if (replyContent == null || replyContent.equals("")) {
            // An empty replyContent throws IllegalAccessError, which is an Error, so callers
            // catching only Exception or IllegalArgumentException do not intercept it.
            throw new IllegalAccessError("处理意见不能为空");
        } else {
            root.put("ReplyContent", replyContent);
        }


        return root.toString();
    }

    /**
     * 根据订单，查工单状态记录
     *
     * @param cusCode
     * @param platform
     * @param orderCode
     * @param pageIndex
     * @param pageSize
     * @throws JSONException
     * @throws IllegalArgumentException
     */
    public static String parseGetWorkOrderLog2Json(String cusCode, int platform, String orderCode, int pageIndex, int pageSize) throws JSONException, IllegalArgumentException {
        JSONObject root = new JSONObject();
        JSONObject args = new JSONObject();

        if (cusCode == null || cusCode.equals("")) {
            throw new IllegalArgumentException("客户编码不能为空");
        } else {
            args.put("CusCode", cusCode);
        }

        // Here Platform, pageIndex and pageSize stay numbers, and the paging keys are lowercase.
        args.put("Platform", platform);
        args.put("pageIndex", pageIndex);
        args.put("pageSize", pageSize);


        if (orderCode == null || orderCode.equals("")) {
            throw new IllegalArgumentException("订单编号不能为空");
        } else {
            // OrderCode sits at the top level beside the stringified args, not inside args.
            root.put("OrderCode", orderCode);
        }

        root.put("args", args.toString());


        return root.toString();
    }

    /**
     * 工单列表 命令执行后的包结构解析
     *
     * @param jsonStr
     * @throws NullPointerException
     * @throws JsonSyntaxException
     */
    public static WorkOrderBean parseWorkOrder2Obj(String jsonStr, Class<? extends WorkOrderBean> clazz) throws NullPointerException, JsonSyntaxException {
        // Both null and "" are reported as NullPointerException; malformed JSON surfaces as
        // JsonSyntaxException from Gson.
        if (jsonStr == null || jsonStr.equals("")) {
            throw new NullPointerException("jsonStr 不能为空");
        }
        return getGson().fromJson(jsonStr, clazz);
    }

    /**
     * 根据订单，查工单状态记录 命令执行后的包结构解析
     *
     * @param jsonStr
     * @param clazz
     */
    public static GetWorkOrderLogBean parseGetWorkOrderLog2Obj(String jsonStr, Class<? extends GetWorkOrderLogBean> clazz) {
        if (jsonStr == null || jsonStr.equals("")) {
            throw new NullPointerException("jsonStr 不能为空");
        }
        return getGson().fromJson(jsonStr, clazz);
    }

    /**
     * 工单处理 命令执行后的包结构解析
     *
     * @param jsonStr
     * @return OperateWorkOrderBean
     * @throws NullPointerException
     * @throws JsonSyntaxException
     */
    public static OperateWorkOrderBean parseOperateWorkOrder2Obj(String jsonStr, Class<? extends OperateWorkOrderBean> clazz) {
        if (jsonStr == null || jsonStr.equals("")) {
            throw new NullPointerException("jsonStr 不能为空");
        }
        return getGson().fromJson(jsonStr, clazz);
    }


    /**
     * Holder idiom: the Gson is created when the JVM first initializes this nested class on the
     * first getGson call, and the JVM runs that initialization once, even under concurrent access.
     */
    private static final class GsonHolder {
        private static final Gson mGson = new Gson();
    }

    private static Gson getGson() {
        return GsonHolder.mGson;
    }

}
