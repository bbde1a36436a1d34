/*
 * Turns a kit (suit) response into a SuitCompagesBean. parse reads Code and Message from the top
 * level, then reads Data for a Products summary of the whole kit and one Product per
 * ProductInfoEntity entry, each with its colors and sizes. Per-entry objects are built in fields
 * (product, color, size and their lists) that each loop overwrites, so after parse those getters
 * hold the last entry handled. getCompagesBean, getProductList, getKitType, getStyleCode and
 * getSiteid hold the results. A missing key throws a JSONException that parse catches, so only the
 * values set before it remain.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.ColorSize;
import com.belrotec.android.entity.SuitCompagesBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuitCompagesAnalysis extends DefaultJSONAnalysis
{
	/**
	 * Created once with the object and reused across parse calls; each call replaces its Products
	 * and its product list rather than building a new bean.
	 */
	private SuitCompagesBean compagesBean = new SuitCompagesBean();
	private SuitCompagesBean.Product.Color color;
	private SuitCompagesBean.Product.Size size;
	private String result;
	private String title;
	private String des;
	private String kitType;//套装类型
	public  String sku;
	public  String productcode;
	public  String siteid;
	private SuitCompagesBean.Products products;
	private ArrayList<SuitCompagesBean.Product> productList;
	private SuitCompagesBean.Product product;
	private String styleCode;
	/**
	 * Size rows of the color or ColorSizeEntity block being parsed; replaced for each one.
	 */
	private ArrayList<SuitCompagesBean.Product.Size> sizeList;
	/**
	 * Colors of the product being parsed; replaced at the start of each product, including
	 * products that end up with no colors.
	 */
	private ArrayList<SuitCompagesBean.Product.Color> colorList;
	private String name;
	private ArrayList<String> notes;
	private SuitCompagesBean.Fits fits;
	private SuitCompagesBean.Images images;
	private ArrayList<SuitCompagesBean.Images> imageList = new ArrayList<SuitCompagesBean.Images>();
	private ColorSize colorSize;
	private ArrayList<ColorSize> colorSizeList = new ArrayList<ColorSize>();
	
		
	public String getStyleCode()
	{
		return styleCode;
	}
	public void setStyleCode(String styleCode)
	{
		this.styleCode = styleCode;
	}
	public String getKitType()
	{
		return kitType;
	}
	public void setKitType(String kitType)
	{
		this.kitType = kitType;
	}
	public SuitCompagesBean.Product getProduct()
	{
		return product;
	}
	public void setProduct(SuitCompagesBean.Product product)
	{
		this.product = product;
	}
	public ArrayList<SuitCompagesBean.Product> getProductList()
	{
		return productList;
	}
	public void setProductList(ArrayList<SuitCompagesBean.Product> productList)
	{
		this.productList = productList;
	}
	public SuitCompagesBean.Images getImages()
	{
		return images;
	}
	public void setImages(SuitCompagesBean.Images images)
	{
		this.images = images;
	}
	public ArrayList<SuitCompagesBean.Images> getImageList()
	{
		return imageList;
	}
	public void setImageList(ArrayList<SuitCompagesBean.Images> imageList)
	{
		this.imageList = imageList;
	}
	public ArrayList<SuitCompagesBean.Product.Color> getColorList()
	{
		return colorList;
	}
	public void setColorList(ArrayList<SuitCompagesBean.Product.Color> colorList)
	{
		this.colorList = colorList;
	}
	public ArrayList<SuitCompagesBean.Product.Size> getSizeList()
	{
		return sizeList;
	}
	public void setSizeList(ArrayList<SuitCompagesBean.Product.Size> sizeList)
	{
		this.sizeList = sizeList;
	}
	public SuitCompagesBean.Products getProducts()
	{
		return products;
	}
	public void setProducts(SuitCompagesBean.Products products)
	{
		this.products = products;
	}
	public SuitCompagesBean.Product.Color getColor()
	{
		return color;
	}
	public void setColor(SuitCompagesBean.Product.Color color)
	{
		this.color = color;
	}
	public SuitCompagesBean.Product.Size getSize()
	{
		return size;
	}
	public void setSize(SuitCompagesBean.Product.Size size)
	{
		this.size = size;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public SuitCompagesBean.Fits getFits()
	{
		return fits;
	}
	public void setFits(SuitCompagesBean.Fits fits)
	{
		this.fits = fits;
	}
	public ArrayList<String> getNotes()
	{
		return notes;
	}
	public void setNotes(ArrayList<String> notes)
	{
		this.notes = notes;
	}
	public String getSku()
	{
		return sku;
	}
	public void setSku(String sku)
	{
		this.sku = sku;
	}
	public String getProductcode()
	{
		return productcode;
	}
	public void setProductcode(String productcode)
	{
		this.productcode = productcode;
	}
	public String getSiteid()
	{
		return siteid;
	}
	public void setSiteid(String siteid)
	{
		this.siteid = siteid;
	}
	
	public ColorSize getColorSize()
	{
		return colorSize;
	}
	public void setColorSize(ColorSize colorSize)
	{
		this.colorSize = colorSize;
	}
	
	
	public void setResult(String result)
	{
		this.result = result;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}
	public void setDes(String des)
	{
		this.des = des;
	}
	public void setCompagesBean(SuitCompagesBean compagesBean)
	{
		this.compagesBean = compagesBean;
	}
	public void setColorSizeList(ArrayList<ColorSize> colorSizeList)
	{
		this.colorSizeList = colorSizeList;
	}
	
	public ArrayList<ColorSize> getColorSizeList()
	{
		return colorSizeList;
	}

	@Override
	public void parse(JSONArray array)
	{
		
	}

	@Override
	public void parse(JSONObject obj)
	{
		try
		{
			// The response's Code and Message go into result and title, read back through
			// getResult and getTitle.
			this.setResult(obj.getString("Code"));
			this.setTitle(obj.getString("Message"));	
			//Data
			JSONObject obj_data = obj.getJSONObject("Data");
			this.setKitType(obj_data.getString("KitType"));
			this.setStyleCode(obj_data.getString("StyleCode"));
			// Kit-level summary for the bean: MarketPrice becomes price, SalePrice sellprice,
			// OriginalPrice originalprice and StyleName title, with StyleCode reused as the
			// product code.
			products = new SuitCompagesBean.Products();
			this.setSiteid(obj_data.getString("SiteId"));
			products.setPrice(obj_data.getString("MarketPrice"));
			products.setProductcode(obj_data.getString("StyleCode"));
			products.setSellprice(obj_data.getString("SalePrice"));
			products.setOriginalprice(obj_data.getString("OriginalPrice"));
			products.setTitle(obj_data.getString("StyleName"));
			compagesBean.setProducts(products);
			//ProductInfoEntity商品 
			JSONArray arr_productinfoentity = obj_data.getJSONArray("ProductInfoEntity");
			// A new list per call, so products from an earlier response are not carried over; an
			// empty ProductInfoEntity array gives the bean an empty list.
			this.setProductList(new ArrayList<SuitCompagesBean.Product>());
			for (int i = 0; i < arr_productinfoentity.length(); i++)
			{
				// Each entry gets a new Product whose price comes from KitPrice, next to its own
				// SalePrice, StyleCode, StyleName and both image URLs.
				product = new SuitCompagesBean.Product();
				JSONObject obj_productentity = arr_productinfoentity.getJSONObject(i);
				product.setBigimageurl(obj_productentity.getString("BigImgUrl"));
				product.setPrice(obj_productentity.getString("KitPrice"));
				product.setProductcode(obj_productentity.getString("StyleCode"));
				product.setSellprice(obj_productentity.getString("SalePrice"));
				product.setSmallimageurl(obj_productentity.getString("ImgUrl"));
				product.setTitle(obj_productentity.getString("StyleName"));
				//颜色尺码
				this.setColorList(new ArrayList<SuitCompagesBean.Product.Color>());
				// JSONObject.opt returns null on a missing key, so a product without ColorEntity
				// takes the else branch.
				if(obj_productentity.opt("ColorEntity") != null)
				{
					// opt returns JSONObject.NULL rather than null for an explicit JSON null, so
					// such a value passes the check above and getJSONArray throws here, ending the
					// whole parse.
					JSONArray arr_colorentity = obj_productentity.getJSONArray("ColorEntity");
					// An empty ColorEntity array falls through to ColorSizeEntity, the same
					// fallback used when ColorEntity is absent.
					if(arr_colorentity.length() > 0)
					{
						// One Color per ColorEntity entry, each carrying its own SizeEntity rows;
						// for example 2 colors with 3 sizes each give a colorList of 2 Colors
						// holding 6 Sizes in all.
						for (int j = 0; j < arr_colorentity.length(); j++)
						{
							color = new SuitCompagesBean.Product.Color();
							JSONObject obj_color = arr_colorentity.getJSONObject(j);
							color.setId(obj_color.getString("ColorCode"));
							color.setValue(obj_color.getString("ColorName"));
							JSONArray arr_size = obj_color.getJSONArray("SizeEntity");
							// Started fresh for each color so one color's sizes are not appended
							// to the previous color's list.
							this.setSizeList(new ArrayList<SuitCompagesBean.Product.Size>());
							for (int k = 0; k < arr_size.length(); k++)
							{
								JSONObject obj_size = arr_size.getJSONObject(k);
								size = new SuitCompagesBean.Product.Size();
								size.setId(obj_size.getString("WareCode"));
								size.setMessage(obj_size.getString("Message"));
								// As in the ColorSizeEntity branch, stock and sku take ActiveQty;
								// the value here is the size's SpecName.
								size.setStock(obj_size.getString("ActiveQty"));
								size.setValue(obj_size.getString("SpecName"));
								size.setSku(obj_size.getString("ActiveQty"));
								sizeList.add(size);
							}
							color.setSizelist(sizeList);
							colorList.add(color);
						}
						// Only reached for a non-empty ColorEntity; if it was empty and
						// ColorSizeEntity is missing too, the product keeps whatever color list
						// Product starts with.
						product.setColorList(colorList);
					}
					else if(obj_productentity.opt("ColorSizeEntity") != null)
					{
						JSONArray arr_colorsize = obj_productentity.getJSONArray("ColorSizeEntity");
						// The flat ColorSizeEntity form has no color level, so all its rows go
						// into a single Color whose id and value stay unset, and each row's
						// ColorName becomes the size value; 4 rows give one Color with 4 Sizes.
						color = new SuitCompagesBean.Product.Color();
						this.setSizeList(new ArrayList<SuitCompagesBean.Product.Size>());
						for (int j = 0; j < arr_colorsize.length(); j++)
						{
							JSONObject obj_size = arr_colorsize.getJSONObject(j);
							size = new SuitCompagesBean.Product.Size();
							size.setId(obj_size.getString("WareCode"));
							size.setMessage(obj_size.getString("Message"));
							size.setStock(obj_size.getString("ActiveQty"));
							size.setValue(obj_size.getString("ColorName"));
							size.setSku(obj_size.getString("ActiveQty"));
							sizeList.add(size);
						}
						color.setSizelist(sizeList);
						colorList.add(color);
						product.setColorList(colorList);
					}
				}
				else if(obj_productentity.opt("ColorSizeEntity") != null)
				{
					// Same flat handling as above, for a product with no ColorEntity key at all.
					JSONArray arr_colorsize = obj_productentity.getJSONArray("ColorSizeEntity");
					color = new SuitCompagesBean.Product.Color();
					this.setSizeList(new ArrayList<SuitCompagesBean.Product.Size>());
					for (int j = 0; j < arr_colorsize.length(); j++)
					{
						JSONObject obj_size = arr_colorsize.getJSONObject(j);
						size = new SuitCompagesBean.Product.Size();
						size.setId(obj_size.getString("WareCode"));
						size.setMessage(obj_size.getString("Message"));
						size.setStock(obj_size.getString("ActiveQty"));
						size.setValue(obj_size.getString("ColorName"));
						size.setSku(obj_size.getString("ActiveQty"));
						sizeList.add(size);
					}
					color.setSizelist(sizeList);
					colorList.add(color);
					product.setColorList(colorList);
				}
				// Added whichever branch ran, so each ProductInfoEntity entry that parses without
				// error yields one Product, in array order.
				productList.add(product);
			}
			// Set only after the loop finishes, so an exception inside any product leaves the bean
			// with its previous product list while its Products summary is already replaced.
			compagesBean.setProduct(productList);
		} catch (JSONException e)
		{
			// The exception is only printed; callers can spot a partial parse only through fields
			// still null or left from an earlier call, such as result when Code is missing.
			e.printStackTrace();
		}
	}
	public String getResult()
	{
		return result;
	}
	public String getTitle()
	{
		return title;
	}
	public String getDes()
	{
		return des;
	}
	public SuitCompagesBean getCompagesBean()
	{
		return compagesBean;
	}
	
}
