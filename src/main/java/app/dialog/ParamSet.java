package app.dialog;

import java.util.HashMap;

/**
 * One order: what the game asked to pay (pay point, price, pay type, product name, the game's extras), the order id
 * and how the pay ended (status 0 paid, 1 failed, 2 cancelled; -1 while it runs, below that when it could not
 * start).
 */
public class ParamSet {
    private int hint;
    private int count;
    private int baseValue;
    private int priority;
    private int status = -1;
    private String title = "";
    private String description = "";
    private String caption = "";
    private String alias = "";
    private String message = "";

    public ParamSet() {
    }

    public ParamSet(int payId, int price, int payType, String extra, String extra2) {
        this.hint = payId;
        this.count = price;
        this.baseValue = payType;
        this.caption = extra == null ? "" : extra;
        this.alias = extra2 == null ? "" : extra2;
    }

    public ParamSet(HashMap<String, String> map) {
        this.hint = toInt(map.get("payId"));
        this.count = toInt(map.get("price"));
        this.baseValue = toInt(map.get("payType"));
        this.priority = toInt(map.get("priority"));
        this.status = map.containsKey("status") ? toInt(map.get("status")) : -1;
        this.title = text(map.get("title"));
        this.description = text(map.get("orderId"));
        this.caption = text(map.get("extra"));
        this.alias = text(map.get("extra2"));
        this.message = text(map.get("message"));
    }

    public static HashMap<String, String> toMap(ParamSet order) {
        HashMap<String, String> map = new HashMap<>();
        map.put("payId", String.valueOf(order.hint));
        map.put("price", String.valueOf(order.count));
        map.put("payType", String.valueOf(order.baseValue));
        map.put("priority", String.valueOf(order.priority));
        map.put("status", String.valueOf(order.status));
        map.put("title", order.title);
        map.put("orderId", order.description);
        map.put("extra", order.caption);
        map.put("extra2", order.alias);
        map.put("message", order.message);
        return map;
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /** The pay point the game asked for. */
    public int getHint() {
        return hint;
    }

    /** The price, in fen. */
    public int getCount() {
        return count;
    }

    /** The pay type: the id of the channel plugin that takes the order. */
    public int getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(int baseValue) {
        this.baseValue = baseValue;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** The product name. */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The order id. */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The order id, as the channel plugin sends it to its billing service. */
    public String getOrderId() {
        return description;
    }

    /** The game's extra, handed back with the result. */
    public String getCaption() {
        return caption;
    }

    public String getAlias() {
        return alias;
    }

    /** The product code the channel bills: the pay point. */
    public String getLabelStr() {
        return String.valueOf(hint);
    }

    /** What the channel passes back to the game with the payment: the game's extra. */
    public String getDescStr() {
        return caption;
    }

    /** The message the channel gives with the result. */
    public void setHint(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ParamSet" + toMap(this);
    }
}
