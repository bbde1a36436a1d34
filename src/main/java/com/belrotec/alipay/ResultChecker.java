/*
 * Verifies the signature in a payment result string with RSA and SHA-1 against a built-in public
 * key, and answers with one of three int codes.
 */
package com.belrotec.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 校验支付结果的签名：result={...&sign_type="RSA"&sign="..."} 中 sign_type 之前的内容须由支付服务的公钥签名
 */
public class ResultChecker {

	public static final int RESULT_INVALID_PARAM = 0;
	public static final int RESULT_CHECK_SIGN_FAILED = 1;
	public static final int RESULT_CHECK_SIGN_SUCCEED = 2;

	// 支付服务的公钥（Base64 的 X.509 编码）
	private static final String PUBLIC_KEY = "YOUR_PAY_PUBLIC_KEY";

	private final String content;

	public ResultChecker(String content) {
		this.content = content;
	}

	/**
	 * A result without a signature (for example a cancelled payment) is an invalid parameter; a
	 * signature that does not verify, or cannot be verified, counts as failed.
	 */
	public int checkSign() {
		int start = content == null ? -1 : content.indexOf("result={");
		if (start < 0)
			return RESULT_INVALID_PARAM;
		// The signed block is everything after "result={" up to the last '}'. If no '}' follows,
		// Math.max makes the end equal the start, which gives an empty string and so the
		// invalid-parameter result.
		String result = content.substring(start + "result={".length(), Math.max(start + "result={".length(), content.lastIndexOf('}')));
		int signType = result.indexOf("&sign_type=");
		int sign = result.indexOf("&sign=");
		if (signType < 0 || sign < 0)
			return RESULT_INVALID_PARAM;
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(key);
			// Only the text before "&sign_type=" is verified, as UTF-8 bytes. For
			// a=1&sign_type="RSA"&sign="xyz" the signed content is a=1, and the signature is xyz
			// once its quotes are stripped.
			signature.update(result.substring(0, signType).getBytes("UTF-8"));
			String signValue = result.substring(sign + "&sign=".length()).replace("\"", "");
			return signature.verify(Base64.decode(signValue, Base64.DEFAULT)) ? RESULT_CHECK_SIGN_SUCCEED : RESULT_CHECK_SIGN_FAILED;
		} catch (Exception e) {
			return RESULT_CHECK_SIGN_FAILED;
		}
	}
}
