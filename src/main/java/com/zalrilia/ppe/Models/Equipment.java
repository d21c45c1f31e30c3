/*
 * Gson maps one equipment record of the facility's beds list to and from JSON by the serialized
 * names above each field. The beds form reads and sends these records through ServerCalls. Every
 * count is kept as text, so whatever the user typed, such as the "ten" in the beds test, travels
 * to the server unchanged.
 */
package com.zalrilia.ppe.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One equipment record of a facility (rooms, HDUs, ventilators, wards or total beds), matched by
 * EquipmentId; Id names the stored record and stays null until the server has saved it.
 */
public class Equipment {

    @SerializedName("Id")
    @Expose
    private String Id;
    @SerializedName("EquipmentId")
    @Expose
    private String EquipmentId;
    /**
     * This and each count below are Strings, not numbers, so nothing here checks for digits, and a
     * count never set stays null rather than 0.
     */
    @SerializedName("Count")
    @Expose
    private String Count;
    @SerializedName("UnderUsed")
    @Expose
    private String UnderUsed;
    @SerializedName("Vacant")
    @Expose
    private String Vacant;
    @SerializedName("UsedByCovid")
    @Expose
    private String UsedByCovid;
    @SerializedName("DedicatedCovidVentilators")
    @Expose
    private String DedicatedCovidVentilators;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setEquipmentId(String equipmentId) {
        EquipmentId = equipmentId;
    }

    public String getCount() {
        return Count;
    }

    public void setCount(String count) {
        Count = count;
    }

    public String getUnderUsed() {
        return UnderUsed;
    }

    public void setUnderUsed(String underUsed) {
        UnderUsed = underUsed;
    }

    public String getVacant() {
        return Vacant;
    }

    public void setVacant(String vacant) {
        Vacant = vacant;
    }

    public String getUsedByCovid() {
        return UsedByCovid;
    }

    public void setUsedByCovid(String usedByCovid) {
        UsedByCovid = usedByCovid;
    }

    public String getDedicatedCovidVentilators() {
        return DedicatedCovidVentilators;
    }

    public void setDedicatedCovidVentilators(String dedicatedCovidVentilators) {
        DedicatedCovidVentilators = dedicatedCovidVentilators;
    }

}
