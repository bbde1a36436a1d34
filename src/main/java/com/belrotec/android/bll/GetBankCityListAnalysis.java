/*
 * Parses a bank-city response into Province objects, each holding its City list, built from the
 * ProvinceCode and ProvinceName of each Data entry and its nested CityList. Code and Message are
 * kept alongside. The result is read through getpList, and there are no district levels.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.City;
import com.belrotec.android.entity.Province;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBankCityListAnalysis extends DefaultJSONAnalysis {

    private String result, message;

    private ArrayList<Province> pList;
    private ArrayList<City> cList;

    private City city;
    private Province province;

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

    public ArrayList<Province> getpList() {
        return pList;
    }

    public void setpList(ArrayList<Province> pList) {
        this.pList = pList;
    }

    /**
     * After parse, this holds only the last province's cities.
     */
    public ArrayList<City> getcList() {
        return cList;
    }

    public void setcList(ArrayList<City> cList) {
        this.cList = cList;
    }

    public GetBankCityListAnalysis() {

    }

    @Override
    public void parse(JSONObject json) {
        try {
            setResult(json.getString("Code"));
            setMessage(json.getString("Message"));
            JSONArray jsonarray = json.getJSONArray("Data");
            // A fresh list for each call; a JSONException keeps the provinces completed before it
            // and leaves out the one being parsed.
            pList = new ArrayList<Province>();
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject obj = jsonarray.getJSONObject(i);
                province = new Province();
                province.setCode(obj.getString("ProvinceCode"));
                province.setName(obj.getString("ProvinceName"));
                // A new list for each province, so earlier provinces keep their own cities.
                cList = new ArrayList<City>();
                JSONArray citylist = obj.getJSONArray("CityList");
                for (int j = 0; j < citylist.length(); j++) {
                    JSONObject city = citylist.getJSONObject(j);
                    this.city = new City();
                    this.city.setCode(city.getString("CityCode"));
                    this.city.setName(city.getString("CityName"));
                    cList.add(this.city);
                }
                province.setCityList(cList);
                pList.add(province);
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
