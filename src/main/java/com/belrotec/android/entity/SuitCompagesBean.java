/*
 * Holds a suit that is loaded in parts: one Products summary, a list of Product entries that each
 * have their own colours and sizes, and separate MatchKitProduct entries whose colour and size
 * lists use types from MatchKitColorSizeAnalysis. The nested classes are plain holders with
 * getters and setters and no checks. Each list is returned as the stored object itself.
 */
package com.belrotec.android.entity;

import com.belrotec.android.bll.MatchKitColorSizeAnalysis;

import java.util.ArrayList;
import java.util.List;

/**
 * A suit (kit): its summary, its products with their colours and sizes, and the products that a
 * match kit promotion offers.
 */
public class SuitCompagesBean {

	/**
	 * products holds the single summary and product holds the list of items. The names differ only
	 * by a final s, so check the type when wiring them up.
	 */
	private Products products;
	private ArrayList<Product> product;

	public Products getProducts() {
		return products;
	}

	public void setProducts(Products products) {
		this.products = products;
	}

	public ArrayList<Product> getProduct() {
		return product;
	}

	public void setProduct(ArrayList<Product> product) {
		this.product = product;
	}

	/** The suit's summary. */
	public static class Products {

		private String productcode;
		private String title;
		/**
		 * price, sellprice and originalprice are Strings, so they must be parsed before any sum or
		 * comparison, and each reads as null until set.
		 */
		private String price;
		private String sellprice;
		private String originalprice;

		public String getProductcode() {
			return productcode;
		}

		public void setProductcode(String productcode) {
			this.productcode = productcode;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getSellprice() {
			return sellprice;
		}

		public void setSellprice(String sellprice) {
			this.sellprice = sellprice;
		}

		public String getOriginalprice() {
			return originalprice;
		}

		public void setOriginalprice(String originalprice) {
			this.originalprice = originalprice;
		}
	}

	/** One product of the suit; colorIndex and sizeIndex are the choices made on screen. */
	public static class Product {

		private String productcode;
		private String title;
		private String price;
		private String sellprice;
		private String bigimageurl;
		private String smallimageurl;
		/**
		 * Color here means the nested Product.Color, which hides the top-level Color of this
		 * package, so this list cannot hold com.belrotec.android.entity.Color objects.
		 */
		private ArrayList<Color> colorList;
		/**
		 * colorIndex and sizeIndex are ints that start at 0 and are set independently. Changing
		 * colorIndex leaves sizeIndex as it was, so a reader that uses them as list positions must
		 * check both against the list sizes. For example, a sizeIndex of 2 is out of range for a
		 * colour with only two sizes.
		 */
		private int colorIndex;
		private int sizeIndex;

		public String getProductcode() {
			return productcode;
		}

		public void setProductcode(String productcode) {
			this.productcode = productcode;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getSellprice() {
			return sellprice;
		}

		public void setSellprice(String sellprice) {
			this.sellprice = sellprice;
		}

		public String getBigimageurl() {
			return bigimageurl;
		}

		public void setBigimageurl(String bigimageurl) {
			this.bigimageurl = bigimageurl;
		}

		public String getSmallimageurl() {
			return smallimageurl;
		}

		public void setSmallimageurl(String smallimageurl) {
			this.smallimageurl = smallimageurl;
		}

		public ArrayList<Color> getColorList() {
			return colorList;
		}

		public void setColorList(ArrayList<Color> colorList) {
			this.colorList = colorList;
		}

		public int getColorIndex() {
			return colorIndex;
		}

		public void setColorIndex(int colorIndex) {
			this.colorIndex = colorIndex;
		}

		public int getSizeIndex() {
			return sizeIndex;
		}

		public void setSizeIndex(int sizeIndex) {
			this.sizeIndex = sizeIndex;
		}

		public static class Color {

			private String id;
			private String value;
			/**
			 * Size here resolves to the nested Product.Size, not the top-level Size, so lists of
			 * the two types are not interchangeable.
			 */
			private ArrayList<Size> sizelist;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}

			public ArrayList<Size> getSizelist() {
				return sizelist;
			}

			public void setSizelist(ArrayList<Size> sizelist) {
				this.sizelist = sizelist;
			}
		}

		/**
		 * The nested Size keeps id, value, sku, stock and message, but unlike the top-level Size
		 * it has no status field.
		 */
		public static class Size {

			private String id;
			private String value;
			private String sku;
			/**
			 * stock is text here too and must be parsed before it is compared with a quantity.
			 */
			private String stock;
			private String message;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}

			public String getSku() {
				return sku;
			}

			public void setSku(String sku) {
				this.sku = sku;
			}

			public String getStock() {
				return stock;
			}

			public void setStock(String stock) {
				this.stock = stock;
			}

			public String getMessage() {
				return message;
			}

			public void setMessage(String message) {
				this.message = message;
			}
		}
	}

	/** A product offered by a match kit promotion, with the colours and sizes loaded for it. */
	public static class MatchKitProduct {

		private String warecode;
		private String imgurl;
		private String sellprice;
		private String productcode;
		private String title;
		/**
		 * colorcode, colorname, speccode and specname hold one colour and one spec as single
		 * strings, apart from colorList and sizeList, and setting them does not change the lists.
		 */
		private String colorcode;
		private String colorname;
		private String speccode;
		private String specname;
		private String website;
		/**
		 * The two lists are typed as List rather than ArrayList and stay null until their setters
		 * run, so readers check for null before looping.
		 */
		private List<MatchKitColorSizeAnalysis.Colors> colorList;
		private List<MatchKitColorSizeAnalysis.Sizes> sizeList;

		public String getWarecode() {
			return warecode;
		}

		public void setWarecode(String warecode) {
			this.warecode = warecode;
		}

		public String getImgurl() {
			return imgurl;
		}

		public void setImgurl(String imgurl) {
			this.imgurl = imgurl;
		}

		public String getSellprice() {
			return sellprice;
		}

		public void setSellprice(String sellprice) {
			this.sellprice = sellprice;
		}

		public String getProductcode() {
			return productcode;
		}

		public void setProductcode(String productcode) {
			this.productcode = productcode;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getColorcode() {
			return colorcode;
		}

		public void setColorcode(String colorcode) {
			this.colorcode = colorcode;
		}

		public String getColorname() {
			return colorname;
		}

		public void setColorname(String colorname) {
			this.colorname = colorname;
		}

		public String getSpeccode() {
			return speccode;
		}

		public void setSpeccode(String speccode) {
			this.speccode = speccode;
		}

		public String getSpecname() {
			return specname;
		}

		public void setSpecname(String specname) {
			this.specname = specname;
		}

		public String getWebsite() {
			return website;
		}

		public void setWebsite(String website) {
			this.website = website;
		}

		public List<MatchKitColorSizeAnalysis.Colors> getColorList() {
			return colorList;
		}

		public void setColorList(List<MatchKitColorSizeAnalysis.Colors> colorList) {
			this.colorList = colorList;
		}

		public List<MatchKitColorSizeAnalysis.Sizes> getSizeList() {
			return sizeList;
		}

		public void setSizeList(List<MatchKitColorSizeAnalysis.Sizes> sizeList) {
			this.sizeList = sizeList;
		}
	}

	/** A picture of the suit. */
	public static class Images {
	}

	/** The products that fit the suit. */
	public static class Fits {
	}
}
