/*
 * Holds a user's real-name certification record as Gson reads it from JSON. Fields are filled by
 * name, so each field must match a key in the answer, and only getters are exposed.
 */
package com.lanritix.ywd.Entity;

/**
 * 实名认证资料 (renzhenginfo)：status 1 未认证, 2 审核中, 3 驳回, 4 已认证；img9..img12 是图片文件名 (HttpHelp.ApproveImg 下)
 */
public class ApproveInfo {
    /**
     * Every value, status included, is kept as a string, so status is compared as text such as "2"
     * rather than as a number.
     */
    private String status;
    private String realname;
    private String idcardno;
    private String domain;
    private String address;
    private String danwei;
    private String qq;
    private String weixin;
    private String parent;
    private String parentcall;
    private String emergency;
    private String emergencycall;
    /**
     * Keys absent from the answer leave their fields null, so each image name may be null when no
     * photo was stored.
     */
    private String img9;
    private String img10;
    private String img11;
    private String img12;

    public String getStatus() { return status; }
    public String getRealname() { return realname; }
    public String getIdcardno() { return idcardno; }
    public String getDomain() { return domain; }
    public String getAddress() { return address; }
    public String getDanwei() { return danwei; }
    public String getQq() { return qq; }
    public String getWeixin() { return weixin; }
    public String getParent() { return parent; }
    public String getParentcall() { return parentcall; }
    public String getEmergency() { return emergency; }
    public String getEmergencycall() { return emergencycall; }
    public String getImg9() { return img9; }
    public String getImg10() { return img10; }
    public String getImg11() { return img11; }
    public String getImg12() { return img12; }
}
