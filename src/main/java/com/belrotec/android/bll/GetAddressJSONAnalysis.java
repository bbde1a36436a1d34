/*
 * Parses an address response into a province→city→district tree, reading Code, Message and Data at
 * the top level of the response. Each Data entry becomes a Province_ holding a list of City_, each
 * of which holds its Area districts. The tree is reached through getProvince_List; the city, area
 * and list fields serve as working state while it is built.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.Area;
import com.belrotec.android.entity.City_;
import com.belrotec.android.entity.Province_;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetAddressJSONAnalysis extends DefaultJSONAnalysis {


    /**
     * Null until parse reads them.
     */
    private String result,message;

    private Area area;

    /**
     * 区县列表
     */
    private ArrayList<Area> areaList;

    private City_ city;
    /**
     * 城市列表
     */
    private ArrayList<City_> city_List;

    private Province_ province;
    /**
     * 省列表
     */
    private ArrayList<Province_> province_List;


    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public ArrayList<Province_> getProvince_List() {
        return province_List;

    }

    /**
     * After parse, this is the city list of the last province only, not all cities.
     */
    public ArrayList<City_> getCity_List() {
        return city_List;
    }

    /**
     * Likewise, after parse this holds only the districts of the last city parsed.
     */
    public ArrayList<Area> getAreaList() {
        return areaList;
    }

    public GetAddressJSONAnalysis() {

    }

    /**
     * 地址解析
     *
     * @param json
     */
    @Override
    public void parse(JSONObject json) {
        try {

            // If Code or Message is missing, a JSONException is thrown before province_List is
            // replaced, so the previous lists stay.
            setResult(json.getString("Code"));
            setMessage(json.getString("Message"));
            JSONArray jsonarray = json.getJSONArray("Data");
            province_List = new ArrayList<Province_>();
            for (int i = 0; i < jsonarray.length(); i++) {// jsonarray循环new对象add到ProvinceList里面
                // A new list for each province, so each Province_ keeps its own cities even though
                // the field is overwritten.
                city_List = new ArrayList<City_>();
                JSONObject obj = jsonarray.getJSONObject(i);
                province = new Province_();

                JSONArray citylist = obj.getJSONArray("CityList");
                for (int j = 0; j < citylist.length(); j++) {

                    // Likewise, a new list for each city, so each City_ gets its own district
                    // list.
                    areaList = new ArrayList<Area>();
                    JSONObject city = citylist.getJSONObject(j);
                    this.city = new City_();
                    this.city.setCode(city.getString("CityCode"));
                    this.city.setName(city.getString("CityName"));

                    JSONArray distictList = city.getJSONArray("DistrictList");
                    for (int k = 0; k < distictList.length(); k++) {
                        JSONObject distict = distictList.getJSONObject(k);
                        area = new Area();
                        area.setCode(distict.getString("DistrictCode"));
                        area.setName(distict.getString("DistrictName"));
                        areaList.add(area);

                    }
                    this.city.setAreaList(areaList);
                    city_List.add(this.city);

                }
                // Province code and name are set only after its cities are parsed, so a failure
                // inside a city leaves that province out of province_List.
                province.setCode(obj.getString("ProvinceCode"));
                province.setName(obj.getString("ProvinceName"));
                province.setCityList(city_List);
                province_List.add(province);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing; only the JSONObject form is parsed.
     */
    @Override
    public void parse(JSONArray json) {

    }

}
