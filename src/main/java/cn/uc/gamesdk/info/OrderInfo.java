/*
 * Holds one order's amount, order id, pay channel code and pay channel name, and converts it to
 * and from a JSONObject using the keys orderAmount, orderId, payWay and payWayName. Create reads
 * each key only when it is present and otherwise falls back to 0 or an empty string. getJsonObject
 * writes the same four keys, so a round trip keeps every field apart from the precision lost by
 * storing the amount as a float. The deprecated accessors read and write the same fields as the
 * current ones.
 */
package cn.uc.gamesdk.info;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单信息类。
 */
public class OrderInfo implements Serializable {
    /**
     * Fixed so that serialized instances stay readable; changing it makes previously stored
     * instances fail to deserialize.
     */
    private static final long serialVersionUID = 4600708995969626505L;

    /**
     * Builds an order from JSON without throwing. A key that is present but has an unusable type
     * makes its getter throw JSONException, and the catch keeps the values read so far plus
     * defaults for the rest. For {"orderAmount":6,"payWay":"abc"} the result has amount 6.0,
     * orderId "", payWay 0 and payWayName "".
     */
    public static OrderInfo Create(JSONObject obj) {
        OrderInfo ret = new OrderInfo();

        float orderAmount = 0.0f;
        String orderId = "";
        int payWay = 0;
        String payWayName = "";
        try {
            // The double is narrowed to float, so an amount keeps only about seven significant
            // digits.
            orderAmount = (float) (obj.has("orderAmount") ? obj.getDouble("orderAmount") : 0.0);
            orderId = obj.has("orderId") ? obj.getString("orderId") : "";
            payWay = obj.has("payWay") ? obj.getInt("payWay") : 0;
            payWayName = obj.has("payWayName") ? obj.getString("payWayName") : "";

            ret.setOrderAmount(orderAmount);
            ret.setOrderId(orderId);
            ret.setPayWay(payWay);
            ret.setPayWayName(payWayName);
        } catch (JSONException e) {
            e.printStackTrace();
            ret.setOrderAmount(orderAmount);
            ret.setOrderId(orderId);
            ret.setPayWay(payWay);
            ret.setPayWayName(payWayName);
        }

        return ret;
    }

    /**
     * 订单金额。
     */
    private float orderAmount;
    /**
     * 订单号。
     */
    private String orderId;
    /**
     * 支付渠道。
     */
    private int payWay;
    /**
     * 支付渠道名。
     */
    private String payWayName;

    /**
     * @deprecated 请使用 {@link #getOrderAmount()}
     */
    @Deprecated
    public float getAmount() {
        return orderAmount;
    }

    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        try {
            // A null orderId or payWayName set through the setters removes that key instead of
            // storing it, and Create then reads the field back as an empty string.
            obj.put("orderId", orderId);
            obj.put("orderAmount", orderAmount);
            obj.put("payWay", payWay);
            obj.put("payWayName", payWayName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * 订单金额。
     */
    public float getOrderAmount() {
        return orderAmount;
    }

    /**
     * 获取订单号。
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * @deprecated 请使用 {@link #getPayWay()}
     */
    @Deprecated
    public int getPayType() {
        return payWay;
    }

    /**
     * @deprecated 请使用 {@link #getPayWayName()}
     */
    @Deprecated
    public String getPayTypeName() {
        return payWayName;
    }

    /**
     * 支付渠道。
     */
    public int getPayWay() {
        return payWay;
    }

    /**
     * 支付渠道名。
     */
    public String getPayWayName() {
        return payWayName;
    }

    /**
     * @deprecated 请使用 {@link #setOrderAmount(float)}
     */
    @Deprecated
    public void setAmount(float amount) {
        this.orderAmount = amount;
    }

    /**
     * 订单金额。
     */
    public void setOrderAmount(float amount) {
        orderAmount = amount;
    }

    /**
     * 设置订单号。
     */
    public void setOrderId(String id) {
        orderId = id;
    }

    /**
     * @deprecated 请使用 {@link #setPayWay(int)}
     */
    @Deprecated
    public void setPayType(int way) {
        payWay = way;
    }

    /**
     * @deprecated 请使用 {@link #setPayWayName(String)}
     */
    @Deprecated
    public void setPayTypeName(String name) {
        payWayName = name;
    }

    /**
     * 支付渠道。
     */
    public void setPayWay(int way) {
        payWay = way;
    }

    /**
     * 支付渠道名。
     */
    public void setPayWayName(String name) {
        payWayName = name;
    }
}
