/*
 * Stand-in backend state: users, tokens, SMS codes, schools, campus cards, splash photos and the
 * home data, with the calls that read and change them. Everything lives in memory.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CampusData {

    /** One account. */
    public static class User {
        public long id;
        public String mobile;
        public String password;
        public String nickname;
        public long schoolId;
        public String unionid;
        public Card card;
        public boolean bindStudent;
        public int score;
        public String lastSignDate;
        public long lastSignId;
        public int lastMood;
        /** 1 or 2: the user must bind a student (1) or a card (2) before posting; 0 none. */
        public int perfertType;
        public boolean checkNickname = true;
        /** "男" or "女", set with the nickname (TXQ_XQQ001). */
        public String sex;
        public boolean shareAuthor;
        public String customPic;
        public String studentNo;
        public int likeCount;
        public int shareCount;
        /** Circle notices for this user (replies and comments on their posts), newest first. */
        public final List<JSONObject> notices = new ArrayList<JSONObject>();
        /** Unread campus-card messages, school notices and app notices (XXSY001). */
        public int ecardMessages;
        public int schoolNotices;
        public int appNotices;
        /** The chat server's messages to this user not confirmed yet, oldest first (IM_004). */
        public final List<JSONObject> chatInbox = new ArrayList<JSONObject>();
    }

    /** A campus card the school issued: bound by its number, holder name and password. */
    public static class Card {
        public String outId;
        public String name;
        public String password;
        public String balance;
        public String asn;
        public String department;
    }

    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;
    /** User ids stay unique in the process (the IM stand-in keeps accounts by id across backends). */
    private static long nextUserId = 1000;
    public final Map<String, User> usersByMobile = new ConcurrentHashMap<String, User>();
    public final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
    public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
    public final Map<String, Card> cards = new ConcurrentHashMap<String, Card>();
    public final Map<Long, String> schools = new ConcurrentHashMap<Long, String>();
    public final Map<Long, Boolean> schoolCardService = new ConcurrentHashMap<Long, Boolean>();
    /** Schools whose bound cards can be recharged in the app. */
    public final Map<Long, Boolean> schoolRecharge = new ConcurrentHashMap<Long, Boolean>();
    /** Schools with the virtual campus card (and the home scan menu). */
    public final Map<Long, Boolean> schoolVirtualCard = new ConcurrentHashMap<Long, Boolean>();
    /** Schools whose users see the classmates circle (and chat); all but those set false. */
    public final Map<Long, Boolean> schoolCircle = new ConcurrentHashMap<Long, Boolean>();
    /** Ad strategy per school: which ad source ("0" iFly, "1" AdHub) serves which place. */
    public final Map<Long, JSONObject> adStrategies = new ConcurrentHashMap<Long, JSONObject>();
    public final List<JSONObject> recommends = new ArrayList<JSONObject>();
    public final List<JSONObject> talents = new ArrayList<JSONObject>();
    public final List<JSONObject> splashPhotos = new ArrayList<JSONObject>();
    public final List<JSONObject> subApps = new ArrayList<JSONObject>();
    public final List<JSONObject> banners = new ArrayList<JSONObject>();
    /** Ad places of the home banner strip: {id, desc, index, startStamp, endStamp} (stamps in ms). */
    public final List<JSONObject> adHubBanners = new ArrayList<JSONObject>();
    public final List<JSONObject> iflyBanners = new ArrayList<JSONObject>();
    public final List<String> events = new ArrayList<String>();
    public final AdHubData adHub = new AdHubData();
    /** The school's CAS server (CAS sign-in of the login screens). */
    public final CasServer cas = new CasServer();
    public final LiveServices live = new LiveServices();
    /** Virtual campus card status per user. */
    public final VirtualCardServices virtualCards = new VirtualCardServices();
    /** The app's current release (the update check, TY_001): versions below the minimum must update. */
    public volatile int appVersionCode = 1;
    public volatile String appVersionName = "1.0";
    public volatile int appMinVersionCode = 1;
    public volatile String appDownloadUrl = "http://127.0.0.1/download/campus.apk";
    /** While true the SMS gateway refuses to send codes. */
    public volatile boolean smsGatewayDown;

    CampusData() {
        schools.put(1L, "示例大学");
        schools.put(2L, "示例师范学院");
        schoolCardService.put(1L, true);
        schoolCardService.put(2L, false);
        schoolRecharge.put(1L, true);
        schoolVirtualCard.put(1L, true);
        JSONObject strategy = new JSONObject();
        strategy.put("banner", "1");
        strategy.put("circle", "1");
        adStrategies.put(1L, strategy);
        Card card = new Card();
        card.outId = "20230001";
        card.name = "张三";
        card.password = "888888";
        card.balance = "52.30";
        card.asn = "1000123";
        card.department = "计算机学院";
        cards.put(card.outId, card);
        addUser("13800000000", "123456", 1L);
        for (String name : new String[] {"课表", "成绩", "图书馆", "校车"}) {
            JSONObject app = new JSONObject();
            app.put("id", subApps.size() + 1);
            app.put("name", name);
            app.put("url", "http://127.0.0.1/app/" + (subApps.size() + 1));
            app.put("type", "0");
            subApps.add(app);
        }
        subApps.get(2).put("isRedDotShow", true);
        subApps.get(2).put("redDotId", "app-3-new");
        for (int i = 1; i <= 2; i++) {
            JSONObject banner = new JSONObject();
            banner.put("id", i);
            banner.put("desc", "活动" + i);
            banner.put("index", String.valueOf(i));
            banner.put("url", "http://127.0.0.1/banner/" + i);
            banners.add(banner);
        }
        JSONObject recommend = new JSONObject();
        recommend.put("recommendId", 1);
        recommend.put("name", "新生指南");
        recommend.put("description", "报到须知");
        recommend.put("toUrl", "http://127.0.0.1/recommend/1");
        recommends.add(recommend);
    }

    public synchronized User addUser(String mobile, String password, long schoolId) {
        User user = new User();
        synchronized (CampusData.class) {
            user.id = nextUserId++;
        }
        user.mobile = mobile;
        user.password = password;
        user.nickname = "用户" + mobile.substring(mobile.length() - 4);
        user.schoolId = schoolId;
        usersByMobile.put(mobile, user);
        return user;
    }

    /** The code last sent to a phone, as its owner would read it from the SMS. */
    public String smsCodeFor(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Issues a new login token for the user. */
    public String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.mobile);
        return token;
    }

    public User userOfToken(String token) {
        String mobile = token == null ? null : tokens.get(token);
        return mobile == null ? null : usersByMobile.get(mobile);
    }

    JSONObject userJson(User user, String token) {
        JSONObject json = new JSONObject();
        json.put("id", user.id);
        json.put("token", token);
        json.put("mobile", user.mobile);
        json.put("nickname", user.nickname);
        json.put("sex", user.sex);
        json.put("name", user.card == null ? null : user.card.name);
        json.put("customId", user.schoolId);
        json.put("customName_", schools.get(user.schoolId));
        json.put("bindMobile", true);
        json.put("bindCard", user.card != null);
        json.put("isBindEcard", user.card != null);
        json.put("bindStu", user.bindStudent);
        json.put("isLineCard", Boolean.TRUE.equals(schoolCardService.get(user.schoolId)));
        json.put("hasRecharge", Boolean.TRUE.equals(schoolRecharge.get(user.schoolId)));
        json.put("haveThirdPay", false);
        json.put("virtualCard", Boolean.TRUE.equals(schoolVirtualCard.get(user.schoolId)));
        json.put("appHomeScan", Boolean.TRUE.equals(schoolVirtualCard.get(user.schoolId)));
        json.put("defaultEcardOutId", user.card == null ? null : user.card.outId);
        json.put("defaultEcardAsn", user.card == null ? null : user.card.asn);
        json.put("ecardH5Url", "http://127.0.0.1/ecard/" + user.schoolId);
        json.put("findPageURL", "http://127.0.0.1/find/" + user.schoolId);
        json.put("perfertType", user.perfertType);
        json.put("checkNickname", user.checkNickname);
        json.put("customPicPath", user.customPic);
        json.put("stuCircleShow", !Boolean.FALSE.equals(schoolCircle.get(user.schoolId)));
        return json;
    }

    private JSONObject signedIn(User user) {
        JSONObject data = new JSONObject();
        data.put("user", userJson(user, issueToken(user)));
        return Backend.ok(data);
    }

    /** Checks and uses up the code sent to this phone. */
    private boolean takeCode(String mobile, String code) {
        if (mobile == null || code == null || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private static String digits(String mobile) {
        return mobile == null ? null : mobile.replace(" ", "");
    }

    void install(Backend backend) {
        adHub.install(backend);
        cas.install(backend, this);
        HomeServices.install(this, backend);
        PostStore.install(this, backend);
        live.install(backend, this);
        BbsServices.install(this, backend);
        InterestServices.install(this, backend);
        ImServices.install(this, backend);
        HomePageServices.install(this, backend);
        UploadServices.install(this, backend);
        virtualCards.install(this, backend);
        backend.on("login.action", call -> {
            JSONObject body = call.body;
            if ("3".equals(body.getString("type"))) {
                User user = userOfToken(body.getString("token"));
                return user == null ? Backend.fail("2", "登录已失效，请重新登录") : signedIn(user);
            }
            User user = usersByMobile.get(digits(body.getString("userName")));
            if (user == null) {
                return Backend.fail("4", "该手机号还没有注册");
            }
            if (user.password == null) {
                return Backend.fail("1", "请使用验证码登录");
            }
            if (!user.password.equals(body.getString("password"))) {
                return Backend.fail("5", "用户名或密码错误");
            }
            return signedIn(user);
        });
        backend.on("gainMatrixCaptcha.action", call -> {
            String mobile = digits(call.body.getString("mobile"));
            if (mobile == null || mobile.length() != 11) {
                return Backend.fail("1", "手机号不正确");
            }
            if (smsGatewayDown) {
                return Backend.fail("1", "验证码发送失败，请稍后再试");
            }
            // The six-digit code (nextInt gives 0 to 999999, so "%06d" keeps leading zeros, e.g.
            // 42 becomes "000042") is only kept in smsCodes until takeCode uses it up or a later
            // request for the same phone replaces it. No SMS is sent here, unlike a real SMS
            // gateway, which would deliver the code to the phone, so the code is read back with
            // smsCodeFor.
            smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
            return Backend.ok(null);
        });
        backend.on("registerUsersByTelAndLoginNew.action", call -> {
            String mobile = digits(call.body.getString("mobile"));
            if (!takeCode(mobile, call.body.getString("sms"))) {
                return Backend.fail("6", "手机号或验证码不正确");
            }
            User user = usersByMobile.get(mobile);
            if (user == null) {
                Long schoolId = call.body.getLong("schoolId");
                if (schoolId == null || !schools.containsKey(schoolId)) {
                    smsCodes.put(mobile, call.body.getString("sms"));
                    return Backend.fail("3", "请选择学校");
                }
                user = addUser(mobile, null, schoolId);
            }
            return signedIn(user);
        });
        backend.on("getSchoolList.action", call -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<Long, String> school : schools.entrySet()) {
                JSONObject item = new JSONObject();
                item.put("id", school.getKey());
                item.put("schoolname", school.getValue());
                list.add(item);
            }
            return Backend.ok(list);
        });
        backend.on("registerUsersByThirdNew.action", call -> {
            for (User user : usersByMobile.values()) {
                if (call.body.getString("unionid") != null && call.body.getString("unionid").equals(user.unionid)) {
                    return signedIn(user);
                }
            }
            return Backend.fail("1", "请关联手机号");
        });
        backend.on("thirdInputMobileAndSms.action", call -> bindThird(call.body, false));
        backend.on("thirdChooseSchool.action", call -> bindThird(call.body, true));
        backend.on("thirdCancelMobile.action", call -> {
            String mobile = digits(call.body.getString("mobile"));
            User user = usersByMobile.get(mobile);
            if (user == null || !takeCode(mobile, call.body.getString("sms"))) {
                return Backend.fail("6", "手机号或验证码不正确");
            }
            user.unionid = call.body.getString("unionid");
            return signedIn(user);
        });
        backend.onService("SY012", call -> {
            JSONObject data = new JSONObject();
            data.put("rows", new ArrayList<JSONObject>(splashPhotos));
            data.put("totalCount", splashPhotos.size());
            return Backend.ok(data);
        });
        backend.onService("SY001", call -> signedInOnly(call, user -> {
            JSONObject data = new JSONObject();
            data.put("id", user.schoolId);
            JSONObject school = new JSONObject();
            school.put("name", schools.get(user.schoolId));
            data.put("schoolInfo", school);
            data.put("subApps", new ArrayList<JSONObject>(subApps));
            data.put("bannerInfo", new ArrayList<JSONObject>(banners));
            data.put("recommendPosiInfo", new ArrayList<JSONObject>(recommends));
            data.put("talentInfo", new ArrayList<JSONObject>(talents));
            data.put("adHubBannerInfo", new ArrayList<JSONObject>(adHubBanners));
            data.put("iflyBannerInfo", new ArrayList<JSONObject>(iflyBanners));
            return Backend.ok(data);
        }));
        backend.onService("S01004", call -> signedInOnly(call, user -> {
            if (!Boolean.TRUE.equals(schoolCardService.get(user.schoolId))) {
                return Backend.fail("2", "学校未开通校园卡服务");
            }
            if (user.card == null) {
                return Backend.fail("1", "未绑定校园卡");
            }
            return Backend.ok(cardJson(user.card));
        }));
        backend.onService("WD_SZ001", call -> signedInOnly(call, user -> {
            JSONObject data = call.body.getJSONObject("data");
            if (!Boolean.TRUE.equals(schoolCardService.get(user.schoolId))) {
                return Backend.fail("2", "学校未开通校园卡服务");
            }
            Card card = cards.get(String.valueOf(data.getString("outId")));
            if (card == null || !card.name.equals(data.getString("name"))
                    || !card.password.equals(data.getString("password"))) {
                return Backend.fail("1", "校园卡信息不正确");
            }
            user.card = card;
            return Backend.ok(cardJson(card));
        }));
        backend.onService("WD_SZ004", call -> signedInOnly(call, user -> {
            JSONObject data = call.body.getJSONObject("data");
            if (data == null || data.getString("studentNo") == null || data.getString("studentNo").isEmpty()
                    || data.getString("name") == null || data.getString("name").isEmpty()) {
                return Backend.fail("1", "请填写学号和姓名");
            }
            user.studentNo = data.getString("studentNo");
            user.bindStudent = true;
            return Backend.ok(null);
        }));
        backend.onService("WD001", call -> signedInOnly(call, user -> {
            JSONObject data = new JSONObject();
            data.put("nickname", user.nickname);
            data.put("customName_", schools.get(user.schoolId));
            data.put("bindCard", user.card != null);
            data.put("bracket", user.card == null ? null : user.card.department);
            data.put("userSn", user.card == null ? null : user.card.outId);
            data.put("customPic", user.customPic);
            return Backend.ok(data);
        }));
        backend.onService("TXQ_XQQ001", call -> signedInOnly(call, user -> {
            JSONObject data = call.body.getJSONObject("data");
            String nickname = data == null ? null : data.getString("nickname");
            String sex = data == null ? null : data.getString("gender");
            if (nickname == null || nickname.trim().isEmpty()) {
                return Backend.fail("1", "昵称不能为空");
            }
            if (!"男".equals(sex) && !"女".equals(sex)) {
                return Backend.fail("1", "请选择性别");
            }
            user.nickname = nickname.trim();
            user.sex = sex;
            user.checkNickname = true;
            return Backend.ok(null);
        }));
        backend.onService("WD002", call -> signedInOnly(call, user -> {
            JSONObject data = new JSONObject();
            data.put("score", user.score);
            data.put("signedToday", today().equals(user.lastSignDate));
            data.put("likeCount", user.likeCount);
            data.put("shareCount", user.shareCount);
            return Backend.ok(data);
        }));
        backend.onService("FX_001", call -> signedInOnly(call, user -> {
            synchronized (user) {
                user.shareCount++;
            }
            return Backend.ok(null);
        }));
        backend.onService("WD003", call -> signedInOnly(call, user -> {
            if (today().equals(user.lastSignDate)) {
                return Backend.fail("1", "今天已经签到过了");
            }
            user.lastSignDate = today();
            user.lastSignId = nextId++;
            user.score += 5;
            JSONObject data = new JSONObject();
            data.put("signid", user.lastSignId);
            data.put("signdate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            data.put("addScore", 5);
            data.put("nowScore", user.score);
            data.put("parable", "学而不思则罔，思而不学则殆。");
            data.put("parableAuthor", "孔子");
            return Backend.ok(data);
        }));
        backend.onService("WD004", call -> signedInOnly(call, user -> {
            JSONObject data = call.body.getJSONObject("data");
            if (data.getLongValue("signid") != user.lastSignId) {
                return Backend.fail("1", "签到记录不存在");
            }
            user.lastMood = data.getIntValue("mood");
            return Backend.ok(data);
        }));
        backend.onService("IM_001", call -> signedInOnly(call, user -> {
            JSONObject data = new JSONObject();
            data.put("identifier", String.valueOf(user.id));
            data.put("userSig", Long.toHexString(random.nextLong()));
            return Backend.ok(data);
        }));
        backend.onService("TY_001", call -> {
            JSONObject asked = call.body.getJSONObject("data");
            JSONObject data = new JSONObject();
            data.put("versionCode", appVersionCode);
            data.put("versionName", appVersionName);
            data.put("description", "新版本 " + appVersionName);
            data.put("downloadUrl", appDownloadUrl);
            data.put("forceUpdate", asked != null && asked.getIntValue("versionCode") < appMinVersionCode);
            return Backend.ok(data);
        });
        backend.onService("TY_011", call -> {
            synchronized (events) {
                events.add(String.valueOf(call.body.get("data")));
            }
            return Backend.ok(null);
        });
    }

    private JSONObject bindThird(JSONObject body, boolean withSchool) {
        String mobile = digits(body.getString("mobile"));
        String unionid = body.getString("unionid");
        if (!takeCode(mobile, body.getString("sms"))) {
            return Backend.fail("6", "手机号或验证码不正确");
        }
        User user = usersByMobile.get(mobile);
        if (user != null && user.unionid != null && !user.unionid.equals(unionid)) {
            smsCodes.put(mobile, body.getString("sms"));
            return Backend.fail("2", "该手机号已关联其他帐号，是否强制关联？");
        }
        if (user == null) {
            Long schoolId = body.getLong("schoolId");
            if (!withSchool || schoolId == null || !schools.containsKey(schoolId)) {
                smsCodes.put(mobile, body.getString("sms"));
                return Backend.fail("3", "请选择学校");
            }
            user = addUser(mobile, null, schoolId);
            if (body.getString("nickname") != null) {
                user.nickname = body.getString("nickname");
            }
        }
        user.unionid = unionid;
        return signedIn(user);
    }

    private interface UserCall {
        JSONObject handle(User user);
    }

    private JSONObject signedInOnly(Backend.Call call, UserCall handler) {
        User user = userOfToken(call.body.getString("token"));
        return user == null ? Backend.fail("-2", "请重新登录") : handler.handle(user);
    }

    private static JSONObject cardJson(Card card) {
        JSONObject json = new JSONObject();
        json.put("outId", card.outId);
        json.put("name", card.name);
        json.put("balance", card.balance);
        json.put("status", "1");
        json.put("asn", card.asn);
        return json;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
