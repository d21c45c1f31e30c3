/*
 * Gson-mapped envelope for an equipment response: "err" plus a list of Equipment under "res".
 * DashboardFragment treats err "N" as success and reads the entries by position.
 */
package com.zalrilia.ppe.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EquipmentModel {

    @SerializedName("err")
    @Expose
    private String err;
    @SerializedName("res")
    @Expose
    private List<Equipment> res = null;

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public List<Equipment> getRes() {
        return res;
    }

    public void setRes(List<Equipment> res) {
        this.res = res;
    }

}
