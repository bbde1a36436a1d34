package com.belrotec.activity.bargain;

/**
 * Callback for a successful bargain response carrying the response body.
 */
public interface BargainIterface {
	/**
	 * 链接成功
	 * @param data
	 */
public	void Sucess(BargainBean.BargainCode data);
}
