/*
 * Describes one color entry by its name, picture and code, and carries a list of SpecArr entries,
 * each pairing a spec with a ware code. Every field is private and reached only through plain
 * getters and setters, with no checks or derived values.
 */
package com.belrotec.android.entity.ware;

import java.util.ArrayList;

public class ColorArr {
	/**
	 * The getter hands back this same list object, so a caller that edits it changes this entry's
	 * specs too.
	 */
	private ArrayList<SpecArr> SpecArr;
	private String ColorName;
	private String ColorPic;
	private String ColorCode;

	public ArrayList<SpecArr> getSpecArr() {
		return SpecArr;
	}

	public void setSpecArr(ArrayList<SpecArr> specArr) {
		SpecArr = specArr;
	}

	public String getColorName() {
		return ColorName;
	}

	public void setColorName(String colorName) {
		ColorName = colorName;
	}

	public String getColorPic() {
		return ColorPic;
	}

	public void setColorPic(String colorPic) {
		ColorPic = colorPic;
	}

	public String getColorCode() {
		return ColorCode;
	}

	public void setColorCode(String colorCode) {
		ColorCode = colorCode;
	}
}
