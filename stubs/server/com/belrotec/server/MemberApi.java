/*
 * Member centre methods of the shop's server stand-in: the signed-in member's orders (the
 * catalogue's "orders", with the actions of their status) and favourites (ShopState.favourites: listed, grouped by store, added,
 * removed), filtered and paged by the request; the account (registration with SMS codes, password
 * reset and change, phone and e-mail, social and PC sign-in, profile, head picture and body sizes,
 * the guest cart taken over at login, logout), addresses, cards and coupons with their activation,
 * cash and points movements, footprints, messages, the check-in page, help, feedback and logistics.
 * What they write is kept in the catalogue's own sections (profiles, cusSizes, socialBindings,
 * pcLogins, messages, ...) and in "verifyCodes" (the SMS codes sent, by mobile), "footprints",
 * "feedback" and "signIns", which this file adds to the catalogue.
 */
package com.belrotec.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.belrotec.server.ShopState.*;

public class MemberApi {

    public static void register(ShopState s) {
        s.on("*/OrderList", p -> orderList(s, p));
        s.on("*/GetFavoriteListV2", p -> favourites(s, p, s.member(p)));
        // the old list (the menu's 我的收藏) names the member by its code alone and its page by pageno
        s.on("*/GetFavoriteList", p -> {
            p.addProperty("pageIndex", intParam(p, "pageno", 1));
            return favourites(s, p, s.find("members", "cuscode", param(p, "cuscode")));
        });
        s.on("*/AddFav", p -> setFavourite(s, p, true));
        s.on("*/DeleteFavoriteV2", p -> setFavourite(s, p, false));
        s.on("*/GetFavoriteShopAndStyle", p -> favouritesByShop(s, p));
        for (String k : new String[]{"verifyCodes", "footprints"}) s.catalogue.add(k, new JsonObject());
        for (String k : new String[]{"feedback", "signIns"}) s.catalogue.add(k, new JsonArray());
        // login, registration, password
        s.on("*/CartLogin", p -> cartLogin(s, p));
        s.on("*/SendVerifyCodeSms", p -> sendCode(s, param(p, "mobile"), "验证码已发送"));
        s.on("*/CheckVerifyCodeSms", p -> checkCode(s, param(p, "mobile"), p) ? ok(JsonNull.INSTANCE) : fail("验证码错误"));
        s.on("MemberMobileApi/Register", p -> register(s, p));
        s.on("*/GetKHCuscodeLoginOrRegister", p -> socialLogin(s, p));
        s.on("*/InsertKHCustomerSource", p -> bind(s, p));
        s.on("*/GetApipayAppAuthSign", p -> alipayAuth(s));
        s.on("*/ForgetPwd", p -> forgetPwd(s, p));
        s.on("*/ResetPassword", p -> resetPassword(s, p));
        s.on("AppLogin.json/loginout", p -> {
            JsonObject m = member(s, p);
            if (m == null) return legacy("0", "请先登录", null);
            s.sessions.values().removeIf(code(m)::equals);
            return legacy("1", "退出成功", null);
        });
        // account security and profile
        s.on("*/GetCustomerVerify", p -> withMember(s, p, m -> ok(verifyInfo(s, m))));
        s.on("*/ApproveFirst", p -> withMember(s, p, m -> param(p, "pwd").equals(m.get("pwd").getAsString()) ? ok(JsonNull.INSTANCE) : fail("登录密码错误")));
        s.on("*/SendVerify", p -> withMember(s, p, m -> "1".equals(param(p, "verifyType"))
                ? ok(JsonNull.INSTANCE) : sendCode(s, profile(s, m).get("mobile").getAsString(), "验证码已发送")));
        s.on("*/SmsVerify", p -> withMember(s, p, m -> checkCode(s, profile(s, m).get("mobile").getAsString(), p) ? ok(JsonNull.INSTANCE) : fail("验证码错误")));
        s.on("*/ModifyPwd", p -> withMember(s, p, m -> modifyPwd(s, m, p)));
        s.on("*/NewMobileSendVerify", p -> withMember(s, p, m -> newMobileCode(s, m, p)));
        s.on("*/MobileApprove", p -> withMember(s, p, m -> setMobile(s, m, p)));
        s.on("*/NewMobile", p -> withMember(s, p, m -> setMobile(s, m, p)));
        s.on("*/NewEmailSendVerify", p -> withMember(s, p, m -> newEmail(s, m, p)));
        s.on("*/UpdateCusBaseInfo", p -> withMember(s, p, m -> updateName(m, p)));
        s.on("*/UploadHeadPic", p -> withMember(s, p, m -> {
            m.addProperty("headPic", param(p, "picUrl").replace(s.img(""), ""));
            return ok(JsonNull.INSTANCE);
        }));
        s.on("*/GetCusSize", p -> withMember(s, p, m -> ok(cusSize(s, m))));
        s.on("*/UpdateSizeInfo", p -> withMember(s, p, m -> updateSize(s, m, p)));
        // PC login by QR
        s.on("*/CheckLoginAppScanCode", p -> withMember(s, p, m -> pcLogin(s, m, p, "mbsapp")));
        s.on("*/CheckLoginAppAffirm", p -> withMember(s, p, m -> pcLogin(s, m, p, "affirm")));
        s.on("*/NewLoginAppScanCode", p -> withMember(s, p, m -> pcLogin(s, m, p, "cancel")));
        // addresses (ProductApi keeps them)
        s.on("*/GetCustAddrList", p -> withMember(s, p, m -> addresses(s, m, p)));
        s.on("*/SetDefaultCustAddr", p -> withMember(s, p, m -> setDefaultAddress(s, m, p)));
        s.on("*/DeleteCustAddr", p -> withMember(s, p, m -> ProductApi.ADDRESSES.get(s).remove(code(m) + "/" + param(p, "addrID")) == null
                ? fail("地址不存在") : ok(JsonNull.INSTANCE)));
        s.on("*/GetForeignAreaList", p -> ok(s.list("foreignAreas")));
        // cards, coupons, cash and points
        s.on("*/AcctGiftList", p -> withMember(s, p, m -> giftList(s, m, p)));
        s.on("*/GetPrmLimitStyleList", p -> limitStyles(s, p));
        s.on("*/ActiveGift", p -> withMember(s, p, m -> activateGift(s, m, p)));
        s.on("*/AcctCashList", p -> withMember(s, p, m -> movements(s, m, p, "cashMovements", param(p, "selectType"))));
        s.on("*/AcctGpList", p -> withMember(s, p, m -> movements(s, m, p, "pointMovements", param(p, "type"))));
        // footprints: the member's views of a product page are recorded
        s.on("*/AppStyleDetails", p -> {
            JsonObject answer = ProductApi.details(s, p);
            visit(s, ProductApi.q(p, "cuscode"), ProductApi.q(p, "stylecode"));
            return answer;
        });
        s.on("*/BrowseHistoryListV2", p -> footprints(s, p));
        s.on("*/DeleteBrowseHistory", p -> withMember(s, p, m -> deleteFootprints(s, m, p)));
        // messages
        s.on("*/MessageType", p -> withMember(s, p, m -> messageTypes(s, m)));
        s.on("*/MessageList", p -> withMember(s, p, m -> messageList(s, m, p)));
        s.on("*/MessageDelete", p -> withMember(s, p, m -> deleteMessage(s, m, p)));
        // old-style addresses and the check-in page
        s.on("signin/index", p -> signIn(s, p));
        s.on("apphelp.json/gethelplist", p -> helpList(s));
        s.on("Apputility.json/feedback", p -> feedback(s, p));
        s.on("Apporder.json/getallwllist", p -> logistics(s, p, null));
        s.on("Apporder.json/getwldetail", p -> logistics(s, p, param(p, "ordercode")));
    }

    /** orderType "All" or an order status; keyword matches the order code or a product's name. */
    static JsonObject orderList(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m == null) return fail("请先登录");
        String type = param(p, "orderType");
        String keyword = param(p, "keyword");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("cuscode").equals(m.get("cuscode"))) continue;
            if (!type.isEmpty() && !"All".equalsIgnoreCase(type) && !type.equals(o.get("status").getAsString())) continue;
            JsonArray wares = OrderApi.wares(s, o);
            double sum = OrderApi.total(s, o);
            int qty = 0;
            boolean hit = keyword.isEmpty() || o.get("code").getAsString().contains(keyword);
            for (JsonElement w : wares) {
                qty += w.getAsJsonObject().get("Qty").getAsInt();
                hit |= w.getAsJsonObject().get("StyleName").getAsString().contains(keyword);
            }
            if (!hit) continue;
            JsonObject store = s.find("stores", "code", o.get("store").getAsString());
            hits.add(obj("OrderCode", o.get("code").getAsString(), "ShipperName", store.get("name").getAsString(),
                    "OrderStatus", OrderApi.status(s, o.get("status").getAsString()).get("name").getAsString(), "IsPreSale", "0", "WareQty", qty, "SumAmt", sum,
                    "UnpaidAmt", "WaitPay".equals(o.get("status").getAsString()) ? String.valueOf(sum) : "0",
                    "PostageAmt", o.get("postage").getAsDouble(), "PayTypeCode", OrderApi.str(o, "payType", ""), "IsOfflineSend", 0,
                    "OrderActions", OrderApi.actions(s, o), "Wares", wares, "IsGBuying", 0));
        }
        return page(hits, p);
    }

    /** The member m's favourite styles and kits; StylePicPath + PicUrl is the picture's address. */
    static JsonObject favourites(ShopState s, JsonObject p, JsonObject m) {
        if (m == null) return fail("请先登录");
        List<JsonObject> hits = new ArrayList<>();
        for (String code : s.favourites.getOrDefault(m.get("cuscode").getAsString(), new ArrayList<>())) {
            JsonObject prod = s.find("products", "styleCode", code);
            if (prod == null) prod = s.find("kits", "styleCode", code);
            if (prod == null) continue;
            hits.add(obj("Id", code, "StyleCode", code, "StyleName", prod.get("name").getAsString(), "IsKit", prod.has("styles") ? "1" : "0",
                    "Price", prod.get("salePrice").getAsString(), "StylePicPath", s.img(""),
                    "PicUrl", prod.get("pic").getAsString(), "CreateTime", ""));
        }
        return page(hits, p);
    }

    /**
     * Adds (or removes) the request's styleCode (a product or a kit) to the signed-in member's favourites; the cart's
     * AddFav names the member by its code alone.
     */
    static JsonObject setFavourite(ShopState s, JsonObject p, boolean add) {
        JsonObject m = add && param(p, "EncryptCusCode").isEmpty() ? s.find("members", "cuscode", param(p, "cuscode")) : s.member(p);
        if (m == null) return fail("请先登录");
        String code = param(p, "styleCode");
        if (s.find("products", "styleCode", code) == null && s.find("kits", "styleCode", code) == null) return fail("商品不存在");
        List<String> favs = s.favourites.computeIfAbsent(m.get("cuscode").getAsString(), k -> new ArrayList<>());
        favs.remove(code);
        if (add) favs.add(code);
        return ok(JsonNull.INSTANCE);
    }

    /** The favourite styles and kits of the member CollectingCode, grouped by the store that sells them. */
    static JsonObject favouritesByShop(ShopState s, JsonObject p) {
        String cuscode = param(p, "CollectingCode");
        if (s.find("members", "cuscode", cuscode) == null) return fail("请先登录");
        JsonArray shops = new JsonArray();
        for (JsonElement st : s.list("stores")) {
            String store = st.getAsJsonObject().get("code").getAsString();
            JsonArray styles = new JsonArray();
            for (String code : s.favourites.getOrDefault(cuscode, new ArrayList<>())) {
                JsonObject prod = s.find("products", "styleCode", code);
                if (prod == null) prod = s.find("kits", "styleCode", code);
                if (prod == null || !store.equals(prod.get("store").getAsString())) continue;
                styles.add(obj("Id", styles.size() + 1, "StyleCode", code, "StyleName", prod.get("name").getAsString(),
                        "Price", prod.get("salePrice").getAsDouble(), "OriginalPrice", prod.get("marketPrice").getAsDouble(),
                        "StylePicPath", s.img(""), "PicUrl", prod.get("pic").getAsString(), "CusCode", cuscode,
                        "CreateTime", "", "CutPriceTip", "", "Promotes", "", "PrmTabs", new JsonArray()));
            }
            if (styles.size() == 0) continue;
            JsonObject styleList = obj("Code", "1", "PageIndex", 1, "PageSize", styles.size(), "RecordCount", styles.size(), "PageCount", 1);
            styleList.add("Data", styles);
            shops.add(obj("Shop", obj("ShopCode", store, "ShopName", st.getAsJsonObject().get("name").getAsString(),
                    "ShopLogo", "", "Collecting", cuscode, "CollectingCode", cuscode, "Url", s.img("/shop/" + store)), "Styles", styleList));
        }
        return ok(shops);
    }

    // ---- members and sessions ----

    interface MemberMethod {
        JsonObject answer(JsonObject member);
    }

    static String code(JsonObject m) {
        return m.get("cuscode").getAsString();
    }

    /**
     * The signed-in member of a request: its cuscode and EncryptCusCode, the userid and useriddes
     * headers of the old-style addresses, or the web pages' cookies MCCID and MCCDES; else null.
     */
    static JsonObject member(ShopState s, JsonObject p) {
        JsonObject m = s.member(p);
        if (m != null) return m;
        for (String[] k : new String[][]{{"userid", "useriddes"}, {"MCCID", "MCCDES"}}) {
            String cuscode = s.sessions.get(param(p, k[1]));
            if (cuscode != null && cuscode.equals(param(p, k[0]))) return s.find("members", "cuscode", cuscode);
        }
        return null;
    }

    static JsonObject withMember(ShopState s, JsonObject p, MemberMethod method) {
        JsonObject m = member(s, p);
        return m == null ? fail("请先登录") : method.answer(m);
    }

    /** The answer of an old-style address: Code, Message and Data without the envelope. */
    static JsonObject legacy(String code, String message, JsonElement data) {
        return obj("Code", code, "Message", message, "Data", data);
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    static JsonObject profile(ShopState s, JsonObject m) {
        JsonObject pr = s.find("profiles", "cuscode", code(m));
        if (pr == null) {
            pr = obj("cuscode", code(m), "mobile", m.get("loginName").getAsString(), "isVerifyMobile", "0", "email", "",
                    "isVerifyEmail", "0", "birthday", "", "sex", "");
            s.list("profiles").add(pr);
        }
        return pr;
    }

    /** The Login answer of member m, with a new session. */
    static JsonObject signedIn(ShopState s, JsonObject m) {
        String token = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT);
        s.sessions.put(token, code(m));
        JsonObject grade = ClubApi.grade(s, m);
        return ok(obj("Cuscode", code(m), "UseridDes", token, "Name", m.get("name").getAsString(),
                "GradeName", grade.get("name").getAsString(), "CusGradeID", grade.get("id").getAsString(),
                "Cashbal", m.get("cashbal").getAsString(), "Lqbal", unusedGifts(s, m, "coupon"),
                "HeadPicPath", s.img(m.get("headPic").getAsString())));
    }

    /** A refused login or registration: Code 0, the message, and Data with the member fields UserAnalysis reads, empty. */
    static JsonObject refused(String message) {
        JsonObject answer = fail(message);
        answer.getAsJsonObject("Body").add("Data", obj("Cuscode", "", "UseridDes", "", "Name", "", "GradeName", "", "CusGradeID", "",
                "Cashbal", "", "Lqbal", "", "HeadPicPath", ""));
        return answer;
    }

    /** A new ordinary member, shaped like the catalogue's, with the next member code. */
    static JsonObject newMember(ShopState s, String name, String mobile, String pwd) {
        JsonObject permits = new JsonObject();
        for (Map.Entry<String, JsonElement> e : s.list("members").get(0).getAsJsonObject().getAsJsonObject("permits").entrySet()) {
            permits.addProperty(e.getKey(), "0");
        }
        String code = String.format("M%04d", s.list("members").size() + 1);
        JsonObject m = obj("cuscode", code, "loginName", mobile, "pwd", pwd, "name", name,
                "cashbal", "0.00", "lqbal", "0.00", "integral", "0", "headPic", "/img/head/" + code + ".jpg", "unreadMessages", 0,
                "shop", "", "applyStatus", 4, "shopType", 0, "cards", new JsonArray(), "permits", permits);
        s.list("members").add(m);
        profile(s, m).addProperty("isVerifyMobile", mobile.isEmpty() ? "0" : "1");
        return m;
    }

    // ---- login, registration, password ----

    /** Moves the guest cart of the device guid into the member's cart (quantities added; a guest's kit numbered above the member's kits). */
    static JsonObject cartLogin(ShopState s, JsonObject p) {
        JsonObject m = member(s, p);
        if (m == null) return fail("请先登录");
        LinkedHashMap<String, ShopState.CartLine> guest = s.carts.remove(param(p, "guid"));
        if (guest != null) {
            LinkedHashMap<String, ShopState.CartLine> cart = s.carts.computeIfAbsent(code(m), k -> new LinkedHashMap<>());
            int kits = 0;
            for (ShopState.CartLine line : cart.values()) kits = Math.max(kits, line.kitOrder);
            for (ShopState.CartLine line : guest.values()) line.kitOrder += line.kit == null ? 0 : kits;
            guest.forEach((ware, line) -> cart.merge(ware.replaceAll("#\\d+$", "#" + line.kitOrder), line, (a, b) -> {
                a.qty += b.qty;
                return a;
            }));
        }
        return ok(JsonNull.INSTANCE);
    }

    /** A new random six-digit code for the mobile, kept in the catalogue's "verifyCodes". */
    static JsonObject sendCode(ShopState s, String mobile, String message) {
        if (!mobile.matches("1\\d{10}")) return fail("手机号码格式不正确");
        // The code is only stored in "verifyCodes" and no SMS goes out in this stub, unlike the
        // shop's server, whose SendVerifyCodeSms sends the code to the phone; a client reads it
        // from the catalogue instead.
        s.catalogue.getAsJsonObject("verifyCodes").addProperty(mobile, String.format("%06d", new Random().nextInt(1_000_000)));
        return envelope(obj("Code", 1, "Message", message, "Data", null));
    }

    /** Whether inputVerifyCode is the code sent to the mobile; a right code marks the mobile checked. */
    static boolean checkCode(ShopState s, String mobile, JsonObject p) {
        JsonObject codes = s.catalogue.getAsJsonObject("verifyCodes");
        if (!codes.has(mobile) || !codes.get(mobile).getAsString().equals(param(p, "inputVerifyCode"))) return false;
        codes.addProperty(mobile, "checked");
        return true;
    }

    static boolean checked(ShopState s, String mobile) {
        JsonObject codes = s.catalogue.getAsJsonObject("verifyCodes");
        return codes.has(mobile) && "checked".equals(codes.get(mobile).getAsString());
    }

    static JsonObject findByMobile(ShopState s, String mobile) {
        for (JsonElement e : s.list("members")) {
            if (e.getAsJsonObject().get("loginName").getAsString().equals(mobile)) return e.getAsJsonObject();
        }
        return null;
    }

    /** CustEntity's Mobile (checked by its SMS code) and Password make a new member, signed in. */
    static JsonObject register(ShopState s, JsonObject p) {
        JsonObject cust = p.has("CustEntity") && p.get("CustEntity").isJsonObject() ? p.getAsJsonObject("CustEntity") : new JsonObject();
        String mobile = param(cust, "Mobile");
        if (findByMobile(s, mobile) != null) return refused("MobileExist");
        if (!checked(s, mobile)) return refused("请先验证手机号");
        if (param(cust, "Password").isEmpty()) return refused("请输入密码");
        s.catalogue.getAsJsonObject("verifyCodes").remove(mobile);
        return signedIn(s, newMember(s, mobile.substring(0, 3) + "****" + mobile.substring(7), mobile, param(cust, "Password")));
    }

    static final Map<String, String> SOURCES = Map.of("1", "QQ用户", "3", "微博用户", "77", "微信用户", "101", "支付宝用户");

    /** A platform account (openid, sourceType) signs in its bound member; an unbound one registers a new member. */
    static JsonObject socialLogin(ShopState s, JsonObject p) {
        String openid = param(p, "openid");
        String source = param(p, "sourceType");
        if (openid.isEmpty() || !SOURCES.containsKey(source)) return fail("授权信息无效");
        for (JsonElement e : s.list("socialBindings")) {
            JsonObject b = e.getAsJsonObject();
            if (openid.equals(b.get("openid").getAsString()) && source.equals(b.get("sourceType").getAsString())) {
                return signedIn(s, s.find("members", "cuscode", b.get("cuscode").getAsString()));
            }
        }
        JsonObject m = newMember(s, SOURCES.get(source), "", "");
        s.list("socialBindings").add(obj("openid", openid, "sourceType", source, "cuscode", code(m)));
        return signedIn(s, m);
    }

    /** Binds the platform account userid/sourceType to the signed-in member. */
    static JsonObject bind(ShopState s, JsonObject p) {
        JsonObject m = s.sessions.containsKey(param(p, "encryptcuscode")) ? s.find("members", "cuscode", s.sessions.get(param(p, "encryptcuscode"))) : null;
        if (m == null || !code(m).equals(param(p, "cusCode"))) return fail("请先登录");
        if (!SOURCES.containsKey(param(p, "sourceType")) || param(p, "userid").isEmpty()) return fail("授权信息无效");
        s.list("socialBindings").add(obj("openid", param(p, "userid"), "sourceType", param(p, "sourceType"), "cuscode", code(m)));
        return ok(JsonNull.INSTANCE);
    }

    /** The sign-in request of the payment app's login, from the catalogue's "alipayAuth". */
    static JsonObject alipayAuth(ShopState s) {
        JsonObject a = s.catalogue.getAsJsonObject("alipayAuth");
        String target = UUID.randomUUID().toString().replace("-", "");
        // The sign here is just the first 16 characters of target_id, not a signature, so this
        // string will not pass the payment app's own check of an auth request, which needs the
        // parameters signed with the merchant's private key.
        return ok(new JsonPrimitive("apiname=com.alipay.account.auth&app_id=" + a.get("appId").getAsString() + "&pid="
                + a.get("pid").getAsString() + "&target_id=" + target + "&sign=" + target.substring(0, 16)));
    }

    /** A reset mail to a member's e-mail. */
    static JsonObject forgetPwd(ShopState s, JsonObject p) {
        String email = param(p, "loginid");
        for (JsonElement e : s.list("profiles")) {
            if (email.equalsIgnoreCase(e.getAsJsonObject().get("email").getAsString())) {
                // No mail is sent in this stub: finding the address among the profiles is enough
                // to answer success, and the password stays as it was.
                return envelope(obj("Code", 1, "Message", "邮件已发送至 " + email, "Data", null));
            }
        }
        return fail("该邮箱未注册");
    }

    /** The member of mobile loginid, checked by its SMS code, gets newPwd. */
    static JsonObject resetPassword(ShopState s, JsonObject p) {
        String mobile = param(p, "loginid");
        JsonObject m = findByMobile(s, mobile);
        if (m == null) return fail("该手机号未注册");
        if (!checked(s, mobile)) return fail("请先验证手机号");
        if (param(p, "newPwd").isEmpty()) return fail("请输入新密码");
        m.addProperty("pwd", param(p, "newPwd"));
        s.catalogue.getAsJsonObject("verifyCodes").remove(mobile);
        return ok(JsonNull.INSTANCE);
    }

    // ---- account security and profile ----

    static JsonObject verifyInfo(ShopState s, JsonObject m) {
        JsonObject pr = profile(s, m);
        JsonObject size = cusSize(s, m);
        boolean sized = !size.get("Height").getAsString().isEmpty() && !size.get("Weight").getAsString().isEmpty();
        return obj("Mobile", pr.get("mobile").getAsString(), "IsVerifyMobile", pr.get("isVerifyMobile").getAsString(),
                "Email", pr.get("email").getAsString(), "IsVerifyEmail", pr.get("isVerifyEmail").getAsString(),
                "CusName", m.get("name").getAsString(), "BirthDay", pr.get("birthday").getAsString(),
                "IsCompletePer", pr.get("birthday").getAsString().isEmpty() ? "0" : "1", "IsCompleteSize", sized ? "1" : "0");
    }

    /** Needs the SMS code of the member's mobile checked (SmsVerify) and the old password. */
    static JsonObject modifyPwd(ShopState s, JsonObject m, JsonObject p) {
        String mobile = profile(s, m).get("mobile").getAsString();
        if (!checked(s, mobile)) return fail("请先验证手机");
        if (!param(p, "oldPwd").equals(m.get("pwd").getAsString())) return fail("当前密码不正确");
        if (param(p, "newPwd").isEmpty() || !param(p, "newPwd").equals(param(p, "confirmPwd"))) return fail("两次输入的新密码不一致");
        m.addProperty("pwd", param(p, "newPwd"));
        s.catalogue.getAsJsonObject("verifyCodes").remove(mobile);
        return envelope(obj("Code", 1, "Message", "修改密码成功", "Data", null));
    }

    /** A code to a new mobile, which no other member may hold. */
    static JsonObject newMobileCode(ShopState s, JsonObject m, JsonObject p) {
        JsonObject other = findByMobile(s, param(p, "mobile"));
        if (other != null && other != m) return fail("该手机号已被使用");
        return sendCode(s, param(p, "mobile"), "验证码已发送");
    }

    /** The checked new mobile becomes the member's verified mobile and login name. */
    static JsonObject setMobile(ShopState s, JsonObject m, JsonObject p) {
        String mobile = param(p, "mobile");
        if (!checkCode(s, mobile, p)) return fail("验证码错误");
        s.catalogue.getAsJsonObject("verifyCodes").remove(mobile);
        profile(s, m).addProperty("mobile", mobile);
        profile(s, m).addProperty("isVerifyMobile", "1");
        m.addProperty("loginName", mobile);
        return ok(JsonNull.INSTANCE);
    }

    /** The new e-mail is kept unverified until the mail's link is followed. */
    static JsonObject newEmail(ShopState s, JsonObject m, JsonObject p) {
        String email = param(p, "email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("邮箱格式不正确");
        profile(s, m).addProperty("email", email);
        profile(s, m).addProperty("isVerifyEmail", "0");
        // No verification mail goes out in this stub, so isVerifyEmail stays "0"; nothing here
        // sets it to "1".
        return envelope(obj("Code", 1, "Message", "验证邮件已发送", "Data", null));
    }

    static JsonObject updateName(JsonObject m, JsonObject p) {
        JsonObject entity = p.has("customerEntity") && p.get("customerEntity").isJsonObject() ? p.getAsJsonObject("customerEntity") : new JsonObject();
        String name = param(entity, "CusName").trim();
        if (name.isEmpty()) return fail("昵称不能为空");
        m.addProperty("name", name);
        return ok(JsonNull.INSTANCE);
    }

    static final String[] SIZES = {"Sex", "Height", "Weight", "Bust", "Waist", "Hipline", "Leglength"};

    /** The member's body sizes ("" where none is kept). */
    static JsonObject cusSize(ShopState s, JsonObject m) {
        JsonObject kept = s.find("cusSizes", "cuscode", code(m));
        JsonObject out = new JsonObject();
        for (String k : SIZES) out.addProperty(k, kept != null && kept.has(k) ? kept.get(k).getAsString() : "");
        out.addProperty("IsCompleteSize", out.get("Height").getAsString().isEmpty() ? "0" : "1");
        out.addProperty("GrownValueTip", "");
        return out;
    }

    /** ChgType names the size (or "birthday") that ChgValue sets. */
    static JsonObject updateSize(ShopState s, JsonObject m, JsonObject p) {
        String type = param(p, "ChgType");
        String value = param(p, "ChgValue").trim();
        if ("birthday".equalsIgnoreCase(type)) {
            if (!value.matches("\\d{4}-\\d{2}-\\d{2}")) return fail("日期格式不正确");
            profile(s, m).addProperty("birthday", value);
            return ok(new JsonPrimitive(true));
        }
        for (String k : SIZES) {
            if (!k.equalsIgnoreCase(type)) continue;
            if (value.isEmpty()) return fail("请输入" + type);
            JsonObject kept = s.find("cusSizes", "cuscode", code(m));
            if (kept == null) s.list("cusSizes").add(kept = obj("cuscode", code(m)));
            kept.addProperty(k, value);
            return ok(new JsonPrimitive(true));
        }
        return fail("未知的尺寸 " + type);
    }

    // ---- PC login by QR ----

    static String aes(int mode, String text) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(MessageDigest.getInstance("MD5").digest("app.shop.example".getBytes(StandardCharsets.UTF_8)), "AES"));
            if (mode == Cipher.ENCRYPT_MODE) return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            return new String(c.doFinal(Base64.getDecoder().decode(text.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The token's Encryptapp names a scan of the catalogue's "pcLogins" plus the step: "mbsapp"
     * (the app read the code: Data is the token for the next steps, "4" when the scan is no longer
     * waiting), "affirm" (the member signs the PC in: "1") or "cancel" ("1"); "0" otherwise.
     */
    static JsonObject pcLogin(ShopState s, JsonObject m, JsonObject p, String step) {
        String plain = aes(Cipher.DECRYPT_MODE, param(p, "token"));
        String app = "";
        try {
            app = com.google.gson.JsonParser.parseString(plain).getAsJsonObject().get("Encryptapp").getAsString();
        } catch (RuntimeException e) {
            // not a token of this server
        }
        JsonObject scan = app.endsWith(step) ? s.find("pcLogins", "token", app.substring(0, app.length() - step.length())) : null;
        String status = scan == null ? "" : scan.get("status").getAsString();
        String data = "0";
        if ("mbsapp".equals(step)) {
            data = "waiting".equals(status) ? aes(Cipher.ENCRYPT_MODE, obj("Encryptapp", scan.get("token").getAsString()).toString()) : "4";
        } else if ("waiting".equals(status)) {
            scan.addProperty("status", "affirm".equals(step) ? "signedIn" : "cancelled");
            scan.addProperty("cuscode", code(m));
            data = "1";
        }
        return ok(new JsonPrimitive(data));
    }

    // ---- addresses ----

    /** The member's addresses of ctType (0 inland, 1 abroad, else all), in the shape MoreAddressListAnalysis reads. */
    static JsonObject addresses(ShopState s, JsonObject m, JsonObject p) {
        int ctType = intParam(p, "ctType", 2);
        List<JsonObject> hits = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : ProductApi.ADDRESSES.get(s).entrySet()) {
            if (!e.getKey().startsWith(code(m) + "/")) continue;
            JsonObject a = e.getValue();
            int type = intParam(a, "CtType", 0);
            if (ctType != 2 && ctType != type) continue;
            JsonObject row = obj("ID", a.get("ID").getAsLong(), "CusCode", code(m), "CtType", type);
            for (String k : new String[]{"AccepterName", "Address", "City", "CityCode", "District", "DistrictCode", "PostCode", "Province",
                    "ProvinceCode", "Phone", "Mobile", "IsDefault", "Email", "Country", "CountryCode"}) row.addProperty(k, param(a, k));
            hits.add(row);
        }
        JsonObject answer = page(hits, p);
        answer.getAsJsonObject("Body").addProperty("PageIndex", Math.max(1, intParam(p, "pageIndex", 1)));
        answer.getAsJsonObject("Body").addProperty("PageSize", Math.max(1, intParam(p, "pageSize", 10)));
        return answer;
    }

    static JsonObject setDefaultAddress(ShopState s, JsonObject m, JsonObject p) {
        Map<String, JsonObject> all = ProductApi.ADDRESSES.get(s);
        if (!all.containsKey(code(m) + "/" + param(p, "addrID"))) return fail("地址不存在");
        all.forEach((k, a) -> {
            if (!k.startsWith(code(m) + "/")) return;
            // the field as the app named it when it saved the address
            a.keySet().removeIf("IsDefault"::equalsIgnoreCase);
            a.addProperty("IsDefault", k.equals(code(m) + "/" + param(p, "addrID")) ? "1" : "0");
        });
        return ok(new JsonPrimitive(true));
    }

    // ---- cards, coupons, cash and points ----

    /** Whether a gift card or coupon of the catalogue's giftCards may be used today: within its start and end dates. */
    static boolean current(JsonObject g) {
        return g.get("start").getAsString().compareTo(now("yyyy-MM-dd")) <= 0 && g.get("end").getAsString().compareTo(now("yyyy-MM-dd")) >= 0;
    }

    /** The member's unused (current) gifts of a kind: the coupons' sum ("0.00"), the cards' count. */
    static String unusedGifts(ShopState s, JsonObject m, String kind) {
        double sum = 0;
        int n = 0;
        for (JsonElement c : m.getAsJsonArray("cards")) {
            JsonObject g = s.find("giftCards", "code", c.getAsString());
            if (g == null || !kind.equals(g.get("kind").getAsString()) || !current(g)) continue;
            sum += g.get("amt").getAsDouble();
            n++;
        }
        return "coupon".equals(kind) ? String.format(Locale.ROOT, "%.2f", sum) : String.valueOf(n);
    }

    /** giftType 1: the member's coupons, 2: its cards (catalogue "giftCards" named in the member's "cards"). */
    static JsonObject giftList(ShopState s, JsonObject m, JsonObject p) {
        String kind = intParam(p, "giftType", 1) == 2 ? "card" : "coupon";
        String today = now("yyyy-MM-dd");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement c : m.getAsJsonArray("cards")) {
            JsonObject g = s.find("giftCards", "code", c.getAsString());
            if (g == null || !kind.equals(g.get("kind").getAsString())) continue;
            StringBuilder brands = new StringBuilder(), codes = new StringBuilder();
            for (JsonElement b : g.getAsJsonArray("brands")) {
                JsonObject brand = s.find("brands", "code", b.getAsString());
                brands.append(brands.length() > 0 ? "," : "").append(brand == null ? b.getAsString() : brand.get("name").getAsString());
                codes.append(codes.length() > 0 ? "," : "").append(b.getAsString());
            }
            // where it applies (0 all: several stores, 1 the self-run store, 2 a shop) and whether it is limited to some styles
            JsonArray stores = g.getAsJsonArray("stores");
            JsonObject store = s.find("stores", "code", stores.get(0).getAsString());
            int scope = stores.size() != 1 ? 0 : store != null && store.has("self") && store.get("self").getAsBoolean() ? 1 : 2;
            String end = g.get("end").getAsString();
            hits.add(obj("Amt", g.get("amt").getAsString() + "元", "GiftCode", g.get("code").getAsString(),
                    "Status", end.compareTo(today) < 0 ? "已过期" : "未使用", "StartDate", g.get("start").getAsString(), "EndDate", end,
                    "CreateTime", g.get("start").getAsString(), "GiftName", g.get("name").getAsString(), "BrandNames", brands.toString(),
                    "FullAmt", g.get("fullAmt").getAsString(), "FullDes", "满" + g.get("fullAmt").getAsString() + "元可用",
                    "ScopeType", scope, "CanUseBrands", codes.toString(), "ShopCode", stores.get(0).getAsString(),
                    "IsLimitStyle", g.has("styles") ? 1 : 0));
        }
        return page(hits, p);
    }

    /** The styles that the coupon prmCode is limited to (its catalogue "styles"), a page of them as PrmLimitStyleListBean reads it. */
    static JsonObject limitStyles(ShopState s, JsonObject p) {
        JsonObject g = s.find("giftCards", "code", param(p, "prmCode"));
        if (g == null) return fail("优惠券不存在");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement c : g.has("styles") ? g.getAsJsonArray("styles") : new JsonArray()) {
            JsonObject prod = s.find("products", "styleCode", c.getAsString());
            hits.add(obj("StyleCode", c.getAsString(), "StyleName", prod.get("name").getAsString(), "StylePicPath", s.img(prod.get("pic").getAsString()),
                    "Price", (int) prod.get("salePrice").getAsDouble()));
        }
        return page(hits, p);
    }

    /** A gift card's 16-digit password (catalogue "giftCardPasswords") adds its card to the member. */
    static JsonObject activateGift(ShopState s, JsonObject m, JsonObject p) {
        JsonObject entry = s.find("giftCardPasswords", "pwd", param(p, "gcPwd").replace(" ", ""));
        if (entry == null) return fail("卡券密码错误");
        JsonPrimitive card = new JsonPrimitive(entry.get("card").getAsString());
        if (m.getAsJsonArray("cards").contains(card)) return fail("该卡券已激活");
        m.getAsJsonArray("cards").add(card);
        return envelope(obj("Code", 1, "Message", "激活成功", "Data", null));
    }

    /** The member's movements of list (cash or points): filter 1 only income, 2 only spending, else all. */
    static JsonObject movements(ShopState s, JsonObject m, JsonObject p, String list, String filter) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.list(list)) {
            JsonObject mv = e.getAsJsonObject();
            if (!code(m).equals(mv.get("cuscode").getAsString())) continue;
            boolean in = !mv.get("amt").getAsString().startsWith("-");
            if ("1".equals(filter) && !in || "2".equals(filter) && in) continue;
            String amt = mv.get("amt").getAsString();
            String after = mv.get("after").getAsString();
            if ("cashMovements".equals(list)) {
                hits.add(obj("ChgDetailCause", mv.get("cause").getAsString(), "CusCode", code(m), "OperateTime", mv.get("time").getAsString(),
                        "AfterChgAmt", after, "BillCode", mv.get("bill").getAsString(), "AcctType", "1", "ChgAmt", amt));
            } else {
                hits.add(obj("CusCode", code(m), "CreatorCode", code(m), "BillCode", mv.get("bill").getAsString(), "Creator", "",
                        "CreateTime", mv.get("time").getAsString(), "ID", String.valueOf(hits.size() + 1), "ChangeGPBal", amt,
                        "Remark", mv.get("remark").getAsString(), "AfterGPBal", after,
                        "BeforeGPBal", String.valueOf(Integer.parseInt(after) - Integer.parseInt(amt)), "ChangeType", in ? "1" : "2"));
            }
        }
        java.util.Collections.reverse(hits);
        return page(hits, p);
    }

    /** Adds amt (below 0: takes it) to the member's balance, with its cash movement of bill for cause. */
    static void addCash(ShopState s, JsonObject m, double amt, String bill, String cause) {
        String after = String.format(Locale.ROOT, "%.2f", m.get("cashbal").getAsDouble() + amt);
        m.addProperty("cashbal", after);
        s.list("cashMovements").add(obj("cuscode", code(m), "bill", bill, "cause", cause,
                "amt", String.format(Locale.ROOT, "%.2f", amt), "after", after, "time", now("yyyy-MM-dd HH:mm:ss")));
    }

    /** Adds amt points (below 0: takes them) to the member's integral, with its points movement of bill for remark. */
    static void addPoints(ShopState s, JsonObject m, int amt, String bill, String remark) {
        int integral = m.get("integral").getAsInt() + amt;
        m.addProperty("integral", String.valueOf(integral));
        s.list("pointMovements").add(obj("cuscode", code(m), "bill", bill, "remark", remark,
                "amt", String.valueOf(amt), "after", String.valueOf(integral), "time", now("yyyy-MM-dd HH:mm:ss")));
    }

    // ---- footprints ----

    /** Records that member cuscode viewed the style, latest first. */
    static void visit(ShopState s, String cuscode, String style) {
        if (s.find("members", "cuscode", cuscode) == null || s.find("products", "styleCode", style) == null) return;
        JsonObject all = s.catalogue.getAsJsonObject("footprints");
        JsonArray seen = all.has(cuscode) ? all.getAsJsonArray(cuscode) : new JsonArray();
        seen.remove(new JsonPrimitive(style));
        JsonArray now = new JsonArray();
        now.add(style);
        now.addAll(seen);
        all.add(cuscode, now);
    }

    static JsonObject footprints(ShopState s, JsonObject p) {
        JsonObject all = s.catalogue.getAsJsonObject("footprints");
        String cuscode = param(p, "cusCode");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : all.has(cuscode) ? all.getAsJsonArray(cuscode) : new JsonArray()) {
            JsonObject prod = s.find("products", "styleCode", e.getAsString());
            hits.add(obj("BrandCode", prod.get("brand").getAsString(), "StyleCode", e.getAsString(), "PicUrl", ShopState.picName(prod),
                    "StylePicPath", s.picFolder(prod), "StyleName", prod.get("name").getAsString(), "Promotes", "",
                    "OriginalPrice", prod.get("marketPrice").getAsDouble(), "SalePrice", prod.get("salePrice").getAsDouble(),
                    "IsVideo", 0, "IsKit", 0, "PrmTabs", new JsonArray(), "SaleTotalQty", 0, "ExpenseValue", 0, "MonthSellQty", 0,
                    "ShipperCode", prod.get("store").getAsString()));
        }
        return page(hits, p);
    }

    /** styleCodes names the styles to forget; ["clear"] forgets all. */
    static JsonObject deleteFootprints(ShopState s, JsonObject m, JsonObject p) {
        JsonObject all = s.catalogue.getAsJsonObject("footprints");
        JsonArray codes = p.has("styleCodes") && p.get("styleCodes").isJsonArray() ? p.getAsJsonArray("styleCodes") : new JsonArray();
        if (codes.size() == 0) return fail("请选择要删除的记录");
        if (codes.contains(new JsonPrimitive("clear"))) all.remove(code(m));
        else if (all.has(code(m))) for (JsonElement c : codes) all.getAsJsonArray(code(m)).remove(c);
        return ok(JsonNull.INSTANCE);
    }

    // ---- messages ----

    /** One row per message type of the member: its latest message and its unread count. */
    static JsonObject messageTypes(ShopState s, JsonObject m) {
        Map<String, JsonObject> types = new LinkedHashMap<>();
        for (JsonElement e : s.list("messages")) {
            JsonObject msg = e.getAsJsonObject();
            if (!code(m).equals(msg.get("cuscode").getAsString())) continue;
            JsonObject t = types.computeIfAbsent(msg.get("type").getAsString(), k -> obj("MsgType", k, "MsgTypeName", msg.get("typeName").getAsString(),
                    "Title", msg.get("title").getAsString(), "CreateDate", msg.get("date").getAsString(), "CusCode", code(m),
                    "isRead", "1", "IsAppPush", "0", "UnReadCount", 0));
            if (msg.get("date").getAsString().compareTo(t.get("CreateDate").getAsString()) > 0) {
                t.addProperty("Title", msg.get("title").getAsString());
                t.addProperty("CreateDate", msg.get("date").getAsString());
            }
            if (!msg.get("read").getAsBoolean()) {
                t.addProperty("UnReadCount", t.get("UnReadCount").getAsInt() + 1);
                t.addProperty("isRead", "0");
            }
        }
        JsonArray data = new JsonArray();
        types.values().forEach(data::add);
        return ok(data);
    }

    static JsonObject messageList(ShopState s, JsonObject m, JsonObject p) {
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : s.list("messages")) {
            JsonObject msg = e.getAsJsonObject();
            if (!code(m).equals(msg.get("cuscode").getAsString()) || !msg.get("type").getAsString().equals(param(p, "msgType"))) continue;
            hits.add(obj("Id", msg.get("id").getAsString(), "Title", msg.get("title").getAsString(), "MsgName", msg.get("typeName").getAsString(),
                    "Msg", msg.get("msg").getAsString(), "ImgUrl", "", "CreateDate", msg.get("date").getAsString(), "IsAppPush", "0"));
        }
        return page(hits, p);
    }

    static JsonObject deleteMessage(ShopState s, JsonObject m, JsonObject p) {
        for (JsonElement e : s.list("messages")) {
            JsonObject msg = e.getAsJsonObject();
            if (code(m).equals(msg.get("cuscode").getAsString()) && msg.get("id").getAsString().equals(param(p, "id"))) {
                s.list("messages").remove(e);
                if (!msg.get("read").getAsBoolean()) m.addProperty("unreadMessages", m.get("unreadMessages").getAsInt() - 1);
                return ok(JsonNull.INSTANCE);
            }
        }
        return fail("消息不存在");
    }

    // ---- check-in page, help, feedback, logistics ----

    /**
     * The check-in page of the member of the page's cookies; act=sign checks in once a day, adding
     * the catalogue's signIn points to the member's integral and its points movements.
     */
    static JsonObject signIn(ShopState s, JsonObject p) {
        JsonObject m = member(s, p);
        if (m == null) return ShopState.html("<html><body><h3>签到有礼</h3><p>请先登录</p></body></html>");
        String today = now("yyyy-MM-dd");
        boolean done = false;
        for (JsonElement e : s.list("signIns")) {
            done |= code(m).equals(e.getAsJsonObject().get("cuscode").getAsString()) && today.equals(e.getAsJsonObject().get("date").getAsString());
        }
        String note = "";
        if ("sign".equals(param(p, "act"))) {
            if (done) {
                note = "今天已经签到过了";
            } else {
                int points = s.catalogue.getAsJsonObject("signIn").get("points").getAsInt();
                addPoints(s, m, points, "QD" + today.replace("-", ""), "每日签到");
                s.list("signIns").add(obj("cuscode", code(m), "date", today));
                note = "签到成功，获得" + points + "积分";
                done = true;
            }
        }
        return ShopState.html("<html><body><h3>签到有礼</h3><p>" + m.get("name").getAsString() + " 积分 " + m.get("integral").getAsString()
                + "</p><p>" + note + "</p>" + (done ? "<p>今日已签到</p>" : "<a href=\"/signin/index?act=sign\">立即签到</a>") + "</body></html>");
    }

    static JsonObject helpList(ShopState s) {
        JsonArray data = new JsonArray();
        for (JsonElement e : s.list("helpTopics")) {
            JsonObject t = e.getAsJsonObject();
            data.add(obj("ID", t.get("id").getAsString(), "TiTle", t.get("title").getAsString(), "Content", t.get("content").getAsString()));
        }
        return legacy("1", "", data);
    }

    static JsonObject feedback(ShopState s, JsonObject p) {
        if (param(p, "content").trim().isEmpty()) return legacy("0", "请输入您的建议", null);
        JsonObject m = member(s, p);
        s.list("feedback").add(obj("content", param(p, "content"), "phone", param(p, "phone"), "cuscode", m == null ? "" : code(m),
                "time", now("yyyy-MM-dd HH:mm:ss")));
        return legacy("1", "感谢您的反馈", null);
    }

    /** The traces (catalogue "logistics") of the member's orders, paged by pageIndex, or of one order. */
    static JsonObject logistics(ShopState s, JsonObject p, String order) {
        JsonObject m = member(s, p);
        if (m == null) return legacy("0", "请先登录", null);
        JsonArray data = new JsonArray();
        for (JsonElement e : s.list("logistics")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject o = s.find("orders", "code", l.get("order").getAsString());
            if (o == null || !code(m).equals(o.get("cuscode").getAsString()) || order != null && !order.equals(l.get("order").getAsString())) continue;
            JsonArray traces = new JsonArray();
            for (JsonElement t : l.getAsJsonArray("traces")) {
                traces.add(obj("CreateTime", t.getAsJsonObject().get("time").getAsString(), "TraceDesc", t.getAsJsonObject().get("desc").getAsString()));
            }
            data.add(obj("OrderDate", l.get("date").getAsString(), "OrderCode", l.get("order").getAsString(), "WlinfoEntity", traces));
        }
        if (order != null) return data.size() == 0 ? legacy("0", "没有该订单的物流信息", null) : legacy("1", "", data.get(0));
        int size = 10;
        int index = Math.max(1, intParam(p, "pageIndex", 1));
        JsonArray rows = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(data.size(), index * size); i++) rows.add(data.get(i));
        JsonObject answer = legacy("1", "", rows);
        answer.addProperty("PageIndex", String.valueOf(index));
        answer.addProperty("PageCount", String.valueOf(Math.max(1, (data.size() + size - 1) / size)));
        answer.addProperty("RecordCount", String.valueOf(data.size()));
        return answer;
    }

    static JsonObject page(List<JsonObject> all, JsonObject p) {
        int index = Math.max(1, intParam(p, "pageIndex", 1));
        int size = Math.max(1, intParam(p, "pageSize", 10));
        JsonArray data = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) data.add(all.get(i));
        JsonObject body = obj("Code", 1, "Message", "", "RecordCount", all.size());
        body.add("Data", data);
        return envelope(body);
    }
}
