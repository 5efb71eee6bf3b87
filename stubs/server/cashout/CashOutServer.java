// Stand-in for the app's server (cash-out API and remote config), which cannot be had here.
package server.cashout;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's server (the cash-out API under withdrawal/ and the remote config under
 * shot/config), which can't be had here. A real HTTP server on 127.0.0.1 that keeps each user's
 * state (keyed by the "mobile" query value) and answers from it in the envelope the app reads:
 * {"code": "0", "content": "<payload>"}. Tests set its values through user(...) and config().
 */
public final class CashOutServer {
    /** The system property the app reads the server's address from. */
    public static final String SERVER_URL_PROPERTY = "cashout.server.url";

    private static CashOutServer running;

    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, User> users = new HashMap<>();
    private Config config = new Config();

    /** A gear (bracket) of the coin cash-out. */
    public static class Gear {
        public int bracketId;
        public long balance;
        public String currency = "$";
        public int level;
        public int dailyTasks;
        public int remanentFrequency;
        public int needSignDays;
        public int limitFrequency;

        public Gear(int bracketId, long balance, int dailyTasks, int level, int remanentFrequency, int limitFrequency) {
            this.bracketId = bracketId;
            this.balance = balance;
            this.dailyTasks = dailyTasks;
            this.level = level;
            this.remanentFrequency = remanentFrequency;
            this.limitFrequency = limitFrequency;
        }
    }

    /** A payout account type offered to the user. */
    public static class Account {
        public String type;
        public boolean withdrawalOpen;

        public Account(String type, boolean withdrawalOpen) {
            this.type = type;
            this.withdrawalOpen = withdrawalOpen;
        }
    }

    /** A withdraw the server accepted. */
    public static class Record {
        public String currency;
        public String localMoney;
        public String payTime;
        public int paymentStatus = 1;
        public long timestamp;
        public String payType;
        public String account;
    }

    /** One user's state. */
    public static class User {
        public long balance;
        public int signedDays;
        public boolean signedToday;
        public boolean everGotUserData;
        public String country;
        public String timeZone;
        public int userLevel;
        public String payType;
        public String paymentAccount;
        public String paymentName;
        public final List<Account> accounts = new ArrayList<>();
        public final List<Gear> gears = new ArrayList<>();
        public final List<Record> records = new ArrayList<>();
        /** Coins the next prepared reward gives before its multiple. */
        public long preparedReward = 200;
        public int preparedMultiple = 2;
        /** Coins one calRewards grants. */
        public long calReward = 100;

        User() {
            accounts.add(new Account("PAYPAL", true));
            accounts.add(new Account("VISA", true));
            gears.add(new Gear(0, 1000, 0, 0, 1, 1));
            gears.add(new Gear(1, 100000, 3, 2, 20, 30));
            gears.add(new Gear(2, 500000, 5, 4, 20, 30));
        }
    }

    /** The remote config and the money cash-out settings. */
    public static class Config {
        public String videoPlan = "shorts";
        public String videoUrl = "https://m.youtube.com/shorts";
        public String videoCode = "";
        public boolean lotteryTab = true;
        public boolean openAdSwitch = false;
        public boolean withdrawChannelSw = false;
        public String gameHomePage = "";
        public String gameFormat = "";
        public String mediationConfig = "";
        public String interactAdUrl = "";
        public String bigoHostRu = "";
        public String channelList = "PAYPAL,VISA";
        public double exchangeRate = 0.0001;
        public String currencySymbol = "$";
        public final List<Integer> signDayList = new ArrayList<>(List.of(7, 14, 21, 28));
        public BigDecimal rl = BigDecimal.ONE;
    }

    private CashOutServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once (later calls return the running one) and points the app at it. */
    public static synchronized String start() {
        if (running == null) {
            try {
                running = new CashOutServer();
            } catch (IOException e) {
                throw new IllegalStateException("cash-out server failed to start", e);
            }
        }
        String url = "http://127.0.0.1:" + running.server.getAddress().getPort() + "/";
        System.setProperty(SERVER_URL_PROPERTY, url);
        return url;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.stop(0);
            running = null;
        }
    }

    /** The state of the user with this "mobile" value, made on first use. */
    public static User user(String mobile) {
        synchronized (running) {
            return running.userOf(mobile);
        }
    }

    public static Config config() {
        return running.config;
    }

    /** Forgets every user and puts the config back to its first values. */
    public static void reset() {
        synchronized (running) {
            running.users.clear();
            running.config = new Config();
        }
    }

    private User userOf(String mobile) {
        User user = users.get(mobile);
        if (user == null) {
            user = new User();
            users.put(mobile, user);
        }
        return user;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String mobile = query(exchange.getRequestURI(), "mobile");
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        if (!"POST".equals(exchange.getRequestMethod()) || mobile == null || mobile.isEmpty()) {
            reply(exchange, 400, "1", "bad request");
            return;
        }
        String content;
        synchronized (this) {
            User user = userOf(mobile);
            JsonObject param = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            switch (path) {
                case "/withdrawal/signin": content = signIn(user); break;
                case "/withdrawal/paydetail": content = gson.toJson(payDetail(user)); break;
                case "/withdrawal/pay": content = pay(user, param); break;
                case "/withdrawal/userData": content = gson.toJson(userData(user, param)); break;
                case "/withdrawal/reward/prepare": content = gson.toJson(prepare(user)); break;
                case "/withdrawal/exchangeRate": content = gson.toJson(exchangeRate()); break;
                case "/withdrawal/reward/get": content = gson.toJson(obtainReward(user, param)); break;
                case "/withdrawal/calRewards": content = gson.toJson(calRewards(user)); break;
                case "/withdrawal/bracket": content = gson.toJson(records(user)); break;
                case "/shot/config": content = gson.toJson(shotConfig()); break;
                default:
                    reply(exchange, 404, "404", "no such endpoint: " + path);
                    return;
            }
        }
        reply(exchange, 200, "0", content);
    }

    private String signIn(User user) {
        if (user.signedToday) {
            return "Already signed in today";
        }
        user.signedToday = true;
        user.signedDays++;
        return "Success";
    }

    private JsonObject payDetail(User user) {
        JsonObject userData = new JsonObject();
        userData.addProperty("balance", user.balance);
        userData.addProperty("signed_days", user.signedDays);
        userData.addProperty("signed_today", user.signedToday);
        userData.addProperty("timestamp", System.currentTimeMillis());
        JsonArray accounts = new JsonArray();
        for (Account account : user.accounts) {
            JsonObject a = new JsonObject();
            a.addProperty("withdrawal_open", account.withdrawalOpen);
            a.addProperty("type", account.type);
            a.addProperty("is_show_edit", true);
            accounts.add(a);
        }
        userData.add("accounts", accounts);
        JsonArray gears = new JsonArray();
        for (Gear gear : user.gears) {
            JsonObject g = new JsonObject();
            g.addProperty("balance", gear.balance);
            g.addProperty("bracket_id", gear.bracketId);
            g.addProperty("currency", gear.currency);
            g.addProperty("level", gear.level);
            g.addProperty("remanent_frequency", gear.remanentFrequency);
            g.addProperty("need_sign_days", gear.needSignDays);
            g.addProperty("daily_tasks", gear.dailyTasks);
            g.addProperty("limit_frequency", gear.limitFrequency);
            gears.add(g);
        }
        JsonObject detail = new JsonObject();
        detail.add("user_data", userData);
        detail.add("bracket_list", gears);
        return detail;
    }

    /** A withdraw: "Success" when accepted, else the reason it was refused. */
    private String pay(User user, JsonObject param) {
        int bracketId = param.has("bracket_id") ? param.get("bracket_id").getAsInt() : -1;
        String payType = text(param, "pay_type");
        String account = text(param, "account");
        Gear gear = null;
        for (Gear g : user.gears) {
            if (g.bracketId == bracketId) gear = g;
        }
        if (gear == null) return "Unknown bracket";
        if (account == null || account.trim().isEmpty()) return "Empty account";
        boolean typeOffered = false;
        for (Account a : user.accounts) {
            if (a.type.equals(payType)) typeOffered = true;
        }
        if (!typeOffered) return "Unsupported pay type";
        if (gear.remanentFrequency <= 0) return "Out of times";
        if (user.signedDays < gear.needSignDays) return "Not enough sign-in days";
        if (user.balance < gear.balance) return "Insufficient balance";
        user.balance -= gear.balance;
        gear.remanentFrequency--;
        if (gear.bracketId == 0) user.gears.remove(gear);
        Record record = new Record();
        record.currency = gear.currency;
        record.localMoney = BigDecimal.valueOf(gear.balance).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN).toPlainString();
        record.timestamp = System.currentTimeMillis();
        record.payTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(record.timestamp));
        record.payType = payType;
        record.account = account;
        user.records.add(0, record);
        return "Success";
    }

    private JsonObject userData(User user, JsonObject param) {
        user.country = text(param, "country");
        user.timeZone = text(param, "time_zone");
        if (param.has("user_level")) user.userLevel = param.get("user_level").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("bonus", user.balance);
        data.addProperty("money_exchange", BigDecimal.valueOf(config.exchangeRate).toPlainString());
        data.addProperty("ever_got_user_data", user.everGotUserData);
        data.addProperty("gcash", user.gears.isEmpty() ? 0 : user.gears.get(0).balance);
        data.addProperty("rl", config.rl);
        data.addProperty("time_zone", user.timeZone);
        data.addProperty("pay_type", user.payType);
        data.addProperty("payment_account", user.paymentAccount);
        data.addProperty("payment_mobile", user.paymentName);
        user.everGotUserData = true;
        return data;
    }

    private JsonObject prepare(User user) {
        JsonObject detail = new JsonObject();
        detail.addProperty("rewards", user.preparedReward);
        detail.addProperty("multiple", user.preparedMultiple);
        return detail;
    }

    private JsonObject exchangeRate() {
        JsonObject detail = new JsonObject();
        detail.addProperty("channel_list", config.channelList);
        detail.addProperty("exchange_rate", config.exchangeRate);
        detail.addProperty("currency_symbol", config.currencySymbol);
        detail.addProperty("timestamp", System.currentTimeMillis());
        detail.add("sign_day_list", gson.toJsonTree(config.signDayList));
        return detail;
    }

    /** Grants the prepared reward times the asked multiple, capped by the offered multiple. */
    private JsonObject obtainReward(User user, JsonObject param) {
        int multiple = param.has("multiple") ? param.get("multiple").getAsInt() : 1;
        multiple = Math.max(1, Math.min(multiple, user.preparedMultiple));
        long rewards = user.preparedReward * multiple;
        user.balance += rewards;
        JsonObject result = new JsonObject();
        result.addProperty("rewards", rewards);
        return result;
    }

    private JsonObject calRewards(User user) {
        user.balance += user.calReward;
        JsonObject result = new JsonObject();
        result.addProperty("rewards", user.calReward);
        return result;
    }

    private JsonArray records(User user) {
        JsonArray list = new JsonArray();
        for (Record record : user.records) {
            JsonObject r = new JsonObject();
            r.addProperty("currency", record.currency);
            r.addProperty("local_money", record.localMoney);
            r.addProperty("pay_time", record.payTime);
            r.addProperty("payment_status", record.paymentStatus);
            r.addProperty("timestamp", record.timestamp);
            list.add(r);
        }
        return list;
    }

    private JsonObject shotConfig() {
        JsonObject video = new JsonObject();
        video.addProperty("video_plan", config.videoPlan);
        video.addProperty("video_url", config.videoUrl);
        video.addProperty("video_code", config.videoCode);
        JsonObject games = new JsonObject();
        games.addProperty("home_page", config.gameHomePage);
        games.addProperty("game_format", config.gameFormat);
        JsonObject result = new JsonObject();
        result.add("video_config", video);
        result.addProperty("lottery_tab", config.lotteryTab);
        result.addProperty("open_ad_switch", config.openAdSwitch);
        result.addProperty("withdraw_channel_sw", config.withdrawChannelSw);
        result.add("mini_game_info", games);
        result.addProperty("mediation_config", config.mediationConfig);
        result.addProperty("interact_ad_url", config.interactAdUrl);
        result.addProperty("bigo_host_ru", config.bigoHostRu);
        return result;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String query(URI uri, String key) {
        String q = uri.getRawQuery();
        if (q == null) return null;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0 && pair.substring(0, i).equals(key)) {
                return java.net.URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private void reply(HttpExchange exchange, int status, String code, String content) throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", code);
        envelope.addProperty("content", content);
        byte[] bytes = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
