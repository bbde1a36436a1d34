/*
 * Input filter that caps text at mMaxLength units, where characters below 0x80 count one and all
 * others count two, and trims inserted text that would pass the cap.
 */
package com.belrotec.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class TextLengthInputFilter implements InputFilter {
    private int mMaxLength;  
    
    public TextLengthInputFilter(int max){  
        mMaxLength = max;  
    }  
    
	@Override
	public CharSequence filter(CharSequence source, int start, int end,
									Spanned dest, int dstart, int dend) {
		LogUtils.e("BelrotecBug", "filter: " + source + start + end + dest + dstart + dend);
		// non-ASCII characters count as two
		int destLen = 0 , destBit = 0 ;
		// Counts the whole existing text, including any range being replaced; if it already
		// exceeds the cap, the insertion is rejected with "".
		while(destLen <= mMaxLength && destBit < dest.length()){
			int code = (int)dest.charAt(destBit++);
			if(code < 0x80){
				destLen += 1;
			}else{
				destLen += 2;
			}
		}
		int sourceBit = 0 ;
		if(destLen > mMaxLength){
			return "";
		}else{
			while(destLen <= mMaxLength && sourceBit < source.length()){
				int code = (int)source.charAt(sourceBit++);
				if(code < 0x80){
					destLen += 1;
				}else{
					destLen += 2;
				}
			}
			// The last character counted pushed past the cap, so it is dropped. For example, with
			// max 4, dest "ab" and source "中文": 中 brings the count to 4, 文 brings it to 6, and "中"
			// is kept.
			if(destLen > mMaxLength){
				return source.subSequence(0, sourceBit-1);
			}else{
				return source.subSequence(0, sourceBit);
			}
		}
	}
}
