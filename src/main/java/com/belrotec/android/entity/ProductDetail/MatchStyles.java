/*
 * Parses one JSON object for a style offered in a match into MatchStyles, which has seven required
 * text fields and an optional integer ExpenseValue. parseData builds the instance, fills it
 * through the setters and returns it, or returns null on any JSON error.
 */
package com.belrotec.android.entity.ProductDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchStyles {
		private String PrmCode;
		private String StyleCode;
		private String Price;																//市场价
		private String DisPrice;														//搭配价
		private String StyleName;
		private String StylePicUrl;
		private String IsMain;
		/**
		 * This field is public as well as having accessors. It stays 0 when the JSON omits the key
		 * or holds null.
		 */
		public int ExpenseValue;
		
		/**
		 * Returns null if any required key is missing. ExpenseValue is read with getInt, so a
		 * numeric string such as "30" is accepted as 30. Text that is not a number throws and
		 * discards the whole object.
		 */
		public static MatchStyles parseData(JSONObject json){
			MatchStyles matchStyles;
			try {
				matchStyles = new MatchStyles();
				matchStyles.setPrmCode(json.getString("PrmCode"));
				matchStyles.setStyleCode(json.getString("StyleCode"));
				matchStyles.setPrice(json.getString("Price"));
				matchStyles.setDisPrice(json.getString("DisPrice"));
				matchStyles.setStyleName(json.getString("StyleName"));
				matchStyles.setStylePicUrl(json.getString("StylePicUrl"));
				matchStyles.setIsMain(json.getString("IsMain"));
				// isNull is true both for an absent key and for an explicit JSON null, so either
				// case skips the read instead of failing.
				if(!json.isNull("ExpenseValue")){
					matchStyles.setExpenseValue(json.getInt("ExpenseValue"));
				}
				return matchStyles;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
			
		}

		public String getPrmCode() {
			return PrmCode;
		}

		public void setPrmCode(String prmCode) {
			PrmCode = prmCode;
		}

		public String getStyleCode() {
			return StyleCode;
		}

		public void setStyleCode(String styleCode) {
			StyleCode = styleCode;
		}

		public String getPrice() {
			return Price;
		}

		public void setPrice(String price) {
			Price = price;
		}

		public String getDisPrice() {
			return DisPrice;
		}

		public void setDisPrice(String disPrice) {
			DisPrice = disPrice;
		}

		public String getStyleName() {
			return StyleName;
		}

		public void setStyleName(String styleName) {
			StyleName = styleName;
		}

		public String getStylePicUrl() {
			return StylePicUrl;
		}

		public void setStylePicUrl(String stylePicUrl) {
			StylePicUrl = stylePicUrl;
		}

		public String getIsMain() {
			return IsMain;
		}

		public void setIsMain(String isMain) {
			IsMain = isMain;
		}

		public int getExpenseValue() {
			return ExpenseValue;
		}

		public void setExpenseValue(int expenseValue) {
			ExpenseValue = expenseValue;
		}

		@Override
		public String toString() {
			return "MatchStyles [PrmCode=" + PrmCode + ", StyleCode="
					+ StyleCode + ", Price=" + Price + ", DisPrice="
					+ DisPrice + ", StyleName=" + StyleName + ", StylePicUrl="
					+ StylePicUrl + ", IsMain=" + IsMain + "]";
		}
}
