/*
 * Turns JSON text or objects from a content service into NewsBean, NewsVideoBean and CommentBean
 * objects for short-video lists, slide carousels and comment threads. Each public method accepts
 * malformed input by catching exceptions, and returns whatever it has built so far. Usually that
 * is an empty or partly filled list. Scalar fields are read through JsonUtil.parseJsonBykey. Image
 * and video URLs are built by joining the host, dir, filepath and filename parts of a nested
 * object. getCommentBeanList calls getCommentBean once for each top-level comment and once for
 * each of its replies.
 */
package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CommentBean;
import com.zenbefen.android.factory.bean.NewsBean;
import com.zenbefen.android.factory.bean.NewsVideoBean;
import com.zenbefen.android.factory.util.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortVideoJsonUtil {

	/**
	 * 共用视频视频列表
	 */
	public static ArrayList getVideoBeanList(String data) {
		ArrayList<NewsBean> newsList = new ArrayList<NewsBean>();
		JSONArray videoArray = null;
		try
		{
			// A null data, a missing "list" key or unparsable text all throw here and leave
			// videoArray null, so the method returns an empty list instead of failing.
			if (!data.trim().startsWith("{"))
			{
				videoArray = new JSONArray(data);
			}else
			{
				JSONObject  dataObj = new JSONObject(data);
				videoArray = dataObj.getJSONArray("list");
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// One try wraps the whole loop, so an exception on one item stops the loop. Items added
		// before it are still returned. For example, a non-object element makes optJSONObject
		// return null, and then optString on it throws.
		try {
			if (videoArray != null && videoArray.length() > 0) {
				for (int i = 0; i < videoArray.length(); i++) {
					JSONObject videoObj = videoArray.optJSONObject(i);
					NewsBean videoBean = new NewsBean();
					videoBean.setId(JsonUtil.parseJsonBykey(videoObj, "id"));
					videoBean.setTitle(JsonUtil.parseJsonBykey(videoObj, "title"));
					videoBean.setBrief(JsonUtil.parseJsonBykey(videoObj, "brief"));
					videoBean.setModule_id(JsonUtil.parseJsonBykey(videoObj, "module_id"));
					videoBean.setContent_id(JsonUtil.parseJsonBykey(videoObj, "content_id"));
					videoBean.setOutlink(JsonUtil.parseJsonBykey(videoObj, "outlink"));
					videoBean.setPublish_time(JsonUtil.parseJsonBykey(videoObj, "publish_time"));
					videoBean.setSource(JsonUtil.parseJsonBykey(videoObj, "source"));
					// Read with optString directly, so a missing key gives an empty string.
					videoBean.setContent_url(videoObj.optString("content_url"));
					videoBean.setCssid(JsonUtil.parseJsonBykey(videoObj, "cssid"));
					videoBean.setContent_fromid(JsonUtil.parseJsonBykey(videoObj, "content_fromid"));
					videoBean.setColumn_name(JsonUtil.parseJsonBykey(videoObj, "column_name"));
					videoBean.setColumn_id(JsonUtil.parseJsonBykey(videoObj, "column_id"));
					videoBean.setBundle_id(JsonUtil.parseJsonBykey(videoObj, "bundle_id"));
					videoBean.setAuthor(JsonUtil.parseJsonBykey(videoObj, "author"));
                    videoBean.setComment_num(JsonUtil.parseJsonBykey(videoObj, "comment_num"));
                    videoBean.setShare_num(JsonUtil.parseJsonBykey(videoObj, "share_num"));
                    videoBean.setClick_num(JsonUtil.parseJsonBykey(videoObj, "click_num"));
                    videoBean.setPraise_count(JsonUtil.parseJsonBykey(videoObj, "praise_count"));
                    // The server key "my_praise" fills the duanzi praise flag.
                    videoBean.setDuanzi_is_praise(JsonUtil.parseJsonBykey(videoObj, "my_praise"));
                    videoBean.setOrder_id(JsonUtil.parseJsonBykey(videoObj, "order_id"));

                    // If indexpic parsing throws, the error is printed and only imgUrl is left
                    // unset. The item is still added.
                    try {
						JSONObject indexObj = videoObj.optJSONObject("indexpic");
						// The parts are joined with no separator, so each part must already carry
						// its own slashes.
						String indexpic = JsonUtil.parseJsonBykey(indexObj,"host") + JsonUtil.parseJsonBykey(indexObj,"dir")
								+ JsonUtil.parseJsonBykey(indexObj,"filepath") + JsonUtil.parseJsonBykey(indexObj,"filename");
						videoBean.setImgUrl(indexpic);
					}catch (Exception e){
						e.printStackTrace();
					}

					videoBean.setCreate_user(JsonUtil.parseJsonBykey(videoObj, "create_user"));
					videoBean.setBrief(JsonUtil.parseJsonBykey(videoObj, "brief"));
					// The "video" value is read back as a string and parsed again as an object.
					// Any failure is swallowed without a log, and video and duration stay unset.
					try {
						if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(
								videoObj, "video")))
						{
							JSONObject img_obj = new JSONObject(
									JsonUtil.parseJsonBykey(videoObj, "video"));
							// Unlike the index picture, a "/" is inserted between dir and filepath
							// here.
							videoBean.setVideo(JsonUtil.parseJsonBykey(img_obj,
									"host")
									+ JsonUtil
									.parseJsonBykey(img_obj, "dir")
									+ "/"
									+ JsonUtil.parseJsonBykey(img_obj,
									"filepath")
									+ JsonUtil.parseJsonBykey(img_obj,
									"filename"));
							videoBean.setDuration(JsonUtil.parseJsonBykey(
									img_obj, "duration"));
						}
					} catch (Exception e) {
					}
					videoBean.setAuthor(JsonUtil.parseJsonBykey(videoObj, "author"));

					// A missing or non-object "avatar" gives null, which getImgUrl turns into an
					// empty string.
					JSONObject avatarObj = videoObj.optJSONObject("avatar");
					videoBean.setAvatar(getImgUrl(avatarObj));

					videoBean.setPraise_count(JsonUtil.parseJsonBykey(videoObj, "praise_count"));
					newsList.add( videoBean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newsList;
	}

	/**
	 * Builds slide beans from the "slide" array of the given object. It returns an empty list when
	 * "slide" is empty, and also when it is present but not an array: optJSONArray then gives null
	 * and length() throws into the outer catch.
	 */
	public static ArrayList<NewsVideoBean> getSlideList(JSONObject slideObj) {
		ArrayList<NewsVideoBean> list = new ArrayList<NewsVideoBean>();
		try {
			if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(slideObj, "slide"))) {
				JSONArray slideArray = slideObj.optJSONArray("slide");
				int size = slideArray.length();
				for (int i = 0; i < size; i++) {
					NewsVideoBean bean = new NewsVideoBean();
					JSONObject obj = slideArray.optJSONObject(i);
					bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
					bean.setTitle(JsonUtil.parseJsonBykey(obj, "title"));
					bean.setBrief(JsonUtil.parseJsonBykey(obj, "brief"));
					bean.setModule_id(JsonUtil.parseJsonBykey(obj, "module_id"));
					bean.setContent_id(JsonUtil.parseJsonBykey(obj, "content_id"));
					bean.setOutlink(JsonUtil.parseJsonBykey(obj, "outlink"));
					bean.setPublish_time(JsonUtil.parseJsonBykey(obj, "publish_time"));
					bean.setSource(JsonUtil.parseJsonBykey(obj, "source"));
					bean.setCssid(JsonUtil.parseJsonBykey(obj, "cssid"));
					bean.setContent_fromid(JsonUtil.parseJsonBykey(obj, "content_fromid"));
					bean.setColumn_name(JsonUtil.parseJsonBykey(obj, "column_name"));
					bean.setColumn_id(JsonUtil.parseJsonBykey(obj, "column_id"));
					bean.setBundle_id(JsonUtil.parseJsonBykey(obj, "bundle_id"));
					bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
					bean.setComment_num(JsonUtil.parseJsonBykey(obj, "comment_num"));
					bean.setClick_num(JsonUtil.parseJsonBykey(obj, "click_num"));
					// indexpic goes through a string round-trip like video. A parse failure leaves
					// imgUrl unset and is not logged.
					try {
						JSONObject img_obj = new JSONObject(JsonUtil.parseJsonBykey(obj, "indexpic"));
						bean.setImgUrl(JsonUtil.parseJsonBykey(img_obj, "host")
								+ JsonUtil.parseJsonBykey(img_obj, "dir")
								+ JsonUtil.parseJsonBykey(img_obj, "filepath")
								+ JsonUtil.parseJsonBykey(img_obj, "filename"));
					} catch (Exception e) {
					}
					try {
						if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "video"))) {
							JSONObject img_obj = new JSONObject(
									JsonUtil.parseJsonBykey(obj, "video"));
							bean.setVideo(JsonUtil.parseJsonBykey(img_obj, "host")
									+ JsonUtil.parseJsonBykey(img_obj, "dir")
									+ "/" + JsonUtil.parseJsonBykey(img_obj, "filepath")
									+ JsonUtil.parseJsonBykey(img_obj, "filename") );
						}
					} catch (Exception e) {
					}
					// Only child entries with a non-empty host become URLs, and the others are
					// skipped. If any element is not an object, getJSONObject throws before
					// setChild_datas, so that bean gets no child list at all.
					try {
						List<String> child_datas = new ArrayList<String>();
						if(!Util.isEmpty(JsonUtil.parseJsonBykey(obj, "childs_data"))){
							JSONArray child_array = new JSONArray(JsonUtil.parseJsonBykey(obj, "childs_data"));
							int size2 = child_array.length();
							for(int j=0;j<size2;j++){
								JSONObject child_obj = child_array.getJSONObject(j);
								String host2 = JsonUtil.parseJsonBykey(child_obj, "host");
								if (!TextUtils.isEmpty(host2)) {
									String imgurl = JsonUtil.parseJsonBykey(child_obj, "host")
											+ JsonUtil.parseJsonBykey(child_obj, "dir")
											+ JsonUtil.parseJsonBykey(child_obj, "filepath")
											+ JsonUtil.parseJsonBykey(child_obj, "filename");
									child_datas.add(imgurl);
								}
							}
							bean.setChild_datas(child_datas);
						}
					} catch (Exception e) {
					}
					list.add(bean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Joins the four path parts in order, with no separators added. For example, host "h/", dir
	 * "d/", filepath "p/" and filename "f.jpg" give "h/d/p/f.jpg". A null object gives "".
	 */
	private static String getImgUrl(JSONObject object) {
		String imgurl = "";
		if (object != null) {
			imgurl = JsonUtil.parseJsonBykey(object, "host") + JsonUtil.parseJsonBykey(object, "dir")
					+ JsonUtil.parseJsonBykey(object, "filepath")
					+ JsonUtil.parseJsonBykey(object, "filename");
		}
		return imgurl;
	}

	/**
	 * Parses one detail record. When the text starts with "[", only the first array element is
	 * used. This check does not trim, so leading whitespace sends array text to the JSONObject
	 * constructor, which throws.
	 */
	private static NewsBean getNewsDetailBean(String data) {
		NewsBean bean = new NewsBean();
		try {
			JSONObject jsonObject ;
			if(data.startsWith("[")){
				JSONArray array = new JSONArray(data);
				// An empty array throws here. The catch then returns a bean with no fields set.
				jsonObject = array.getJSONObject(0);
			}else{
				jsonObject = new JSONObject(data);
			}
			bean.setId(JsonUtil.parseJsonBykey(jsonObject, "id"));
			bean.setTitle(JsonUtil.parseJsonBykey(jsonObject, "title"));
			bean.setBrief(JsonUtil.parseJsonBykey(jsonObject, "brief"));
			bean.setColumn_name(JsonUtil.parseJsonBykey(jsonObject, "column_name"));
			bean.setContent_fromid(JsonUtil.parseJsonBykey(jsonObject, "content_fromid"));
			bean.setContent_id(JsonUtil.parseJsonBykey(jsonObject, "content_id"));
			bean.setBundle_id(JsonUtil.parseJsonBykey(jsonObject, "bundle_id"));
			bean.setModule_id(JsonUtil.parseJsonBykey(jsonObject, "module_id"));
			bean.setOutlink(JsonUtil.parseJsonBykey(jsonObject, "outlink"));
			// The detail record carries praises under "praise_num", while the list parser reads
			// "praise_count".
			bean.setPraise_count(JsonUtil.parseJsonBykey(jsonObject, "praise_num"));
			bean.setComment_num(JsonUtil.parseJsonBykey(jsonObject, "comment_num"));
			bean.setPublish_time(JsonUtil.parseJsonBykey(jsonObject, "publish_time"));
			bean.setColumn_id(JsonUtil.parseJsonBykey(jsonObject, "column_id"));
			if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(jsonObject, "indexpic"))) {
				// imgUrl is set only when parseJsonBykey finds something under indexpic. A
				// non-object value gives null, and the URL becomes "".
				JSONObject imgObj = jsonObject.optJSONObject("indexpic");
				bean.setImgUrl(getImgUrl(imgObj));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return  bean;
	}

	/**
	 * 评论列表
	 */
	public static ArrayList<CommentBean> getCommentBeanList(String data) {
		ArrayList<CommentBean> list = new ArrayList<CommentBean>();
		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				CommentBean bean = getCommentBean(obj);
				// If a comment has no "replies" array, optJSONArray returns null and the loop
				// throws. That is caught here, so the comment is still added, only without
				// setReplies being called.
				try {
					List<CommentBean> replies  = new ArrayList<CommentBean>();;
					JSONArray repliesArray = obj.optJSONArray("replies");
				    for(int j = 0;j<repliesArray.length();j++){
					JSONObject repliesObj = repliesArray.optJSONObject(j);
					  CommentBean commentBean = getCommentBean(repliesObj) ;
					  replies.add(commentBean);
				     }
				    bean.setReplies(replies);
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
	 * Maps one comment object. Replies use this same mapping, so their fields match the top-level
	 * comments.
	 */
	public static CommentBean getCommentBean(JSONObject obj){
		CommentBean bean = new CommentBean();
		bean.setId(JsonUtil.parseJsonBykey(obj, "id"));
		bean.setFid(JsonUtil.parseJsonBykey(obj, "fid"));
		bean.setTitle(JsonUtil.parseJsonBykey(obj, "content_title"));
		bean.setContent(JsonUtil.parseJsonBykey(obj, "content"));
		bean.setContentID(JsonUtil.parseJsonBykey(obj, "contentid"));
		bean.setUserID(JsonUtil.parseJsonBykey(obj, "userid"));
		bean.setUserName(JsonUtil.parseJsonBykey(obj, "username"));
		bean.setMemberId(JsonUtil.parseJsonBykey(obj, "member_id"));
		bean.setAuthor(JsonUtil.parseJsonBykey(obj, "author"));
		/**
		 * 只要有一个不为空就给他赋值 ····可能出现 pubtime为空 pub_time有时间
		 */
		if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "pubtime"))) {
			bean.setPubTime(JsonUtil.parseJsonBykey(obj, "pubtime"));
		}else {
			bean.setPubTime(JsonUtil.parseJsonBykey(obj, "pub_time"));
		}
		bean.setFloor(JsonUtil.parseJsonBykey(obj, "floor"));
		// The member_info block runs only when parseJsonBykey finds that key non-empty.
		if (!TextUtils.isEmpty(JsonUtil.parseJsonBykey(obj, "member_info"))) {
			JSONObject member_infoObj = obj.optJSONObject("member_info");
			try {
				JSONObject avatarObj = member_infoObj.optJSONObject("avatar");
				// The avatar URL is set only when its host is non-empty. A missing avatar object
				// can throw inside this try and leave the avatar unset, but the nickname is still
				// read below.
				if (!Util.isEmpty(JsonUtil.parseJsonBykey(avatarObj, "host")))
				{
					bean.setAvatar(JsonUtil.parseJsonBykey(avatarObj, "host")
								   + JsonUtil.parseJsonBykey(avatarObj, "dir")
								   + JsonUtil.parseJsonBykey(avatarObj, "filepath")
								   + JsonUtil.parseJsonBykey(avatarObj, "filename") );
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			bean.setNickName(JsonUtil.parseJsonBykey(member_infoObj, "nick_name"));
		}
		bean.setUseful(JsonUtil.parseJsonBykey(obj, "useful"));
		bean.setReplyNum(JsonUtil.parseJsonBykey(obj, "reply_num"));
		bean.setState(JsonUtil.parseJsonBykey(obj, "state"));
		bean.setAddress(JsonUtil.parseJsonBykey(obj, "address"));
		bean.setApp_uniqueid(JsonUtil.parseJsonBykey(obj, "app_uniqueid"));
		bean.setMod_uniqueid(JsonUtil.parseJsonBykey(obj, "mod_uniqueid"));
		bean.setCmid(JsonUtil.parseJsonBykey(obj, "cmid"));
		bean.setOri_content(JsonUtil.parseJsonBykey(obj, "ori_content"));
		bean.setOri_title(JsonUtil.parseJsonBykey(obj, "ori_title"));
		bean.setOri_username(JsonUtil.parseJsonBykey(obj, "ori_username"));
		bean.setOri_useful(JsonUtil.parseJsonBykey(obj, "ori_useful"));
		bean.setTablename(JsonUtil.parseJsonBykey(obj, "tablename"));
		bean.setOri_release_time(JsonUtil.parseJsonBykey(obj, "ori_release_time"));
		bean.setClient_url(JsonUtil.parseJsonBykey(obj, "client_url"));
		bean.setIs_praise(JsonUtil.parseJsonBykey(obj, "is_praise"));
		return  bean;
	}

}
