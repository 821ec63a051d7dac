/*
 * Stand-in for the school's academic system (ApiEndpoints.jwglBaseUrl and every URL derived from it) and for the
 * classroom proxy (EmptyClassRoomActivity.queryUrl, served here under /jwxt/proxy): a JDK HTTP server on 127.0.0.1
 * that renders ASP.NET-style GB2312 pages from stubs/server/academic-data.json and each session's state.
 */
package com.example.standin;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class AcademicServer {
    public static final String PROXY_PATH = "/jwxt/proxy";
    static final String COOKIE = "ASP.NET_SessionId";
    static final Charset GB = Charset.forName("GB2312");
    static final String[] DAYS = {"一", "二", "三", "四", "五", "六", "日"};
    static final String POSTBACK = "<script language=\"javascript\" type=\"text/javascript\">function __doPostBack(t, a) {"
            + " var f = document.forms[0]; f.__EVENTTARGET.value = t; f.__EVENTARGUMENT.value = a; f.submit(); }</script>";
    /** Seven-segment masks of the captcha digits, and each segment's x, y, width and height. */
    static final int[] DIGITS = {63, 6, 91, 79, 102, 109, 125, 7, 127, 111};
    static final int[][] SEGMENTS = {{0, 0, 10, 2}, {8, 0, 2, 10}, {8, 9, 2, 10}, {0, 17, 10, 2}, {0, 9, 2, 10},
            {0, 0, 2, 10}, {0, 8, 10, 2}};

    /** The data file. Years are offsets from the academic year now running (0 = this one, -1 = the one before). */
    static final class Data {
        Term term;
        String[] proxyLogin;
        List<User> students, teachers;
        List<Lesson> timetable;
        List<Grade> grades;
        List<Course> courses;
        List<Room> classrooms;
    }

    static final class Term {
        int weeks;
        List<String> sections;
        boolean selectionOpen;
    }

    static final class User {
        String id, password, name, college, major;
        @SerializedName("class")
        String className;
        boolean evaluated;
        List<String> chosen = new ArrayList<>();
    }

    static final class Lesson {
        String course, type, weeks, teacher, room;
        int day, start, span;
        List<String> classes;
    }

    static final class Grade {
        String student, term, code, name, nature, credit, point, usual, exam, score;
        int year;
    }

    static final class Course {
        String key, code, name, nature, credit, hours, exam, college, teacher, time, place, campus, book;
        int capacity;
    }

    static final class Room {
        String code, name, campus, building, type;
        int seats;
        List<Free> free;
    }

    static final class Free {
        int day;
        String section, weeks;
    }

    static final class Session {
        final String id;
        String captcha;
        User user;
        boolean teacher;

        Session(String id) {
            this.id = id;
        }
    }

    private final Data data;
    /**
     * Sessions stay here until the server stops; ASP.NET drops one left idle, by default after 20
     * minutes.
     */
    private final Map<String, Session> sessions = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final int firstYear;
    private final String termNo;
    private final LocalDate termStart;
    private Session proxy;
    private HttpServer server;

    public AcademicServer() throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/academic-data.json"), StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(in, Data.class);
        }
        LocalDate today = LocalDate.now();
        firstYear = today.getMonthValue() >= 9 ? today.getYear() : today.getYear() - 1;
        boolean spring = today.getMonthValue() >= 2 && today.getMonthValue() < 9;
        termNo = spring ? "2" : "1";
        termStart = (spring ? LocalDate.of(firstYear + 1, 3, 1) : LocalDate.of(firstYear, 9, 1))
                .with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));
    }

    public AcademicServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The code of the captcha last drawn for the session of this Cookie header, cookie pair or session id. */
    public synchronized String captchaFor(String cookie) {
        Session s = sessions.get(sessionId(cookie));
        return s == null ? null : s.captcha;
    }

    /** Logs the proxy's own session in with the data file's proxyLogin account, as the campus API's jwxt login does. */
    public synchronized boolean loginProxy() {
        User u = find(data.teachers, data.proxyLogin[0]);
        if (u == null || !u.password.equals(data.proxyLogin[1])) {
            return false;
        }
        proxy = newSession();
        proxy.user = u;
        proxy.teacher = true;
        return true;
    }

    /** Opens or closes course selection, as the academic office does between selection rounds. */
    public synchronized void openSelection(boolean open) {
        data.term.selectionOpen = open;
    }

    /** Evaluates the teaching of the student logged in under this cookie; false when there was nothing to evaluate. */
    public synchronized boolean evaluate(String cookie, String studentId) {
        Session s = sessions.get(sessionId(cookie));
        User u = s == null ? null : user(s, studentId, false);
        if (u == null || u.evaluated) {
            return false;
        }
        u.evaluated = true;
        return true;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            boolean post = "POST".equals(ex.getRequestMethod());
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            if (path.equals(PROXY_PATH)) {
                proxy(ex, form(body, StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> q = form(ex.getRequestURI().getRawQuery(), GB), f = form(body, GB);
            Session s = sessions.get(sessionId(ex.getRequestHeaders().getFirst("Cookie")));
            if (s == null) {
                s = newSession();
                // No HttpOnly flag is set, unlike the session cookie ASP.NET sends.
                ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + s.id + "; path=/");
            }
            switch (path) {
                case "/default2.aspx" -> {
                    if (post) {
                        login(ex, s, f);
                    } else {
                        send(ex, 200, loginPage(s, null), GB);
                    }
                }
                case "/CheckCode.aspx" -> captcha(ex, s);
                case "/xskbcx.aspx" -> timetable(ex, s, q.get("xh"), false);
                case "/jstjkbcx.aspx" -> timetable(ex, s, q.get("zgh"), true);
                case "/xscjcx_dq.aspx", "/xscjcx.aspx" -> grades(ex, s, path, q.get("xh"), f);
                case "/xsxk.aspx" -> selection(ex, s, q.get("xh"), f);
                case "/xsxjs.aspx" -> slots(ex, s, q, f, post);
                default -> send(ex, 404, "<html><body>404</body></html>", GB);
            }
        } catch (RuntimeException e) {
            send(ex, 500, "<html><body><h1>Server Error</h1>" + e + "</body></html>", GB);
        }
    }

    private void login(HttpExchange ex, Session s, Map<String, String> f) throws IOException {
        checkState(s, "/default2.aspx", f);
        String code = s.captcha;
        s.captcha = null;
        boolean teacher = "教师".equals(f.get("RadioButtonList1"));
        User u = find(teacher ? data.teachers : data.students, f.get("txtUserName"));
        String error = code == null || !code.equalsIgnoreCase(f.get("txtSecretCode")) ? "验证码不正确！！"
                : u == null ? "用户名不存在或未按照要求参加教学活动！！"
                : !u.password.equals(f.get("TextBox2")) ? "密码错误！！" : null;
        if (error != null) {
            send(ex, 200, loginPage(s, error), GB);
            return;
        }
        s.user = u;
        s.teacher = teacher;
        String main = (teacher ? "js_main.aspx?zgh=" : "xs_main.aspx?xh=") + u.id;
        ex.getResponseHeaders().set("Location", main);
        send(ex, 302, "<html><head><title>Object moved</title></head><body><h2>Object moved to <a href=\"" + main
                + "\">here</a>.</h2></body></html>", GB);
    }

    private String loginPage(Session s, String alert) {
        return page("form1", (alert == null ? "" : "<script language='javascript' defer>alert('" + alert
                + "');document.getElementById('txtUserName').focus();</script>")
                + hidden("__VIEWSTATE", viewState("/default2.aspx", s))
                + "<div class=\"login_main\"><input name=\"txtUserName\" type=\"text\" id=\"txtUserName\" />"
                + "<input name=\"TextBox2\" type=\"password\" id=\"TextBox2\" />"
                + "<input name=\"txtSecretCode\" type=\"text\" id=\"txtSecretCode\" /><img src=\"CheckCode.aspx\" />"
                + "<input type=\"radio\" name=\"RadioButtonList1\" value=\"学生\" checked=\"checked\" />学生"
                + "<input type=\"radio\" name=\"RadioButtonList1\" value=\"教师\" />教师"
                + "<input type=\"submit\" name=\"Button1\" value=\"\" id=\"Button1\" /></div>");
    }

    private void captcha(HttpExchange ex, Session s) throws IOException {
        s.captcha = String.format("%04d", random.nextInt(10000));
        BufferedImage image = new BufferedImage(72, 27, BufferedImage.TYPE_INT_RGB);
        fill(image, 0, 0, 72, 27, 0xffffff);
        for (int i = 0; i < 4; i++) {
            for (int k = 0; k < 7; k++) {
                if ((DIGITS[s.captcha.charAt(i) - '0'] >> k & 1) != 0) {
                    int[] g = SEGMENTS[k];
                    fill(image, 6 + 16 * i + g[0], 4 + g[1], g[2], g[3], 0x1f3f9f);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        ex.getResponseBody().write(png.toByteArray());
        ex.close();
    }

    private void timetable(HttpExchange ex, Session s, String id, boolean teacher) throws IOException {
        User u = user(s, id, teacher);
        if (u == null || !teacher && !u.evaluated) {
            send(ex, 200, u == null ? loginPage(s, null) : evaluationPage(u), GB);
            return;
        }
        StringBuilder t = new StringBuilder("<table id=\"" + (teacher ? "Table6" : "Table1") + "\"><tr><td>时间</td>");
        for (String day : DAYS) {
            t.append("<td>星期").append(day).append("</td>");
        }
        t.append("</tr><tr><td>早晨</td>").append("<td>&nbsp;</td>".repeat(7)).append("</tr>");
        for (int p = 1; p <= 12; p++) {
            t.append("<tr>").append(p % 4 == 1 ? "<td>" + new String[] {"上午", "下午", "晚上"}[p / 4] + "</td>" : "");
            t.append("<td>第").append(p).append("节</td>");
            for (int d = 1; d <= 7; d++) {
                List<String> cell = new ArrayList<>();
                for (Lesson l : data.timetable) {
                    if (l.day == d && l.start == p && (teacher ? l.teacher.equals(u.id) : l.classes.contains(u.className))) {
                        cell.add(l.course + "<br>" + l.type + "<br>周" + DAYS[d - 1] + "第" + IntStream.range(p, p + l.span)
                                .mapToObj(String::valueOf).collect(Collectors.joining(",")) + "节{第" + l.weeks + "周}<br>"
                                + find(data.teachers, l.teacher).name + "<br>" + l.room);
                    }
                }
                t.append("<td>").append(cell.isEmpty() ? "&nbsp;" : String.join("<br><br>", cell)).append("</td>");
            }
            t.append("</tr>");
        }
        String who = teacher ? "<select name=\"xhxm\" id=\"xhxm\"><option selected=\"selected\" value=\"" + u.id + "\">"
                + u.name + "</option></select>"
                : span("Label5", "学号：" + u.id) + span("Label6", "姓名：" + u.name) + span("Label7", "学院：" + u.college)
                + span("Label8", "专业：" + u.major) + span("Label9", "行政班：" + u.className);
        send(ex, 200, page("Form1", hidden("__VIEWSTATE", viewState(teacher ? "/jstjkbcx.aspx" : "/xskbcx.aspx", s)) + who + t
                + "</table>"), GB);
    }

    private String evaluationPage(User u) {
        return "<script language='javascript'>alert('你还没有进行本学期的教学质量评价,在本学期结束前请先完成评价！');"
                + "document.location.href='xs_main.aspx?xh=" + u.id + "';</script>";
    }

    /** The term grades (xscjcx_dq: btnCx) and the grade-point page (xscjcx: btn_xn, btn_xq or Button1). */
    private void grades(HttpExchange ex, Session s, String path, String id, Map<String, String> f) throws IOException {
        User u = user(s, id, false);
        if (u == null || !u.evaluated) {
            send(ex, 200, u == null ? loginPage(s, null) : evaluationPage(u), GB);
            return;
        }
        boolean term = path.equals("/xscjcx_dq.aspx");
        StringBuilder b = new StringBuilder(hidden("__EVENTTARGET", "") + hidden("__EVENTARGUMENT", "")
                + hidden("__VIEWSTATE", viewState(path, s)) + (term
                ? "<div class=\"toolbox\"><input type=\"submit\" name=\"btnCx\" value=\"查询\" id=\"btnCx\" /></div>"
                : "<input name=\"hidLanguage\" type=\"hidden\" id=\"hidLanguage\" />"));
        boolean list = f.containsKey(term ? "btnCx" : "btn_xn") || !term && f.containsKey("btn_xq");
        if (list || !term && f.containsKey("Button1")) {
            checkState(s, path, f);
            String year = f.get(term ? "ddlxn" : "ddlXN"), no = f.get(term ? "ddlxq" : "ddlXQ");
            List<Grade> gs = data.grades.stream().filter(g -> g.student.equals(u.id)
                    && (year.isEmpty() || year.equals("全部") || year.equals(yearLabel(g.year)))
                    && (no.isEmpty() || no.equals("全部") || no.equals(g.term))).toList();
            if (list) {
                b.append("<table id=\"").append(term ? "DataGrid1" : "Datagrid1").append("\">").append(term
                        ? row("学年", "学期", "课程代码", "课程名称", "课程性质", "课程归属", "学分", "绩点", "平时成绩", "期末成绩",
                        "实验成绩", "成绩", "备注")
                        : row("学年", "学期", "课程代码", "课程名称", "课程性质", "课程归属", "学分", "绩点", "成绩", "辅修标记",
                        "补考成绩", "重修成绩"));
                for (Grade g : gs) {
                    b.append(term ? row(yearLabel(g.year), g.term, g.code, g.name, g.nature, "", g.credit, g.point, g.usual,
                            g.exam, "", g.score, "")
                            : row(yearLabel(g.year), g.term, g.code, g.name, g.nature, "", g.credit, g.point, g.score, "",
                            "", ""));
                }
                b.append("</table>");
            } else {
                double credits = 0, passed = 0, points = 0;
                for (Grade g : gs) {
                    double c = Double.parseDouble(g.credit);
                    credits += c;
                    passed += Double.parseDouble(g.score) >= 60 ? c : 0;
                    points += c * Double.parseDouble(g.point);
                }
                b.append(span("xftj", String.format(Locale.ROOT, "所选学分%.1f；获得学分%.1f；未通过学分%.1f。", credits,
                                passed, credits - passed)))
                        .append(span("zyzrs", "专业总人数：" + data.students.stream().filter(o -> o.major.equals(u.major)).count()))
                        .append(span("pjxfjd", String.format(Locale.ROOT, "平均学分绩点：%.2f", credits == 0 ? 0 : points / credits)))
                        .append(span("xfjdzh", String.format(Locale.ROOT, "学分绩点总和：%.2f", points)));
            }
        }
        send(ex, 200, page("Form1", b.toString()), GB);
    }

    /** The courses open for selection, or (Button8) the courses the student has chosen. */
    private void selection(HttpExchange ex, Session s, String id, Map<String, String> f) throws IOException {
        User u = user(s, id, false);
        if (u == null) {
            send(ex, 200, loginPage(s, null), GB);
            return;
        }
        boolean chosen = f.containsKey("Button8");
        if (chosen) {
            checkState(s, "/xsxk.aspx", f);
        }
        StringBuilder t = new StringBuilder("<table id=\"kcmcgrid\">"
                + row("课程代码", "课程名称", "课程性质", "开课学院", "学分", "周学时", "考核方式", "余量", "选否"));
        List<Course> list = data.courses.stream().filter(c -> chosen ? u.chosen.contains(c.key)
                : data.courses.stream().filter(o -> o.code.equals(c.code)).findFirst().get() == c).toList();
        for (Course c : list) {
            List<Course> slots = data.courses.stream().filter(o -> o.code.equals(c.code)).toList();
            t.append(row("<a href=\"#\" onclick=\"window.open('xsxjs.aspx?xkkh=" + c.code + "&amp;xh=" + u.id
                            + "','xsxjs','toolbar=0,location=0,status=0,menubar=0,scrollbars=1,resizable=1')\">" + c.code + "</a>",
                    c.name, c.nature, c.college, c.credit, c.hours, c.exam,
                    String.valueOf(slots.stream().mapToLong(o -> o.capacity - taken(o.key, null)).sum()),
                    slots.stream().anyMatch(o -> u.chosen.contains(o.key)) ? "已选" : "未选"));
        }
        t.append("<tr><td colspan=\"9\">共").append(list.size()).append("门课程</td></tr></table>");
        send(ex, 200, page("Form1", hidden("__EVENTTARGET", "") + hidden("__EVENTARGUMENT", "")
                + hidden("__VIEWSTATE", viewState("/xsxk.aspx", s)) + POSTBACK
                + "专业：<input name=\"zymc\" type=\"text\" value=\"" + u.major + "\" readonly=\"readonly\" id=\"zymc\" />"
                + "<input type=\"submit\" name=\"Button8\" value=\"已选课程\" id=\"Button8\" />" + t), GB);
    }

    /** The teachers' slots of one course (GET), and choosing (Button1) or deleting (Button3) one of them (POST). */
    private void slots(HttpExchange ex, Session s, Map<String, String> q, Map<String, String> f, boolean post)
            throws IOException {
        User u = user(s, q.get("xh"), false);
        if (u == null) {
            send(ex, 200, loginPage(s, null), GB);
            return;
        }
        if (!post) {
            StringBuilder t = new StringBuilder("<table id=\"xjs_table\">" + row("教师号", "教师姓名", "开课学院", "周学时",
                    "考核", "上课时间", "上课地点", "校区", "备注", "授课方式", "是否短学期", "容量", "教材名称", "本专业已选人数",
                    "所有已选人数", "选择"));
            for (Course c : data.courses) {
                if (c.code.equals(q.get("xkkh"))) {
                    t.append(row(c.teacher, find(data.teachers, c.teacher).name, c.college, c.hours, c.exam, c.time, c.place,
                            c.campus, "", "", "", String.valueOf(c.capacity), c.book, String.valueOf(taken(c.key, u.major)),
                            String.valueOf(taken(c.key, null)), "<input type=\"radio\" name=\"xkkh\" value=\"" + c.key + "\" />"));
                }
            }
            send(ex, 200, page("Form1", hidden("__EVENTTARGET", "") + hidden("__EVENTARGUMENT", "")
                    + hidden("__VIEWSTATE", viewState("/xsxjs.aspx", s)) + POSTBACK + t + "</table>"), GB);
            return;
        }
        checkState(s, "/xsxjs.aspx", f);
        Course c = data.courses.stream().filter(o -> o.key.equals(f.get("xkkh"))).findFirst().orElse(null);
        String message;
        if (!data.term.selectionOpen) {
            message = "现在不是选课时间！";
        } else if (c == null) {
            message = "课程不存在！";
        } else if ("Button1".equals(f.get("__EVENTTARGET"))) {
            boolean again = data.courses.stream().anyMatch(o -> o.code.equals(c.code) && u.chosen.contains(o.key));
            message = again ? "重复选课！" : taken(c.key, null) >= c.capacity ? "名额已满！" : "选课成功！";
            if (message.equals("选课成功！")) {
                u.chosen.add(c.key);
            }
        } else {
            message = u.chosen.remove(c.key) ? "删除成功！" : "未选该课！";
        }
        send(ex, 200, "<script language='javascript'>alert('" + message + "');</script>", GB);
    }

    /** The empty-classroom page behind the proxy: the select lists (method get), then the free rooms (method post). */
    private void proxy(HttpExchange ex, Map<String, String> f) throws IOException {
        if (!StandIns.signed(f.get("sign"), f.get("timestamp"))) {
            send(ex, 403, "sign error", StandardCharsets.UTF_8);
            return;
        }
        if (proxy == null) {
            send(ex, 200, "<script language='javascript'>alert('请先登录！');</script>", StandardCharsets.UTF_8);
            return;
        }
        List<String> campuses = data.classrooms.stream().map(r -> r.campus).distinct().sorted().toList();
        List<String> types = data.classrooms.stream().map(r -> r.type).distinct().sorted().toList();
        StringBuilder days = new StringBuilder(), sections = new StringBuilder();
        for (int i = 0; i < data.term.weeks * 7; i++) {
            days.append("<option value=\"").append(i + 1).append("\">").append(termStart.plusDays(i)).append("</option>");
        }
        for (String sec : data.term.sections) {
            sections.append("<option value=\"").append(sec).append("\">").append(sectionLabel(sec)).append("</option>");
        }
        StringBuilder b = new StringBuilder(hidden("__EVENTTARGET", "") + hidden("__EVENTARGUMENT", "")
                + hidden("__VIEWSTATE", viewState(PROXY_PATH, proxy)) + POSTBACK
                + span("lblYyXn", yearLabel(0)) + span("lblYyXq", termNo)
                + select("xiaoq", campuses.stream().map(c -> "<option value=\"" + c + "\">" + c + "</option>"))
                + select("jslb", types.stream().map(c -> "<option value=\"" + c + "\">" + c + "</option>"))
                + "<select name=\"kssj\" id=\"kssj\">" + days + "</select><select name=\"jssj\" id=\"jssj\">" + days
                + "</select><select name=\"sjd\" id=\"sjd\">" + sections + "</select>");
        if ("post".equals(f.get("method"))) {
            checkState(proxy, PROXY_PATH, f);
            int from = (Integer.parseInt(f.get("kssj")) - 1) / 7 + 1, to = (Integer.parseInt(f.get("jssj")) - 1) / 7 + 1;
            int day = Integer.parseInt(f.get("xqj"));
            String parity = f.get("ddlDsz"), section = f.get("sjd"), campus = f.get("xiaoq"), type = f.get("jslb");
            int min = f.get("min_zws").isEmpty() ? 0 : Integer.parseInt(f.get("min_zws"));
            int max = f.get("max_zws").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(f.get("max_zws"));
            b.append("<table id=\"DataGrid1\">").append(row("教室编号", "教室名称", "教室类别", "空闲周次", "座位数", "节次",
                    "校区", "教学楼"));
            for (Room r : data.classrooms) {
                List<Integer> weeks = IntStream.rangeClosed(from, to).filter(w -> !("单".equals(parity) && w % 2 == 0
                        || "双".equals(parity) && w % 2 == 1)).boxed().toList();
                if ((campus.isEmpty() || campus.equals(r.campus)) && (type.isEmpty() || type.equals(r.type))
                        && r.seats >= min && r.seats <= max && !weeks.isEmpty()
                        && weeks.stream().allMatch(w -> r.free.stream().anyMatch(x -> x.day == day
                        && x.section.equals(section) && within(x.weeks, w)))) {
                    b.append(row(r.code, r.name, r.type, "第" + from + "-" + to + "周", String.valueOf(r.seats),
                            sectionLabel(section), r.campus, r.building));
                }
            }
            b.append("</table>");
        }
        send(ex, 200, page("Form1", b.toString()), StandardCharsets.UTF_8);
    }

    private Session newSession() {
        Session s = new Session(new BigInteger(120, random).toString(36));
        sessions.put(s.id, s);
        return s;
    }

    private User user(Session s, String id, boolean teacher) {
        return s.user != null && s.teacher == teacher && s.user.id.equals(id) ? s.user : null;
    }

    private long taken(String key, String major) {
        return data.students.stream().filter(o -> o.chosen.contains(key) && (major == null || major.equals(o.major))).count();
    }

    private String yearLabel(int offset) {
        return (firstYear + offset) + "-" + (firstYear + offset + 1);
    }

    /** ASP.NET refuses a post whose __VIEWSTATE is not the one its page handed out. */
    private static void checkState(Session s, String path, Map<String, String> f) {
        if (!viewState(path, s).equals(f.get("__VIEWSTATE"))) {
            throw new IllegalStateException("The state information is invalid for this page.");
        }
    }

    private static String viewState(String path, Session s) {
        // Unlike ASP.NET's view state, which serializes the page's control state, this is just the
        // Base64 of path and session id, so every load of one page in one session gets the same
        // value.
        return Base64.getEncoder().encodeToString((path + "|" + s.id).getBytes(StandardCharsets.UTF_8));
    }

    private static User find(List<User> users, String id) {
        return users.stream().filter(u -> u.id.equals(id)).findFirst().orElse(null);
    }

    private static boolean within(String weeks, int w) {
        String[] range = weeks.split("-");
        return Integer.parseInt(range[0]) <= w && w <= Integer.parseInt(range[1]);
    }

    private static String sectionLabel(String section) {
        return "第" + section.replace('-', ',') + "节";
    }

    static String sessionId(String cookie) {
        if (cookie == null) {
            return null;
        }
        for (String pair : cookie.split(";")) {
            String[] kv = pair.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(COOKIE)) {
                return kv[1].trim();
            }
        }
        return cookie.trim();
    }

    static Map<String, String> form(String raw, Charset charset) {
        Map<String, String> m = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            if (!pair.isEmpty()) {
                m.put(URLDecoder.decode(kv[0], charset), kv.length > 1 ? URLDecoder.decode(kv[1], charset) : "");
            }
        }
        return m;
    }

    static String page(String form, String body) {
        return "<html><head><title>教务管理系统</title></head><body><form name=\"" + form + "\" method=\"post\" id=\"" + form
                + "\">" + body + "</form></body></html>";
    }

    static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + value + "\" />";
    }

    static String span(String id, String text) {
        return "<span id=\"" + id + "\">" + text + "</span>";
    }

    static String select(String name, Stream<String> options) {
        return "<select name=\"" + name + "\" id=\"" + name + "\"><option selected=\"selected\" value=\"\"></option>"
                + options.collect(Collectors.joining()) + "</select>";
    }

    static String row(String... cells) {
        return Stream.of(cells).map(c -> "<td>" + (c == null || c.isEmpty() ? "&nbsp;" : c) + "</td>")
                .collect(Collectors.joining("", "<tr>", "</tr>"));
    }

    static void fill(BufferedImage image, int x, int y, int w, int h, int rgb) {
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                image.setRGB(i, j, rgb);
            }
        }
    }

    static void send(HttpExchange ex, int status, String html, Charset charset) throws IOException {
        byte[] bytes = html.getBytes(charset);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=" + (charset == GB ? "gb2312" : "utf-8"));
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
