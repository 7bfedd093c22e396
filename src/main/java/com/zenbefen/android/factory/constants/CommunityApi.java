/*
 * Holds string keys, each a public static final constant, that name community forum operations and
 * home page sections, grouped by screen with section comments. Most values start with "bbs_" but
 * several do not, so a key cannot be guessed from a prefix. Each constant is a compile-time
 * constant initialized from a literal, so Java copies its value into every class that reads it;
 * after changing a value, recompile all callers or they keep the old string. There is no mutable
 * state and no call order to keep.
 */
package com.zenbefen.android.factory.constants;

/**
 * The class has only constants and the implicit public constructor; nothing here checks, lists or
 * looks up a key, so any validation happens where the strings are used.
 */
public class CommunityApi {
	/*
	 * 扫描首页可视区域那个横着的frag使用此节点
	 */
	public static final String BBS_INDEX = "bbs_index";
	/*
	 * 滑动时使用此节点
	 */
	public static final String BBS_INDEX_SLIDE = "bbs_index_slide";
	/*
	 * 首页横着红蓝白条显示的版块目前使用此节点
	 */
	public static final String BBS_INDEX_FORUM = "bbs_index_forum";
	// ===========二级界面(帖子列表)==============

	public static final String BBS_FORUM_INDEX = "bbs_forum_index";
	/* 心情 */
	public static final String BBS_FORUM_DETAIL = "bbs_forum_detail";
	/* 话题 */
	public static final String BBS_TOPIC_LIST = "bbs_topic_list";

	public static final String BBS_FORUM_FOR_POST = "bbs_forum_for_post";

	// ===============三级界面(帖子详情)================

	/* 获取帖子详情 */
	public static final String BBS_POST_DETAIL = "bbs_post_detail";
	// =================发布 心情 话题 投票=================

	public static final String BBS_POST_CREATE = "bbs_post_create";

	/* 帖子管理 */
	public static final String BBS_POST_INDEX_MANAGE = "bbs_post_index_manage";
	/* 投票管理 */
	public static final String BBS_VOTE_INDEX = "bbs_vote_index";
	/* 心情管理 */
	public static final String BBS_TRENDS_CREATE = "bbs_trends_create";
	/* 话题管理 */
	public static final String BBS_TYPE_LIST = "bbs_type_list";

	/* 删除投票和评论 */
	public static final String BBS_POST_POSTFILTER = "bbs_post_postFilter";
	/* 点赞 */
	public static final String BBS_POST_PRAISE = "bbs_post_praise";

	/**
	 * These constants, down to BBS_POST_UPDATE_POST_TYPE, carry no description; their only
	 * definition is the key text itself.
	 */
	public static final String BBS_GET_USER = "bbs_get_user";

	public static final String BBS_POST_INDEX = "bbs_post_index";

	public static final String BBS_VOTE_CREATE = "bbs_vote_create";

	public static final String BBS_POST_UPDATE = "bbs_post_update";
	
	/**
	 * The value drops the second "post" found in the name and is "bbs_post_update_type", so match
	 * against the value, not a string built from the constant's name.
	 */
	public static final String BBS_POST_UPDATE_POST_TYPE = "bbs_post_update_type";
    
	
	/**
	 * The value keeps mixed case in "ManageForums"; String comparison is case-sensitive, so an
	 * all-lower-case "bbs_forum_manageforums" would not match.
	 */
	public static final String BBS_FORUM_MANAGEFORUMS = "bbs_forum_ManageForums";
	/*
	 * 我的消息
	 */
	public static final String MESSAGE = "message";
	/**
	 * From here through messageNoticeList the names are lower camel case, unlike the upper-case
	 * constants elsewhere, yet their values carry the "bbs_" prefix that MESSAGE just above lacks.
	 */
	public static final String messageList = "bbs_messageList";
	public static final String applyList = "bbs_applyList";
	public static final String pushMessage = "bbs_pushMessage";
	public static final String getMyFriendsList = "bbs_getMyFriendsList";
	public static final String removeRelation = "bbs_removeRelation";
	public static final String friendVerify = "bbs_friendVerify";
	public static final String applyFriend = "bbs_applyFriend";
	public static final String processApply = "bbs_processApply";
	public static final String deleteApply = "bbs_deleteApply";
	public static final String messageNoticeList = "bbs_messageNoticeList";
	public static final String BBS_NOTICE_ALLCOUNT="bbs_notice_allcount";

	/**
	 * 热点新版接口
	 */
	/**
	 * 公告接口
	 * */
	public static final String BBS_ANNOUNCEMENT_SHOW="bbs_announcement_show";
	/**
	 * 跳转方式通知接口
	 * */
	public static final String BBS_NOTICE_SHOW="bbs_notice_show";
	/**
	 * 首页栏目
	 * */
	public static final String COMMUNITY="community";
	/**
	 * Like COMMUNITY, the HOTSHOT, LIFE and MINE values are plain words with no "bbs_" prefix.
	 */
	public static final String HOTSHOT="hotshot";
	public static final String LIFE="life";
	public static final String MINE="mine";
	/**
	 * Values here are camel case with no prefix or underscore; the image and video upload keys
	 * differ only in their last word, "Image" versus "Video".
	 */
	public static final String SEPARATE_UPLOAD_IMAGE ="separateUploadImage";
	public static final String SEPARATE_UPLOAD_VIDEO ="separateUploadVideo";
	/**
	 * 圈子定制接口
	 * */
	public static final String BBS_MY_SUBSCRIBE_CONTENT = "harvest_subscribed_list";
	/**
	 * Also unprefixed camel case; the two agreement keys differ only in "My" versus "User", so a
	 * one-word slip selects the other key.
	 */
	public static final String CIRCLE_MY_AGREEMENT="circleMyAgreement";
	public static final String CIRCLE_USER_AGREEMENT="circleUserAgreement";
	/**
	 * 爆料列表和发表，以及其子产品
	 *
	 *
	 *  */
	public static final String BBS_RECORD_RECORDLIST = "bbs_record_recordlist";
    /**
     * The value keeps mixed case in "configSet", so exact casing matters wherever this key is
     * compared.
     */
    public static final String BBS_CONFIGSET = "bbs_configSet";
    //爆料无权限的接口
    /**
     * 我的关注接口：public   关注接口：public
     */

    /**
     *我的关注列表   公共接口:bbs_care_careForum
     */
    public static final String BBS_CARE_CAREFORUM="bbs_care_careForum";
    /**
     * 关注用户   公共接口:bbs_care_care
     */
    public static final String BBS_CARE_CARE="bbs_care_care";
    /**
     * 取消关注用户    公共接口:bbs_care_deleteCare
     */
    public static final String BBS_CARE_DELETECARE="bbs_care_deleteCare";
    /**
     * 获取粉丝   公共接口:bbs_care_showFans
     */
    public static final String BBS_CARE_SHOWFANS="bbs_care_showFans";
    /**
     *查看别人的关注   公共接口:bbs_care_cares
     */
    public static final String BBS_CARE_CARES="bbs_care_cares";
    /**
     * 网报对抗接口
     * */
    /**
     *删除禁言   接口：person
     */
    public static final String BBS_SILENCED_DELSILENCED="bbs_silenced_delsilenced";
    /**
     *获取禁言   接口：person
     */
    public static final String BBS_SILENCED_GETSILENCED="bbs_silenced_getsilenced";
    /**
     *投诉建议   接口：person
     */
    public static final String BBS_COMPLAIN_MANAGER="bbs_complain_manager";
    /**
     *投诉回复  接口：person
     */
    public static final String BBS_MANAGER_REPLYCOMPLAIN="bbs_manager_replycomplain";
    /**
     *投诉列表  接口：person
     */
    public static final String BBS_COMPLAIN_GETCOMPLAIN="bbs_complain_getComplain";
    /**
     *回复消息   接口：person
     */
    public static final String BBS_MANAGER_COMPAININFO="bbs_manager_compainInfo";
    /**
     *投诉建议 (网报专用)  接口：manager
     */
    public static final String BBS_MANAGER_COMPLAIN_USER="bbs_manager_complain_user";
    /**
     *投诉建议列表内容和查询  接口：manager
     */
    public static final String BBS_COMPLAIN_GETCOMPLAININFO="bbs_complain_getComplainInfo";
    /**
     *报名 创建  接口：event
     */
    public static final String BBS_ENROLL_CREATE="bbs_enroll_create";
    /**
     *获取 详细信息  接口：event
     */
    public static final String BBS_GET_ENROLL_RULES="bbs_get_enroll_rules";
    /**
     * 读取别人的个人信息
     */
    public static final String BBS_OTHERHOME_INDEX="bbs_otherhome_index";
    /**
     * 获取自己的个人信息
     */
    public static final String BBS_USERINFO_INDEX="bbs_userinfo_index";
    /**
     * 首页全局
     */
    public static final String BBS_PUBLISH_MENU="bbs_publish_menu";
}
