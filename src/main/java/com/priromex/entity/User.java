/*
 * Holds the account that the diary server returns, with getters and setters and one static helper
 * that turns a User into JSON. Every field carries @Expose, but ConvertToJson uses a plain Gson,
 * which ignores that annotation and writes every non-null field, the password among them.
 */
package com.priromex.entity;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;

/**
 * 用户, the signed-in account as the diary server returns it.
 */
public class User {

    @Expose
    private Long id;
    @Expose
    private String account;
    @Expose
    private String password;
    @Expose
    private String openId;
    @Expose
    private String gender;
    @Expose
    private String province;
    @Expose
    private String city;
    @Expose
    private String nickName;
    @Expose
    private String headPortrait;

    public User() {
    }

    /**
     * The user as JSON for the server; null when there is no user.
     */
    public static String ConvertToJson(User user) {
        // A null user returns null rather than the text "null" that Gson.toJson writes for a null
        // object.
        if (user == null) {
            return null;
        }
        // Fields left null are dropped from the output, because a default Gson does not write
        // nulls.
        return new Gson().toJson(user);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }
}
