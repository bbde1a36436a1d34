/*
 * Reuses the bank list parsing with the branch code and name keys.
 */
package com.belrotec.android.bll;

/**
 * The branches of a bank in a city: Data rows of BankExtCode and BankExtName.
 */
public class GetChildBankListAnalysis extends GetBankListAnalysis {

	public GetChildBankListAnalysis() {
		super("BankExtCode", "BankExtName");
	}
}
