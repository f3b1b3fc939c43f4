// Stand-in server (stand-in for the app's servers, which can't be had here): the user endpoints:
// SMS codes, login, membership answers, third-party binding, account cancelling, sign-in and
// check-in. Membership: only what the users' data gives (the shipped data: nobody).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.TreeSet;

import static server.StandInServer.Reply;
import static server.StandInServer.json;
import static server.StandInServer.log;
import static server.StandInServer.refuse;
import static server.StandInServer.result;
import static server.Store.copy;
import static server.Store.str;

final class UserApi {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy/MM/dd");
    private static final DateTimeFormatter ISO_DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private UserApi() {
    }

    static void register(Map<String, StandInServer.Endpoint> routes, final Store s) {
        // SMS codes, for the stand-in of the SMS SDK (cn.smssdk.SMSSDK): answers as that SDK
        // reports them, {"status":200,...} or {"status":<error>,"detail":"<message>"}.
        routes.put("sms/getVerificationCode", r -> sendCode(s, r));
        routes.put("sms/submitVerificationCode", r -> submitCode(s, r));
        // ReviewsService (LoginBBSmsActivity, LogoutWebActivity)
        routes.put("loadloginToken", r -> login(s, r));
        routes.put("loadGetVipClass", r -> vipClass(s, r));
        routes.put("checkThirdLogin", r -> thirdLogin(s, r));
        routes.put("userlogout", r -> cancelAccount(s, r));
        // ReviewsService (MainInterActivity.userSignShow / userSign, DialogThridUtils and
        // ExcellentCourseFragment.checkInHere) and CheckInRequest: one set of check-in days per phone
        routes.put("sign_show", r -> signShow(s, r));
        routes.put("userSign", r -> userSign(s, r));
        routes.put("checkInHere", r -> checkInHere(s, r));
        routes.put("user/checkin", r -> checkin(s, r));
        // VipInfoRequest (listening question detail)
        routes.put("user/getVipInfo", r -> vipInfo(s, r));
    }

    private static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static Reply sms(int status, String detail) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (detail != null) {
            o.addProperty("detail", detail);
        }
        return json(o);
    }

    private static Reply sendCode(Store s, Req r) {
        String phone = r.get("phone");
        if (!isPhone(phone)) {
            return sms(603, "手机号码格式错误");
        }
        String code = s.newSmsCode(phone);
        // Unlike a real SMS verification service, which texts the code to the phone, this stub
        // sends nothing and only writes the code to its own log, so the code has to be read from
        // that log to pass submitCode and then login.
        log("SMS to +" + r.first("zone", "country") + " " + phone + ": 验证码 " + code
                + " (good for " + Store.CODE_LIFETIME_MS / 60000 + " minutes)");
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("smart", false);
        return json(o);
    }

    private static Reply submitCode(Store s, Req r) {
        String phone = r.get("phone");
        String code = r.get("code");
        if (code.length() == 0) {
            return sms(466, "验证码不能为空");
        }
        if (!s.checkSmsCode(phone, code)) {
            return sms(468, "验证码错误");
        }
        return sms(200, null);
    }

    /** The login answer (CetLoginTokenResponse.Info) for a user. */
    private static JsonObject account(Store s, JsonObject u, String token) {
        String phone = str(u, "phone_number");
        LocalDate vip = s.vipUntil(phone, LocalDate.now());
        JsonObject info = new JsonObject();
        info.addProperty("is_valid", u.has("is_valid") ? str(u, "is_valid") : "1");
        info.addProperty("token", token);
        copy(info, u, "user_id", "username", "nickname", "school", "grade", "major");
        info.addProperty("phone_number", phone);
        info.addProperty("is_vip", vip != null ? "1" : "0");
        info.addProperty("end_time", vip != null ? vip.format(ISO_DAY) : "");
        return info;
    }

    /** Logs in a phone that has just passed an SMS check; a phone seen first is signed up. */
    private static Reply login(Store s, Req r) {
        String phone = r.get("phone");
        if (!isPhone(phone)) {
            return refuse(400, "手机号码格式错误");
        }
        if (!s.takeVerified(phone)) {
            return refuse(401, "请先获取并验证短信验证码");
        }
        JsonObject u = s.userByPhone(phone);
        if (u == null) {
            u = s.register(phone);
            log("new user " + str(u, "user_id") + " for " + phone);
        }
        if ("0".equals(str(u, "is_valid"))) {
            return result(200, account(s, u, ""));
        }
        return result(200, account(s, u, s.newToken(phone)));
    }

    private static Reply vipClass(Store s, Req r) {
        JsonObject u = s.userByPhone(r.get("phone"));
        if (u == null) {
            return refuse(404, "用户不存在");
        }
        return result(200, account(s, u, ""));
    }

    /** The phone bound to a third-party account ("" when none is). */
    private static Reply thirdLogin(Store s, Req r) {
        JsonObject u = s.userByThirdId(r.first("userid", "UserId"));
        JsonObject info = new JsonObject();
        info.addProperty("phone_number", u == null ? "" : str(u, "phone_number"));
        info.addProperty("UserId", u == null ? "" : str(u, "third_user_id"));
        info.addProperty("UserName", u == null ? "" : str(u, "nickname"));
        info.addProperty("UserGender", u == null ? "" : str(u, "gender"));
        info.addProperty("UserIcon", u == null ? "" : str(u, "icon"));
        return result(200, info);
    }

    /** Cancels the account: later logins of the phone are answered with is_valid "0". */
    private static Reply cancelAccount(Store s, Req r) {
        String phone = r.get("phone");
        JsonObject u = s.userByPhone(phone);
        if (u == null) {
            return refuse(404, "用户不存在");
        }
        synchronized (s) {
            u.addProperty("is_valid", "0");
        }
        s.dropTokens(phone);
        log("account of " + phone + " cancelled");
        return result(200, account(s, u, ""));
    }

    // ---- sign-in and check-in ----

    private static JsonObject signInfo(Store s, String phone, String month) {
        LocalDate today = LocalDate.now();
        TreeSet<LocalDate> days = s.checkInDays(phone);
        JsonObject userArray = new JsonObject();
        userArray.addProperty("success_login", String.valueOf(s.streak(phone, today)));
        userArray.addProperty("last_sign_time_data", days.isEmpty() ? "" : days.last().format(DAY));
        JsonArray inMonth = new JsonArray();
        for (LocalDate d : days) {
            if (month.length() == 0 || d.format(DAY).startsWith(month)) {
                inMonth.add(d.format(DAY));
            }
        }
        JsonObject info = new JsonObject();
        info.add("userArray", userArray);
        info.add("signArray", inMonth);
        return info;
    }

    private static Reply signShow(Store s, Req r) {
        String phone = r.get("phone");
        if (s.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        return result(200, signInfo(s, phone, r.get("time")));
    }

    private static Reply userSign(Store s, Req r) {
        String phone = r.get("phone");
        if (s.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        if (!s.checkIn(phone, LocalDate.now())) {
            return refuse(-19, "今日已签到");
        }
        return result(200, signInfo(s, phone, r.get("time")));
    }

    private static Reply checkInHere(Store s, Req r) {
        String phone = r.get("phone");
        if (s.userByPhone(phone) == null) {
            return refuse(401, "请先登录");
        }
        if (!s.checkIn(phone, LocalDate.now())) {
            return refuse(-19, "今日已签到");
        }
        return refuse(200, "签到成功，已连续签到" + s.streak(phone, LocalDate.now()) + "天");
    }

    /** CheckInRequest: checks in for today and answers with the check-in (CheckIn). */
    private static Reply checkin(Store s, Req r) {
        String phone = r.get("phone");
        JsonObject u = s.userByPhone(phone);
        JsonObject o = new JsonObject();
        if (u == null) {
            o.addProperty("result_code", "401");
            o.addProperty("message", "请先登录");
            return json(o);
        }
        LocalDate today = LocalDate.now();
        boolean fresh = s.checkIn(phone, today);
        int days = s.streak(phone, today);
        String now = LocalDateTime.now().format(STAMP);
        JsonObject ci = new JsonObject();
        ci.addProperty("id", s.checkInDays(phone).size());
        ci.addProperty("phone_number", phone);
        ci.addProperty("today", 1);
        ci.addProperty("days", days);
        ci.addProperty("date", today.format(ISO_DAY));
        ci.addProperty("infos", fresh ? "签到成功，已连续签到" + days + "天" : "今日已签到，已连续签到" + days + "天");
        ci.addProperty("latitude", r.get("latitude"));
        ci.addProperty("longitude", r.get("longitude"));
        ci.addProperty("location", r.get("location"));
        ci.addProperty("app", r.get("app"));
        ci.addProperty("userfrom", r.get("userfrom"));
        ci.addProperty("platform", r.get("platform"));
        ci.addProperty("create_time", now);
        ci.addProperty("update_time", now);
        o.addProperty("result_code", "200");
        o.add("info", ci);
        return json(o);
    }

    /** VipInfoRequest: the membership of a phone; "400" with a message when it has none. */
    private static Reply vipInfo(Store s, Req r) {
        String phone = r.first("cellphone", "phone");
        JsonObject u = s.userByPhone(phone);
        LocalDate until = s.vipUntil(phone, LocalDate.now());
        JsonObject o = new JsonObject();
        if (u == null || until == null) {
            o.addProperty("result_code", "400");
            o.addProperty("errors", u == null ? "用户不存在" : "您还不是会员");
            return json(o);
        }
        JsonObject vi = new JsonObject();
        vi.addProperty("id", str(u, "user_id"));
        vi.addProperty("user_id", str(u, "user_id"));
        vi.addProperty("phone_number", phone);
        vi.addProperty("app", r.get("app"));
        vi.addProperty("start_time", until.minusYears(1).format(ISO_DAY));
        vi.addProperty("end_time", until.format(ISO_DAY));
        o.addProperty("result_code", "200");
        o.add("info", vi);
        return json(o);
    }
}
