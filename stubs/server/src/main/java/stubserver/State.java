/*
 * Stand-in for the app's backend (test and demo use only): the in-memory state of the stand-in server,
 * seeded from seed.json. Public fields so that tests can read and change it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class State {
    public static final DateTimeFormatter D = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static class Banner { public String imgPath, url, bannerName; }
    public static class Person { public String name, status, thirdId, idNo, bankCardNo, birthday; }
    public static class Address { public String person, tel, address; }
    public static class Repay {
        public int numOfPeriods, status;
        public String repayDate, realRepayTime;
        public double capitalAmount, profitAmount, platAward, addRateAward;
    }
    public static class Investment {
        public int id, borrowId, creditStatus, zrBorrowId, zrInvestId, parentInvestId, addRateId, redpacketReceiveId;
        public double amount, addRate, platAward, discount, dealAmount;
        public boolean continueInvest;
        public String createTime, creditDealTime, creditDeadlinetime;
        public List<Repay> repays;
    }
    public static class Cond { public int id; public String dealine; public double startAmt; }
    public static class RedPacket {
        public int id, redpacketId, status, redPacketType;
        public double receiveAmount, startAmt, endAmt;
        public String redPacketName, redPacketTypeName, receiveTime, valiTime;
        public List<Cond> redpacketConditions = new ArrayList<>();
    }
    public static class Coupon {
        public int id, status, addRateDays;
        public double rate;
        public String name, expireTime, conditions;
    }
    public static class Exp { public String createTime, expName; public double expAmount, profit; public boolean paid; }
    public static class Message { public int id; public String title, content, createTime, noticeTitle; }
    public static class FundRecord { public int fundType, operType; public double amount; public String fundMode, createTime; }
    public static class Recharge { public int status; public double amount; public String createTime; }
    public static class Order {
        public int id, goodsId, exchangeNum, sumScore, status, childAreaType;
        public String title, createTime, statusRemark, logisticsRemark, logisticsNo, contacts;
    }
    public static class Exchange { public int goodsId, exchangeNum; public String phone, createTime; }
    public static class Ledger { public String name, createTime; public int consumeType, score; }
    public static class VipScoreRec { public String title, createTime; public int vipScore; }
    public static class LotteryRecord { public int prizeId; public String prizeName, createTime; }
    public static class QuizRecord { public String createTime; public boolean isRight; public double amount; public int type; }
    public static class AutoAuth { public int id, status; public double authAmount, usedAmount; public String createTime, expireTime; }
    public static class CashRecord { public String typeName, createTime; public double amount; }
    public static class User {
        public String userId, phone, password, gesture, groomCode, referee, lastAnswerDate, pushToken, deviceId;
        public int gestureFails, isTopicNewUser, score, sumScore, viplevel, vipScore, userType, unVoteCount, riskAssessScore;
        public int answerDays, answerStreak;
        public double balance, frozen, cashAmount;
        public boolean securityPassed;
        public Person person;
        public Address address;
        public List<Investment> investments = new ArrayList<>();
        public List<RedPacket> redPackets = new ArrayList<>();
        public List<Coupon> coupons = new ArrayList<>();
        public List<Exp> exps = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();
        public List<FundRecord> fundRecords = new ArrayList<>();
        public List<Recharge> recharges = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<Ledger> bcoins = new ArrayList<>();
        public List<VipScoreRec> vipScores = new ArrayList<>();
        public List<LotteryRecord> lotteryRecords = new ArrayList<>();
        public List<QuizRecord> quizRecords = new ArrayList<>();
        public List<AutoAuth> autoAuths = new ArrayList<>();
        public List<CashRecord> cashRecords = new ArrayList<>();
        /** pack key ("1" birthday, "2" monthly, "3" level) → date claimed */
        public Map<String, String> welfare = new LinkedHashMap<>();
        /** share kind ("sign", "pullnew") → last day rewarded */
        public Map<String, String> shares = new LinkedHashMap<>();
    }
    public static class LoanRecord { public String phone, createTime; public double amount; public int status; }
    public static class Loan {
        public int id, type, productType, investorType, isExperience, deadline, deadlineType, lockPeriod, status;
        public int parentId, refBorrowId, refInvestId, repayType, realRepayType, newHandInvestFlag, deferMonths;
        public double amount, hasRaiseAmount, annualRateBase, annualRateExtra, minInvestAmount, discount;
        public boolean isDefer;
        public String title, investStartTime, remainTime, valueDate, details, purpose, windControlTip, borrower;
        public List<LoanRecord> records = new ArrayList<>();
        public double remain() { return Util.r2(amount - hasRaiseAmount); }
        public double rate() { return annualRateBase + annualRateExtra; }
    }
    public static class Goods {
        public int id, score, areaType, childAreaType, thirdMallType, thirdApiType, remainedNum;
        public String title, picUrl, picName, detail;
    }
    public static class HelpType { public int id, sysHelpId; public String helpTypeName; }
    public static class HelpArticle { public int id, typeId; public boolean hot; public String name, answer, createTime; }
    public static class Answer { public int id; public String answer; }
    public static class Question { public int id, rightId; public String question; public List<Answer> answerList; }
    public static class Prize { public int id, amount; public String name, kind; }
    public static class PushSign { public String token, deviceType, deviceId, phone, createTime; }
    public static class Session {
        public final String token;
        public User user;
        public String imgCode, forgetPhone, smsNo;
        public boolean phoneOldOk;
        Session(String token) { this.token = token; }
    }

    // ---- seeded data ----
    public boolean isShowTopic;
    public Banner topicBanner;
    public List<Banner> banners = new ArrayList<>(), startBanners = new ArrayList<>(), guideBanners = new ArrayList<>(),
            vipBanners = new ArrayList<>();
    public List<Loan> loans = new ArrayList<>();
    public List<Goods> goods = new ArrayList<>();
    public List<HelpType> helpTypes = new ArrayList<>();
    public List<HelpArticle> helpArticles = new ArrayList<>();
    public List<Question> questions = new ArrayList<>();
    public List<Message> notices = new ArrayList<>();
    public List<Prize> prizes = new ArrayList<>();
    public List<Exchange> exchanges = new ArrayList<>();
    List<User> userList = new ArrayList<>();

    // ---- live data ----
    /** users by phone */
    public transient Map<String, User> users = new LinkedHashMap<>();
    public transient Map<String, Session> sessions = new HashMap<>();
    /** every SMS code sent: "phone purpose code time" */
    public transient List<String> smsLog = new ArrayList<>();
    /** purpose + ":" + phone → code */
    public transient Map<String, String> smsCodes = new HashMap<>();
    public transient Map<String, String> lastSms = new HashMap<>();
    /** request count per path (all paths) and per pageNo of the page-view gateway */
    public transient Map<String, Integer> hits = new HashMap<>(), pageViews = new HashMap<>();
    public transient List<PushSign> pushSigns = new ArrayList<>();
    public transient String lastImageCode;
    transient int seq = 5000;

    public int nextId() { return ++seq; }
    public User user(String phone) { return users.get(phone); }
    public Loan loan(int id) { for (Loan l : loans) if (l.id == id) return l; return null; }
    public Goods goods(int id) { for (Goods g : goods) if (g.id == id) return g; return null; }
    public int hits(String path) { return hits.getOrDefault(path, 0); }
    public int pageViews(String pageNo) { return pageViews.getOrDefault(pageNo, 0); }
    public String lastSmsCode(String phone) { return lastSms.get(phone); }
    public Investment investment(User u, int id) { for (Investment i : u.investments) if (i.id == id) return i; return null; }
    public Investment investmentAnywhere(int id) {
        for (User u : users.values()) { Investment i = investment(u, id); if (i != null) return i; }
        return null;
    }
    public User ownerOf(Investment inv) { for (User u : users.values()) if (u.investments.contains(inv)) return u; return null; }

    /** Loads seed.json from the class path, resolving relative dates ("@d+3", "@t-1", "@m+0:15"). */
    public static State load() {
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not on the class path");
            JsonElement root = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            resolveDates(root);
            JsonObject o = root.getAsJsonObject();
            o.add("userList", o.remove("users"));
            State s = new Gson().fromJson(o, State.class);
            s.users = new LinkedHashMap<>(); s.sessions = new HashMap<>(); s.smsLog = new ArrayList<>();
            s.smsCodes = new HashMap<>(); s.lastSms = new HashMap<>(); s.hits = new HashMap<>();
            s.pageViews = new HashMap<>(); s.pushSigns = new ArrayList<>(); s.seq = 5000;
            for (User u : s.userList) {
                s.users.put(u.phone, u);
                for (Investment i : u.investments) {
                    Loan l = s.loan(i.borrowId);
                    // a month-rise (type 3) investment is repaid through its children: no plan of its own
                    if (i.repays == null) i.repays = l != null && l.type == 3 ? new ArrayList<>() : Util.plan(l, i.amount, i.addRate);
                }
            }
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void resolveDates(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("@")) {
                    en.setValue(new JsonPrimitive(date(v.getAsString())));
                } else resolveDates(v);
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                JsonElement v = a.get(i);
                if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().startsWith("@")) {
                    a.set(i, new JsonPrimitive(date(v.getAsString())));
                } else resolveDates(v);
            }
        }
    }

    /** "@d+N" → date N days from today; "@t+N" → that date at the current time; "@m+N:DD" → day DD of month +N;
     * a time after a space is kept ("@m-2:05 09:30:00"). */
    static String date(String spec) {
        int sp = spec.indexOf(' ');
        if (sp > 0) return date(spec.substring(0, sp)).substring(0, 10) + spec.substring(sp);
        char kind = spec.charAt(1);
        if (kind == 'm') {
            String[] p = spec.substring(2).split(":");
            YearMonth ym = YearMonth.now().plusMonths(Integer.parseInt(p[0].replace("+", "")));
            return ym.atDay(Math.min(Integer.parseInt(p[1]), ym.lengthOfMonth())).format(D);
        }
        long n = Long.parseLong(spec.substring(2).replace("+", ""));
        if (kind == 't') return LocalDateTime.now().withNano(0).plusDays(n).format(DT);
        return LocalDate.now().plusDays(n).format(D);
    }
}
