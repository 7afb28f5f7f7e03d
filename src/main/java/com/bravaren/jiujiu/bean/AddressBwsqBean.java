/*
 * Carries both ends of a point-to-point order as a start group and an end group with the same
 * shape: address text, phone, detail, number, contact name and coordinates. Being Serializable
 * lets it travel inside SearchAddressBean through Intents or Bundles.
 */
package com.bravaren.jiujiu.bean;

import java.io.Serializable;

/**
 * Start and end point of a send/fetch/universal-help/parcel order (帮我送/取/万能帮/帮我寄),
 * carried inside SearchAddressBean.
 */
public class AddressBwsqBean implements Serializable {
    /**
     * Only the address and phone fields carry the bwsq prefix; detail, number and name do not,
     * which matters when looking a field up by name.
     */
    private String bwsqStartAddress;
    private String bwsqStartPhone;
    private String startAddressDetail;
    private String startAddressNo;
    private String startName;
    /**
     * The coordinates are primitive doubles, so an unset point reads 0.0 rather than null. Callers
     * cannot tell an unset point from one at 0,0 by value alone.
     */
    private double startLat;
    private double startLon;
    /**
     * The end fields mirror the start fields one for one, with the same names apart from the
     * Start/End part, and the same 0.0 default for the coordinates.
     */
    private String bwsqEndAddress;
    private String bwsqEndPhone;
    private String endAddressDetail;
    private String endAddressNo;
    private String endName;
    private double endLat;
    private double endLon;

    public String getBwsqStartAddress() {
        return bwsqStartAddress;
    }

    public void setBwsqStartAddress(String bwsqStartAddress) {
        this.bwsqStartAddress = bwsqStartAddress;
    }

    public String getBwsqStartPhone() {
        return bwsqStartPhone;
    }

    public void setBwsqStartPhone(String bwsqStartPhone) {
        this.bwsqStartPhone = bwsqStartPhone;
    }

    public String getStartAddressDetail() {
        return startAddressDetail;
    }

    public void setStartAddressDetail(String startAddressDetail) {
        this.startAddressDetail = startAddressDetail;
    }

    public String getStartAddressNo() {
        return startAddressNo;
    }

    public void setStartAddressNo(String startAddressNo) {
        this.startAddressNo = startAddressNo;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public double getStartLon() {
        return startLon;
    }

    public void setStartLon(double startLon) {
        this.startLon = startLon;
    }

    public String getBwsqEndAddress() {
        return bwsqEndAddress;
    }

    public void setBwsqEndAddress(String bwsqEndAddress) {
        this.bwsqEndAddress = bwsqEndAddress;
    }

    public String getBwsqEndPhone() {
        return bwsqEndPhone;
    }

    public void setBwsqEndPhone(String bwsqEndPhone) {
        this.bwsqEndPhone = bwsqEndPhone;
    }

    public String getEndAddressDetail() {
        return endAddressDetail;
    }

    public void setEndAddressDetail(String endAddressDetail) {
        this.endAddressDetail = endAddressDetail;
    }

    public String getEndAddressNo() {
        return endAddressNo;
    }

    public void setEndAddressNo(String endAddressNo) {
        this.endAddressNo = endAddressNo;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLon() {
        return endLon;
    }

    public void setEndLon(double endLon) {
        this.endLon = endLon;
    }
}
