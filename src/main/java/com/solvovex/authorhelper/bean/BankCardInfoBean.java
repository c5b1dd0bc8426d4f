/*
 * Carries eight fields (A_Type, A_BankNum, A_UserName4Bank, Address4City, AddressProvince,
 * BankName, BankName4Net and EditEnabled) as a Serializable bean with plain accessors and a
 * toString that prints all of them.
 */
package com.solvovex.authorhelper.bean;

import java.io.Serializable;

/**
 * Being Serializable lets the whole object go into a Bundle or Intent extra through
 * putSerializable; every field is a String, int or boolean, and all of those serialize.
 */
public class BankCardInfoBean implements Serializable
{

    /**
     * A_Type reads 0 and EditEnabled reads false when never set.
     */
    private int A_Type;
    private String A_BankNum;
    private String A_UserName4Bank;
    private String Address4City;
    private String AddressProvince;
    private String BankName;
    private String BankName4Net;
    private boolean EditEnabled;

    public int getA_Type() {
        return A_Type;
    }

    public String getA_BankNum() {
        return A_BankNum;
    }

    public String getA_UserName4Bank() {
        return A_UserName4Bank;
    }

    public String getAddress4City() {
        return Address4City;
    }

    public String getAddressProvince() {
        return AddressProvince;
    }

    public String getBankName() {
        return BankName;
    }

    public String getBankName4Net() {
        return BankName4Net;
    }

    public boolean isEditEnabled() {
        return EditEnabled;
    }

    public void setA_Type(int A_Type) {
        this.A_Type = A_Type;
    }

    /**
     * The setters take lowercase-named parameters and assign without checks, so null or empty
     * strings are kept as given.
     */
    public void setA_BankNum(String a_BankNum) {
        this.A_BankNum = a_BankNum;
    }

    public void setA_UserName4Bank(String a_UserName4Bank) {
        this.A_UserName4Bank = a_UserName4Bank;
    }

    public void setAddress4City(String address4City) {
        this.Address4City = address4City;
    }

    public void setAddressProvince(String addressProvince) {
        this.AddressProvince = addressProvince;
    }

    public void setBankName(String bankName) {
        this.BankName = bankName;
    }

    public void setBankName4Net(String bankName4Net) {
        this.BankName4Net = bankName4Net;
    }

    public void setEditEnabled(boolean EditEnabled) {
        this.EditEnabled = EditEnabled;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null prints as 'null', for example
        // BankName='null'; the int and boolean fields appear unquoted.
        return "BankCardInfoBean{" +
                "A_Type=" + A_Type +
                ", A_BankNum='" + A_BankNum + '\'' +
                ", A_UserName4Bank='" + A_UserName4Bank + '\'' +
                ", Address4City='" + Address4City + '\'' +
                ", AddressProvince='" + AddressProvince + '\'' +
                ", BankName='" + BankName + '\'' +
                ", BankName4Net='" + BankName4Net + '\'' +
                ", EditEnabled=" + EditEnabled +
                '}';
    }
}
