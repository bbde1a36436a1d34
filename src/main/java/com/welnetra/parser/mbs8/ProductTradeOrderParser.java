/*
 * Maps JSON replies from the product publishing calls onto entity classes with Gson, one method
 * per reply type. Methods that take a Context parse only when getBasicResult returns true; those
 * without one skip that check and parse whatever they are given. Most methods map the whole reply,
 * while the list and attribute methods first pull out the "Data" array or object, and one reads
 * string paths from Body.Data by hand. Failure handling differs by method: many return null after
 * logging or swallowing the exception, some catch only JSONException so Gson errors still reach
 * the caller, and parseCategorySaleAttrs2Obj throws on empty input.
 */
package com.welnetra.parser.mbs8;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnetra.parser.BasePackageParser;
import com.belrotec.activity.mbs8.Fragment.BabyCategoryChoiceEntity;
import com.belrotec.activity.mbs8.Fragment.BabyDescribeUploadImageBean;
import com.belrotec.activity.mbs8.Fragment.BabySearchBean;
import com.belrotec.activity.mbs8.Fragment.ProductColorEntity;
import com.belrotec.android.entity.mbs8.CategoryAttrEntity;
import com.belrotec.android.entity.mbs8.CategorySaleAttrsEntity;
import com.belrotec.android.entity.mbs8.DeleteChannelEntity;
import com.belrotec.android.entity.mbs8.ImageUploadResult;
import com.belrotec.android.entity.mbs8.Mbs8PublishProductClassify;
import com.belrotec.android.entity.mbs8.Mbs8SaleProductEntity;
import com.belrotec.android.entity.mbs8.ProductClassifyEntity;
import com.belrotec.android.entity.mbs8.ProductCollectEntity;
import com.belrotec.android.entity.mbs8.ProductColorSpecs;
import com.belrotec.android.entity.mbs8.ProductRecycleBinBean;
import com.belrotec.android.entity.mbs8.ProductSizeEntity;
import com.belrotec.android.entity.mbs8.PublishProductDetailsEntity;
import com.belrotec.android.entity.mbs8.PublishProductYearSeasonEntity;
import com.belrotec.android.entity.mbs8.StorageProductEntity;
import com.belrotec.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布商品Parser
 */
public class ProductTradeOrderParser extends Mbs8BasePackageParser {

    /**
     * 上新回收站
     *
     * @param json
     * @return
     */
    public static ProductRecycleBinBean getMessageTypeList(Context context, String json) {
        ProductRecycleBinBean homeLeftListBeanDate = null;
        try {
            if (getBasicResult(context, json)) {
                // Parsing into a JSONObject and back to text first makes non-object input fail
                // early, and Gson then reads the re-serialized object.
                JSONObject obj = new JSONObject(json);
                Gson gson = new Gson();
                Type type = new TypeToken<ProductRecycleBinBean>() {
                }.getType();
                homeLeftListBeanDate = gson.fromJson(obj.toString(), type);
            }
        } catch (Exception e) {
            // Errors are logged under the mbsDev tag and the method returns null.
            LogUtils.e("mbsDev", e.toString());
        }
        return homeLeftListBeanDate;
    }

    /**
     * 商品分类
     *
     * @param json
     * @return
     */
    public static List<ProductClassifyEntity> getProductClassifyList(String json) {
        List<ProductClassifyEntity> list = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // There is no getBasicResult check; only the Data array is mapped, and any failure,
            // including a missing Data, is swallowed and returns null.
            JSONArray jsonArray = jsonObject.getJSONArray("Data");
            Gson gson = new Gson();
            Type type = new TypeToken<List<ProductClassifyEntity>>() {
            }.getType();
            list = gson.fromJson(jsonArray.toString(), type);
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * 发布商品分类
     *
     * @param json
     * @return
     */
    public static List<Mbs8PublishProductClassify> getPublishProductClassifyList(String json) {
        List<Mbs8PublishProductClassify> list = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Same Data-array mapping as getProductClassifyList, onto a different element type.
            JSONArray jsonArray = jsonObject.getJSONArray("Data");
            Gson gson = new Gson();
            Type type = new TypeToken<List<Mbs8PublishProductClassify>>() {
            }.getType();
            list = gson.fromJson(jsonArray.toString(), type);
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * 发布商品年季
     *
     * @param json
     * @return
     */
    public static PublishProductYearSeasonEntity getPublishYearSeasonList(String json) {
        PublishProductYearSeasonEntity data = null;
        try {
            JSONObject obj = new JSONObject(json);
            Gson gson = new Gson();
            // The whole reply, not a Data node, is mapped onto the year-season entity.
            data = gson.fromJson(obj.toString(), PublishProductYearSeasonEntity.class);
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * 已上架商品
     *
     * @param context
     * @param json
     * @return
     */
    public static Mbs8SaleProductEntity parserSaleDataList(Context context, String json) {
        Mbs8SaleProductEntity itemsEntitiesList = null;
        try {
            if (getBasicResult(context, json)) {
                JSONObject jsonObject = new JSONObject(json);
                // Only JSONException is caught, so a Gson JsonSyntaxException from a reply that
                // does not fit the entity reaches the caller.
                itemsEntitiesList = new Gson().fromJson(jsonObject.toString(),
                        new TypeToken<Mbs8SaleProductEntity>() {
                        }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemsEntitiesList;
    }

    /**
     * 待上架商品
     *
     * @param context
     * @param json
     * @return
     */
    public static StorageProductEntity parserStorageDataList(Context context, String json) {
        StorageProductEntity storageProductEntity = null;
        try {
            if (getBasicResult(context, json)) {
                JSONObject jsonObject = new JSONObject(json);
                // Follows parserSaleDataList: the getBasicResult gate, whole-reply mapping and a
                // catch for JSONException only.
                storageProductEntity = new Gson().fromJson(jsonObject.toString(),
                        new TypeToken<StorageProductEntity>() {
                        }.getType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return storageProductEntity;
    }

    /**
     * 尺码列表
     *
     * @return
     */
    public static ProductSizeEntity parserProductSizeData(String json) {
        ProductSizeEntity productSizeEntity = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // With no Context there is no getBasicResult check, so any well-formed JSON object is
            // mapped and only invalid JSON returns null.
            productSizeEntity = new Gson().fromJson(jsonObject.toString(), ProductSizeEntity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productSizeEntity;
    }

    /**
     * 颜色列表
     *
     * @return
     */
    public static ProductColorEntity parserProductColorData(String json) {
        ProductColorEntity productColorEntity = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Same whole-object mapping as parserProductSizeData, onto ProductColorEntity.
            productColorEntity = new Gson().fromJson(jsonObject.toString(), ProductColorEntity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productColorEntity;
    }

    /**
     * 解析提交商品时的商品分类
     *
     * @param json
     * @param clazz
     * @return
     */
    public static <V extends ProductColorSpecs> V parseCategorySaleAttrs2Obj(String json, Class<V> clazz) {
        // Unlike parseUploadImageList2Obj, empty input is not caught, so IllegalArgumentException
        // reaches the caller, and so do Gson parse errors.
        if (json == null || json.equals(""))
            throw new IllegalArgumentException("Json 字符串不能为空");

        Gson gson = new Gson();
        // The bound on V lets a caller get back its own subclass of ProductColorSpecs without a
        // cast.
        return gson.fromJson(json, clazz);
    }

    /**
     * 获取结果转成指定的Bean对象
     *
     * @param json
     * @return
     */
    public static <V extends ImageUploadResult> V parseUploadImageList2Obj(String json, Class<V> clazz) {
        V home = null;
        try {
            // The same empty-input exception is thrown inside the try here and caught, so null or
            // "" returns null.
            if (json == null || json.equals(""))
                throw new IllegalArgumentException("Json 字符串不能为空");

            Gson gson = new Gson();
            home = gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return home;
    }

    /**
     * 删除商品分类List
     *
     * @param json
     * @return
     */
    public static DeleteChannelEntity parserDeleteProductClasifyDataEntity(String json) {
        DeleteChannelEntity deleteChannelEntity = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Any valid JSON object is mapped, but Gson mismatches are not caught.
            deleteChannelEntity = new Gson().fromJson(jsonObject.toString(), DeleteChannelEntity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deleteChannelEntity;
    }


    /**
     * 获取商品分类属性
     *
     * @param json
     * @return
     */
    public static List<CategoryAttrEntity.CategoryAttrDataList> parserCategoryAttsData(String json) {
        List<CategoryAttrEntity.CategoryAttrDataList> categoryAttrEntity = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Data must be an array, and each of its elements becomes a CategoryAttrDataList item.
            categoryAttrEntity = new Gson().fromJson(jsonObject.getJSONArray("Data").toString(),
                    new TypeToken<List<CategoryAttrEntity.CategoryAttrDataList>>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoryAttrEntity;
    }

    /**
     * 获取商品详情
     *
     * @param json
     * @return
     */
    public static PublishProductDetailsEntity parserProductDetails(String json) {
        PublishProductDetailsEntity publishProductDetailsEntity = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            publishProductDetailsEntity = new Gson().fromJson(jsonObject.toString(), PublishProductDetailsEntity.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return publishProductDetailsEntity;
    }

    /**
     * 收藏商品列表
     *
     * @param context
     * @param json
     * @return
     */
    public static ProductCollectEntity parserProductCollectData(Context context, String json) {
        ProductCollectEntity productCollectEntity = null;
        try {
            if (getBasicResult(context, json)) {
                JSONObject jsonObject = new JSONObject(json);
                // The catch takes any Exception here, so Gson mapping errors also return null.
                productCollectEntity = new Gson().fromJson(jsonObject.toString(), new TypeToken<ProductCollectEntity>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productCollectEntity;
    }

    /**
     * 获取图片详情上传的结果,即图片路径
     *
     * @param context
     * @param json
     * @return
     */
    public static List<BabyDescribeUploadImageBean> parseBabyDescribeUploadImageList(Context context, String json) {
        List<BabyDescribeUploadImageBean> imageList = null;
        try {
            // Calls BasePackageParser.getBasicResult by name instead of the unqualified
            // getBasicResult used elsewhere in this class.
            if (BasePackageParser.getBasicResult(context, json)) {
                JSONObject jsonBody = new JSONObject(json);
                // The paths sit one level deeper than in the other replies, under Body and then
                // Data, so {"Body":{"Data":["a.jpg","b.jpg"]}} yields two beans with those paths.
                JSONObject data = jsonBody.getJSONObject("Body");
                JSONArray array = data.getJSONArray("Data");
                // An empty array leaves imageList null rather than empty, and an exception in the
                // loop returns the beans built up to that point.
                if (array != null && array.length() > 0) {
                    imageList = new ArrayList<>();
                    int count = array.length();
                    for (int i = 0; i < count; i++) {
                        BabyDescribeUploadImageBean bean = new BabyDescribeUploadImageBean();
                        bean.path = array.getString(i);
                        imageList.add(bean);
                    }
                }
            }
        } catch (Exception e) {

        }
        return imageList;
    }


    /**
     * 商品分类接口
     *
     * @param json
     * @return
     */
    public static ArrayList<BabyCategoryChoiceEntity.BabyCategoryChoiceBean> parserCategoryChoice(String json) {
        ArrayList<BabyCategoryChoiceEntity.BabyCategoryChoiceBean> babyCategoryChoiceEntity = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("Data");
            Gson gson = new Gson();
            Type type = new TypeToken<List<BabyCategoryChoiceEntity.BabyCategoryChoiceBean>>() {
            }.getType();
            // Gson creates an ArrayList for a List type, so the result fits the ArrayList variable
            // at runtime.
            babyCategoryChoiceEntity = gson.fromJson(jsonArray.toString(), type);
        } catch (Exception e) {
        }
        return babyCategoryChoiceEntity;
    }

    /**
     * 获取商品参考的类别ID与属性
     *
     * @param context
     * @param json
     * @return
     */
    public static CategorySaleAttrsEntity parserCategorySaleAttrs(Context context, String json) {
        CategorySaleAttrsEntity bean = null;
        // Calls Mbs8BasePackageParser.getBasicResult explicitly; when it returns false the method
        // returns null without parsing.
        if (Mbs8BasePackageParser.getBasicResult(context, json)) {
            try {
                JSONObject obj = new JSONObject(json);
                // Only the Data object is mapped; a missing or non-object Data gives null, while
                // Gson errors are not caught here.
                JSONObject dataObject = obj.getJSONObject("Data");
                bean = new Gson().fromJson(dataObject.toString(), CategorySaleAttrsEntity.class);
            } catch (JSONException e) {
                bean = null;
            }
        }
        return bean;
    }

    /**
     * 获取数据
     *
     * @param json
     * @return
     */
    public static BabySearchBean parserSearchProductDataList(Context context, String json) {
        BabySearchBean borrowingRecordListBean = null;
        try {
            if (getBasicResult(context, json)) {
                JSONObject jsonObject = new JSONObject(json);
                // The whole reply is mapped, and any exception is printed and null is returned.
                borrowingRecordListBean = new Gson().fromJson(jsonObject.toString(),
                        new TypeToken<BabySearchBean>() {
                        }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return borrowingRecordListBean;
    }
}
