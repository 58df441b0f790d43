/*
 * Keeps one shared JSONObject for the current payment and reads its product_name, product_id and
 * amount fields as strings.
 */
package com.calvevia.sdk.bean;

import org.json.JSONObject;

public class PayData {
    private static final PayData INSTANCE = new PayData();
    private JSONObject jsonData = new JSONObject();

    public static PayData getInstance() {
        return INSTANCE;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }

    public void setJsonData(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public String getProduct_name() {
        // optString gives an empty string instead of throwing when the key is missing, and turns a
        // number such as 6 into "6".
        return jsonData.optString("product_name");
    }

    public String getProduct_id() {
        return jsonData.optString("product_id");
    }

    public String getAmount() {
        return jsonData.optString("amount");
    }
}
