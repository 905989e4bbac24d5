/*
 * Holds one bound member as Gson parses it from the member list answer; keys missing there stay
 * null.
 */
package com.lanritix.ywd.Entity;

/**
 * 悦店绑定的会员 (yuedian_member_list)
 */
public class user {
    private String username;
    private String addTime;
    private String weixin;

    public String getUsername() {
        return username;
    }
    public String getAddTime() {
        return addTime;
    }
    public String getWeixin() {
        return weixin;
    }
}
