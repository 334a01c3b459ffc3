/*
 * Stand-in, not part of the app: the diary's own SOAP web service (WebserviceConfigDiary.URL,
 * namespace http://diary.org/), which can't be had. It is registered on StandInHttp for the host that
 * URL names, speaks SOAP 1.1 as the app's ksoap2 replacement sends it, and keeps everything in memory:
 *   UserService.asmx            LoginSDK(userJson), UpdatePassWord(userJson)
 *   DiaryMainService.asmx, DiaryTagService.asmx, DiaryMainTagService.asmx
 *                               DownLoadData(<x>Json, pageNo, pageSize): the user's rows changed after
 *                               the given lastModified, oldest first, a page at a time;
 *                               UploadingData(<x>Json, <x>ItemJson): upsert by user and id with a new
 *                               lastModified
 *   ExceptionMessageService.asmx UploadingMessage(message), UploadingMessage16(message, versionCode)
 * Replies are MessageReturn JSON ({error, message, returnObject}) or plain text, as the callers read them.
 * Start it with DiaryServer.start().
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priromex.webservice.WebserviceConfigDiary;
import com.sun.net.httpserver.HttpExchange;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Answers the SOAP calls that StandInHttp routes to it, from in-memory maps. handle parses the
 * request envelope and takes the page from the last path segment and the method from the Body's
 * first element, whose child elements become text parameters. It runs call under the class lock
 * and wraps the result as an element named after the method with a Result suffix, or, on any
 * exception, as a SOAP fault with status 500. Uploads stamp rows with a strictly increasing
 * lastModified, and DownLoadData pages one user's rows newer than a given lastModified, oldest
 * first.
 */
public final class DiaryServer {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private static final Map<Long, JsonObject> USERS = new LinkedHashMap<>();
    /** service page -> "userId:id" -> row */
    private static final Map<String, Map<String, JsonObject>> TABLES = new LinkedHashMap<>();
    private static final List<String> MESSAGES = new ArrayList<>();
    private static long lastModified;
    private static long nextUserId = 1;

    private DiaryServer() {
    }

    /** Starts the stand-in (once) for the host of WebserviceConfigDiary.URL; returns the local port. */
    public static synchronized int start() throws IOException {
        StandInHttp.register(new URL(WebserviceConfigDiary.URL).getHost(), DiaryServer::handle);
        return StandInHttp.start();
    }

    /** The error messages uploaded so far (with ", versionCode" appended for UploadingMessage16). */
    public static synchronized List<String> messages() {
        return new ArrayList<>(MESSAGES);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String page = path.substring(path.lastIndexOf('/') + 1);
        int status = 200;
        String body;
        try {
            Document doc = parse(exchange);
            Element method = firstChild(firstChild(doc.getDocumentElement(), "Body"), null);
            if (method == null) {
                throw new IllegalArgumentException("empty SOAP Body");
            }
            Map<String, String> params = new LinkedHashMap<>();
            for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element) {
                    params.put(n.getLocalName(), n.getTextContent());
                }
            }
            String name = method.getLocalName();
            String result;
            synchronized (DiaryServer.class) {
                result = call(page, name, params);
            }
            body = "<" + name + "Response xmlns=\"" + WebserviceConfigDiary.NAMESPACE + "\"><" + name + "Result>"
                    + escape(result) + "</" + name + "Result></" + name + "Response>";
        } catch (Exception e) {
            status = 500;
            body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + escape(String.valueOf(e.getMessage()))
                    + "</faultstring></soap:Fault>";
        }
        byte[] reply = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(status, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static String call(String page, String method, Map<String, String> params) {
        switch (page + "/" + method) {
            case "UserService.asmx/LoginSDK":
                return loginSdk(json(params.get("userJson")));
            case "UserService.asmx/UpdatePassWord":
                return updatePassWord(json(params.get("userJson")));
            case "DiaryMainService.asmx/DownLoadData":
            case "DiaryTagService.asmx/DownLoadData":
            case "DiaryMainTagService.asmx/DownLoadData":
                return downLoadData(page, params);
            case "DiaryMainService.asmx/UploadingData":
            case "DiaryTagService.asmx/UploadingData":
            case "DiaryMainTagService.asmx/UploadingData":
                return uploadingData(page, params);
            case "ExceptionMessageService.asmx/UploadingMessage":
                MESSAGES.add(params.get("message"));
                return "1";
            case "ExceptionMessageService.asmx/UploadingMessage16":
                MESSAGES.add(params.get("message") + ", " + params.get("versionCode"));
                return "1";
            default:
                throw new IllegalArgumentException("no method " + method + " on " + page);
        }
    }

    /** Finds or registers the user by open id; answers [user, "true" if a password is set]. */
    private static String loginSdk(JsonObject in) {
        String openId = text(in, "openId");
        if (openId == null || openId.isEmpty()) {
            return messageReturn(true, "openId missing", new JsonArray());
        }
        JsonObject user = null;
        for (JsonObject u : USERS.values()) {
            if (openId.equals(u.get("OpenId").getAsString())) {
                user = u;
            }
        }
        if (user == null) {
            long id = nextUserId++;
            user = new JsonObject();
            user.addProperty("_Id", String.valueOf(id));
            user.addProperty("Account", text(in, "account"));
            user.addProperty("Password", "");
            user.addProperty("OpenId", openId);
            USERS.put(id, user);
        }
        for (String key : new String[]{"NickName", "Gender", "Province", "City", "HeadPortrait"}) {
            user.addProperty(key, text(in, key));
        }
        JsonArray result = new JsonArray();
        result.add(user.deepCopy());
        result.add(user.get("Password").getAsString().isEmpty() ? "false" : "true");
        return messageReturn(false, "", result);
    }

    private static String updatePassWord(JsonObject in) {
        String password = text(in, "password");
        String id = text(in, "id");
        String openId = text(in, "openId");
        for (JsonObject u : USERS.values()) {
            if ((id != null && id.equals(u.get("_Id").getAsString())) || (openId != null && openId.equals(u.get("OpenId").getAsString()))) {
                if (password == null || password.isEmpty()) {
                    return "0";
                }
                u.addProperty("Password", password);
                return "1";
            }
        }
        return "0";
    }

    /** Answers [JSON text of the page's rows, page count]. */
    private static String downLoadData(String page, Map<String, String> params) {
        JsonObject query = json(queryParam(params, false));
        long userId = number(query, "userId");
        long since = number(query, "lastModified");
        int pageNo = Integer.parseInt(params.get("pageNo").trim());
        int pageSize = Integer.parseInt(params.get("pageSize").trim());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(page).values()) {
            if (number(row, "userId") == userId && number(row, "lastModified") > since) {
                rows.add(row);
            }
        }
        Collections.sort(rows, Comparator.comparingLong(r -> number(r, "lastModified")));
        JsonArray pageRows = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < rows.size() && i < pageNo * pageSize; i++) {
            pageRows.add(rows.get(i).deepCopy());
        }
        JsonArray result = new JsonArray();
        result.add(new Gson().toJson(pageRows));
        result.add(String.valueOf((rows.size() + pageSize - 1) / pageSize));
        return messageReturn(false, "", result);
    }

    /** Stores the row under its user and id with a new lastModified; answers [lastModified]. */
    private static String uploadingData(String page, Map<String, String> params) {
        JsonObject row = json(queryParam(params, true));
        if (!row.has("id") || !row.has("userId")) {
            return messageReturn(true, "id or userId missing", new JsonArray());
        }
        lastModified = Math.max(lastModified + 1, System.currentTimeMillis());
        row.addProperty("lastModified", lastModified);
        row.addProperty("dirty", false);
        table(page).put(number(row, "userId") + ":" + number(row, "id"), row);
        JsonArray result = new JsonArray();
        result.add(String.valueOf(lastModified));
        return messageReturn(false, "", result);
    }

    private static String queryParam(Map<String, String> params, boolean item) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().endsWith("Json") && e.getKey().endsWith("ItemJson") == item) {
                return e.getValue();
            }
        }
        throw new IllegalArgumentException("missing JSON parameter");
    }

    private static Map<String, JsonObject> table(String page) {
        return TABLES.computeIfAbsent(page, p -> new LinkedHashMap<>());
    }

    private static String messageReturn(boolean error, String message, JsonArray returnObject) {
        JsonObject m = new JsonObject();
        m.addProperty("error", error);
        m.addProperty("message", message);
        m.add("returnObject", returnObject);
        return m.toString();
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** The value under key, the key's case and underscores aside (the app's and the server's names differ). */
    private static JsonElement get(JsonObject o, String key) {
        String want = key.replace("_", "").toLowerCase();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().replace("_", "").toLowerCase().equals(want) && !e.getValue().isJsonNull()) {
                return e.getValue();
            }
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e == null ? null : e.getAsString();
    }

    private static long number(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e == null ? 0 : e.getAsBigDecimal().longValue();
    }

    private static Document parse(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(exchange.getRequestBody());
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\r", "&#13;");
    }
}
