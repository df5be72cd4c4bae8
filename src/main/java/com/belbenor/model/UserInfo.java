/*
 * Carries a user's account and profile fields, which Gson maps to keys such as "userPwd" and
 * "nickName"; only the name and the password can be changed after creation.
 */
package com.belbenor.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {
    /**
     * The name and avatar start as empty strings rather than null, so a fresh object, or JSON
     * without these keys, yields "" from their getters.
     */
    @SerializedName("userName")
    private String userName = "";
    @SerializedName("userPwd")
    private String password;
    @SerializedName("userAvatar")
    private String userAvatar = "";

    @SerializedName("gender")
    private String gender;
    @SerializedName("age")
    private String age;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("email")
    private String email;
    @SerializedName("signature")
    private String signature;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getNickName() {
        return nickName;
    }

    public String getEmail() {
        return email;
    }

    public String getSignature() {
        return signature;
    }
}
