// Stand-in for the VIP (billing and sign-in) server that VipApiClient calls, on loopback over plain HTTP
// (com.sun.net.httpserver). It never makes anyone VIP: every user it gives has the expiry 0, order
// creation and every Huawei purchase report are refused with an errorMsg, and it never answers a payment.
// It answers the price list, logins, the user query, order history and unpaid orders from its own small
// data; cancelling an unpaid order, stopping a subscription and unregistering are accepted.
// Start it and point PayConfig.apiBaseUrl at baseUrl().
package com.zenvivel.paylibrary.vip.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VipServerStandIn {
    public static final String USER_ID = "standin-user-1";
    public static final String REFUSED = "本地替身服务器不受理付款";
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final List<Map<String, Object>> unpaid = new ArrayList<>();

    private VipServerStandIn() throws IOException {
        unpaid.add(map("orderId", "U1001", "fpId", "1", "fpTitle", "月卡", "fpDuration", 2592000, "orderPrice", 15.0));
        unpaid.add(map("orderId", "U1002", "fpId", "3", "fpTitle", "年卡", "fpDuration", 31536000, "orderPrice", 98.0));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static VipServerStandIn start() throws IOException {
        return new VipServerStandIn();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return map("statusCode", 200, "timeStamp", System.currentTimeMillis() / 1000, "data", data);
    }

    private static Map<String, Object> price(String id, String title, double price, String original, String productId, int type, int days) {
        return map("fpId", id, "fpTitle", title, "fpPrice", price, "fpOriginalPrice", original, "fpProductId", productId,
                "fpProductType", type, "fpDuration", days * 86400);
    }

    /**
     * Every login and the user query give the same id with expiry 0; only the Huawei login reads
     * the form, and only for the nickname.
     */
    private Map<String, Object> user(String nickname) {
        return ok(map("userDo", map("customerId", USER_ID, "customerMemberExpireTime", 0),
                "thirdTokenDo", map("cmCustomerId", USER_ID, "cmNickname", nickname, "cmHeadImgUrl", "")));
    }

    private synchronized Object answer(String path, Map<String, String> form) {
        switch (path) {
            case "/FixedPricesService/GetFixedPricesList":
                Map<String, Object> prices = ok(List.of(price("1", "月卡", 15.0, "30", "", 1, 30),
                        price("2", "季卡", 40.0, "90", "", 1, 90), price("3", "年卡", 98.0, "360", "", 1, 365),
                        price("4", "月订阅", 12.0, "30", "month", 2, 30), price("5", "年订阅", 88.0, "360", "year", 2, 365)));
                prices.put("dictionaryArray", map());
                return prices;
            case "/OrderService/LoginByWX":
                return user("微信用户");
            case "/HuaweiService/LoginByHuawei":
                return user(form.getOrDefault("nickname", ""));
            case "/OrderService/queryUserInfo":
                return user("");
            case "/OrderService/queryOrderList":
                return ok(List.of(map("order_create_time", 1700000000000L, "fp_title", "月卡", "orderPrice", 15.0,
                        "orderPayType", "WXPAY", "order_is_refund", false, "order_is_pay", false)));
            case "/OrderService/queryUnPayList":
                return ok(new ArrayList<>(unpaid));
            case "/OrderService/delUnPayOrder":
                unpaid.removeIf(o -> o.get("orderId").equals(form.get("orderId")));
                return map("statusCode", 200);
            case "/OrderService/unRegister":
            case "/HuaweiService/SubStop":
                return map("statusCode", 200);
            case "/OrderService/submitOrderByUserId":
            case "/HuaweiService/reportPurchase":
                return map("statusCode", 403, "errorMsg", REFUSED);
            default:
                return null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        Object reply = answer(exchange.getRequestURI().getPath(), form);
        byte[] bytes = (reply == null ? "" : gson.toJson(reply)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
