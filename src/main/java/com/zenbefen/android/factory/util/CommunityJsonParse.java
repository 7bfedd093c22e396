/*
 * Turns JSON text for the community features into beans and lists of beans. These features cover
 * boards, posts, comments, replies, votes, videos, chat messages, friends, moderation records and
 * image uploads. Each public entry point builds a JSONArray or JSONObject from its string, copies
 * fields into new beans and returns them. Most entry points catch every failure and print it, so
 * callers get an empty or partly filled result instead of an exception. Nested image objects
 * mostly go through parseImages, which joins host, dir, filepath and filename into one URL, and
 * setImages supplies the empty placeholder used when an image is missing. There are no fields, so
 * calls share no state and can run in any order.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CommunityBBSBean;
import com.zenbefen.android.factory.bean.CommunityChatBean;
import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.bean.CommunityCommentBean;
import com.zenbefen.android.factory.bean.CommunityDataBean;
import com.zenbefen.android.factory.bean.CommunityForbidDataBean;
import com.zenbefen.android.factory.bean.CommunityImageBean;
import com.zenbefen.android.factory.bean.CommunityLifeBean;
import com.zenbefen.android.factory.bean.CommunityMSGBean;
import com.zenbefen.android.factory.bean.CommunityModuleNoticeBean;
import com.zenbefen.android.factory.bean.CommunityNoteDetailBean;
import com.zenbefen.android.factory.bean.CommunityPeopleBean;
import com.zenbefen.android.factory.bean.CommunityReplyBean;
import com.zenbefen.android.factory.bean.CommunityReportItemBean;
import com.zenbefen.android.factory.bean.CommunityVideoBean;
import com.zenbefen.android.factory.bean.CommunityVoteInfoBean;
import com.zenbefen.android.factory.bean.CommunityVoteInfoOptionsBean;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.bean.TagBean;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two key readers are used side by side: JsonUtil.parseJsonBykey for flat fields, and the local
 * parseJsonBykey. On Android, the local reader returns a nested object or array as its JSON text,
 * so several methods pass that text straight to another parser in this class.
 */
public class CommunityJsonParse {

    /**
     * This is the only parser here that declares Exception. An invalid array, or an element that
     * is not an object, reaches the caller instead of producing a partial list. Each element
     * yields one TagBean, and its outlink field is stored as the link URL.
     */
    public static List<TagBean> getBBSTabBeanList(final String data) throws Exception {
        final List<TagBean> tagBeanList = new ArrayList<TagBean>();
        JSONArray array = new JSONArray(data);
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            TagBean bean = new TagBean();
            bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
            bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
            bean.setLinkUrl(JsonUtil.parseJsonBykey(jsonObject, "outlink"));
            tagBeanList.add(bean);
        }
        return tagBeanList;
    }

    /**
     * Parses the board list for column management. Every real board ends up with a non-null
     * picture, either parsed from indexpic or the empty placeholder.
     */
    public static ArrayList<CommunityBBSBean> getManageColumnList(String data) {
        ArrayList<CommunityBBSBean> list = new ArrayList<CommunityBBSBean>();
        try {
            JSONArray array = new JSONArray(data);

            // A synthetic entry with an empty id and a fixed title goes first. The list therefore
            // has at least one element whenever the text is a valid array, and index 0 never
            // refers to a real board. If the text is not an array, the constructor above throws
            // first and the list is returned empty.
            CommunityBBSBean bbsBean = new CommunityBBSBean();
            bbsBean.setId("");
            bbsBean.setTitle("全部版块");
            list.add(bbsBean);

            int size = array.length();
            for (int i = 0; i < size; i++) {
                CommunityBBSBean bean = new CommunityBBSBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setFid(JsonUtil.parseJsonBykey(obj, "fid"));
                bean.setAll_post_num(JsonUtil.parseJsonBykey(obj, "all_post_num"));
                bean.setCares_num(JsonUtil.parseJsonBykey(obj, "cares_num"));
                // getJSONObject throws when indexpic is missing or is not an object. The catch is
                // therefore the path that gives a board without a picture the empty placeholder
                // instead of leaving it unset.
                try {
                    JSONObject app_pic = obj.getJSONObject("indexpic");
                    if (app_pic != null) {
                        bean.setPicUrl(parseImages(app_pic));
                    } else {
                        bean.setPicUrl(setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setPicUrl(setImages());
                }

                list.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Parses a plain array of boards, one CommunityBBSBean per element in input order, with no
     * synthetic first entry. Compared with getManageColumnList, each board also keeps its outlink
     * and the is_open_outlink flag.
     */
    public static ArrayList<CommunityBBSBean> getBBSBeanList(String data) {
        ArrayList<CommunityBBSBean> list = new ArrayList<CommunityBBSBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                CommunityBBSBean bean = new CommunityBBSBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setFid(JsonUtil.parseJsonBykey(obj, "fid"));
                bean.setAll_post_num(JsonUtil.parseJsonBykey(obj, "all_post_num"));
                bean.setCares_num(JsonUtil.parseJsonBykey(obj, "cares_num"));
                bean.setIs_open_outlink(JsonUtil.parseJsonBykey(obj, "is_open_outlink"));
                bean.setOutLink(JsonUtil.parseJsonBykey(obj, "outlink"));

                //板块图片
                JSONObject app_pic = null;
                try {
                    app_pic = obj.getJSONObject("indexpic");
                    if (app_pic != null) {
                        bean.setPicUrl(parseImages(app_pic));
                    } else {
                        bean.setPicUrl(setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setPicUrl(setImages());
                }

                list.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        return list;
    }
    /**
     * The method returns a list, but the input is a single board object. On success the list holds
     * exactly one bean, and it is empty when the text is not a JSON object. The header adds fields
     * the list parsers skip: isMyCare, css_id, post_type, a background image and the board
     * managers.
     */
    public static ArrayList<CommunityBBSBean> getModuleHeaderList(String data) {
        ArrayList<CommunityBBSBean> list = new ArrayList<CommunityBBSBean>();
        try {
            JSONObject array = new JSONObject(data);
                CommunityBBSBean bean = new CommunityBBSBean();
            JSONObject obj =array;
                bean.setIs_my_care(JsonUtil.parseJsonBykey(obj, "isMyCare"));
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setFid(JsonUtil.parseJsonBykey(obj, "fid"));
                bean.setAll_post_num(JsonUtil.parseJsonBykey(obj, "all_post_num"));
                bean.setCares_num(JsonUtil.parseJsonBykey(obj, "cares_num"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setCss_id(JsonUtil.parseJsonBykey(obj, "css_id"));
                bean.setPost_type(JsonUtil.parseJsonBykey(obj, "post_type"));
                //背景图片
                JSONObject background = null;
                // The background, index picture and managers are each read in their own try block.
                // A missing background therefore does not stop the other two from being parsed.
                try {
                    background = obj.getJSONObject("background");
                    if (background != null) {
                        bean.setModule_bg_url(parseImages(background));
                    } else {

                        bean.setModule_bg_url(setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setModule_bg_url(setImages());
                }

                //板块图片
                JSONObject app_pic = null;
                try {
                    app_pic = obj.getJSONObject("indexpic");
                    if (app_pic != null) {
                        bean.setPicUrl(parseImages(app_pic));
                    } else {
                        bean.setPicUrl(setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setPicUrl(setImages());
                }

                //板块版主
                JSONArray managerinfo=null;
                try {
                    // When managerinfo is absent, getJSONArray throws, so the manager list stays
                    // unset on the bean. The board itself is still added below.
                    managerinfo=obj.getJSONArray("managerinfo");
                    if (managerinfo != null) {
                        ArrayList<CommunityPeopleBean> managerList=new ArrayList<>();
                        int size1=managerinfo.length();
                        for (int j = 0; j < size1; j++) {
                            CommunityPeopleBean managersBean=new CommunityPeopleBean();
                            JSONObject managersObj=managerinfo.getJSONObject(j);
                            if(managersObj!=null){
                                managersBean.setUser_id(JsonUtil.parseJsonBykey(managersObj,"user_id"));
                                managersBean.setUser_name(JsonUtil.parseJsonBykey(managersObj,"user_name"));
                            }
                            // The avatar URL is built from the host, dir, filepath and filename
                            // fields of the manager object itself, not from a nested avatar
                            // object. A failure here is swallowed, and the manager is still added
                            // with just its id and name.
                            try {
                                managersBean.setAvatar(parseImages(managersObj));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            managerList.add(managersBean);
                        }
                        bean.setManagerinfo(managerList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                list.add(bean);

        } catch (Exception e) {
            e.printStackTrace();
        }


        return list;
    }
    /**
     * Builds the vote settings and options from a vote_info object. Option parsing has its own
     * catch, so settings already copied survive a broken option array and the options simply stay
     * unset. Options also stay unset when the array exists but is empty, because setOptions runs
     * only after at least one option.
     */
    private static CommunityVoteInfoBean getVoteInfo(JSONObject votejob) {
        CommunityVoteInfoBean communityVoteInfoBean = new CommunityVoteInfoBean();
        try {
            communityVoteInfoBean.setType(JsonUtil.parseJsonBykey(votejob, "type"));
            communityVoteInfoBean.setDaily_times(JsonUtil.parseJsonBykey(votejob, "daily_times"));
            communityVoteInfoBean.setTimes(JsonUtil.parseJsonBykey(votejob, "times"));
            communityVoteInfoBean.setIs_multi_select(JsonUtil.parseJsonBykey(votejob, "is_multi_select"));
            communityVoteInfoBean.setMax(JsonUtil.parseJsonBykey(votejob, "max"));
            communityVoteInfoBean.setMin(JsonUtil.parseJsonBykey(votejob, "min"));
            communityVoteInfoBean.setTotal_num(JsonUtil.parseJsonBykey(votejob, "total_num"));
            communityVoteInfoBean.setVoter_num(JsonUtil.parseJsonBykey(votejob, "voter_num"));
            communityVoteInfoBean.setOption_num(JsonUtil.parseJsonBykey(votejob, "option_num"));
            communityVoteInfoBean.setIs_bind_mobile(JsonUtil.parseJsonBykey(votejob, "is_bind_mobile"));
            communityVoteInfoBean.setCreate_time(JsonUtil.parseJsonBykey(votejob, "create_time"));
            communityVoteInfoBean.setVote_status(JsonUtil.parseJsonBykey(votejob, "vote_status"));
            communityVoteInfoBean.setShow_progress(JsonUtil.parseJsonBykey(votejob, "show_progress"));
            try {
                JSONArray ops = votejob.getJSONArray("option");
                ArrayList<CommunityVoteInfoOptionsBean> options = new ArrayList<CommunityVoteInfoOptionsBean>();
                if (ops != null && ops.length() > 0) {
                    for (int i = 0; i < ops.length(); i++) {
                        JSONObject opt = ops.getJSONObject(i);
                        CommunityVoteInfoOptionsBean communityVoteInfoOptionsBean = new CommunityVoteInfoOptionsBean();
                        communityVoteInfoOptionsBean.setId(JsonUtil.parseJsonBykey(opt, "id"));
                        communityVoteInfoOptionsBean.setTitle(JsonUtil.parseJsonBykey(opt, "title"));
                        communityVoteInfoOptionsBean.setBrief(JsonUtil.parseJsonBykey(opt, "brief"));
                        communityVoteInfoOptionsBean.setNum(JsonUtil.parseJsonBykey(opt, "num"));
                        communityVoteInfoOptionsBean.setVote_rate(JsonUtil.parseJsonBykey(opt, "vote_rate"));
                        communityVoteInfoOptionsBean.setTotal_num(JsonUtil.parseJsonBykey(opt, "total_num"));
                        try {
                            // An option's picture and video are each optional and independent.
                            // Each is read only when its key exists, and any error is ignored
                            // silently so the option is still added.
                            if (opt.has("indexpic")) {
                                JSONObject picobj = opt.getJSONObject("indexpic");
                                communityVoteInfoOptionsBean.setIndex_pic(parseImages(picobj));
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (opt.has("videos")) {
                                // Here videos is a single object rather than an array, so it goes
                                // through getVideoListByObject instead of getVideoList.
                                JSONObject avideo = opt.getJSONObject("videos");
                                communityVoteInfoOptionsBean
                                        .setVideoList(getVideoListByObject(avideo));
                            }
                        } catch (Exception e) {
                        }
                        options.add(communityVoteInfoOptionsBean);
                    }
                    communityVoteInfoBean.setOptions(options);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return communityVoteInfoBean;

    }

    /**
     * Parses an array of columns. Each column gets a picture from indexpic and an avatar from its
     * own avatar object. When that object is absent, the avatar falls back to the first manager's
     * avatar.
     */
    public static ArrayList<CommunityColumnBean> getColumnData(String data) {
        ArrayList<CommunityColumnBean> list = new ArrayList<CommunityColumnBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                CommunityColumnBean bean = new CommunityColumnBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setName(JsonUtil.parseJsonBykey(obj, "name"));
                bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
                bean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
                bean.setF_id(JsonUtil.parseJsonBykey(obj, "fid"));
                bean.setAll_post_num(JsonUtil.parseJsonBykey(obj, "all_post_num"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setCares_num(JsonUtil.parseJsonBykey(obj, "cares_num"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setIs_care(JsonUtil.parseJsonBykey(obj, "is_care"));
                JSONObject app_pic = null;
                try {
                    app_pic = obj.getJSONObject("indexpic");
                    if (app_pic != null) {
                        bean.setPicUrl(parseImages(app_pic));
                    } else {
                        bean.setPicUrl(setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setPicUrl(setImages());
                }
                // setAvatar becomes true only when the column's own avatar object was read. A
                // missing key makes getJSONObject throw, the catch stores the placeholder, and the
                // flag stays false, which enables the manager fallback below.
                boolean setAvatar = false;
                try {
                    app_pic = obj.getJSONObject("avatar");
                    if (app_pic != null) {
                        setAvatar = true;
                        bean.setAvatar(parseImages(app_pic));
                    } else {
                        bean.setAvatar(setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setAvatar(setImages());
                }

                // Example: a column with no avatar key but with managerinfo holding one entry that
                // has an avatar object first gets the placeholder, which is then replaced by that
                // manager's avatar. optJSONArray and optJSONObject return null instead of
                // throwing, so a missing managerinfo or manager avatar keeps the placeholder.
                if (!setAvatar) {
                    try {
                        JSONArray managerinfo = obj
                                .optJSONArray("managerinfo");
                        if (managerinfo != null && managerinfo.length() > 0) {
                            JSONObject jsobj = managerinfo.optJSONObject(0);
                            if (jsobj != null) {
                                JSONObject avat = jsobj.optJSONObject("avatar");
                                if (avat != null) {
                                    bean.setAvatar(parseImages(avat));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        bean.setAvatar(setImages());
                    }
                }

                list.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses an array of posts, one CommunityDataBean per element in input order. Some bean fields
     * come from differently named keys: the comment count from audit_reply_post_num and the
     * enrolment count from enroll_audit_num. Status is read as an int through parseIntJsonBykey;
     * every other scalar is read as a string.
     */
    public static ArrayList<CommunityDataBean> getModuleListData(String data) {
        ArrayList<CommunityDataBean> list = new ArrayList<CommunityDataBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                CommunityDataBean bean = new CommunityDataBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setForum_id(JsonUtil.parseJsonBykey(obj, "forum_id"));
                bean.setPost_id(JsonUtil.parseJsonBykey(obj, "post_id"));
                bean.setForum_title(JsonUtil.parseJsonBykey(obj, "forum_title"));
                bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setPics_num(JsonUtil.parseJsonBykey(obj, "pics_num"));
                bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                bean.setComment_num(JsonUtil.parseJsonBykey(obj,
                        "audit_reply_post_num"));
                bean.setPraise_num(JsonUtil.parseJsonBykey(obj, "praise_num"));
                bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
                bean.setCreate_time_format(JsonUtil.parseJsonBykey(obj,
                        "create_time_format"));
                bean.setAddress(JsonUtil.parseJsonBykey(obj, "address"));
                bean.setBaidu_latitude(JsonUtil
                        .parseJsonBykey(obj, "baidu_latitude"));
                bean.setBaidu_longitude(JsonUtil.parseJsonBykey(obj,
                        "baidu_longitude"));
                bean.setMobile(JsonUtil.parseJsonBykey(obj, "mobile"));
                bean.setMobile_hide(JsonUtil.parseJsonBykey(obj, "mobile_hide"));
                bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
                bean.setIs_back(JsonUtil.parseJsonBykey(obj, "is_back"));
                bean.setIs_hot(JsonUtil.parseJsonBykey(obj, "is_hot"));
                bean.setIs_top(JsonUtil.parseJsonBykey(obj, "is_top"));
                bean.setIs_essence(JsonUtil.parseJsonBykey(obj, "is_essence"));
                bean.setCss_id(JsonUtil.parseJsonBykey(obj, "css_id"));
                bean.setEnroll_num(JsonUtil.parseJsonBykey(obj, "enroll_audit_num"));
                bean.setStart_time(JsonUtil.parseJsonBykey(obj, "start_time"));
                bean.setAct_address(JsonUtil.parseJsonBykey(obj, "act_address"));
                bean.setCharge_type(JsonUtil.parseJsonBykey(obj, "charge_type"));
                bean.setPer_capita(JsonUtil.parseJsonBykey(obj, "per_capita"));
                bean.setTime_status(JsonUtil.parseJsonBykey(obj, "time_status"));
                bean.setTime_status_text(JsonUtil.parseJsonBykey(obj, "time_status_text"));
                bean.setIs_activity(JsonUtil.parseJsonBykey(obj, "is_activity"));
                bean.setAct_title(JsonUtil.parseJsonBykey(obj, "act_title"));
                bean.setStatus(JsonUtil.parseIntJsonBykey(obj, "status"));

                // Unlike the avatar, a missing or unreadable cover leaves index_pic null rather
                // than a placeholder. Code that reads it must handle null.
                try {
                    JSONObject index_pic = obj.getJSONObject("indexpic");
                    if (index_pic != null) {
                        bean.setIndex_pic(parseImages(index_pic));
                    } else {
                        bean.setIndex_pic(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setIndex_pic(null);
                }
                try {
                    // A post without vote_info makes getJSONObject throw. The empty catch leaves
                    // the vote info unset and parsing of the post continues.
                    JSONObject vote_info = obj.getJSONObject("vote_info");
                    CommunityVoteInfoBean communityVoteInfoBean = getVoteInfo(vote_info);
                    bean.setVote_info(communityVoteInfoBean);
                } catch (Exception e) {

                }
                JSONObject user_info = null;
                try {
                    // optJSONObject returns null for a missing user_info, which skips the avatar
                    // and the user fields below. Only a user_info whose avatar cannot be read as
                    // an object gets the placeholder.
                    user_info = obj.optJSONObject("user_info");
                    if (user_info != null) {
                        JSONObject user_pic = user_info
                                .getJSONObject("avatar");
                        if (user_pic != null) {
                            bean.setAvatar(parseImages(user_pic));
                        } else {
                            bean.setAvatar(setImages());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setAvatar(setImages());
                }
                if(user_info != null){
                    bean.setUsername(JsonUtil.parseJsonBykey(user_info, "user_name"));
                    bean.setUser_info_id(JsonUtil.parseJsonBykey(user_info, "id"));
                    bean.setUser_verify(JsonUtil.parseJsonBykey(user_info, "is_verify"));
                    bean.setUser_info_user_id(JsonUtil.parseJsonBykey(user_info, "user_id"));

                }

                try {
                    // The pics value is first read as a string and tested with Util.isEmpty, and
                    // only then fetched as an array. Each element becomes one ImageData through
                    // parseImages. Any error is printed and leaves the images unset for this post
                    // only.
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "pics"))) {
                        JSONArray picArr = obj.getJSONArray("pics");
                        ArrayList<ImageData> picList = new ArrayList<ImageData>();
                        for (int k = 0; k < picArr.length(); k++) {
                            JSONObject picObj = picArr.getJSONObject(k);
                            picList.add(parseImages(picObj));
                        }
                        bean.setImages(picList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //视频图片
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))) {
                        // Only the preview image of the video object is kept. The local
                        // parseJsonBykey returns an empty string for a missing img, which skips
                        // the lookup.
                        JSONObject avideo = obj.getJSONObject("video");
                        if(!Util.isEmpty(parseJsonBykey(avideo, "img"))){
                            JSONObject imgobj = avideo.getJSONObject("img");
                            bean.setVideoImg(parseImages(imgobj));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //视频
                try {
                    // data.contains scans the whole input text, so it is only a rough pre-check
                    // shared by all posts. The per-post test reads this post's videos as JSON
                    // text, which getVideoList then parses again into beans.
                    if (data.contains("videos") && !Util.isEmpty(parseJsonBykey(obj, "videos"))) {
                        bean.setVideoList(getVideoList(parseJsonBykey(obj, "videos")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses one reported post together with its list of complaints. The bean is created before
     * parsing, so text that is not a JSON object returns a bean with every field at its default.
     */
    public static CommunityDataBean getManagerReportData(String data) {
        CommunityDataBean bean = new CommunityDataBean();
        try {
            JSONObject obj = new JSONObject(data);
            bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
            bean.setForum_id(JsonUtil.parseJsonBykey(obj, "forum_id"));
            bean.setPost_fid(JsonUtil.parseJsonBykey(obj, "post_fid"));
            bean.setForum_title(JsonUtil.parseJsonBykey(obj, "forum_title"));
            bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
            bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
            bean.setReply_content(JsonUtil.parseJsonBykey(obj, "reply_content"));
            bean.setIs_activity(JsonUtil.parseJsonBykey(obj, "is_activity"));
            try {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "compalin_arr"))) {
                    JSONArray compalins = obj.getJSONArray("compalin_arr");
                    ArrayList<CommunityReportItemBean> compalin_arr = new ArrayList<CommunityReportItemBean>();
                    for (int k = 0; k < compalins.length(); k++) {
                        JSONObject itemObj = compalins.getJSONObject(k);
                        CommunityReportItemBean reportItemBean = new CommunityReportItemBean();

                        try {
                            // A complaint without an avatar object keeps no avatar at all, since
                            // no placeholder is set here. Its text fields are still copied below.
                            JSONObject image = itemObj.getJSONObject("avatar");
                            if (image != null) {
                                reportItemBean.setAvatar(parseImages(image));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        reportItemBean.setUser_id(JsonUtil.parseJsonBykey(itemObj, "user_id"));
                        reportItemBean.setContent(JsonUtil.parseJsonBykey(itemObj, "content"));
                        reportItemBean.setUser_name(JsonUtil.parseJsonBykey(itemObj, "user_name"));
                        reportItemBean.setCreate_time(JsonUtil.parseJsonBykey(itemObj, "create_time"));
                        reportItemBean.setCreate_time_show(JsonUtil.parseJsonBykey(itemObj, "create_time_show"));
                        compalin_arr.add(reportItemBean);
                    }
                    bean.setCompalin_arr(compalin_arr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Parses a user's home-page header. The input is a single object, returned as a one-element
     * list, or an empty list when the text is not an object. The user's sign value is stored in
     * the brief field.
     */
    public static ArrayList<CommunityDataBean> getHomePageDataList(String data) {
        ArrayList<CommunityDataBean> list = new ArrayList<CommunityDataBean>();
        try {
            JSONObject array = new JSONObject(data);
            CommunityDataBean bean = new CommunityDataBean();
            JSONObject obj = array;
            bean.setUsername(JsonUtil.parseJsonBykey(obj, "user_name"));
            bean.setIs_manager(JsonUtil.parseJsonBykey(obj, "is_manager"));
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "sign"));
            bean.setCares_num(JsonUtil.parseJsonBykey(obj, "cares_num"));
            bean.setFans_num(JsonUtil.parseJsonBykey(obj, "fans_num"));
            bean.setPost_num(JsonUtil.parseJsonBykey(obj, "post_num"));
            bean.setIs_care(JsonUtil.parseJsonBykey(obj, "is_care"));
            bean.setIsVerify(JsonUtil.parseJsonBykey(obj, "isVerify"));
            bean.setReply_post_num(JsonUtil.parseJsonBykey(obj, "reply_post_num"));
            try {
                JSONObject app_pic = obj.getJSONObject("avatar");
                if (app_pic != null) {
                    bean.setAvatar(parseImages(app_pic));
                } else {
                    bean.setAvatar(setImages());
                }
            } catch (Exception e) {
                e.printStackTrace();
                bean.setAvatar(setImages());
            }
            list.add(bean);

        } catch (Exception e) {
            e.printStackTrace();

        }
        return list;
    }

    /**
     * Parses an array of report records. Each record's status and status_show go into the report
     * status fields, not the generic status.
     */
    public static ArrayList<CommunityDataBean> getRecordListData(String data) {
        ArrayList<CommunityDataBean> list = new ArrayList<CommunityDataBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                CommunityDataBean bean = new CommunityDataBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setPost_id(JsonUtil.parseJsonBykey(obj, "post_id"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setForum_title(JsonUtil.parseJsonBykey(obj, "forum_title"));
                bean.setPost_fid(JsonUtil.parseJsonBykey(obj, "post_fid"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                bean.setIs_activity(JsonUtil.parseJsonBykey(obj, "is_activity"));
                bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
                bean.setReport_status(JsonUtil.parseJsonBykey(obj, "status"));
                bean.setReport_status_show(JsonUtil.parseJsonBykey(obj, "status_show"));

                list.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * In each message detail, the forum id comes from post_fid and the author's user_id is stored
     * as the user-info user id.
     */
    public static ArrayList<CommunityDataBean> getMSGDetailData(String data) {
        ArrayList<CommunityDataBean> list = new ArrayList<CommunityDataBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                CommunityDataBean bean = new CommunityDataBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                bean.setPost_id(JsonUtil.parseJsonBykey(obj, "post_id"));
                bean.setForum_id(JsonUtil.parseJsonBykey(obj,"post_fid"));
                bean.setUsername(JsonUtil.parseJsonBykey(obj,"user_name"));
                bean.setUser_info_user_id(JsonUtil.parseJsonBykey(obj,"user_id"));
                bean.setIs_activity(JsonUtil.parseJsonBykey(obj,"is_activity"));

                list.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Parses the current user's profile into one bean that is always returned. Invalid text leaves
     * the bean at its defaults with no avatar. A valid object whose avatar is missing or empty
     * gets the placeholder instead.
     */
    public static CommunityPeopleBean getMineBean(String data) {
        CommunityPeopleBean bean = new CommunityPeopleBean();
        try {
            JSONObject obj = new JSONObject(data);
            bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
            bean.setIs_manager(JsonUtil.parseJsonBykey(obj, "is_manager"));
            bean.setIs_manager_show(JsonUtil.parseJsonBykey(obj, "is_manager_show"));
            bean.setReply_post_num(JsonUtil.parseJsonBykey(obj, "reply_post_num"));
            bean.setCares_num(JsonUtil.parseJsonBykey(obj, "cares_num"));
            bean.setFans_num(JsonUtil.parseJsonBykey(obj, "fans_num"));
            bean.setPost_num(JsonUtil.parseJsonBykey(obj, "post_num"));
            bean.setFriends_num(JsonUtil.parseJsonBykey(obj, "friends_num"));
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "sign"));
            try {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "avatar"))) {
                    JSONObject avatarobj = obj.getJSONObject("avatar");
                    bean.setAvatar(parseImages(avatarobj));
                } else {
                    bean.setAvatar(setImages());
                }
            } catch (Exception e) {
                e.printStackTrace();
                bean.setAvatar(setImages());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bean;

    }

    /**
     * Each entry keeps user id, name, sign and the isMyCare flag as strings. A missing avatar
     * object falls back to the placeholder, so every added entry has an avatar.
     */
    public static ArrayList<CommunityPeopleBean> getFansList(String data) {
        ArrayList<CommunityPeopleBean> list = new ArrayList<CommunityPeopleBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                CommunityPeopleBean bean = new CommunityPeopleBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
                bean.setUser_id(JsonUtil.parseJsonBykey(obj, "user_id"));
                bean.setSign(JsonUtil.parseJsonBykey(obj, "sign"));
                bean.setIsMyCare(JsonUtil.parseJsonBykey(obj, "isMyCare"));

                JSONObject app_pic = null;
                try {
                    app_pic = obj.getJSONObject("avatar");
                    if (app_pic != null) {
                        bean.setAvatar(parseImages(app_pic));
                    } else {
                        bean.setAvatar(setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setAvatar(setImages());
                }
                list.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Each notice keeps id, title, content, creation time and author name. The first unreadable
     * element ends the loop, keeping the notices parsed before it.
     */
    public static ArrayList<CommunityModuleNoticeBean> getModuleNoticeData(String data) {
        ArrayList<CommunityModuleNoticeBean> list = new ArrayList<CommunityModuleNoticeBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                CommunityModuleNoticeBean bean = new CommunityModuleNoticeBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
                bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
                bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
                bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
                bean.setUser_name(JsonUtil.parseJsonBykey(obj, "user_name"));
                list.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The input is an object whose keys should be the consecutive strings "1", "2" and so on, up
     * to its size. Example: an object with keys "1" and "2" gives two beans in that order. With
     * keys "1" and "3", the lookup of "2" throws, the outer catch ends the loop, and only the
     * first bean is returned.
     */
    public static ArrayList<CommunityMSGBean> getMSGStateData(String data, boolean hasEvent) {
        ArrayList<CommunityMSGBean> list = new ArrayList<CommunityMSGBean>();
        try {
            JSONObject array = new JSONObject(data);
            for (int i = 0; i < array.length(); i++) {
                CommunityMSGBean bean = new CommunityMSGBean();
                JSONObject obj = array.getJSONObject((i + 1) + "");
                if (obj != null) {
                    bean.setNoticetype(JsonUtil.parseJsonBykey(obj, "noticetype"));
                    bean.setTotal(JsonUtil.parseJsonBykey(obj, "total"));
                } else {
                    bean.setNoticetype((i + 1) + "");
                    bean.setTotal("0");
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads a key as a string, returning an empty string when the object is null, the key is
     * absent or the read fails. Nested objects and arrays come back as their JSON text. This lets
     * getCommunityLifeList, getCommentList and others pass sub-arrays to another parser.
     */
    public static String parseJsonBykey(JSONObject jsobj, String key) {
        String str = "";
        if (jsobj != null && jsobj.has(key)) {
            try {
                str = jsobj.getString(key);
            } catch (JSONException e) {
            }
        }
        return str;
    }

    /**
     * Splits the community home payload into boards, hot posts and good posts. Each section is
     * taken as JSON text and handed to getGridList or getModuleListData. A missing or empty
     * section leaves that list unset on the bean, and invalid text returns a bean with nothing
     * set.
     */
    public static CommunityLifeBean getCommunityLifeList(String data) {
        CommunityLifeBean bean = new CommunityLifeBean();
        try {
            JSONObject obj = new JSONObject(data);
            // 板块
            if (data.contains("bbs_index_forum") && !Util.isEmpty(parseJsonBykey(obj, "bbs_index_forum"))) {
                bean.setGridList(getGridList(parseJsonBykey(obj, "bbs_index_forum")));
            }
            // 热门
            if (data.contains("bbs_index_hot_post") && !Util.isEmpty(parseJsonBykey(obj, "bbs_index_hot_post"))) {
                bean.setHotPostList(getModuleListData(parseJsonBykey(obj, "bbs_index_hot_post")));
            }
            // 精华
            if (data.contains("bbs_index_good_post") && !Util.isEmpty(parseJsonBykey(obj, "bbs_index_good_post"))) {
                bean.setGoodPostList(getModuleListData(parseJsonBykey(obj, "bbs_index_good_post")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * Expects the slides under data, then slide. If either level is missing or has the wrong type,
     * getJSONObject or getJSONArray throws and the result is an empty list.
     */
    public static ArrayList<CommunityBBSBean> getHelpSliderList(String data) {
        ArrayList<CommunityBBSBean> indexList = new ArrayList<CommunityBBSBean>();
        try {
            JSONObject obj = new JSONObject(data);
            obj = obj.getJSONObject("data");
            JSONArray array = obj.getJSONArray("slide");
            int size = array.length();
            for (int i = 0; i < size; i++) {
                CommunityBBSBean bean = new CommunityBBSBean();
                JSONObject indexObj = array.getJSONObject(i);
                bean.setId(parseJsonBykey(indexObj, "id"));
                bean.setModuleId(parseJsonBykey(indexObj, "module_id"));
                bean.setTitle(parseJsonBykey(indexObj, "title"));
                bean.setOutLink(parseJsonBykey(indexObj, "outlink"));
                //板块图片
                JSONObject app_pic = null;
                try {
                    app_pic = indexObj.getJSONObject("indexpic");
                    if (app_pic != null) {
                        bean.setPicUrl(parseImages(app_pic));
                    } else {
                        bean.setPicUrl(setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setPicUrl(setImages());
                }
                indexList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return indexList;
    }

    /**
     * Same item layout as getHelpSliderList, except the input is the slide array itself rather
     * than the wrapping object.
     */
    public static ArrayList<CommunityBBSBean> getIndexList(String data) {
        ArrayList<CommunityBBSBean> indexList = new ArrayList<CommunityBBSBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                CommunityBBSBean bean = new CommunityBBSBean();
                JSONObject indexObj = array.getJSONObject(i);
                bean.setId(parseJsonBykey(indexObj, "id"));
                bean.setModuleId(parseJsonBykey(indexObj, "module_id"));
                bean.setTitle(parseJsonBykey(indexObj, "title"));
                bean.setOutLink(parseJsonBykey(indexObj, "outlink"));
                //板块图片
                JSONObject app_pic = null;
                try {
                    app_pic = indexObj.getJSONObject("indexpic");
                    if (app_pic != null) {
                        bean.setPicUrl(parseImages(app_pic));
                    } else {
                        bean.setPicUrl(setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setPicUrl(setImages());
                }
                indexList.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return indexList;
    }

    /**
     * Parses board grid items; this is the parser used for the boards section of
     * getCommunityLifeList. Every added item gets a non-null picture, parsed from indexpic or the
     * placeholder.
     */
    public static ArrayList<CommunityBBSBean> getGridList(String data) {
        ArrayList<CommunityBBSBean> gridList = new ArrayList<CommunityBBSBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                CommunityBBSBean bean = new CommunityBBSBean();
                JSONObject gridObj = array.getJSONObject(i);
                bean.setId(parseJsonBykey(gridObj, "id"));
                bean.setFid(parseJsonBykey(gridObj, "fid"));
                bean.setTitle(parseJsonBykey(gridObj, "title"));
                bean.setAll_post_num(parseJsonBykey(gridObj, "all_post_num"));
                bean.setCares_num(parseJsonBykey(gridObj, "cares_num"));
                bean.setBrief(parseJsonBykey(gridObj, "brief"));
                bean.setIs_open_outlink(parseJsonBykey(gridObj, "is_open_outlink"));
                bean.setOutLink(parseJsonBykey(gridObj, "outlink"));

                //板块图片
                JSONObject app_pic = null;
                try {
                    app_pic = gridObj.getJSONObject("indexpic");
                    if (app_pic != null) {
                        bean.setPicUrl(parseImages(app_pic));
                    } else {
                        bean.setPicUrl(setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setPicUrl(setImages());
                }
                gridList.add(bean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return gridList;
    }

    /**
     * 解析帖子详情
     *
     * @param data
     * @return
     */
    public static CommunityNoteDetailBean getCommunityDetailList(String data) {
        // Parses one post detail into a bean that is always returned. Fields are filled in a fixed
        // order inside one outer try. A failure that escapes the inner blocks therefore keeps
        // every field set before it, and the poster's user info is read last.
        CommunityNoteDetailBean bean = new CommunityNoteDetailBean();

        try {
            JSONObject obj = new JSONObject(data);
            bean.setId(parseJsonBykey(obj, "id"));
            bean.setPost_fid(JsonUtil.parseJsonBykey(obj, "post_fid"));
            bean.setForum_id(JsonUtil.parseJsonBykey(obj, "forum_id"));
            bean.setForum_title(JsonUtil.parseJsonBykey(obj, "forum_title"));
            bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
            bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
            bean.setIs_back(parseJsonBykey(obj, "is_back"));
            bean.setCreate_time(JsonUtil.parseJsonBykey(obj, "create_time"));
            // audit_reply_post_num fills the comment count, while comment_num is kept separately
            // as the second-level comment count.
            bean.setComment_num(JsonUtil.parseJsonBykey(obj,
                    "audit_reply_post_num"));
            bean.setSecond_comment_num(JsonUtil.parseJsonBykey(obj,
                    "comment_num"));
            bean.setPraise_num(JsonUtil.parseJsonBykey(obj, "praise_num"));
            bean.setAddress(JsonUtil.parseJsonBykey(obj, "address"));
            bean.setBaidu_latitude(JsonUtil.parseJsonBykey(obj,
                    "baidu_latitude"));
            bean.setBaidu_longitude(JsonUtil.parseJsonBykey(obj,
                    "baidu_longitude"));
            bean.setMobile(JsonUtil.parseJsonBykey(obj, "mobile"));
            bean.setMobile_hide(JsonUtil.parseJsonBykey(obj, "mobile_hide"));
            bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
            bean.setShare(JsonUtil.parseJsonBykey(obj, "share"));
            bean.setContent_url(JsonUtil.parseJsonBykey(obj, "content_url"));
            bean.setPicsnum(JsonUtil.parseJsonBykey(obj, "pics_num"));
            bean.setIs_have_title(parseJsonBykey(obj, "is_have_title"));// 回复是否有标题
            bean.setOuser_id(parseJsonBykey(obj, "ouser_id"));// 被回复用户id
            bean.setStatus(parseJsonBykey(obj, "status"));
            bean.setIs_have_indexpic(JsonUtil.parseJsonBykey(obj,
                    "is_have_indexpic"));
            bean.setIs_have_video(JsonUtil.parseJsonBykey(obj,
                    "is_have_video"));
            bean.setIs_hot(JsonUtil.parseJsonBykey(obj, "is_hot"));
            bean.setIs_top(JsonUtil.parseJsonBykey(obj, "is_top"));
            bean.setIs_essence(JsonUtil.parseJsonBykey(obj, "is_essence"));
            bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));

            //活动数据
            bean.setIs_activity(JsonUtil.parseJsonBykey(obj, "is_activity"));

            bean.setContent_html(JsonUtil.parseJsonBykey(obj, "content_html"));

            //解析帖子下面的视频 有videos字段就解析
            if (data.contains("videos") && !Util.isEmpty(parseJsonBykey(obj, "videos"))) {
                bean.setVideoList(getVideoList(parseJsonBykey(obj, "videos")));
            }

            try {
                // 点赞用户头像
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "praise_user_info"))) {
                    // The three praise lists are filled in step, one entry per praising user, so
                    // index k refers to the same user in all of them. A user without a readable
                    // avatar gets the placeholder so the lists keep equal lengths.
                    JSONArray picArr = obj.getJSONArray("praise_user_info");
                    ArrayList<ImageData> picList = new ArrayList<ImageData>();
                    final ArrayList<String> focusUseridList = new ArrayList<String>();
                    final ArrayList<String> focusUsernameList = new ArrayList<String>();
                    for (int k = 0; k < picArr.length(); k++) {
                        JSONObject pObj = picArr.getJSONObject(k);
                        String fousUserid = JsonUtil.parseJsonBykey(pObj, "user_id");
                        String fousname = JsonUtil.parseJsonBykey(pObj, "user_name");
                        try {
                            JSONObject avatarObj = pObj.getJSONObject("avatar");
                            picList.add(parseImages(avatarObj));
                        } catch (Exception e) {
                            picList.add(setImages());
                        }
                        focusUseridList.add(fousUserid);
                        focusUsernameList.add(fousname);
                    }
                    bean.setFocusPics(picList);
                    bean.setFocusUserid(focusUseridList);
                    bean.setFocusname(focusUsernameList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //帖子封面图
            JSONObject appObj;
            try {
                appObj = obj.getJSONObject("indexpic");
                if (appObj != null) {
                    bean.setIndexpic(parseImages(appObj));
                } else {
                    bean.setIndexpic(setImages());
                }
            } catch (Exception e) {
                e.printStackTrace();
                bean.setIndexpic(setImages());
            }

            //帖子下的图片组
            try {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "pics"))) {
                    JSONArray picArr = obj.getJSONArray("pics");
                    ArrayList<ImageData> picList = new ArrayList<ImageData>();
                    for (int k = 0; k < picArr.length(); k++) {
                        JSONObject picObj = picArr.getJSONObject(k);
                        if (picObj != null) {
                            ImageData imageData = new ImageData();
                            imageData.url = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir") + JsonUtil.parseJsonBykey(picObj, "filepath") + JsonUtil.parseJsonBykey(picObj, "filename");
                            imageData.width = ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgwidth"), 0);
                            imageData.height = ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgheight"), 0);
                            picList.add(imageData);
                        }
                    }
                    bean.setPicList(picList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject infoobj;
            try {
                // Only the disclaimer is taken from forum_info; the rest of that object is
                // ignored.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "forum_info"))) {
                    infoobj = obj.getJSONObject("forum_info");
                    bean.setDisclaimer(JsonUtil.parseJsonBykey(infoobj, "disclaimer"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            //发帖人信息
            JSONObject member_infoObj;
            if (!Util.isEmpty(parseJsonBykey(obj, "user_info"))) {
                // This getJSONObject sits outside the inner try. A user_info that is non-empty but
                // not an object therefore goes to the outer catch, which is harmless here because
                // this block runs last.
                member_infoObj = obj.getJSONObject("user_info");
                try {
                    if (!Util.isEmpty(parseJsonBykey(member_infoObj, "avatar"))) {
                        JSONObject avatarObj = member_infoObj.getJSONObject("avatar");
                        bean.setAvatar(parseImages(avatarObj));
                    } else {
                        bean.setAvatar(setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setAvatar(setImages());
                }

                bean.setUser_id(parseJsonBykey(member_infoObj, "user_id"));
                bean.setUsername(parseJsonBykey(member_infoObj, "user_name"));
                bean.setUser_verify(parseJsonBykey(member_infoObj, "is_verify"));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return bean;
    }

    /**
     * Takes a single video object rather than an array. Its m3u8 field is stored as the source,
     * and a missing or unreadable img yields the placeholder preview.
     */
    public static ArrayList<CommunityVideoBean> getVideoListByObject(JSONObject videoObj) {
        ArrayList<CommunityVideoBean> videoList = new ArrayList<CommunityVideoBean>();
        try {
            //视频对象只生成一个条目
            CommunityVideoBean bean = new CommunityVideoBean();
            bean.setMtype(JsonUtil.parseJsonBykey(videoObj, "mtype"));
            bean.setSource(JsonUtil.parseJsonBykey(videoObj, "m3u8"));
            bean.setIs_audio(JsonUtil.parseJsonBykey(videoObj, "is_audio"));
            bean.setTime(JsonUtil.parseJsonBykey(videoObj, "time"));
            //视频预览图
            try {
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(videoObj, "img"))) {
                    JSONObject avatarObj = videoObj.getJSONObject("img");
                    bean.setVideoImg(parseImages(avatarObj));
                } else {
                    bean.setVideoImg(setImages());
                }
            } catch (Exception e) {
                e.printStackTrace();
                bean.setVideoImg(setImages());
            }

            videoList.add(bean);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return videoList;
    }

    /**
     * Parses a videos array given as JSON text, usually what the local parseJsonBykey returned for
     * a videos key. An element that cannot be read ends the loop, keeping the videos before it.
     */
    public static ArrayList<CommunityVideoBean> getVideoList(String data) {
        ArrayList<CommunityVideoBean> videoList = new ArrayList<CommunityVideoBean>();

        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int k = 0; k < size; k++) {
                CommunityVideoBean bean = new CommunityVideoBean();
                JSONObject videoObj = array.getJSONObject(k);
                bean.setMtype(parseJsonBykey(videoObj, "mtype"));
                bean.setSource(parseJsonBykey(videoObj, "m3u8"));
                bean.setIs_audio(parseJsonBykey(videoObj, "is_audio"));
                bean.setTime(parseJsonBykey(videoObj, "time"));
                //视频预览图
                try {
                    if (!Util.isEmpty(parseJsonBykey(videoObj, "img"))) {
                        JSONObject avatarObj = videoObj.getJSONObject("img");
                        bean.setVideoImg(parseImages(avatarObj));
                    } else {
                        bean.setVideoImg(setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setVideoImg(setImages());
                }

                videoList.add(bean);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return videoList;
    }

    /**
     * 解析评论
     *
     * @param data
     * @return
     */
    public static ArrayList<CommunityCommentBean> getCommentList(String data) {
        // Parses first-level comments in input order. Videos, pictures and the commenter's user
        // info follow the same patterns as in getCommunityDetailList.
        ArrayList<CommunityCommentBean> commentList = new ArrayList<CommunityCommentBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int j = 0; j < size; j++) {
                CommunityCommentBean commentBean = new CommunityCommentBean();
                JSONObject commnentObj = array.getJSONObject(j);
                commentBean.setId(parseJsonBykey(commnentObj, "id"));
                commentBean.setOuser_id(parseJsonBykey(commnentObj, "ouser_id"));
                commentBean.setTitle(parseJsonBykey(commnentObj, "title"));
                commentBean.setIs_back(parseJsonBykey(commnentObj, "is_back"));
                commentBean.setContent(parseJsonBykey(commnentObj, "content"));
                commentBean.setCreate_time(parseJsonBykey(commnentObj, "create_time"));
                commentBean.setPost_fid(parseJsonBykey(commnentObj, "post_fid"));
                commentBean.setForum_id(parseJsonBykey(commnentObj, "forum_id"));
                commentBean.setForum_title(parseJsonBykey(commnentObj, "forum_title"));
                commentBean.setPraise_num(parseJsonBykey(commnentObj, "praise_num"));
                commentBean.setComment_num(parseJsonBykey(commnentObj, "audit_reply_post_num"));
                commentBean.setStatus(parseJsonBykey(commnentObj, "status"));

                // comment_content is passed on as JSON text to getReplyList. A missing or empty
                // value leaves the reply list unset rather than empty.
                if (!Util.isEmpty(parseJsonBykey(commnentObj, "comment_content"))) {
                    commentBean.setReplyList(getReplyList(parseJsonBykey(commnentObj, "comment_content")));
                }

                //解析评论下的视频 有videos字段就解析
                if (data.contains("videos") && !Util.isEmpty(parseJsonBykey(commnentObj, "videos"))) {
                    commentBean.setVideoList(getVideoList(parseJsonBykey(commnentObj, "videos")));
                }
                //解析评论下的图片
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(commnentObj, "pics"))) {
                        JSONArray picArr = commnentObj.getJSONArray("pics");
                        ArrayList<ImageData> picList = new ArrayList<ImageData>();
                        for (int k = 0; k < picArr.length(); k++) {
                            JSONObject picObj = picArr.getJSONObject(k);
                            if (picObj != null) {
                                ImageData imageData = new ImageData();
                                imageData.url = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir") + JsonUtil.parseJsonBykey(picObj, "filepath") + JsonUtil.parseJsonBykey(picObj, "filename");
                                imageData.width = ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgwidth"), 0);
                                imageData.height = ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgheight"), 0);
                                picList.add(imageData);
                            }
                        }
                        commentBean.setPicList(picList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //评论者信息
                JSONObject member_infoObj;
                // getJSONObject here is outside the inner try. If user_info is non-empty but not
                // an object, the outer catch ends the whole loop, and the current comment is not
                // added.
                if (!Util.isEmpty(parseJsonBykey(commnentObj, "user_info"))) {
                    member_infoObj = commnentObj.getJSONObject("user_info");
                    try {
                        if (!Util.isEmpty(parseJsonBykey(member_infoObj, "avatar"))) {
                            JSONObject avatarObj = member_infoObj.getJSONObject("avatar");
                            commentBean.setAvatar(parseImages(avatarObj));
                        } else {
                            commentBean.setAvatar(setImages());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        commentBean.setAvatar(setImages());
                    }

                    commentBean.setUserid(parseJsonBykey(member_infoObj, "user_id"));
                    commentBean.setUsername(parseJsonBykey(member_infoObj, "user_name"));

                }
                commentList.add(commentBean);
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return commentList;

    }

    /**
     * 解析评论二级评论
     *
     * @param data
     * @return
     */
    public static ArrayList<CommunityReplyBean> getReplyList(String data) {
        // Each second-level reply keeps its author and the replied-to user from reply_uid and
        // reply_uname. Every reply receives an avatar, either parsed or the placeholder.
        ArrayList<CommunityReplyBean> replyList = new ArrayList<CommunityReplyBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int j = 0; j < size; j++) {
                CommunityReplyBean ReplyBean = new CommunityReplyBean();
                JSONObject comment_contentObj = array.getJSONObject(j);
                ReplyBean.setId(parseJsonBykey(comment_contentObj, "id"));
                ReplyBean.setAddress(parseJsonBykey(comment_contentObj, "address"));
                ReplyBean.setContent(parseJsonBykey(comment_contentObj, "content"));
                ReplyBean.setUserid(parseJsonBykey(comment_contentObj, "user_id"));
                ReplyBean.setUsername(parseJsonBykey(comment_contentObj, "user_name"));
                ReplyBean.setReply_uid(parseJsonBykey(comment_contentObj, "reply_uid"));
                ReplyBean.setReply_uname(parseJsonBykey(comment_contentObj, "reply_uname"));
                try {
                    if (!Util.isEmpty(parseJsonBykey(comment_contentObj, "avatar"))) {
                        JSONObject avatarObj = comment_contentObj.getJSONObject("avatar");
                        ReplyBean.setAvatar(parseImages(avatarObj));
                    } else {
                        ReplyBean.setAvatar(setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ReplyBean.setAvatar(setImages());
                }
                replyList.add(ReplyBean);
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return replyList;

    }

    /**
     * 解析盖楼数据
     *
     * @param data
     * @return
     */
    public static ArrayList<CommunityCommentBean> getPostComment(String data) {
        // Parses floor-building comments. They have the same shape as replies plus post_id and
        // create_time, and are returned as comment beans.
        ArrayList<CommunityCommentBean> pcList = new ArrayList<CommunityCommentBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int j = 0; j < size; j++) {
                CommunityCommentBean bean = new CommunityCommentBean();
                JSONObject pcObj = array.getJSONObject(j);
                bean.setId(parseJsonBykey(pcObj, "id"));
                bean.setPost_id(parseJsonBykey(pcObj, "post_id"));
                bean.setContent(parseJsonBykey(pcObj, "content"));
                bean.setUserid(parseJsonBykey(pcObj, "user_id"));
                bean.setUsername(parseJsonBykey(pcObj, "user_name"));
                bean.setCreate_time(parseJsonBykey(pcObj, "create_time"));
                bean.setReply_uid(parseJsonBykey(pcObj, "reply_uid"));
                bean.setReply_uname(parseJsonBykey(pcObj, "reply_uname"));
                try {
                    if (!Util.isEmpty(parseJsonBykey(pcObj, "avatar"))) {
                        JSONObject avatarObj = pcObj.getJSONObject("avatar");
                        bean.setAvatar(parseImages(avatarObj));
                    } else {
                        bean.setAvatar(setImages());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bean.setAvatar(setImages());
                }
                pcList.add(bean);
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return pcList;

    }

    /**
     * ********************** 管理职能 ************************
     */


    /**
     * 禁言中用户数据
     *
     * @param data
     * @return
     */
    public static ArrayList<CommunityForbidDataBean> getForbidUserData(String data) {
        // Each muted user may be muted in several boards. Every forum_arr entry becomes a board
        // bean holding the board id, title and the day, hours and minute values. The avatar is set
        // only when present, with no placeholder.
        ArrayList<CommunityForbidDataBean> list = new ArrayList<CommunityForbidDataBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                CommunityForbidDataBean bean = new CommunityForbidDataBean();
                JSONObject obj = array.getJSONObject(i);
                bean.setUser_id(parseJsonBykey(obj, "user_id"));
                bean.setUser_name(parseJsonBykey(obj, "user_name"));
                JSONObject picObj = null;

                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "avatar"))) {
                        picObj = obj.getJSONObject("avatar");
                        if (picObj != null) {
                            bean.setAvatar(parseImages(picObj));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // This getJSONArray is outside any inner try. A forum_arr that is not an array
                // stops the outer loop and returns only the users parsed before.
                if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "forum_arr"))) {
                    ArrayList<CommunityBBSBean> bbsList = new ArrayList<CommunityBBSBean>();
                    JSONArray bbsArr = obj.getJSONArray("forum_arr");
                    int l = bbsArr.length();
                    for (int j = 0; j < l; j++) {
                        JSONObject bbsObj = bbsArr.getJSONObject(j);
                        CommunityBBSBean bbsBean = new CommunityBBSBean();
                        bbsBean.setFid(parseJsonBykey(bbsObj, "forum_id"));
                        bbsBean.setDay(parseJsonBykey(bbsObj, "day"));
                        bbsBean.setHours(parseJsonBykey(bbsObj, "hours"));
                        bbsBean.setMinute(parseJsonBykey(bbsObj, "minute"));
                        bbsBean.setTitle(parseJsonBykey(bbsObj, "forum_title"));
                        bbsList.add(bbsBean);
                    }
                    bean.setBbsList(bbsList);
                }
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 投诉帖子数据
     *
     * @param data
     * @return
     */
    public static ArrayList<CommunityDataBean> getReportUserData(String data) {
        // Each complainant becomes a CommunityDataBean with user id, name, complaint text and
        // time. The avatar stays unset when absent.
        ArrayList<CommunityDataBean> list = new ArrayList<CommunityDataBean>();
        try {
            JSONArray array = new JSONArray(data);
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject obj = array.getJSONObject(i);
                CommunityDataBean userBean = new CommunityDataBean();
                userBean.setUser_info_user_id(parseJsonBykey(obj, "user_id"));
                userBean.setUsername(parseJsonBykey(obj, "user_name"));
                userBean.setContent(parseJsonBykey(obj, "content"));
                userBean.setCreate_time(parseJsonBykey(obj, "create_time"));
                JSONObject picObj = null;
                try {
                    if (!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "avatar"))) {
                        picObj = obj.getJSONObject("avatar");
                        if (picObj != null) {
                            userBean.setAvatar(parseImages(picObj));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(userBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 解析消息
     *
     * @param data
     * @return
     */
    public static ArrayList<CommunityChatBean> getMessageList(String data) {
        // Parses chat messages in input order. Audio and image are taken only from the first
        // element of their arrays and joined into a URL the same way as in getFileUrl.
        ArrayList<CommunityChatBean> list = new ArrayList<CommunityChatBean>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0, l = jsonArray.length(); i < l; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                CommunityChatBean bean = new CommunityChatBean();
                bean.setMessage_id(JsonUtil.parseJsonBykey(object, "message_id"));
                bean.setSend_time(JsonUtil.parseJsonBykey(object, "send_time"));
                //持久保存上一个消息的时间戳
                if (i > 0) {
                    // Exactly one bean is added per iteration, so list index i - 1 is always the
                    // previous message. Example: send times t0, t1, t2 give last send times unset,
                    // t0 and t1.
                    bean.setLastSendTime(list.get(i - 1).getSend_time());
                }
                bean.setSend_uid(JsonUtil.parseJsonBykey(object, "send_uid"));
                bean.setSend_uname(JsonUtil.parseJsonBykey(object, "send_uname"));
                bean.setMessage(JsonUtil.parseJsonBykey(object, "message"));
                bean.setSend_uavatar(getFileUrl(object, "send_uavatar"));
                bean.setUnread_num(JsonUtil.parseJsonBykey(object, "unread_num"));
                // The audio_period key is stored as the audio duration.
                bean.setAudio_duration(JsonUtil.parseJsonBykey(object, "audio_period"));
                //语音
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "audios"))) {
                    try {
                        JSONArray audios = object.getJSONArray("audios");
                        // Only element 0 is read. An empty audios array throws JSONException,
                        // which is caught, so the message is kept without audio.
                        JSONObject subObj = audios.getJSONObject(0);
                        String url = JsonUtil.parseJsonBykey(subObj, "host") + JsonUtil.parseJsonBykey(subObj, "dir") + JsonUtil.parseJsonBykey(subObj, "filepath") + JsonUtil.parseJsonBykey(subObj, "filename");
                        bean.setAudio(url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //图片
                if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, "imgs"))) {
                    try {
                        JSONArray imgs = object.getJSONArray("imgs");
                        JSONObject subObj = imgs.getJSONObject(0);
                        String url = JsonUtil.parseJsonBykey(subObj, "host") + JsonUtil.parseJsonBykey(subObj, "dir") + JsonUtil.parseJsonBykey(subObj, "filepath") + JsonUtil.parseJsonBykey(subObj, "filename");
                        // The single image URL is wrapped in a new list because the bean holds its
                        // images as a list.
                        ArrayList<String> imgs1 = new ArrayList<String>();
                        imgs1.add(url);
                        bean.setImgs(imgs1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                bean.setMtype(JsonUtil.parseJsonBykey(object, "mtype"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Friends reuse CommunityChatBean: user_name is stored as the nickname, and the avatar is
     * reduced to a URL string through getFileUrl.
     */
    public static ArrayList<CommunityChatBean> getFriendsList(String data) {
        ArrayList<CommunityChatBean> list = new ArrayList<CommunityChatBean>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0, l = jsonArray.length(); i < l; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                CommunityChatBean bean = new CommunityChatBean();
                bean.setUser_id(JsonUtil.parseJsonBykey(object, "user_id"));
                bean.setNickname(JsonUtil.parseJsonBykey(object, "user_name"));
                bean.setAvatar(getFileUrl(object, "avatar"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * A friend request extends the friend fields with apply_id, friend_user_id, status with its
     * status_text, the request text and uid.
     */
    public static ArrayList<CommunityChatBean> getFriendsApplyList(String data) {
        ArrayList<CommunityChatBean> list = new ArrayList<CommunityChatBean>();
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0, l = jsonArray.length(); i < l; i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                CommunityChatBean bean = new CommunityChatBean();
                bean.setUser_id(JsonUtil.parseJsonBykey(object, "user_id"));
                bean.setNickname(JsonUtil.parseJsonBykey(object, "user_name"));
                bean.setAvatar(getFileUrl(object, "avatar"));
                bean.setApply_id(JsonUtil.parseJsonBykey(object, "apply_id"));
                bean.setFriend_user_id(JsonUtil.parseJsonBykey(object, "friend_user_id"));
                bean.setStatus(JsonUtil.parseJsonBykey(object, "status"));
                bean.setText(JsonUtil.parseJsonBykey(object, "text"));
                bean.setUid(JsonUtil.parseJsonBykey(object, "uid"));
                bean.setStatus_text(JsonUtil.parseJsonBykey(object, "status_text"));
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns the joined URL of the object under subKey. It returns an empty string when the key
     * is missing or empty, or when its value is not an object. Example: host h/, dir d/, filepath
     * p/ and filename f.jpg give h/d/p/f.jpg. The parts are joined without separators, so each
     * part must carry its own slashes.
     */
    public static String getFileUrl(JSONObject object, String subKey) {
        String url = "";
        if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(object, subKey))) {
            try {
                JSONObject subObj = object.getJSONObject(subKey);
                url = JsonUtil.parseJsonBykey(subObj, "host") + JsonUtil.parseJsonBykey(subObj, "dir") + JsonUtil.parseJsonBykey(subObj, "filepath") + JsonUtil.parseJsonBykey(subObj, "filename");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return url;
    }


    /**
     * Turns an image object into ImageData with the same four-part URL. Height and width are set
     * only when their keys exist, so a missing key leaves the field at the bean's default. If the
     * conversion throws, the catch stores 0.
     */
    public static ImageData parseImages(JSONObject picObj) {
        ImageData bean = new ImageData();
        String url = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir") + JsonUtil.parseJsonBykey(picObj, "filepath") + JsonUtil.parseJsonBykey(picObj, "filename");
        bean.setUrl(url);
        try {
            if (picObj.has("imgheight")) {
                bean.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgheight")));
            }
        } catch (Exception e) {
            bean.setHeight(0);
        }
        try {
            if (picObj.has("imgwidth")) {
                bean.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgwidth")));
            }
        } catch (Exception e) {
            bean.setWidth(0);
        }
        return bean;

    }

    /**
     * Builds the placeholder used throughout this class for a missing image: an empty URL and zero
     * size. A new instance is created on each call, so no two beans share one.
     */
    public static ImageData setImages() {
        ImageData bean = new ImageData();
        bean.setUrl("");
        bean.setHeight(0);
        bean.setWidth(0);
        return bean;
    }

    /**
     * Unlike the other list parsers, this returns null instead of an empty list when the text is
     * invalid, data is missing or the array is empty. A list is created only for a non-empty
     * array, and columns are read from columnId and columnName.
     */
    public static ArrayList<CommunityColumnBean> getWebColumnData(String data) {
        ArrayList<CommunityColumnBean> list = null;
        try {
            JSONObject object = new JSONObject(data);
            if (object != null) {
                JSONArray array = object.getJSONArray("data");
                if (array != null && array.length() > 0) {
                    list = new ArrayList<CommunityColumnBean>();
                    int size = array.length();
                    for (int i = 0; i < size; i++) {
                        CommunityColumnBean bean = new CommunityColumnBean();
                        JSONObject obj = array.getJSONObject(i);
                        if (obj != null) {
                            bean.setId(JsonUtil.parseJsonBykey(obj, "columnId"));
                            bean.setTitle(JsonUtil.parseJsonBykey(obj, "columnName"));

                            list.add(bean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Reads an upload response under data. It returns null when the text is invalid or data is
     * missing or not an object. Otherwise it returns a bean with id, name, URL and integer width
     * and height.
     */
    public static CommunityImageBean getUploadImageData(String data) {
        CommunityImageBean imageBean = null;
        try {
            JSONObject object = new JSONObject(data);
            if (object != null) {
                JSONObject databject = object.getJSONObject("data");
                if (databject != null) {
                    imageBean = new CommunityImageBean();
                    imageBean.setId(JsonUtil.parseJsonBykey(databject, "id"));
                    imageBean.setName(JsonUtil.parseJsonBykey(databject, "name"));
                    imageBean.setUrl(JsonUtil.parseJsonBykey(databject, "url"));
                    imageBean.setWidth(JsonUtil.parseIntJsonBykey(databject, "width"));
                    imageBean.setHeight(JsonUtil.parseIntJsonBykey(databject, "height"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageBean;
    }

    /**
     * Works like parseImages and additionally copies content_id into the module id when that key
     * exists, ignoring any error doing so.
     */
    public static ImageData parseImages2(JSONObject picObj) {
        ImageData bean = new ImageData();
        String url = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir") + JsonUtil.parseJsonBykey(picObj, "filepath") + JsonUtil.parseJsonBykey(picObj, "filename");
        bean.setUrl(url);
        try {
            if (picObj.has("imgheight")) {
                bean.setHeight(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgheight")));
            }
        } catch (Exception e) {
            bean.setHeight(0);
        }
        try {
            if (picObj.has("imgwidth")) {
                bean.setWidth(ConvertUtils.toInt(JsonUtil.parseJsonBykey(picObj, "imgwidth")));
            }
        } catch (Exception e) {
            bean.setWidth(0);
        }
        try {
            if (picObj.has("content_id")) {
                bean.setModule_id(JsonUtil.parseJsonBykey(picObj, "content_id"));
            }
        } catch (Exception e) {
        }
        return bean;

    }


    /**
     * Keeps host, dir, filename and filepath separately alongside the joined URL. Width and height
     * are stored as strings, and a failure reading either stores the string "0".
     */
    public static IndexPicBean parseImages3(JSONObject picObj) {
        IndexPicBean bean = new IndexPicBean();
        String url = JsonUtil.parseJsonBykey(picObj, "host") + JsonUtil.parseJsonBykey(picObj, "dir") + JsonUtil.parseJsonBykey(picObj, "filepath") + JsonUtil.parseJsonBykey(picObj, "filename");
        bean.setHost(JsonUtil.parseJsonBykey(picObj, "host"));
        bean.setDir(JsonUtil.parseJsonBykey(picObj, "dir"));
        bean.setFilename(JsonUtil.parseJsonBykey(picObj, "filename"));
        bean.setFilepath(JsonUtil.parseJsonBykey(picObj, "filepath"));
        bean.setUrl(url);
        try {
            if (picObj.has("imgheight")) {
                bean.setImgheight(JsonUtil.parseJsonBykey(picObj, "imgheight"));
            }
        } catch (Exception e) {
            bean.setImgheight("0");
        }
        try {
            if (picObj.has("imgwidth")) {
                bean.setImgwidth(JsonUtil.parseJsonBykey(picObj, "imgwidth"));
            }
        } catch (Exception e) {
            bean.setImgwidth("0");
        }
        return bean;

    }
}
