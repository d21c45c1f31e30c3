package com.zalrilia.ppe.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One PPE item of the facility's list; Quantity is null until the user or an earlier save gives it,
 * and the whole record, Id included, is sent back on save.
 */
public class Question {

    @SerializedName("Id")
    @Expose
    private String Id;
    @SerializedName("Name")
    @Expose
    private String Name;
    /**
     * Integer rather than int, so an unanswered item stays null instead of becoming 0, which is a
     * real answer.
     */
    @SerializedName("Quantity")
    @Expose
    private Integer Quantity;

    public String getName() {
        return Name;
    }

    public Integer getQuantity() {
        return Quantity;
    }

    public void setQuantity(Integer quantity) {
        Quantity = quantity;
    }

}
