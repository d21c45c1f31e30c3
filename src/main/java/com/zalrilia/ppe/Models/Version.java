/*
 * Gson-mapped version record holding four per-app strings plus the app version, country and
 * geo-level strings. Each field is bound through @SerializedName, so the JSON keys decide what is
 * filled, not the Java names. Fields and accessors are interleaved in the source; Gson does not
 * depend on that order.
 */
package com.zalrilia.ppe.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Version {

    @SerializedName("HomeApp")
    @Expose
    private String HomeApp;



    /**
     * The Java name PPEApp is bound to the JSON key "PublicBedInfo". A payload carrying a "PPEApp"
     * key leaves this field null, and getPPEApp() returns the "PublicBedInfo" value.
     */
    @SerializedName("PublicBedInfo")
    @Expose
    private String PPEApp;

    @SerializedName("PublicApp")
    @Expose
    private String PublicApp;


    public String getPPEApp() {
        return PPEApp;
    }

    public void setPPEApp(String ppeApp) {
        PPEApp = ppeApp;
    }

    public String getHomeApp() {
        return HomeApp;
    }

    public void setHomeApp(String homeApp) {
        HomeApp = homeApp;
    }

    public String getPublicApp() {
        return PublicApp;
    }

    public void setPublicApp(String publicApp) {
        PublicApp = publicApp;
    }

    public String getPrivateHospital() {
        return PrivateHospital;
    }

    public void setPrivateHospital(String privateHospital) {
        PrivateHospital = privateHospital;
    }

    /**
     * PrivateHospital is read from the JSON key "PrivateHF". It is declared after its getter and
     * setter, which makes no difference to Java or Gson.
     */
    @SerializedName("PrivateHF")
    @Expose
    private String PrivateHospital;

    @SerializedName("App_Version")
    @Expose
    private String appVersion;
    @SerializedName("Country")
    @Expose
    private String country;
    @SerializedName("Geo_LVL")
    @Expose
    private String geoLVL;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getGeoLVL() {
        return geoLVL;
    }

    public void setGeoLVL(String geoLVL) {
        this.geoLVL = geoLVL;
    }

}
