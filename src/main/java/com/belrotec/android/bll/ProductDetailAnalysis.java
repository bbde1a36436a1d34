/*
 * Turns one product-detail JSON response into flat fields and nested lists. parse first reads the
 * top-level Code and Message. It then reads the Data object: colorList is built with each Colors
 * entry owning its own list of Sizes, the ColorSizeEntity values go into the underscore fields,
 * and the price, kit, site and style fields are filled. The other members are plain accessors, and
 * their values reflect a response only after parse has run on the same instance. A JSONException,
 * such as a missing key, is printed and stops parsing at that key, so fields read before it keep
 * their new values and later ones keep their old ones.
 */
package com.belrotec.android.bll;

import com.belrotec.android.entity.Images;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Results sit in public fields that also have getters and setters, so callers may read them either
 * way and both see the same value.
 */
public class ProductDetailAnalysis extends DefaultJSONAnalysis {

    public String styleid;
    public String name;
    public String description;
    public String price;
    public String refprice;
    public String kitcode;
    public String commenttotal;
    public String datadetail;
    public String sizedatail;
    public String userpoint;
    public String userpointnum;
    public String siteid;
    public String iswebsale;
    /**
     * Set from the Data object's OriginalPrice value.
     */
    private String hangcardprice;
    /**
     * Holds KitDiscount from Data, or an empty string when the server sends the text null.
     */
    public String kitprice;
    /**
     * Read with getLong from the Isgift key, so a non-numeric value throws and ends parse before
     * PrmCode is read.
     */
    public long isgift;
    /**
     * The response's top-level Code, kept as a string.
     */
    public String result;
    /**
     * The response's top-level Message.
     */
    public String des;
    /**
     * Despite its name, this holds a ColorName taken from ColorSizeEntity, not a size.
     */
    private String _sizeValue;
    private String _colorimg;
    private String _sku;
    private String _message;
    /**
     * PrmCode is the last key parse reads, so it is set only when every earlier Data key was
     * present and well typed.
     */
    private String PrmCode;
    private String PriceType;

    public String getPrmCode() {
		return PrmCode;
	}

	public void setPrmCode(String prmCode) {
		PrmCode = prmCode;
	}

	public String getHangcardprice() {
        return hangcardprice;
    }

    public void setHangcardprice(String hangcardprice) {
        this.hangcardprice = hangcardprice;
    }

    public String getKitprice() {
        return kitprice;
    }

    public void setKitprice(String kitprice) {
        this.kitprice = kitprice;
    }


    public String getPriceType() {
        return PriceType;
    }

    public void setPriceType(String priceType) {
        PriceType = priceType;
    }

    public void setIsgift(long isgift) {
        this.isgift = isgift;
    }

    public long getIsgift() {
        return isgift;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String get_sizeValue() {
        return _sizeValue;
    }

    public void set_sizeValue(String _sizeValue) {
        this._sizeValue = _sizeValue;
    }

    public String get_colorimg() {
        return _colorimg;
    }

    public void set_colorimg(String _colorimg) {
        this._colorimg = _colorimg;
    }

    public String get_sku() {
        return _sku;
    }

    public void set_sku(String _sku) {
        this._sku = _sku;
    }

    public String get_message() {
        return _message;
    }

    public void set_message(String _message) {
        this._message = _message;
    }

    public ArrayList<Images> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<Images> imageList) {
        this.imageList = imageList;
    }

    public ArrayList<Images> imageList;
    /**
     * Rebuilt as a new list on every parse, and each Colors entry in it carries its own sizes.
     */
    public List<Colors> colorList;
    /**
     * After parse this is the same list object as the last Colors entry's sizeList. With an empty
     * ColorEntity array it keeps whatever it held before.
     */
    public List<Sizes> sizeList;

    public List<Colors> getColorList() {
        return colorList;
    }

    public void setColorList(List<Colors> colorList) {
        this.colorList = colorList;
    }

    public List<Sizes> getSizeList() {
        return sizeList;
    }

    public void setSizeList(List<Sizes> sizeList) {
        this.sizeList = sizeList;
    }

    public String getStyleid() {
        return styleid;
    }

    public void setStyleid(String styleid) {
        this.styleid = styleid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRefprice() {
        return refprice;
    }

    public void setRefprice(String refprice) {
        this.refprice = refprice;
    }

    public String getKitcode() {
        return kitcode;
    }

    public void setKitcode(String kitcode) {
        this.kitcode = kitcode;
    }

    public String getCommenttotal() {
        return commenttotal;
    }

    public void setCommenttotal(String commenttotal) {
        this.commenttotal = commenttotal;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDatadetail() {
        return datadetail;
    }

    public void setDatadetail(String datadetail) {
        this.datadetail = datadetail;
    }

    public String getSizedatail() {
        return sizedatail;
    }

    public void setSizedatail(String sizedatail) {
        this.sizedatail = sizedatail;
    }

    public String getUserpoint() {
        return userpoint;
    }

    public void setUserpoint(String userpoint) {
        this.userpoint = userpoint;
    }

    public String getUserpointnum() {
        return userpointnum;
    }

    public void setUserpointnum(String userpointnum) {
        this.userpointnum = userpointnum;
    }

    public String getSiteid() {
        return siteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public String getIswebsale() {
        return iswebsale;
    }

    public void setIswebsale(String iswebsale) {
        this.iswebsale = iswebsale;
    }

    private StringBuffer buff = null;
    private Images image = null;
    private Colors color = null;
    private Sizes size = null;
    /**
     * One color option read from a ColorEntity element. ColorCode goes to id, ColorName to value,
     * ColorImg to colorimg, and its SizeEntity elements go to sizeList.
     */
    public static class Colors {

        public String id;
        public String value;
        public String colorimg;
        public List<Sizes> sizeList;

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

        public String getColorimg() {
            return colorimg;
        }

        public void setColorimg(String colorimg) {
            this.colorimg = colorimg;
        }

        public List<Sizes> getSizeList() {
            return sizeList;
        }

        public void setSizeList(List<Sizes> sizeList) {
            this.sizeList = sizeList;
        }

    }
    /**
     * One size of a color, read from a SizeEntity element. SpecCode goes to id, SpecName to value,
     * WareCode to sku, Status to status, ActiveQty to stock and Message to message, all kept as
     * strings.
     */
    public static class Sizes {

        public String id;
        public String value;
        public String sku;
        public String status;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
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

        public String stock;
        public String message;
    }

    public String productOffer = null;
    public String title;
    StringBuffer productbuf = new StringBuffer();
    private boolean isDescription = false;
    private boolean isDataDetail = false;
    private boolean isSizeDatail = false;

    public StringBuffer getBuff() {
        return buff;
    }

    public void setBuff(StringBuffer buff) {
        this.buff = buff;
    }

    public Images getImage() {
        return image;
    }

    public void setImage(Images image) {
        this.image = image;
    }

    public Colors getColor() {
        return color;
    }

    public void setColor(Colors color) {
        this.color = color;
    }

    public Sizes getSize() {
        return size;
    }

    public void setSize(Sizes size) {
        this.size = size;
    }

    public String getProductOffer() {
        return productOffer;
    }

    public void setProductOffer(String productOffer) {
        this.productOffer = productOffer;
    }

    public StringBuffer getProductbuf() {
        return productbuf;
    }

    public void setProductbuf(StringBuffer productbuf) {
        this.productbuf = productbuf;
    }

    public boolean isDescription() {
        return isDescription;
    }

    public void setDescription(boolean isDescription) {
        this.isDescription = isDescription;
    }

    public boolean isDataDetail() {
        return isDataDetail;
    }

    public void setDataDetail(boolean isDataDetail) {
        this.isDataDetail = isDataDetail;
    }

    public boolean isSizeDatail() {
        return isSizeDatail;
    }

    public void setSizeDatail(boolean isSizeDatail) {
        this.isSizeDatail = isSizeDatail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Working slot reused by parse. After a parse it still points at the last Colors built.
     */
    private Colors colors;

    public Colors getColors() {
        return colors;
    }

    public void setColors(Colors colors) {
        this.colors = colors;
    }

    /**
     * Working slot reused by parse. After a parse it still points at the last Sizes built.
     */
    private Sizes sizes;

    public Sizes getSizes() {
        return sizes;
    }

    public void setSizes(Sizes sizes) {
        this.sizes = sizes;
    }

    private Images img;

    public Images getImg() {
        return img;
    }

    public void setImg(Images img) {
        this.img = img;
    }

    /**
     * Expects json2 to hold Code, Message and a Data object. getJSONObject throws when Data is
     * missing or not an object, so in that case only result and des change.
     */
    @Override
    public void parse(JSONObject json2) {

        try {

            setResult(json2.getString("Code"));
            setDes(json2.getString("Message"));
            JSONObject data = json2.getJSONObject("Data");
            if (!"null".equals(data) && !"".equals(data)) {
                JSONArray ColorEntity = data.getJSONArray("ColorEntity");
                // A fresh list on each call, so a second parse replaces the colors instead of
                // adding to them.
                colorList =
                        new ArrayList<Colors>();
                for (int n = 0; n < ColorEntity.length(); n++) {
                    JSONObject object1 = ColorEntity.getJSONObject(n);
                    colors = new Colors();
                    colors.setId(object1.getString("ColorCode"));
                    colors.setColorimg(object1.getString("ColorImg"));
                    colors.setValue(object1.getString("ColorName"));

                    // Each color gets a new list. If a single list were reused, every color would
                    // end up sharing the sizes of the last one.
                    sizeList =
                            new ArrayList<Sizes>();
                    if (sizeList != null) {
                        sizeList.clear();
                    }
                    // A color without a SizeEntity array throws here. That abandons the rest of
                    // parse, leaving colorList with only the colors finished before it.
                    JSONArray SizeEntity = object1.getJSONArray("SizeEntity");
                    for (int m = 0; m < SizeEntity.length(); m++) {
                        JSONObject object2 = SizeEntity.getJSONObject(m);
                        sizes = new Sizes();
                        sizes.setSku(object2.getString("WareCode"));
                        sizes.setMessage(object2.getString("Message"));
                        sizes.setId(object2.getString("SpecCode"));
                        sizes.setValue(object2.getString("SpecName"));
                        sizes.setStatus(object2.getString("Status"));
                        sizes.setStock(object2.getString("ActiveQty"));
                        sizeList.add(sizes);

                    }

                    // The color is attached to colorList only after all its sizes are read, so a
                    // failing size keeps that color out of the list.
                    colors.setSizeList(sizeList);
                    colorList.add(colors);

                }
                // opt returns Java null when the key is absent, and the block is then skipped. A
                // JSON null value comes back as JSONObject.NULL instead, which passes this check
                // and makes getJSONArray throw.
                if (data.opt("ColorSizeEntity") != null) {
                    JSONArray ColorSizeEntity = data.getJSONArray("ColorSizeEntity");
                    for (int x = 0; x < ColorSizeEntity.length(); x++) {
                        JSONObject object = ColorSizeEntity.getJSONObject(0);
                        set_sizeValue(object.getString("ColorName"));
                        set_colorimg(object.getString("ColorImg"));
                        set_sku(object.getString("WareCode"));
                        set_message(object.getString("Message"));
                    }
                }
                setHangcardprice(data.getString("OriginalPrice"));
                setIswebsale(data.getString("IsWebSale"));
                setPriceType(data.getString("PriceType"));
                // A KitCode whose text is null is stored as an empty string, so callers need to
                // test only for emptiness. Any other value is stored as sent.
                if ("null".equals(data.getString("KitCode"))) {
                    setKitcode("");
                } else {
                    setKitcode(data.getString("KitCode"));
                }
                // KitDiscount follows the same rule, and its value lands in kitprice.
                if ("null".equals(data.getString("KitDiscount"))){
                    setKitprice("");
                }else {
                    setKitprice(data.getString("KitDiscount"));
                }
                // SalePrice goes to price and MarketPrice to refprice, both kept as text.
                setPrice(data.getString("SalePrice"));
                setRefprice(data.getString("MarketPrice"));
                setSiteid(data.getString("SiteId"));
                setStyleid(data.getString("StyleCode"));
                setName(data.getString("StyleName"));
                setIsgift(data.getLong("Isgift"));
                setPrmCode(data.getString("PrmCode"));
            }
        } catch (JSONException e) {
            // The error is only printed and parse returns normally, so callers can tell a partial
            // result from a full one only by checking which fields were set.
            e.printStackTrace();
        }
    }

    /**
     * Array input is ignored, because this response is handled only as an object.
     */
    @Override
    public void parse(JSONArray json) {

    }

}
