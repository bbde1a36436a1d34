/*
 * Response wrapper: BargainPersent takes Body from it and passes that BargainCode to
 * BargainActivity.Success, which reads its Data.
 */
package com.belrotec.activity.bargain;

public class BargainBean {
	

	private BargainCode Body;

	public BargainCode getBody() {
		return Body;
	}

	public void setBody(BargainCode body) {
		Body = body;
	}

	public static class BargainCode {
		BargainData Data;

		public BargainData getData() {
			return Data;
		}

		public void setData(BargainData data) {
			Data = data;
		}

	}
	
}
