/*
 * Base for presenters, holding a shared parameter-error code constant.
 */
package com.welnetra.presenter;

public class BasePresenter {

	public static final int PARAMS_ERROR_CODE=-3;
	
}
