/*
 * Gson-mapped envelope for a version response, pairing the "err" string with a single Version
 * object under "res"; Gson or the setters fill it.
 */
package com.zalrilia.ppe.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersion {

    @SerializedName("err")
    @Expose
    private String err;
    @SerializedName("res")
    @Expose
    private Version res;

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public Version getRes() {
        return res;
    }

    public void setRes(Version res) {
        this.res = res;
    }

}
