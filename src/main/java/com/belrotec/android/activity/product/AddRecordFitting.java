/*
 * Lets a signed-in user book a try-on of one colour and size of a product at a store on a chosen
 * day. The colour list comes in the launching intent, and the store list and server date come from
 * the GetO2OShopInfo request started in onCreate. That request's success sets mStoreAnalysis,
 * calendar and both dates, and installs the store and map click handlers through setStoreMsg(0).
 * Until then, date picking has no calendar and submission stops at the store check. The submit
 * handler checks login, size, phone and stores in turn before SubmitRecordFittingTask posts the
 * booking. A successful booking closes the activity.
 */
package com.belrotec.android.activity.product;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.custom.vg.list.CustomAdapter;
import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.belrotec.R;
import com.belrotec.activity.BaseBlankActivity;
import com.belrotec.android.activity.member.UserLoginActivity;
import com.belrotec.android.activity.other.MBSMapActivity;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity.Color;
import com.belrotec.android.entity.ProductDetail.NewProductDetailEntity.Size;
import com.belrotec.android.entity.StoreAnalysis;
import com.belrotec.utils.AccessServer;
import com.belrotec.utils.DensityUtil;
import com.belrotec.utils.Tools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Selection state lives in colorIndex, sizeIndex and storeIndex, and the submit task reads all
 * three when it builds the request.
 */
public class AddRecordFitting extends BaseBlankActivity {
    /**
     * Read from the "user" preferences just before the submit task starts, so it always holds the
     * value current at submission.
     */
    private String cuscode;
    private ImageView back_arrow, map_icon;
    private TextView submit, store_name_address, record_time;
    private CustomListView color_layout, size_layout;
    /**
     * Display names backing the two adapters; sizeList is refilled in place whenever the colour
     * changes.
     */
    private List<String> colorList = new ArrayList<String>();
    private List<String> sizeList = new ArrayList<String>();
    private Myadapter colorAdapter, sizeAdapter;
    /**
     * The first colour starts selected and no size starts selected, so the user must tap a size
     * before submitting; storeIndex 0 matches the setStoreMsg(0) call after stores load.
     */
    private int colorIndex = 0, sizeIndex = -1, storeIndex = 0;
    private ArrayList<Color> color_list;
    private String styleCode;
    private LinearLayout store_layout, record_time_layout;
    private StoreAnalysis mStoreAnalysis;
    private EditText phone_num;
    private LocationClient myLocationClient;
    private MyLocationListener myListener;
    private BaiduMap myBaiduMap;
    private Calendar calendar;
    /**
     * Epoch millis of local midnight on the chosen booking day, sent as EndDate.
     */
    private long recordDate;
    /**
     * Year, month and day strings split from the server time, e.g. "05" for the month part.
     */
    private String[] currentTime;
    /**
     * Store row shown on screen and passed to the store list and map screens; it changes together
     * with storeIndex.
     */
    private int selected_id;
    /**
     * Stay 0.0 until the first location fix arrives.
     */
    private double my_longtitude, my_latitude;

    /**
     * Order matters: the location client must exist before onStart, and the views must be bound
     * before setColorSizeLayout attaches adapters to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.add_record_fitting);
        initMapLocation();
        findViewById();
        setColorSizeLayout();
        new GetRecordMsgTask().execute();
    }

    @Override
    protected void onStart() {
        // Guarded so a return from another screen does not start a client that is already running;
        // onStop stops it each time.
        if (!myLocationClient.isStarted()) {
            myLocationClient.start();
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        myLocationClient.stop();
        super.onStop();
    }

    /**
     * Requests Baidu bd09ll coordinates with address and GPS, one fix per 1000 ms while started.
     */
    private void initMapLocation() {
        myLocationClient = new LocationClient(this);
        myListener = new MyLocationListener();
        myLocationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setScanSpan(1000);
        myLocationClient.setLocOption(option);
    }

    /**
     * Each fix overwrites the stored coordinates, so the map screen always gets the latest
     * position received.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            my_latitude = location.getLatitude();
            my_longtitude = location.getLongitude();
            Toast.makeText(AddRecordFitting.this, "my_latitude:" + my_latitude, Toast.LENGTH_SHORT);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; the store list is the only screen started for a result
        // here, and a missing "position" extra falls back to store 0.
        if (Activity.RESULT_OK == resultCode) {
            //更新位置
            setStoreMsg(data.getIntExtra("position", 0));
            // Keeps the submitted store in step with the one just displayed.
            storeIndex = data.getIntExtra("position", 0);
        }
    }

    /**
     * Builds the colour and size chip lists from the "colorlist" extra, showing the first colour's
     * sizes because colorIndex starts at 0.
     */
    private void setColorSizeLayout() {
        styleCode = getIntent().getStringExtra("StyleCode");
        color_list = getIntent().getParcelableArrayListExtra("colorlist");
        if (null != color_list) {
            for (Color c : color_list) {
                colorList.add(c.ColorName);
            }
            // Only the first colour's sizes are loaded here; later colours are loaded by
            // updateSize when tapped.
            if (null != color_list.get(0).SizeList) {
                for (Size s : color_list.get(0).SizeList) {
                    sizeList.add(s.SpecName);
                }
            }
        }
        // Initial highlight 0 marks the first colour; divider sizes are converted from dp so
        // spacing scales with screen density.
        colorAdapter = new Myadapter(0, colorList, this);
        color_layout.setDividerHeight(DensityUtil.dip2px(this, 8.0f));
        color_layout.setDividerWidth(DensityUtil.dip2px(this, 10.0f));
        color_layout.setAdapter(colorAdapter);
        color_layout.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Changing colour always resets the size choice through updateSize, since the old
                // index may not exist in the new colour.
                colorIndex = position;
                colorAdapter.setIndex(colorIndex);
                colorAdapter.notifyDataSetChanged();
                updateSize(colorIndex);
            }
        });
        // Starts with no highlighted size to match sizeIndex -1.
        sizeAdapter = new Myadapter(-1, sizeList, this);
        size_layout.setDividerHeight(DensityUtil.dip2px(this, 8.0f));
        size_layout.setDividerWidth(DensityUtil.dip2px(this, 10.0f));
        size_layout.setAdapter(sizeAdapter);
        size_layout.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Tapping the selected size again clears it, e.g. tapping position 2 twice goes 2
                // then -1.
                if (sizeIndex == position) {
                    sizeIndex = -1;
                } else {
                    sizeIndex = position;
                }
                sizeAdapter.setIndex(sizeIndex);
                sizeAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Does nothing for an index outside color_list; otherwise it replaces the size names and
     * clears the size selection.
     */
    private void updateSize(int index) {
        if (null != color_list && color_list.size() > 0 && index < color_list.size()) {
            sizeList.clear();
            if (null != color_list.get(index).SizeList) {
                for (Size s : color_list.get(index).SizeList) {
                    sizeList.add(s.SpecName);
                }
            }
            // The adapter already holds sizeList, so setList re-points it at the same list and
            // notifyDataSetChanged redraws the new entries.
            if (null != sizeAdapter) {
                sizeIndex = -1;
                sizeAdapter.setIndex(sizeIndex);
                sizeAdapter.setList(sizeList);
                sizeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Binds the views and attaches the back, submit and date handlers; the store and map handlers
     * are attached later by setStoreMsg.
     */
    private void findViewById() {
        back_arrow = (ImageView) findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AddRecordFitting.this.onBackPressed();
            }
        });
        map_icon = (ImageView) findViewById(R.id.map_icon);
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anchored by ^ and $, so find only succeeds when the whole input is 11 digits
                // starting with 13x, 15x other than 154, 180 or 185 to 189.
                String  PHONE_PATTERN = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
                Matcher matcher = Pattern.compile(PHONE_PATTERN).matcher(phone_num.getText());
                SharedPreferences pre = getSharedPreferences("user", Context.MODE_PRIVATE);
                // An empty stored u_cuscode means not logged in; the login screen is opened with
                // "from" set so it can tell where it was launched from.
                if ("".equals(pre.getString("u_cuscode", ""))) {
                    Toast.makeText(AddRecordFitting.this, "请先登录", Toast.LENGTH_SHORT)
                            .show();
                    Intent intent = new Intent(AddRecordFitting.this, UserLoginActivity.class);
                    intent.putExtra("from", "addrecordfitting");
                    startActivity(intent);
                } else {
                    // colorIndex never drops below 0, so in practice this blocks only a missing
                    // size.
                    if(colorIndex < 0 || sizeIndex < 0){
                        Toast.makeText(AddRecordFitting.this, "请选择尺码", Toast.LENGTH_SHORT)
                                .show();
                    }else{
                        // The phone check comes before the store check, and the store check stops
                        // submission while the store list has not loaded or came back empty.
                        if (!matcher.find()) {
                            Toast.makeText(AddRecordFitting.this, "电话号码格式不正确", Toast.LENGTH_SHORT)
                                    .show();
                        }else if (null == mStoreAnalysis || null == mStoreAnalysis.getStorelist()
                                || mStoreAnalysis.getStorelist().size() == 0) {
                            Toast.makeText(AddRecordFitting.this, "网络异常，请稍候再试", Toast.LENGTH_SHORT)
                                    .show();
                        }else{
                            // Tools.dialog is paired with Tools.ablishDialog at the start of the
                            // task's onPostExecute.
                            Tools.dialog(AddRecordFitting.this);
                            cuscode = pre.getString("u_cuscode", "");
                            new SubmitRecordFittingTask().execute();
                        }
                    }
                }
            }
        });
        color_layout = (CustomListView) findViewById(R.id.color_layout);
        size_layout = (CustomListView) findViewById(R.id.size_layout);
        store_name_address = (TextView) findViewById(R.id.store_name_address);
        store_layout = (LinearLayout) findViewById(R.id.store_layout);
        record_time_layout = (LinearLayout) findViewById(R.id.record_time_layout);
        record_time_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // calendar is set only once the store request succeeds; before that the call
                    // on it throws, the catch prints the trace and no picker appears.
                    DatePickerDialog datePicker = new DatePickerDialog(v.getContext(),
                            dateListener, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH));
                    datePicker.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    // The date is read from the picker when the positive button is
                                    // pressed, since dateListener's onDateSet does nothing.
                                    long chooseYear = ((DatePickerDialog) dialog)
                                            .getDatePicker().getYear();
                                    long chooseMonth = ((DatePickerDialog) dialog)
                                            .getDatePicker().getMonth();
                                    long chooseDay = ((DatePickerDialog) dialog)
                                            .getDatePicker()
                                            .getDayOfMonth();
                                    // DatePicker months are zero-based, so a picked month of 4 is
                                    // shown as 5月.
                                    record_time.setText(chooseYear + "年" + (chooseMonth + 1) + "月" + chooseDay + "日");
                                    // Time fields are zeroed so recordDate is midnight of the
                                    // picked day in the device's default time zone.
                                    Calendar c = new GregorianCalendar((int) chooseYear, (int) chooseMonth, (int) chooseDay, 0, 0, 0);
                                    recordDate = c.getTimeInMillis();

                                }
                            });
                    datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                    dialog.dismiss();
                                }
                            });

                    // This is the server's date at midnight, so the range runs from that day to
                    // 604800000 ms later.
                    long currentTime = calendar.getTimeInMillis();
                    // a booking can be made up to seven days ahead
                    datePicker.getDatePicker().setMaxDate(604800000L + currentTime);
                    datePicker.getDatePicker().setMinDate(currentTime);
                    datePicker.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        record_time = (TextView) findViewById(R.id.record_time);
        phone_num = (EditText) findViewById(R.id.phone_num);
    }

    /**
     * Shows "ShopName（phone）" over the address, using a placeholder when the phone is the literal
     * string "null"; an out-of-range position throws.
     */
    private void setStoreMsg(int position) {
        store_name_address
                .setText(mStoreAnalysis.getStorelist().get(position).getShopName()
                        + "（"
                        + ("null".equals(mStoreAnalysis.getStorelist().get(position).getTelePhone()) ? "电话暂缺"
                        : mStoreAnalysis.getStorelist().get(position)
                        .getTelePhone()) + "）\n"
                        + mStoreAnalysis.getStorelist().get(position).getAddress());
        // The listeners below read selected_id when clicked, so they always use the store shown
        // most recently.
        selected_id = position;
        // Re-attached on each call; the replaced listener is dropped and the current one passes
        // the selection to the store list screen.
        store_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddRecordFitting.this, StoreListActivity.class);
                intent.putParcelableArrayListExtra("storelist", mStoreAnalysis.getStorelist());
                intent.putExtra("position", selected_id);
                startActivityForResult(intent, 0);
            }
        });
        // Sends both the device's last fix and the selected store's coordinates and details to the
        // map screen.
        map_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("MyLatitude", my_latitude);
                intent.putExtra("MyLongitude", my_longtitude);
                intent.putExtra("Latitude", mStoreAnalysis.getStorelist().get(selected_id).getLatitude());
                intent.putExtra("Longitude", mStoreAnalysis.getStorelist().get(selected_id).getLongitude());
                intent.putExtra("StoreName", mStoreAnalysis.getStorelist().get(selected_id).getShopName());
                intent.putExtra("StoreAddress", mStoreAnalysis.getStorelist().get(selected_id).getAddress());
                intent.putExtra("StorePhone", mStoreAnalysis.getStorelist().get(selected_id).getTelePhone());
                intent.setClass(AddRecordFitting.this, MBSMapActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Draws each string as a chip and highlights the row whose index equals position; -1
     * highlights none.
     */
    private static class Myadapter extends CustomAdapter {

        public class ViewHolder {
            public TextView tv;
        }

        /**
         * Index of the highlighted row, set by the constructor and setIndex; it only shows after
         * notifyDataSetChanged.
         */
        private int position = -1;
        private List<String> list;
        private LayoutInflater inflater;

        public Myadapter(int position, List<String> list, Context context) {
            this.position = position;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        public void setIndex(int position) {
            this.position = position;
        }

        public void setList(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list counts as empty rather than failing.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled views reuse the TextView stored in the tag, so only the text and highlight
            // are updated per row.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.assortment_colorsize_textitem, null);
                holder.tv = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String size = list.get(position);
            holder.tv.setText(size);
            // Both branches set the background and text colour, so a recycled view never keeps a
            // stale highlight.
            if (position == this.position) {
                holder.tv.setBackgroundResource(R.drawable.border2);
                holder.tv.setTextColor(android.graphics.Color.WHITE);
            } else {
                holder.tv.setBackgroundResource(R.drawable.border);
                holder.tv.setTextColor(android.graphics.Color.BLACK);
            }
            return convertView;
        }

    }

    /**
     * Posts the booking and, on success code "1", closes the screen; any other outcome leaves the
     * form open with a message.
     */
    private class SubmitRecordFittingTask extends AsyncTask<Void, Void, JSONObject> {
        String num;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read in onPreExecute because it runs on the UI thread, unlike doInBackground.
            num = phone_num.getText().toString();
        }

        @Override
        protected JSONObject doInBackground(Void... params) {
            try {
                JSONObject paramJson = new JSONObject();
                paramJson.put("StyleCode", styleCode);
                // The ware code is the one for the chosen size under the chosen colour; the submit
                // handler ensures sizeIndex is not -1.
                paramJson.put("WareCode",
                        color_list.get(colorIndex).SizeList.get(sizeIndex).WareCode);
                paramJson.put("CusCode", cuscode);
                paramJson.put("O2OShopCode", mStoreAnalysis.getStorelist().get(storeIndex).getShopCode());
                paramJson.put("MobileCode", num);
                // Both dates use the "/Date(millis+offset)/" form with a fixed +0800 offset;
                // BeginDate is the server day and EndDate the picked day.
                paramJson.put("BeginDate", "/Date(" + currentDate + "+0800)/");
                paramJson.put("EndDate", "/Date(" + recordDate + "+0800)/");

                JSONObject contentJson = new JSONObject();
                contentJson.put("o2oCusWareScribeInfo", paramJson);
                // The booking object is sent wrapped under "o2oCusWareScribeInfo" with the
                // operation name "RecordUserSubscribe".
                return AccessServer.postJsonAPI7(
                        AddRecordFitting.this,
                        "https://api.store.example/service/invoke/",
                        contentJson.toString(),
                        getString(R.string.spapiuser),
                        getString(R.string.spapipwd),
                        getString(R.string.APPproductapikey),
                        "RecordUserSubscribe");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // A JSONException while building the request also yields null, which onPostExecute
            // reports as the product not being bookable.
            return null;
        }

        @Override
        protected void onPostExecute(JSONObject jsonResult) {
            // Runs first so the dialog from the submit handler is dismissed on every outcome,
            // including a missing Body, where nothing else happens.
            Tools.ablishDialog();
            if (jsonResult == null) {
                Toast.makeText(AddRecordFitting.this, "此商品不可预约", Toast.LENGTH_LONG).show();
            } else {
                if (!jsonResult.isNull("Body")) {
                    try {
                        JSONObject tempJson = jsonResult.getJSONObject("Body");
                        // Only the string "1" counts as success; any other code shows the server's
                        // Message, and a missing Message throws and is caught below.
                        if (!tempJson.isNull("Code") && "1".equals(tempJson.getString("Code"))) {
                            Toast.makeText(
                                    AddRecordFitting.this, "预约成功", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            Toast.makeText(
                                    AddRecordFitting.this, tempJson.getString("Message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Fetches the store list and server time with an empty body; the screen depends on this call
     * for its date, its stores and its store and map handlers.
     */
    private class GetRecordMsgTask extends AsyncTask<Void, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(Void... params) {
            return AccessServer.postJsonAPI7(
                    AddRecordFitting.this,
                    "https://api.store.example/service/invoke/",
                    "",
                    getString(R.string.spapiuser),
                    getString(R.string.spapipwd),
                    getString(R.string.APPproductapikey),
                    "GetO2OShopInfo");
        }

        @Override
        protected void onPostExecute(JSONObject jsonResult) {
            // A null result shows a network error and leaves mStoreAnalysis null, so later
            // submissions stop at the store check.
            if (jsonResult == null) {
                Toast.makeText(AddRecordFitting.this, "网络异常，请稍候再试", Toast.LENGTH_LONG).show();
            } else {
                if (!jsonResult.isNull("Body")) {
                    try {
                        JSONObject tempJson = jsonResult.getJSONObject("Body");
                        // With code "1" but no stores, mStoreAnalysis is set yet the date and
                        // store rows stay unset.
                        if (!tempJson.isNull("Code") && "1".equals(tempJson.getString("Code"))) {
                            mStoreAnalysis = new StoreAnalysis();
                            mStoreAnalysis.parse(tempJson);
                            if (null != mStoreAnalysis.getStorelist() && mStoreAnalysis.getStorelist().size() != 0 ) {
                                // Takes the date part before the first space and splits it on "-"
                                // into year, month and day.
                                currentTime = tempJson.getJSONObject("Data").getString("ServerTime").split(" ")[0].split("-");
                                record_time.setText(currentTime[0] + "年" + currentTime[1] + "月" + currentTime[2] + "日");
                                // The month string is converted to Calendar's zero-based form,
                                // e.g. "05" becomes 4.
                                calendar = new GregorianCalendar(Integer.parseInt(currentTime[0]), Integer.parseInt(currentTime[1]) - 1, Integer.parseInt(currentTime[2]), 0, 0, 0);
                                recordDate = calendar.getTimeInMillis();
                                // recordDate and currentDate both start at the server day, so a
                                // booking with no date picked gets equal BeginDate and EndDate.
                                currentDate = calendar.getTimeInMillis();
                                // Shows the first store and installs the store and map click
                                // handlers, matching storeIndex 0.
                                setStoreMsg(0);
                            }
                        } else {
                            Toast.makeText(
                                    AddRecordFitting.this, tempJson.getString("Message"),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    /**
     * Server day at midnight from GetRecordMsgTask, sent as BeginDate and used as the picker's
     * lower bound through calendar.
     */
    private long currentDate;
    /**
     * Passed to the DatePickerDialog constructor, but its body is empty, so the chosen date is
     * handled by the positive button listener.
     */
    OnDateSetListener dateListener = new OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
        }

    };
}
