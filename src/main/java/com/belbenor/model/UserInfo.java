package com.belbenor.model;

import com.b.b.a.c_2;

/**
 * userName and userAvatar start as empty strings; the other fields start null.
 */
public class UserInfo {
    @c_2(a = "userName")
    private String userName = "";
    /**
     * Only userName and password have setters; the rest are read-only here.
     */
    @c_2(a = "userPwd")
    private String password;
    @c_2(a = "userAvatar")
    private String userAvatar = "";

    @c_2(a = "gender")
    private String gender;
    @c_2(a = "age")
    private String age;
    @c_2(a = "nickName")
    private String nickName;
    @c_2(a = "email")
    private String email;
    @c_2(a = "signature")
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
