package com.zenbefen.android.factory.parse;

import com.zenbefen.android.factory.bean.CommentItemBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import static com.zenbefen.android.factory.util.json.JsonUtil.parseJsonBykey;

/** Parses the moments module's answers. */
public class MomentJsonParse {
    /**
     * The notices of a getCircleNoticeDetail answer (a JSON array); empty when it is not an
     * array. The avatar is an image object (host, dir, filepath, filename) as the back end sends
     * it; the replied moment is the "circle" object's content.
     */
    public static ArrayList<CommentItemBean> getReplyList(String data) {
        ArrayList<CommentItemBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                CommentItemBean bean = new CommentItemBean();
                bean.setId(parseJsonBykey(obj, "id"));
                bean.setUserName(parseJsonBykey(obj, "user_name"));
                bean.setContent(parseJsonBykey(obj, "content"));
                bean.setCreateTime(parseJsonBykey(obj, "create_time"));
                JSONObject avatar = obj.optJSONObject("avatar");
                if (avatar != null) {
                    bean.setAvatar(parseJsonBykey(avatar, "host") + parseJsonBykey(avatar, "dir")
                            + parseJsonBykey(avatar, "filepath") + parseJsonBykey(avatar, "filename"));
                }
                bean.setMomentContent(parseJsonBykey(obj.optJSONObject("circle"), "content"));
                list.add(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
