/*
 * Extends the product detail parse to cover a kit of several styles. After the parent parse, it
 * reads each kit member from Body.Data.kitStyleEntity into KitStyleEntityList. It then groups the
 * flat color list by style into StyleNameColorSizeMap. setColorSizeList is overridden to build
 * that flat list from ListColorSize, tagging each color with its style code. The grouping reads
 * ColorListForSize, and if that list is null the map is created but left empty.
 */
package com.belrotec.android.entity.ProductDetail;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搭配套件详情
 */
public class SuitDetailEntity extends ProductDetailEntity {

	/**
	 * Holds one entry per element of kitStyleEntity, in array order. It is null until a parse
	 * finds that key.
	 */
	public ArrayList<KitStyleEntity> KitStyleEntityList;
	
	/**
	 * Keyed by StyleCode, not by style name. Each value lists the colors of that style, each with
	 * its own copied sizes.
	 */
	public HashMap<String, ArrayList<ColorForSize>> StyleNameColorSizeMap;

	@Override
	public void parse(JSONObject object) {
		// The parent parse runs first, so whatever it sets is in place before the kit list and the
		// map are built.
		super.parse(object);
		
		try {
			JSONObject bJsObject;
			if (!object.isNull("Body")) {
				bJsObject = object.getJSONObject("Body");
				if( !bJsObject.isNull("Data")){
					JSONObject dataObject = bJsObject.getJSONObject("Data");
					// Without a kitStyleEntity key, neither KitStyleEntityList nor the map is
					// rebuilt, and both keep any earlier value.
					if (!dataObject.isNull("kitStyleEntity")) {
						KitStyleEntityList = new ArrayList<KitStyleEntity>();
						JSONArray kitStyleEntityArray = dataObject.getJSONArray("kitStyleEntity");
						for (int i = 0; i < kitStyleEntityArray.length(); i++) {
							// Every key below is required. One missing or mistyped value throws,
							// which ends the loop and skips setStyleNameColorSizeMap: the list
							// keeps only the earlier members and the map is not rebuilt.
							KitStyleEntity kitStyleEntity = new KitStyleEntity();
							kitStyleEntity.StyleCode = kitStyleEntityArray.getJSONObject(i).getString("StyleCode");
							kitStyleEntity.BrandCode = kitStyleEntityArray.getJSONObject(i).getString("BrandCode");
							kitStyleEntity.ProdLineCode = kitStyleEntityArray.getJSONObject(i).getString("ProdLineCode");
							kitStyleEntity. StyleInnerCode = kitStyleEntityArray.getJSONObject(i).getLong("StyleInnerCode");
							kitStyleEntity.StyleName = kitStyleEntityArray.getJSONObject(i).getString("StyleName");
							kitStyleEntity. StyleClassCode = kitStyleEntityArray.getJSONObject(i).getString("StyleClassCode");
							kitStyleEntity.Year = kitStyleEntityArray.getJSONObject(i).getString("Year");
							kitStyleEntity. Season = kitStyleEntityArray.getJSONObject(i).getLong("Season");
							kitStyleEntity.MarketStrategy = kitStyleEntityArray.getJSONObject(i).getLong("MarketStrategy");
							kitStyleEntity.SalePrice = kitStyleEntityArray.getJSONObject(i).getDouble("SalePrice");
							kitStyleEntity.MarketPrice = kitStyleEntityArray.getJSONObject(i).getDouble("MarketPrice");
							kitStyleEntity. InPrice = kitStyleEntityArray.getJSONObject(i).getDouble("InPrice");
							kitStyleEntity.HangCardPrice = kitStyleEntityArray.getJSONObject(i).getDouble("HangCardPrice");
							kitStyleEntity.UnitCode = kitStyleEntityArray.getJSONObject(i).getString("UnitCode");
							kitStyleEntity.GrossWeight = kitStyleEntityArray.getJSONObject(i).getDouble("GrossWeight");
							kitStyleEntity.IsDelete = kitStyleEntityArray.getJSONObject(i).getLong("IsDelete");
							kitStyleEntity.QualityPeriod = kitStyleEntityArray.getJSONObject(i).getLong("QualityPeriod");
							kitStyleEntity.WarningPeriod = kitStyleEntityArray.getJSONObject(i).getLong("WarningPeriod");
							kitStyleEntity.IsCheck = kitStyleEntityArray.getJSONObject(i).getLong("IsCheck");
							kitStyleEntity.DefaultWebSiteCode = kitStyleEntityArray.getJSONObject(i).getLong("DefaultWebSiteCode");
							kitStyleEntity.RegisterDate = kitStyleEntityArray.getJSONObject(i).getString("RegisterDate");
							kitStyleEntity.PicUrl = kitStyleEntityArray.getJSONObject(i).getString("PicUrl");
							kitStyleEntity.IsWebShow = kitStyleEntityArray.getJSONObject(i).getLong("IsWebShow");
							kitStyleEntity.IsKit = kitStyleEntityArray.getJSONObject(i).getLong("IsKit");
							kitStyleEntity.IsGift = kitStyleEntityArray.getJSONObject(i).getLong("IsGift");
							kitStyleEntity.CanReturn = kitStyleEntityArray.getJSONObject(i).getLong("CanReturn");
							kitStyleEntity.BrandName = kitStyleEntityArray.getJSONObject(i).getString("BrandName");
							kitStyleEntity.WebSiteAddr = kitStyleEntityArray.getJSONObject(i).getString("WebSiteAddr");
							kitStyleEntity. AttrSaleSize = kitStyleEntityArray.getJSONObject(i).getString("AttrSaleSize");
							kitStyleEntity.OriginalPrice = kitStyleEntityArray.getJSONObject(i).getDouble("OriginalPrice");
							kitStyleEntity.CreateTime = kitStyleEntityArray.getJSONObject(i).getString("CreateTime");							
							kitStyleEntity.AttrSaleColor =kitStyleEntityArray.getJSONObject(i).getString("AttrSaleColor");
							kitStyleEntity. KitType = kitStyleEntityArray.getJSONObject(i).getLong("KitType");
							kitStyleEntity.KitPrice = kitStyleEntityArray.getJSONObject(i).getDouble("KitPrice");
							kitStyleEntity.PromoPrice = kitStyleEntityArray.getJSONObject(i).getDouble("PromoPrice");
							kitStyleEntity.PromoTypes = kitStyleEntityArray.getJSONObject(i).getString("PromoTypes");
							kitStyleEntity. IsPromo = kitStyleEntityArray.getJSONObject(i).getLong("IsPromo");
							kitStyleEntity.PromoBeginTime = kitStyleEntityArray.getJSONObject(i).getString("PromoBeginTime");
							kitStyleEntity.StylePicPath = kitStyleEntityArray.getJSONObject(i).getString("StylePicPath");
							kitStyleEntity.FirstOnlineTime = kitStyleEntityArray.getJSONObject(i).getString("FirstOnlineTime");
							kitStyleEntity.SuffTitle = kitStyleEntityArray.getJSONObject(i).getString("SuffTitle");
							kitStyleEntity.PreTitle = kitStyleEntityArray.getJSONObject(i).getString("PreTitle");
							kitStyleEntity. ActPrice = kitStyleEntityArray.getJSONObject(i).getDouble("ActPrice");
							kitStyleEntity.Version = kitStyleEntityArray.getJSONObject(i).getLong("Version");
							kitStyleEntity.SalesType = kitStyleEntityArray.getJSONObject(i).getString("SalesType");
							kitStyleEntity.ShipperCode = kitStyleEntityArray.getJSONObject(i).getString("ShipperCode");
							KitStyleEntityList.add(kitStyleEntity);
						}
						// The map is built only after the whole array has been read, so it covers
						// every kit member.
						setStyleNameColorSizeMap();
					}	
					
				} 
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	
		
	}

	/**
	 * Rebuilds ColorListForSize as one flat list across all styles. Each ListColorSize entry
	 * supplies a StyleCode and a ColorArr, and each color in that array becomes one Color holding
	 * its SpecArr sizes. For example, two styles with two colors each give four Color entries,
	 * each tagged with its own StyleCode.
	 */
	@Override
	protected void setColorSizeList(JSONObject object) {
		JSONArray sArray;
		try {
			// The list is replaced before reading. A failure partway therefore leaves only the
			// colors built so far, not the old list.
			ColorListForSize = new ArrayList<ProductDetailEntity.Color>();
			for(int i = 0 ; i < object.getJSONArray("ListColorSize").length(); i++){		
				sArray = object.getJSONArray("ListColorSize").getJSONObject(i).getJSONArray("ColorArr");
				for (int j = 0; j < sArray.length(); j++) {
					Color color = new Color();
					color.StyleCode = object.getJSONArray("ListColorSize").getJSONObject(i).getString("StyleCode");
					color.ColorCode = sArray.getJSONObject(j).getString("ColorCode");
					color.ColorName = sArray.getJSONObject(j).getString("ColorName");
					color.FullPath = sArray.getJSONObject(j).getString("ColorPic");
					// Each color gets a fresh size list, so a color with an empty SpecArr keeps an
					// empty list, not null.
					color.SizeList = new ArrayList<ProductDetailEntity.Size>();
					for (int k = 0; k < sArray.getJSONObject(j).getJSONArray("SpecArr").length(); k++) {
						JSONArray sizeArray = sArray.getJSONObject(j).getJSONArray("SpecArr");
						Size size = new Size();
						size.SpecName =  sizeArray.getJSONObject(k).getString("Spec");
						size.WareCode =  sizeArray.getJSONObject(k).getString("WareCode");
						size.ActiveQty =  sizeArray.getJSONObject(k).getLong("ActiveQty");
						color.SizeList.add(size);
					}
					// A color is added only after all its sizes are read, so an error inside
					// SpecArr drops that whole color.
					ColorListForSize.add(color);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Groups ColorListForSize by kit member. For each StyleCode not yet in the map, it collects
	 * every color with the same StyleCode into ColorForSize objects. A StyleCode that appears
	 * twice in the kit is handled once, and one with no matching color maps to an empty list.
	 */
	private void setStyleNameColorSizeMap(){
		StyleNameColorSizeMap = new HashMap<String, ArrayList<ColorForSize>>();
		for(KitStyleEntity kitStyleEntity : KitStyleEntityList){
			// The null check stops a missing color list from throwing. In that case no keys are
			// added.
			if(!StyleNameColorSizeMap.containsKey(kitStyleEntity.StyleCode) && ColorListForSize != null){
				ArrayList<ColorForSize> colorForSizeList = new ArrayList<SuitDetailEntity.ColorForSize>();
				for(Color color : ColorListForSize){
					if(kitStyleEntity.StyleCode.equals(color.StyleCode)){
						ColorForSize colorForSize = new ColorForSize();
					
						colorForSize.ColorName = color.ColorName;
						colorForSize.PicPath = color.FullPath;
						// Sizes are copied into new Size objects, so changing a size in the map
						// does not change the Color it came from. ColorCode is not carried over.
						colorForSize.SizeList = new ArrayList<ProductDetailEntity.Size>();
						for(int i = 0; i < color.SizeList.size() ;i++){
							Size size = new Size();
							size.SpecName = color.SizeList.get(i).SpecName;
							size.WareCode = color.SizeList.get(i).WareCode;
							size.ActiveQty = color.SizeList.get(i).ActiveQty;
							colorForSize.SizeList.add(size);
						}
						colorForSizeList.add(colorForSize);
					}
				}
				StyleNameColorSizeMap.put(kitStyleEntity.StyleCode, colorForSizeList);
			}
		}
	}
	
	/**
	 * One color of one kit style: its name, the picture taken from the color's FullPath, and
	 * copied sizes.
	 */
	public class ColorForSize{
		public String ColorName;
		public ArrayList<Size> SizeList;
		public String PicPath;
	}
	
}
