package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory data of the stand-in server (see StandInServer): loaded from seed.json by Gson, then
 * changed by the requests. Field names follow the app's JSON keys where the app reads them.
 * Times are epoch ms (the seed gives them in minutes relative to the start).
 */
public class StandInState {

    public static class Student {
        public String id, phone, password, name, headImage, inviteCode, balance, idNumber;
        public int gradeLevel;
        public boolean alipayBound, depositPaid;
        public String alipayName, alipayImage;
        public List<String> tokens = new ArrayList<>();
        public List<String> collected = new ArrayList<>();
        /** 0 normal; 1 frozen, 2 closed: calls with its token answer 900401 / 900501 (账号异常). */
        public int accountStatus;
    }

    public static class Teacher {
        public String id, teacherName, teacherHeadImage, teachTitle, personalProfile, userProfile;
        public String teachAge, teachPrice, serveScore, effectScore, tagInfo, graduatedSchoolName;
        public int videoExamineStatus, solveCount, teacherType, busyStatus;
        public List<Integer> subjects = new ArrayList<>();
    }

    /** A study group; members maps a student id to its group status (1 accepted, 2 refused, 4 invited). */
    public static class Group {
        public String groupId, ownerId;
        public Map<String, Integer> members = new LinkedHashMap<>();
    }

    /**
     * orderStatus: 0 waiting for tutors, 1 待开课, 2 cancelled, 5 in class, 6 finished unpaid,
     * 7 finished paid, 12 finished free. A group order is not published until publishOrderInfo.
     */
    public static class Order {
        public String id, orderNo, initiatorId, groupId, questionIntroduction, questionImages;
        public int teachingType, answerType, subjectId, gradeLevel, requiredTeacherType, orderType, orderStatus, evaluateStatus;
        public long answerTime, createTime, startTime, endTime;
        public String appointTeacherId = "", teacherId = "", personalPrice = "0", videoUrl = "";
        public int couponId;
        public boolean published;
        public List<String> applicants = new ArrayList<>();
        public List<String> members = new ArrayList<>();
        public List<String> joined = new ArrayList<>();
    }

    /**
     * useStatus: 0 unused, 1 used, 2 expired (an unused coupon past its validTime counts as expired).
     * discountType is the orderType an order using it carries: 1 免单, 2 满减 (0 is an order without coupon).
     */
    public static class Coupon {
        public int id, discountType, useStatus;
        public String studentId, couponName, discountAmount, discountName;
        public long createTime, validTime;
    }

    public static class Discredit {
        public String studentId, reason;
        public long createTime;
    }

    public static class FinanceLog {
        public String id, studentId, tradeNo, beforeChangeMoney, afterChangeMoney, involveMoney, financeTypeName;
        public String extraMessage = "", orderId = "", sourceUserId = "", sourceUserType = "1", withdrawStatus = "", withdrawType = "";
        public int financeType, financeStatus;
        public long createTime;
    }

    public static class Notice {
        public String id, studentId, title, content;
        public long createTime;
        public int messageType;
    }

    public static class Evaluation {
        public String evaluationId, studentId, teacherId, orderId, effectScore, serveScore, evaluationMessage, studentEvaluation;
        public String tag = "", rejectAppealReason = "";
        public int solveStatus;
        public long createTime;
    }

    /** A payment started with Alipay/WeChat; it completes through StandInServer.notifyPaid(tradeNo). kind: order, recharge, deposit. */
    public static class Payment {
        public String tradeNo, kind, studentId, orderId, amount, payType;
        public boolean paid;
        public long createTime;
    }

    public static class Appeal {
        public String studentId, orderId, appealType, appealMessage;
        public long createTime;
    }

    public static class Feedback {
        public String studentId, feedbackMessage;
        public long createTime;
    }

    public static class Practice {
        public int id;
        public Map<String, String> request;
    }

    public static class Tag {
        public String tagId, tagName;
    }

    public static class ReadGrade {
        public int bookId;
        public String gradeName;
    }

    /** The UpDataBean answer of common/highestVersion. */
    public static class AppVersion {
        public String fileSize, update_content, current_version_name, version_update_address;
        public int update_status, current_version;
        public long create_time;
    }

    // question bank (TiKuApi)
    public static class Subject {
        public int kecen_id;
        public String kecen_name, xueke;
    }

    public static class Version {
        public int jlid, kecen_id;
        public String banben;
    }

    public static class Grade {
        public int zsd_id, kecen_id, banben;
        public String zsd_name;
    }

    /** A chapter (parent = grade zsd_id) or a section (parent = chapter zsd_id). */
    public static class Section {
        public int zsd_id, parent;
        public String zsd_name;
    }

    public static class QuestionType {
        public int tixin_id, kecen_id;
        public String tixin, tixinmin;
    }

    public static class Difficulty {
        public int landu_id;
        public String landu_name;
    }

    public static class Question {
        public int timu_id, kecen_id, zjid, tixin_id, landu_id;
        public String xzt_daan, pd_daan, tmhtm, dahtm, jxhtm, tiankong_kongsu, jiansuo_wenben;
    }

    public static class Wrong {
        public String studentId, chapterName, difficultyLevelName;
        public int homeworkId, homeworkType, subjectId, masterLevel;
        public long createTime;
        public List<String> studentHistoryAnswers = new ArrayList<>();
    }

    public String rechargeAmount, depositAmount;
    public AppVersion appVersion;
    public List<String> files = new ArrayList<>();
    public List<Student> students = new ArrayList<>();
    public List<Teacher> teachers = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Coupon> coupons = new ArrayList<>();
    public List<Discredit> discredits = new ArrayList<>();
    public List<FinanceLog> financeLogs = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Evaluation> evaluations = new ArrayList<>();
    public List<Tag> tags = new ArrayList<>();
    public List<ReadGrade> readGrades = new ArrayList<>();
    public List<Subject> subjects = new ArrayList<>();
    public List<Version> versions = new ArrayList<>();
    public List<Grade> grades = new ArrayList<>();
    public List<Section> sections = new ArrayList<>();
    public List<QuestionType> questionTypes = new ArrayList<>();
    public List<Difficulty> difficulties = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();
    public List<Wrong> wrongs = new ArrayList<>();

    // filled by requests
    public List<Payment> payments = new ArrayList<>();
    public List<Appeal> appeals = new ArrayList<>();
    public List<Feedback> feedbacks = new ArrayList<>();
    public List<Practice> practices = new ArrayList<>();
    public List<Map<String, String>> devices = new ArrayList<>();
    /** phone -> last code sent by open/sms/send, and when it was sent. */
    public Map<String, String> smsCodes = new LinkedHashMap<>();
    public Map<String, Long> smsTimes = new LinkedHashMap<>();
    /** Tokens a later login of the same student replaced; calls with them answer 999998. */
    public List<String> replacedTokens = new ArrayList<>();
    public int nextId = 60001;

    public String newId() {
        return String.valueOf(nextId++);
    }

    public Student student(String id) {
        for (Student s : students) if (s.id.equals(id)) return s;
        return null;
    }

    public Student studentByPhone(String phone) {
        for (Student s : students) if (s.phone.equals(phone)) return s;
        return null;
    }

    public Student studentByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Student s : students) if (s.tokens.contains(token)) return s;
        return null;
    }

    public Teacher teacher(String id) {
        for (Teacher t : teachers) if (t.id.equals(id)) return t;
        return null;
    }

    public Order order(String id) {
        for (Order o : orders) if (o.id.equals(id)) return o;
        return null;
    }

    public Group group(String id) {
        for (Group g : groups) if (g.groupId.equals(id)) return g;
        return null;
    }

    public Coupon coupon(int id) {
        for (Coupon c : coupons) if (c.id == id) return c;
        return null;
    }

    public Payment payment(String tradeNo) {
        for (Payment p : payments) if (p.tradeNo.equals(tradeNo)) return p;
        return null;
    }

    /** The coupon's status as the app sees it now: a lapsed unused coupon is expired (2). */
    public int useStatus(Coupon c, long now) {
        if (c.useStatus == 0 && c.createTime + c.validTime * 24L * 3600_000L < now) return 2;
        return c.useStatus;
    }
}
