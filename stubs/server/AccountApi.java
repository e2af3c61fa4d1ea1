// Stand-in for the app's API server: the endpoints of accounts, users and their profile (interface/user, interface/common, uploads).
package server;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.MissingNode;
import org.codehaus.jackson.node.ObjectNode;

class AccountApi {
    /** The shared account a third-party user signs in with when skipping to bind a phone. */
    private static final long TOURIST = 144747511212542951L;
    /** The UserInfo fields kept in a user record under the same name, all strings. */
    private static final String[] INFO = {"cNickname", "cHeadportrait", "checkFlag", "checkReason", "userName", "userSex",
            "profession", "professionName", "city", "hospitalName", "hospitalattrName", "office", "title", "positions",
            "introduction", "qualificationimage", "qualificationimgtwo"};
    /** The fields a doctor must fill in before a review (as UserInfo.ifCheckEmpty), by record name. */
    private static final String[] CHECKED = {"userName", "city", "hospitalName", "hospitalattrName", "office", "positions",
            "telephone", "qualificationimage", "qualificationimgtwo"};
    /** updUserInfo: the keys the app sends, and the record field each one sets. */
    private static final Map<String, String> KEYS = new HashMap<String, String>();
    static {
        for (String key : new String[]{"cNickname", "userName", "userSex", "city", "hospitalName", "hospitalattrId", "profession",
                "office", "positions", "title", "introduction", "cHeadportrait", "qualificationimage", "qualificationimgtwo"}) {
            KEYS.put(key, key);
        }
        KEYS.put("phone", "telephone"); // the contact phone of the profile, not the login phone
    }
    private static final String TX = "/common-file/upload/tx/";

    private final Api api;
    private final ContentApi content;  // the doctors' microblogs, for a doctor's page
    private final ArrayNode sanfang;     // third-party accounts bound to users
    private final ArrayNode withdrawals; // all users' withdrawals, oldest first
    private final ArrayNode scores;      // all users' point records, oldest first
    private final Map<Long, ObjectNode> channels = new HashMap<Long, ObjectNode>();   // user -> push channel
    private final Map<String, ObjectNode> thirdSeen = new HashMap<String, ObjectNode>(); // type:id -> name, icon
    private final Set<String> verifiedPhones = new HashSet<String>(); // proven by a code, not yet registered
    private final Set<Long> resets = new HashSet<Long>();               // proven by a code, may set a new password
    private long nextUserId;
    private long nextId = 1000;
    private long fileSeq;

    AccountApi(Api api, ContentApi content) {
        this.api = api;
        this.content = content;
        sanfang = (ArrayNode) api.seed("sanfang");
        withdrawals = (ArrayNode) api.seed("withdrawals").path("records");
        scores = (ArrayNode) api.seed("scores");
        for (ObjectNode user : api.users()) {
            long id = user.path("userId").asLong();
            if (id != TOURIST) {
                nextUserId = Math.max(nextUserId, id);
            }
        }
    }

    void register(Map<String, Api.Handler> routes) {
        routes.put("/interface/common/getVerificationCode.do", this::getVerificationCode);
        routes.put("/interface/common/checkUserExist.do", this::checkUserExist);
        routes.put("/interface/user/signup.do", this::signup);
        routes.put("/interface/user/signin.do", this::signin);
        routes.put("/interface/user/signOut.do", this::signOut);
        routes.put("/interface/user/signfind.do", this::signfind);
        routes.put("/interface/user/signfindupd.do", this::signfindupd);
        routes.put("/interface/user/signPwupd.do", this::signPwupd);
        routes.put("/interface/user/userUpdmobile.do", this::userUpdmobile);
        routes.put("/interface/user/checkSanfangInfo.do", this::checkSanfangInfo);
        routes.put("/interface/user/sangangBangdingSignin.do", this::bindingSignin);
        routes.put("/interface/user/sanfangBangdingSignup.do", this::bindingSignup);
        routes.put("/interface/common/doBindingWx.do", this::doBindingWx);
        routes.put("/interface/user/getUserInfo.do", this::getUserInfo);
        routes.put("/interface/user/updUserInfo.do", this::updUserInfo);
        routes.put("/interface/user/doCheckUserInfo.do", this::doCheckUserInfo);
        routes.put("/interface/common/getHospitalList.do", this::getHospitalList);
        routes.put("/interface/user/getHospitalattrList.do", this::getHospitalattrList);
        routes.put("/interface/user/getProfessionInfo.do", this::getProfessionInfo);
        routes.put("/interface/common/getChannelId.do", this::getChannelId);
        routes.put("/interface/user/getUserScore.do", this::getUserScore);
        routes.put("/interface/common/doUserScore.do", this::doUserScore);
        routes.put("/interface/common/getWithdrawalsList.do", this::getWithdrawalsList);
        routes.put("/interface/common/doWithdrawals.do", this::doWithdrawals);
        routes.put("/interface/common/withdrawalsSwitch.do", this::withdrawalsSwitch);
        routes.put("/interface/user/getUserListByName.do", this::getUserListByName);
        routes.put("/interface/user/getUserShareInfo.do", this::getUserShareInfo);
        routes.put("/common-file/interface/uploadFile/uploadFile.do", this::uploadFile);
        upload(routes, "/common-file/interface/uploadNotesImage/upload.do", this::uploadNotesImage);
        upload(routes, "/common-file/interface/uploadVideo/upload.do", this::uploadVideo);
        upload(routes, "/common-file/interface/uploadShowImage/upload.do", this::uploadShowImage);
        upload(routes, "/bussiness-platform/interface/uploadWxImage/upload.do", this::uploadWxImage);
        upload(routes, "/bussiness-platform/interface/uploadWxVoice/upload.do", this::uploadWxVoice);
        upload(routes, "/bussiness-platform/common/oss/getOssFileName.do", this::getOssFileName);
        // for testers, plain JSON (no envelope)
        routes.put("/stub/review", this::review);
        routes.put("/stub/channel", this::channel);
    }

    /** A path whose reply is the bare body (xUtils uploads, the OSS name), not the envelope. */
    private void upload(Map<String, Api.Handler> routes, String path, Api.Handler handler) {
        routes.put(path, handler);
        api.plain.add(path);
    }

    // ---- sign-up, sign-in, passwords, phone ---------------------------------------------------

    /** Sends a six-digit code to the phone; the reply carries it too (the app fills it in for numbers abroad, and its withdrawal screen checks the typed code against it). */
    private JsonNode getVerificationCode(Api.Req r) throws Api.ApiError {
        String phone = text(r.body, "phoneNo");
        String type = text(r.body, "type");
        checkPhone(phone, type);
        ObjectNode out = Api.JSON.createObjectNode();
        out.put("verificationCode", api.sendCode(phone));
        out.put("flag", "OK");
        out.put("type", type);
        return out;
    }

    /** Passes when no account has the phone yet (the first step of registering). */
    private JsonNode checkUserExist(Api.Req r) throws Api.ApiError {
        if (api.userByPhone(text(r.body, "phoneNo")) != null) {
            throw fail("该手机号已注册，请直接登录");
        }
        return Api.JSON.createObjectNode();
    }

    /** Registers the phone with the code sent to it and signs the new user in. */
    private JsonNode signup(Api.Req r) throws Api.ApiError {
        String phone = text(r.body, "phoneNo");
        checkPhone(phone, text(r.body, "type"));
        if (api.userByPhone(phone) != null) {
            throw fail("该手机号已注册，请直接登录");
        }
        String password = checkPassword(text(r.body, "password"));
        if (!api.useCode(phone, text(r.body, "verificationCode"))) {
            throw fail("验证码错误或已失效");
        }
        return login(newUser(phone, password), r);
    }

    private JsonNode signin(Api.Req r) throws Api.ApiError {
        ObjectNode user = api.userByPhone(text(r.body, "phoneNo"));
        if (user == null) {
            throw fail("该手机号尚未注册");
        }
        if (!user.path("password").asText().equals(text(r.body, "password"))) {
            throw fail("密码错误，请重新输入");
        }
        return login(user, r);
    }

    /** Ends the sign-in of the request's token: the token is refused from now on. */
    private JsonNode signOut(Api.Req r) {
        api.logout(r.token());
        return Api.JSON.createObjectNode();
    }

    /** Forgotten password, step one: the code sent to the phone proves the owner; the reply names the user. */
    private JsonNode signfind(Api.Req r) throws Api.ApiError {
        String phone = text(r.body, "phoneNo");
        ObjectNode user = api.userByPhone(phone);
        if (user == null) {
            throw fail("该手机号尚未注册");
        }
        if (!api.useCode(phone, text(r.body, "verificationCode"))) {
            throw fail("验证码错误或已失效");
        }
        resets.add(user.path("userId").asLong());
        ObjectNode out = Api.JSON.createObjectNode();
        out.put("userInfo", userInfo(user, false));
        return out;
    }

    /** Forgotten password, step two: the new password, twice, for a user who passed step one. */
    private JsonNode signfindupd(Api.Req r) throws Api.ApiError {
        long id = r.body.path("userId").asLong();
        ObjectNode user = byId(id);
        if (user == null || !resets.contains(id)) {
            throw fail("请先通过短信验证码验证手机号");
        }
        String password = checkPassword(text(r.body, "cPassword"));
        if (!password.equals(text(r.body, "twoPassword"))) {
            throw fail("两次输入的密码不一致");
        }
        user.put("password", password);
        resets.remove(id);
        return Api.JSON.createObjectNode();
    }

    /** Changes the signed-in user's password, given the old one. */
    private JsonNode signPwupd(Api.Req r) throws Api.ApiError {
        ObjectNode user = me(r, r.body.path("userId").asLong());
        if (!user.path("password").asText().equals(text(r.body, "oldPassword"))) {
            throw fail("原密码错误");
        }
        String password = checkPassword(text(r.body, "newPassword"));
        if (!password.equals(text(r.body, "againPassword"))) {
            throw fail("两次输入的新密码不一致");
        }
        user.put("password", password);
        return Api.JSON.createObjectNode();
    }

    /** Moves the signed-in user to a new login phone: the account password and the code sent to the new phone. */
    private JsonNode userUpdmobile(Api.Req r) throws Api.ApiError {
        ObjectNode user = me(r, r.body.path("userId").asLong());
        String phone = text(r.body, "phoneNo");
        checkPhone(phone, text(r.body, "type"));
        if (!user.path("password").asText().equals(text(r.body, "password"))) {
            throw fail("登录密码错误");
        }
        if (api.userByPhone(phone) != null) {
            throw fail("该手机号已被其他账号使用");
        }
        if (!api.useCode(phone, text(r.body, "verificationCode"))) {
            throw fail("验证码错误或已失效");
        }
        String old = user.path("phone").asText();
        user.put("phone", phone);
        api.putUser(old, user);
        return Api.JSON.createObjectNode();
    }

    // ---- third-party accounts ---------------------------------------------------------------

    /** Whether the third-party account is bound: flag 1 with the user (the app then signs in with its phone and password). */
    private JsonNode checkSanfangInfo(Api.Req r) {
        String id = text(r.body, "sanfangid");
        String type = text(r.body, "sftype");
        ObjectNode seen = Api.JSON.createObjectNode();
        seen.put("sfusername", text(r.body, "sfusername"));
        seen.put("sfheadportrait", text(r.body, "sfheadportrait"));
        thirdSeen.put(type + ":" + id, seen);
        ObjectNode binding = binding(id, type);
        ObjectNode out = Api.JSON.createObjectNode();
        ObjectNode user = binding == null ? null : byId(binding.path("userid").asLong());
        out.put("flag", user == null ? 0 : 1);
        if (user != null) {
            out.put("userInfo", userInfo(user, true));
        }
        return out;
    }

    /**
     * Binds a third-party account to the account of a phone, proven by the code sent to it, and signs
     * that user in. An unregistered phone is refused with "200233:..." (the app then asks for a
     * password and registers it with sanfangBangdingSignup); the phone counts as proven for that.
     */
    private JsonNode bindingSignin(Api.Req r) throws Api.ApiError {
        String phone = text(r.body, "phoneNo");
        if (!api.useCode(phone, text(r.body, "verificationCode"))) {
            throw fail("验证码错误或已失效");
        }
        ObjectNode user = api.userByPhone(phone);
        if (user == null) {
            verifiedPhones.add(phone);
            throw fail("200233:该手机号尚未注册，请设置密码完成注册");
        }
        bind(user, text(r.body, "sanfangid"), text(r.body, "sftype"), null);
        return login(user, r);
    }

    /** Registers a phone proven by bindingSignin with a password, binds the third-party account and signs in. */
    private JsonNode bindingSignup(Api.Req r) throws Api.ApiError {
        String phone = text(r.body, "phoneNo");
        if (api.userByPhone(phone) != null) {
            throw fail("该手机号已注册，请直接登录");
        }
        if (!verifiedPhones.contains(phone)) {
            throw fail("请先通过短信验证码验证手机号");
        }
        ObjectNode user = newUser(phone, checkPassword(text(r.body, "password")));
        verifiedPhones.remove(phone);
        ObjectNode binding = bind(user, text(r.body, "sanfangid"), text(r.body, "sftype"), null);
        user.put("cNickname", binding.path("sfusername").asText());
        return login(user, r);
    }

    /** Binds a WeChat account to the signed-in user (where withdrawals are paid): flag "1", or "0" when it belongs to another user. */
    private JsonNode doBindingWx(Api.Req r) throws Api.ApiError {
        ObjectNode user = me(r, r.body.path("userId").asLong());
        String openid = text(r.body, "openid");
        ObjectNode other = binding(openid, "1");
        ObjectNode out = Api.JSON.createObjectNode();
        if (openid.isEmpty() || other != null && other.path("userid").asLong() != user.path("userId").asLong()) {
            out.put("flag", "0");
            return out;
        }
        ObjectNode profile = Api.JSON.createObjectNode();
        profile.put("sfusername", text(r.body, "nickname"));
        profile.put("sfheadportrait", text(r.body, "headportrait"));
        out.put("flag", "1");
        out.put("sanfangInfo", bind(user, openid, "1", profile));
        return out;
    }

    /**
     * Binds the account (sanfangid, type) to the user, in place of the user's earlier account of that
     * type and of any other user's binding of the same account. Name and icon come from the profile, or
     * from what checkSanfangInfo saw.
     */
    private ObjectNode bind(ObjectNode user, String sanfangid, String type, ObjectNode profile) throws Api.ApiError {
        if (sanfangid.isEmpty() || type.isEmpty()) {
            throw fail("第三方账号信息不完整");
        }
        long userId = user.path("userId").asLong();
        for (int i = sanfang.size() - 1; i >= 0; i--) {
            JsonNode b = sanfang.get(i);
            if (b.path("type").asText().equals(type)
                    && (b.path("userid").asLong() == userId || b.path("sanfangid").asText().equals(sanfangid))) {
                sanfang.remove(i);
            }
        }
        if (profile == null) {
            profile = thirdSeen.containsKey(type + ":" + sanfangid) ? thirdSeen.get(type + ":" + sanfangid) : Api.JSON.createObjectNode();
        }
        ObjectNode b = sanfang.addObject();
        b.put("id", ++nextId);
        b.put("userid", userId);
        b.put("type", type);
        b.put("sanfangid", sanfangid);
        b.put("sfusername", profile.path("sfusername").asText());
        b.put("sfheadportrait", profile.path("sfheadportrait").asText());
        return b;
    }

    private ObjectNode binding(String sanfangid, String type) {
        for (JsonNode b : sanfang) {
            if (b.path("sanfangid").asText().equals(sanfangid) && b.path("type").asText().equals(type)) {
                return (ObjectNode) b;
            }
        }
        return null;
    }

    private ObjectNode wechatOf(ObjectNode user) {
        for (JsonNode b : sanfang) {
            if (b.path("type").asText().equals("1") && b.path("userid").asLong() == user.path("userId").asLong()) {
                return (ObjectNode) b;
            }
        }
        return null;
    }

    // ---- profile and review ----------------------------------------------------------------

    /** A user's profile (own: with the password the app keeps for its auto sign-in), WeChat binding, rewards, fans, sales. */
    private JsonNode getUserInfo(Api.Req r) throws Api.ApiError {
        ObjectNode me = api.user(r);
        long id = r.body.path("userId").asLong();
        ObjectNode user = id == 0 ? me : byId(id);
        if (user == null) {
            throw fail("用户不存在");
        }
        ObjectNode wechat = wechatOf(user);
        ObjectNode out = Api.JSON.createObjectNode();
        out.put("userInfo", userInfo(user, user == me));
        out.put("flag", wechat == null ? 0 : 1);
        out.put("sanfangInfo", wechat);
        Money money = user == me ? money(r, user) : new Money();
        out.put("reward", money(money.reward));
        out.put("fansAmount", user == me ? ask("/interface/wx/friendList.do", r, "doctorId", user.path("userId").asLong()).path("list").size() : 0);
        out.put("saleAmountStr", money(money.sales));
        return out;
    }

    /** Sets one profile field of the signed-in user (key/value as the app's UpdateAll sends them). */
    private JsonNode updUserInfo(Api.Req r) throws Api.ApiError {
        ObjectNode user = me(r, r.body.path("cId").asLong());
        String key = text(r.body, "key");
        String value = text(r.body, "value");
        String field = KEYS.get(key);
        if (field == null) {
            throw fail("不支持修改该项信息：" + key);
        }
        if (key.equals("userSex") && !value.matches("[01]")) {
            throw fail("性别只能是男或女");
        } else if (key.equals("cNickname") && value.length() > 20) {
            throw fail("昵称不能超过20个字");
        } else if (key.equals("city")) {
            if (!hasDistrict(value)) {
                throw fail("所选城市不存在");
            }
        } else if (key.equals("hospitalattrId")) {
            user.put("hospitalattrName", named(api.seed("hospitalattrs"), "attrId", value, "attrName", "所选医院属性不存在"));
            user.put(field, Long.parseLong(value));
            return Api.JSON.createObjectNode();
        } else if (key.equals("profession")) {
            user.put("professionName", named(api.seed("professions").path("0"), "id", value, "profession", "所选职业不存在"));
        } else if (key.equals("cHeadportrait") || key.startsWith("qualification")) {
            if (!value.isEmpty() && !api.files.containsKey(TX + value)) {
                throw fail("图片不存在，请重新上传");
            }
        }
        user.put(field, value);
        return Api.JSON.createObjectNode();
    }

    /** Submits the signed-in user's profile for review: flag 1 (now pending, checkFlag "2"), or 0 when incomplete or already checked/pending. */
    private JsonNode doCheckUserInfo(Api.Req r) throws Api.ApiError {
        ObjectNode user = me(r, r.body.path("userId").asLong());
        String flag = user.path("checkFlag").asText();
        boolean complete = true;
        for (String field : CHECKED) {
            complete &= !user.path(field).asText().isEmpty();
        }
        ObjectNode out = Api.JSON.createObjectNode();
        if (complete && (flag.equals("0") || flag.equals("3"))) {
            user.put("checkFlag", "2");
            user.put("checkReason", "");
            out.put("flag", 1);
        } else {
            out.put("flag", 0);
        }
        return out;
    }

    /** GET /stub/review?phone=...&pass=1, or pass=0&reason=...: the operator's decision on a pending review. */
    private JsonNode review(Api.Req r) throws Api.ApiError {
        ObjectNode user = api.userByPhone(r.query.get("phone"));
        if (user == null) {
            throw new Api.ApiError("404", "no user with phone " + r.query.get("phone"));
        }
        if (!user.path("checkFlag").asText().equals("2")) {
            throw new Api.ApiError("409", "not waiting for review: checkFlag " + user.path("checkFlag").asText());
        }
        boolean pass = "1".equals(r.query.get("pass"));
        String reason = r.query.get("reason");
        user.put("checkFlag", pass ? "1" : "3");
        user.put("checkReason", pass ? "" : reason == null || reason.isEmpty() ? "资质证明不清晰，请重新上传" : reason);
        return userInfo(user, false);
    }

    /** GET /stub/channel?userId=...: the push channel the app last sent for the user. */
    private JsonNode channel(Api.Req r) throws Api.ApiError {
        ObjectNode channel = channels.get(Long.parseLong(r.query.get("userId")));
        if (channel == null) {
            throw new Api.ApiError("404", "no push channel for user " + r.query.get("userId"));
        }
        return channel;
    }

    /** Hospitals whose name contains the search text, paged. */
    private JsonNode getHospitalList(Api.Req r) {
        String search = text(r.body, "hospital");
        List<JsonNode> found = new ArrayList<JsonNode>();
        for (JsonNode name : api.seed("hospitals")) {
            if (name.asText().contains(search)) {
                ObjectNode h = Api.JSON.createObjectNode();
                h.put("hospital", name.asText());
                found.add(h);
            }
        }
        ObjectNode out = Api.JSON.createObjectNode();
        page(found, r.body, out, "list");
        return out;
    }

    private JsonNode getHospitalattrList(Api.Req r) {
        ObjectNode out = Api.JSON.createObjectNode();
        page(list(api.seed("hospitalattrs")), r.body, out, "hospitalattrList");
        return out;
    }

    /** Type "0" professions, "1" departments, "2" positions. */
    private JsonNode getProfessionInfo(Api.Req r) throws Api.ApiError {
        JsonNode list = api.seed("professions").path(text(r.body, "type"));
        if (!list.isArray()) {
            throw fail("未知的类型：" + text(r.body, "type"));
        }
        ObjectNode out = Api.JSON.createObjectNode();
        page(list(list), r.body, out, "professionList");
        return out;
    }

    /** A doctor's page (another's or one's own): the profile, and a page of the doctor's microblogs with their number and likes. */
    private JsonNode getUserShareInfo(Api.Req r) throws Api.ApiError {
        ObjectNode me = api.user(r);
        ObjectNode user = byId(r.body.path("userId").asLong());
        if (user == null) {
            throw fail("用户不存在");
        }
        ObjectNode out = content.userShareInfo(user.path("userId").asLong(), me.path("userId").asLong(), r.body);
        out.put("userInfo", userInfo(user, user == me));
        return out;
    }

    /** Doctors to mention in a post: the others whose nickname or real name contains sortName, sorted by name, paged. */
    private JsonNode getUserListByName(Api.Req r) throws Api.ApiError {
        ObjectNode me = api.user(r);
        String search = text(r.body, "sortName");
        List<JsonNode> found = new ArrayList<JsonNode>();
        for (ObjectNode user : api.users()) {
            String name = shownName(user);
            if (user != me && user.path("userId").asLong() != TOURIST && !name.isEmpty()
                    && (name.contains(search) || user.path("userName").asText().contains(search))) {
                ObjectNode u = Api.JSON.createObjectNode();
                u.put("id", user.path("userId").asLong());
                u.put("cId", user.path("userId").asLong());
                u.put("cHeadportrait", user.path("cHeadportrait").asText());
                u.put("cUsername", user.path("phone").asText());
                u.put("cNickname", name);
                found.add(u);
            }
        }
        Collections.sort(found, (a, b) -> a.path("cNickname").asText().compareTo(b.path("cNickname").asText()));
        ObjectNode out = Api.JSON.createObjectNode();
        out.put("hasMore", page(found, r.body, out, "userList"));
        return out;
    }

    // ---- devices --------------------------------------------------------------------------

    /** Keeps the push channel of the user's device (the reply has no fields). */
    private JsonNode getChannelId(Api.Req r) throws Api.ApiError {
        long id = r.body.path("userId").asLong();
        if (byId(id) == null) {
            throw fail("用户不存在");
        }
        ObjectNode channel = Api.JSON.createObjectNode();
        channel.put("channelId", r.body.path("channelId").asLong());
        channel.put("deviceType", r.body.path("deviceType").asInt());
        channel.put("time", now());
        channels.put(id, channel);
        return Api.JSON.createObjectNode();
    }

    // ---- points ----------------------------------------------------------------------------

    /** The signed-in user's points: the balance and the records gained ("1") or spent ("0"), newest first, paged. */
    private JsonNode getUserScore(Api.Req r) throws Api.ApiError {
        ObjectNode user = me(r, r.body.path("userid").asLong());
        long id = user.path("userId").asLong();
        String sign = text(r.body, "plusminustype");
        int total = 0;
        List<JsonNode> found = new ArrayList<JsonNode>();
        for (int i = scores.size() - 1; i >= 0; i--) {
            JsonNode s = scores.get(i);
            if (s.path("userid").asLong() == id) {
                total += s.path("score").asInt();
                if (sign.isEmpty() || s.path("plusminustype").asText().equals(sign)) {
                    found.add(s);
                }
            }
        }
        ObjectNode out = Api.JSON.createObjectNode();
        out.put("scorenum", total);
        out.put("hasMore", page(found, r.body, out, "scoreList"));
        return out;
    }

    /** Points for a share (2, knowledgetype "1"): addFlag 1 when added, 0 once the day's five shares have been counted. */
    private JsonNode doUserScore(Api.Req r) throws Api.ApiError {
        ObjectNode user = me(r, r.body.path("userid").asLong());
        long id = user.path("userId").asLong();
        String today = now().substring(0, 10);
        int count = 0;
        for (JsonNode s : scores) {
            if (s.path("userid").asLong() == id && s.path("knowledgetype").asText().equals("1")
                    && s.path("operatetimeStr").asText().startsWith(today)) {
                count++;
            }
        }
        ObjectNode out = Api.JSON.createObjectNode();
        out.put("addFlag", id == TOURIST || count >= 5 ? 0 : 1);
        if (id != TOURIST && count < 5) {
            ObjectNode s = scores.addObject();
            s.put("id", ++nextId);
            s.put("userid", id);
            s.put("knowledgetype", "1");
            s.put("plusminustype", "1");
            s.put("score", 2);
            s.put("operator", id);
            s.put("operatetimeStr", now());
        }
        return out;
    }

    // ---- rewards and withdrawals -------------------------------------------------------------

    private JsonNode withdrawalsSwitch(Api.Req r) throws Api.ApiError {
        api.user(r);
        JsonNode config = api.seed("withdrawals");
        ObjectNode out = Api.JSON.createObjectNode();
        out.put("withdrawalsSwitch", config.path("switch").asText());
        out.put("reason", config.path("switch").asText().equals("1") ? "" : config.path("closedReason").asText());
        return out;
    }

    /** The signed-in user's rewards (total, paid out, still to withdraw), the least amount, and the withdrawals, newest first, paged. */
    private JsonNode getWithdrawalsList(Api.Req r) throws Api.ApiError {
        ObjectNode user = me(r, r.body.path("userId").asLong());
        Money money = money(r, user);
        List<JsonNode> found = new ArrayList<JsonNode>();
        for (int i = withdrawals.size() - 1; i >= 0; i--) {
            if (withdrawals.get(i).path("userId").asLong() == user.path("userId").asLong()) {
                ObjectNode item = Api.JSON.createObjectNode();
                item.putAll((ObjectNode) withdrawals.get(i));
                item.remove("userId");
                found.add(item);
            }
        }
        ObjectNode out = Api.JSON.createObjectNode();
        out.put("reward", money(money.reward));
        out.put("rewardAmount", money.reward);
        out.put("withdrawalsed", money.paid);
        out.put("withdrawalsing", money.available());
        out.put("lowestWithdrawals", api.seed("withdrawals").path("lowest").asText());
        out.put("type", wechatOf(user) == null ? "0" : "1");
        out.put("hasMore", page(found, r.body, out, "list"));
        return out;
    }

    /**
     * Asks for rewards to be paid to the user's WeChat: state "3" (processing) when accepted; "0" with
     * the reason when refused, "2" when the day's withdrawal was already made.
     */
    private JsonNode doWithdrawals(Api.Req r) throws Api.ApiError {
        ObjectNode user = me(r, r.body.path("userId").asLong());
        JsonNode config = api.seed("withdrawals");
        ObjectNode wechat = wechatOf(user);
        double lowest = Double.parseDouble(config.path("lowest").asText());
        double price;
        try {
            price = Double.parseDouble(text(r.body, "price"));
        } catch (NumberFormatException e) {
            price = -1;
        }
        String today = now().substring(0, 10);
        String refused = null;
        String state = "0";
        if (!config.path("switch").asText().equals("1")) {
            refused = config.path("closedReason").asText();
        } else if (wechat == null || !wechat.path("sanfangid").asText().equals(text(r.body, "openid"))) {
            refused = "请先绑定微信，提现将转入绑定的微信零钱";
        } else if (price < lowest) {
            refused = "提现金额不能低于" + money(lowest) + "元";
        } else if (price > money(r, user).available() + 0.001) {
            refused = "可提现金额不足";
        } else {
            for (JsonNode w : withdrawals) {
                if (w.path("userId").asLong() == user.path("userId").asLong() && w.path("operatetimeStr").asText().startsWith(today)) {
                    refused = "每天只能提现一次，请明天再来";
                    state = "2";
                }
            }
        }
        ObjectNode out = Api.JSON.createObjectNode();
        if (refused != null) {
            out.put("state", state);
            out.put("reason", refused);
            return out;
        }
        ObjectNode w = withdrawals.addObject();
        w.put("userId", user.path("userId").asLong());
        w.put("idSn", "TX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%03d", ++nextId % 1000));
        w.put("operatetimeStr", now());
        w.put("price", money(price));
        w.put("state", "3");
        out.put("state", "3");
        out.put("reason", "提现申请已提交，预计1-3个工作日内转入微信零钱");
        return out;
    }

    /** A doctor's money: rewards and sales of the fans' orders, withdrawals paid out and processing. */
    private static class Money {
        double reward;
        double sales;
        double paid;
        double processing;

        double available() {
            return Math.max(0, Math.round((reward - paid - processing) * 100) / 100.0);
        }
    }

    /** The signed-in user's money; the rewards and sales are the fans' orders' (asked of their endpoint). */
    private Money money(Api.Req r, ObjectNode user) {
        Money money = new Money();
        JsonNode orders = ask("/interface/fansOrder/getFansOrderList.do", r, "doctorId", user.path("userId").asLong());
        money.reward = orders.path("reward").asDouble();
        money.sales = orders.path("saleAmountStr").asDouble();
        for (JsonNode w : withdrawals) {
            if (w.path("userId").asLong() == user.path("userId").asLong()) {
                double price = w.path("price").asDouble();
                if (w.path("state").asText().equals("1")) {
                    money.paid += price;
                } else if (w.path("state").asText().equals("3")) {
                    money.processing += price;
                }
            }
        }
        return money;
    }

    /**
     * The reply body of another endpoint of this server asked on behalf of the request's user (the
     * same head), with a body of the given field/value pairs; a missing node when it is not there or
     * refuses.
     */
    private JsonNode ask(String path, Api.Req r, Object... fields) {
        Api.Handler handler = api.routes.get(path);
        ObjectNode body = Api.JSON.createObjectNode();
        for (int i = 0; i < fields.length; i += 2) {
            body.put((String) fields[i], Api.JSON.valueToTree(fields[i + 1]));
        }
        try {
            return handler == null ? MissingNode.getInstance() : handler.handle(new Api.Req("POST", path, r.head, body,
                    new HashMap<String, String>(), r.headers, r.remote));
        } catch (Api.ApiError e) {
            return MissingNode.getInstance();
        }
    }

    // ---- uploads ---------------------------------------------------------------------------

    /** A picture as Base64 in JSON (head portrait, qualification photos): kept under a new name in upload/tx/. */
    private JsonNode uploadFile(Api.Req r) throws Api.ApiError {
        api.user(r);
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(text(r.body, "fileStr"));
        } catch (IllegalArgumentException e) {
            throw fail("图片数据有误，请重新上传");
        }
        if (bytes.length == 0) {
            throw fail("图片数据有误，请重新上传");
        }
        String ext = text(r.body, "fileExt").toLowerCase().replaceAll("[^a-z0-9]", "");
        String name = newName(ext.isEmpty() ? "jpg" : ext);
        api.files.put(TX + name, bytes);
        ObjectNode out = Api.JSON.createObjectNode();
        out.put("fileName", name);
        return out;
    }

    /** A note's pictures; a note may have none, so an upload without files answers empty names. */
    private JsonNode uploadNotesImage(Api.Req r) throws Api.ApiError {
        return keepParts(r, "/common-file/upload/notes/", true);
    }

    /** A doctor's video, kept where the video address (videoUrl) finds it. */
    private JsonNode uploadVideo(Api.Req r) throws Api.ApiError {
        return keepParts(r, "/video/", false);
    }

    /** The pictures of a medicine show, before the show is posted. */
    private JsonNode uploadShowImage(Api.Req r) throws Api.ApiError {
        return keepParts(r, "/common-file/upload/show/", false);
    }

    private JsonNode uploadWxImage(Api.Req r) throws Api.ApiError {
        return keepParts(r, "/common-file/upload/wx/image/", false);
    }

    private JsonNode uploadWxVoice(Api.Req r) throws Api.ApiError {
        return keepParts(r, "/common-file/upload/wx/voice/", false);
    }

    /**
     * A multipart upload (xUtils): each file of the parts "uploadFiles" and "uploadFmFiles" (a cover)
     * is kept in the folder under a new name; the reply lists the names, comma-separated, in
     * fileNames and fmFileNames. An upload without files is refused unless it may be empty.
     */
    private JsonNode keepParts(Api.Req r, String folder, boolean mayBeEmpty) throws Api.ApiError {
        List<String> files = new ArrayList<String>();
        List<String> covers = new ArrayList<String>();
        for (Part part : parts(r)) {
            if (part.filename == null || part.bytes.length == 0) {
                continue;
            }
            Matcher ext = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(part.filename);
            String name = newName(ext.find() ? ext.group(1).toLowerCase() : "jpg");
            api.files.put(folder + name, part.bytes);
            (part.name.equals("uploadFmFiles") ? covers : files).add(name);
        }
        if (files.isEmpty() && covers.isEmpty() && !mayBeEmpty) {
            throw new Api.ApiError("400", "no file in the upload");
        }
        ObjectNode out = Api.JSON.createObjectNode();
        out.put("fileNames", String.join(",", files));
        out.put("fmFileNames", String.join(",", covers));
        return out;
    }

    /** A new object name for a video to be put into the file store (the app's body is empty). */
    private JsonNode getOssFileName(Api.Req r) {
        ObjectNode out = Api.JSON.createObjectNode();
        out.put("fileName", "video/" + newName("mp4"));
        return out;
    }

    private static class Part {
        final String name;
        final String filename;
        final byte[] bytes;

        Part(String name, String filename, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** The parts of a multipart/form-data body. */
    private static List<Part> parts(Api.Req r) throws Api.ApiError {
        String type = r.headers.getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (!boundary.find()) {
            throw new Api.ApiError("400", "not a multipart/form-data upload");
        }
        byte[] body = r.raw;
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        List<Part> parts = new ArrayList<Part>();
        for (int at = indexOf(body, delimiter, 0); at >= 0; ) {
            int head = at + delimiter.length + 2; // past the delimiter and its line end (or the closing "--")
            int content = indexOf(body, blank, head);
            int next = content < 0 ? -1 : indexOf(body, delimiter, content);
            if (next < 0) {
                break;
            }
            String headers = new String(body, head, content - head, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            parts.add(new Part(name.find() ? name.group(1) : "", filename.find() ? filename.group(1) : null,
                    Arrays.copyOfRange(body, content + blank.length, Math.max(content + blank.length, next - 2))));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private String newName(String ext) {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + String.format("%04d", ++fileSeq % 10000) + "." + ext;
    }

    // ---- helpers ---------------------------------------------------------------------------

    /** A new doctor account: unchecked, empty profile. */
    private ObjectNode newUser(String phone, String password) {
        ObjectNode user = Api.JSON.createObjectNode();
        user.put("userId", ++nextUserId);
        user.put("phone", phone);
        user.put("password", password);
        for (String field : INFO) {
            user.put(field, "");
        }
        user.put("checkFlag", "0");
        user.put("hospitalattrId", 0);
        user.put("telephone", "");
        user.put("registered", now());
        api.putUser(null, user);
        return user;
    }

    /** Signs the user in (earlier sign-ins of the account end) and answers with the token and the user's profile. */
    private JsonNode login(ObjectNode user, Api.Req r) {
        user.put("deviceId", text(r.body, "deviceId"));
        ObjectNode out = Api.JSON.createObjectNode();
        out.put("token", api.login(user.path("phone").asText()));
        out.put("userInfo", userInfo(user, true));
        return out;
    }

    /** The user as the app's UserInfo: every text field present ("" when unset), the password only to its owner. */
    private ObjectNode userInfo(ObjectNode user, boolean own) {
        ObjectNode info = Api.JSON.createObjectNode();
        info.put("cId", user.path("userId").asLong());
        for (String field : INFO) {
            info.put(field, user.path(field).asText());
        }
        info.put("hospitalattrId", user.path("hospitalattrId").asLong());
        info.put("cUsername", user.path("phone").asText());
        info.put("cPhonenumber", user.path("phone").asText());
        info.put("cPassword", own ? user.path("password").asText() : "");
        info.put("phone", user.path("telephone").asText());
        info.put("cUsertype", "1");
        info.put("cState", "0");
        info.put("advice", "0");
        info.put("cOperatetimeStr", user.path("registered").asText());
        JsonNode switches = api.seed("userSwitches");
        for (String name : new String[]{"inquirySwitch", "shareSwitch", "videoSwitch"}) {
            info.put(name, switches.has(name) ? switches.path(name).asText() : "0");
        }
        return info;
    }

    private ObjectNode byId(long id) {
        for (ObjectNode user : api.users()) {
            if (user.path("userId").asLong() == id) {
                return user;
            }
        }
        return null;
    }

    /** The signed-in user ("302" when the token is not valid), who must be the user the body names (0: not named). */
    private ObjectNode me(Api.Req r, long claimed) throws Api.ApiError {
        ObjectNode user = api.user(r);
        if (claimed != 0 && claimed != user.path("userId").asLong()) {
            throw fail("无权操作其他用户的信息");
        }
        return user;
    }

    private static String shownName(ObjectNode user) {
        String nick = user.path("cNickname").asText();
        return nick.isEmpty() ? user.path("userName").asText() : nick;
    }

    private boolean hasDistrict(String did) {
        for (JsonNode d : api.seed("district")) {
            if (d.path("districtDid").asText().equals(did)) {
                return true;
            }
        }
        return false;
    }

    /** The name of the list entry whose id field has the value; the message when there is none. */
    private static String named(JsonNode list, String idField, String id, String nameField, String missing) throws Api.ApiError {
        for (JsonNode item : list) {
            if (item.path(idField).asText().equals(id)) {
                return item.path(nameField).asText();
            }
        }
        throw fail(missing);
    }

    /** The phone number rule of the app: "1" (China) 11 digits from 1, "0" (abroad) 7 to 16 digits. */
    private static void checkPhone(String phone, String type) throws Api.ApiError {
        if (!phone.matches("0".equals(type) ? "\\d{7,16}" : "1\\d{10}")) {
            throw fail("手机号码格式不正确，请重新输入");
        }
    }

    private static String checkPassword(String password) throws Api.ApiError {
        if (password.length() < 6 || password.length() > 18) {
            throw fail("密码应为6-18位");
        }
        return password;
    }

    /** A text field of the body, trimmed; "" when missing or null. */
    private static String text(JsonNode body, String field) {
        JsonNode value = body.path(field);
        return value.isMissingNode() || value.isNull() ? "" : value.asText().trim();
    }

    /** Puts the page of items that startIdx and pageSize ask for (all of them when pageSize is 0); whether more follow. */
    private static boolean page(List<JsonNode> items, JsonNode body, ObjectNode out, String field) {
        int start = Math.max(0, body.path("startIdx").asInt());
        int size = body.path("pageSize").asInt();
        int end = size <= 0 ? items.size() : Math.min(items.size(), start + size);
        ArrayNode list = out.putArray(field);
        for (int i = start; i < end; i++) {
            list.add(items.get(i));
        }
        return end < items.size();
    }

    private static List<JsonNode> list(JsonNode array) {
        List<JsonNode> items = new ArrayList<JsonNode>();
        for (JsonNode item : array) {
            items.add(item);
        }
        return items;
    }

    private static String url(String path) {
        String port = System.getenv("STUB_HTTP_PORT");
        return "http://localhost:" + (port == null || port.isEmpty() ? "8080" : port) + path;
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Api.ApiError fail(String message) {
        return new Api.ApiError("E002", message);
    }
}
