/*
 * Manages the member's delivery addresses in a list backed by one shared ArrayList, which the
 * adapter renders and which is refilled on every load. The list is fetched in onResume and again
 * whenever a REFRESH_ADDRESS_LIST broadcast arrives. Each fetch posts a JSON request, clears the
 * list, refills it from the parsed reply and sets loaded. When the screen was opened through
 * launch, onBackPressed and onActivityResult turn the loaded list into a result for the caller,
 * and returnAddress finishes the screen.
 */
package com.belrotec.android.activity.member;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnetra.net.FinalAjaxCallBack;
import com.welnetra.net.WuHaoBusinessManager;
import com.belrotec.R;
import com.belrotec.activity.BaseActivity;
import com.belrotec.activity.address.Activity_Add_Or_Update_Address;
import com.belrotec.activity.address.Activity_Select_Address;
import com.belrotec.adapter.NewAddreesManageAdapter;
import com.belrotec.android.bll.MoreAddressListAnalysis;
import com.belrotec.android.entity.ShoppingCart.Address;
import com.belrotec.utils.Tools;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货地址管理: lists the user's addresses with edit, delete and set-default on each row, and adds
 * new ones. Opened through launch(...) by an order screen, a row tap (or a newly added address when
 * addAddressStayHere is false) returns RESULT_OK with the address under "addressStream" in the
 * "bundle" extra. Going back returns the current address as it now stands, or none when the list
 * became empty, so the caller can follow edits and deletes.
 */
public class NewMoreAddressManagerActivity extends BaseActivity {

    private static final String EXTRA_ADDRESS_ID = "addressId";
    private static final String EXTRA_STAY_HERE = "addAddressStayHere";
    private static final int REQUEST_ADD = 0;
    /**
     * Only page 1 is ever requested, so the list holds at most this many addresses.
     */
    private static final int PAGE_SIZE = 50;

    private ListView lv_address;
    private TextView tv_empty;
    /**
     * Final and shared with the adapter, so it is cleared and refilled in place and never
     * replaced, which keeps the adapter on the same list.
     */
    private final ArrayList<Address> allAddressList = new ArrayList<Address>();
    private NewAddreesManageAdapter adapter;
    private String user_id;
    private String encryptCusCode;
    /**
     * Stays -1 when the screen is opened through launche, because that path sets no extras.
     */
    private long currentAddressId;
    private boolean addAddressStayHere;
    /**
     * Stays false until the first successful load, so a back press before any data has arrived
     * never reports an address.
     */
    private boolean loaded;

    /**
     * Because there are no extras, addAddressStayHere defaults to true and back behaves normally
     * with no result.
     */
    public static void launche(Context context) {
        context.startActivity(new Intent(context, NewMoreAddressManagerActivity.class));
    }

    /**
     * The caller's requestCode comes back with the RESULT_OK intent built by returnAddress.
     */
    public static void launch(Activity activity, long addressId, int requestCode, boolean addAddressStayHere) {
        Intent intent = new Intent(activity, NewMoreAddressManagerActivity.class);
        intent.putExtra(EXTRA_ADDRESS_ID, addressId);
        intent.putExtra(EXTRA_STAY_HERE, addAddressStayHere);
        activity.startActivityForResult(intent, requestCode);
    }

    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Fired by the REFRESH_ADDRESS_LIST broadcast, this reloads the whole list from the
            // server.
            getListData();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_more_address_manager);
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        user_id = sp.getString("u_cuscode", "");
        encryptCusCode = sp.getString("u_cusdes", "");
        currentAddressId = getIntent().getLongExtra(EXTRA_ADDRESS_ID, -1);
        // Defaults to true, so adding an address only reloads the list unless the caller asked for
        // the new address to be returned.
        addAddressStayHere = getIntent().getBooleanExtra(EXTRA_STAY_HERE, true);

        ((TextView) findViewById(R.id.tv_title)).setText("收货地址管理");
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        lv_address = (ListView) findViewById(R.id.lv_address);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        // The flag is also handed to the adapter, next to the user codes it needs for its row
        // actions.
        adapter = new NewAddreesManageAdapter(allAddressList, this, user_id, encryptCusCode, false, addAddressStayHere);
        lv_address.setAdapter(adapter);
        findViewById(R.id.tv_add_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewMoreAddressManagerActivity.this, Activity_Add_Or_Update_Address.class);
                intent.putExtra("type", 0);
                intent.putExtra("isAdd", true);
                intent.putExtra("isInland", true);
                // Opened for a result so that onActivityResult can send the new address back to
                // the caller.
                startActivityForResult(intent, REQUEST_ADD);
            }
        });
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(mRefreshReceiver, new IntentFilter(Activity_Select_Address.REFRESH_ADDRESS_LIST));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after coming back from the add or edit screen.
        getListData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRefreshReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new address is returned only when it came back as an Address and the caller asked
        // not to stay on this screen.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK && !addAddressStayHere && data != null
                && data.getSerializableExtra("address") instanceof Address) {
            returnAddress((Address) data.getSerializableExtra("address"));
        }
    }

    @Override
    public void onBackPressed() {
        // Only a screen opened for a current address reports back what became of it.
        if (loaded && getIntent().hasExtra(EXTRA_ADDRESS_ID)) {
            // Matches by ID. The null check avoids unboxing a null ID; for example, with
            // currentAddressId 17, the row whose ID is 17 is returned.
            for (Address address : allAddressList) {
                if (address.getID() != null && address.getID() == currentAddressId) {
                    returnAddress(address);
                    return;
                }
            }
            // If the current address was deleted but others remain, execution falls through to a
            // normal back, and the caller gets no result.
            if (allAddressList.isEmpty()) {
                returnAddress(null);
                return;
            }
        }
        super.onBackPressed();
    }

    private void returnAddress(Address address) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The address may be null, which tells the caller that no address is left.
        bundle.putSerializable(Activity_Select_Address.RESULT_OBJ, (Serializable) address);
        intent.putExtra("bundle", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showList() {
        boolean empty = allAddressList.isEmpty();
        // An empty list hides the ListView and shows the empty text instead.
        lv_address.setVisibility(empty ? View.GONE : View.VISIBLE);
        tv_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void getListData() {
        // With no network the list and the loaded flag stay as they were.
        if (!Tools.isAccessNetwork(this)) {
            Toast.makeText(this, R.string.errorContent, Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("CusCode", user_id);
            json.put("PageIndex", "1");
            json.put("Fields", "*");
            json.put("PageSize", "" + PAGE_SIZE);
            json.put("EncryptCusCode", encryptCusCode);
            json.put("ctType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The progress dialog is closed in both callbacks before the finishing check, so it never
        // outlives the request.
        Tools.dialog(this);
        WuHaoBusinessManager.GetCustAddrList(this, json.toString(), new FinalAjaxCallBack() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                Tools.ablishDialog();
                // Skips UI work once the activity is finishing.
                if (isFinishing()) return;
                Toast.makeText(NewMoreAddressManagerActivity.this, R.string.errorContent, Toast.LENGTH_SHORT).show();
                // On failure the old list stays, and only its visibility and rows are refreshed.
                showList();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Tools.ablishDialog();
                if (isFinishing()) return;
                MoreAddressListAnalysis analysis = new MoreAddressListAnalysis();
                try {
                    // If the reply is not valid JSON, the analysis holds no list, so the addresses
                    // below end up cleared.
                    analysis.parse(new JSONObject(t));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                allAddressList.clear();
                if (analysis.getAddressList() != null) {
                    allAddressList.addAll(analysis.getAddressList());
                }
                // Set only on success, and it stays true through later failed reloads.
                loaded = true;
                showList();
            }
        });
    }
}
