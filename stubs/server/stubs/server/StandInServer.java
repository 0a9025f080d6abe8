package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import stubs.server.StandInState.Coupon;
import stubs.server.StandInState.Evaluation;
import stubs.server.StandInState.FinanceLog;
import stubs.server.StandInState.Group;
import stubs.server.StandInState.Notice;
import stubs.server.StandInState.Order;
import stubs.server.StandInState.Payment;
import stubs.server.StandInState.Question;
import stubs.server.StandInState.Section;
import stubs.server.StandInState.Student;
import stubs.server.StandInState.Teacher;

/**
 * Stands in for the app's own server, which cannot be had: the form-encoded POST calls of
 * EducationApi (under /education/) and TiKuApi (under /tiku/) that the app makes, the photo
 * upload (POST /upload, multipart part "file") and the files it stores (GET /files/name).
 * Every answer is {"code":200,"msg":"","data":...} or a refusal with the code ApiException maps
 * to the right text; it is computed from in-memory state (StandInState, loaded from seed.json
 * beside this file) and what a call changes stays changed. customer/* and studentWork/* calls
 * need a known token in the Authorization header (else 999999; 999998 for one a later login
 * replaced; 900401/900501 while the student's account is frozen/closed).
 */
public class StandInServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final int PAGE = 10;
    private static final long MINUTE = 60_000L;
    private static final Set<String> TIME_KEYS = new HashSet<>(Arrays.asList(
            "createTime", "answerTime", "startTime", "endTime", "create_time"));

    /** A call that the server refuses with an ApiException code. */
    static class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One API request: its form fields and, for customer calls, the student of the token. */
    static class Req {
        final Map<String, String> form;
        Student me;

        Req(Map<String, String> form) {
            this.form = form;
        }

        String get(String key) {
            String v = form.get(key);
            return v == null ? "" : v.trim();
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    interface Handler {
        Object handle(Req r);
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final StandInState state;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Handler> education = new HashMap<>();
    private final Map<String, Handler> tiku = new HashMap<>();
    private final Random random = new Random();
    private final String base;

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            state = loadSeed(base);
            for (String name : state.files) files.put(name, seedFile(name));
        } catch (IOException | RuntimeException e) {
            http.stop(0);
            throw e;
        }
        routes();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    // ---------------------------------------------------------------- public API for tests

    /** Starts on 127.0.0.1:port (0 = any free port) with the state loaded from seed.json. */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot start on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:port */
    public String baseUrl() {
        return base;
    }

    /** What the server holds now; read it (or change it) between calls. */
    public synchronized StandInState state() {
        return state;
    }

    /** The last code open/sms/send issued for the phone, or null. */
    public synchronized String codeFor(String phone) {
        return state.smsCodes.get(phone);
    }

    /** Changes what common/highestVersion answers (current_version is compared with the app's versionCode). */
    public synchronized void setHighestVersion(int versionCode, String versionName, int updateStatus) {
        state.appVersion.current_version = versionCode;
        state.appVersion.current_version_name = versionName;
        state.appVersion.update_status = updateStatus;
    }

    /** The bytes stored under /files/name (uploads and seed files), or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /**
     * What the payment platform's notification would do: completes the Alipay/WeChat payment with
     * this trade number (order paid, balance recharged, or deposit paid). False if unknown or done.
     */
    public synchronized boolean notifyPaid(String tradeNo) {
        // A real Alipay or WeChat Pay notification arrives as a signed callback from the platform
        // and carries the paid amount. Here a caller passes only the trade number, and the payment
        // counts as paid for whatever amount it was created with.
        Payment p = state.payment(tradeNo);
        if (p == null || p.paid) return false;
        p.paid = true;
        Student s = state.student(p.studentId);
        if ("order".equals(p.kind)) {
            Order o = state.order(p.orderId);
            if (o != null && o.orderStatus == 6) o.orderStatus = 7;
        } else if ("recharge".equals(p.kind)) {
            BigDecimal before = money(s.balance);
            s.balance = fmt(before.add(money(p.amount)));
            log(s, 1, "充值", 1, p.amount, before, "", p.tradeNo, "", "");
        } else if ("deposit".equals(p.kind)) {
            s.depositPaid = true;
            state.discredits.removeIf(d -> d.studentId.equals(s.id));
        }
        return true;
    }

    /** Runs the stand-in on port 18090 (or args[0]) until the process ends. */
    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18090);
        System.out.println("stand-in server on " + server.baseUrl());
    }

    // ---------------------------------------------------------------- dispatch

    private void routes() {
        Map<String, Handler> e = education;
        e.put("open/studentCustomer/studentRegister", this::studentRegister);
        e.put("open/studentCustomer/resetPassword", this::resetPassword);
        e.put("open/studentCustomer/studentLogin", this::studentLogin);
        e.put("open/customerCommon/androidFirstOpen", r -> {
            state.devices.add(new LinkedHashMap<>(r.form));
            return null;
        });
        e.put("open/sms/send", this::sendMsg);
        e.put("common/highestVersion", r -> state.appVersion);
        String c = "customer/studentWork/";
        e.put(c + "acceptTeacher", this::acceptTeacher);
        e.put(c + "getHomePageInfo", this::getHomePageInfo);
        e.put(c + "updateStudentInfo", this::updateStudentInfo);
        e.put(c + "updateStudentIDNumber", this::updateStudentIDNumber);
        e.put(c + "getStudentSelfInfo", r -> m("studentInfo", studentInfo(r.me, null)));
        e.put(c + "saveUserFeedBackInfo", this::saveUserFeedBackInfo);
        e.put(c + "getNotifyMessageList", this::getNotifyMessageList);
        e.put(c + "getTeacherDetailInfo", r -> m("teacherInfo", teacherInfo(teacher(r.get("teacherId")), r.me)));
        e.put(c + "getApplyTeacherList", this::getApplyTeacherList);
        e.put(c + "searchStudentByPhone", this::searchStudentByPhone);
        e.put(c + "saveAppealInfo", this::saveAppealInfo);
        e.put(c + "saveOrderInfo", this::saveOrderInfo);
        e.put(c + "getOrderDetailInfo", this::getOrderDetailInfo);
        e.put(c + "getStudentEvaluationList", r -> m("evaluationList",
                page(evaluations(x -> x.studentId.equals(r.me.id)), r.num("startIndex", 1) - 1)));
        e.put(c + "getTeacherEvaluationList", r -> {
            Teacher t = teacher(r.get("teacherId"));
            return m("evaluationList", page(evaluations(x -> x.teacherId.equals(t.id)), r.num("startIndex", 1) - 1));
        });
        e.put(c + "getWaitingOrderList", this::getWaitingOrderList);
        e.put(c + "getCompletedOrderList", this::getCompletedOrderList);
        e.put(c + "getOriginalOrder", this::getOriginalOrder);
        e.put(c + "getCollectedTeacherList", this::getCollectedTeacherList);
        e.put(c + "collectTeacher", this::collectTeacher);
        e.put(c + "cancelCollectTeacher", this::cancelCollectTeacher);
        e.put(c + "saveCustomerEvaluation", this::saveCustomerEvaluation);
        e.put(c + "getEvaluationTagList", r -> m("tagList", state.tags));
        e.put(c + "getReadGradeList", r -> m("gradeList", state.readGrades));
        e.put(c + "getFinanceChangeLog", this::getFinanceChangeLog);
        e.put(c + "getCouponList", this::getCouponList);
        e.put(c + "getInvitedStudentList", this::getInvitedStudentList);
        e.put(c + "createGroupInfo", this::createGroupInfo);
        e.put(c + "publishOrderInfo", this::publishOrderInfo);
        e.put(c + "studentCancelOrder", this::studentCancelOrder);
        e.put(c + "getOrderPayInfo", this::getOrderPayInfo);
        e.put(c + "studentPayWithAliPay", r -> m("aliPayPrepayId", aliPayString(orderPayment(r, 903035))));
        e.put(c + "studentPayWithWeChat", r -> m("weChatPayInfo", weChatInfo(orderPayment(r, 903022))));
        e.put(c + "studentPayWithBalance", this::studentPayWithBalance);
        e.put(c + "getAliPaySign", this::getAliPaySign);
        e.put(c + "updateAliPayBindInfo", this::updateAliPayBindInfo);
        e.put(c + "getAliPayBindStatus", this::getAliPayBindStatus);
        e.put(c + "studentJoinClass", this::studentJoinClass);
        e.put(c + "inviteStudentJoinGroup", this::inviteStudentJoinGroup);
        e.put(c + "updateGroupMemberStatus", this::updateGroupMemberStatus);
        e.put(c + "getDiscreditList", this::getDiscreditList);
        e.put(c + "studentRelieveDiscredit", this::studentRelieveDiscredit);
        e.put(c + "studentRecharge", this::studentRecharge);
        e.put(c + "userWithdraw", this::userWithdraw);
        e.put("studentWork/studentStartHomeworkPractice", this::startPractice);
        e.put("studentWork/getStudentWrongHomeworkList", this::getWrongList);

        tiku.put("Kecen/all/", this::tikuSubjects);
        tiku.put("Banben/all/", r -> {
            List<Object> list = new ArrayList<>();
            for (StandInState.Version v : state.versions)
                if (v.kecen_id == r.num("kecen_id", -1)) list.add(m("jlid", v.jlid, "banben", v.banben));
            return list;
        });
        tiku.put("Zangjie/getlianji/", r -> {
            List<Object> list = new ArrayList<>();
            for (StandInState.Grade g : state.grades)
                if (g.kecen_id == r.num("kecen_id", -1) && g.banben == r.num("banben", -1))
                    list.add(m("zsd_id", g.zsd_id, "zsd_name", g.zsd_name));
            return list;
        });
        tiku.put("Zangjie/get_by_lianji/", this::tikuSections);
        tiku.put("Tixin/all/", this::tikuQuestionTypes);
        tiku.put("Landu/all/", this::tikuDifficulties);
        tiku.put("Timus/gettimus_by_ids/", this::tikuQuestions);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if ("GET".equals(method) && path.startsWith("/files/")) {
                byte[] body = files.get(path.substring("/files/".length()));
                if (body == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, contentType(path), body);
                return;
            }
            if (!"POST".equals(method)) {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/upload")) {
                upload(ex, body);
                return;
            }
            Handler h = null;
            String call = "";
            if (path.startsWith("/education/")) {
                call = path.substring("/education/".length());
                h = education.get(call);
            } else if (path.startsWith("/tiku/")) {
                call = path.substring("/tiku/".length());
                h = tiku.get(call);
            }
            if (h == null) {
                send(ex, 404, "text/plain", ("no such call: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req(parseForm(new String(body, StandardCharsets.UTF_8)));
            JsonObject answer = new JsonObject();
            synchronized (this) {
                try {
                    if (call.startsWith("customer/") || call.startsWith("studentWork/")) {
                        String token = ex.getRequestHeaders().getFirst("Authorization");
                        r.me = state.studentByToken(token);
                        if (r.me == null)
                            throw new Refusal(state.replacedTokens.contains(token) ? 999998 : 999999, "not logged in");
                        if (r.me.accountStatus != 0)
                            throw new Refusal(r.me.accountStatus == 1 ? 900401 : 900501, "account locked");
                    }
                    Object data = h.handle(r);
                    answer.addProperty("code", 200);
                    answer.addProperty("msg", "");
                    answer.add("data", GSON.toJsonTree(data));
                } catch (Refusal refusal) {
                    answer.addProperty("code", refusal.code);
                    answer.addProperty("msg", refusal.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** POST /upload: multipart form, the part named "file" is stored under /files/. */
    private void upload(HttpExchange ex, byte[] body) throws IOException {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        JsonObject answer = new JsonObject();
        byte[] content = null;
        String fileName = null;
        if (b >= 0) {
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) continue;
                String head = part.substring(0, headEnd);
                if (!Pattern.compile("[;\\s]name=\"file\"").matcher(head).find()) continue;
                Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                fileName = fm.find() ? new String(fm.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : "file";
                String data = part.substring(headEnd + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                content = data.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        if (content == null || content.length == 0) {
            answer.addProperty("code", 903003);
            answer.addProperty("msg", "图片上传失败");
        } else {
            String name;
            synchronized (this) {
                name = state.newId() + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            }
            files.put(name, content);
            answer.addProperty("code", 200);
            answer.addProperty("msg", "");
            answer.addProperty("data", base + "/files/" + name);
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- open/*

    private Object sendMsg(Req r) {
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}")) throw new Refusal(903051, "bad phone");
        String code = String.format("%04d", random.nextInt(10000));
        state.smsCodes.put(phone, code);
        state.smsTimes.put(phone, System.currentTimeMillis());
        return m();
    }

    /** A code is good for one use within 10 minutes of sending. */
    private void checkCode(String phone, String code) {
        String sent = state.smsCodes.get(phone);
        Long at = state.smsTimes.get(phone);
        if (sent == null || !sent.equals(code) || at == null || System.currentTimeMillis() - at > 10 * MINUTE)
            throw new Refusal(901001, "wrong or expired code");
        state.smsCodes.remove(phone);
    }

    private Object studentLogin(Req r) {
        Student s = state.studentByPhone(r.get("phone"));
        if (s == null) throw new Refusal(903052, "phone not registered");
        if ("2".equals(r.get("loginType"))) checkCode(s.phone, r.get("code"));
        else if (!s.password.equals(r.get("password"))) throw new Refusal(903043, "wrong password");
        String token = "tk" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        // One device at a time: the earlier sessions end ("此账号在其他地方登录").
        state.replacedTokens.addAll(s.tokens);
        s.tokens.clear();
        s.tokens.add(token);
        return m("token", token, "studentId", s.id, "studentName", s.name, "studentHeadImage", s.headImage,
                "phone", s.phone, "inviteCode", s.inviteCode, "totalMoney", s.balance, "bindStatus", bound(s),
                "gradeLevel", s.gradeLevel, "nimToken", "nim-" + s.id);
    }

    private Object studentRegister(Req r) {
        String phone = r.get("phone");
        if (!phone.matches("1\\d{10}") || r.get("password").isEmpty()) throw new Refusal(903047, "bad phone or password");
        if (state.studentByPhone(phone) != null) throw new Refusal(903050, "phone registered");
        checkCode(phone, r.get("code"));
        Student s = new Student();
        s.id = state.newId();
        s.phone = phone;
        s.password = r.get("password");
        s.name = "学生" + phone.substring(7);
        s.headImage = "";
        s.inviteCode = "JW" + s.id;
        s.balance = "0.00";
        s.idNumber = "";
        s.alipayName = "";
        s.alipayImage = "";
        state.students.add(s);
        return null;
    }

    private Object resetPassword(Req r) {
        Student s = state.studentByPhone(r.get("phone"));
        if (s == null) throw new Refusal(903052, "phone not registered");
        if (r.get("password").isEmpty()) throw new Refusal(903048, "no password");
        checkCode(s.phone, r.get("code"));
        s.password = r.get("password");
        return null;
    }

    // ---------------------------------------------------------------- student

    private Object getHomePageInfo(Req r) {
        Student s = r.me;
        int dc = discreditCount(s);
        Object unpaid = null;
        Object open = null;
        for (Order o : state.orders) {
            if (!o.initiatorId.equals(s.id)) continue;
            if (o.orderStatus == 6 && unpaid == null) unpaid = m("orderId", o.id);
            if (o.teachingType == 2 && !o.published && o.orderStatus == 0)
                open = m("orderId", o.id, "groupId", o.groupId, "createTime", o.createTime, "answerTime", o.answerTime);
        }
        int free = 0;
        long now = System.currentTimeMillis();
        for (Coupon c : state.coupons)
            if (c.studentId.equals(s.id) && c.discountType == 1 && state.useStatus(c, now) == 0) free++;
        return m("gradeLevel", s.gradeLevel, "discreditCount", dc, "studentStatus", dc > 3 ? 2 : dc == 3 ? 3 : 1,
                "freeOrderCount", free, "unpaidOrderInfo", unpaid, "orderInfo", open);
    }

    private Object updateStudentInfo(Req r) {
        if (r.form.containsKey("gradeLevel")) {
            int g = r.num("gradeLevel", 0);
            if (g < 1 || g > 12) throw new Refusal(903020, "bad grade");
            r.me.gradeLevel = g;
        }
        if (!r.get("studentName").isEmpty()) r.me.name = r.get("studentName");
        if (!r.get("studentHeadImage").isEmpty()) r.me.headImage = r.get("studentHeadImage");
        return null;
    }

    private Object updateStudentIDNumber(Req r) {
        String id = r.get("userIDNumber").toUpperCase();
        if (!validIdNumber(id)) throw new Refusal(903076, "bad ID number");
        for (Student other : state.students)
            if (other != r.me && id.equalsIgnoreCase(other.idNumber)) throw new Refusal(903075, "ID number bound");
        r.me.idNumber = id;
        return null;
    }

    private Object saveUserFeedBackInfo(Req r) {
        if (r.get("feedbackMessage").isEmpty()) throw new Refusal(903003, "empty feedback");
        StandInState.Feedback f = new StandInState.Feedback();
        f.studentId = r.me.id;
        f.feedbackMessage = r.get("feedbackMessage");
        f.createTime = System.currentTimeMillis();
        state.feedbacks.add(f);
        return null;
    }

    private Object getNotifyMessageList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Notice n : newest(state.notices, x -> x.studentId.equals(r.me.id), x -> x.createTime))
            list.add(m("id", n.id, "title", n.title, "content", n.content, "createTime", n.createTime, "messageType", n.messageType));
        return m("messageList", page(list, r.num("startIndex", 1) - 1));
    }

    private Object searchStudentByPhone(Req r) {
        Student found = state.studentByPhone(r.get("phone"));
        return m("studentInfo", found == null ? null : studentInfo(found, state.group(r.get("groupId"))));
    }

    private Object getDiscreditList(Req r) {
        List<Object> list = new ArrayList<>();
        List<StandInState.Discredit> mine = newest(state.discredits, x -> x.studentId.equals(r.me.id), x -> x.createTime);
        for (StandInState.Discredit d : mine) list.add(m("createTime", d.createTime));
        return m("discreditCount", mine.size(), "discreditList", list);
    }

    private Object startPractice(Req r) {
        if (r.get("subjectId").isEmpty()) throw new Refusal(903003, "no subject");
        StandInState.Practice p = new StandInState.Practice();
        p.id = Integer.parseInt(state.newId());
        p.request = new LinkedHashMap<>(r.form);
        state.practices.add(p);
        return m("logInfo", m("id", p.id));
    }

    private Object getWrongList(Req r) {
        List<Object> list = new ArrayList<>();
        for (StandInState.Wrong w : newest(state.wrongs, x -> x.studentId.equals(r.me.id)
                && (r.get("subjectId").isEmpty() || x.subjectId == r.num("subjectId", -1))
                && (r.get("homeworkType").isEmpty() || x.homeworkType == r.num("homeworkType", -1)), x -> x.createTime))
            list.add(m("homeworkId", w.homeworkId, "homeworkType", w.homeworkType, "createTime", w.createTime,
                    "chapterName", w.chapterName, "subjectId", w.subjectId, "studentHistoryAnswers", w.studentHistoryAnswers,
                    "difficultyLevelName", w.difficultyLevelName, "masterLevel", w.masterLevel));
        return m("list", page(list, r.num("startIndex", 0)));
    }

    // ---------------------------------------------------------------- tutors

    private Object getApplyTeacherList(Req r) {
        Order o = myOrder(r);
        List<Object> list = new ArrayList<>();
        for (String id : o.applicants) {
            Teacher t = state.teacher(id);
            if (t == null) continue;
            list.add(m("teacherId", t.id, "teacherName", t.teacherName, "teacherHeadImage", t.teacherHeadImage,
                    "effectScore", score(t, true), "serveScore", score(t, false), "solveCount", String.valueOf(t.solveCount),
                    "teachPrice", t.teachPrice, "tagInfo", tagInfo(t), "teacherType", t.teacherType,
                    "graduatedSchoolName", t.graduatedSchoolName));
        }
        return m("applyList", list);
    }

    private Object acceptTeacher(Req r) {
        Order o = order(r.get("orderId"));
        if (!o.initiatorId.equals(r.me.id)) throw new Refusal(903011, "not your order");
        if (o.orderStatus == 2) throw new Refusal(903064, "cancelled");
        if (o.orderStatus != 0 || !o.teacherId.isEmpty()) throw new Refusal(903066, "already accepted");
        Teacher t = teacher(r.get("teacherId"));
        if (!o.applicants.contains(t.id)) throw new Refusal(903065, "no such application");
        o.teacherId = t.id;
        o.orderStatus = 1;
        if (o.answerType == 1) o.answerTime = System.currentTimeMillis();
        notice(r.me.id, "预约成功", t.teacherName + "已接单，课程将按时开始。", 5);
        return null;
    }

    private Object getCollectedTeacherList(Req r) {
        List<Object> list = new ArrayList<>();
        for (String id : r.me.collected) {
            Teacher t = state.teacher(id);
            if (t != null)
                list.add(m("teacherId", t.id, "teacherName", t.teacherName, "busyStatus", t.busyStatus,
                        "serveScore", score(t, false), "solveCount", t.solveCount, "headImage", t.teacherHeadImage,
                        "effectScore", score(t, true)));
        }
        return m("teacherList", list);
    }

    private Object collectTeacher(Req r) {
        Teacher t = teacher(r.get("teacherId"));
        if (!r.me.collected.contains(t.id)) r.me.collected.add(t.id);
        return null;
    }

    private Object cancelCollectTeacher(Req r) {
        Teacher t = teacher(r.get("teacherId"));
        if (!r.me.collected.remove(t.id)) throw new Refusal(903019, "not collected");
        return null;
    }

    private Object saveCustomerEvaluation(Req r) {
        Order o = myOrder(r);
        int solve = r.num("solveStatus", 0);
        int effect = r.num("effectScore", 0);
        int serve = r.num("serveScore", 0);
        if ((o.orderStatus != 7 && o.orderStatus != 12) || o.evaluateStatus != 0 || !o.teacherId.equals(r.get("teacherId"))
                || (solve != 1 && solve != 9) || effect < 1 || effect > 5 || serve < 1 || serve > 5)
            throw new Refusal(903014, "cannot evaluate");
        Evaluation e = new Evaluation();
        e.evaluationId = state.newId();
        e.studentId = r.me.id;
        e.teacherId = o.teacherId;
        e.orderId = o.id;
        e.effectScore = String.valueOf(effect);
        e.serveScore = String.valueOf(serve);
        e.solveStatus = solve;
        e.evaluationMessage = r.get("commentDetail");
        e.studentEvaluation = e.evaluationMessage;
        e.tag = r.get("tag");
        e.rejectAppealReason = r.get("rejectAppealReason");
        e.createTime = System.currentTimeMillis();
        state.evaluations.add(e);
        o.evaluateStatus = 1;
        return null;
    }

    // ---------------------------------------------------------------- orders and groups

    private Object createGroupInfo(Req r) {
        Group g = new Group();
        g.groupId = state.newId();
        g.ownerId = r.me.id;
        state.groups.add(g);
        long now = System.currentTimeMillis();
        int coupons = 0;
        for (Coupon c : state.coupons) if (c.studentId.equals(r.me.id) && state.useStatus(c, now) == 0) coupons++;
        boolean immediate = false;
        boolean open = false;
        for (Order o : state.orders) {
            if (!o.initiatorId.equals(r.me.id) || !isOpen(o)) continue;
            open = true;
            if (o.answerType == 1) immediate = true;
        }
        return m("groupId", g.groupId, "existImmediateStatus", immediate ? 1 : 0, "existOrderStatus", open ? 1 : 0,
                "availableCouponCount", coupons);
    }

    private Object saveOrderInfo(Req r) {
        Student s = r.me;
        int dc = discreditCount(s);
        if (dc > 3) throw new Refusal(903061, "discredit over limit");
        if (dc == 3) throw new Refusal(903030, "deposit required");
        for (Order o : state.orders)
            if (o.initiatorId.equals(s.id) && o.orderStatus == 6) throw new Refusal(903037, "unpaid order");
        int answerType = r.num("answerType", 0);
        if (answerType == 1)
            for (Order o : state.orders)
                if (o.initiatorId.equals(s.id) && o.answerType == 1 && isOpen(o)) throw new Refusal(903004, "immediate order open");
        long now = System.currentTimeMillis();
        long answerTime = answerType == 2 ? parseLong(r.get("answerTime")) : now;
        int subject = r.num("subjectId", 0);
        int teaching = r.num("teachingType", 0);
        Group g = state.group(r.get("groupId"));
        if ((answerType != 1 && answerType != 2) || (answerType == 2 && answerTime < now) || subject < 1 || subject > 9
                || (teaching != 1 && teaching != 2) || g == null || !g.ownerId.equals(s.id)
                || (r.get("questionIntroduction").isEmpty() && r.get("questionImages").isEmpty()))
            throw new Refusal(903002, "bad order");
        if (!r.get("appointTeacherId").isEmpty()) teacher(r.get("appointTeacherId"));
        int orderType = r.num("orderType", 0);
        Coupon coupon = null;
        if (orderType != 0) {
            if (r.get("couponId").isEmpty()) {
                for (Coupon c : state.coupons)
                    if (c.studentId.equals(s.id) && c.discountType == orderType && state.useStatus(c, now) == 0) {
                        coupon = c;
                        break;
                    }
                if (coupon == null) throw new Refusal(903082, "no coupon left");
            } else {
                coupon = state.coupon(r.num("couponId", -1));
                if (coupon == null || !coupon.studentId.equals(s.id) || coupon.discountType != orderType
                        || state.useStatus(coupon, now) != 0) throw new Refusal(903081, "coupon not usable");
            }
            coupon.useStatus = 1;
        }
        Order o = new Order();
        o.id = state.newId();
        o.orderNo = "JW" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + o.id;
        o.initiatorId = s.id;
        o.groupId = g.groupId;
        o.teachingType = teaching;
        o.answerType = answerType;
        o.answerTime = answerTime;
        o.createTime = now;
        o.subjectId = subject;
        o.gradeLevel = r.num("gradeLevel", s.gradeLevel);
        o.questionIntroduction = r.get("questionIntroduction");
        o.questionImages = r.get("questionImages");
        o.requiredTeacherType = r.num("requiredTeacherType", 0);
        o.appointTeacherId = r.get("appointTeacherId");
        o.orderType = orderType;
        o.couponId = coupon == null ? 0 : coupon.id;
        o.members.add(s.id);
        o.published = teaching == 1;
        if (o.published) apply(o);
        state.orders.add(o);
        return m("orderId", o.id);
    }

    /** Tutors who fit the order apply for it (the appointed one only, when one is named). */
    private void apply(Order o) {
        o.applicants.clear();
        for (Teacher t : state.teachers) {
            boolean fits = o.appointTeacherId.isEmpty()
                    ? t.busyStatus == 0 && t.subjects.contains(o.subjectId)
                      && (o.requiredTeacherType == 0 || o.requiredTeacherType == t.teacherType)
                    : t.id.equals(o.appointTeacherId);
            if (fits) o.applicants.add(t.id);
        }
    }

    private Object publishOrderInfo(Req r) {
        Order o = order(r.get("orderId"));
        if (!o.initiatorId.equals(r.me.id) || o.teachingType != 2 || o.published || o.orderStatus != 0)
            throw new Refusal(903010, "cannot publish");
        o.published = true;
        apply(o);
        return null;
    }

    private Object studentCancelOrder(Req r) {
        Order o = order(r.get("orderId"));
        if (!o.initiatorId.equals(r.me.id)) throw new Refusal(903021, "not your order");
        if (o.orderStatus == 2) throw new Refusal(903064, "already cancelled");
        if (o.orderStatus == 1 && o.answerTime - System.currentTimeMillis() < 10 * MINUTE)
            throw new Refusal(903026, "class starts within ten minutes");
        if (o.orderStatus != 0 && o.orderStatus != 1) throw new Refusal(903021, "cannot cancel");
        o.orderStatus = 2;
        Coupon c = state.coupon(o.couponId);
        if (c != null && c.useStatus == 1) c.useStatus = 0;
        Group g = state.group(o.groupId);
        if (g != null) g.members.replaceAll((id, st) -> st == 4 ? 3 : st);
        return null;
    }

    private Object getOriginalOrder(Req r) {
        List<Object> list = new ArrayList<>();
        for (Order o : newest(state.orders, x -> x.initiatorId.equals(r.me.id) && x.orderStatus == 0 && x.published, x -> x.createTime))
            list.add(orderView(o));
        return m("orderList", list);
    }

    private Object getWaitingOrderList(Req r) {
        List<Order> orders = newest(state.orders, x -> x.members.contains(r.me.id) && (x.orderStatus == 1 || x.orderStatus == 5),
                x -> -x.answerTime); // soonest class first
        List<Object> list = new ArrayList<>();
        for (Order o : orders) list.add(orderView(o));
        return m("orderList", list);
    }

    private Object getCompletedOrderList(Req r) {
        List<Object> list = new ArrayList<>();
        for (Order o : newest(state.orders, x -> x.members.contains(r.me.id) && !isOpen(x) && x.published, x -> x.createTime)) {
            Teacher t = state.teacher(o.teacherId);
            list.add(m("id", o.id, "teacherId", t == null ? 0 : Integer.parseInt(t.id),
                    "teacherHeadImage", t == null ? "" : t.teacherHeadImage, "teacherName", t == null ? "" : t.teacherName,
                    "subjectId", o.subjectId, "gradeLevel", o.gradeLevel, "memberCount", o.members.size(),
                    "createTime", o.createTime, "orderNo", o.orderNo, "personalPrice", o.personalPrice,
                    "startTime", o.startTime, "endTime", o.endTime, "questionIntroduction", o.questionIntroduction,
                    "questionImages", o.questionImages, "orderStatus", o.orderStatus, "evaluateStatus", o.evaluateStatus));
        }
        return m("orderList", page(list, r.num("startIndex", 1) - 1));
    }

    private Object getOrderDetailInfo(Req r) {
        Order o = order(r.get("orderId"));
        Group g = state.group(o.groupId);
        if (!o.members.contains(r.me.id) && (g == null || !g.members.containsKey(r.me.id)))
            throw new Refusal(903039, "not your order");
        return m("orderInfo", m("id", o.id, "teachingType", o.teachingType, "gradeLevel", o.gradeLevel,
                "subjectId", String.valueOf(o.subjectId), "groupId", o.groupId, "initiatorId", Integer.parseInt(o.initiatorId),
                "questionIntroduction", o.questionIntroduction, "questionImages", o.questionImages,
                "answerType", o.answerType, "answerTime", o.answerTime, "createTime", o.createTime));
    }

    private Object getOrderPayInfo(Req r) {
        Order o = myOrder(r);
        Teacher t = state.teacher(o.teacherId);
        return m("totalAmount", r.me.balance, "orderPayInfo", m("videoUrl", o.videoUrl, "orderStatus", o.orderStatus,
                "questionIntroduction", o.questionIntroduction, "questionImages", o.questionImages,
                "memberList", members(o), "teacherHeadImage", t == null ? "" : t.teacherHeadImage,
                "teacherName", t == null ? "" : t.teacherName, "startTime", String.valueOf(o.startTime),
                "endTime", String.valueOf(o.endTime), "personalPrice", o.personalPrice));
    }

    private Object saveAppealInfo(Req r) {
        Order o = myOrder(r);
        if ((o.orderStatus != 7 && o.orderStatus != 8 && o.orderStatus != 10) || r.get("appealMessage").isEmpty()
                || r.get("appealType").isEmpty()) throw new Refusal(903038, "cannot appeal");
        if (o.endTime + 7 * 24 * 60 * MINUTE < System.currentTimeMillis()) throw new Refusal(903053, "too late");
        StandInState.Appeal a = new StandInState.Appeal();
        a.studentId = r.me.id;
        a.orderId = o.id;
        a.appealType = r.get("appealType");
        a.appealMessage = r.get("appealMessage");
        a.createTime = System.currentTimeMillis();
        state.appeals.add(a);
        return null;
    }

    private Object studentJoinClass(Req r) {
        Order o = myOrder(r);
        long now = System.currentTimeMillis();
        if (o.orderStatus == 1 && o.answerTime - now <= 10 * MINUTE) {
            o.orderStatus = 5;
            o.startTime = now;
        }
        if (o.orderStatus != 5) throw new Refusal(903027, "class not open");
        if (!o.joined.contains(r.me.id)) o.joined.add(r.me.id);
        return null;
    }

    private Object getInvitedStudentList(Req r) {
        Group g = state.group(r.get("groupId"));
        if (g == null) throw new Refusal(903003, "no such group");
        List<Object> list = new ArrayList<>();
        for (Student s : state.students)
            if (!s.id.equals(g.ownerId))
                list.add(m("studentId", s.id, "studentName", s.name, "gradeLeve", s.gradeLevel,
                        "groupStatus", g.members.getOrDefault(s.id, 0), "userHeadImage", s.headImage));
        return m("invitedList", list);
    }

    private Object inviteStudentJoinGroup(Req r) {
        Group g = state.group(r.get("groupId"));
        if (g == null || !g.ownerId.equals(r.me.id)) throw new Refusal(903005, "not your group");
        Student invitee = state.student(r.get("studentId"));
        if (invitee == null) throw new Refusal(903028, "no such student");
        Order o = groupOrder(g);
        if (o == null || o.published || o.orderStatus != 0) throw new Refusal(903006, "invitation closed");
        int status = g.members.getOrDefault(invitee.id, 0);
        if (invitee.id.equals(g.ownerId) || status == 1) throw new Refusal(903005, "already in group");
        if (accepted(g) >= 5) throw new Refusal(903016, "group full");
        g.members.put(invitee.id, 4);
        notice(invitee.id, "拼班邀请", r.me.name + "邀请你一起学习：" + o.questionIntroduction, 1);
        return null;
    }

    private Object updateGroupMemberStatus(Req r) {
        Group g = state.group(r.get("groupId"));
        if (g == null) throw new Refusal(903027, "no such group");
        Order o = groupOrder(g);
        if (o == null || o.orderStatus == 2) throw new Refusal(903064, "order cancelled");
        if (g.members.getOrDefault(r.me.id, 0) != 4) throw new Refusal(903006, "invitation expired");
        int status = r.num("groupStatus", 0);
        if (status == 1) {
            if (accepted(g) >= 5) throw new Refusal(903016, "group full");
            if (!o.members.contains(r.me.id)) o.members.add(r.me.id);
        } else if (status != 2) {
            throw new Refusal(903027, "bad status");
        }
        g.members.put(r.me.id, status);
        return null;
    }

    // ---------------------------------------------------------------- money

    private Object studentPayWithBalance(Req r) {
        Order o = myOrder(r);
        if (o.orderStatus == 7 || o.orderStatus == 12) throw new Refusal(903036, "already paid");
        BigDecimal price = money(o.personalPrice);
        BigDecimal before = money(r.me.balance);
        if (o.orderStatus != 6 || before.compareTo(price) < 0) throw new Refusal(903080, "cannot pay with balance");
        r.me.balance = fmt(before.subtract(price));
        o.orderStatus = 7;
        log(r.me, 2, "课程支付", 2, o.personalPrice, before, o.id, "P" + state.newId(), "", "");
        return null;
    }

    /** Starts an Alipay/WeChat payment of an unpaid order. */
    private Payment orderPayment(Req r, int failCode) {
        Order o = myOrder(r);
        if (o.orderStatus == 7 || o.orderStatus == 12) throw new Refusal(903036, "already paid");
        if (o.orderStatus != 6) throw new Refusal(failCode, "not payable");
        return payment(r.me, "order", o.id, o.personalPrice, failCode == 903035 ? "1" : "2");
    }

    private Payment payment(Student s, String kind, String orderId, String amount, String payType) {
        Payment p = new Payment();
        p.tradeNo = "T" + state.newId();
        p.kind = kind;
        p.studentId = s.id;
        p.orderId = orderId;
        p.amount = amount;
        p.payType = payType;
        p.createTime = System.currentTimeMillis();
        state.payments.add(p);
        return p;
    }

    /** Recharge and deposit: payType "1" Alipay, "2" WeChat. */
    private Object thirdPartyPay(Req r, String kind, String amount, int failCode) {
        String type = r.get("payType");
        if (!"1".equals(type) && !"2".equals(type)) throw new Refusal(failCode, "bad pay type");
        Payment p = payment(r.me, kind, "", amount, type);
        return "1".equals(type) ? m("aliPayPrepayId", aliPayString(p)) : m("weChatPayInfo", weChatInfo(p));
    }

    private Object studentRecharge(Req r) {
        return thirdPartyPay(r, "recharge", state.rechargeAmount, 903079);
    }

    private Object studentRelieveDiscredit(Req r) {
        if (discreditCount(r.me) < 3) throw new Refusal(903060, "not in discredit");
        return thirdPartyPay(r, "deposit", state.depositAmount, 903059);
    }

    /**
     * This only has the shape of an Alipay app-pay order string. sign_type claims RSA2, but sign
     * is a keyless Base64 SHA-256 digest of the content rather than an RSA signature. app_id is a
     * fixed value, the timestamp and version parameters are absent, and biz_content is left
     * unencoded, so the Alipay SDK cannot complete a real payment with it.
     */
    private String aliPayString(Payment p) {
        String content = "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + p.tradeNo + "\",\"total_amount\":\""
                + p.amount + "\",\"subject\":\"" + p.kind + "\"}&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2";
        return content + "&sign=" + enc(sign(content));
    }

    /**
     * The fields are named as the WeChat Pay app request uses them, but appid and partnerid are
     * fixed values. sign is a keyless SHA-256 digest of the prepay id, nonce and timestamp, not
     * WeChat Pay's merchant-keyed signature over all the fields.
     */
    private Object weChatInfo(Payment p) {
        String nonce = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + p.tradeNo;
        return m("appid", "wx0000000000000000", "partnerid", "1900000109", "prepayid", prepay, "packageValue", "Sign=WXPay",
                "noncestr", nonce, "timestamp", timestamp, "sign", sign(prepay + nonce + timestamp));
    }

    /**
     * Any non-empty content gets the same keyless digest, URL-encoded and appended as sign. A real
     * Alipay signature needs the merchant's private key, so the app receives a string of the right
     * form that Alipay would not verify.
     */
    private Object getAliPaySign(Req r) {
        String content = r.get("content");
        if (content.isEmpty()) throw new Refusal(903054, "nothing to sign");
        return m("signContent", content + "&sign=" + enc(sign(content)));
    }

    /**
     * Any non-empty authorization code binds the account, and the code is never exchanged with
     * Alipay. The returned name (a fixed prefix plus the phone's last four digits) and image (the
     * student's own head image) are made up here rather than read from the Alipay user.
     */
    private Object updateAliPayBindInfo(Req r) {
        if (r.get("aliPayAccessCode").isEmpty()) throw new Refusal(903055, "no auth code");
        r.me.alipayBound = true;
        r.me.alipayName = "支付宝用户" + r.me.phone.substring(r.me.phone.length() - 4);
        r.me.alipayImage = r.me.headImage;
        return m("alipayName", r.me.alipayName, "alipayImage", r.me.alipayImage);
    }

    private Object getAliPayBindStatus(Req r) {
        BigDecimal pending = BigDecimal.ZERO;
        for (FinanceLog f : state.financeLogs)
            if (f.studentId.equals(r.me.id) && f.financeType == 3 && "0".equals(f.withdrawStatus)) pending = pending.add(money(f.involveMoney));
        return m("alipayName", r.me.alipayName, "alipayImage", r.me.alipayImage, "invalidAmount", fmt(pending),
                "validAmount", r.me.balance, "bindingStatus", r.me.alipayBound ? 1 : 0);
    }

    private Object userWithdraw(Req r) {
        if (!r.me.alipayBound) throw new Refusal(903058, "bind Alipay first");
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.get("involveMoney"));
        } catch (NumberFormatException e) {
            throw new Refusal(903041, "bad amount");
        }
        if (amount.compareTo(new BigDecimal("0.1")) < 0) throw new Refusal(903062, "below 0.1");
        BigDecimal before = money(r.me.balance);
        if (amount.compareTo(before) > 0) throw new Refusal(903042, "more than balance");
        r.me.balance = fmt(before.subtract(amount));
        log(r.me, 3, "提现", 2, fmt(amount), before, "", "W" + state.newId(), "0", r.get("withdrawType"));
        return null;
    }

    private Object getFinanceChangeLog(Req r) {
        List<Object> list = new ArrayList<>();
        for (FinanceLog f : newest(state.financeLogs, x -> x.studentId.equals(r.me.id), x -> x.createTime))
            list.add(m("id", f.id, "tradeNo", f.tradeNo, "beforeChangeMoney", f.beforeChangeMoney, "afterChangeMoney", f.afterChangeMoney,
                    "involveMoney", f.involveMoney, "financeType", f.financeType, "financeTypeName", f.financeTypeName,
                    "financeStatus", f.financeStatus, "extraMessage", f.extraMessage, "orderId", f.orderId,
                    "sourceUserId", f.sourceUserId, "sourceUserType", f.sourceUserType, "withdrawStatus", f.withdrawStatus,
                    "withdrawType", f.withdrawType, "createTime", f.createTime));
        return m("changeLogList", page(list, r.num("startIndex", 1) - 1));
    }

    private Object getCouponList(Req r) {
        long now = System.currentTimeMillis();
        int wanted = r.num("useStatus", 0);
        List<Object> list = new ArrayList<>();
        for (Coupon c : newest(state.coupons, x -> x.studentId.equals(r.me.id) && state.useStatus(x, now) == wanted, x -> x.createTime))
            list.add(m("id", c.id, "couponName", c.couponName, "discountType", c.discountType, "discountAmount", c.discountAmount,
                    "discountName", c.discountName, "createTime", c.createTime, "validTime", c.validTime));
        return m("IDNoBindStatus", bound(r.me), "couponList", page(list, r.num("startIndex", 1) - 1));
    }

    // ---------------------------------------------------------------- question bank

    private Object tikuSubjects(Req r) {
        List<Object> list = new ArrayList<>();
        for (StandInState.Subject s : state.subjects)
            if (s.xueke.equals(r.get("xueke"))) {
                int count = 0;
                for (Question q : state.questions) if (q.kecen_id == s.kecen_id) count++;
                list.add(m("kecen_id", s.kecen_id, "kecen_name", s.kecen_name, "kecen_tiliang", count));
            }
        return list;
    }

    private Object tikuSections(Req r) {
        int lianji = r.num("lianji", -1);
        String name = "";
        for (StandInState.Grade g : state.grades) if (g.zsd_id == lianji) name = g.zsd_name;
        List<Object> chapters = new ArrayList<>();
        for (Section c : state.sections) {
            if (c.parent != lianji) continue;
            List<Object> children = new ArrayList<>();
            for (Section s : state.sections)
                if (s.parent == c.zsd_id)
                    children.add(m("zsd_id", s.zsd_id, "zsd_name", s.zsd_name, "cenci", 3, "weici", children.size() + 1,
                            "checked", false, "child", new ArrayList<>()));
            chapters.add(m("zsd_id", c.zsd_id, "zsd_name", c.zsd_name, "cenci", 2, "weici", chapters.size() + 1,
                    "checked", false, "child", children));
        }
        return m("zsd_id", lianji, "zsd_name", name, "cenci", 1, "weici", 1, "child", chapters);
    }

    private Object tikuQuestionTypes(Req r) {
        List<Object> list = new ArrayList<>();
        for (StandInState.QuestionType t : state.questionTypes)
            if (t.kecen_id == r.num("kecen_id", -1)) {
                int count = questions(r, t.tixin_id, -1).size();
                list.add(m("tixin_id", t.tixin_id, "tixin", t.tixin, "tixinmin", t.tixinmin, "tixin_tiliang", count));
            }
        return list;
    }

    private Object tikuDifficulties(Req r) {
        List<Object> list = new ArrayList<>();
        for (StandInState.Difficulty d : state.difficulties)
            list.add(m("landu_id", d.landu_id, "landu_name", d.landu_name,
                    "landu_tiliang", questions(r, r.num("titin_id", -1), d.landu_id).size()));
        return list;
    }

    /** Questions of the request's subject inside its chapters/sections (zjids), of a type and difficulty (-1 = any). */
    private List<Question> questions(Req r, int type, int difficulty) {
        Set<Integer> scope = new HashSet<>();
        for (String id : r.get("zjids").split(",")) if (id.trim().matches("\\d+")) scope.add(Integer.parseInt(id.trim()));
        List<Question> list = new ArrayList<>();
        for (Question q : state.questions) {
            if (q.kecen_id != r.num("kecen_id", -1) || (type != -1 && q.tixin_id != type)
                    || (difficulty != -1 && q.landu_id != difficulty)) continue;
            boolean in = scope.isEmpty();
            for (int id = q.zjid; id != 0 && !in; id = parentOf(id)) in = scope.contains(id);
            if (in) list.add(q);
        }
        return list;
    }

    private int parentOf(int zsdId) {
        for (Section s : state.sections) if (s.zsd_id == zsdId) return s.parent;
        return 0;
    }

    private Object tikuQuestions(Req r) {
        List<Object> list = new ArrayList<>();
        for (String id : r.get("ids").split(",")) {
            for (Question q : state.questions) {
                if (!String.valueOf(q.timu_id).equals(id.trim())) continue;
                String tixin = "", tixinmin = "", landu = "", zsd = "";
                for (StandInState.QuestionType t : state.questionTypes)
                    if (t.tixin_id == q.tixin_id) { tixin = t.tixin; tixinmin = t.tixinmin; }
                for (StandInState.Difficulty d : state.difficulties) if (d.landu_id == q.landu_id) landu = d.landu_name;
                for (Section s : state.sections) if (s.zsd_id == q.zjid) zsd = s.zsd_name;
                list.add(m("timu_id", q.timu_id, "tixin_id", q.tixin_id, "tixin", tixin, "tixinmin", tixinmin,
                        "xzt_daan", q.xzt_daan, "pd_daan", q.pd_daan, "landu_name", landu, "zsd_name", zsd, "zjid", q.zjid,
                        "landu_id", q.landu_id, "tmhtm", q.tmhtm, "dahtm", q.dahtm, "jxhtm", q.jxhtm,
                        "tiankong_kongsu", q.tiankong_kongsu, "jiansuo_wenben", q.jiansuo_wenben));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- views and lookups

    private Order order(String id) {
        Order o = state.order(id);
        if (o == null) throw new Refusal(903039, "no such order");
        return o;
    }

    /** An order the token's student takes part in. */
    private Order myOrder(Req r) {
        Order o = order(r.get("orderId"));
        if (!o.members.contains(r.me.id)) throw new Refusal(903039, "not your order");
        return o;
    }

    private Teacher teacher(String id) {
        Teacher t = state.teacher(id);
        if (t == null) throw new Refusal(903040, "no such teacher");
        return t;
    }

    private static boolean isOpen(Order o) {
        return o.orderStatus == 0 || o.orderStatus == 1 || o.orderStatus == 5;
    }

    /** The items that pass the filter, newest first. */
    private static <T> List<T> newest(List<T> all, Predicate<T> filter, ToLongFunction<T> time) {
        List<T> found = new ArrayList<>();
        for (T t : all) if (filter.test(t)) found.add(t);
        found.sort(Comparator.comparingLong(time).reversed());
        return found;
    }

    private Order groupOrder(Group g) {
        for (Order o : state.orders) if (g.groupId.equals(o.groupId)) return o;
        return null;
    }

    private static int accepted(Group g) {
        int n = 0;
        for (int st : g.members.values()) if (st == 1) n++;
        return n;
    }

    private int discreditCount(Student s) {
        int n = 0;
        for (StandInState.Discredit d : state.discredits) if (d.studentId.equals(s.id)) n++;
        return n;
    }

    private static int bound(Student s) {
        return s.idNumber == null || s.idNumber.isEmpty() ? 0 : 1;
    }

    private Object studentInfo(Student s, Group g) {
        return m("studentId", s.id, "studentName", s.name, "studentHeadImage", s.headImage,
                "studentGroupStatus", g == null ? 0 : g.members.getOrDefault(s.id, 0), "gradeLevel", s.gradeLevel,
                "totalMoney", s.balance, "bindStatus", bound(s), "userIDNumber", s.idNumber);
    }

    private List<Object> members(Order o) {
        List<Object> list = new ArrayList<>();
        for (String id : o.members) {
            Student s = state.student(id);
            if (s != null) list.add(m("studentHeadImage", s.headImage, "studentName", s.name));
        }
        return list;
    }

    private Object orderView(Order o) {
        Teacher t = state.teacher(o.teacherId);
        return m("id", o.id, "initiatorId", o.initiatorId, "questionIntroduction", o.questionIntroduction,
                "questionImages", o.questionImages, "memberList", members(o), "applyTeacherCount", o.applicants.size(),
                "createTime", o.createTime, "answerTime", o.answerTime, "orderStatus", o.orderStatus,
                "teacherHeadImage", t == null ? "" : t.teacherHeadImage, "subjectId", o.subjectId, "gradeLevel", o.gradeLevel,
                "teacherName", t == null ? "" : t.teacherName);
    }

    private Object teacherInfo(Teacher t, Student s) {
        List<Object> evals = evaluations(e -> e.teacherId.equals(t.id));
        int solved = 0;
        for (Evaluation e : state.evaluations) if (e.teacherId.equals(t.id) && e.solveStatus == 1) solved++;
        return m("id", t.id, "teacherName", t.teacherName, "teachTitle", t.teachTitle, "personalProfile", t.personalProfile,
                "userProfile", t.userProfile, "videoExamineStatus", t.videoExamineStatus, "teachAge", t.teachAge,
                "teachPrice", t.teachPrice, "teacherHeadImage", t.teacherHeadImage, "serveScore", score(t, false),
                "collectStatus", s.collected.contains(t.id) ? 1 : 0,
                "solvePercent", evals.isEmpty() ? 1f : (float) solved / evals.size(),
                "evaluationCount", String.valueOf(evals.size()), "solveCount", String.valueOf(t.solveCount),
                "evaluation", evals.isEmpty() ? null : evals.get(0), "tagInfo", tagInfo(t), "effectScore", score(t, true));
    }

    /** Average of the solved evaluations' scores, or the seed score when there are none. */
    private String score(Teacher t, boolean effect) {
        double sum = 0;
        int n = 0;
        for (Evaluation e : state.evaluations)
            if (e.teacherId.equals(t.id) && e.solveStatus == 1) {
                sum += Double.parseDouble(effect ? e.effectScore : e.serveScore);
                n++;
            }
        return n == 0 ? (effect ? t.effectScore : t.serveScore) : String.format("%.1f", sum / n);
    }

    /** The tutor's own tags plus the tags students chose in their evaluations. */
    private String tagInfo(Teacher t) {
        Set<String> names = new LinkedHashSet<>();
        for (String n : t.tagInfo.split(",")) if (!n.trim().isEmpty()) names.add(n.trim());
        for (Evaluation e : state.evaluations)
            if (e.teacherId.equals(t.id))
                for (String id : e.tag.split(","))
                    for (StandInState.Tag tag : state.tags) if (tag.tagId.equals(id.trim())) names.add(tag.tagName);
        return String.join(",", names);
    }

    /** Evaluations as EvaluateListResult.Evaluate, newest first. */
    private List<Object> evaluations(Predicate<Evaluation> filter) {
        List<Object> list = new ArrayList<>();
        for (Evaluation e : newest(state.evaluations, filter, x -> x.createTime)) {
            Student s = state.student(e.studentId);
            Teacher t = state.teacher(e.teacherId);
            list.add(m("evaluationId", e.evaluationId, "studentId", e.studentId, "teacherId", e.teacherId,
                    "effectScore", e.effectScore, "serveScore", e.serveScore, "solveStatus", e.solveStatus,
                    "createTime", e.createTime, "evaluationMessage", e.evaluationMessage,
                    "studentEvaluation", e.studentEvaluation, "studentName", s == null ? "" : s.name,
                    "studentHeadImage", s == null ? "" : s.headImage, "teacherName", t == null ? "" : t.teacherName,
                    "teacherHeadImage", t == null ? "" : t.teacherHeadImage));
        }
        return list;
    }

    private void notice(String studentId, String title, String content, int type) {
        Notice n = new Notice();
        n.id = state.newId();
        n.studentId = studentId;
        n.title = title;
        n.content = content;
        n.messageType = type;
        n.createTime = System.currentTimeMillis();
        state.notices.add(n);
    }

    private void log(Student s, int type, String typeName, int status, String amount, BigDecimal before, String orderId,
                     String tradeNo, String withdrawStatus, String withdrawType) {
        FinanceLog f = new FinanceLog();
        f.id = state.newId();
        f.studentId = s.id;
        f.tradeNo = tradeNo;
        f.beforeChangeMoney = fmt(before);
        f.afterChangeMoney = s.balance;
        f.involveMoney = fmt(money(amount));
        f.financeType = type;
        f.financeTypeName = typeName;
        f.financeStatus = status;
        f.orderId = orderId;
        f.sourceUserId = s.id;
        f.withdrawStatus = withdrawStatus;
        f.withdrawType = withdrawType;
        f.createTime = System.currentTimeMillis();
        state.financeLogs.add(f);
    }

    /** 18 digits with the ISO 7064 check character, or the old 15 digits. */
    static boolean validIdNumber(String id) {
        // Checks only the digit pattern and, for 18 characters, the check character. The resident
        // ID format also fixes a region code in the first six digits and a birth date (yyyyMMdd in
        // 18 digits, yyMMdd in 15), neither of which is checked here. A 15-digit number passes on
        // its digits alone.
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    // ---------------------------------------------------------------- helpers

    /** A JSON object from key, value pairs (null values are left out). */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static List<Object> page(List<Object> all, int index) {
        int from = Math.max(0, index) * PAGE;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (RuntimeException e) {
            return BigDecimal.ZERO.setScale(2);
        }
    }

    private static String fmt(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String sign(String content) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                form.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return form;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }

    /** Content for a file the seed names: a small one-colour PNG for images, filler bytes otherwise. */
    private static byte[] seedFile(String name) throws IOException {
        if (name.endsWith(".png")) {
            int size = 48, rgb = name.hashCode();
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < size; y++) {
                raw.write(0);
                for (int x = 0; x < size; x++) raw.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb}, 0, 3);
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(zipped)) {
                raw.writeTo(z);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
            pngChunk(png, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
            pngChunk(png, "IDAT", zipped.toByteArray());
            pngChunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        }
        byte[] filler = ("stand-in file " + name + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] body = new byte[2048];
        for (int i = 0; i < body.length; i++) body[i] = filler[i % filler.length];
        return body;
    }

    private static void pngChunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        png.write(t, 0, 4);
        png.write(data, 0, data.length);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    /**
     * Reads seed.json: the system property standin.seed, else the classpath, else the file beside
     * this source (stubs/server/stubs/server/seed.json, looked for from the working directory up).
     */
    private static StandInState loadSeed(String base) throws IOException {
        String text = null;
        String prop = System.getProperty("standin.seed");
        if (prop != null) text = new String(Files.readAllBytes(new File(prop).toPath()), StandardCharsets.UTF_8);
        if (text == null) {
            try (InputStream in = StandInServer.class.getResourceAsStream("seed.json")) {
                if (in != null) text = new String(readAll(in), StandardCharsets.UTF_8);
            }
        }
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); text == null && dir != null; dir = dir.getParentFile()) {
            File f = new File(dir, "stubs/server/stubs/server/seed.json");
            if (f.isFile()) text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        }
        if (text == null) throw new IOException("seed.json of the stand-in server not found");
        JsonElement tree = JsonParser.parseString(text.replace("{base}", base));
        shiftTimes(tree, System.currentTimeMillis());
        return GSON.fromJson(tree, StandInState.class);
    }

    /** Seed times are minutes relative to now; turn them into epoch ms. */
    private static void shiftTimes(JsonElement e, long now) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) shiftTimes(x, now);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                JsonElement v = x.getValue();
                if (TIME_KEYS.contains(x.getKey()) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber())
                    x.setValue(new JsonPrimitive(now + v.getAsLong() * MINUTE));
                else shiftTimes(v, now);
            }
        }
    }
}
