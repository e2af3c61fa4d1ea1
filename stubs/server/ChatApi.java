// Stand-in for the app's API server: the endpoints of the doctor's patients: friends, labels, education, treat plans, phrases, fan orders (interface/wx, fansOrder).
package server;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * The doctor is the signed-in user of the request (its userId); the doctorId the app sends is not
 * trusted (some screens send 0). A patient is named by openid (its chat user name) or maxopenid
 * (its WeChat openid): the screens send either under the same field.
 */
class ChatApi {
    private static final ObjectMapper JSON = Api.JSON;
    private static final String WX = "/interface/wx/";
    private static final String HTTP = "http://localhost:8080";
    private static final Set<String> MESSAGE_TYPES = new LinkedHashSet<String>(
            Arrays.asList("text", "image", "voice", "goods", "education", "treatplan"));

    private final Api api;
    private final JsonNode seed;
    private final Map<String, ObjectNode> patients = new LinkedHashMap<String, ObjectNode>(); // by openid
    /** doctorId, openid, state ("0" asked to follow, "1" fan), diagnosis, diagnosisremark. */
    private final List<ObjectNode> fans;
    /** id, doctorId, name, members (openids). */
    private final List<ObjectNode> labels;
    private final List<ObjectNode> education;
    /** A doctor's patient education: knowledgeId of a library item, or 0 and its own title, content (a web address)... */
    private final List<ObjectNode> myEducation;
    private final List<ObjectNode> goods;
    private final List<ObjectNode> phrases;
    private final List<ObjectNode> myPhrases;
    private final List<ObjectNode> treatplans;
    private final List<ObjectNode> myTreatplans;
    private final List<ObjectNode> orders;
    /** Messages sent to patients, in the order sent. */
    private final List<ObjectNode> messages = new ArrayList<ObjectNode>();
    /** Treat plans saved for one patient (saveTreatplan), sent afterwards as a "treatplan" message. */
    private final List<ObjectNode> patientPlans = new ArrayList<ObjectNode>();
    /** doctorId + " " + openid of the conversations a doctor marked unread. */
    private final Set<String> noRead = new LinkedHashSet<String>();
    private long nextId = 10000;

    ChatApi(Api api) throws IOException {
        this.api = api;
        seed = JSON.readTree(new File("stubs/server/chat.json"));
        for (ObjectNode patient : list("patients")) {
            patients.put(patient.path("openid").asText(), patient);
        }
        fans = list("fans");
        labels = list("labels");
        education = list("education");
        myEducation = list("myEducation");
        goods = list("goods");
        phrases = list("phrases");
        myPhrases = list("myPhrases");
        treatplans = list("treatplans");
        myTreatplans = list("myTreatplans");
        orders = list("orders");
        Iterator<Map.Entry<String, JsonNode>> images = seed.path("images").getFields();
        while (images.hasNext()) {
            Map.Entry<String, JsonNode> image = images.next();
            api.files.put(image.getKey(), Api.solidPng(Color.decode(image.getValue().asText())));
        }
        Iterator<Map.Entry<String, JsonNode>> pages = seed.path("pages").getFields();
        while (pages.hasNext()) {
            Map.Entry<String, JsonNode> page = pages.next();
            api.files.put(page.getKey(), page.getValue().asText().getBytes(StandardCharsets.UTF_8));
        }
    }

    void register(Map<String, Api.Handler> routes) {
        routes.put(WX + "friendList.do", this::friendList);
        routes.put(WX + "addFriendSingle.do", this::addFriend);
        routes.put(WX + "addFriendMoreTwo.do", this::addFriendMore);
        routes.put(WX + "refuseFriendSingle.do", this::refuseFriend);
        routes.put(WX + "deleteFriendSingle.do", this::deleteFriend);
        routes.put(WX + "wxFriendInfo.do", this::friendInfo);
        routes.put(WX + "updFriendDiagnosisInfo.do", this::updDiagnosis);
        // AccountApi serves these two as well (registered first, so its handlers are the ones used);
        // sendNoReadMessage is called right after login, before the app keeps the new token
        routes.putIfAbsent(WX + "getWxTicket.do", this::wxTicket);
        routes.putIfAbsent("/interface/user/sendNoReadMessage.do", this::sendNoReadMessage);
        routes.put(WX + "markNoRead.do", this::markNoRead);
        routes.put(WX + "wxSendMassage.do", this::sendMessage);
        routes.put(WX + "wxSendEduMassage.do", this::sendEduMessages);
        routes.put(WX + "chatRecordList.do", this::chatRecordList);
        routes.put("/bussiness-platform" + WX + "chatRecordList.do", this::chatRecordPage);
        routes.put(WX + "friendLabelList.do", this::labelList);
        routes.put(WX + "manageWxLabel.do", this::manageLabel);
        routes.put(WX + "deleteWxLabel.do", this::deleteLabel);
        routes.put(WX + "getEducationList.do", this::educationList);
        routes.put(WX + "getMyEducationList.do", this::myEducationList);
        routes.put(WX + "addEducation.do", this::addEducation);
        routes.put(WX + "addMyEducation.do", this::addMyEducation);
        routes.put(WX + "getCategoryList.do", this::categoryList);
        routes.put(WX + "getGoodsList.do", this::goodsList);
        routes.put(WX + "getPatientReminder.do", this::patientReminder);
        routes.put(WX + "commonwordList.do", this::phraseList);
        routes.put(WX + "myCommonwordList.do", this::myPhraseList);
        routes.put(WX + "addMyCommonword.do", this::addPhrase);
        routes.put(WX + "updMyCommonword.do", this::updPhrase);
        routes.put(WX + "deleteMyCommonword.do", this::deletePhrase);
        routes.put(WX + "treatplanList.do", this::treatplanList);
        routes.put(WX + "myTreatplanList.do", this::myTreatplanList);
        routes.put(WX + "addMyTreatplan.do", this::addTreatplan);
        routes.put(WX + "updMyTreatplan.do", this::updTreatplan);
        routes.put(WX + "deleteMyTreatplan.do", this::deleteTreatplan);
        routes.put(WX + "saveTreatplan.do", this::saveTreatplan);
        routes.put("/bussiness-platform" + WX + "treatplanInfo.do", this::treatplanPage);
        routes.put("/interface/fansOrder/getFansOrderList.do", this::fansOrderList);
    }

    // ---- fans (friends) ----------------------------------------------------------------------

    /** The doctor's fans, in the order they followed. */
    private JsonNode friendList(Api.Req r) throws Api.ApiError {
        long doctor = doctor(r);
        ArrayNode list = JSON.createArrayNode();
        for (ObjectNode fan : fans) {
            if (fan.path("doctorId").asLong() == doctor && "1".equals(fan.path("state").asText())) {
                list.add(copy(patients.get(fan.path("openid").asText()), "openid", "maxopenid", "nickname", "headimgurl"));
            }
        }
        ObjectNode out = JSON.createObjectNode();
        out.put("hasMore", false);
        out.put("list", list);
        return out;
    }

    /** Accepts one patient's request to follow the doctor. */
    private JsonNode addFriend(Api.Req r) throws Api.ApiError {
        follow(doctor(r), text(r, "fuserName"), text(r, "nickname"), text(r, "headimgurl"));
        return JSON.createObjectNode();
    }

    /** Accepts several requests: openids, nicknames and head images each joined by "@dribeauty@". */
    private JsonNode addFriendMore(Api.Req r) throws Api.ApiError {
        long doctor = doctor(r);
        String[] ids = split(text(r, "fuserName"), "@dribeauty@");
        String[] names = split(text(r, "nickname"), "@dribeauty@");
        String[] heads = split(text(r, "headimgurl"), "@dribeauty@");
        StringBuilder done = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            try {
                ObjectNode patient = follow(doctor, ids[i], i < names.length ? names[i] : "", i < heads.length ? heads[i] : "");
                done.append(done.length() == 0 ? "" : ";").append(patient.path("openid").asText());
            } catch (Api.ApiError e) {
                // already a fan: nothing to do for this one
            }
        }
        ObjectNode out = JSON.createObjectNode();
        out.put("flag", done.length() > 0 ? 1 : 0);
        out.put("openidStr", done.toString());
        out.put("message", done.length() > 0 ? "关注成功" : ids.length == 0 ? "请选择要关注的粉丝" : "所选用户已是您的粉丝");
        return out;
    }

    /** The patient becomes the doctor's fan; a patient the server has not seen yet is added with the name and image given. */
    private ObjectNode follow(long doctor, String openid, String nickname, String headimgurl) throws Api.ApiError {
        if (openid.isEmpty()) {
            throw error("请选择要关注的粉丝");
        }
        ObjectNode patient = patient(openid);
        if (patient == null) {
            patient = JSON.createObjectNode();
            patient.put("openid", openid);
            patient.put("maxopenid", openid);
            patient.put("nickname", nickname);
            patient.put("headimgurl", headimgurl);
            patient.put("name", nickname);
            for (String field : new String[] {"sex", "phonenumber", "birthdayStr", "disease", "allergy", "introduction"}) {
                patient.put(field, "");
            }
            patient.putArray("diseaseimageList");
            patient.putArray("caserecordList");
            patients.put(openid, patient);
        }
        ObjectNode fan = fan(doctor, openid);
        if (fan != null && "1".equals(fan.path("state").asText())) {
            throw error("该用户已是您的粉丝");
        }
        if (fan == null) {
            fan = JSON.createObjectNode();
            fan.put("doctorId", doctor);
            fan.put("openid", patient.path("openid").asText());
            fan.put("diagnosis", "");
            fan.put("diagnosisremark", "");
            fans.add(fan);
        }
        fan.put("state", "1");
        return patient;
    }

    /** Turns down a patient's request to follow. */
    private JsonNode refuseFriend(Api.Req r) throws Api.ApiError {
        ObjectNode fan = fan(doctor(r), text(r, "fuserName"));
        if (fan == null || !"0".equals(fan.path("state").asText())) {
            throw error("没有该用户的关注请求");
        }
        fans.remove(fan);
        return JSON.createObjectNode();
    }

    /** Removes a fan, from the doctor's labels and unread marks too. */
    private JsonNode deleteFriend(Api.Req r) throws Api.ApiError {
        long doctor = doctor(r);
        ObjectNode fan = friend(doctor, text(r, "openid"));
        String openid = fan.path("openid").asText();
        fans.remove(fan);
        for (ObjectNode label : labels) {
            if (label.path("doctorId").asLong() == doctor) {
                ArrayNode members = JSON.createArrayNode();
                for (JsonNode member : label.path("members")) {
                    if (!member.asText().equals(openid)) {
                        members.add(member);
                    }
                }
                label.put("members", members);
            }
        }
        noRead.remove(doctor + " " + openid);
        return JSON.createObjectNode();
    }

    /** A patient's record as the doctor sees it: the patient's own data, the doctor's diagnosis, disease photos and case records. */
    private JsonNode friendInfo(Api.Req r) throws Api.ApiError {
        ObjectNode fan = fan(doctor(r), text(r, "openid"));
        if (fan == null) {
            throw error("未找到该患者的资料");
        }
        ObjectNode patient = patients.get(fan.path("openid").asText());
        ObjectNode info = copy(patient, "name", "sex", "phonenumber", "birthdayStr", "disease", "allergy", "introduction");
        info.put("diagnosis", fan.path("diagnosis").asText());
        info.put("diagnosisremark", fan.path("diagnosisremark").asText());
        info.put("diseaseimageList", albums(patient.path("diseaseimageList"), "imageList"));
        info.put("caserecordList", albums(patient.path("caserecordList"), "caserecordimgList"));
        ObjectNode out = JSON.createObjectNode();
        out.put("list", info);
        return out;
    }

    /** Photo albums of a patient; the images go in listField, the other image list stays empty. */
    private static ArrayNode albums(JsonNode source, String listField) {
        ArrayNode out = JSON.createArrayNode();
        for (JsonNode album : source) {
            ObjectNode a = copy(album, "id", "imageremark", "operatetimeStr");
            a.put("diseaseid", album.path("id").asLong());
            String time = album.path("operatetimeStr").asText();
            a.put("month", time.substring(5, 7));
            a.put("day", time.substring(8, 10));
            ArrayNode images = JSON.createArrayNode();
            for (JsonNode name : album.path("images")) {
                images.addObject().put("image", name.asText());
            }
            a.put("imagecount", images.size());
            a.put("imageList", "imageList".equals(listField) ? images : JSON.createArrayNode());
            a.put("caserecordimgList", "caserecordimgList".equals(listField) ? images : JSON.createArrayNode());
            out.add(a);
        }
        return out;
    }

    /** The doctor's diagnosis and case description of a fan. */
    private JsonNode updDiagnosis(Api.Req r) throws Api.ApiError {
        ObjectNode fan = friend(doctor(r), text(r, "openid"));
        fan.put("diagnosis", text(r, "diagnosis"));
        fan.put("diagnosisremark", text(r, "diagnosisremark"));
        return flag("成功");
    }

    /** The doctor's QR code that patients scan to follow, with the page it shares. */
    private JsonNode wxTicket(Api.Req r) throws Api.ApiError {
        ObjectNode user = api.user(r);
        long doctor = userId(user);
        String name = doctorName(user);
        String code = "/wx/qrcode/" + doctor + ".png";
        String page = "/wx/follow/" + doctor + ".html";
        if (!api.files.containsKey(code)) {
            try {
                api.files.put(code, Api.solidPng(new Color(0x263238)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            api.files.put(page, ("<html><head><meta charset=\"utf-8\"><title>关注" + name + "医生</title></head><body>"
                    + "<p>扫码关注" + name + "医生</p><img src=\"" + code + "\"></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        ObjectNode out = JSON.createObjectNode();
        out.put("codeurl", HTTP + code);
        out.put("shareCodeurl", HTTP + page);
        out.put("shareTitle", name + "医生的二维码");
        out.put("textContent", "患者微信扫一扫上面的二维码，即可关注" + name + "医生，随时在线咨询");
        return out;
    }

    // ---- messages ----------------------------------------------------------------------------

    /** Marks a fan's conversation unread; the marks are pushed to the doctor at the next login. */
    private JsonNode markNoRead(Api.Req r) throws Api.ApiError {
        long doctor = doctor(r);
        noRead.add(doctor + " " + friend(doctor, text(r, "openid")).path("openid").asText());
        ObjectNode out = JSON.createObjectNode();
        out.put("msg", "添加成功");
        return out;
    }

    /** Pushes the conversations the doctor (userId: the app calls it before it keeps the token) marked unread, and clears the marks. */
    private JsonNode sendNoReadMessage(Api.Req r) {
        String prefix = text(r, "userId") + " ";
        List<String> pushed = new ArrayList<String>();
        for (Iterator<String> it = noRead.iterator(); it.hasNext(); ) {
            String mark = it.next();
            if (mark.startsWith(prefix)) {
                pushed.add(mark.substring(prefix.length()));
                it.remove();
            }
        }
        System.out.println("unread conversations pushed to doctor " + prefix.trim() + ": " + pushed);
        ObjectNode out = JSON.createObjectNode();
        out.put("count", pushed.size());
        return out;
    }

    /** Sends one message (text, image, voice, goods, education, treatplan) to a fan and records it. */
    private JsonNode sendMessage(Api.Req r) throws Api.ApiError {
        ObjectNode message = message(r);
        String type = message.path("msgtype").asText();
        if ("text".equals(type) && message.path("content").asText().trim().isEmpty()) {
            throw error("消息内容不能为空");
        }
        if ("goods".equals(type) && find(goods, "goodsId", num(r, "goodsId")) == null) {
            throw error("商品不存在");
        }
        if ("treatplan".equals(type) && find(patientPlans, "id", num(r, "treatplanId")) == null) {
            throw error("治疗方案不存在");
        }
        if ("education".equals(type)) {
            library(message);
        }
        message.put("id", nextId++);
        messages.add(message);
        return flag("1");
    }

    /** Sends several education items to a fan: titles, ids, states and contents each joined by ';'. */
    private JsonNode sendEduMessages(Api.Req r) throws Api.ApiError {
        ObjectNode base = message(r);
        String[] titles = split(text(r, "edutitle"), ";");
        String[] ids = split(text(r, "eduid"), ";");
        String[] states = split(text(r, "state"), ";");
        String[] contents = split(raw(r, "content"), ";");
        if (titles.length == 0) {
            throw error("请选择要发送的患教");
        }
        for (int i = 0; i < titles.length; i++) {
            ObjectNode message = JSON.createObjectNode();
            message.putAll(base);
            message.put("id", nextId++);
            message.put("msgtype", "education");
            message.put("edutitle", titles[i]);
            message.put("eduid", i < ids.length ? ids[i] : "");
            message.put("state", i < states.length ? states[i] : "");
            message.put("content", i < contents.length ? contents[i] : "");
            library(message);
            messages.add(message);
        }
        return flag("1");
    }

    /** A message from the request, to a fan of the signed-in doctor. */
    private ObjectNode message(Api.Req r) throws Api.ApiError {
        ObjectNode user = api.user(r);
        long doctor = userId(user);
        ObjectNode fan = friend(doctor, text(r, "touser"));
        String type = text(r, "msgtype");
        if (!MESSAGE_TYPES.contains(type)) {
            throw error("不支持的消息类型：" + type);
        }
        ObjectNode m = JSON.createObjectNode();
        m.put("time", now());
        m.put("doctorId", doctor);
        m.put("doctorName", text(r, "doctorName").isEmpty() ? doctorName(user) : text(r, "doctorName"));
        m.put("openid", fan.path("openid").asText());
        m.put("msgtype", type);
        // the app escapes double quotes for the message it builds on the server side
        m.put("content", raw(r, "content").replace("\\\"", "\""));
        m.put("goodsId", num(r, "goodsId"));
        for (String field : new String[] {"goodsinfo", "eduid", "edutitle", "state", "planName", "treatplanId"}) {
            m.put(field, text(r, field));
        }
        return m;
    }

    /** An education message of a library item (state "0") carries the item's own text. */
    private void library(ObjectNode message) {
        ObjectNode item = find(education, "id", parse(message.path("eduid").asText()));
        if ("0".equals(message.path("state").asText()) && item != null) {
            message.put("content", item.path("content").asText());
            message.put("edutitle", item.path("title").asText());
        }
    }

    /** GET ?openid=&doctorId= (the chat record page): the messages the doctor sent to the patient, oldest first. */
    private JsonNode chatRecordList(Api.Req r) throws Api.ApiError {
        String id = r.query.containsKey("openid") ? r.query.get("openid") : text(r, "openid");
        long doctor = parse(r.query.containsKey("doctorId") ? r.query.get("doctorId") : text(r, "doctorId"));
        ObjectNode patient = patient(id);
        if (patient == null) {
            throw error("未找到该患者");
        }
        ArrayNode list = JSON.createArrayNode();
        for (ObjectNode m : messages) {
            if (m.path("doctorId").asLong() == doctor && m.path("openid").asText().equals(patient.path("openid").asText())) {
                list.add(m);
            }
        }
        ObjectNode out = JSON.createObjectNode();
        out.put("nickname", patient.path("nickname").asText());
        out.put("count", list.size());
        out.put("list", list);
        return out;
    }

    /** The chat record page the app shows (same query): the patient's name and each message sent, oldest first. */
    private JsonNode chatRecordPage(Api.Req r) throws Api.ApiError {
        JsonNode record = chatRecordList(r);
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>聊天记录</title></head><body><h3>")
                .append(html(record.path("nickname").asText())).append("</h3>");
        for (JsonNode m : record.path("list")) {
            String type = m.path("msgtype").asText();
            String shown = "education".equals(type) ? "患教：" + m.path("edutitle").asText()
                    : "treatplan".equals(type) ? "治疗方案：" + m.path("planName").asText()
                    : "goods".equals(type) ? "商品：" + m.path("goodsinfo").asText()
                    : "text".equals(type) ? m.path("content").asText() : "[" + type + "]";
            page.append("<p>").append(m.path("time").asText()).append(" ").append(html(m.path("doctorName").asText()))
                    .append("：").append(html(shown)).append("</p>");
        }
        return JSON.getNodeFactory().textNode(page.append("</body></html>").toString());
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- labels ------------------------------------------------------------------------------

    /** The doctor's labels with their members; a label's state is the key its members carry. */
    private JsonNode labelList(Api.Req r) throws Api.ApiError {
        long doctor = doctor(r);
        ArrayNode list = JSON.createArrayNode();
        for (ObjectNode label : labels) {
            if (label.path("doctorId").asLong() != doctor) {
                continue;
            }
            long id = label.path("id").asLong();
            ObjectNode l = list.addObject();
            l.put("id", id);
            l.put("name", label.path("name").asText());
            l.put("state", String.valueOf(id));
            l.put("doctorid", doctor);
            ArrayNode members = l.putArray("friendLabelList");
            int sort = 0;
            for (JsonNode openid : label.path("members")) {
                ObjectNode patient = patients.get(openid.asText());
                ObjectNode m = copy(patient, "nickname", "headimgurl", "openid");
                m.put("id", id * 1000 + ++sort);
                m.put("state", String.valueOf(id));
                m.put("sort", String.valueOf(sort));
                m.put("labelid", id);
                m.put("openidMax", patient.path("maxopenid").asText());
                members.add(m);
            }
        }
        ObjectNode out = JSON.createObjectNode();
        out.put("list", list);
        return out;
    }

    /** Adds a label (labelId 0) or renames one; either way its members become the fans of openidStr (';'-joined). */
    private JsonNode manageLabel(Api.Req r) throws Api.ApiError {
        long doctor = doctor(r);
        long id = num(r, "labelId");
        String name = text(r, "labelName");
        if (name.isEmpty()) {
            throw error("请填写标签名称");
        }
        for (ObjectNode other : labels) {
            if (other.path("doctorId").asLong() == doctor && other.path("id").asLong() != id && other.path("name").asText().equals(name)) {
                throw error("存在同名标签，请修改");
            }
        }
        ObjectNode label = id == 0 ? null : own(labels, "id", id, doctor, "标签不存在");
        ArrayNode members = JSON.createArrayNode();
        Set<String> seen = new LinkedHashSet<String>();
        for (String each : split(text(r, "openidStr"), ";")) {
            String openid = friend(doctor, each).path("openid").asText();
            if (seen.add(openid)) {
                members.add(openid);
            }
        }
        if (label == null) {
            label = JSON.createObjectNode();
            label.put("id", nextId++);
            label.put("doctorId", doctor);
            labels.add(label);
        }
        label.put("name", name);
        label.put("members", members);
        ObjectNode out = JSON.createObjectNode();
        out.put("flag", 1);
        return out;
    }

    private JsonNode deleteLabel(Api.Req r) throws Api.ApiError {
        labels.remove(own(labels, "id", num(r, "labelId"), doctor(r), "标签不存在"));
        return JSON.createObjectNode();
    }

    // ---- patient education -------------------------------------------------------------------

    /** The library of one category (classifyId; empty or 0: all), paged; flag "1" where the doctor chose the item. */
    private JsonNode educationList(Api.Req r) throws Api.ApiError {
        long doctor = doctor(r);
        long classify = num(r, "classifyId");
        List<ObjectNode> found = new ArrayList<ObjectNode>();
        for (ObjectNode item : education) {
            if (classify == 0 || item.path("classifyId").asLong() == classify) {
                found.add(item);
            }
        }
        ObjectNode out = JSON.createObjectNode();
        ArrayNode list = out.putArray("educationList");
        for (ObjectNode item : page(found, r, out)) {
            ObjectNode e = copy(item, "id", "title", "classify", "source", "summary", "content");
            e.put("knowledgeId", item.path("id").asLong());
            e.put("flag", chosen(doctor, item.path("id").asLong()) != null ? "1" : "0");
            e.put("state", "0");
            list.add(e);
        }
        return out;
    }

    /** The doctor's own education: library items (flag "1", state "0": HTML) and the doctor's links (flag "0", state "1": a web address). */
    private JsonNode myEducationList(Api.Req r) throws Api.ApiError {
        long doctor = doctor(r);
        ArrayNode list = JSON.createArrayNode();
        for (ObjectNode mine : myEducation) {
            if (mine.path("doctorId").asLong() != doctor) {
                continue;
            }
            long knowledgeId = mine.path("knowledgeId").asLong();
            ObjectNode item = knowledgeId == 0 ? mine : find(education, "id", knowledgeId);
            ObjectNode e = copy(item, "title", "classify", "source", "summary", "content");
            e.put("id", mine.path("id").asLong());
            e.put("knowledgeId", knowledgeId);
            e.put("flag", knowledgeId == 0 ? "0" : "1");
            e.put("state", knowledgeId == 0 ? "1" : "0");
            list.add(e);
        }
        ObjectNode out = JSON.createObjectNode();
        out.put("myEducationList", list);
        return out;
    }

    /** Chooses a library item (knowledgeId) as the doctor's own. */
    private JsonNode addEducation(Api.Req r) throws Api.ApiError {
        long doctor = doctor(r);
        long knowledgeId = num(r, "knowledgeId");
        if (find(education, "id", knowledgeId) == null) {
            throw error("该患教不存在");
        }
        if (chosen(doctor, knowledgeId) != null) {
            throw error("已选为我的患教");
        }
        ObjectNode mine = JSON.createObjectNode();
        mine.put("id", nextId++);
        mine.put("doctorId", doctor);
        mine.put("knowledgeId", knowledgeId);
        myEducation.add(mine);
        return JSON.createObjectNode();
    }

    /** Adds the doctor's own education item: a web address (content) with its title. */
    private JsonNode addMyEducation(Api.Req r) throws Api.ApiError {
        if (text(r, "content").isEmpty()) {
            throw error("请输入网址！");
        }
        if (text(r, "title").isEmpty()) {
            throw error("请输入标题！");
        }
        ObjectNode mine = JSON.createObjectNode();
        mine.put("id", nextId++);
        mine.put("doctorId", doctor(r));
        mine.put("knowledgeId", 0);
        for (String field : new String[] {"title", "classify", "source", "summary", "content"}) {
            mine.put(field, text(r, field));
        }
        myEducation.add(mine);
        return JSON.createObjectNode();
    }

    private ObjectNode chosen(long doctor, long knowledgeId) {
        for (ObjectNode mine : myEducation) {
            if (mine.path("doctorId").asLong() == doctor && mine.path("knowledgeId").asLong() == knowledgeId) {
                return mine;
            }
        }
        return null;
    }

    /** The words a doctor sends to ask a patient to follow up, with the doctor's name. */
    private JsonNode patientReminder(Api.Req r) throws Api.ApiError {
        ObjectNode out = JSON.createObjectNode();
        out.put("content", seed.path("reminder").asText().replace("{doctor}", doctorName(api.user(r))));
        return out;
    }

    // ---- goods -------------------------------------------------------------------------------

    private JsonNode categoryList(Api.Req r) throws Api.ApiError {
        api.user(r);
        ObjectNode out = JSON.createObjectNode();
        out.put("list", seed.path("goodsCategories"));
        return out;
    }

    /** Goods whose name holds the keyword or whose category is the keyword, paged. */
    private JsonNode goodsList(Api.Req r) throws Api.ApiError {
        api.user(r);
        String keyword = text(r, "keyword");
        List<ObjectNode> found = new ArrayList<ObjectNode>();
        for (ObjectNode item : goods) {
            if (item.path("goodsName").asText().contains(keyword) || item.path("catName").asText().equals(keyword)) {
                found.add(item);
            }
        }
        ObjectNode out = JSON.createObjectNode();
        ArrayNode list = out.putArray("beanList");
        for (ObjectNode item : page(found, r, out)) {
            list.add(copy(item, "goodsId", "goodsName", "goodsThumb", "shopPrice", "buyCount"));
        }
        return out;
    }

    // ---- phrases -----------------------------------------------------------------------------

    private JsonNode phraseList(Api.Req r) throws Api.ApiError {
        api.user(r);
        ArrayNode list = JSON.createArrayNode();
        for (ObjectNode phrase : phrases) {
            list.add(copy(phrase, "id", "content"));
        }
        ObjectNode out = JSON.createObjectNode();
        out.put("list", list);
        return out;
    }

    private JsonNode myPhraseList(Api.Req r) throws Api.ApiError {
        long doctor = doctor(r);
        ArrayNode list = JSON.createArrayNode();
        for (ObjectNode phrase : myPhrases) {
            if (phrase.path("doctorId").asLong() == doctor) {
                list.add(copy(phrase, "id", "content"));
            }
        }
        ObjectNode out = JSON.createObjectNode();
        out.put("list", list);
        return out;
    }

    /** Adds a phrase of the doctor's own, or one taken from the system list (sysid). */
    private JsonNode addPhrase(Api.Req r) throws Api.ApiError {
        long doctor = doctor(r);
        String content = text(r, "content");
        if (content.isEmpty()) {
            throw error("请输入常用语内容");
        }
        for (ObjectNode phrase : myPhrases) {
            if (phrase.path("doctorId").asLong() == doctor && phrase.path("content").asText().equals(content)) {
                throw error("该常用语已存在");
            }
        }
        ObjectNode phrase = JSON.createObjectNode();
        phrase.put("id", nextId++);
        phrase.put("doctorId", doctor);
        phrase.put("sysid", text(r, "sysid"));
        phrase.put("content", content);
        myPhrases.add(phrase);
        return msg("成功");
    }

    private JsonNode updPhrase(Api.Req r) throws Api.ApiError {
        ObjectNode phrase = own(myPhrases, "id", num(r, "commonwordId"), doctor(r), "常用语不存在");
        if (text(r, "content").isEmpty()) {
            throw error("请输入常用语内容");
        }
        phrase.put("content", text(r, "content"));
        return msg("成功");
    }

    private JsonNode deletePhrase(Api.Req r) throws Api.ApiError {
        myPhrases.remove(own(myPhrases, "id", num(r, "commonwordId"), doctor(r), "常用语不存在"));
        return flag("成功");
    }

    // ---- treat plans -------------------------------------------------------------------------

    private JsonNode treatplanList(Api.Req r) throws Api.ApiError {
        api.user(r);
        return plans(treatplans, -1);
    }

    private JsonNode myTreatplanList(Api.Req r) throws Api.ApiError {
        return plans(myTreatplans, doctor(r));
    }

    /** The plans (of the doctor, or all for -1) as items: id, jsonstr {planName, content}, images. */
    private static JsonNode plans(List<ObjectNode> source, long doctor) {
        ObjectNode out = JSON.createObjectNode();
        ArrayNode list = out.putArray("list");
        for (ObjectNode plan : source) {
            if (doctor != -1 && plan.path("doctorId").asLong() != doctor) {
                continue;
            }
            ObjectNode item = list.addObject();
            item.put("id", plan.path("id").asLong());
            item.put("jsonstr", copy(plan, "planName", "content"));
            item.put("diseaseimginstructions", plan.path("diseaseimginstructions").asText());
            ArrayNode images = item.putArray("diseaseimgList");
            for (JsonNode name : plan.path("images")) {
                images.addObject().put("image", "/wx/treatplan/" + name.asText());
            }
        }
        return out;
    }

    private JsonNode addTreatplan(Api.Req r) throws Api.ApiError {
        ObjectNode plan = JSON.createObjectNode();
        plan.put("id", nextId++);
        plan.put("doctorId", doctor(r));
        planContent(r, plan);
        myTreatplans.add(plan);
        ObjectNode out = JSON.createObjectNode();
        out.put("treatplanId", plan.path("id").asLong());
        return out;
    }

    private JsonNode updTreatplan(Api.Req r) throws Api.ApiError {
        ObjectNode plan = own(myTreatplans, "id", num(r, "treatplanId"), doctor(r), "治疗方案不存在");
        planContent(r, plan);
        ObjectNode out = JSON.createObjectNode();
        out.put("treatplanId", plan.path("id").asLong());
        return out;
    }

    private JsonNode deleteTreatplan(Api.Req r) throws Api.ApiError {
        myTreatplans.remove(own(myTreatplans, "id", num(r, "treatplanId"), doctor(r), "治疗方案不存在"));
        return flag("成功");
    }

    /** Keeps a plan for one fan (openid); its id then goes out in a "treatplan" message. */
    private JsonNode saveTreatplan(Api.Req r) throws Api.ApiError {
        long doctor = doctor(r);
        ObjectNode fan = friend(doctor, text(r, "openid"));
        ObjectNode plan = JSON.createObjectNode();
        plan.put("id", nextId++);
        plan.put("doctorId", doctor);
        plan.put("openid", fan.path("openid").asText());
        plan.put("time", now());
        planContent(r, plan);
        patientPlans.add(plan);
        ObjectNode out = msg("添加成功");
        out.put("treatplanId", plan.path("id").asLong());
        return out;
    }

    /** GET ?treatplanId=&openid= (the chat's treat plan row): the page of a plan saved for the patient. */
    private JsonNode treatplanPage(Api.Req r) throws Api.ApiError {
        ObjectNode plan = find(patientPlans, "id", parse(r.query.containsKey("treatplanId") ? r.query.get("treatplanId") : ""));
        ObjectNode patient = patient(r.query.containsKey("openid") ? r.query.get("openid") : "");
        if (plan == null || patient == null || !plan.path("openid").asText().equals(patient.path("openid").asText())) {
            throw new Api.ApiError("404", "未找到该治疗方案");
        }
        String content = plan.path("content").asText().replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>");
        return JSON.getNodeFactory().textNode("<html><head><meta charset=\"utf-8\"><title>" + plan.path("planName").asText()
                + "</title></head><body><h3>" + plan.path("planName").asText() + "</h3><p>" + patient.path("nickname").asText()
                + "，您好：</p><p>" + content + "</p><p>" + plan.path("time").asText() + "</p></body></html>");
    }

    /** planName and content of the request: jsonStr is the plan ({planName, content}) as a JSON string. */
    private static void planContent(Api.Req r, ObjectNode plan) throws Api.ApiError {
        JsonNode templet = JSON.createObjectNode();
        if (!text(r, "jsonStr").isEmpty()) {
            try {
                templet = JSON.readTree(text(r, "jsonStr"));
            } catch (IOException e) {
                throw error("方案内容格式有误");
            }
        }
        String name = text(r, "planName").isEmpty() ? templet.path("planName").asText().trim() : text(r, "planName");
        if (name.isEmpty()) {
            throw error("请输入方案名称");
        }
        plan.put("planName", name);
        plan.put("content", templet.path("content").asText());
    }

    // ---- fan orders --------------------------------------------------------------------------

    /**
     * Orders of the doctor's fans, newest first, by settlement tab ("0" all, "1" not settled, "2"
     * refunded, "3" settled) and order number (part of it), paged; with the totals: sales (not
     * refunded) and reward (10% of the settled orders).
     */
    private JsonNode fansOrderList(Api.Req r) throws Api.ApiError {
        long doctor = doctor(r);
        String settlement = text(r, "settlement");
        String orderSn = text(r, "orderSn");
        List<ObjectNode> found = new ArrayList<ObjectNode>();
        double sales = 0;
        double reward = 0;
        for (ObjectNode order : orders) {
            if (order.path("doctorId").asLong() != doctor) {
                continue;
            }
            String state = order.path("settlement").asText();
            if (!"2".equals(state)) {
                sales += order.path("goodsAmount").asDouble();
            }
            if ("3".equals(state)) {
                reward += order.path("goodsAmount").asDouble() * 0.1;
            }
            if ((settlement.isEmpty() || "0".equals(settlement) || settlement.equals(state))
                    && order.path("orderSn").asText().contains(orderSn)) {
                found.add(order);
            }
        }
        Collections.sort(found, (a, b) -> b.path("payTime").asText().compareTo(a.path("payTime").asText()));
        ObjectNode out = JSON.createObjectNode();
        out.put("saleIntroduction", seed.path("saleIntroduction").asText());
        out.put("saleAmountStr", money(sales));
        out.put("reward", money(reward));
        ArrayNode list = out.putArray("beanList");
        for (ObjectNode order : page(found, r, out)) {
            ObjectNode o = copy(order, "orderSn", "orderStatus", "shippingStatus", "consignee", "mobile");
            double amount = order.path("goodsAmount").asDouble();
            o.put("payTimeStr", order.path("payTime").asText());
            o.put("goodsAmountStr", money(amount));
            o.put("drawCash", money("2".equals(order.path("settlement").asText()) ? 0 : amount * 0.1));
            ObjectNode patient = patients.get(order.path("openid").asText());
            o.put("nickName", patient == null ? "" : patient.path("nickname").asText());
            o.put("headImgUrl", patient == null ? "" : patient.path("headimgurl").asText());
            list.add(o);
        }
        return out;
    }

    // ---- helpers -----------------------------------------------------------------------------

    private List<ObjectNode> list(String name) {
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        for (JsonNode item : seed.path(name)) {
            out.add((ObjectNode) item);
        }
        return out;
    }

    /** The signed-in doctor's id ("302" without a valid token). */
    private long doctor(Api.Req r) throws Api.ApiError {
        return userId(api.user(r));
    }

    private static long userId(ObjectNode user) {
        return user.has("userId") ? user.path("userId").asLong() : user.path("cId").asLong();
    }

    private static String doctorName(ObjectNode user) {
        for (String field : new String[] {"realName", "userName", "nickName"}) {
            if (!user.path(field).asText().isEmpty()) {
                return user.path(field).asText();
            }
        }
        return user.path("phone").asText();
    }

    /** A patient by openid (any case) or maxopenid; null when none. */
    private ObjectNode patient(String id) {
        for (ObjectNode patient : patients.values()) {
            if (patient.path("openid").asText().equalsIgnoreCase(id) || patient.path("maxopenid").asText().equals(id)) {
                return patient;
            }
        }
        return null;
    }

    /** The doctor's relation to a patient (a fan, or a request to follow); null when none. */
    private ObjectNode fan(long doctor, String id) {
        ObjectNode patient = patient(id);
        if (patient != null) {
            for (ObjectNode fan : fans) {
                if (fan.path("doctorId").asLong() == doctor && fan.path("openid").asText().equals(patient.path("openid").asText())) {
                    return fan;
                }
            }
        }
        return null;
    }

    private ObjectNode friend(long doctor, String id) throws Api.ApiError {
        ObjectNode fan = fan(doctor, id);
        if (fan == null || !"1".equals(fan.path("state").asText())) {
            throw error("该用户不是您的粉丝");
        }
        return fan;
    }

    private static ObjectNode find(List<ObjectNode> items, String field, long id) {
        for (ObjectNode item : items) {
            if (item.path(field).asLong() == id) {
                return item;
            }
        }
        return null;
    }

    /** The item of the doctor with the id, else the error. */
    private static ObjectNode own(List<ObjectNode> items, String field, long id, long doctor, String missing) throws Api.ApiError {
        for (ObjectNode item : items) {
            if (item.path(field).asLong() == id && item.path("doctorId").asLong() == doctor) {
                return item;
            }
        }
        throw error(missing);
    }

    /** The page that startIdx and pageSize ask for; out gets hasMore. */
    private static List<ObjectNode> page(List<ObjectNode> items, Api.Req r, ObjectNode out) {
        int start = (int) Math.max(0, num(r, "startIdx"));
        int size = (int) num(r, "pageSize");
        int end = Math.min(items.size(), start + (size > 0 ? size : 10));
        out.put("hasMore", end < items.size());
        return start >= end ? Collections.<ObjectNode>emptyList() : items.subList(start, end);
    }

    private static ObjectNode copy(JsonNode from, String... fields) {
        ObjectNode out = JSON.createObjectNode();
        for (String field : fields) {
            if (from.has(field)) {
                out.put(field, from.get(field));
            }
        }
        return out;
    }

    /** A body field as text, "" when missing or null. */
    private static String raw(Api.Req r, String field) {
        JsonNode value = r.body.get(field);
        return value == null || value.isNull() ? "" : value.asText();
    }

    private static String text(Api.Req r, String field) {
        return raw(r, field).trim();
    }

    private static long num(Api.Req r, String field) {
        return parse(text(r, field));
    }

    private static long parse(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String[] split(String text, String separator) {
        return text.isEmpty() ? new String[0] : text.split(Pattern.quote(separator), -1);
    }

    private static String money(double amount) {
        return String.format("%.2f", amount);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static ObjectNode flag(String flag) {
        ObjectNode out = JSON.createObjectNode();
        out.put("flag", flag);
        return out;
    }

    private static ObjectNode msg(String msg) {
        ObjectNode out = JSON.createObjectNode();
        out.put("msg", msg);
        return out;
    }

    private static Api.ApiError error(String message) {
        return new Api.ApiError("E002", message);
    }
}
