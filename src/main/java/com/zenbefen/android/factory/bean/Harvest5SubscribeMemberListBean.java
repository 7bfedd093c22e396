/*
 * Holds one member row as text fields for the ids, status, name, IDCARD, mobile, title and
 * created_at, plus a nested MemberInfo with the account's names and avatar. Only member_id, name,
 * title and memberInfo have getters in the outer class, and the other fields are written through
 * setters alone. The avatar is read through getMemberInfo().getAvatar(), so the outer bean needs
 * its MemberInfo set before that chain is used.
 */
package com.zenbefen.android.factory.bean;

/** A member who joined a harvest (style 5) site, with the member's account. */
public class Harvest5SubscribeMemberListBean {
    private String id;
    private String order_id;
    private String status;
    private String site_id;
    private String member_id;
    private String name;
    private String IDCARD;
    private String mobile;
    private String title;
    private String created_at;
    /**
     * Holds a reference to a separate MemberInfo object. It stays null until setMemberInfo is
     * called, and the setter keeps the object it is given rather than a copy.
     */
    private MemberInfo memberInfo;

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIDCARD(String IDCARD) {
        this.IDCARD = IDCARD;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    /**
     * Returns null on a new bean, so calling getAvatar() on the result without a null check throws
     * NullPointerException.
     */
    public MemberInfo getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfo memberInfo) {
        this.memberInfo = memberInfo;
    }

    /** The member's account: names and avatar. */
    public static class MemberInfo {
        private String id;
        private String member_name;
        private String nick_name;
        private String avatar;

        public void setId(String id) {
            this.id = id;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        /**
         * Returns the avatar text exactly as stored, or null if setAvatar was never called.
         */
        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
