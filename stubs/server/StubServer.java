// Stands in for the app's backend (Net.URL, Net.HTML5, Net.URL_ADVER) and for the
// Aliyun OSS bucket the video upload writes to (path-style PUT /bucket/key). JDK only.
// Run: java stubs/server/StubServer.java 8765, then give the app -Dnet.server=http://127.0.0.1:8765/
// It answers only what the app's code sends, computes every
// answer from the request and data.txt beside it, keeps sessions, logins, uploads, comments, visits and reports in memory, and
// serves the pages, PNGs and videos its data points at.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers HTTP requests on the loopback address by path. A PUT stores its body as a file. The
 * known API paths get JSON built from the pipe-separated rows of data.txt plus the rows that
 * earlier requests added. The /page/, /img/, /apk/ and /video/ paths get generated HTML, generated
 * PNGs or placeholder bytes. Added rows, sessions, tokens, visit counts and uploaded files live
 * only in this process's memory, so a restart loses them. The /apk/ and /video/ answers hold only
 * the request path as their bytes, not a real package or video.
 */
public class StubServer {
    static final int PAGE = 5;
    private final HttpServer http;
    private final List<String[]> data = new ArrayList<>();
    private final Map<String, String> sessionOfPhone = new ConcurrentHashMap<>(), placeOfSession = new ConcurrentHashMap<>(),
            userOfToken = new ConcurrentHashMap<>(), types = new ConcurrentHashMap<>();
    private final Map<String, Integer> visits = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final AtomicInteger uploads = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Backend stand-in on -Dnet.server=http://127.0.0.1:" + s.port() + "/");
    }

    /** Starts the stand-in on port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("stub.data", "stubs/server/data.txt")), UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) data.add(line.split("\\|", -1));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String raw = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            String path = raw;
            String host = "http://" + ex.getRequestHeaders().getFirst("Host"), base = host + "/";
            byte[] body = ex.getRequestBody().readAllBytes();
            // Every PUT is stored under its path, whatever bucket or key it names, with no check
            // of the Authorization signature, which OSS verifies for any bucket that does not
            // allow anonymous writes. The request's Content-Type is kept so that a later GET of
            // the same path returns it.
            if ("PUT".equals(ex.getRequestMethod())) { // OSS PutObject
                files.put(raw, body);
                types.put(raw, Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "application/octet-stream"));
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
                send(ex, 200, "text/plain", new byte[0]);
                return;
            }
            Map<String, String> p = params(ex, body);
            Object answer = switch (path) {
                case "/userVisit.html" -> userVisit(p);
                case "/adver/permission/else/position.html" -> adver(p, base);
                case "/weather.html" -> weather(p, base);
                case "/info/news.html" -> news(p, base);
                case "/info/search.html" -> search(p, base);
                case "/shootInfo.html" -> shootInfo(p, base);
                case "/getBusinessDetail.html" -> businessDetail(p, base);
                case "/my/uploadImgBatch.html" -> uploadImgBatch(p, host);
                case "/my/sendShootInfoSave.html" -> sendShootInfoSave(p);
                case "/my/saveComment.html" -> saveComment(p, host);
                case "/info/visitRecord.html" -> visitRecord(p);
                case "/my/report.html" -> report(p);
                case "/login.html" -> login(p, base);
                case "/getAppVersion.html" -> appVersion(p, base);
                default -> null;
            };
            String page = path.startsWith("/page/") ? page(path.substring(6).replace(".html", ""), base) : null;
            if (answer != null) send(ex, 200, "application/json;charset=utf-8", json(answer).getBytes(UTF_8));
            else if (page != null) send(ex, 200, "text/html;charset=utf-8", page.getBytes(UTF_8));
            else if (files.containsKey(raw)) send(ex, 200, types.get(raw), files.get(raw));
            else if (path.startsWith("/img/") && path.endsWith(".png")) send(ex, 200, "image/png", png(path));
            else if (path.startsWith("/apk/") && path.endsWith(".apk")) send(ex, 200, "application/vnd.android.package-archive", path.getBytes(UTF_8));
            else if (path.startsWith("/video/") && path.endsWith(".mp4")) send(ex, 200, "video/mp4", path.getBytes(UTF_8));
            else send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    // userVisit.html: one session per phoneCode; a known phoneCode that brings its session back keeps it.
    // status 1 when the token is of an account listed as disabled (disabled|userId).
    private Object userVisit(Map<String, String> p) {
        String phone = p.getOrDefault("phoneCode", ""), session = sessionOfPhone.get(phone);
        if (phone.isEmpty()) return map("code", 1, "message", "phoneCode is missing");
        if (session == null || !session.equals(p.get("sessionId"))) sessionOfPhone.put(phone, session = newId());
        placeOfSession.put(session, p.getOrDefault("place", ""));
        String user = userOfToken.get(p.getOrDefault("token", ""));
        return ok(map("status", user != null && !rows("disabled", user).isEmpty() ? 1 : 0, "sessionId", session, "phoneCode", phone), session);
    }

    // version|clientType|versionCode|versionName|description: the highest versionCode of the client type, its package at /apk/
    private Object appVersion(Map<String, String> p, String base) {
        String[] v = null;
        for (String[] r : rows("version", p.getOrDefault("clientType", ""))) if (v == null || Integer.parseInt(r[2]) > Integer.parseInt(v[2])) v = r;
        if (v == null) return map("code", 1, "message", "暂无版本");
        return ok(map("versionCode", Integer.parseInt(v[2]), "versionName", v[3], "downloadUrl", base + "apk/qianjiang-" + v[3] + ".apk", "description", v[4]), null);
    }

    // ad|position|positionId|title|image|shareTitle|shareDescription; no ad at a position gives data null
    private Object adver(Map<String, String> p, String base) {
        for (String[] r : rows("ad", p.getOrDefault("position", ""))) {
            String link = base + "page/ad" + r[2] + ".html";
            return ok(map("positionId", Integer.parseInt(r[2]), "title", r[3], "link", link, "imageUrl", images(base, r[4]),
                    "shareTitle", r[5], "shareDescription", r[6], "shareUrlQQ", link, "shareImgUrl", images(base, r[4])), null);
        }
        return ok(null, null);
    }

    // weather|place|cityName|icon|tmpMin|tmpMax|tmpNow: the place the session's visit gave, else the first row
    private Object weather(Map<String, String> p, String base) {
        String session = p.getOrDefault("sessionId", ""), place = placeOfSession.getOrDefault(session, "");
        List<String[]> all = rows("weather", place.isEmpty() ? null : place);
        if (all.isEmpty()) return map("code", 1, "message", "暂无" + place + "的天气", "sessionId", session);
        String[] w = all.get(0);
        return ok(map("conditionIconUrl", images(base, w[3]), "tmpMin", w[4], "tmpMax", w[5], "cityName", w[2], "tmpNow", w[6]), session);
    }

    // news|columnId|id|sortNo|onlineTime|listViewType|contextType|images|title|synopsis|infoSource|viewCount[|k=v&k=v more fields] (carousel: same)
    private Object news(Map<String, String> p, String base) {
        List<String[]> all = sorted(rows("news", p.getOrDefault("columnId", "")));
        int from = 0;
        String lastId = p.getOrDefault("lastId", ""), cursor = key(p.getOrDefault("lastSortNo", ""), p.getOrDefault("lastOnlineTime", ""));
        for (int i = 0; i < all.size(); i++) if (all.get(i)[2].equals(lastId)) from = i + 1;
        if (from == 0 && !cursor.equals(key("", ""))) for (String[] r : all) if (key(r[3], r[4]).compareTo(cursor) >= 0) from++;
        if (from == 0 && lastId.isEmpty() && !p.getOrDefault("pageNum", "").isEmpty()) from = Math.max(0, Integer.parseInt(p.get("pageNum")) - 1) * PAGE;
        boolean fresh = from == 0 && lastId.isEmpty();
        List<Object> news = new ArrayList<>(), carousels = new ArrayList<>();
        for (String[] r : all.subList(Math.min(from, all.size()), Math.min(from + PAGE, all.size()))) news.add(item(r, base));
        if (fresh && "true".equals(p.get("isCarousel"))) for (String[] r : sorted(rows("carousel", p.getOrDefault("columnId", "")))) carousels.add(item(r, base));
        return ok(map("news", news, "carousels", carousels), p.get("sessionId"));
    }

    // the news whose title or synopsis holds the keyword, newest first
    private Object search(Map<String, String> p, String base) {
        String word = p.getOrDefault("keyword", "");
        List<String[]> all = rows("news", null);
        all.sort((a, b) -> b[4].compareTo(a[4]));
        List<Object> list = new ArrayList<>();
        for (String[] r : all) if (!word.isEmpty() && (r[8].contains(word) || r[9].contains(word))) list.add(item(r, base));
        return ok(map("dataList", list), p.get("sessionId"));
    }

    // shoot|id|userId|nickname|content|images|place|createTime[|contentUrl]; type 2 = the posts of the token's user
    private Object shootInfo(Map<String, String> p, String base) {
        String user = userOfToken.get(p.getOrDefault("token", "")), lastId = p.getOrDefault("lastId", "");
        boolean mine = "2".equals(p.get("type"));
        List<Object> list = new ArrayList<>();
        List<String[]> all = rows("shoot", null);
        all.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
        for (String[] r : all) {
            if ((mine && !r[2].equals(user)) || (!lastId.isEmpty() && Integer.parseInt(r[1]) >= Integer.parseInt(lastId)) || list.size() == PAGE) continue;
            list.add(map("id", r[1], "userId", r[2], "nickname", r[3], "content", r[4], "images", images(base, r[5]), "userImg", images(base, "avatar" + r[2]),
                    "place", r[6], "createTime", r[7], "contentUrl", r.length > 8 ? r[8] : "", "priseCount", "0", "isPraised", "0", "replyCount", "0", "shootType", p.get("type"), "status", "1"));
        }
        return map("code", 0, "msg", mine && user == null ? "请先登录" : "成功", "data", map("dataList", list));
    }

    // a shoot of the token's user (content, images = uploaded addresses, contentUrl = its video), kept as the newest shoot row
    private Object sendShootInfoSave(Map<String, String> p) {
        String user = userOfToken.get(p.getOrDefault("token", "")), content = p.getOrDefault("content", "").trim(), images = p.getOrDefault("images", "");
        if (user == null) return map("code", 1, "message", "请先登录");
        if (content.isEmpty() && images.isEmpty()) return map("code", 1, "message", "内容不能为空");
        int id = 0;
        String nickname = "";
        for (String[] r : data) {
            if (r[0].equals("shoot")) id = Math.max(id, Integer.parseInt(r[1]));
            if (r[0].equals("account") && r[3].equals(user)) nickname = r[4];
        }
        String time = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        data.add(new String[]{"shoot", "" + (id + 1), user, nickname, content, images, "", time, p.getOrDefault("contentUrl", "")});
        return ok(map("id", "" + (id + 1)), p.get("sessionId"));
    }

    // a comment on an item (sourceId), by the token's user or a guest, replying to the author replyNickname if given, with its
    // picture (pics, Base64) kept as an upload; kept as a comment row, shown on the item's page and counted in its replyCount
    private Object saveComment(Map<String, String> p, String host) {
        String id = p.getOrDefault("sourceId", ""), content = p.getOrDefault("content", "").trim(), user = userOfToken.get(p.getOrDefault("token", ""));
        if (id.isEmpty()) return map("code", 1, "message", "评论对象不存在");
        if (content.isEmpty() && p.getOrDefault("pics", "").isEmpty()) return map("code", 1, "message", "内容不能为空");
        String nickname = "网友", images = "";
        for (String[] r : rows("account", null)) if (r[3].equals(user)) nickname = r[4];
        if (!p.getOrDefault("pics", "").isEmpty() && uploadImgBatch(p, host) instanceof Map<?, ?> up && up.get("data") instanceof Map<?, ?> d) images = (String) d.get("maxUrls");
        data.add(new String[]{"comment", id, nickname, content, images, p.getOrDefault("replyNickname", "")});
        return ok(map("sourceId", id, "nickname", nickname, "content", content, "images", images, "replyCount", rows("comment", id).size()), p.get("sessionId"));
    }

    // a detail visit: entry (no outTime) or exit (intoTime and outTime); answers the item's entries and its read seconds so far
    private Object visitRecord(Map<String, String> p) {
        String key = p.getOrDefault("sourceId", "").isEmpty() ? p.getOrDefault("url", "") : p.get("sourceId");
        if (key.isEmpty() || p.getOrDefault("intoTime", "").isEmpty()) return map("code", 1, "message", "访问记录不全");
        data.add(new String[]{"visit", key, p.get("intoTime"), p.getOrDefault("outTime", "")});
        int entries = 0;
        long seconds = 0;
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        for (String[] r : rows("visit", key)) {
            if (r[3].isEmpty()) entries++;
            else seconds += java.time.Duration.between(java.time.LocalDateTime.parse(r[2], f), java.time.LocalDateTime.parse(r[3], f)).getSeconds();
        }
        return ok(map("sourceId", key, "visits", entries, "readSeconds", seconds), p.get("sessionId"));
    }

    // a report of an item: sourceType 4 a shoot (by its id), else a news item, carousel or ad (by its id); kept as a report row
    // by the token's user or the session, answered with the item's title and its reports so far
    private Object report(Map<String, String> p) {
        String id = p.getOrDefault("sourceId", ""), type = p.getOrDefault("sourceType", ""), title = null;
        boolean shoot = "4".equals(type);
        for (String[] r : data) {
            if (shoot && r[0].equals("shoot") && r[1].equals(id)) title = r[4];
            if (!shoot && (r[0].equals("news") || r[0].equals("carousel") || r[0].equals("ad")) && r[2].equals(id)) title = r[0].equals("ad") ? r[3] : r[8];
        }
        if (title == null) return map("code", 1, "message", "没有编号为" + id + "的" + (shoot ? "随手拍" : "资讯"));
        String user = userOfToken.get(p.getOrDefault("token", ""));
        data.add(new String[]{"report", type + ":" + id, user != null ? user : p.getOrDefault("sessionId", "")});
        int reports = rows("report", type + ":" + id).size();
        return map("code", 0, "message", "已举报“" + title + "”，共" + reports + "次", "data", map("sourceId", id, "sourceType", type, "reports", reports));
    }

    // the share and praise details of a news item (sourceId = its id) or an ad (sourceId = its positionId); counts the visit
    private Object businessDetail(Map<String, String> p, String base) {
        String id = p.getOrDefault("sourceId", "");
        for (String[] r : data) {
            boolean ad = r[0].equals("ad");
            if (!(ad || r[0].equals("news") || r[0].equals("carousel")) || !r[2].equals(id)) continue;
            visits.merge(id, 1, Integer::sum);
            String page = base + "page/" + (ad ? "ad" : "") + id + ".html", img = images(base, ad ? r[4] : r[7]).split(",")[0];
            return ok(map("shareImgUrl", img, "shareUrlQQ", page, "shareUrlQzone", page, "shareUrlWx", page, "shareUrlWxMoments", page,
                    "shareUrlWeibo", page, "shareTitle", ad ? r[5] : r[8], "shareDescription", ad ? r[6] : r[9],
                    "praiseCount", r.length > 12 && r[12].matches(".*priseCount=\\d+.*") ? r[12].replaceAll(".*priseCount=(\\d+).*", "$1") : "0",
                    "isCollected", false, "isPraised", false), p.get("sessionId"));
        }
        return map("code", 1, "message", "资讯不存在");
    }

    // pics = comma-joined Base64 pictures; each is kept and served at its address
    private Object uploadImgBatch(Map<String, String> p, String host) {
        List<String> urls = new ArrayList<>();
        for (String pic : p.getOrDefault("pics", "").split(",")) {
            if (pic.isBlank()) continue;
            byte[] b = Base64.getMimeDecoder().decode(pic);
            boolean png = b.length > 3 && b[1] == 'P';
            String key = "/upload/" + uploads.incrementAndGet() + (png ? ".png" : ".jpg");
            files.put(key, b);
            types.put(key, png ? "image/png" : "image/jpeg");
            urls.add(host + key);
        }
        if (urls.isEmpty()) return map("code", 1, "message", "没有图片");
        return ok(map("maxUrls", String.join(",", urls), "minUrls", String.join(",", urls)), p.get("sessionId"));
    }

    // account|telephone|password|userId|nickname
    private Object login(Map<String, String> p, String base) {
        for (String[] r : rows("account", p.getOrDefault("telephone", ""))) {
            if (!r[2].equals(p.get("password"))) break;
            String session = p.getOrDefault("sessionId", ""), token = newId();
            if (session.isEmpty()) session = newId();
            userOfToken.put(token, r[3]);
            return ok(map("userId", r[3], "telephone", r[1], "nickname", r[4], "imgUrl", images(base, "avatar" + r[3]),
                    "sessionId", session, "token", token), session);
        }
        return map("code", 1, "message", "手机号或密码错误");
    }

    private String page(String id, String base) {
        for (String[] r : data) {
            boolean ad = r[0].equals("ad") && id.equals("ad" + r[2]);
            if (!ad && !((r[0].equals("news") || r[0].equals("carousel")) && r[2].equals(id))) continue;
            StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(ad ? r[3] : r[8]).append("</title></head><body><h1>")
                    .append(ad ? r[3] : r[8]).append("</h1><p>").append(ad ? r[6] : r[10] + " " + r[4]).append("</p><p>").append(ad ? "" : r[9]).append("</p>");
            for (String img : images(base, ad ? r[4] : r[7]).split(",")) if (!img.isEmpty()) b.append("<img src=\"").append(img).append("\" width=\"100%\">");
            for (String[] c : rows("comment", r[2])) b.append("<p>").append(c[2]).append(c[5].isEmpty() ? "" : " 回复 " + c[5]).append("：").append(c[3]).append(c[4].isEmpty() ? "" : "<img src=\"" + c[4] + "\" width=\"30%\">").append("</p>");
            return b.append("</body></html>").toString();
        }
        return null;
    }

    private Map<String, Object> item(String[] r, String base) {
        String url = base + "page/" + r[2] + ".html", imgs = images(base, r[7]);
        Map<String, Object> m = map("id", r[2], "informationId", r[2], "sortNo", r[3], "onlineTime", r[4], "onlineDate", r[4].substring(0, 10),
                "listViewType", r[5], "contextType", r[6], "images", imgs, "multipleImgCount", "1".equals(r[6]) ? "" + imgs.split(",").length : "0",
                "title", r[8], "synopsis", r[9], "infoSource", r[10], "viewCount", "" + (Integer.parseInt(r[11]) + visits.getOrDefault(r[2], 0)),
                "replyCount", "" + rows("comment", r[2]).size(), "priseCount", "0", "isPraised", "0", "infoLabel", "", "type", "1", "sourceType", "1", "detailViewType", "0",
                "liveStatus", "-1", "url", url, "shareUrl", url);
        if ("5".equals(r[6])) m.put("contentUrl", base + "video/" + r[2] + ".mp4"); // a video item's video
        if (r.length > 12) for (String kv : r[12].split("&")) m.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        return m;
    }

    /** Rows of a kind whose second field is key (any when key is null). */
    private List<String[]> rows(String kind, String key) {
        List<String[]> out = new ArrayList<>();
        for (String[] r : data) if (r[0].equals(kind) && (key == null || r[1].equals(key))) out.add(r);
        return out;
    }

    private static List<String[]> sorted(List<String[]> rows) {
        rows.sort((a, b) -> key(b[3], b[4]).compareTo(key(a[3], a[4])));
        return rows;
    }

    private static String key(String sortNo, String onlineTime) {
        return String.format("%010d|%s", sortNo.isEmpty() ? 0 : Long.parseLong(sortNo), onlineTime);
    }

    private static String images(String base, String names) {
        StringJoiner j = new StringJoiner(",");
        for (String n : names.split(",")) if (!n.isEmpty()) j.add(n.startsWith("http") ? n : base + "img/" + n + ".png");
        return j.toString();
    }

    private static byte[] png(String name) throws IOException {
        BufferedImage im = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int c = name.hashCode() | 0x404040;
        for (int y = 0; y < 120; y++) for (int x = 0; x < 160; x++) im.setRGB(x, y, y < 100 ? c : 0xffffff);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(im, "png", o);
        return o.toByteArray();
    }

    /** Form fields of the query and of a url-encoded or multipart body. */
    private static Map<String, String> params(HttpExchange ex, byte[] body) {
        Map<String, String> p = new HashMap<>();
        String ct = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
        form(ex.getRequestURI().getRawQuery(), p);
        if (!ct.startsWith("multipart/")) {
            form(new String(body, UTF_8), p);
            return p;
        }
        String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, ISO_8859_1).split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n"), n = part.indexOf("name=\"");
            if (h < 0 || n < 0 || n > h) continue;
            p.put(part.substring(n + 6, part.indexOf('"', n + 6)), new String(part.substring(h + 4, part.length() - 2).getBytes(ISO_8859_1), UTF_8));
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static Map<String, Object> ok(Object data, String session) {
        Map<String, Object> m = map("code", 0, "message", "成功", "data", data);
        if (session != null) m.put("sessionId", session);
        return m;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String json(Object o) {
        if (o == null || o instanceof Number || o instanceof Boolean) return String.valueOf(o);
        StringJoiner j;
        if (o instanceof Map) {
            j = new StringJoiner(",", "{", "}");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) j.add(json(e.getKey()) + ":" + json(e.getValue()));
        } else if (o instanceof List) {
            j = new StringJoiner(",", "[", "]");
            for (Object e : (List<?>) o) j.add(json(e));
        } else {
            StringBuilder b = new StringBuilder("\"");
            for (char c : o.toString().toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : "" + c);
            return b.append('"').toString();
        }
        return j.toString();
    }

    private static String md5(byte[] b) throws Exception {
        StringBuilder s = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) s.append(String.format("%02X", x));
        return s.toString();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
    }
}
