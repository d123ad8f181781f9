// Part of the stand-in for the shop's server (not to be had): log-in, verification codes, password
// and phone binding. Passwords are kept as the app sends them after Md5Utils (MD5, lowercase hex);
// the log-in screen sends them Base64-encoded (StringEncoder).
package backend;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.Random;

class LoginCalls {

    private static final Random RANDOM = new Random();

    static void register(Map<String, Req.Call> t) {
        t.put("guiderLogin", LoginCalls::guiderLogin);
        t.put("sendVerifyCode", LoginCalls::sendVerifyCode);
        t.put("getGuiderVerifyCode", LoginCalls::sendVerifyCode);
        t.put("modifyGuiderPwd", LoginCalls::modifyGuiderPwd);
        t.put("bindGuiderMobileAccount", LoginCalls::bindGuiderMobileAccount);
    }

    /** The guider with this id; refuses the call if there is none. */
    static JsonObject guider(Db db, Req req) throws Req.Refused {
        JsonObject g = db.find("guiders", "guiderId", req.num("guiderId", 0));
        if (g == null) {
            throw new Req.Refused("导购不存在");
        }
        return g;
    }

    /** Everything the app keeps of a guider: the guider's row with its store and business. */
    static JsonObject account(Db db, JsonObject g) {
        JsonObject out = db.obj("business").deepCopy();
        JsonObject store = db.find("stores", "storeId", Db.text(g, "storeId"));
        if (store != null) {
            for (Map.Entry<String, com.google.gson.JsonElement> e : store.entrySet()) {
                out.add(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, com.google.gson.JsonElement> e : g.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        out.remove("password");
        out.addProperty("isBindMobile", Db.text(g, "mobile").isEmpty() ? 0 : 1);
        return out;
    }

    /** Log-in with phone and password: the guider's account (GuiderDetailInfoBean-like) plus isShowAgreement. */
    static Object guiderLogin(Req req, Db db) throws Req.Refused {
        JsonObject g = db.find("guiders", "mobile", req.need("mobile"));
        if (g == null || !passwordMatches(Db.text(g, "password"), req.str("password"))) {
            throw new Req.Refused("用户名或者密码错误");
        }
        req.message = "登录成功";
        return account(db, g);
    }

    /**
     * The app sends its password through two encoders: StringEncoder (Base64 of the text) at the
     * log-in screen, Md5Utils (MD5 hex) after a reset. The stored one is Md5Utils'. A password
     * matches if it is the stored one, or if the MD5 of its Base64-decoded text is.
     */
    static boolean passwordMatches(String stored, String sent) {
        if (sent.isEmpty()) {
            return false;
        }
        if (stored.equalsIgnoreCase(sent)) {
            return true;
        }
        try {
            return stored.equalsIgnoreCase(md5(new String(Base64.getDecoder().decode(sent), StandardCharsets.UTF_8)));
        } catch (IllegalArgumentException notBase64) {
            return false;
        }
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A 6-digit code for the phone, answered as checkCode (the app checks it itself) and kept for
     * the calls that take a verifyCode. type "1" (forgotten password) needs a registered phone;
     * type "0" (binding) needs one that no other guider uses.
     */
    static Object sendVerifyCode(Req req, Db db) throws Req.Refused {
        String mobile = req.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new Req.Refused("手机号码格式有误");
        }
        JsonObject owner = db.find("guiders", "mobile", mobile);
        if ("1".equals(req.str("type")) && owner == null) {
            throw new Req.Refused("该手机号码未注册");
        }
        if ("0".equals(req.str("type")) && owner != null && !Db.text(owner, "guiderId").equals(req.str("guiderId"))) {
            throw new Req.Refused("该手机号码已绑定其他账号");
        }
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        db.root.add("verifyCode_" + mobile, new com.google.gson.JsonPrimitive(code));
        req.message = "验证码已发送";
        return Db.of("checkCode", code);
    }

    /** Sets the password of the guider with this phone (the app checked the SMS code). */
    static Object modifyGuiderPwd(Req req, Db db) throws Req.Refused {
        String password = req.need("password");
        JsonObject g = db.find("guiders", "mobile", req.need("mobile"));
        if (g == null) {
            throw new Req.Refused("该手机号码未注册");
        }
        g.addProperty("password", password);
        req.message = "密码设置成功";
        return null;
    }

    /** Binds a phone and password to the guider's account. */
    static Object bindGuiderMobileAccount(Req req, Db db) throws Req.Refused {
        String mobile = req.need("mobile");
        JsonObject g = guider(db, req);
        JsonObject owner = db.find("guiders", "mobile", mobile);
        if (owner != null && owner != g) {
            throw new Req.Refused("该手机号码已绑定其他账号");
        }
        g.addProperty("mobile", mobile);
        g.addProperty("password", req.need("password"));
        req.message = "绑定成功";
        return null;
    }
}
