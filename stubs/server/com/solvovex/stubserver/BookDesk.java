// Part of the stand-in for the app's server: its writing side, the state behind the book, volume
// and chapter requests (the author's books, the live-class notice, revenue, the cover
// upload). Books, volumes and chapters live in memory for the run; each book belongs to the account
// that made it, and another account neither sees nor changes it. BookEndpoints routes to it.
package com.solvovex.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BookDesk {

    /** An answer before the protocol wraps it: msg is plain text, sealed data goes as RE&lt;T&gt;. */
    public static final class Answer {
        public final int code;
        public final String msg;
        public final Object data;
        public final boolean sealed;

        Answer(int code, String msg, Object data, boolean sealed) {
            this.code = code;
            this.msg = msg;
            this.data = data;
            this.sealed = sealed;
        }
    }

    /** Words the site's content check flags; a chapter holding one lands in the danger list. */
    static final String[] DANGER_WORDS = {"赌博", "毒品", "枪支"};
    static final String AUTO_SAVED = "自动保存的章节";

    public static final class Book {
        public final int id;
        public final String owner;
        String name, author, intro = "", announcement = "", cover = "", inputDate, lastUpdate;
        int gender, parent, sub, authorizeClass, novelClass;
        boolean finish, isAuthor, publish;
        List<Integer> tags = new ArrayList<>();
        /** Contract state as the contract side sets it (QianYueState); 0 until one is applied for. */
        public int qianYue;
        /** Hits the site counted for the book (N_Hits). */
        public int hits;
        public int avType, avCheck1, avCheck2, esSignStatus;
        final List<Volume> volumes = new ArrayList<>();
        final List<Chapter> chapters = new ArrayList<>();

        Book(int id, String owner) {
            this.id = id;
            this.owner = owner;
        }

        public int words() {
            int n = 0;
            for (Chapter c : chapters) if (c.temp == 0) n += c.words;
            return n;
        }

        /** 2 under 20,000 words, 3 once the book may apply for a contract, else the contract's own state. */
        public int qianYueState() {
            return qianYue != 0 ? qianYue : words() < 20000 ? 2 : 3;
        }
    }

    static final class Volume {
        int id, type, orderBy;
        String name, info;
    }

    static final class Chapter {
        int id, volumeId, orderBy, words, dangerCheck;
        long temp;
        String name, content, inputDate, publicDate, checkState;
        Date publicAt;
        boolean printing;
        final List<Map<String, Object>> dangerLog = new ArrayList<>();

        /** Out on the site: not auto-saved text, and its scheduled time (if any) has come. */
        boolean published() {
            return temp == 0 && (publicAt == null || !publicAt.after(new Date()));
        }
    }

    final Map<Integer, Book> books = new java.util.concurrent.ConcurrentSkipListMap<>();
    final Map<String, byte[]> covers = new ConcurrentHashMap<>();
    final Map<String, Object> liveClass = new LinkedHashMap<>();
    int nextBook = 10001, nextVolume = 1, nextNode = 1;
    long nextTemp = 900001;

    public BookDesk() {
        setLiveClass(false, "", "", "", today(), "", 0);
    }

    /** The live-class notice the site shows on the writing tab; the run sets it as the site's editors would. */
    public synchronized void setLiveClass(boolean show, String qrcode, String qq, String time, String endTime, String notice, int companySwitch) {
        liveClass.put("show", show);
        liveClass.put("qrcode", qrcode);
        liveClass.put("qq", qq);
        liveClass.put("time", time);
        liveClass.put("endTime", endTime);
        liveClass.put("notice", notice);
        liveClass.put("companywwitch", companySwitch);
    }

    public Book book(int novelId) {
        return books.get(novelId);
    }

    /** The picture stored under a cover URL's path, or null. */
    public byte[] cover(String path) {
        return covers.get(path);
    }

    /**
     * Answers one request, or null when the path is none of this desk's.
     *
     * @param user the account the request comes from
     * @param p    its parameters: the form fields, or the fields of its JSON body
     * @param base this server's base URL, for the URLs it hands out
     */
    public synchronized Answer answer(String path, String user, Map<String, String> p, String base) {
        switch (path) {
            case "/App4GetListTag.aspx": return ok(tags());
            case "/App4GetParentCategory.aspx": return ok(categories());
            case "/App4WriteBook.aspx": return writeBook(user, p);
            case "/App4GetBookInfo.aspx": return withBook(user, p.get("novelid"), b -> ok(bookInfo(b)));
            case "/App4WriteNovelIntro.aspx":
                return withBook(user, p.get("novelID"), b -> { b.intro = text(p.get("txtnodecontent")); return ok(""); });
            case "/App4WriteAnnouncement.aspx":
                return withBook(user, p.get("novelID"), b -> { b.announcement = text(p.get("txtannouncement")); return ok(""); });
            case "/App4GetNodeList.aspx": return withBook(user, p.get("novelId"), b -> sealed(nodeList(b)));
            case "/App4GetNodeFormState.aspx": return withBook(user, p.get("novelId"), b -> ok(map("AutoPublicTimeShow", b.publish, "btnSubmitEnabled", !b.finish)));
            case "/App4WriteVolume.aspx": return withBook(user, p.get("novelid"), b -> writeVolume(b, p));
            case "/App4DelVol.aspx": return withBook(user, p.get("novelId"), b -> deleteVolume(b, num(p.get("NVID"))));
            case "/App4GetChapterInfo.aspx": return withBook(user, p.get("novelId"), b -> chapterInfo(b, num(p.get("NodeID")), 0));
            case "/App4GetAutoSaveContent.aspx": return withBook(user, p.get("novelId"), b -> chapterInfo(b, 0, num(p.get("tempNodeID"))));
            case "/App4WriteChapter.aspx": return withBook(user, p.get("novelid"), b -> writeChapter(b, p));
            case "/App4GetDangerList.aspx": return ok(dangerList(user));
            case "/App4DangerNode4Author.aspx": return withBook(user, p.get("novelId"), b -> report(b, num(p.get("NodeID")), b64d(p.get("checkInfo"))));
            case "/App4GetAuthorBooks.aspx": return ok(authorBooks(user));
            case "/App4GetLiveClass.aspx": return ok(new LinkedHashMap<>(liveClass));
            case "/App4GetRevenueCount.aspx": return ok(revenue(user, base));
            default: return null;
        }
    }

    /**
     * The cover upload: its body is plain JSON, the picture URL-encoded Base64. Stores the picture,
     * answers its URL (Base64, in msg) and serves it there.
     */
    public synchronized Answer uploadCover(String user, String body, String base) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        Map<String, String> p = fields(json);
        return withBook(user, p.get("novelid"), b -> {
            byte[] picture;
            try {
                picture = Base64.getMimeDecoder().decode(URLDecoder.decode(text(p.get("picture")), "UTF-8"));
            } catch (Exception e) {
                picture = new byte[0];
            }
            if (picture.length == 0) return fail("图片数据有误");
            String path = "/cover/" + b.id + "_" + System.currentTimeMillis() + ".jpg";
            covers.put(path, picture);
            b.cover = base + path;
            return new Answer(200, b.cover, "", false);
        });
    }

    /** A JSON body's fields as text, as a form would carry them. */
    public static Map<String, String> fields(JsonObject json) {
        Map<String, String> p = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
        }
        return p;
    }

    // ---- books

    Answer writeBook(String user, Map<String, String> p) {
        String novelId = text(p.get("novelid"));
        Book b;
        if (novelId.isEmpty()) {
            String name = text(p.get("txtnodetitle"));
            if (name.isEmpty() || text(p.get("txtauthor")).isEmpty()) return fail("作品名和笔名不能为空");
            b = new Book(nextBook, user);
            b.name = name;
            b.author = text(p.get("txtauthor"));
            b.intro = text(p.get("txtnodecontent"));
            b.announcement = text(p.get("txtannouncement"));
            b.inputDate = stamp();
        } else {
            b = books.get(num(novelId));
            if (b == null || !b.owner.equals(user)) return fail("作品不存在");
            if (b.finish) return fail("作品已完结，不能修改");
        }
        // Title, pen name, intro and announcement of a book that exists change through their own
        // requests; this form sets the rest.
        int parent = num(p.get("ddlparentcategory")), sub = num(p.get("ddlsubcategory"));
        if (subCategory(parent, sub) == null) return fail("请选择作品分类");
        List<Integer> tags = new ArrayList<>();
        for (String t : text(p.get("chekboxlist4tag")).split(",")) {
            if (tag(num(t)) != null && !tags.contains(num(t))) tags.add(num(t));
        }
        if (tags.isEmpty() || tags.size() > 5) return fail("请选择1到5个作品标签");
        b.parent = parent;
        b.sub = sub;
        b.tags = tags;
        b.gender = num(p.get("ddlsexinfo4novel"));
        b.authorizeClass = num(p.get("ddl_authorizeclass"));
        b.novelClass = num(p.get("ddlnovelclass"));
        b.finish = "1".equals(p.get("ddlfinishstate"));
        b.isAuthor = yes(p.get("checkisauthor"));
        b.publish = yes(p.get("checkpublish"));
        b.lastUpdate = stamp();
        if (novelId.isEmpty()) books.put(nextBook++, b);
        return ok(String.valueOf(b.id));
    }

    Map<String, Object> bookInfo(Book b) {
        Object[] parent = category(b.parent), sub = subCategory(b.parent, b.sub);
        List<Object> tags = new ArrayList<>();
        for (int t : b.tags) {
            Object[] tag = tag(t);
            tags.add(map("TagID", t, "T_Name", tag[2], "TagTypeID", tag[1], "T_Count", tagCount(t), "T_IsDel", false));
        }
        return map("NovelID", b.id, "N_UserID", b.owner, "Cover", b.cover, "CoverUrl", b.cover,
                "N_NovelName", b64(b.name), "N_Author", b64(b.author), "N_NovelIntro", b64(b.intro),
                "N_Announcement", b64(b.announcement), "N_NovelIntroEnabled", true, "N_IsFinish", b.finish,
                "N_IsPublish", b.publish, "Gender", b.gender, "N_NovelClass", b.novelClass, "N_IsAuthor", b.isAuthor,
                "N_AuthorizeClass", b.authorizeClass, "TagSelectedObj", tags,
                "NovelParentCategoryID", String.valueOf(b.parent), "NovelParentCategoryName", parent == null ? "" : parent[1],
                "NovelSubCategoryID", String.valueOf(b.sub), "NovelSubCategoryName", sub == null ? "" : sub[1],
                "E_NickName", "", "EditorQQ", "", "N_WordCount", b.words(), "QianYueState", b.qianYueState(),
                "N_InputDate", b.inputDate, "N_LastUpdateDate", b.lastUpdate);
    }

    List<Object> authorBooks(String user) {
        List<Object> list = new ArrayList<>();
        for (Book b : books.values()) {
            if (!b.owner.equals(user)) continue;
            list.add(map("NovelID", String.valueOf(b.id), "N_NovelName", b64(b.name), "N_Author", b64(b.author),
                    "Cover", b.cover, "N_WordCount", String.valueOf(b.words()), "N_IsVip", false,
                    "N_IsPublish", b.publish, "N_IsFinish", b.finish,
                    "CheckStateName", b.publish ? "待审核" : "未发布", "CheckStateComment", "", "EditorQQ", "",
                    "QianYueState", b.qianYueState(), "AV_Type", b.avType, "AV_IsCheck4One", b.avCheck1,
                    "AV_IsCheck4Two", b.avCheck2, "ES_SignStatus", b.esSignStatus, "ES_Reason", ""));
        }
        return list;
    }

    List<Object> revenue(String user, String base) {
        List<Object> list = new ArrayList<>();
        for (Book b : books.values()) {
            if (!b.owner.equals(user)) continue;
            List<Object> buttons = new ArrayList<>();
            buttons.add(map("name", b64("稿酬总览"), "url", base + "/RoyaltyView.aspx?novelid=" + b.id));
            // Royalties are paid for signed books only.
            if (b.qianYueState() == 1) buttons.add(map("name", b64("申请稿酬"), "url", base + "/RoyaltyApply.aspx?novelid=" + b.id));
            list.add(map("NovelID", b.id, "Cover", b.cover, "N_NovelName", b64(b.name), "N_Author", b64(b.author),
                    "N_IsFinish", b.finish, "N_Hits", b.hits, "N_WordCount", b.words(),
                    "N_LastUpdateDate", b.lastUpdate, "ButtonList", buttons));
        }
        return list;
    }

    // ---- volumes and chapters

    Map<String, Object> nodeList(Book b) {
        List<Object> volumes = new ArrayList<>();
        List<Volume> all = new ArrayList<>(b.volumes);
        all.sort((x, y) -> x.orderBy - y.orderBy);
        int newest = 0;
        for (Chapter c : b.chapters) if (c.temp == 0 && c.orderBy > newest) newest = c.orderBy;
        for (Volume v : all) volumes.add(volume(b, v.id, v.name, v.info, v.orderBy, v.type, newest));
        boolean saved = false;
        for (Chapter c : b.chapters) saved |= c.temp != 0;
        if (saved) volumes.add(volume(b, 0, AUTO_SAVED, "", 0, 0, newest));
        String open = b.finish ? "0" : "1";
        return map("btnSubmit", open, "permission", "1", "novelWordCount", String.valueOf(b.words()), "volumes", volumes);
    }

    Map<String, Object> volume(Book b, int id, String name, String info, int orderBy, int type, int newest) {
        List<Object> nodes = new ArrayList<>();
        for (Chapter c : b.chapters) {
            if (c.volumeId != id || (id == 0) != (c.temp != 0)) continue;
            nodes.add(map("NovelNodeID", c.id, "TempNodeID", c.temp, "NovelVolumeID", id, "NovelID", b.id,
                    "NN_Name", b64(c.name), "NN_InputDate", c.inputDate, "NN_PublicDate", c.publicDate,
                    "NN_WordCount", c.words, "NN_OrderBy", c.orderBy, "IsVipNode", false, "NN_isPic", false,
                    "ChapterState", c.temp == 0 && c.orderBy == newest, "NN_IsPublish", c.published(), "NN_IsCheck", false,
                    "DangerCheckState", c.dangerCheck, "IsDangerChapter", !c.dangerLog.isEmpty(),
                    "btnSubmitEnabled", !b.finish));
        }
        return map("NovelVolumeID", id, "NovelID", b.id, "NV_Name", b64(name), "NV_Info", b64(info),
                "NV_OrderBy", orderBy, "NV_Type", type, "EditEnabled", id != 0, "NodeList", nodes);
    }

    Answer writeVolume(Book b, Map<String, String> p) {
        String name = text(p.get("txtvalumename"));
        if (name.isEmpty()) return fail("分卷名称不能为空");
        Volume v;
        int nvid = num(p.get("nvid"));
        if (nvid == 0) {
            v = new Volume();
            v.id = nextVolume++;
            b.volumes.add(v);
        } else if ((v = volume(b, nvid)) == null) {
            return fail("分卷不存在");
        }
        v.name = name;
        v.info = text(p.get("txtvolumeinfo"));
        v.type = num(p.get("ddlvolumetype"));
        v.orderBy = num(p.get("txtnv_orderby"));
        return ok(String.valueOf(v.id));
    }

    Answer deleteVolume(Book b, int nvid) {
        Volume v = volume(b, nvid);
        if (v == null) return fail("分卷不存在");
        for (Chapter c : b.chapters) {
            if (c.temp == 0 && c.volumeId == nvid) return fail("该分卷下还有章节，不能删除");
        }
        b.volumes.remove(v);
        return ok(String.valueOf(nvid));
    }

    Answer chapterInfo(Book b, int nodeId, long temp) {
        Chapter c = null;
        for (Chapter x : b.chapters) if (temp != 0 ? x.temp == temp : x.temp == 0 && x.id == nodeId) c = x;
        if (c == null) return fail("章节不存在");
        // An auto-saved chapter comes as it was typed, a published one in Base64.
        return sealed(map("NN_Name", temp != 0 ? c.name : b64(c.name), "NN_Content", temp != 0 ? c.content : b64(c.content),
                "NN_OrderBy", c.orderBy, "NovelVolumeID", c.volumeId, "NovelNodeID", c.id, "TempNodeID", c.temp,
                "NovelID", b.id, "NN_WordCount", c.words, "NN_InputDate", c.inputDate, "NN_PublicDate", c.publicDate,
                "NN_IsPublish", c.published(), "btnSubmitEnabled", !b.finish));
    }

    Answer writeChapter(Book b, Map<String, String> p) {
        if (b.finish) return fail("作品已完结，不能发布章节");
        String name = b64d(p.get("txtnodetitle")), content = b64d(p.get("txtnodecontent"));
        if (name.isEmpty() || content.isEmpty()) return fail("章节标题和内容不能为空");
        boolean edit = "2".equals(p.get("tag"));
        Chapter c = null;
        if (edit) {
            for (Chapter x : b.chapters) if (x.temp == 0 && x.id == num(p.get("nodeid"))) c = x;
            if (c == null) return fail("章节不存在");
        }
        Date at = null;
        if ("1".equals(p.get("checkpublictime"))) {
            try {
                at = new SimpleDateFormat("yyyy-MM-dd HH").parse(p.get("txttime4start") + " " + p.get("ddlhour"));
            } catch (Exception e) {
                return fail("定时发布时间有误");
            }
        }
        Volume v = volume(b, num(p.get("ddlnovelvolume")));
        if (v == null) {
            // The text is kept, as the site's editor keeps what it could not publish.
            Chapter saved = new Chapter();
            saved.temp = nextTemp++;
            saved.name = name;
            saved.content = content;
            saved.words = count(content);
            saved.inputDate = now();
            saved.publicDate = "";
            b.chapters.add(saved);
            return fail("请选择分卷，章节已自动保存");
        }
        if (c == null) {
            c = new Chapter();
            c.id = nextNode++;
            int order = 0;
            for (Chapter x : b.chapters) order = Math.max(order, x.orderBy);
            c.orderBy = order + 1;
            c.inputDate = now();
            b.chapters.add(c);
        }
        c.volumeId = v.id;
        c.name = name;
        c.content = content;
        c.words = count(content);
        c.publicAt = at;
        c.publicDate = at == null ? now() : new SimpleDateFormat("yyyy-MM-dd HH:mm").format(at);
        c.printing = "1".equals(p.get("checkisprinting"));
        c.dangerLog.clear();
        c.dangerCheck = 0;
        for (String w : DANGER_WORDS) {
            if (content.contains(w) || name.contains(w)) {
                c.dangerLog.add(map("LogInfo", "含敏感词：" + w, "NN_UpdateDate", now(), "ResultTypeName", "敏感词"));
            }
        }
        c.checkState = c.dangerLog.isEmpty() ? null : "待处理";
        b.lastUpdate = stamp();
        List<Object> info = new ArrayList<>();
        info.add(map("NovelID", b.id, "CoverUrl", b.cover, "N_NovelName", b64(b.name), "N_Author", b64(b.author),
                "N_IsPublish", b.publish, "N_WordCount", b.words(), "QianYueState", b.qianYueState()));
        return ok(info);
    }

    List<Object> dangerList(String user) {
        List<Object> list = new ArrayList<>();
        for (Book b : books.values()) {
            if (!b.owner.equals(user)) continue;
            List<Object> nodes = new ArrayList<>();
            for (Chapter c : b.chapters) {
                if (c.temp != 0 || c.dangerLog.isEmpty()) continue;
                nodes.add(map("NovelNodeID", c.id, "NN_Name", b64(c.name), "CheckStateName", b64(c.checkState),
                        "DangerLogInfoList", new ArrayList<>(c.dangerLog)));
            }
            if (!nodes.isEmpty()) list.add(map("NovelID", b.id, "N_NovelName", b64(b.name), "ResultDangerClass", 1, "DangerNodeList", nodes));
        }
        return list;
    }

    Answer report(Book b, int nodeId, String info) {
        for (Chapter c : b.chapters) {
            if (c.temp != 0 || c.id != nodeId) continue;
            if (c.dangerLog.isEmpty()) return fail("该章节无需提审");
            if (c.dangerCheck == 1) return fail("该章节正在审核中");
            if (info.trim().isEmpty()) return fail("请填写提审说明");
            c.dangerCheck = 1;
            c.checkState = "审核中";
            c.dangerLog.add(map("LogInfo", info, "NN_UpdateDate", now(), "ResultTypeName", "作者提审"));
            return new Answer(200, "提审成功，请等待审核", "", false);
        }
        return fail("章节不存在");
    }

    // ---- the site's catalogue: tags {id, type (1 male, 2 female), name}, categories {id, name, parent}

    static final Object[][] TAGS = {
            {1, 1, "热血"}, {2, 1, "系统"}, {3, 1, "穿越"}, {4, 1, "重生"}, {5, 1, "修真"}, {6, 1, "争霸"},
            {7, 2, "甜宠"}, {8, 2, "宫斗"}, {9, 2, "豪门"}, {10, 2, "种田"}, {11, 2, "虐恋"}, {12, 2, "萌宝"}};
    static final Object[][] CATEGORIES = {
            {1, "玄幻", 0}, {11, "东方玄幻", 1}, {12, "异世大陆", 1},
            {2, "都市", 0}, {21, "都市生活", 2}, {22, "异术超能", 2},
            {3, "女生小说", 0}, {31, "古代言情", 3}, {32, "现代言情", 3}};

    Object[] tag(int id) {
        for (Object[] t : TAGS) if ((int) t[0] == id) return t;
        return null;
    }

    int tagCount(int id) {
        int n = 0;
        for (Book b : books.values()) if (b.tags.contains(id)) n++;
        return n;
    }

    Object[] category(int id) {
        for (Object[] c : CATEGORIES) if ((int) c[0] == id && (int) c[2] == 0) return c;
        return null;
    }

    Object[] subCategory(int parent, int id) {
        for (Object[] c : CATEGORIES) if ((int) c[0] == id && (int) c[2] == parent && parent != 0) return c;
        return null;
    }

    List<Object> tags() {
        List<Object> list = new ArrayList<>();
        for (Object[] t : TAGS) {
            list.add(map("TagID", t[0], "TagTypeID", t[1], "T_Name", b64((String) t[2]), "T_Count", tagCount((int) t[0]), "T_IsDel", false));
        }
        return list;
    }

    List<Object> categories() {
        List<Object> list = new ArrayList<>();
        for (Object[] c : CATEGORIES) {
            if ((int) c[2] != 0) continue;
            List<Object> subs = new ArrayList<>();
            for (Object[] s : CATEGORIES) if ((int) s[2] == (int) c[0]) subs.add(categoryItem(s));
            Map<String, Object> item = categoryItem(c);
            item.put("SubCategory", subs);
            list.add(item);
        }
        return list;
    }

    Map<String, Object> categoryItem(Object[] c) {
        int n = 0;
        for (Book b : books.values()) if (b.parent == (int) c[0] || b.sub == (int) c[0]) n++;
        return map("NovelCategoryID", c[0], "NC_Name", b64((String) c[1]), "NC_ParentID", c[2], "NC_Class", (int) c[2] == 0 ? 1 : 2,
                "NC_NovelCount", n, "NC_OrderNum", c[0], "NC_Tag", "");
    }

    // ---- helpers

    Answer withBook(String user, String novelId, java.util.function.Function<Book, Answer> then) {
        Book b = books.get(num(novelId));
        if (b == null || !b.owner.equals(user)) return fail("作品不存在");
        return then.apply(b);
    }

    Volume volume(Book b, int id) {
        for (Volume v : b.volumes) if (v.id == id) return v;
        return null;
    }

    static Answer ok(Object data) {
        return new Answer(200, "", data, false);
    }

    static Answer sealed(Object data) {
        return new Answer(200, "", data, true);
    }

    /** A request turned down for what it asks: the app shows msg. */
    static Answer fail(String msg) {
        return new Answer(AccountStore.REFUSED, msg, null, false);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Words as the site counts them: every character but white space. */
    static int count(String text) {
        return text.replaceAll("\\s", "").length();
    }

    static String text(String s) {
        return s == null ? "" : s;
    }

    static int num(String s) {
        try {
            return (int) Long.parseLong(text(s).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean yes(String s) {
        return "1".equals(s) || "true".equalsIgnoreCase(s);
    }

    static String b64(String s) {
        return s == null ? "" : Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    static String b64d(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(text(s)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A book's dates, as the site writes them: 2026-01-31T20:15:00. */
    static String stamp() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
