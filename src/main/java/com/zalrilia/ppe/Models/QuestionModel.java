/*
 * Gson-mapped envelope for a question response, pairing the "err" string with a list of Question
 * objects under "res"; the list stays null if the key is absent.
 */
package com.zalrilia.ppe.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionModel {
    @SerializedName("err")
    @Expose
    private String err;
    @SerializedName("res")
    @Expose
    private List<Question> res = null;

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }

    public List<Question> getRes() {
        return res;
    }

    public void setRes(List<Question> res) {
        this.res = res;
    }

}
