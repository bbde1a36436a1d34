/*
 * Lets the user pick one preset range from the passed facet list or type a custom low and high
 * bound, then returns the choice as a name/key pair. Preset rows are rebuilt by hand into ll_attr
 * on each selection change, while the custom row is a fixed layout identified by the index 8. Row
 * clicks, the custom row and both text watchers go through getAdapterValue, so SearchName and
 * SearchKey hold the most recent pick. The confirm button validates that pick before setResult
 * maps requestCode 1 to result code 888 and 2 to 777. requestCode also switches the hints and
 * error texts between price and value wording.
 */
package com.belrotec.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrotec.R;
import com.belrotec.android.entity.search.SearchFacet;
import com.belrotec.base.SwipeBackActivity;

import java.util.ArrayList;

public class NewSearchSelectorChildForPriceActivity extends SwipeBackActivity {
	
	private LinearLayout ll_attr;
	private LinearLayout ll_input_price;
	
	private ArrayList<SearchFacet> SearchFacet;
	
	private String Facet_Fields;
	private String Facet_Fieldsname;
	private String SearchName;// 名称
	private String SearchKey;// 标识
	
	private EditText et_lprice;
	private EditText et_hprice;
	
	private ImageView iv_hook_out;
	
	/**
	 * Index of the highlighted choice: -1 means nothing chosen and blocks confirm, 8 is the
	 * custom-range row, and other values are positions in SearchFacet.
	 */
	private int selection = -1;
	
	/**
	 * Raw texts of the two range boxes, joined as low-hyphen-high into SearchName whenever either
	 * changes; they start empty so the join never sees null.
	 */
	private String lprice = "";
	private String hprice = "";
	
	private int requestCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.new_search_child_for_price_selector);
		
		Facet_Fields = getIntent().getStringExtra("Facet_Fields");
		
		Facet_Fieldsname = getIntent().getStringExtra("Facet_Fieldsname");
		
		SearchFacet = (ArrayList<SearchFacet>) getIntent().getSerializableExtra("SearchFacet");
		
		// A non-empty incoming SearchKey is parsed in initView as a list position, which
		// preselects that row and its name.
		SearchKey = getIntent().getStringExtra("SearchKey");
		
		// Defaults to 0, which matches neither 1 nor 2, so no hints are set and setResult records
		// no result code.
		requestCode = getIntent().getIntExtra("requestCode", 0);
		
		initView();
	}

	private void initView() {
		
		ll_attr = (LinearLayout) findViewById(R.id.ll_attr);
		
		// Example: SearchKey "3" sets selection to 3 and loads entry 3's Name, so initListItem
		// right after draws that row highlighted.
		if (SearchKey != null && !"".equals(SearchKey)) {
			
			selection = Integer.valueOf(SearchKey);
			
			SearchName = SearchFacet.get(selection).Name;
		}
		
		initListItem();
		
		ll_input_price = (LinearLayout) findViewById(R.id.ll_input_price);
		
		// Tag 8 is the selection value shared with the two edit boxes; initListItem compares
		// selection against row indices to decide highlighting.
		ll_input_price.setTag(8);
		
		ll_input_price.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				selection = (Integer) v.getTag();
				
				// Picking the custom row takes whatever is already typed, e.g. "100" and "" give
				// SearchName "100-" with key "8".
				getAdapterValue(lprice + "-" + hprice, "8");
				
				iv_hook_out.setVisibility(View.VISIBLE);
				
				initListItem();
			}
		});
		
		et_lprice = (EditText) findViewById(R.id.et_lprice);
		et_lprice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Touching either box moves the selection to the custom row and redraws the
				// presets so their hook is cleared; returning false lets the EditText still
				// process the touch itself.
				selection = 8;
				
				initListItem();
				
				v.setFocusable(true);  
				v.setFocusableInTouchMode(true); 
				
				et_lprice.setCursorVisible(true);
				
				iv_hook_out.setVisibility(View.VISIBLE);
				
				return false;
			}
		});
		et_lprice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
				// Each edit rebuilds the combined name from both boxes, e.g. low "50" and high
				// "200" give "50-200" with key "8".
				lprice = s.toString();
				
				getAdapterValue(lprice + "-" + hprice, "8");
			}
		});
		
		et_hprice = (EditText) findViewById(R.id.et_hprice);
		et_hprice.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				selection = 8;
				
				initListItem();
				
				v.setFocusable(true);  
				v.setFocusableInTouchMode(true); 
				
				et_hprice.setCursorVisible(true);
				
				iv_hook_out.setVisibility(View.VISIBLE);
				
				return false;
			}
		});
		et_hprice.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				
				hprice = s.toString();
				
				getAdapterValue(lprice + "-" + hprice, "8");
			}
		});
		
		// requestCode 1 uses price hints and 2 uses start/end value hints; the same split recurs
		// in the error toasts and in setResult.
		if (requestCode == 1) {
			
			et_lprice.setHint(getString(R.string.qi_shi_jia_ge));
			
			et_hprice.setHint(getString(R.string.zhong_zhi_jia_ge));
		}
		
		if (requestCode == 2) {
			
			et_lprice.setHint(getString(R.string.begin_value));
			
			et_hprice.setHint(getString(R.string.end_value));
		}
		
		iv_hook_out = (ImageView) findViewById(R.id.iv_hook_out);
		
		findViewById(R.id.empty_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		((TextView) findViewById(R.id.tv_title)).setText(Facet_Fieldsname);

		findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// selection stays -1 until a row, the custom row or a box is touched, unless a
				// SearchKey came in.
				if (!"".equals(SearchName) && SearchName != null && selection != -1) {
					
					int l = 0;
					int h = 0;
					// Parses a range name into bounds: "100-500" gives l=100, h=500; "-500" has an
					// empty first part, so l=0, h=500; "100-" loses its trailing empty part in
					// split, so the array has one element and l and h stay 0.
					String[] sta = SearchName.split("-");
					if (sta.length == 2) {
						l = sta[0].length() > 0 ? Integer.valueOf(sta[0]) : 0;
						h = Integer.valueOf(sta[1]);
					}				
					
					// Both boxes holding "0" returns the current pair without the bound
					// comparison.
					if (lprice.equals("0") && hprice.equals("0")) {
						
						Intent data = new Intent();

						data.putExtra("Facet_Fields", Facet_Fields);

						data.putExtra("SearchName", SearchName);

						data.putExtra("SearchKey", SearchKey);

						setResult(data);

						finish();
						
					}else{
						
						// Example: typed "500" and "100" give l=500 > h=100, so only the toast
						// shows and the screen stays open.
						if (l > h) {
							
							if (requestCode == 1) {
								
								Toast.makeText(NewSearchSelectorChildForPriceActivity.this, R.string.start_price_bigger_end_price, Toast.LENGTH_SHORT).show();
							}
							
							if (requestCode == 2) {
								
								Toast.makeText(NewSearchSelectorChildForPriceActivity.this, R.string.start_price_bigger_end_value, Toast.LENGTH_SHORT).show();
							}
							
						}else{
							
							// A SearchName equal to the quan_bu string resource is returned as is,
							// without the two-part range check.
							if (SearchName.equals(getString(R.string.quan_bu))) {
								
								Intent data = new Intent();

								data.putExtra("Facet_Fields", Facet_Fields);

								data.putExtra("SearchName", SearchName);

								data.putExtra("SearchKey", SearchKey);

								setResult(data);

								finish();
							}else{
								
								// A complete two-part range or key "7" is accepted; a half-filled
								// custom range such as "100-" (one part, key "8") falls through to
								// the empty-value toast.
								if (sta.length == 2 || SearchKey.equals("7")) {
									
									Intent data = new Intent();

									data.putExtra("Facet_Fields", Facet_Fields);

									data.putExtra("SearchName", SearchName);

									data.putExtra("SearchKey", SearchKey);

									setResult(data);

									finish();
									
								}else{
									
									if (requestCode == 1) {
										
										Toast.makeText(NewSearchSelectorChildForPriceActivity.this, R.string.price_can_not_be_empty, Toast.LENGTH_SHORT).show();
									}
									
									if (requestCode == 2) {
										
										Toast.makeText(NewSearchSelectorChildForPriceActivity.this, R.string.value_can_not_be_empty, Toast.LENGTH_SHORT).show();
									}
								}
								
							}
							
						}
						
					}
					
				}else{
					
					Toast.makeText(NewSearchSelectorChildForPriceActivity.this, R.string.please_select_one_or_back, Toast.LENGTH_SHORT).show();
				}

			}

		});
		
	}
	
	/**
	 * Overloads Activity.setResult to choose the result code from requestCode; for any other
	 * requestCode nothing is recorded before finish().
	 */
	private void setResult(Intent data){
		
		if (requestCode == 1) {
			
			NewSearchSelectorChildForPriceActivity.this.setResult(888, data);
		}
		
		if (requestCode == 2) {
			
			NewSearchSelectorChildForPriceActivity.this.setResult(777, data);
		}
	}
	
	private void initListItem(){
		
		if (SearchFacet == null) {
			return;
		}
		
		// Clearing first lets this run after each selection change without stacking duplicate
		// rows.
		ll_attr.removeAllViews();
		
		// The bound stops one short, so the last SearchFacet entry gets no row; a list of 9
		// entries yields rows for positions 0 to 7.
		for (int index = 0; index < SearchFacet.size() - 1; index ++) {
			
			View view = View.inflate(this, R.layout.search_screen_child_list_item_v2, null);
			
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
			
			ImageView iv_hook = (ImageView) view.findViewById(R.id.iv_hook);
			
			LinearLayout ll_comment = (LinearLayout) view.findViewById(R.id.ll_comment);
			
			SearchFacet sf = SearchFacet.get(index);

			// The row position is stored as the tag so the click handler can read back which entry
			// was tapped.
			ll_comment.setTag(index);
			
			ll_comment.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					selection = (Integer) (v.getTag());
					
					// Selecting a preset copies its Name and Key and hides the custom row's hook.
					getAdapterValue(SearchFacet.get(selection).Name, SearchFacet.get(selection).Key);
					
					initListItem();
					
					iv_hook_out.setVisibility(View.GONE);
				}
			});
			
			tv_name.setText(sf.Name);
			
			
			// Only the row whose index equals selection gets colour c3 and a visible hook; the
			// others get c6 and a hidden hook.
			if (index == selection) {
				
				tv_name.setTextColor(getResources().getColor(R.color.c3));
				
				iv_hook.setVisibility(View.VISIBLE);
				
			}else{
				
				tv_name.setTextColor(getResources().getColor(R.color.c6));
				
				iv_hook.setVisibility(View.GONE);
			}
			
			ll_attr.addView(view);
			
		}
		
	}
	
	/**
	 * Setter for the pending result pair, called by row clicks, the custom row and both text
	 * watchers.
	 */
	public void getAdapterValue(String name, String key){
		
		SearchName = name;
		
		SearchKey = key;
	}
	
}
