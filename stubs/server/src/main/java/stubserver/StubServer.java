/*
 * Stand-in for the app's backend (test and demo use only). A small HTTP server on the JDK's
 * com.sun.net.httpserver with Gson, bound to 127.0.0.1, answering every path the app calls from an
 * in-memory state seeded from seed.json (see State). The host of a request is ignored.
 * Envelope {ok, msg, code, value}; sessions by the x-auth-token header (web pages: cookie SESSION).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import stubserver.State.*;

import static stubserver.Util.m;
import static stubserver.Util.num;
import static stubserver.Util.r2;

public class StubServer {
    static {
        System.setProperty("java.awt.headless", "true");
    }

    interface Route {
        Object run(Req r) throws Exception;
    }

    /** A non-JSON answer (HTML page, PNG). */
    static final class Raw {
        final String type;
        final byte[] body;

        Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    /** One request: params from the query string and the form body, its session and user. */
    final class Req {
        String method, path, token, rest = "";
        Map<String, String> p = new LinkedHashMap<>();
        Session s;
        User u;
        final Map<String, String> out = new LinkedHashMap<>();

        String p(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int pi(String k, int d) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return d;
            }
        }

        double pd(String k) {
            try {
                return Double.parseDouble(p(k));
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }

        /** The request's session, created (and sent as x-auth-token) when it has none. */
        Session session() {
            if (s == null) {
                s = new Session(newToken());
                st.sessions.put(s.token, s);
                out.put("x-auth-token", s.token);
            }
            return s;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Random rnd = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    private final Set<String> webPages = new HashSet<>();
    /** The state; replaced by reset(). */
    public volatile State st;

    private StubServer(int port) throws IOException {
        st = State.load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", ex -> {
            try {
                handle(ex);
            } catch (Throwable t) {
                t.printStackTrace();
                ex.close();
            }
        });
        routes();
        http.start();
    }

    // ---------------------------------------------------------------- API for tests and the start

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Back to the seed: all users, sessions, codes and counters are dropped. */
    public synchronized void reset() {
        st = State.load();
    }

    public State state() {
        return st;
    }

    public User user(String phone) {
        return st.user(phone);
    }

    public synchronized String lastSmsCode(String phone) {
        return st.lastSmsCode(phone);
    }

    public synchronized String lastImageCode() {
        return st.lastImageCode;
    }

    /** The image code kept for one session token. */
    public synchronized String imageCode(String token) {
        Session s = st.sessions.get(token);
        return s == null ? null : s.imgCode;
    }

    /** Requests seen on a path (any path; the page-view gateway paths included). */
    public synchronized int hits(String path) {
        int n = 0;
        for (Map.Entry<String, Integer> e : st.hits.entrySet()) {
            if (e.getKey().equals(path) || path.endsWith(".do") && e.getKey().endsWith(path)) n += e.getValue();
        }
        return n;
    }

    /** Page views reported to the gateway for one pageNo (activity simple name). */
    public synchronized int pageViews(String pageNo) {
        return st.pageViews(pageNo);
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("stand-in backend at " + s.url());
    }

    // ---------------------------------------------------------------- plumbing

    private void handle(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
        parse(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (body.length > 0 && !ctype.contains("multipart") && !ctype.contains("json")) {
            parse(new String(body, StandardCharsets.UTF_8), r.p);
        }
        String token = ex.getRequestHeaders().getFirst("x-auth-token");
        if (token == null || token.isEmpty()) token = cookie(ex.getRequestHeaders().getFirst("Cookie"));
        r.token = token;
        Object result;
        int status = 200;
        synchronized (this) {
            State s = st;
            s.hits.merge(r.path, 1, Integer::sum);
            r.s = token == null ? null : s.sessions.get(token);
            r.u = r.s == null ? null : r.s.user;
            if (r.u != null) tidy(r.u);
            Route route = find(r);
            try {
                if (route == null) {
                    if (r.path.matches("(?i).*\\.(png|jpg|jpeg|gif|webp)$")) {
                        result = new Raw("image/png", png(r.path.substring(r.path.lastIndexOf('/') + 1), 320, 160, false));
                    } else if (r.method.equals("GET") && !r.path.endsWith(".do")) {
                        result = html("页面", "<p>" + esc(r.path) + "</p>");
                    } else {
                        status = 404;
                        result = fail("接口不存在: " + r.path);
                    }
                } else if (needsLogin(r.path) && r.u == null && !webPages.contains(r.path)) {
                    result = fail("未登录");
                } else {
                    result = route.run(r);
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = 500;
                result = fail("服务器错误: " + e);
            }
        }
        byte[] out;
        String type;
        if (result instanceof Raw) {
            out = ((Raw) result).body;
            type = ((Raw) result).type;
        } else {
            out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
            type = "application/json;charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        for (Map.Entry<String, String> h : r.out.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parse(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                into.put(k, v);
            }
        }
    }

    private static String cookie(String header) {
        if (header == null) return null;
        for (String c : header.split(";")) {
            String t = c.trim();
            if (t.startsWith("SESSION=")) return t.substring(8);
        }
        return null;
    }

    private Route find(Req r) {
        Route route = routes.get(r.path);
        if (route != null) return route;
        if (r.path.endsWith("/jsonpDataCollect.do") || r.path.endsWith("/appDataReport.do")) return this::pageView;
        for (Map.Entry<String, Route> e : prefixes.entrySet()) {
            if (r.path.startsWith(e.getKey())) {
                r.rest = r.path.substring(e.getKey().length());
                return e.getValue();
            }
        }
        return null;
    }

    private static boolean needsLogin(String path) {
        return path.contains("/user/") || path.equals("/app/logout") || path.equals("/app/vip/lottery/draw") || path.startsWith("/app/p2p/autoinvest/queryauth/");
    }

    private void on(String path, Route r) {
        routes.put(path, r);
    }

    /** A web page: without a session a /user/ page answers a 未登录 page instead of JSON. */
    private void web(String path, Route r) {
        routes.put(path, q -> q.u == null && needsLogin(path) ? html("未登录", "<p class='fail'>未登录</p>") : r.run(q));
        webPages.add(path);
    }

    private String newToken() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 32; i++) b.append("0123456789abcdef".charAt(rnd.nextInt(16)));
        return b.toString();
    }

    static Map<String, Object> ok(Object value) {
        return okMsg("操作成功", value);
    }

    static Map<String, Object> okMsg(String msg, Object value) {
        return m("ok", true, "msg", msg, "code", 200, "value", value);
    }

    static Map<String, Object> fail(String msg) {
        return fail(msg, 0);
    }

    static Map<String, Object> fail(String msg, int code) {
        return m("ok", false, "msg", msg, "code", code, "value", null);
    }

    /** Paged answer: value.page.lastPage + value.pageBean (page param, else curPage; limit 10). */
    static <T> Map<String, Object> page(Req r, List<T> all, Function<T, Object> row) {
        int page = Math.max(1, r.pi("page", r.pi("curPage", 1)));
        int limit = r.pi("limit", 10);
        if (limit <= 0) limit = 10;
        int from = Math.min(all.size(), (page - 1) * limit), to = Math.min(all.size(), from + limit);
        List<Object> rows = new ArrayList<>();
        for (T t : all.subList(from, to)) rows.add(row.apply(t));
        return ok(m("page", m("pageNo", page, "limit", limit, "totalCount", all.size(), "lastPage", to >= all.size()),
                "pageBean", rows));
    }

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    /** First run of digits in a value ("123", "refBorrowId=123", "123=abc"), or -1. */
    static int id(String v) {
        Matcher mt = Pattern.compile("\\d+").matcher(v == null ? "" : v);
        return mt.find() ? Integer.parseInt(mt.group()) : -1;
    }

    /** A day out of "yyyy-MM-dd" or "y-M-d HH:mm:ss". */
    static LocalDate parseDay(String v) {
        Matcher mt = Pattern.compile("(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})").matcher(v == null ? "" : v);
        if (!mt.find()) return null;
        return LocalDate.of(Integer.parseInt(mt.group(1)), Integer.parseInt(mt.group(2)), 1).plusDays(Integer.parseInt(mt.group(3)) - 1);
    }

    static boolean inRange(String time, String start, String end) {
        LocalDate d = parseDay(time), a = parseDay(start), b = parseDay(end);
        return d == null || (a == null || !d.isBefore(a)) && (b == null || !d.isAfter(b));
    }

    private String sms(String phone, String purpose) {
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        st.smsCodes.put(purpose + ":" + phone, code);
        st.lastSms.put(phone, code);
        String line = phone + " " + purpose + " " + code + " " + Util.now();
        st.smsLog.add(line);
        System.out.println("[stand-in backend] SMS " + line);
        return code;
    }

    private boolean smsOk(String phone, String purpose, String code, boolean consume) {
        String want = st.smsCodes.get(purpose + ":" + phone);
        boolean ok = want != null && want.equals(code);
        if (ok && consume) st.smsCodes.remove(purpose + ":" + phone);
        return ok;
    }

    private boolean imgOk(Req r) {
        boolean ok = r.s != null && r.s.imgCode != null && r.s.imgCode.equalsIgnoreCase(r.p("imgCode"));
        if (ok) r.s.imgCode = null;
        return ok;
    }

    static boolean phoneOk(String p) {
        return p != null && p.matches("1\\d{10}");
    }

    static boolean pwdOk(String p) {
        return p != null && p.length() >= 6 && p.length() <= 16;
    }

    // ---------------------------------------------------------------- derived data

    /** Expires red packets and coupons past their time; opens loans whose start time came. */
    private void tidy(User u) {
        String now = Util.now();
        for (RedPacket p : u.redPackets) if (p.status == 1 && p.valiTime != null && p.valiTime.compareTo(now) < 0) p.status = 4;
        for (Coupon c : u.coupons) if (c.status == 0 && c.expireTime != null && c.expireTime.compareTo(now) < 0) c.status = 2;
    }

    private Loan loan(int id) {
        Loan l = st.loan(id);
        if (l != null && l.status == 2 && l.investStartTime != null && l.investStartTime.compareTo(Util.now()) <= 0) l.status = 3;
        return l;
    }

    private List<Loan> loans() {
        for (Loan l : st.loans) loan(l.id);
        return st.loans;
    }

    private List<Investment> kids(User u, Investment inv) {
        return filter(u.investments, i -> i.parentInvestId == inv.id && inv.id != 0);
    }

    /** Repays of an investment; a month-rise parent's are its children's. */
    private List<Repay> repays(User u, Investment inv) {
        if (inv.repays != null && !inv.repays.isEmpty()) return inv.repays;
        List<Repay> all = new ArrayList<>();
        for (Investment k : kids(u, inv)) all.addAll(k.repays);
        all.sort(Comparator.comparing(x -> x.repayDate));
        return all;
    }

    private static double unpaid(List<Repay> rs, boolean capital) {
        double s = 0;
        for (Repay p : rs) if (p.status == 0) s += capital ? p.capitalAmount : p.profitAmount;
        return r2(s);
    }

    private static String nextDate(List<Repay> rs) {
        for (Repay p : rs) if (p.status == 0) return p.repayDate;
        return null;
    }

    private static Map<String, Object> person(User u) {
        Person p = u.person;
        return p == null ? null : m("name", p.name, "status", p.status, "thirdId", p.thirdId, "idNo", p.idNo,
                "bankCardNo", p.bankCardNo);
    }

    /** The account figures of the user index, computed from the user's investments and records. */
    private Map<String, Object> userMap(User u) {
        double cap = 0, prof = 0, award = 0, paid = 0, transferred = 0;
        String next = null;
        for (Investment inv : u.investments) {
            if (inv.creditStatus == 2) {
                transferred += inv.dealAmount - inv.amount;
                continue;
            }
            for (Repay p : inv.repays) {
                if (p.status == 0) {
                    cap += p.capitalAmount;
                    prof += p.profitAmount;
                    award += p.addRateAward + (p.capitalAmount > 0 ? inv.platAward : 0);
                    if (next == null || p.repayDate.compareTo(next) < 0) next = p.repayDate;
                } else {
                    paid += p.profitAmount + p.addRateAward;
                }
            }
        }
        return m("userId", u.userId, "phone", u.phone, "person", person(u), "usable_amount", r2(u.balance),
                "frozen_amount", r2(u.frozen), "hxRemainSumCapitalAmt", r2(cap), "hxRemainSumProfitAmt", r2(prof),
                "hxRemainSumAwardProfitAmt", r2(award), "hxReapyedSumProfitAmt", r2(paid),
                "hxTransferedSumProfitAmt", r2(transferred), "unVoteCount", u.unVoteCount,
                "couponCount", filter(u.coupons, c -> c.status == 0).size(),
                "redCount", filter(u.redPackets, p -> p.status == 1).size(), "userType", u.userType,
                "viplevel", u.viplevel, "vipScore", u.vipScore, "score", u.score, "nextRepayDate", next == null ? "" : next,
                "investAmount", r2(cap), "totalAssets", r2(u.balance + u.frozen + cap + prof + award),
                "totalEarnings", r2(paid + transferred), "groomCode", u.groomCode, "cashAmount", r2(u.cashAmount));
    }

    private Map<String, Object> item(Loan l) {
        return m("id", l.id, "title", l.title, "type", l.type, "amount", l.amount, "hasRaiseAmount", r2(l.hasRaiseAmount),
                "remainAmount", l.remain(), "annualRateBase", l.annualRateBase, "annualRateExtra", l.annualRateExtra,
                "annualRate", l.rate(), "deadline", l.deadline, "deadlineType", l.deadlineType, "lockPeriod", l.lockPeriod,
                "productType", l.productType, "investorType", l.investorType, "newHandInvestFlag", l.newHandInvestFlag,
                "status", l.status, "investStartTime", l.investStartTime, "isDefer", l.isDefer, "discount", l.discount,
                "parentId", l.parentId, "isExperience", l.isExperience, "progress", progress(l));
    }

    private static int progress(Loan l) {
        return l.amount <= 0 ? 0 : (int) Math.floor(l.hasRaiseAmount * 100 / l.amount);
    }

    private Map<String, Object> borrow(Loan l) {
        Map<String, Object> b = item(l);
        String value = l.valueDate != null && l.valueDate.length() >= 10 ? l.valueDate
                : (l.remainTime != null && l.remainTime.length() >= 10 ? Util.date(l.remainTime).plusDays(1) : LocalDate.now().plusDays(1)).format(State.D);
        Loan ref = l.refBorrowId == 0 ? null : st.loan(l.refBorrowId);
        b.putAll(m("refBorrowId", l.refBorrowId, "minInvestAmount", Math.min(l.minInvestAmount, Math.max(l.remain(), 0)),
                "repayType", l.repayType, "realRepayType", l.realRepayType,
                "remainTime", l.status == 2 ? l.investStartTime : (l.remainTime == null ? Util.now() : l.remainTime),
                "valueDate", value, "zrCapitalAmount", ref == null ? 0 : r2(l.amount / Math.max(0.01, 1 - l.discount / 100)),
                "zrDiscount", l.discount, "zrProfitAmount", ref == null ? 0 : r2(l.amount * l.rate() / 100 * l.deadline / 365),
                "refBorrowTitle", ref == null ? "" : ref.title));
        return b;
    }

    private Map<String, Object> packet(User u, RedPacket p) {
        List<Object> conds = new ArrayList<>();
        for (Cond c : p.redpacketConditions) conds.add(m("id", c.id, "dealine", c.dealine, "startAmt", c.startAmt));
        return m("id", p.id, "redpacketId", p.redpacketId, "userId", u.userId, "status", p.status, "activeAmount", 0,
                "redPacketType", p.redPacketType, "redPacketTypeName", p.redPacketTypeName, "receiveAmount", num(p.receiveAmount),
                "redPacketName", p.redPacketName, "receiveTime", p.receiveTime, "valiTime", p.valiTime,
                "startTime", p.receiveTime, "endTime", p.valiTime, "startAmt", p.startAmt, "endAmt", num(p.endAmt),
                "redpacketConditions", conds);
    }

    private static Map<String, Object> coupon(Coupon c) {
        return m("id", c.id, "rate", c.rate, "name", c.name, "addRateDays", c.addRateDays, "expireTime", c.expireTime,
                "serviceTime", Util.now(), "conditions", c.conditions, "status", c.status);
    }

    private Map<String, Object> activeAuth(User u) {
        if (u == null) return null;
        for (AutoAuth a : u.autoAuths) {
            if (a.status == 1 && a.expireTime.compareTo(Util.now()) > 0) {
                return m("id", a.id, "expireTime", a.expireTime, "authAmount", a.authAmount, "usedAmount", a.usedAmount);
            }
        }
        return null;
    }

    private static int investStatus(Loan l) {
        return l.status < 5 ? 1 : l.status == 5 ? 2 : 3;
    }

    private static LocalDate enableCredit(Loan l, Investment inv) {
        String start = l.valueDate != null && l.valueDate.length() >= 10 ? l.valueDate : inv.createTime;
        return l.deadlineType == 1 ? Util.date(start).plusDays(l.lockPeriod) : Util.date(start).plusMonths(l.lockPeriod);
    }

    private boolean canCredit(User u, Investment inv) {
        Loan l = st.loan(inv.borrowId);
        return l != null && l.status == 5 && inv.creditStatus == 0 && l.type != 3 && unpaid(repays(u, inv), true) > 0
                && !LocalDate.now().isBefore(enableCredit(l, inv));
    }

    /** One row of the investment and creditor lists (fields of InvestManageBean and CreditorBean). */
    private Map<String, Object> investRow(User u, Investment inv) {
        Loan l = st.loan(inv.borrowId);
        List<Repay> rs = repays(u, inv);
        Loan zr = inv.zrBorrowId == 0 ? null : st.loan(inv.zrBorrowId);
        String next = nextDate(rs), last = rs.isEmpty() ? Util.day(inv.createTime) : rs.get(rs.size() - 1).repayDate;
        double cap = unpaid(rs, true), prof = unpaid(rs, false);
        String dealTime = inv.creditDealTime != null && inv.creditDealTime.length() >= 10 ? inv.creditDealTime : inv.createTime;
        return m("investId", inv.id, "zrInvestId", inv.zrInvestId, "zrBorrowId", inv.zrBorrowId, "parentId", l.parentId,
                "borrowId", l.id, "borrowType", l.type, "isCanCredit", canCredit(u, inv) ? 1 : 0, "borrowDeadline", l.deadline,
                "borrowDeadlineType", l.deadlineType, "lockPeriod", l.lockPeriod, "productType", l.productType,
                "investorType", l.investorType, "investStatus", investStatus(l), "borrowStatus", l.status,
                "repayType", l.repayType, "borrowRepayType", l.repayType,
                "repayDays", next == null ? 0 : ChronoUnit.DAYS.between(LocalDate.now(), Util.date(next)),
                "creditDeadline", 3, "isDefer", l.isDefer, "borrowTitle", l.title,
                "zrBorrowTitle", zr != null ? zr.title : l.productType == 8 ? l.title : "", "investAmount", r2(inv.amount),
                "borrowRate", l.annualRateBase, "borrowRateBase", l.annualRateBase, "addRate", inv.addRate,
                "increaseRate", l.type == 3 ? 0 : l.annualRateExtra / 100, "maxRiseRate", l.type == 3 ? l.rate() : 0, "repayAmount", r2(cap + prof),
                "capitalAmount", cap, "profitAmount", prof, "discount", inv.discount,
                "dealAmount", zr != null ? zr.amount : inv.dealAmount, "progress", zr == null ? 0 : progress(zr),
                "minRepayDate", next == null ? last : next, "maxRepayDate", last, "creditDealTime", dealTime,
                "creditDeadlinetime", inv.creditDeadlinetime == null ? "" : inv.creditDeadlinetime, "dealTime", dealTime,
                "investTime", inv.createTime, "creditStatus", inv.creditStatus, "continueInvest", inv.continueInvest);
    }

    /** A row of the 已回收 / 已转让 tabs: repayAmount is what the investment brought in (paid periods, the sale less its fee). */
    private Map<String, Object> receivedRow(User u, Investment inv) {
        Map<String, Object> row = investRow(u, inv);
        double got = inv.creditStatus == 2 ? inv.dealAmount - r2(inv.dealAmount * 0.005) : 0;
        for (Repay p : repays(u, inv)) {
            if (p.status == 1 && (inv.creditStatus != 2 || p.repayDate.compareTo(Util.day(inv.creditDealTime)) <= 0)) {
                got += p.capitalAmount + p.profitAmount + p.addRateAward + (p.capitalAmount > 0 ? inv.platAward : 0);
            }
        }
        row.put("repayAmount", r2(got));
        return row;
    }

    private void fund(User u, int type, int oper, double amount, String mode) {
        FundRecord f = new FundRecord();
        f.fundType = type;
        f.operType = oper;
        f.amount = r2(amount);
        f.fundMode = mode;
        f.createTime = Util.now();
        u.fundRecords.add(0, f);
    }

    private void bcoin(User u, String name, int score) {
        Ledger l = new Ledger();
        l.name = name;
        l.consumeType = score >= 0 ? 1 : 2;
        l.score = Math.abs(score);
        l.createTime = Util.now();
        u.bcoins.add(0, l);
        u.score += score;
        if (score > 0) u.sumScore += score;
    }

    private RedPacket givePacket(User u, String name, double amount, double startAmt, int days) {
        RedPacket p = new RedPacket();
        p.id = st.nextId();
        p.redpacketId = p.id;
        p.status = 1;
        p.redPacketType = 1;
        p.redPacketTypeName = "投资红包";
        p.redPacketName = name;
        p.receiveAmount = amount;
        p.startAmt = startAmt;
        p.receiveTime = Util.now();
        p.valiTime = LocalDateTime.now().withNano(0).plusDays(days).format(State.DT);
        Cond c = new Cond();
        c.id = st.nextId();
        c.dealine = "1,";
        c.startAmt = startAmt;
        p.redpacketConditions.add(c);
        u.redPackets.add(0, p);
        return p;
    }

    private Coupon giveCoupon(User u, String name, double rate, int days) {
        Coupon c = new Coupon();
        c.id = st.nextId();
        c.name = name;
        c.rate = rate;
        c.addRateDays = days;
        c.conditions = "1M";
        c.expireTime = LocalDateTime.now().withNano(0).plusDays(30).format(State.DT);
        u.coupons.add(0, c);
        return c;
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        // -- start, home
        on("/appIndex", r -> {
            User u = r.u;
            double total = 0;
            for (Loan l : loans()) total += l.hasRaiseAmount;
            List<Object> items = new ArrayList<>();
            for (Loan l : st.loans) if (l.parentId == 0 && l.productType != 8 && l.status <= 4) items.add(item(l));
            Map<String, Object> status = null, um = null;
            if (u != null) {
                status = m("validName", u.person == null ? 0 : 1, "bindCard", u.person != null && "S".equals(u.person.status) ? 1 : 0,
                        "firstRecharge", u.recharges.isEmpty() ? 0 : 1);
                um = userMap(u);
            }
            return ok(m("totalInvestAmount", r2(total), "isShowTopic", st.isShowTopic, "topicBanner", st.topicBanner,
                    "banners", st.banners, "guideBanners", st.guideBanners, "userStatus", status, "userMap", um, "pageBean", items));
        });
        on("/startandguide", r -> ok(m("startBanners", st.startBanners, "guideBanners", st.guideBanners)));
        on("/user/queryAppIndex", r -> ok(m("userMap", userMap(r.u))));
        on("/app/push/sign", r -> {
            PushSign ps = null;
            for (PushSign x : st.pushSigns) if (x.deviceId != null && x.deviceId.equals(r.p("deviceId"))) ps = x;
            if (ps == null) st.pushSigns.add(ps = new PushSign());
            ps.token = r.p("token");
            ps.deviceType = r.p("deviceType");
            ps.deviceId = r.p("deviceId");
            ps.phone = r.u == null ? null : r.u.phone;
            ps.createTime = Util.now();
            if (r.u != null) {
                r.u.pushToken = ps.token;
                r.u.deviceId = ps.deviceId;
            }
            return ok(null);
        });

        // -- login, registration, gestures
        on("/app/doLogin", r -> {
            User u = st.user(r.p("userName"));
            if (!r.p("gesture").isEmpty()) {
                if (u == null) return fail("用户不存在", 1001);
                if (u.gesture == null || u.gesture.isEmpty()) return fail("未设置手势密码，请使用密码登录", 1001);
                if (!u.gesture.equals(r.p("gesture"))) return gestureMiss(u);
                u.gestureFails = 0;
            } else if (u == null || !u.password.equals(r.p("pwd"))) {
                return fail("用户名或密码错误");
            }
            Session s = new Session(newToken());
            s.user = u;
            st.sessions.put(s.token, s);
            r.out.put("x-auth-token", s.token);
            return okMsg("登录成功", m("phone", u.phone, "groomCode", u.groomCode, "userId", u.userId));
        });
        on("/app/isLogin", r -> r.u == null ? fail("未登录") : okMsg("已登录", 1));
        on("/app/user/validGesture", r -> {
            User u = r.u;
            if (u.gesture == null || u.gesture.isEmpty()) return fail("未设置手势密码，请重新登录", 1000);
            if (!u.gesture.equals(r.p("gesture"))) return gestureMiss(u);
            u.gestureFails = 0;
            if (r.pi("gestureCount", 0) == -1) {
                u.gesture = null;
                return okMsg("手势密码已取消", 1);
            }
            return okMsg("验证成功", 1);
        });
        on("/app/user/setGesture", r -> {
            String g = r.p("gesture");
            if (!g.matches("[0-8]{4,9}")) return fail("至少连接4个点");
            r.u.gesture = g;
            r.u.gestureFails = 0;
            return okMsg("手势密码设置成功", null);
        });
        on("/app/logout", r -> {
            st.sessions.remove(r.s.token);
            r.u.securityPassed = false;
            return okMsg("已退出", null);
        });
        on("/app/sms/code/sendAppCode", r -> {
            if (!phoneOk(r.p("phone"))) return fail("请输入正确的手机号");
            if (st.user(r.p("phone")) != null) return fail("该手机号已注册");
            sms(r.p("phone"), "REG");
            return okMsg("验证码已发送", null);
        });
        on("/app/sms/code/sendCode", r -> {
            if (!phoneOk(r.p("phone"))) return fail("请输入正确的手机号");
            if (!imgOk(r)) return fail("图形验证码错误");
            if (st.user(r.p("phone")) != null) return fail("该手机号已注册");
            sms(r.p("phone"), "REG");
            return okMsg("验证码已发送", null);
        });
        on("/app/image/code/randomImageCode", r -> {
            String chars = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 4; i++) b.append(chars.charAt(rnd.nextInt(chars.length())));
            r.session().imgCode = b.toString();
            st.lastImageCode = b.toString();
            System.out.println("[stand-in backend] image code " + r.s.token + " " + b);
            return new Raw("image/png", png(b.toString(), 100, 40, true));
        });
        on("/veriReFreeCode", r -> referee(r.p("param")) != null ? okMsg("推荐人有效", null) : fail("推荐人不存在"));
        on("/app/doAppReg", r -> {
            String phone = r.p("phone"), pwd = r.p("pwd");
            if (!phoneOk(phone)) return fail("请输入正确的手机号");
            if (st.user(phone) != null) return fail("该手机号已注册");
            if (!smsOk(phone, "REG", r.p("regCode"), false)) return fail("手机验证码输入有误");
            if (pwd.isEmpty()) return okMsg("验证码正确", null);
            if (!pwdOk(pwd)) return fail("密码须为6-16位");
            if (!pwd.equals(r.p("confirmPwd"))) return fail("两次输入的密码不一致");
            User ref = null;
            if (!r.p("refereeUser").isEmpty() && (ref = referee(r.p("refereeUser"))) == null) return fail("推荐人不存在");
            smsOk(phone, "REG", r.p("regCode"), true);
            User u = new User();
            u.userId = String.valueOf(st.nextId());
            u.phone = phone;
            u.password = pwd;
            u.groomCode = groomCode();
            u.viplevel = 1;
            u.userType = 1;
            u.isTopicNewUser = 1;
            if (ref != null) {
                u.referee = ref.groomCode;
                ref.cashAmount = r2(ref.cashAmount + 10);
            }
            givePacket(u, "新手红包", 50, 1000, 30);
            st.users.put(phone, u);
            return okMsg("注册成功", null);
        });

        // -- forgotten password
        on("/app/sms/code/sendAppForGetPassCode", r -> {
            String phone = decryptPhone(r.p("phone"));
            if (!phoneOk(phone)) return fail("请输入正确的手机号");
            if (st.user(phone) == null) return fail("该手机号未注册");
            sms(phone, "FORGET");
            return okMsg("验证码已发送", null);
        });
        on("/app/forgetPassNext", r -> {
            String phone = decryptPhone(r.p("phone"));
            if (st.user(phone) == null) return fail("该手机号未注册");
            if (!smsOk(phone, "FORGET", r.p("smsCode"), true)) return fail("手机验证码输入有误");
            r.session().forgetPhone = phone;
            return okMsg("验证通过", null);
        });
        on("/app/updateForgetPass", r -> {
            if (r.s == null || r.s.forgetPhone == null) return fail("请先验证手机号");
            if (!pwdOk(r.p("forGetpassword"))) return fail("密码须为6-16位");
            st.user(r.s.forgetPhone).password = r.p("forGetpassword");
            r.s.forgetPhone = null;
            return okMsg("密码重置成功", null);
        });

        // -- security
        on("/user/security/queryInfo", r -> ok(m("phone", r.u.phone, "person", person(r.u))));
        on("/app/sms/code/user/updatePwdCode", r -> {
            sms(r.u.phone, "PWD");
            return okMsg("验证码已发送", null);
        });
        on("/app/user/security/updatePwd", r -> {
            if (!smsOk(r.u.phone, "PWD", r.p("updatePwdSmsCode"), false)) return fail("手机验证码输入有误");
            if (!r.u.password.equals(r.p("oldPassword"))) return fail("原密码错误");
            if (!pwdOk(r.p("newPassword"))) return fail("新密码须为6-16位");
            smsOk(r.u.phone, "PWD", r.p("updatePwdSmsCode"), true);
            r.u.password = r.p("newPassword");
            return okMsg("密码修改成功", null);
        });
        on("/app/sms/code/user/sendUpdatePhoneCode", r -> {
            sms(r.u.phone, "PHONE_OLD");
            return okMsg("验证码已发送", null);
        });
        on("/app/user/security/updatePhone", r -> {
            if (!smsOk(r.u.phone, "PHONE_OLD", r.p("smsCode"), true)) return fail("手机验证码输入有误");
            r.s.phoneOldOk = true;
            return okMsg("验证通过", null);
        });
        on("/app/sms/code/user/sendUpdateNewPhoneCode", r -> {
            String phone = r.p("newPhone").replace(" ", "");
            if (!r.s.phoneOldOk) return fail("请先验证原手机号");
            if (!phoneOk(phone)) return fail("请输入正确的手机号");
            if (st.user(phone) != null) return fail("该手机号已注册");
            sms(phone, "PHONE_NEW");
            return okMsg("验证码已发送", null);
        });
        on("/app/user/security/updateNewPhone", r -> {
            String phone = r.p("newPhone").replace(" ", "");
            if (!r.s.phoneOldOk) return fail("请先验证原手机号");
            if (st.user(phone) != null) return fail("该手机号已注册");
            if (!smsOk(phone, "PHONE_NEW", r.p("newPhoneSmsCode"), true)) return fail("手机验证码输入有误");
            Map<String, User> again = new LinkedHashMap<>();
            for (Map.Entry<String, User> e : st.users.entrySet()) again.put(e.getValue() == r.u ? phone : e.getKey(), e.getValue());
            st.users.clear();
            st.users.putAll(again);
            r.u.phone = phone;
            r.s.phoneOldOk = false;
            return okMsg("手机号修改成功", null);
        });
        on("/app/sms/code/user/sendCode", r -> {
            if (!imgOk(r)) return fail("图形验证码错误");
            sms(r.u.phone, r.p("type").isEmpty() ? "SECURITY_CODE" : r.p("type"));
            return okMsg("验证码已发送", null);
        });
        on("/app/user/security/toValid", r -> {
            if (!smsOk(r.u.phone, "SECURITY_CODE", r.p("phoneCode"), true)) return fail("手机验证码输入有误");
            r.u.securityPassed = true;
            return okMsg("安全验证通过", null);
        });

        // -- loans
        on("/m/p2p/borrow/list", r -> {
            int pt = r.pi("productType", -1), exp = r.pi("isExperience", -1), inv = r.pi("investorType", -1);
            double ds = r.pd("deadlineStart"), de = r.pd("deadlineEnd");
            List<Loan> ls = filter(loans(), l -> l.parentId == 0 && (pt < 0 ? l.productType != 8 : l.productType == pt)
                    && (exp < 0 || l.isExperience == exp) && (inv < 0 || l.investorType == inv)
                    && (Double.isNaN(ds) || Util.months(l) >= ds) && (Double.isNaN(de) || Util.months(l) <= de));
            ls.sort(Comparator.comparingInt((Loan l) -> l.status == 3 ? 0 : l.status == 2 ? 1 : l.status).thenComparing(l -> -l.id));
            return page(r, ls, this::item);
        });
        on("/app/p2p/borrow/queryborrowdetails", r -> {
            Loan l = loan(id(r.p("borrowId")));
            if (l == null) return fail("标的不存在");
            User u = r.u;
            List<Object> packets = new ArrayList<>();
            if (u != null) for (RedPacket p : u.redPackets) if (p.status == 1) packets.add(packet(u, p));
            return ok(m("isLogin", u != null, "needOpenAccount", u != null && u.person == null,
                    "needBindCard", u != null && u.person != null && !"S".equals(u.person.status), "isDefer", l.isDefer,
                    "canUseAmount", u == null ? 0 : r2(u.balance), "riskAssessScore", u == null ? 0 : u.riskAssessScore,
                    "autoInvestAuth", activeAuth(u), "investId", 0, "rate", l.rate(), "investAmount", 0, "profitAmount", 0,
                    "lockPeriod", l.lockPeriod, "redpacketList", packets, "borrow", borrow(l)));
        });
        on("/app/p2p/borrow/queryborrowinfo", r -> {
            Loan l = loan(id(r.p("borrowId")));
            return l == null ? fail("标的不存在") : ok(m("details", l.details, "purpose", l.purpose, "windControlTip", l.windControlTip));
        });
        on("/app/p2p/borrow/listCombination", r -> {
            int parent = id(r.p("parentId")), pt = r.pi("productType", -1);
            return page(r, filter(loans(), l -> l.parentId == parent && (pt < 0 || l.productType == pt)), this::item);
        });
        prefixes.put("/app/p2p/invest/statistics/", r -> {
            Loan l = loan(id(r.rest));
            if (l == null) return fail("标的不存在");
            List<LoanRecord> rs = new ArrayList<>(l.records);
            rs.sort(Comparator.comparing(x -> x.createTime));
            LoanRecord first = rs.isEmpty() ? null : rs.get(0), last = rs.isEmpty() ? null : rs.get(rs.size() - 1);
            LoanRecord max = rs.stream().max(Comparator.comparingDouble(x -> x.amount)).orElse(null);
            List<Object> v = new ArrayList<>();
            // the app shows value[2] as the first investor (item_invest_child2_first)
            String[] names = {"收官", "最高投", "首投"};
            LoanRecord[] who = {last, max, first};
            for (int i = 0; i < 3; i++) {
                v.add(m("title", names[i], "phone", who[i] == null ? "" : Util.mask(who[i].phone),
                        "amount", who[i] == null ? 0 : who[i].amount, "createTime", who[i] == null ? "" : who[i].createTime));
            }
            return ok(v);
        });
        on("/app/p2p/invest/investrecord", r -> {
            Loan l = loan(id(r.p("borrowId")));
            if (l == null) return fail("标的不存在");
            List<LoanRecord> rs = new ArrayList<>(l.records);
            rs.sort(Comparator.comparing((LoanRecord x) -> x.createTime).reversed());
            return page(r, rs, x -> m("phone", Util.mask(x.phone), "createTime", x.createTime, "realAmount", x.amount));
        });
        on("/app/p2p/monthrise/investrecord", r -> {
            Loan l = loan(id(r.p("borrowId")));
            if (l == null) return fail("标的不存在");
            List<LoanRecord> rs = new ArrayList<>(l.records);
            for (Loan c : st.loans) if (c.parentId == l.id) rs.addAll(c.records);
            rs.sort(Comparator.comparing((LoanRecord x) -> x.createTime).reversed());
            return page(r, rs, x -> m("phone", Util.mask(x.phone), "status", x.status == 0 ? 1 : x.status,
                    "investAmount", x.amount, "realAmount", x.amount, "createTime", x.createTime));
        });
        on("/app/p2p/repay/repayplan", r -> {
            Loan l = loan(id(r.p("borrowId")));
            if (l == null) return fail("标的不存在");
            return page(r, Util.plan(l, l.amount, 0), x -> m("repayDate", x.repayDate, "capitalAmount", x.capitalAmount,
                    "profitAmount", x.profitAmount, "status", x.status, "advanceStatus", 0));
        });
        on("/app/p2p/repay/deferPlan", r -> {
            Loan l = loan(id(r.p("borrowId")));
            if (l == null) return fail("标的不存在");
            double amount = l.amount;
            if (!r.p("investId").isEmpty()) {
                Investment inv = st.investmentAnywhere(id(r.p("investId")));
                if (inv != null) amount = inv.amount;
            }
            return page(r, Util.deferPlan(l, amount), x -> m("repayDate", x.repayDate, "capitalAmount", x.capitalAmount,
                    "profitAmount", x.profitAmount, "annualRate", l.rate()));
        });

        // -- the user's investments
        on("/app/p2p/invest/user/tenderinglist", r -> page(r, filter(r.u.investments,
                i -> i.parentInvestId == 0 && loan(i.borrowId).status < 5), i -> investRow(r.u, i)));
        on("/app/p2p/invest/user/recyclelist", r -> {
            int bs = r.pi("borrowStatus", 5);
            return page(r, filter(r.u.investments, i -> i.parentInvestId == 0 && i.creditStatus != 2 && loan(i.borrowId).status == bs),
                    i -> bs == 5 ? investRow(r.u, i) : receivedRow(r.u, i));
        });
        on("/app/p2p/invest/user/creditassignlist", r -> page(r, filter(r.u.investments, i -> i.creditStatus == 2),
                i -> receivedRow(r.u, i)));
        on("/app/p2p/invest/user/detailsdata", r -> {
            Investment inv = st.investment(r.u, id(r.p("investId")));
            if (inv == null) return fail("投资记录不存在");
            Loan l = loan(inv.borrowId);
            List<Object> rows = new ArrayList<>();
            List<Repay> rs = repays(r.u, inv);
            for (Repay x : rs) {
                rows.add(m("numOfPeriods", x.numOfPeriods, "status", x.status, "repayDate", x.repayDate,
                        "realRepayTime", x.realRepayTime != null && x.realRepayTime.length() >= 10 ? x.realRepayTime : x.repayDate,
                        "capitalAmount", x.capitalAmount, "profitAmount", x.profitAmount,
                        "platAward", x.capitalAmount > 0 ? inv.platAward : 0, "addRateAward", x.addRateAward, "increaseAward", 0,
                        "feeAmount", 0, "addFeeAmount", 0, "continueInvestFeeAmount", 0, "continueInvestAward", 0,
                        "creditFeeAmount", 0, "deferCapitalAmount", 0, "deferProfitAmount", 0, "isDefer", l.isDefer));
            }
            return ok(m("investId", inv.id, "borrowId", l.id, "borrowTitle", l.title, "investTime", inv.createTime,
                    "investAmount", inv.amount, "borrowDeadline", l.deadline, "borrowDeadlineType", l.deadlineType,
                    "repayType", l.repayType, "realRepayType", l.realRepayType, "investStatus", investStatus(l),
                    "isDefer", l.isDefer, "enableCreditTime", enableCredit(l, inv).format(State.D), "repays", rows));
        });
        on("/app/p2p/monthrise/user/childlist", r -> {
            Investment inv = st.investment(r.u, id(r.p("id")));
            if (inv == null) return fail("投资记录不存在");
            return page(r, kids(r.u, inv), k -> {
                Loan l = loan(k.borrowId);
                double paid = 0;
                for (Repay x : k.repays) if (x.status == 1) paid += x.capitalAmount;
                return m("investId", k.id, "borrowDeadline", l.deadline, "borrowDeadlineType", l.deadlineType,
                        "borrowStatus", l.status, "investCreditStatus", k.creditStatus, "flowStatus", 0,
                        "investLockPeriod", l.lockPeriod, "zrFlag", l.status == 5 && k.creditStatus == 0 ? 1 : 0,
                        "creditCount", k.creditStatus == 1 ? 1 : 0, "isDefer", l.isDefer, "borrowTitle", l.title,
                        "investAmount", k.amount, "borrowAmount", l.amount, "repayAmount", r2(paid),
                        "enableCreditTime", enableCredit(l, k).format(State.D));
            });
        });
        on("/p2p/invest/user/queryRateCouponList", r -> page(r, filter(r.u.coupons, c -> c.status == 0), StubServer::coupon));
        prefixes.put("/app/p2p/invest/user/continue/invest/", r -> {
            Investment inv = st.investment(r.u, id(r.rest));
            if (inv == null) return fail("投资记录不存在");
            Loan l = loan(inv.borrowId);
            double cap = unpaid(repays(r.u, inv), true);
            List<Object> packets = new ArrayList<>();
            for (RedPacket p : r.u.redPackets) if (p.status == 1) packets.add(packet(r.u, p));
            return ok(m("investId", inv.id, "rate", l.rate(), "investAmount", cap, "lockPeriod", l.lockPeriod,
                    "profitAmount", r2(cap * l.rate() / 100 * Util.months(l) / 12), "redpacketList", packets,
                    "continueInvest", inv.continueInvest, "borrow", borrow(l)));
        });
        on("/app/p2p/invest/user/continue/invest", r -> {
            Investment inv = st.investment(r.u, id(r.p("id")));
            if (inv == null) return fail("投资记录不存在");
            if (inv.continueInvest) return fail("已申请续投");
            if (loan(inv.borrowId).status != 5) return fail("该投资不可续投");
            String err = useBonus(r, inv, unpaid(repays(r.u, inv), true));
            if (err != null) return fail(err);
            inv.continueInvest = true;
            return okMsg("续投成功", null);
        });

        // -- creditor transfer
        on("/app/p2p/creditassign/user/investlist", r -> page(r, filter(r.u.investments, i -> canCredit(r.u, i)), i -> investRow(r.u, i)));
        on("/app/p2p/creditassign/user/outlist", r -> {
            int cs = r.pi("creditStatus", 1);
            return page(r, filter(r.u.investments, i -> i.creditStatus == cs), i -> investRow(r.u, i));
        });
        on("/app/p2p/creditassign/user/buylist", r -> page(r, filter(r.u.investments,
                i -> loan(i.borrowId).productType == 8 && loan(i.borrowId).status < 5), i -> investRow(r.u, i)));
        on("/app/p2p/creditassign/user/inlist", r -> page(r, filter(r.u.investments,
                i -> loan(i.borrowId).productType == 8 && loan(i.borrowId).status >= 5), i -> investRow(r.u, i)));
        prefixes.put("/app/p2p/creditassign/monthrise/user/details/app/", r -> {
            Investment inv = st.investment(r.u, id(r.rest));
            if (inv == null) return fail("投资记录不存在");
            Loan l = loan(inv.borrowId);
            List<Repay> rs = repays(r.u, inv);
            double cap = unpaid(rs, true), remain = unpaid(rs, false), earned = 0;
            int periods = 0;
            for (Repay x : rs) if (x.status == 1) earned += x.profitAmount; else periods++;
            long hold = ChronoUnit.DAYS.between(Util.date(inv.createTime), LocalDate.now());
            String last = rs.isEmpty() ? Util.today() : rs.get(rs.size() - 1).repayDate;
            long remainDays = Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), Util.date(last)));
            double holdProfit = r2(cap * l.rate() / 100 * Math.max(0, hold % 30) / 365);
            return ok(m("isMonthriseCreditAssign", l.parentId != 0, "residualPeriod", Math.max(1, Math.min(35, periods)),
                    "actualEarnings", r2(earned), "remainEarnings", remain,
                    "creditAssignSet", m("minCapitalAmount", 100, "holdDays", 30, "remainDays", 3, "heldDays", hold, "daysLeft", remainDays),
                    "creditAssign", m("refInvestId", inv.id, "refBorrowTitle", l.title, "zrBorrowTitle", "转让-" + l.title,
                            "annualRate", l.rate(), "dealAmount", cap, "creditFeeAmount", r2(cap * 0.005),
                            "remainCapitalAmount", cap, "holdProfitAmount", holdProfit)));
        });

        // -- borrower
        on("/app/p2p/repay/user/indexlist", r -> {
            boolean done = r.pi("type", 0) == 1;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Loan l : loans()) {
                if (!r.u.phone.equals(l.borrower) || l.status < 5) continue;
                List<Repay> plan = Util.plan(l, l.amount, 0);
                for (Repay x : plan) {
                    if ((x.status == 1) != done) continue;
                    rows.add(m("borrowId", l.id, "repayId", l.id * 100 + x.numOfPeriods, "numOfPeriods", x.numOfPeriods,
                            "peroids", plan.size(), "remainDay", Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), Util.date(x.repayDate))),
                            "borrowTitle", l.title, "repayDate", x.repayDate, "needRepay", r2(x.capitalAmount + x.profitAmount),
                            "borrowAmount", l.amount));
                }
            }
            return page(r, rows, x -> x);
        });

        // -- funds
        on("/m/user/fundrecord/list", r -> {
            Set<Integer> types = new HashSet<>();
            for (String t : r.p("fundTypeArray").split(",")) if (!t.trim().isEmpty()) types.add(id(t));
            return page(r, filter(r.u.fundRecords, f -> types.isEmpty() || types.contains(f.fundType)),
                    f -> m("operType", f.operType, "amount", f.amount, "fundMode", f.fundMode, "createTime", f.createTime, "fundType", f.fundType));
        });
        on("/app/p2p/recharge/user/list", r -> page(r, r.u.recharges, x -> m("status", x.status, "createTime", x.createTime, "amount", x.amount)));
        on("/user/calendar/data", r -> {
            LocalDate d = parseDay(r.p("repayDate"));
            if (d == null) d = LocalDate.now();
            String month = d.format(State.D).substring(0, 7);
            Map<String, double[]> days = new TreeMap<>();
            for (Investment inv : r.u.investments) {
                if (inv.creditStatus == 2) continue;
                for (Repay x : inv.repays) {
                    if (!x.repayDate.startsWith(month)) continue;
                    double[] a = days.computeIfAbsent(x.repayDate, k -> new double[6]);
                    a[0] += x.capitalAmount;
                    a[1] += x.profitAmount + x.addRateAward;
                    if (x.status == 0) {
                        a[2] += x.capitalAmount;
                        a[3] += x.profitAmount + x.addRateAward;
                    }
                }
            }
            // per repay day: the red packets and rate coupons still usable on that day
            for (Map.Entry<String, double[]> e : days.entrySet()) {
                for (RedPacket p : r.u.redPackets) if (p.status == 1 && Util.day(p.valiTime).compareTo(e.getKey()) >= 0) e.getValue()[4]++;
                for (Coupon c : r.u.coupons) if (c.status == 0 && Util.day(c.expireTime).compareTo(e.getKey()) >= 0) e.getValue()[5]++;
            }
            List<Object> v = new ArrayList<>();
            for (Map.Entry<String, double[]> e : days.entrySet()) {
                double[] a = e.getValue();
                v.add(m("repay_date", e.getKey(), "capitalAmount", r2(a[0]), "profitAmount", r2(a[1]), "dueinCorpus", r2(a[2]),
                        "dueinInterest", r2(a[3]), "redpacketCount", (int) a[4], "rateCouponCount", (int) a[5]));
            }
            return ok(v);
        });

        // -- auto invest
        on("/app/p2p/autoinvest/user/authinfo", r -> ok(m("model", activeAuth(r.u))));
        on("/app/p2p/autoinvest/user/authlist", r -> page(r, r.u.autoAuths, a -> m("id", a.id, "status", a.status,
                "createTime", a.createTime, "authAmount", a.authAmount, "usedAmount", a.usedAmount, "expireTime", a.expireTime)));
        prefixes.put("/app/p2p/autoinvest/queryauth/", r -> {
            int aid = id(r.rest);
            for (AutoAuth a : r.u.autoAuths) {
                if (a.id != aid) continue;
                if (a.status == 2) return fail("授权已取消");
                if (a.status == 0) {
                    for (AutoAuth o : r.u.autoAuths) if (o.status == 1) o.status = 2;
                    a.status = 1;
                    return okMsg("授权成功", null);
                }
                return okMsg("已授权", null);
            }
            return fail("授权记录不存在");
        });
        on("/app/p2p/autoinvest/user/cancelauthsms", r -> {
            if (activeAuth(r.u) == null) return fail("尚未授权");
            if (!imgOk(r)) return fail("图形验证码错误");
            sms(r.u.phone, "AUTO_CANCEL");
            r.s.smsNo = "SN" + st.nextId();
            return okMsg("验证码已发送", m("smsNo", r.s.smsNo));
        });
        on("/app/p2p/autoinvest/user/docancelauth", r -> {
            if (r.s.smsNo == null || !r.s.smsNo.equals(r.p("smsNo"))) return fail("请先获取验证码");
            if (!smsOk(r.u.phone, "AUTO_CANCEL", r.p("smsCode"), true)) return fail("手机验证码输入有误");
            for (AutoAuth a : r.u.autoAuths) if (a.status == 1) a.status = 2;
            r.s.smsNo = null;
            return okMsg("已取消授权", null);
        });

        // -- red packets, coupons, experience gold, messages
        on("/app/user/record/redpacket/list", r -> {
            int status = r.pi("status", 1);
            return page(r, filter(r.u.redPackets, p -> p.status == status), p -> packet(r.u, p));
        });
        on("/app/user/record/redpacket/mergeRedpacket", r -> {
            List<RedPacket> parts = new ArrayList<>();
            for (String s : r.p("ids").split(",")) {
                if (s.trim().isEmpty()) continue;
                RedPacket p = null;
                for (RedPacket x : r.u.redPackets) if (x.id == id(s)) p = x;
                if (p == null || p.status != 1) return fail("红包不可合并");
                if (!parts.contains(p)) parts.add(p);
            }
            if (parts.size() < 2) return fail("请至少选择两个红包");
            double sum = 0, start = 0;
            String vali = null;
            for (RedPacket p : parts) {
                sum += p.receiveAmount;
                start += p.startAmt;
                if (vali == null || p.valiTime.compareTo(vali) < 0) vali = p.valiTime;
            }
            for (RedPacket p : parts) p.status = 3;
            RedPacket n = givePacket(r.u, "合并红包", r2(sum), r2(start), 1);
            n.valiTime = vali;
            return okMsg("合并成功", null);
        });
        on("/app/user/record/coupon/list", r -> {
            int status = r.pi("status", 0);
            return page(r, filter(r.u.coupons, c -> c.status == status), StubServer::coupon);
        });
        on("/app/user/record/exp/list", r -> page(r, r.u.exps, e -> m("createTime", e.createTime, "expAmount", e.expAmount, "expName", e.expName)));
        on("/app/user/record/exp/info", r -> {
            double amount = 0, in = 0, out = 0;
            for (Exp e : r.u.exps) {
                if (e.paid) out += e.profit;
                else {
                    amount += e.expAmount;
                    in += e.profit;
                }
            }
            return ok(m("expAmount", r2(amount), "due_in", m("sumProfitAmount", r2(in)), "due_out", m("sumProfitAmount", r2(out))));
        });
        on("/app/user/message/list", r -> page(r, r.u.messages, x -> m("id", x.id, "title", x.title, "content", x.content, "createTime", x.createTime)));
        on("/m/cms/news/noticeList", r -> page(r, st.notices, x -> m("id", x.id, "noticeTitle", x.noticeTitle, "title", x.noticeTitle,
                "content", x.content, "createTime", x.createTime)));

        // -- VIP, B-coins, shop
        on("/app/vip/queryIndex", r -> {
            List<Object> goods = new ArrayList<>();
            for (Goods g : st.goods) goods.add(goodsRow(g));
            return ok(m("banners", st.vipBanners, "goodsList", goods));
        });
        on("/app/vip/mall/goods/list", r -> {
            int area = r.pi("areaType", -1);
            return page(r, filter(st.goods, g -> area < 0 || g.areaType == area), this::goodsRow);
        });
        on("/app/vip/mall/queryDetail", r -> {
            Goods g = st.goods(id(r.p("id")));
            if (g == null) return fail("商品不存在");
            int orders = 0;
            for (Exchange e : st.exchanges) if (e.goodsId == g.id) orders += e.exchangeNum;
            return ok(m("orderCount", orders, "isLogin", r.u != null, "model", m("id", g.id, "title", g.title, "score", g.score,
                    "picUrl", g.picUrl, "picName", g.picName, "detail", g.detail, "remainedNum", g.remainedNum, "areaType", g.areaType)));
        });
        on("/vip/mall/exchangeRecord/list", r -> {
            int gid = id(r.p("mallGoodsId"));
            return page(r, filter(st.exchanges, e -> e.goodsId == gid), e -> m("phone", Util.mask(e.phone), "createTime", e.createTime,
                    "exchangeNum", e.exchangeNum));
        });
        on("/app/vip/mall/user/queryOrder", r -> {
            Goods g = st.goods(id(r.p("id")));
            if (g == null) return fail("商品不存在");
            Address a = r.u.address;
            return ok(m("score", r.u.score, "mallGoods", m("id", g.id, "title", g.title, "picUrl", g.picUrl, "remainedNum", g.remainedNum,
                    "score", g.score, "areaType", g.areaType, "childAreaType", g.childAreaType, "thirdMallType", g.thirdMallType,
                    "thirdApiType", g.thirdApiType), "detail", m("person", a == null ? "" : a.person, "tel", a == null ? "" : a.tel,
                    "address", a == null ? "" : a.address)));
        });
        on("/app/vip/mall/user/doExchange", r -> {
            User u = r.u;
            Goods g = st.goods(id(r.p("mallGoodsId")));
            int n = r.pi("exchangeNum", 1);
            if (g == null) return fail("商品不存在");
            if (n < 1) return fail("兑换数量有误");
            if (!u.securityPassed) return fail("请先完成安全验证", 1003);
            if (g.remainedNum < n) return fail("库存不足");
            if (u.score < g.score * n) return fail("宝币不足");
            boolean byPhone = g.childAreaType == 1 && g.thirdMallType == 1 && g.thirdApiType == 1;
            String contacts;
            if (byPhone) {
                contacts = r.p("contactsTell");
                if (!phoneOk(contacts)) return fail("请输入正确的手机号");
            } else if (g.areaType != 1) {
                if (u.address == null || u.address.person == null || u.address.person.isEmpty()) return fail("请填写收货地址");
                contacts = u.address.person + " " + u.address.tel + " " + u.address.address;
            } else {
                contacts = r.p("contactsSummary");
            }
            g.remainedNum -= n;
            bcoin(u, "兑换" + g.title, -g.score * n);
            Order o = new Order();
            o.id = st.nextId();
            o.goodsId = g.id;
            o.title = g.title;
            o.exchangeNum = n;
            o.sumScore = g.score * n;
            o.status = g.areaType == 1 ? 1 : 0;
            o.statusRemark = g.areaType == 1 ? "已发放" : "待发货";
            o.logisticsRemark = "";
            o.logisticsNo = "";
            o.childAreaType = g.childAreaType;
            o.contacts = contacts;
            o.createTime = Util.now();
            u.orders.add(0, o);
            Exchange e = new Exchange();
            e.goodsId = g.id;
            e.phone = u.phone;
            e.exchangeNum = n;
            e.createTime = o.createTime;
            st.exchanges.add(0, e);
            return okMsg("兑换成功", null);
        });
        on("/app/vip/mall/user/updateAddress", r -> {
            if (r.p("person").isEmpty() || r.p("address").isEmpty()) return fail("请填写完整的收货信息");
            if (!phoneOk(r.p("tel"))) return fail("请输入正确的手机号");
            Address a = new Address();
            a.person = r.p("person");
            a.tel = r.p("tel");
            a.address = r.p("address");
            r.u.address = a;
            return okMsg("保存成功", null);
        });
        on("/app/vip/user/goodsList", r -> page(r, filter(r.u.orders, o -> inRange(o.createTime, r.p("startTime"), r.p("endTime"))),
                o -> m("id", o.id, "title", o.title, "exchangeNum", o.exchangeNum, "sumScore", o.sumScore, "status", o.status,
                        "childAreaType", o.childAreaType, "createTime", o.createTime, "statusRemark", o.statusRemark,
                        "logisticsRemark", o.logisticsRemark, "logisticsNo", o.logisticsNo)));
        on("/app/vip/user/queryBcoinInfo", r -> ok(m("account", m("score", r.u.score, "sumScore", r.u.sumScore),
                "scoreTypeList", Arrays.asList(m("scoreType", 0, "scoreName", "全部"), m("scoreType", 1, "scoreName", "收入"),
                        m("scoreType", 2, "scoreName", "支出")))));
        on("/app/vip/user/bcoin/list", r -> {
            int type = r.pi("type", 0);
            return page(r, filter(r.u.bcoins, l -> (type == 0 || l.consumeType == type)
                    && inRange(l.createTime, r.p("createTimeStart"), r.p("createTimeEnd"))),
                    l -> m("name", l.name, "consumeType", l.consumeType, "score", l.score, "createTime", l.createTime));
        });
        on("/app/vip/user/vipscore", r -> page(r, filter(r.u.vipScores, v -> inRange(v.createTime, r.p("startTime"), r.p("endTime"))),
                v -> m("title", v.title, "createTime", v.createTime, "vipScore", v.vipScore)));
        on("/app/vip/user/queryVipUserIndexInfo", r -> {
            Map<String, Boolean> w = new LinkedHashMap<>();
            for (String k : new String[]{"1", "2", "3"}) if (claimed(r.u, k)) w.put(k, true);
            return ok(m("viplevel", r.u.viplevel, "packs", m("welfare", w, "inBirthDay", inBirthday(r.u))));
        });
        on("/app/vip/user/doBirthdayPacks", r -> claim(r.u, "1"));
        on("/app/vip/user/doEveryMonthPacks", r -> claim(r.u, "2"));
        on("/app/vip/user/doVipLevelPacks", r -> claim(r.u, "3"));
        on("/app/vip/user/queryVipTopic", r -> ok(m("isRealName", r.u.person != null,
                "isBindCard", r.u.person != null && "S".equals(r.u.person.status), "isRecharge", !r.u.recharges.isEmpty(),
                "isFWechat", r.u.shares.containsKey("Wechat"), "isFWeiBo", r.u.shares.containsKey("SinaWeibo"),
                "isAnswer", Util.today().equals(r.u.lastAnswerDate))));
        on("/app/vip/lottery/draw", r -> {
            User u = r.u;
            if (u.score < 100) return fail("宝币不足");
            bcoin(u, "幸运抽奖", -100);
            Prize p = st.prizes.get(rnd.nextInt(st.prizes.size()));
            if ("score".equals(p.kind)) bcoin(u, "抽奖奖励", p.amount);
            else if ("redpacket".equals(p.kind)) givePacket(u, p.name, p.amount, p.amount * 20, 30);
            else if ("coupon".equals(p.kind)) giveCoupon(u, p.name, p.amount / 10.0, 30);
            LotteryRecord lr = new LotteryRecord();
            lr.prizeId = p.id;
            lr.prizeName = p.name;
            lr.createTime = Util.now();
            u.lotteryRecords.add(0, lr);
            return ok(m("prizeId", p.id, "prizeName", p.name, "score", u.score));
        });
        on("/app/vip/lottery/user/recorddata", r -> page(r, filter(r.u.lotteryRecords,
                x -> inRange(x.createTime, r.p("createTimeStart"), r.p("createTimeEnd"))),
                x -> m("createTime", x.createTime, "prizeName", x.prizeName, "prizeId", x.prizeId)));
        on("/app/vip/answer/user/randquestion", r -> {
            Question q = st.questions.get(rnd.nextInt(st.questions.size()));
            return ok(m("answered", Util.today().equals(r.u.lastAnswerDate),
                    "question", m("id", q.id, "question", q.question, "answerList", q.answerList)));
        });
        on("/app/vip/answer/user/doAnswer", r -> answer(r));
        on("/app/vip/answer/user/recorddata", r -> page(r, r.u.quizRecords, x -> m("createTime", x.createTime,
                "isRight", x.isRight, "amount", x.amount, "type", x.type)));

        // -- help center
        on("/app/cms/help/queryIndex", r -> {
            List<Object> hot = new ArrayList<>();
            for (HelpArticle a : st.helpArticles) if (a.hot) hot.add(m("id", a.id, "name", a.name));
            return ok(m("helpDetailList", hot, "helpTypeList", st.helpTypes));
        });
        prefixes.put("/app/cms/help/queryList/", r -> {
            int type = id(r.rest);
            return page(r, filter(st.helpArticles, a -> a.typeId == type), a -> m("id", a.id, "name", a.name));
        });
        on("/app/cms/help/queryDetail", r -> {
            int aid = id(r.p("id"));
            for (HelpArticle a : st.helpArticles) if (a.id == aid) return ok(m("id", a.id, "name", a.name, "createTime", a.createTime, "answer", a.answer));
            return fail("内容不存在");
        });
        on("/app/cms/help/queryHelpDetailByName", r -> {
            String q = r.p("name").toLowerCase();
            return page(r, filter(st.helpArticles, a -> !q.isEmpty() && (a.name.toLowerCase().contains(q) || a.answer.toLowerCase().contains(q))),
                    a -> m("id", a.id, "name", a.name));
        });

        // -- shares, referral reward
        on("/app/user/sign/do/share", r -> share(r, "sign", 10));
        on("/app/reward/pullnew/user/do/share", r -> share(r, "pullnew", 10));
        on("/app/reward/pullnew/user/withdraw/info", r -> ok(m("cashAmount", r2(r.u.cashAmount), "isTopicNewUser", r.u.isTopicNewUser == 1,
                "person", r.u.person == null ? null : m("name", r.u.person.name, "bankCardNo", r.u.person.bankCardNo))));
        on("/app/reward/pullnew/user/withdraw", r -> {
            double a = r.pd("amount");
            if (Double.isNaN(a) || a <= 0) return fail("请输入提现金额");
            if (a > r.u.cashAmount + 1e-9) return fail("提现金额超过可提现赏金");
            r.u.cashAmount = r2(r.u.cashAmount - a);
            r.u.balance = r2(r.u.balance + a);
            CashRecord c = new CashRecord();
            c.typeName = "赏金提现";
            c.amount = r2(a);
            c.createTime = Util.now();
            r.u.cashRecords.add(0, c);
            fund(r.u, 17, 1, a, "赏金提现");
            return okMsg("提现成功", null);
        });
        on("/app/reward/pullnew/user/withdraw/record", r -> page(r, r.u.cashRecords,
                c -> m("typeName", c.typeName, "createTime", c.createTime, "amount", c.amount)));

        webRoutes();
    }

    private Object pageView(Req r) {
        String page = r.p("pageNo");
        st.pageViews.merge(page.isEmpty() ? "(none)" : page, 1, Integer::sum);
        return ok(null);
    }

    private Map<String, Object> gestureMiss(User u) {
        u.gestureFails++;
        if (u.gestureFails >= 5) {
            u.gestureFails = 0;
            return fail("手势密码错误次数过多，请重新登录", 1001);
        }
        return fail("手势密码错误，还可以输入" + (5 - u.gestureFails) + "次", 0);
    }

    private User referee(String code) {
        for (User u : st.users.values()) if (u.groomCode != null && !code.isEmpty() && (u.groomCode.equalsIgnoreCase(code) || u.phone.equals(code))) return u;
        return null;
    }

    private String groomCode() {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) b.append(chars.charAt(rnd.nextInt(chars.length())));
            if (referee(b.toString()) == null) return b.toString();
        }
    }

    /**
     * The forgotten-password phone: plain 11 digits, or hex of AES/ECB/PKCS5Padding keyed as the app's
     * AesHexCipher keys "YOUR_PHONE_ENCRYPTION_KEY": its UTF-8 bytes when 16/24/32 long, else their MD5.
     */
    static String decryptPhone(String v) {
        if (phoneOk(v) || !v.matches("([0-9a-fA-F]{2})+")) return v;
        try {
            byte[] key = "YOUR_PHONE_ENCRYPTION_KEY".getBytes(StandardCharsets.UTF_8);
            if (key.length != 16 && key.length != 24 && key.length != 32) key = java.security.MessageDigest.getInstance("MD5").digest(key);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] in = new byte[v.length() / 2];
            for (int i = 0; i < in.length; i++) in[i] = (byte) Integer.parseInt(v.substring(2 * i, 2 * i + 2), 16);
            return new String(c.doFinal(in), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return v;
        }
    }

    private Map<String, Object> goodsRow(Goods g) {
        return m("id", g.id, "title", g.title, "score", g.score, "picUrl", g.picUrl, "areaType", g.areaType, "remainedNum", g.remainedNum);
    }

    private static boolean inBirthday(User u) {
        LocalDate b = u.person == null ? null : parseDay(u.person.birthday);
        return b != null && b.getMonthValue() == LocalDate.now().getMonthValue();
    }

    /** Pack "1" (birthday) counts once a year, "2" (monthly) once a month, "3" (level) once per level. */
    private static boolean claimed(User u, String key) {
        String at = u.welfare.get(key);
        if (at == null) return false;
        String today = Util.today();
        return key.equals("1") ? at.startsWith(today.substring(0, 4)) : key.equals("2") ? at.startsWith(today.substring(0, 7))
                : at.endsWith("#" + u.viplevel);
    }

    private Map<String, Object> claim(User u, String key) {
        if (u.viplevel <= 1) return fail("VIP2及以上会员可领取");
        if (key.equals("1") && !inBirthday(u)) return fail("生日当月才可领取");
        if (claimed(u, key)) return fail("已领取");
        String msg;
        if (key.equals("1")) {
            givePacket(u, "生日红包", 10 * u.viplevel, 1000, 30);
            msg = "生日礼包已发放";
        } else if (key.equals("2")) {
            giveCoupon(u, "月度加息券", r2(0.5 + 0.1 * u.viplevel), 30);
            msg = "月度礼包已发放";
        } else {
            bcoin(u, "VIP等级礼包", 100 * u.viplevel);
            msg = "等级礼包已发放";
        }
        u.welfare.put(key, Util.today() + "#" + u.viplevel);
        return okMsg(msg, null);
    }

    private Object answer(Req r) {
        User u = r.u;
        if (Util.today().equals(u.lastAnswerDate)) {
            return ok(m("result", 2, "redpacketAmount", 0, "countDays", u.answerDays, "continueCountDays", u.answerStreak));
        }
        Question q = null;
        for (Question x : st.questions) if (x.id == id(r.p("questionId"))) q = x;
        if (q == null) return fail("题目不存在");
        int chosen = r.pi("id", -1);
        String opt = r.p("option").toUpperCase();
        if (chosen < 0 && opt.length() == 1 && opt.charAt(0) >= 'A' && opt.charAt(0) - 'A' < q.answerList.size()) {
            chosen = q.answerList.get(opt.charAt(0) - 'A').id;
        }
        boolean right = chosen == q.rightId;
        String yesterday = LocalDate.now().minusDays(1).format(State.D);
        u.answerStreak = yesterday.equals(u.lastAnswerDate) ? u.answerStreak + 1 : 1;
        u.answerDays++;
        u.lastAnswerDate = Util.today();
        double reward = right ? 2 : 0;
        if (right) givePacket(u, "答题红包", reward, 100, 7);
        QuizRecord qr = new QuizRecord();
        qr.createTime = Util.now();
        qr.isRight = right;
        qr.amount = reward;
        qr.type = 0;
        u.quizRecords.add(0, qr);
        return ok(m("result", right ? 1 : 0, "redpacketAmount", reward, "countDays", u.answerDays, "continueCountDays", u.answerStreak));
    }

    private Object share(Req r, String kind, int reward) {
        User u = r.u;
        String channel = r.p("channel");
        if (!channel.isEmpty()) u.shares.put(channel, Util.today());
        if (Util.today().equals(u.shares.get(kind))) return fail("今日已领取分享奖励");
        u.shares.put(kind, Util.today());
        if (kind.equals("sign")) bcoin(u, "分享奖励", reward);
        else {
            u.cashAmount = r2(u.cashAmount + reward / 10.0);
        }
        return okMsg("分享成功", null);
    }

    /** Applies the request's rate coupon (addRateId) or red packet (redpacketReceiveId) to an investment. */
    private String useBonus(Req r, Investment inv, double amount) {
        if (!r.p("addRateId").isEmpty() && id(r.p("addRateId")) > 0) {
            Coupon c = null;
            for (Coupon x : r.u.coupons) if (x.id == id(r.p("addRateId")) && x.status == 0) c = x;
            if (c == null) return "加息券不可用";
            c.status = 1;
            inv.addRate = c.rate;
            inv.addRateId = c.id;
        } else if (!r.p("redpacketReceiveId").isEmpty() && id(r.p("redpacketReceiveId")) > 0) {
            RedPacket p = null;
            for (RedPacket x : r.u.redPackets) if (x.id == id(r.p("redpacketReceiveId")) && x.status == 1) p = x;
            if (p == null) return "红包不可用";
            if (amount < p.startAmt) return "投资金额未达到红包使用条件";
            p.status = 3;
            inv.platAward = p.receiveAmount;
            inv.redpacketReceiveId = p.id;
        }
        return null;
    }

    // ---------------------------------------------------------------- web pages (GET, cookie SESSION)

    private void webRoutes() {
        web("/app/p2p/recharge/user/dorecharge", r -> {
            double a = r.pd("amount");
            if (Double.isNaN(a) || a <= 0) return html("充值", "<p class='fail'>充值金额有误</p>");
            r.u.balance = r2(r.u.balance + a);
            Recharge rc = new Recharge();
            rc.status = 1;
            rc.amount = r2(a);
            rc.createTime = Util.now();
            r.u.recharges.add(0, rc);
            fund(r.u, 1, 1, a, "充值");
            return html("充值", "<p class='ok'>充值成功 " + r2(a) + " 元</p><p>可用余额 " + r2(r.u.balance) + " 元</p>");
        });
        web("/app/p2p/withdraw/user/dowithdraw", r -> {
            double a = r.pd("amount");
            if (r.u.person == null || !"S".equals(r.u.person.status)) return html("提现", "<p class='fail'>请先绑定银行卡</p>");
            if (Double.isNaN(a) || a <= 0) return html("提现", "<p class='fail'>提现金额有误</p>");
            if (a > r.u.balance + 1e-9) return html("提现", "<p class='fail'>可用余额不足</p>");
            r.u.balance = r2(r.u.balance - a);
            fund(r.u, 3, 4, a, "提现");
            return html("提现", "<p class='ok'>提现成功 " + r2(a) + " 元</p><p>可用余额 " + r2(r.u.balance) + " 元</p>");
        });
        web("/app/p2p/invest/user/doinvest", r -> {
            String err = invest(r);
            return html("投资", err == null ? "<p class='ok'>投资成功</p><p>可用余额 " + r2(r.u.balance) + " 元</p>" : "<p class='fail'>" + err + "</p>");
        });
        web("/app/p2p/bankcard/user/bindcard", r -> {
            if (r.u.person == null) return html("绑定银行卡", "<p class='fail'>请先开通存管账户</p>");
            r.u.person.status = "S";
            if (r.u.person.bankCardNo == null || r.u.person.bankCardNo.isEmpty()) {
                r.u.person.bankCardNo = r.p("bankCardNo").isEmpty() ? "6222****" + r.u.phone.substring(7) : r.p("bankCardNo");
            }
            return html("绑定银行卡", "<p class='ok'>绑卡成功 " + esc(r.u.person.bankCardNo) + "</p>");
        });
        web("/app/p2p/person/user/openaccount", r -> {
            if (r.u.person == null) {
                Person p = new Person();
                p.name = r.p("name").isEmpty() ? "用户" + r.u.phone.substring(7) : r.p("name");
                p.idNo = r.p("idNo").isEmpty() ? "110101********" + r.u.phone.substring(7) : r.p("idNo");
                p.thirdId = "HX" + st.nextId();
                p.status = "";
                r.u.person = p;
            }
            return html("开户", "<p class='ok'>存管账户已开通 " + esc(r.u.person.name) + "</p>");
        });
        web("/app/p2p/creditassign/user/docredit", r -> {
            String err = credit(r);
            return html("转让", err == null ? "<p class='ok'>转让申请已提交</p>" : "<p class='fail'>" + err + "</p>");
        });
        web("/app/p2p/autoinvest/user/auth", r -> {
            double amount = Double.isNaN(r.pd("authAmount")) ? 100000 : r.pd("authAmount");
            for (AutoAuth o : r.u.autoAuths) if (o.status == 1) o.status = 2;
            AutoAuth a = new AutoAuth();
            a.id = st.nextId();
            a.status = 1;
            a.authAmount = amount;
            a.createTime = Util.now();
            a.expireTime = LocalDateTime.now().withNano(0).plusYears(1).format(State.DT);
            r.u.autoAuths.add(0, a);
            return html("自动投标授权", "<p class='ok'>授权成功 " + r2(amount) + " 元</p>");
        });
        web("/m/user/riskassess/index", r -> {
            if (r.pi("score", -1) > 0) r.u.riskAssessScore = r.pi("score", 0);
            return html("能力评估", "<p>当前评估分数 " + r.u.riskAssessScore + "</p><a href='?device=android&score=60'>完成评估</a>");
        });
        web("/m/p2p/borrow/user/vote", r -> {
            if (r.pi("vote", 0) == 1) r.u.unVoteCount = 0;
            return html("展期投票", "<p>待投票 " + r.u.unVoteCount + "</p><a href='?device=android&vote=1'>同意展期</a>");
        });
        web("/m/user/sign/index", r -> {
            if (r.pi("sign", 0) == 1 && !Util.today().equals(r.u.shares.get("signin"))) {
                r.u.shares.put("signin", Util.today());
                bcoin(r.u, "每日签到", 5);
            }
            return html("签到", "<p>宝币 " + r.u.score + "</p><p>" + (Util.today().equals(r.u.shares.get("signin")) ? "今日已签到" : "<a href='?sign=1'>签到</a>") + "</p>");
        });
        web("/m/reward/p2p/earning", r -> html("推荐有奖", r.u == null ? "<p>登录后邀请好友</p>"
                : "<p>我的推荐码 " + esc(r.u.groomCode) + "</p><p>赏金 " + r2(r.u.cashAmount) + " 元</p>"));
        prefixes.put("/m/cms/news/detail/1/", r -> {
            int nid = id(r.rest);
            for (Message n : st.notices) if (n.id == nid) return html(n.noticeTitle, "<p>" + n.createTime + "</p><div>" + n.content + "</div>");
            return html("公告详情", "<p>公告不存在</p>");
        });
        prefixes.put("/cms/about/agreement/", r -> html("协议", "<p>协议: " + esc(r.rest) + "</p>"));
    }

    /** Wraps a web page; a page of a /user/ path shows 未登录 without a session. */
    private Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + esc(title) + "</title></head><body><h3>"
                + esc(title) + "</h3>" + body + "</body></html>";
        return new Raw("text/html;charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The invest page: creates the investment, balance and the loan's remaining amount go down. */
    private String invest(Req r) {
        User u = r.u;
        if (u == null) return "未登录";
        Loan l = loan(id(r.p("borrowId")));
        double a = r.pd("investAmount");
        if (l == null) return "标的不存在";
        if (l.status != 3) return "该标的当前不可投资";
        if (u.person == null) return "请先开通存管账户";
        if (!"S".equals(u.person.status)) return "请先绑定银行卡";
        if (Double.isNaN(a) || a <= 0) return "请输入投资金额";
        if (a > u.balance + 1e-9) return "可用余额不足";
        if (a > l.remain() + 1e-9) return "投资金额超过剩余可投金额";
        if (a < l.minInvestAmount && a < l.remain()) return "投资金额低于起投金额";
        if (l.productType == 8 && st.investment(u, l.refInvestId) != null) return "不能购买自己的转让";
        Investment inv = new Investment();
        inv.id = st.nextId();
        String err = useBonus(r, inv, a);
        if (err != null) return err;
        inv.borrowId = l.id;
        inv.amount = r2(a);
        inv.createTime = Util.now();
        inv.zrInvestId = l.productType == 8 ? l.refInvestId : 0;
        inv.repays = l.type == 3 ? new ArrayList<>() : Util.plan(l, a, inv.addRate);
        u.investments.add(0, inv);
        if (l.type == 3) {
            List<Loan> kids = filter(st.loans, c -> c.parentId == l.id);
            double left = a;
            for (int i = 0; i < kids.size(); i++) {
                Loan c = kids.get(i);
                double part = i == kids.size() - 1 ? r2(left) : r2(a / kids.size());
                left -= part;
                Investment k = new Investment();
                k.id = st.nextId();
                k.borrowId = c.id;
                k.parentInvestId = inv.id;
                k.amount = part;
                k.createTime = inv.createTime;
                k.repays = Util.plan(c, part, inv.addRate);
                u.investments.add(1, k);
                c.hasRaiseAmount = r2(c.hasRaiseAmount + part);
                record(c, u, part);
            }
        }
        u.balance = r2(u.balance - a);
        l.hasRaiseAmount = r2(l.hasRaiseAmount + a);
        record(l, u, a);
        fund(u, 8, 5, a, "投资" + l.title);
        int growth = (int) (a / 100);
        if (growth > 0) {
            u.vipScore += growth;
            VipScoreRec v = new VipScoreRec();
            v.title = "投资" + l.title;
            v.vipScore = growth;
            v.createTime = inv.createTime;
            u.vipScores.add(0, v);
        }
        if (l.remain() <= 0) full(l);
        return null;
    }

    private void record(Loan l, User u, double a) {
        LoanRecord rec = new LoanRecord();
        rec.phone = u.phone;
        rec.amount = r2(a);
        rec.createTime = Util.now();
        rec.status = 1;
        l.records.add(rec);
    }

    /** A loan is fully raised; a transfer is settled: the seller is paid, the buyers' plans start today. */
    private void full(Loan l) {
        l.status = 4;
        if (l.productType != 8) return;
        l.status = 5;
        l.valueDate = Util.today();
        Investment orig = st.investmentAnywhere(l.refInvestId);
        for (User u : st.users.values()) for (Investment i : u.investments) if (i.borrowId == l.id) i.repays = Util.plan(l, i.amount, i.addRate);
        if (orig == null) return;
        User seller = st.ownerOf(orig);
        double fee = r2(l.amount * 0.005);
        orig.creditStatus = 2;
        orig.dealAmount = l.amount;
        orig.creditDealTime = Util.now();
        for (Repay x : orig.repays) if (x.status == 0) x.status = 2;
        seller.balance = r2(seller.balance + l.amount - fee);
        fund(seller, 56, 3, l.amount - fee, "债权转让" + l.title);
    }

    /** The transfer page: a new transfer loan (productType 8) is offered for the investment's remaining capital. */
    private String credit(Req r) {
        if (r.u == null) return "未登录";
        Investment inv = st.investment(r.u, id(r.p("refInvestId")));
        if (inv == null) return "投资记录不存在";
        if (!canCredit(r.u, inv)) return "该投资当前不可转让";
        Loan src = loan(inv.borrowId);
        // the price the transfer page shows: discount % of the capital; a month-rise child's page sends 0 and shows it all
        int discount = src.parentId != 0 ? 100 : Math.max(0, Math.min(100, r.pi("discount", 0)));
        List<Repay> rs = repays(r.u, inv);
        double cap = unpaid(rs, true);
        String last = rs.get(rs.size() - 1).repayDate;
        Loan t = new Loan();
        t.id = st.nextId();
        t.title = "转让-" + src.title;
        t.type = 1;
        t.productType = 8;
        t.amount = r2(cap * discount / 100.0);
        t.deadline = (int) Math.max(1, ChronoUnit.DAYS.between(LocalDate.now(), Util.date(last)));
        t.deadlineType = 1;
        t.status = 3;
        t.annualRateBase = src.rate();
        t.discount = 100 - discount;   // a loan's discount is the share taken off, as seeded (108: 2 % off 20000)
        t.refBorrowId = src.id;
        t.refInvestId = inv.id;
        t.repayType = 1;
        t.minInvestAmount = Math.min(100, t.amount);
        t.investStartTime = Util.now();
        t.remainTime = LocalDateTime.now().withNano(0).plusDays(3).format(State.DT);
        t.details = src.details;
        t.purpose = src.purpose;
        t.windControlTip = src.windControlTip;
        st.loans.add(t);
        inv.creditStatus = 1;
        inv.zrBorrowId = t.id;
        inv.discount = 100 - discount;
        inv.creditDeadlinetime = t.remainTime;
        return null;
    }

    // ---------------------------------------------------------------- images

    /** A PNG with the text drawn on it; noisy lines for the image code. */
    private byte[] png(String text, int w, int h, boolean noise) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(noise ? new Color(235, 240, 250) : new Color(250, 105, 0));
        g.fillRect(0, 0, w, h);
        if (noise) {
            g.setStroke(new BasicStroke(1.2f));
            for (int i = 0; i < 6; i++) {
                g.setColor(new Color(rnd.nextInt(200), rnd.nextInt(200), rnd.nextInt(200)));
                g.drawLine(rnd.nextInt(w), rnd.nextInt(h), rnd.nextInt(w), rnd.nextInt(h));
            }
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, noise ? 26 : 18));
        if (noise) {
            for (int i = 0; i < text.length(); i++) {
                g.setColor(new Color(rnd.nextInt(120), rnd.nextInt(120), rnd.nextInt(120)));
                g.drawString(String.valueOf(text.charAt(i)), 8 + i * 22, 28 + rnd.nextInt(8));
            }
        } else {
            g.setColor(Color.WHITE);
            g.drawString(text, 10, h / 2);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
