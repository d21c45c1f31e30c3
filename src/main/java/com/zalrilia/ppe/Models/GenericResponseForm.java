/*
 * Gson-mapped reply to a save request, with a message text, an exception flag, an id, a short
 * message and an "err" string. DashboardFragment compares err with "N" and shows getMessages() in
 * its popups.
 */
package com.zalrilia.ppe.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GenericResponseForm {

    @SerializedName("Messages")
    @Expose
    private String Messages;
    @SerializedName("IsException")
    @Expose
    private Boolean IsException;
    @SerializedName("Id")
    @Expose
    private String Id;
    @SerializedName("Msg")
    @Expose
    private String Msg;

    public String getMessages() {
        return Messages;
    }

    public void setMessages(String messages) {
        Messages = messages;
    }

    /**
     * Declared between the accessors but bound like the other fields. Its value is compared with
     * the exact string "N", so any other value, an empty one included, counts as an error.
     */
    @SerializedName("err")
    @Expose
    private String err;

    /**
     * Reads the "IsException" key. It returns a Boolean that stays null when the key is absent, so
     * unboxing it straight into a boolean would throw.
     */
    public Boolean getException() {
        return IsException;
    }

    public void setException(Boolean exception) {
        IsException = exception;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getErr() {
        return err;
    }

    public void setErr(String err) {
        this.err = err;
    }


}
