// Stand-in for the app's API server: the endpoints of articles, videos, microblogs, medicine shows, cooperation, acts, adverts, paid videos.
// Its data is kept in memory, seeded from stubs/server/content.json; labels and classifies are read (never changed) from data.json.
package server;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

class ContentApi {
    /** The folders of the file server the screens load a picture path from, and imagehttpurl itself. */
    private static final String[] IMAGE_FOLDERS = {"", "/common-file/upload/image", "/common-file/upload/tx",
            "/common-file/upload/show", "/common-file/upload/notes", "/common-file/upload/shopImg"};
    /** The size of the seed pictures (Api.solidPng). */
    private static final int IMAGE_WIDTH = 96, IMAGE_HEIGHT = 96;
    private static final String LIKED = "已点赞", NOT_LIKED = "未点赞";
    /** Knowledge types of comments, as the screens send them (shows keep theirs apart as "4"). */
    private static final String ARTICLE = "0", VIDEO = "1", SHARE = "2", WEB_VIDEO = "3", SHOW = "4";
    /** Knowledge type of the microblog in "my news" (mentions, comments, replies). */
    private static final String REFER_SHARE = "3";

    private final Api api;
    private final String videoUrl;
    private final Map<Long, JsonNode> labels = new LinkedHashMap<Long, JsonNode>();
    private final JsonNode classify;
    private final List<ObjectNode> doctors, articles, series, videos, webClassify, webVideos, shares, shows, adverts,
            lineActivities, industry, receives, cooperations, adviceDoctors, evaluations, notes, doctorVideos, doctorUrls,
            favorites, refers;
    private final List<ObjectNode> comments = new ArrayList<ObjectNode>();
    private final List<ObjectNode> orders = new ArrayList<ObjectNode>();
    private final ObjectNode indexActivity;
    /** "kind:id" to the users who liked it, in the order they did. */
    private final Map<String, Set<Long>> agrees = new HashMap<String, Set<Long>>();
    private long nextId = 1000;

    ContentApi(Api api) throws IOException {
        this.api = api;
        JsonNode seed = Api.JSON.readTree(new File("stubs/server/content.json"));
        videoUrl = api.seed("videoUrl").asText();
        for (JsonNode label : api.seed("label")) {
            labels.put(label.path("labelId").asLong(), label);
        }
        classify = api.seed("classify");
        doctors = list(seed, "doctors");
        articles = list(seed, "articles");
        series = list(seed, "series");
        videos = list(seed, "videos");
        webClassify = list(seed, "webVideoClassify");
        webVideos = list(seed, "webVideos");
        shares = list(seed, "shares");
        shows = list(seed, "shows");
        adverts = list(seed, "adverts");
        lineActivities = list(seed, "lineActivities");
        industry = list(seed, "industry");
        receives = list(seed, "receives");
        cooperations = list(seed, "cooperations");
        adviceDoctors = list(seed, "adviceDoctors");
        evaluations = list(seed, "adviceEvaluations");
        notes = list(seed, "notes");
        doctorVideos = list(seed, "doctorVideos");
        doctorUrls = list(seed, "doctorUrls");
        favorites = list(seed, "favorites");
        refers = list(seed, "refers");
        indexActivity = (ObjectNode) seed.path("indexActivity");
        for (ObjectNode c : list(seed, "interactions")) {
            JsonNode replies = c.remove("replies");
            addComment(c, null);
            for (JsonNode reply : replies) {
                addComment((ObjectNode) reply, c);
            }
        }
        for (ObjectNode a : list(seed, "agrees")) {
            likers(a.path("type").asText(), a.path("id").asLong()).add(a.path("userId").asLong());
        }
        Iterator<Map.Entry<String, JsonNode>> images = seed.path("images").getFields();
        while (images.hasNext()) {
            Map.Entry<String, JsonNode> image = images.next();
            byte[] png = Api.solidPng(Color.decode(image.getValue().asText()));
            for (String folder : IMAGE_FOLDERS) {
                api.files.put(folder + image.getKey(), png);
            }
        }
    }

    void register(Map<String, Api.Handler> routes) {
        // articles
        routes.put("/interface/article/getArticleList.do", this::articleList);
        routes.put("/interface/article/getArticleAgreecount.do", this::articleAgree);
        // series videos and their doctors
        routes.put("/interface/video/getSeriesList.do", this::seriesList);
        routes.put("/interface/video/getSeriesDetail.do", this::seriesDetail);
        routes.put("/interface/video/getIndexSeriesList.do", this::indexSeriesList);
        routes.put("/interface/video/getVideoAgreecount.do", this::videoAgree);
        routes.put("/interface/video/getSeriesShareUrl.do", this::seriesShareUrl);
        routes.put("/interface/video/getDoctorInfo.do", this::doctorInfo);
        // web (micro) videos
        routes.put("/interface/video/getWebVideoClassifyList.do", this::webClassifyList);
        routes.put("/interface/video/getWebVideoListByClassify.do", this::webVideoList);
        routes.put("/interface/video/getWebVideoList.do", this::webVideoList);
        routes.put("/interface/video/getWebVideoInfo.do", this::webVideoInfo);
        // comments, favourites, clicks (the content ones of /interface/common)
        routes.put("/interface/common/getInteractiveList.do", this::commentList);
        routes.put("/interface/common/doInteractiveAdd.do", this::commentAdd);
        routes.put("/interface/common/doInteractiveReplyAdd.do", this::replyAdd);
        routes.put("/interface/common/doUserfavoritesAdd.do", this::favoriteAdd);
        routes.put("/interface/common/getUserRfavoritesList.do", this::favoriteList);
        routes.put("/interface/common/getUserRfavoritesListByLabel.do", this::favoriteList);
        routes.put("/interface/common/updClickRate.do", this::click);
        routes.put("/interface/common/getUserReferState.do", this::referState);
        routes.put("/interface/common/getUserReferList.do", this::referList);
        // microblogs
        routes.put("/interface/share/getShareList.do", this::shareList);
        routes.put("/interface/share/getShareListByFuzzySearch.do", this::shareList);
        routes.put("/interface/share/getShareInfo.do", this::shareInfo);
        routes.put("/interface/share/doShareAdd.do", this::shareAdd);
        routes.put("/interface/share/deleteShareInfo.do", this::shareDelete);
        routes.put("/interface/share/doShareInteractiveAdd.do", this::commentAdd);
        routes.put("/interface/share/doShareInteractiveReplyAdd.do", this::replyAdd);
        routes.put("/interface/share/getShareAgreecount.do", this::shareAgree);
        // a user's page with their microblogs: an /interface/user path, so AccountApi's own route wins
        routes.putIfAbsent("/interface/user/getUserShareInfo.do", this::userShares);
        // medicine shows
        routes.put("/interface/show/getshowList.do", this::showList);
        routes.put("/interface/show/getShowInfo.do", this::showInfo);
        routes.put("/interface/show/getShowAgreecount.do", this::showAgree);
        routes.put("/interface/show/doSowInteractiveAdd.do", this::showCommentAdd);
        routes.put("/interface/show/doShowInteractiveReplyAdd.do", this::showReplyAdd);
        routes.put("/interface/show/doShowAdd.do", this::showAdd);
        // adverts, acts, halls, activities
        routes.put("/interface/advert/getAdvertList.do", this::advertList);
        routes.put("/interface/advert/getLineActivityInfo.do", this::lineActivityInfo);
        routes.put("/interface/advert/getReceiveInfo.do", this::receiveInfo);
        routes.put("/interface/advert/getIndustryInfo.do", this::industryInfo);
        routes.put("/interface/receive/getReceiveList.do", this::receiveList);
        routes.put("/interface/activity/getAppIndexActivityInfo.do", this::indexActivity);
        routes.put("/interface/activity/getActivityInfo.do", this::activityInfo);
        // for testers, plain JSON (no envelope)
        routes.put("/stub/indexActivity", this::publishIndexActivity);
        // cooperation
        routes.put("/interface/cooperation/getCooperationList.do", this::cooperationList);
        routes.put("/interface/cooperation/getCooperationInfo.do", this::cooperationInfo);
        // advice doctors
        routes.put("/interface/advice/getAdviceDoctorList.do", this::adviceDoctorList);
        routes.put("/interface/advice/getAdviceEvaluateList.do", this::adviceEvaluateList);
        // paid videos
        routes.put("/interface/chargevideo/getChargeSeriesList.do", this::chargeSeriesList);
        routes.put("/interface/chargevideo/getChargeSeriesDetail.do", this::chargeSeriesDetail);
        routes.put("/interface/chargevideo/getChargeSeriesDetailAll.do", this::chargeVideoList);
        routes.put("/interface/chargevideo/getChargeSeriesDetailByParam.do", this::chargeVideoList);
        routes.put("/interface/chargevideo/getChargeVideoBuyRecordList.do", this::chargeBuyRecordList);
        routes.put("/interface/chargevideo/getChargeVideoDetail.do", this::chargeVideoDetail);
        routes.put("/interface/chargevideo/createChargeVideoOrder.do", this::orderCreate);
        routes.put("/interface/chargevideo/getChargeVideoPayStatus.do", this::orderPayStatus);
        routes.put("/interface/chargevideo/deleteChargeVideoOrder.do", this::orderDelete);
        // the doctor's own notes, videos and web addresses
        routes.put("/interface/doctor/getNotesList.do", this::notesList);
        routes.put("/interface/doctor/doNotesAdd.do", this::notesAdd);
        routes.put("/interface/doctor/doNotesUpdate.do", this::notesUpdate);
        routes.put("/interface/doctor/doNotesDelete.do", this::notesDelete);
        routes.put("/interface/doctor/getVideoList.do", this::doctorVideoList);
        routes.put("/interface/doctor/doVideoAdd.do", this::doctorVideoAdd);
        routes.put("/interface/doctor/doVideoDelete.do", this::doctorVideoDelete);
        routes.put("/interface/doctor/doWxWbUrlAdd.do", this::webAddressSave);
        routes.put("/interface/doctor/getDoctorWxWbUrl.do", this::webAddress);
    }

    // ---- articles ------------------------------------------------------------------------------

    /** One article by cId, else the articles of a classify, new classify, label, author and keyword, newest (or most read) first. */
    private JsonNode articleList(Api.Req r) throws Api.ApiError {
        JsonNode b = r.body;
        long viewer = viewer(r);
        ObjectNode out = obj();
        ArrayNode list = out.putArray("list");
        out.put("classufyEntityList", classify);
        long id = b.path("cId").asLong();
        if (id > 0) {
            list.add(articleView(need(articles, "cId", id, "该文章不存在或已下线"), viewer));
            out.put("hasMore", false);
            return out;
        }
        long label = b.path("cSpecialid").asLong() > 0 ? b.path("cSpecialid").asLong() : b.path("labelkeywordid").asLong();
        List<ObjectNode> found = new ArrayList<ObjectNode>();
        for (ObjectNode a : newestFirst(articles)) {
            if (within(a, "classify", b.path("cClassifyid").asLong()) && within(a, "newClassify", b.path("newClassifyid").asLong())
                    && within(a, "labels", label)
                    && (b.path("cDoctorid").asLong() <= 0 || a.path("cDoctorid").asLong() == b.path("cDoctorid").asLong())
                    && matches(b.path("keyWord").asText(), a, "cTitle", "cSummary", "cContent", "cAuthor")) {
                found.add(a);
            }
        }
        sortByClicks(found, b.path("sortName").asText(), "cClickcount");
        for (ObjectNode a : page(found, b, out)) {
            list.add(articleView(a, viewer));
        }
        return out;
    }

    private JsonNode articleAgree(Api.Req r) throws Api.ApiError {
        long id = need(articles, "cId", r.body.path("knowledgeid").asLong(), "该文章不存在或已下线").path("cId").asLong();
        ObjectNode out = obj();
        out.put("flag", like("article", id, me(r)));
        return out;
    }

    private ObjectNode articleView(ObjectNode a, long viewer) {
        long id = a.path("cId").asLong();
        ObjectNode o = copy(a, "classify", "newClassify", "labels", "time");
        o.put("htmlUrl", "");
        o.put("pdfPage", 0);
        o.put("cSharesource", "");
        o.put("cChargetype", "0");
        o.put("cPrice", 0.0);
        o.put("cTime", 0);
        o.put("cDuration", 0);
        o.put("cState", "1");
        o.put("cOperator", 0);
        o.put("cPublishtimeStr", a.path("time").asText());
        o.put("cReplycount", topComments(ARTICLE, id).size());
        o.put("favoritesFlag", favorite(viewer, "0", id) == null ? 0 : 1);
        putLikes(o, "article", id, viewer);
        ArrayNode labelList = o.putArray("labelList");
        for (JsonNode l : a.path("labels")) {
            JsonNode label = labels.get(l.asLong());
            if (label != null) {
                ObjectNode x = labelList.addObject();
                x.put("id", l.asLong());
                x.putAll((ObjectNode) label);
            }
        }
        o.putArray("subjecList");
        return o;
    }

    // ---- series videos ------------------------------------------------------------------------

    /** The free series of a classify and label, newest first. */
    private JsonNode seriesList(Api.Req r) {
        return seriesPage(r, false);
    }

    private JsonNode chargeSeriesList(Api.Req r) {
        return seriesPage(r, true);
    }

    private JsonNode seriesPage(Api.Req r, boolean charged) {
        JsonNode b = r.body;
        long viewer = viewer(r);
        long label = b.path("cSpecialid").asLong();
        List<ObjectNode> found = new ArrayList<ObjectNode>();
        for (ObjectNode s : newestFirst(series)) {
            List<ObjectNode> vs = videosOf(s.path("id").asLong(), null);
            boolean seriesLabel = within(s, "labels", label);
            for (ObjectNode v : vs) {
                seriesLabel |= within(v, "labels", label);
            }
            if (!vs.isEmpty() && charged(s) == charged && seriesLabel
                    && (b.path("cClassifyid").asLong() <= 0 || s.path("classify").asLong() == b.path("cClassifyid").asLong())) {
                found.add(s);
            }
        }
        ObjectNode out = obj();
        ArrayNode list = out.putArray("list");
        for (ObjectNode s : page(found, b, out)) {
            list.add(seriesView(s, viewer));
        }
        out.put("classufyEntityList", classify);
        return out;
    }

    /** All videos of a series, in order. */
    private JsonNode seriesDetail(Api.Req r) throws Api.ApiError {
        long viewer = viewer(r);
        ObjectNode s = need(series, "id", r.body.path("seriesId").asLong(), "该系列不存在");
        ObjectNode out = obj();
        ArrayNode list = out.putArray("list");
        for (ObjectNode v : videosOf(s.path("id").asLong(), null)) {
            list.add(videoView(v, viewer));
        }
        out.put("hasMore", false);
        out.put("seriesInfo", seriesView(s, viewer));
        out.put("classufyEntityList", classify);
        return out;
    }

    /** The series with a picture for the left or the right column of the home page. */
    private JsonNode indexSeriesList(Api.Req r) {
        ObjectNode out = obj();
        ArrayNode left = out.putArray("leftSeries");
        ArrayNode right = out.putArray("rightSeries");
        for (ObjectNode s : series) {
            ObjectNode h = copy(s);
            h.retain("id", "appIndexLeftImg", "appIndexRightImg");
            if (!s.path("appIndexLeftImg").asText().isEmpty()) {
                left.add(h);
            }
            if (!s.path("appIndexRightImg").asText().isEmpty()) {
                right.add(h);
            }
        }
        return out;
    }

    private JsonNode videoAgree(Api.Req r) throws Api.ApiError {
        long id = need(videos, "cId", r.body.path("cId").asLong(), "视频不存在").path("cId").asLong();
        ObjectNode out = obj();
        out.put("flag", (long) like("video", id, me(r)));
        return out;
    }

    /** The address a video is shared with: its file on the video server (the preview for a paid one). */
    private JsonNode seriesShareUrl(Api.Req r) throws Api.ApiError {
        ObjectNode v = need(videos, "cId", r.body.path("videoId").asLong(), "视频不存在");
        ObjectNode out = obj();
        out.put("shareUrl", videoUrl + v.path(charged(v) ? "cPreview" : "cContent").asText());
        return out;
    }

    /** A speaker: who they are, a page of their videos and their series. */
    private JsonNode doctorInfo(Api.Req r) throws Api.ApiError {
        long viewer = viewer(r);
        ObjectNode d = need(doctors, "cId", r.body.path("cDoctorid").asLong(), "医生信息不存在");
        ObjectNode out = obj();
        ObjectNode info = copy(d);
        info.put("cState", "1");
        info.put("cOperator", 0);
        info.put("cOperatetime", "");
        out.put("doctorInfo", info);
        List<ObjectNode> own = new ArrayList<ObjectNode>();
        for (ObjectNode v : videos) {
            if (v.path("cDoctorid").asLong() == d.path("cId").asLong() && !charged(v)) {
                own.add(v);
            }
        }
        ArrayNode list = out.putArray("seriesvideoList");
        for (ObjectNode v : page(own, r.body, out)) {
            list.add(videoView(v, viewer));
        }
        ArrayNode related = out.putArray("relateSeriesList");
        for (ObjectNode s : series) {
            if (s.path("doctorId").asLong() == d.path("cId").asLong() && !charged(s)) {
                related.add(seriesView(s, viewer));
            }
        }
        return out;
    }

    /** A series as the lists show it: the series, with the fields of its first video. */
    private ObjectNode seriesView(ObjectNode s, long viewer) {
        List<ObjectNode> vs = videosOf(s.path("id").asLong(), null);
        ObjectNode o = vs.isEmpty() ? obj() : videoView(vs.get(0), viewer);
        o.remove(Arrays.asList("labelList", "subjecList", "purchaseFlag", "purchaseCount"));
        o.put("cPrice", (int) o.path("cPrice").asDouble());
        o.put("id", s.path("id").asLong());
        o.put("image", s.path("image").asText());
        o.put("seriesname", s.path("seriesname").asText());
        o.put("remark", s.path("remark").asText());
        o.put("doctorname", field(find(doctors, "cId", s.path("doctorId").asLong()), "cName"));
        o.put("operatetimeStr", s.path("time").asText());
        o.put("cCount", String.valueOf(vs.size()));
        o.put("labelIds", join(s.path("labels")));
        return o;
    }

    private ObjectNode videoView(ObjectNode v, long viewer) {
        long id = v.path("cId").asLong();
        ObjectNode d = find(doctors, "cId", v.path("cDoctorid").asLong());
        boolean bought = bought(viewer, id);
        ObjectNode o = copy(v, "labels", "time");
        if (charged(v) && !bought) {
            o.put("cContent", v.path("cPreview").asText()); // the whole video only for its buyers
        }
        o.put("purchaseFlag", bought ? "1" : "0");
        o.put("purchaseCount", v.path("purchaseCount").asInt() + paidOrders(id));
        o.put("cPublishtimeStr", v.path("time").asText());
        o.put("cAuthor", field(d, "cName"));
        o.put("cName", field(d, "cName"));
        o.put("doctorHeadportrait", field(d, "cHeadportrait"));
        o.put("doctorOrg", field(d, "cOrg"));
        o.put("doctorTitle", field(d, "cTitle"));
        o.put("cDepartment", field(d, "cDepartment"));
        o.put("cCount", String.valueOf(videosOf(v.path("cSeriesId").asLong(), null).size()));
        o.put("cSource", "爱美医生");
        o.put("cSharesource", "");
        o.put("cState", "1");
        o.put("cType", "1");
        o.put("cOperator", 0);
        o.put("cTime", 0);
        o.put("cReplycount", topComments(VIDEO, id).size());
        o.put("favoritesFlag", favorite(viewer, "1", id) == null ? 0 : 1);
        putLikes(o, "video", id, viewer);
        o.put("labelIds", join(v.path("labels")));
        ArrayNode labelList = o.putArray("labelList");
        for (JsonNode l : v.path("labels")) {
            JsonNode label = labels.get(l.asLong());
            if (label != null) {
                ObjectNode x = labelList.addObject();
                x.put("knowledgeId", id);
                x.put("labelId", l.asLong());
                x.put("labelName", label.path("labelName").asText());
                x.put("labelImage", label.path("labelImage").asText());
            }
        }
        o.putArray("subjecList");
        return o;
    }

    /** The videos of a series in order; chargetype "0" or "1" keeps only free or paid ones, null keeps all. */
    private List<ObjectNode> videosOf(long seriesId, String chargetype) {
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        for (ObjectNode v : videos) {
            if (v.path("cSeriesId").asLong() == seriesId && (chargetype == null || chargetype.equals(v.path("cChargetype").asText()))) {
                out.add(v);
            }
        }
        return out;
    }

    /** A paid video, or a series with a paid video. */
    private boolean charged(ObjectNode item) {
        if (item.has("cChargetype")) {
            return "1".equals(item.path("cChargetype").asText());
        }
        return !videosOf(item.path("id").asLong(), "1").isEmpty();
    }

    // ---- web videos ---------------------------------------------------------------------------

    /** The classifies whose title (or one of whose videos' titles) holds the text. */
    private JsonNode webClassifyList(Api.Req r) {
        String title = r.body.path("title").getTextValue();
        List<ObjectNode> found = new ArrayList<ObjectNode>();
        for (ObjectNode c : webClassify) {
            boolean hit = matches(title, c, "title");
            for (ObjectNode v : webVideos) {
                hit |= v.path("classifyId").asLong() == c.path("id").asLong() && matches(title, v, "videoTitle");
            }
            if (hit) {
                found.add(c);
            }
        }
        ObjectNode out = obj();
        out.putArray("list").addAll(new ArrayList<JsonNode>(page(found, r.body, out)));
        return out;
    }

    /** The web videos of a classify (all when 0) that hold the keyword, newest first. */
    private JsonNode webVideoList(Api.Req r) {
        JsonNode b = r.body;
        List<ObjectNode> found = new ArrayList<ObjectNode>();
        for (ObjectNode v : newestFirst(webVideos)) {
            if ((b.path("classifyId").asLong() <= 0 || v.path("classifyId").asLong() == b.path("classifyId").asLong())
                    && matches(b.path("keyWord").getTextValue(), v, "videoTitle", "videoSummary")) {
                found.add(v);
            }
        }
        ObjectNode out = obj();
        ArrayNode list = out.putArray("list");
        for (ObjectNode v : page(found, b, out)) {
            ObjectNode o = list.addObject();
            o.put("videoId", v.path("videoId").asLong());
            o.put("videoTitle", v.path("videoTitle").asText());
            o.put("videoImage", v.path("videoImage").asText());
            o.put("videoClickcount", v.path("videoClickcount").asInt());
            o.put("nickname", nick(v.path("userId").asLong()));
        }
        return out;
    }

    /** One web video, with the others of its classify. */
    private JsonNode webVideoInfo(Api.Req r) throws Api.ApiError {
        ObjectNode v = need(webVideos, "videoId", r.body.path("webVideoId").asLong(), "视频不存在");
        ObjectNode out = obj();
        out.put("webVideoInfo", webVideoView(v));
        ArrayNode list = out.putArray("list");
        for (ObjectNode other : newestFirst(webVideos)) {
            if (other != v && other.path("classifyId").asLong() == v.path("classifyId").asLong()) {
                list.add(webVideoView(other));
            }
        }
        return out;
    }

    private ObjectNode webVideoView(ObjectNode v) {
        long id = v.path("videoId").asLong();
        long author = v.path("userId").asLong();
        ObjectNode o = copy(v, "classifyId", "userId", "time");
        o.put("videoAuthor", nick(author));
        o.put("videoDoctorid", author);
        o.put("videoSource", "爱美医生");
        o.put("videoType", "3");
        o.put("videoSharesource", "");
        o.put("videoChargetype", "0");
        o.put("videoPrice", 0.0);
        o.put("videoPreview", v.path("videoContent").asText());
        o.put("videoTime", 0);
        o.put("videoReplycount", topComments(WEB_VIDEO, id).size());
        o.put("operator", author);
        o.put("videoShareurl", videoUrl + v.path("videoContent").asText());
        o.put("operatetimeStr", v.path("time").asText());
        o.put("remark", "");
        o.put("classifyIds", String.valueOf(v.path("classifyId").asLong()));
        o.put("nickname", nick(author));
        o.put("headportrait", head(author));
        return o;
    }

    // ---- comments -----------------------------------------------------------------------------

    /** A page of the comments on an article, video, web video or microblog, newest first, each with its replies. */
    private JsonNode commentList(Api.Req r) {
        List<ObjectNode> top = topComments(r.body.path("knowledgetype").asText(), r.body.path("knowledgeid").asLong());
        ObjectNode out = obj();
        ArrayNode list = out.putArray("list");
        for (ObjectNode c : page(top, r.body, out)) {
            list.add(commentView(c));
        }
        return out;
    }

    /** A comment on an article ("0"), video ("1"), microblog ("2") or web video ("3"). */
    private JsonNode commentAdd(Api.Req r) throws Api.ApiError {
        long me = me(r);
        String type = r.path.startsWith("/interface/share/") ? SHARE : r.body.path("knowledgetype").asText();
        long id = r.body.path("knowledgeid").asLong();
        ObjectNode item = knowledge(type, id);
        ObjectNode c = comment(r.body, me, type, id, null);
        if (SHARE.equals(type)) {
            refer(item.path("userid").asLong(), me, id, "2", c.path("time").asText());
        }
        return flag("addFlag");
    }

    /** A reply to a comment (knowledgeid is the comment's id), or to a reply in it (replyNnickname names whom). */
    private JsonNode replyAdd(Api.Req r) throws Api.ApiError {
        long me = me(r);
        ObjectNode parent = need(comments, "id", r.body.path("knowledgeid").asLong(), "该评论不存在或已删除");
        if (parent.path("parent").asLong() != 0) {
            parent = need(comments, "id", parent.path("parent").asLong(), "该评论不存在或已删除");
        }
        ObjectNode c = comment(r.body, me, parent.path("knowledgetype").asText(), parent.path("knowledgeid").asLong(), parent);
        if (SHARE.equals(parent.path("knowledgetype").asText())) {
            refer(parent.path("userid").asLong(), me, parent.path("knowledgeid").asLong(), "3", c.path("time").asText());
        }
        return flag("addFlag");
    }

    /** The item a comment is on; E002 when there is none. */
    private ObjectNode knowledge(String type, long id) throws Api.ApiError {
        if (ARTICLE.equals(type)) {
            return need(articles, "cId", id, "该文章不存在或已下线");
        } else if (VIDEO.equals(type)) {
            return need(videos, "cId", id, "视频不存在");
        } else if (SHARE.equals(type)) {
            return need(shares, "id", id, "该病例讨论已被删除");
        } else if (WEB_VIDEO.equals(type)) {
            return need(webVideos, "videoId", id, "视频不存在");
        } else if (SHOW.equals(type)) {
            return need(shows, "id", id, "该医美秀不存在");
        }
        throw new Api.ApiError("E002", "不支持的内容类型：" + type);
    }

    /** Stores a comment (parent null) or a reply of the user from the request body's interactivecontent and replyNnickname. */
    private ObjectNode comment(JsonNode body, long user, String type, long id, ObjectNode parent) throws Api.ApiError {
        String text = body.path("interactivecontent").asText().trim();
        if (text.isEmpty()) {
            throw new Api.ApiError("E002", "评论内容不能为空");
        }
        ObjectNode c = obj();
        c.put("id", nextId++);
        c.put("knowledgetype", type);
        c.put("knowledgeid", id);
        c.put("userid", user);
        c.put("content", text);
        c.put("nickname", body.path("nickname").asText());
        c.put("replyNickname", parent == null ? "" : body.path("replyNnickname").asText());
        c.put("time", now());
        addComment(c, parent);
        return c;
    }

    /** Adds a comment or reply, numbering its floor among the comments of its item (or the replies of its comment). */
    private void addComment(ObjectNode c, ObjectNode parent) {
        if (parent != null) {
            c.put("knowledgetype", parent.path("knowledgetype").asText());
            c.put("knowledgeid", parent.path("knowledgeid").asLong());
        }
        c.put("parent", parent == null ? 0 : parent.path("id").asLong());
        c.put("floor", (parent == null ? topComments(c.path("knowledgetype").asText(), c.path("knowledgeid").asLong())
                : replies(parent)).size() + 1);
        c.put("replyfloor", parent == null ? 0 : parent.path("floor").asInt());
        comments.add(c);
    }

    /** The comments (not replies) on an item, newest first. */
    private List<ObjectNode> topComments(String type, long id) {
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        for (ObjectNode c : comments) {
            if (c.path("parent").asLong() == 0 && type.equals(c.path("knowledgetype").asText()) && c.path("knowledgeid").asLong() == id) {
                out.add(0, c);
            }
        }
        return out;
    }

    /** The replies to a comment, oldest first. */
    private List<ObjectNode> replies(ObjectNode parent) {
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        for (ObjectNode c : comments) {
            if (c.path("parent").asLong() == parent.path("id").asLong()) {
                out.add(c);
            }
        }
        return out;
    }

    /** A comment with its replies, in the fields of the comment classes of every screen. */
    private ObjectNode commentView(ObjectNode c) {
        ObjectNode o = replyView(c);
        ArrayNode list = o.putArray("replyInteractiveList");
        for (ObjectNode reply : replies(c)) {
            list.add(replyView(reply));
        }
        return o;
    }

    private ObjectNode replyView(ObjectNode c) {
        long user = c.path("userid").asLong();
        boolean reply = c.path("parent").asLong() != 0;
        ObjectNode o = obj();
        o.put("id", c.path("id").asLong());
        o.put("knowledgeid", c.path("knowledgeid").asLong());
        o.put("knowledgetype", c.path("knowledgetype").asText());
        o.put("floor", c.path("floor").asInt());
        o.put("replyfloor", c.path("replyfloor").asInt());
        o.put("userid", user);
        o.put("interactivetype", reply ? "1" : "0");
        o.put("interactivetitle", reply ? "回复" + c.path("replyfloor").asInt() + "楼" : "");
        o.put("interactivecontent", c.path("content").asText());
        o.put("operatetimeStr", c.path("time").asText());
        String nick = nick(user);
        o.put("nickname", nick.isEmpty() ? c.path("nickname").asText() : nick);
        o.put("headportrait", head(user));
        o.put("phonenumber", phone(user));
        o.put("replyNickname", c.path("replyNickname").asText());
        o.put("replyNnickname", c.path("replyNickname").asText());
        return o;
    }

    // ---- favourites, clicks, likes ------------------------------------------------------------

    /** Stores an article ("0") or a video ("1") among the user's favourites. */
    private JsonNode favoriteAdd(Api.Req r) throws Api.ApiError {
        long me = me(r);
        String type = r.body.path("cKnowledgetype").asText();
        long id = r.body.path("cKnowledgeid").asLong();
        if (!ARTICLE.equals(type) && !VIDEO.equals(type)) {
            throw new Api.ApiError("E002", "不支持收藏该类内容");
        }
        knowledge(type, id);
        if (favorite(me, type, id) != null) {
            throw new Api.ApiError("E002", "您已经收藏过了");
        }
        ObjectNode f = obj();
        f.put("userId", me);
        f.put("type", type);
        f.put("id", id);
        f.put("time", now());
        favorites.add(f);
        ObjectNode out = obj();
        out.put("addFlag", "1");
        return out;
    }

    /** The user's favourites, newest first; with cSpecialid, only those of that label. */
    private JsonNode favoriteList(Api.Req r) throws Api.ApiError {
        long me = me(r);
        long label = r.body.path("cSpecialid").asLong();
        List<ObjectNode> found = new ArrayList<ObjectNode>();
        for (ObjectNode f : newestFirst(favorites)) {
            ObjectNode item = ARTICLE.equals(f.path("type").asText()) ? find(articles, "cId", f.path("id").asLong())
                    : find(videos, "cId", f.path("id").asLong());
            if (f.path("userId").asLong() == me && item != null && within(item, "labels", label)) {
                found.add(f);
            }
        }
        ObjectNode out = obj();
        ArrayNode list = out.putArray("list");
        for (ObjectNode f : page(found, r.body, out)) {
            list.add(favoriteView(f, me));
        }
        return out;
    }

    private ObjectNode favoriteView(ObjectNode f, long me) {
        long id = f.path("id").asLong();
        ObjectNode o = obj();
        o.put("id", id);
        o.put("type", f.path("type").asText());
        if (ARTICLE.equals(f.path("type").asText())) {
            ObjectNode a = find(articles, "cId", id);
            o.put("title", a.path("cTitle").asText());
            o.put("summary", a.path("cSummary").asText());
            o.put("image", a.path("cImage").asText());
            o.put("cDoctorid", a.path("cDoctorid").asLong());
            o.put("clickCount", a.path("cClickcount").asInt());
            o.put("cReplycount", topComments(ARTICLE, id).size());
            putStoreLikes(o, "article", id, me);
        } else {
            ObjectNode v = find(videos, "cId", id);
            ObjectNode s = find(series, "id", v.path("cSeriesId").asLong());
            o.put("seriesId", v.path("cSeriesId").asLong());
            o.put("title", v.path("cTitle").asText());
            o.put("summary", v.path("cSummary").asText());
            o.put("image", v.path("cImage").asText());
            o.put("cPreview", v.path("cPreview").asText());
            o.put("cDoctorid", v.path("cDoctorid").asLong());
            o.put("clickCount", v.path("cClickcount").asInt());
            o.put("cReplycount", topComments(VIDEO, id).size());
            o.put("seriesname", field(s, "seriesname"));
            o.put("remark", field(s, "remark"));
            putStoreLikes(o, "video", id, me);
        }
        return o;
    }

    private void putStoreLikes(ObjectNode o, String kind, long id, long me) {
        boolean liked = likers(kind, id).contains(me);
        o.put("agreeCount", likers(kind, id).size());
        o.put("agreeFlag", liked ? LIKED : NOT_LIKED);
        o.put("flag", liked ? 1 : 0);
    }

    private ObjectNode favorite(long user, String type, long id) {
        for (ObjectNode f : favorites) {
            if (f.path("userId").asLong() == user && type.equals(f.path("type").asText()) && f.path("id").asLong() == id) {
                return f;
            }
        }
        return null;
    }

    /**
     * Counts one view. Types, as the screens send them: 0 article, 2 series video, 3 web video, 4 hall,
     * 5 cooperation article, 6 cooperation video, 7 cooperation product, 8 cooperation.
     */
    private JsonNode click(Api.Req r) throws Api.ApiError {
        long id = r.body.path("id").asLong();
        String missing = "内容不存在";
        ObjectNode item;
        String counter;
        switch (r.body.path("type").asInt(-1)) {
            case 0:
                item = need(articles, "cId", id, missing);
                counter = "cClickcount";
                break;
            case 2:
                item = need(videos, "cId", id, missing);
                counter = "cClickcount";
                break;
            case 3:
                item = need(webVideos, "videoId", id, missing);
                counter = "videoClickcount";
                break;
            case 4:
                item = need(receives, "cId", id, missing);
                counter = "cClickcount";
                break;
            case 5:
                item = need(cooperationParts("articles"), "id", id, missing);
                counter = "clickCount";
                break;
            case 6:
                item = need(cooperationParts("videos"), "id", id, missing);
                counter = "clickCount";
                break;
            case 7:
                item = need(cooperationParts("products"), "id", id, missing);
                counter = "clickCount";
                break;
            case 8:
                item = need(cooperations, "id", id, missing);
                counter = "clickCount";
                break;
            default:
                throw new Api.ApiError("E002", "不支持的内容类型：" + r.body.path("type").asText());
        }
        item.put(counter, item.path(counter).asInt() + 1);
        ObjectNode out = obj();
        out.put("updFlag", true);
        return out;
    }

    /** Likes an item once per user; the number of likes after it. */
    private int like(String kind, long id, long user) throws Api.ApiError {
        if (!likers(kind, id).add(user)) {
            throw new Api.ApiError("E002", "您已经点过赞了");
        }
        return likers(kind, id).size();
    }

    private Set<Long> likers(String kind, long id) {
        String key = kind + ":" + id;
        Set<Long> set = agrees.get(key);
        if (set == null) {
            set = new LinkedHashSet<Long>();
            agrees.put(key, set);
        }
        return set;
    }

    private void putLikes(ObjectNode o, String kind, long id, long viewer) {
        boolean liked = likers(kind, id).contains(viewer);
        o.put("agreeFlag", liked ? LIKED : NOT_LIKED);
        o.put("flag", liked ? 1 : 0);
        o.put("agreecount", likers(kind, id).size());
    }

    // ---- microblogs ---------------------------------------------------------------------------

    /**
     * Microblogs newest first: all (flag "0"), the essence ("1") or the recommended ("2") ones, of a
     * label (cSpecialid) and holding a keyword (in the text, the labels or the author's name).
     */
    private JsonNode shareList(Api.Req r) {
        JsonNode b = r.body;
        long viewer = viewer(r);
        String flag = b.path("flag").asText();
        List<ObjectNode> found = new ArrayList<ObjectNode>();
        for (ObjectNode s : newestFirst(shares)) {
            String labelNames = "";
            for (JsonNode l : s.path("labels")) {
                labelNames += labels.containsKey(l.asLong()) ? labels.get(l.asLong()).path("labelName").asText() + " " : "";
            }
            String keyWord = b.path("keyWord").asText();
            if (within(s, "labels", b.path("cSpecialid").asLong())
                    && (!"1".equals(flag) || s.path("essence").asBoolean()) && (!"2".equals(flag) || s.path("recommend").asBoolean())
                    && (matches(keyWord, s, "content", "author") || labelNames.contains(keyWord.trim())
                    || nick(s.path("userid").asLong()).contains(keyWord.trim()))) {
                found.add(s);
            }
        }
        ObjectNode out = obj();
        ArrayNode list = out.putArray("list");
        for (ObjectNode s : page(found, b, out)) {
            list.add(shareView(s, viewer, topComments(SHARE, s.path("id").asLong())));
        }
        out.put("time", now());
        return out;
    }

    /** One microblog with a page of its comments (all when pageSize is 0). */
    private JsonNode shareInfo(Api.Req r) throws Api.ApiError {
        ObjectNode s = need(shares, "id", r.body.path("knowledgeid").asLong(), "该病例讨论已被删除");
        ObjectNode out = obj();
        List<ObjectNode> top = page(topComments(SHARE, s.path("id").asLong()), r.body, out);
        out.put("shareInfo", shareView(s, viewer(r), top));
        out.put("time", now());
        return out;
    }

    /**
     * Posts a microblog of the signed-in user: content, labels (ids, an array or "1,2"), images (paths,
     * an array or "a.jpg;b.jpg") and refer (the ids of the users it mentions, who are told in "my news").
     */
    private JsonNode shareAdd(Api.Req r) throws Api.ApiError {
        long me = me(r);
        String content = r.body.path("content").asText().trim();
        if (content.isEmpty()) {
            throw new Api.ApiError("E002", "内容不能为空");
        }
        ObjectNode s = obj();
        s.put("id", nextId++);
        s.put("userid", me);
        s.put("author", nick(me));
        s.put("content", content);
        s.put("labels", numbers(r.body.has("labels") ? r.body.get("labels") : r.body.path("labelIds")));
        s.put("images", texts(r.body.has("images") ? r.body.get("images") : r.body.path("imageList")));
        s.put("refer", numbers(r.body.path("refer")));
        s.put("essence", false);
        s.put("recommend", false);
        s.put("time", now());
        shares.add(s);
        for (JsonNode user : s.path("refer")) {
            refer(user.asLong(), me, s.path("id").asLong(), "1", s.path("time").asText());
        }
        ObjectNode out = obj();
        out.put("addFlag", 1L);
        out.put("id", s.path("id").asLong());
        return out;
    }

    /** Deletes the user's own microblog, with its comments, likes and news. */
    private JsonNode shareDelete(Api.Req r) throws Api.ApiError {
        long me = me(r);
        ObjectNode s = need(shares, "id", r.body.path("knowledgeid").asLong(), "该病例讨论已被删除");
        if (s.path("userid").asLong() != me) {
            throw new Api.ApiError("E002", "只能删除自己发布的病例讨论");
        }
        long id = s.path("id").asLong();
        shares.remove(s);
        for (Iterator<ObjectNode> it = comments.iterator(); it.hasNext(); ) {
            ObjectNode c = it.next();
            if (SHARE.equals(c.path("knowledgetype").asText()) && c.path("knowledgeid").asLong() == id) {
                it.remove();
            }
        }
        for (Iterator<ObjectNode> it = refers.iterator(); it.hasNext(); ) {
            if (it.next().path("knowledgeid").asLong() == id) {
                it.remove();
            }
        }
        agrees.remove("share:" + id);
        return flag("addFlag");
    }

    private JsonNode shareAgree(Api.Req r) throws Api.ApiError {
        long id = need(shares, "id", r.body.path("knowledgeid").asLong(), "该病例讨论已被删除").path("id").asLong();
        ObjectNode out = obj();
        out.put("agreecount", like("share", id, me(r)));
        return out;
    }

    private ObjectNode shareView(ObjectNode s, long viewer, List<ObjectNode> top) {
        long id = s.path("id").asLong();
        long author = s.path("userid").asLong();
        ObjectNode o = obj();
        o.put("id", id);
        o.put("userid", author);
        String nick = nick(author);
        o.put("author", s.path("author").asText());
        o.put("nickname", nick.isEmpty() ? s.path("author").asText() : nick);
        o.put("headportrait", head(author));
        o.put("phonenumber", phone(author));
        o.put("checkFlag", field(userOf(author), "checkFlag").isEmpty() ? "0" : field(userOf(author), "checkFlag"));
        o.put("content", s.path("content").asText());
        o.put("operatetimeStr", s.path("time").asText());
        o.put("time", s.path("time").asText());
        ArrayNode labelList = o.putArray("labelList");
        for (JsonNode l : s.path("labels")) {
            ObjectNode x = labelList.addObject();
            x.put("cId", l.asLong());
            x.put("cName", labels.containsKey(l.asLong()) ? labels.get(l.asLong()).path("labelName").asText() : "");
        }
        ArrayNode images = o.putArray("imageList");
        for (JsonNode image : s.path("images")) {
            ObjectNode x = images.addObject();
            x.put("image", image.asText());
            x.put("minimg", image.asText());
        }
        ArrayNode list = o.putArray("interactiveList");
        for (ObjectNode c : top) {
            list.add(commentView(c));
        }
        putLikes(o, "share", id, viewer);
        o.remove("flag");
        int posts = 0;
        int likes = 0;
        for (ObjectNode other : shares) {
            if (other.path("userid").asLong() == author) {
                posts++;
                likes += likers("share", other.path("id").asLong()).size();
            }
        }
        o.put("allsharecount", posts);
        o.put("allagreecount", likes);
        ArrayNode likers = o.putArray("headportraitList");
        for (long user : likers("share", id)) {
            likers.add(userInfo(user));
        }
        ArrayNode referList = o.putArray("referList");
        for (JsonNode user : s.path("refer")) {
            referList.add(userInfo(user.asLong()));
        }
        return o;
    }

    /** A user (userId) as others see them, with a page of their microblogs as the viewer (loginId) sees them. */
    private JsonNode userShares(Api.Req r) throws Api.ApiError {
        long id = r.body.path("userId").asLong();
        ObjectNode user = userOf(id);
        if (user == null) {
            throw new Api.ApiError("E002", "用户不存在");
        }
        long viewer = viewer(r);
        ObjectNode out = userShareInfo(id, viewer == 0 ? r.body.path("loginId").asLong() : viewer, r.body);
        ObjectNode info = copy(user, "password");
        info.put("cId", id);
        info.put("cUsername", user.path("phone").asText());
        info.put("cPhonenumber", user.path("phone").asText());
        info.put("cOperatetimeStr", user.path("registered").asText());
        info.put("checkFlag", field(user, "checkFlag").isEmpty() ? "0" : field(user, "checkFlag"));
        out.put("userInfo", info);
        return out;
    }

    /**
     * A page of one user's microblogs as the viewer sees them (shareList), their number (shareListSize)
     * and the likes they got (allagreecount): the body of /interface/user/getUserShareInfo.do.
     */
    ObjectNode userShareInfo(long userId, long viewer, JsonNode paging) {
        List<ObjectNode> own = new ArrayList<ObjectNode>();
        int likes = 0;
        for (ObjectNode s : newestFirst(shares)) {
            if (s.path("userid").asLong() == userId) {
                own.add(s);
                likes += likers("share", s.path("id").asLong()).size();
            }
        }
        ObjectNode out = obj();
        ArrayNode list = out.putArray("shareList");
        for (ObjectNode s : page(own, paging, obj())) {
            list.add(shareView(s, viewer, topComments(SHARE, s.path("id").asLong())));
        }
        out.put("shareListSize", own.size());
        out.put("allagreecount", likes);
        return out;
    }

    /** Tells a user (not the actor) in "my news": operatetype 1 mentioned, 2 commented, 3 replied. */
    private void refer(long user, long from, long shareId, String operatetype, String time) {
        if (user == from || user == 0) {
            return;
        }
        ObjectNode n = obj();
        n.put("id", nextId++);
        n.put("userid", user);
        n.put("fromUserid", from);
        n.put("knowledgetype", REFER_SHARE);
        n.put("knowledgeid", shareId);
        n.put("operatetype", operatetype);
        n.put("read", false);
        n.put("time", time);
        refers.add(n);
    }

    /** The number of the user's unread news of a knowledge type (and operatetype, when sent). */
    private JsonNode referState(Api.Req r) throws Api.ApiError {
        long me = me(r);
        String operatetype = r.body.path("operatetype").asText();
        int unread = 0;
        for (ObjectNode n : refers) {
            if (n.path("userid").asLong() == me && !n.path("read").asBoolean()
                    && n.path("knowledgetype").asText().equals(r.body.path("knowledgetype").asText())
                    && (operatetype.isEmpty() || operatetype.equals(n.path("operatetype").asText()))) {
                unread++;
            }
        }
        ObjectNode out = obj();
        out.put("flag", unread);
        return out;
    }

    /** The user's news of a knowledge type, newest first; they count as read from now on. */
    private JsonNode referList(Api.Req r) throws Api.ApiError {
        long me = me(r);
        ObjectNode out = obj();
        ArrayNode list = out.putArray("list");
        for (ObjectNode n : newestFirst(refers)) {
            if (n.path("userid").asLong() != me || !n.path("knowledgetype").asText().equals(r.body.path("knowledgetype").asText())) {
                continue;
            }
            long from = n.path("fromUserid").asLong();
            ObjectNode s = find(shares, "id", n.path("knowledgeid").asLong());
            ObjectNode o = list.addObject();
            o.put("id", n.path("id").asLong());
            o.put("knowledgeid", n.path("knowledgeid").asLong());
            o.put("knowledgetype", n.path("knowledgetype").asText());
            o.put("operatetype", n.path("operatetype").asText());
            o.put("operatetimeStr", n.path("time").asText());
            o.put("nickname", nick(from));
            o.put("headportrait", head(from));
            o.put("labelList", s == null ? Api.JSON.createArrayNode() : shareView(s, me, new ArrayList<ObjectNode>()).get("labelList"));
            n.put("read", true);
        }
        return out;
    }

    // ---- medicine shows -----------------------------------------------------------------------

    private JsonNode showList(Api.Req r) {
        long viewer = viewer(r);
        ObjectNode out = obj();
        ArrayNode list = out.putArray("list");
        for (ObjectNode s : page(newestFirst(shows), r.body, out)) {
            list.add(showView(s, viewer, topComments(SHOW, s.path("id").asLong())));
        }
        return out;
    }

    /** One show with a page of its comments (all when pageSize is 0). */
    private JsonNode showInfo(Api.Req r) throws Api.ApiError {
        ObjectNode s = need(shows, "id", r.body.path("knowledgeid").asLong(), "该医美秀不存在");
        ObjectNode out = obj();
        List<ObjectNode> top = page(topComments(SHOW, s.path("id").asLong()), r.body, out);
        out.put("showInfo", showView(s, viewer(r), top));
        return out;
    }

    private JsonNode showAgree(Api.Req r) throws Api.ApiError {
        long id = need(shows, "id", r.body.path("id").asLong(), "该医美秀不存在").path("id").asLong();
        ObjectNode out = obj();
        out.put("count", like("show", id, me(r)));
        out.put("flag", 1);
        return out;
    }

    private JsonNode showCommentAdd(Api.Req r) throws Api.ApiError {
        long me = me(r);
        long id = knowledge(SHOW, r.body.path("knowledgeid").asLong()).path("id").asLong();
        comment(r.body, me, SHOW, id, null);
        return flag("flag");
    }

    /** A reply to a comment on a show (knowledgeid is the comment's id). */
    private JsonNode showReplyAdd(Api.Req r) throws Api.ApiError {
        long me = me(r);
        ObjectNode parent = need(comments, "id", r.body.path("knowledgeid").asLong(), "该评论不存在或已删除");
        if (parent.path("parent").asLong() != 0) {
            parent = need(comments, "id", parent.path("parent").asLong(), "该评论不存在或已删除");
        }
        comment(r.body, me, SHOW, parent.path("knowledgeid").asLong(), parent);
        return flag("flag");
    }

    /**
     * Posts a show of the signed-in user: title, description, plan, recommended and image (the
     * uploaded pictures, "a.jpg;b.jpg", the first one the cover; all are shown as the doctor's own).
     */
    private JsonNode showAdd(Api.Req r) throws Api.ApiError {
        long me = me(r);
        JsonNode b = r.body;
        if (b.path("title").asText().trim().isEmpty()) {
            throw new Api.ApiError("E002", "标题不能为空");
        }
        ArrayNode images = texts(b.path("image"));
        if (images.size() == 0) {
            throw new Api.ApiError("E002", "请至少上传一张图片");
        }
        ObjectNode s = obj();
        s.put("id", nextId++);
        s.put("userid", me);
        s.put("author", nick(me));
        for (String f : new String[]{"title", "description", "plan", "recommended"}) {
            s.put(f, b.path(f).asText().trim());
        }
        s.put("image", images.get(0).asText());
        s.put("oldimages", Api.JSON.createArrayNode());
        s.put("newimages", Api.JSON.createArrayNode());
        s.put("myimages", images);
        s.put("time", now());
        shows.add(s);
        return flag("flag");
    }

    private ObjectNode showView(ObjectNode s, long viewer, List<ObjectNode> top) {
        long id = s.path("id").asLong();
        ObjectNode o = copy(s, "oldimages", "newimages", "myimages", "userid", "time");
        String nick = nick(s.path("userid").asLong());
        if (!nick.isEmpty()) {
            o.put("author", nick);
        }
        o.put("width", IMAGE_WIDTH);
        o.put("height", IMAGE_HEIGHT);
        putLikes(o, "show", id, viewer);
        o.remove("flag");
        o.put("agreecountNum", likers("show", id).size());
        o.put("interactiveNum", topComments(SHOW, id).size());
        o.put("oldimageList", pictures(s.path("oldimages")));
        o.put("newimageList", pictures(s.path("newimages")));
        o.put("myimageList", pictures(s.path("myimages")));
        ArrayNode list = o.putArray("interactiveList");
        for (ObjectNode c : top) {
            list.add(commentView(c));
        }
        return o;
    }

    private ArrayNode pictures(JsonNode paths) {
        ArrayNode out = Api.JSON.createArrayNode();
        for (JsonNode p : paths) {
            ObjectNode x = out.addObject();
            x.put("content", p.asText());
            x.put("width", IMAGE_WIDTH);
            x.put("height", IMAGE_HEIGHT);
        }
        return out;
    }

    // ---- adverts, acts, halls, activities -----------------------------------------------------

    /** The home page banners, in their order. */
    private JsonNode advertList(Api.Req r) {
        List<ObjectNode> list = new ArrayList<ObjectNode>();
        for (ObjectNode a : adverts) {
            if ("1".equals(a.path("cHomedisplay").asText())) {
                list.add(a);
            }
        }
        Collections.sort(list, new Comparator<ObjectNode>() {
            @Override
            public int compare(ObjectNode a, ObjectNode b) {
                return a.path("cSort").asInt() - b.path("cSort").asInt();
            }
        });
        ObjectNode out = obj();
        out.putArray("advertList").addAll(new ArrayList<JsonNode>(list));
        return out;
    }

    private JsonNode lineActivityInfo(Api.Req r) throws Api.ApiError {
        return one("activityInfo", need(lineActivities, "cId", r.body.path("cId").asLong(), "活动不存在"));
    }

    private JsonNode receiveInfo(Api.Req r) throws Api.ApiError {
        return one("receiveInfo", need(receives, "cId", r.body.path("cId").asLong(), "该会客厅不存在"));
    }

    private JsonNode industryInfo(Api.Req r) throws Api.ApiError {
        return one("industryInfo", need(industry, "cId", r.body.path("cId").asLong(), "资讯不存在"));
    }

    private static ObjectNode one(String name, ObjectNode item) {
        ObjectNode out = obj();
        out.putArray(name).add(item);
        return out;
    }

    /** The halls (expert meeting rooms) whose title or summary holds the keyword, newest first. */
    private JsonNode receiveList(Api.Req r) {
        List<ObjectNode> found = new ArrayList<ObjectNode>();
        for (ObjectNode h : receives) {
            if (matches(r.body.path("keyword").asText(), h, "cTitle", "cSummary")) {
                found.add(h);
            }
        }
        Collections.sort(found, new Comparator<ObjectNode>() {
            @Override
            public int compare(ObjectNode a, ObjectNode b) {
                return b.path("cPublishtime").asText().compareTo(a.path("cPublishtime").asText());
            }
        });
        ObjectNode out = obj();
        ArrayNode list = out.putArray("receiveList");
        for (ObjectNode h : page(found, r.body, out)) {
            ObjectNode o = copy(h);
            o.put("cOperatetimeStr", h.path("cPublishtime").asText());
            o.put("cOperator", 0);
            o.put("cState", "1");
            list.add(o);
        }
        return out;
    }

    private JsonNode indexActivity(Api.Req r) {
        ObjectNode out = obj();
        out.put("activityInfo", indexActivity);
        return out;
    }

    /** GET /stub/indexActivity?type=...&id=...&name=...: the operator publishes what the home page's activity picture opens. */
    private JsonNode publishIndexActivity(Api.Req r) throws Api.ApiError {
        String type = r.query.get("type");
        if (type == null || type.isEmpty()) {
            throw new Api.ApiError("400", "type is needed");
        }
        indexActivity.put("activityType", type);
        indexActivity.put("activityId", r.query.containsKey("id") ? r.query.get("id") : "");
        indexActivity.put("activityName", r.query.containsKey("name") ? r.query.get("name") : "");
        return indexActivity;
    }

    /** The line activities (campaigns). */
    private JsonNode activityInfo(Api.Req r) {
        ObjectNode out = obj();
        out.putArray("activityInfo").addAll(new ArrayList<JsonNode>(lineActivities));
        return out;
    }

    // ---- cooperation --------------------------------------------------------------------------

    private JsonNode cooperationList(Api.Req r) {
        long viewer = viewer(r);
        ObjectNode out = obj();
        ArrayNode list = out.putArray("list");
        for (ObjectNode c : page(newestFirst(cooperations), r.body, out)) {
            list.add(cooperationView(c, viewer));
        }
        return out;
    }

    /** A supplier, with a page of its products. */
    private JsonNode cooperationInfo(Api.Req r) throws Api.ApiError {
        long viewer = viewer(r);
        ObjectNode c = need(cooperations, "id", r.body.path("id").asLong(), "合作企业不存在");
        ObjectNode out = obj();
        out.put("cooperationInfo", cooperationView(c, viewer));
        ArrayNode products = out.putArray("cooperationproductList");
        for (JsonNode p : page(list(c, "products"), r.body, out)) {
            ObjectNode o = copy((ObjectNode) p, "articles", "videos");
            o.put("cooperationid", c.path("id").asLong());
            o.put("productid", p.path("id").asLong());
            o.put("cooperationname", c.path("cooperationname").asText());
            o.put("productArticleList", cooperationArticles(p.path("articles")));
            o.put("productVideoList", cooperationVideos(p.path("videos")));
            products.add(o);
        }
        return out;
    }

    private ObjectNode cooperationView(ObjectNode c, long viewer) {
        ObjectNode o = copy(c, "seriesIds", "articles", "videos", "products", "time");
        o.put("operator", 0);
        o.put("operatetionStr", c.path("time").asText());
        ArrayNode seriesVideos = o.putArray("seriesVideoCooperationList");
        int sort = 0;
        for (JsonNode id : c.path("seriesIds")) {
            ObjectNode s = find(series, "id", id.asLong());
            if (s == null || videosOf(id.asLong(), null).isEmpty()) {
                continue;
            }
            ObjectNode first = videosOf(id.asLong(), null).get(0);
            ObjectNode x = seriesVideos.addObject();
            x.put("id", c.path("id").asLong() * 100 + ++sort);
            x.put("cooperationid", c.path("id").asLong());
            x.put("seriesId", id.asLong());
            x.put("seriesvideoid", first.path("cId").asLong());
            x.put("sort", sort);
            x.put("type", "1");
            x.put("seriesname", s.path("seriesname").asText());
            x.put("remark", s.path("remark").asText());
            x.put("cTitle", first.path("cTitle").asText());
            x.put("summary", first.path("cSummary").asText());
            x.put("cContent", first.path("cContent").asText());
            x.put("cPreview", first.path("cPreview").asText());
            x.put("cImage", s.path("image").asText());
            x.put("cDoctorid", first.path("cDoctorid").asLong());
            x.put("clickCount", first.path("cClickcount").asInt());
            x.put("publishtime", first.path("time").asText());
            x.put("favoritesFlag", String.valueOf(favorite(viewer, VIDEO, first.path("cId").asLong()) == null ? 0 : 1));
            putStoreLikes(x, "video", first.path("cId").asLong(), viewer);
        }
        o.put("proArticleCooperationList", cooperationArticles(c.path("articles")));
        o.put("moreVideoCooperationList", cooperationVideos(c.path("videos")));
        return o;
    }

    private static ArrayNode cooperationArticles(JsonNode articles) {
        ArrayNode out = Api.JSON.createArrayNode();
        for (JsonNode a : articles) {
            ObjectNode o = copy((ObjectNode) a);
            o.put("proarticleid", a.path("id").asLong());
            out.add(o);
        }
        return out;
    }

    private ArrayNode cooperationVideos(JsonNode videos) {
        ArrayNode out = Api.JSON.createArrayNode();
        for (JsonNode v : videos) {
            ObjectNode o = copy((ObjectNode) v);
            o.put("shareurl", videoUrl + v.path("content").asText());
            out.add(o);
        }
        return out;
    }

    /** The articles, videos or products of every supplier (and, for articles and videos, of their products). */
    private List<ObjectNode> cooperationParts(String part) {
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        for (ObjectNode c : cooperations) {
            out.addAll(list(c, part));
            for (ObjectNode p : list(c, "products")) {
                out.addAll(list(p, part));
            }
        }
        return out;
    }

    // ---- advice doctors -----------------------------------------------------------------------

    private JsonNode adviceDoctorList(Api.Req r) {
        ObjectNode out = obj();
        out.putArray("list").addAll(new ArrayList<JsonNode>(page(adviceDoctors, r.body, out)));
        return out;
    }

    /** What users said of an advice doctor, newest first. */
    private JsonNode adviceEvaluateList(Api.Req r) throws Api.ApiError {
        long doctor = need(adviceDoctors, "id", r.body.path("doctorId").asLong(), "医生不存在").path("id").asLong();
        List<ObjectNode> found = new ArrayList<ObjectNode>();
        for (ObjectNode e : newestFirst(evaluations)) {
            if (e.path("doctorId").asLong() == doctor) {
                found.add(e);
            }
        }
        ObjectNode out = obj();
        ArrayNode list = out.putArray("list");
        for (ObjectNode e : page(found, r.body, out)) {
            ObjectNode o = list.addObject();
            o.put("nickname", nick(e.path("userid").asLong()));
            o.put("headportrait", head(e.path("userid").asLong()));
            o.put("content", e.path("content").asText());
            o.put("operatetimestr", e.path("time").asText());
        }
        return out;
    }

    // ---- paid videos --------------------------------------------------------------------------

    /** The paid videos of a series. */
    private JsonNode chargeSeriesDetail(Api.Req r) throws Api.ApiError {
        long viewer = viewer(r);
        ObjectNode s = need(series, "id", r.body.path("seriesId").asLong(), "该系列不存在");
        ObjectNode out = videoPage(videosOf(s.path("id").asLong(), "1"), r.body, viewer);
        out.put("seriesInfo", seriesView(s, viewer));
        return out;
    }

    /** Every paid video, newest first; with keyWord (getChargeSeriesDetailByParam), those holding it. */
    private JsonNode chargeVideoList(Api.Req r) {
        List<ObjectNode> found = new ArrayList<ObjectNode>();
        for (ObjectNode v : newestFirst(videos)) {
            if (charged(v) && matches(r.body.path("keyWord").getTextValue(), v, "cTitle", "cSummary")) {
                found.add(v);
            }
        }
        return videoPage(found, r.body, viewer(r));
    }

    /** The paid videos the user has bought (paid orders only). */
    private JsonNode chargeBuyRecordList(Api.Req r) throws Api.ApiError {
        long me = me(r);
        List<ObjectNode> found = new ArrayList<ObjectNode>();
        for (ObjectNode v : newestFirst(videos)) {
            if (bought(me, v.path("cId").asLong())) {
                found.add(v);
            }
        }
        return videoPage(found, r.body, me);
    }

    private ObjectNode videoPage(List<ObjectNode> found, JsonNode body, long viewer) {
        ObjectNode out = obj();
        ArrayNode list = out.putArray("list");
        for (ObjectNode v : page(found, body, out)) {
            list.add(videoView(v, viewer));
        }
        out.put("classufyEntityList", classify);
        return out;
    }

    private JsonNode chargeVideoDetail(Api.Req r) throws Api.ApiError {
        ObjectNode v = need(videos, "cId", r.body.path("videoId").asLong(), "视频不存在");
        ObjectNode out = obj();
        out.putArray("list").add(videoView(v, viewer(r)));
        return out;
    }

    /**
     * Opens an unpaid order of the user for a paid video at the server's price (states "0", result the
     * order number), or says why not (states "201", message). Nothing here takes a payment.
     */
    private JsonNode orderCreate(Api.Req r) throws Api.ApiError {
        long me = me(r);
        ObjectNode v = need(videos, "cId", r.body.path("videoId").asLong(), "视频不存在");
        ObjectNode out = obj();
        if (!charged(v)) {
            out.put("states", "201");
            out.put("message", "该视频免费观看，无需购买");
        } else if (bought(me, v.path("cId").asLong())) {
            out.put("states", "201");
            out.put("message", "您已购买过该视频");
        } else {
            ObjectNode order = obj();
            order.put("orderSn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextId++));
            order.put("userId", me);
            order.put("videoId", v.path("cId").asLong());
            order.put("price", v.path("cPrice").asDouble());
            order.put("paymentMode", r.body.path("paymentMode").asText());
            order.put("payStatus", "1");
            order.put("time", now());
            orders.add(order);
            out.put("states", "0");
            out.put("result", order.path("orderSn").asText());
            out.put("message", "订单已生成");
        }
        return out;
    }

    /** The status of the user's order: "1" unpaid, "2" paid (which no request here can make it). */
    private JsonNode orderPayStatus(Api.Req r) throws Api.ApiError {
        ObjectNode out = obj();
        out.put("payStatus", order(r).path("payStatus").asText());
        return out;
    }

    /** Drops the user's unpaid order. */
    private JsonNode orderDelete(Api.Req r) throws Api.ApiError {
        ObjectNode order = order(r);
        if ("2".equals(order.path("payStatus").asText())) {
            throw new Api.ApiError("E002", "已支付的订单不能删除");
        }
        orders.remove(order);
        return obj();
    }

    private ObjectNode order(Api.Req r) throws Api.ApiError {
        long me = me(r);
        for (ObjectNode o : orders) {
            if (o.path("orderSn").asText().equals(r.body.path("orderSn").asText()) && o.path("userId").asLong() == me) {
                return o;
            }
        }
        throw new Api.ApiError("E002", "订单不存在");
    }

    private boolean bought(long user, long videoId) {
        for (ObjectNode o : orders) {
            if (o.path("userId").asLong() == user && o.path("videoId").asLong() == videoId && "2".equals(o.path("payStatus").asText())) {
                return true;
            }
        }
        return false;
    }

    private int paidOrders(long videoId) {
        int n = 0;
        for (ObjectNode o : orders) {
            n += o.path("videoId").asLong() == videoId && "2".equals(o.path("payStatus").asText()) ? 1 : 0;
        }
        return n;
    }

    // ---- the doctor's own notes, videos, web addresses -----------------------------------------

    /** A doctor's notes (case articles), newest first, with the doctor's name and picture. */
    private JsonNode notesList(Api.Req r) throws Api.ApiError {
        long user = r.body.path("userId").asLong() > 0 ? r.body.path("userId").asLong() : me(r);
        ObjectNode out = obj();
        ObjectNode doctor = out.putObject("doctorInfo");
        doctor.put("cNickname", nick(user));
        doctor.put("cHeadportrait", head(user));
        List<ObjectNode> own = new ArrayList<ObjectNode>();
        for (ObjectNode n : newestFirst(notes)) {
            if (n.path("userId").asLong() == user) {
                own.add(n);
            }
        }
        ArrayNode list = out.putArray("list");
        for (ObjectNode n : page(own, r.body, out)) {
            ObjectNode o = copy(n, "userId", "images", "time");
            ArrayNode images = o.putArray("imageList");
            for (JsonNode image : n.path("images")) {
                images.addObject().put("image", image.asText());
            }
            list.add(o);
        }
        return out;
    }

    /** Adds a note of the user: title, content, image ("a.jpg;b.jpg") and coverImage. */
    private JsonNode notesAdd(Api.Req r) throws Api.ApiError {
        long me = me(r);
        ObjectNode n = obj();
        n.put("notesId", nextId++);
        n.put("userId", me);
        fillNote(n, r.body);
        notes.add(n);
        return flag("addFlag");
    }

    private JsonNode notesUpdate(Api.Req r) throws Api.ApiError {
        fillNote(ownNote(r), r.body);
        return flag("addFlag");
    }

    private JsonNode notesDelete(Api.Req r) throws Api.ApiError {
        notes.remove(ownNote(r));
        return flag("deleteFlag");
    }

    private ObjectNode ownNote(Api.Req r) throws Api.ApiError {
        ObjectNode n = need(notes, "notesId", r.body.path("notesId").asLong(), "该文章不存在或已删除");
        if (n.path("userId").asLong() != me(r)) {
            throw new Api.ApiError("E002", "只能修改自己发表的文章");
        }
        return n;
    }

    private void fillNote(ObjectNode n, JsonNode b) throws Api.ApiError {
        if (b.path("title").asText().trim().isEmpty()) {
            throw new Api.ApiError("E002", "标题不能为空");
        }
        n.put("title", b.path("title").asText().trim());
        n.put("content", b.path("content").asText().trim());
        n.put("coverImage", b.path("coverImage").asText());
        n.put("images", texts(b.path("image")));
        n.put("time", now());
    }

    private JsonNode doctorVideoList(Api.Req r) throws Api.ApiError {
        long user = r.body.path("userId").asLong() > 0 ? r.body.path("userId").asLong() : me(r);
        List<ObjectNode> own = new ArrayList<ObjectNode>();
        for (ObjectNode v : doctorVideos) {
            if (v.path("userId").asLong() == user) {
                own.add(0, v);
            }
        }
        ObjectNode out = obj();
        ArrayNode list = out.putArray("list");
        for (ObjectNode v : page(own, r.body, out)) {
            list.add(copy(v, "userId"));
        }
        return out;
    }

    /** Adds a video of the user: title, summary and content (the video's file). */
    private JsonNode doctorVideoAdd(Api.Req r) throws Api.ApiError {
        long me = me(r);
        if (r.body.path("title").asText().trim().isEmpty()) {
            throw new Api.ApiError("E002", "标题不能为空");
        }
        ObjectNode v = obj();
        v.put("videoId", nextId++);
        v.put("userId", me);
        v.put("title", r.body.path("title").asText().trim());
        v.put("summary", r.body.path("summary").asText().trim());
        v.put("content", r.body.path("content").asText());
        doctorVideos.add(v);
        return flag("addFlag");
    }

    private JsonNode doctorVideoDelete(Api.Req r) throws Api.ApiError {
        ObjectNode v = need(doctorVideos, "videoId", r.body.path("videoId").asLong(), "该视频不存在或已删除");
        if (v.path("userId").asLong() != me(r)) {
            throw new Api.ApiError("E002", "只能删除自己发布的视频");
        }
        doctorVideos.remove(v);
        return flag("deleteFlag");
    }

    /** Saves the user's WeChat (urlType "1", wxUrl) or Weibo (urlType "2", wbUrl) address. */
    private JsonNode webAddressSave(Api.Req r) throws Api.ApiError {
        long me = me(r);
        String field = urlField(r.body.path("urlType").asText());
        ObjectNode urls = find(doctorUrls, "userId", me);
        if (urls == null) {
            urls = obj();
            urls.put("userId", me);
            doctorUrls.add(urls);
        }
        urls.put(field, r.body.path(field).asText().trim());
        return flag("updFlag");
    }

    private JsonNode webAddress(Api.Req r) throws Api.ApiError {
        String field = urlField(r.body.path("urlType").asText());
        ObjectNode urls = find(doctorUrls, "userId", r.body.path("doctorId").asLong());
        ObjectNode out = obj();
        if (urls != null && !urls.path(field).asText().isEmpty()) {
            out.put("url", urls.path(field).asText());
        }
        return out;
    }

    private static String urlField(String urlType) throws Api.ApiError {
        if ("1".equals(urlType)) {
            return "wxUrl";
        } else if ("2".equals(urlType)) {
            return "wbUrl";
        }
        throw new Api.ApiError("E002", "不支持的地址类型：" + urlType);
    }

    // ---- users --------------------------------------------------------------------------------

    /** The signed-in user's id; "302" without a valid token. */
    private long me(Api.Req r) throws Api.ApiError {
        return userId(api.user(r));
    }

    /** The signed-in user's id, or 0 for a visitor: lists show likes and favourites of the viewer. */
    private long viewer(Api.Req r) {
        try {
            return me(r);
        } catch (Api.ApiError e) {
            return 0;
        }
    }

    private static long userId(JsonNode user) {
        return user.has("userId") ? user.path("userId").asLong() : user.path("cId").asLong();
    }

    private ObjectNode userOf(long id) {
        for (ObjectNode u : api.users()) {
            if (userId(u) == id) {
                return u;
            }
        }
        return null;
    }

    private String nick(long user) {
        return field(userOf(user), "cNickname", "nickName", "nickname", "userName", "cUsername");
    }

    private String head(long user) {
        return field(userOf(user), "cHeadportrait", "headportrait", "headPortrait");
    }

    private String phone(long user) {
        return field(userOf(user), "cPhonenumber", "phone", "phonenumber");
    }

    private ObjectNode userInfo(long user) {
        ObjectNode o = obj();
        o.put("cId", user);
        o.put("cNickname", nick(user));
        o.put("userName", field(userOf(user), "userName", "cUsername"));
        o.put("cHeadportrait", head(user));
        o.put("cPhonenumber", phone(user));
        return o;
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static ObjectNode obj() {
        return Api.JSON.createObjectNode();
    }

    /** A shallow copy without the named (internal) fields. */
    private static ObjectNode copy(ObjectNode src, String... without) {
        ObjectNode o = obj();
        o.putAll(src);
        o.remove(Arrays.asList(without));
        return o;
    }

    private static ObjectNode flag(String name) {
        ObjectNode out = obj();
        out.put(name, 1);
        return out;
    }

    private static List<ObjectNode> list(JsonNode parent, String name) {
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        for (JsonNode n : parent.path(name)) {
            out.add((ObjectNode) n);
        }
        return out;
    }

    private static ObjectNode find(List<ObjectNode> list, String idField, long id) {
        for (ObjectNode o : list) {
            if (o.path(idField).asLong() == id) {
                return o;
            }
        }
        return null;
    }

    private static ObjectNode need(List<ObjectNode> list, String idField, long id, String missing) throws Api.ApiError {
        ObjectNode o = find(list, idField, id);
        if (o == null) {
            throw new Api.ApiError("E002", missing);
        }
        return o;
    }

    /** The page startIdx..startIdx+pageSize (to the end when pageSize is 0 or less); puts hasMore into out. */
    private static <T> List<T> page(List<T> all, JsonNode body, ObjectNode out) {
        int start = Math.min(all.size(), Math.max(0, body.path("startIdx").asInt()));
        int size = body.path("pageSize").asInt();
        int end = size <= 0 ? all.size() : Math.min(all.size(), start + size);
        out.put("hasMore", end < all.size());
        return all.subList(start, end);
    }

    private static List<ObjectNode> newestFirst(List<ObjectNode> list) {
        List<ObjectNode> out = new ArrayList<ObjectNode>(list);
        Collections.sort(out, new Comparator<ObjectNode>() {
            @Override
            public int compare(ObjectNode a, ObjectNode b) {
                return b.path("time").asText().compareTo(a.path("time").asText());
            }
        });
        return out;
    }

    /** Sorting "click", "hot" or "clickcount" puts the most read first; any other keeps the order. */
    private static void sortByClicks(List<ObjectNode> list, String sortName, final String counter) {
        if (Arrays.asList("click", "hot", "clickcount", counter.toLowerCase()).contains(sortName.toLowerCase())) {
            Collections.sort(list, new Comparator<ObjectNode>() {
                @Override
                public int compare(ObjectNode a, ObjectNode b) {
                    return b.path(counter).asInt() - a.path(counter).asInt();
                }
            });
        }
    }

    /** True when id is 0 (no filter) or the item's field (a number or an array of numbers) holds it. */
    private static boolean within(JsonNode item, String field, long id) {
        if (id <= 0) {
            return true;
        }
        JsonNode value = item.path(field);
        if (!value.isArray()) {
            return value.asLong() == id;
        }
        for (JsonNode v : value) {
            if (v.asLong() == id) {
                return true;
            }
        }
        return false;
    }

    /** True when the keyword is empty or one of the fields holds it. */
    private static boolean matches(String keyword, JsonNode item, String... fields) {
        String k = keyword == null ? "" : keyword.trim();
        if (k.isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (item.path(f).asText().contains(k)) {
                return true;
            }
        }
        return false;
    }

    private static String field(JsonNode node, String... names) {
        if (node == null) {
            return "";
        }
        for (String n : names) {
            String v = node.path(n).asText();
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    private static String join(JsonNode values) {
        StringBuilder out = new StringBuilder();
        for (JsonNode v : values) {
            out.append(out.length() == 0 ? "" : ",").append(v.asText());
        }
        return out.toString();
    }

    /** Numbers from an array or a "1,2" string. */
    private static ArrayNode numbers(JsonNode value) {
        ArrayNode out = Api.JSON.createArrayNode();
        for (JsonNode t : texts(value)) {
            if (t.asText().matches("\\d+")) {
                out.add(Long.parseLong(t.asText()));
            }
        }
        return out;
    }

    /** Texts from an array (of texts, or of objects with image/content) or an "a;b" / "a,b" string. */
    private static ArrayNode texts(JsonNode value) {
        ArrayNode out = Api.JSON.createArrayNode();
        if (value.isArray()) {
            for (JsonNode v : value) {
                String t = v.isObject() ? field(v, "image", "content") : v.asText();
                if (!t.trim().isEmpty()) {
                    out.add(t.trim());
                }
            }
        } else {
            for (String t : value.asText().split("[;,]")) {
                if (!t.trim().isEmpty()) {
                    out.add(t.trim());
                }
            }
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
