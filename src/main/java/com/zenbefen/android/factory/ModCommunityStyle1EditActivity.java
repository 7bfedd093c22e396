/*
 * A screen for writing a community post. The user picks a board from a popup grid filled from the
 * server, types a title and content, may attach a location, up to 15 images and a single audio or
 * video item, and then submits. Attachments live in two shared static lists: Bimp.drr holds image
 * paths, and UploadFilesBean.uploadFilesList holds every grid entry in display order. When
 * postingInterfaceStyle is 2, each attachment is uploaded as soon as it is added, and the server
 * replies go out with the post. Otherwise the post is created first and CommunityUploadService is
 * started to send the attachments. clearCurrentPics empties both shared lists on every exit path.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.UploadFilesBean;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.constants.CommunityConstants;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.images.ImagesSelectionActivity;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcommunitystyle1.R;
import com.zenbefen.android.factory.service.CommunityUploadService;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.ui.views.CommunityProgress;
import com.zenbefen.android.factory.util.CommunityJsonParse;
import com.zenbefen.android.factory.util.CommunityStyle1Util;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.ViewBackGroundUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.util.ui.ImagePathUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.CommunityDragGridView;
import com.zenbefen.android.factory.views.RecordImageView;
import com.zenbefen.android.factory.views.ShowDropDownPopupWindow;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.MMAlert;
import com.zenbefen.android.library.baidumap.bean.CurrentLocationListener;
import com.zenbefen.android.library.baidumap.util.LocationUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.StorageUtils;
import com.zenbefen.android.util.StringUtils;
import com.zenbefen.android.util.bitmap.ImageUtils;
import com.zenbefen.android.util.rom.PermissionUtil;
import com.zenbefen.android.widget.fimg.viewimgs.FileSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity holds all editor state in its fields. onCreate and onResume rebuild attachment
 * counts from the shared lists, onActivityResult adds captured or picked media, and
 * onSubmitAction, requestFirst and doSth run the submit sequence in that order.
 */
@SuppressLint("InflateParams")
public class ModCommunityStyle1EditActivity extends BaseSimpleActivity {
    /**
     * 获取2级频道栏目
     */
    private List<CommunityColumnBean> plate = new ArrayList<CommunityColumnBean>();
    /**
     * Grid inside the board popup. It has no adapter until setColumns runs after the board list
     * arrives, so it stays empty while the request is pending.
     */
    private GridView choose_plate_grid;
    /**
     * 当前选中板块的id
     */
    private String current_plate_id;
    /**
     * 位置参数
     */
    private boolean location_is_add = false;

    private TextView post_column_text;// 版块名称
    private LinearLayout choose_type;// 选择版块总布局

    private ImageView post_column_image;// 版块上下拉图片
    private EditText mPostEditTitle;
    private EditText mPostEditContentTv;
    private RelativeLayout mPostEditMainLayout;

    /**
     * Full-size popup built in initViews and toggled by tapping the action bar title view. Its
     * dismiss listener brings the soft keyboard back on the content field.
     */
    private ShowDropDownPopupWindow moreOperatePop;
    private View operateView;
    private LinearLayout mainLayout, itemLayout;

    private ImageView mPostEditCameraImg, mPostEditRecordImg, mPostEditVideoImg;
    private LinearLayout mPostEditPicLayout, mPostEditRecordLl, mPostEditTitleLl;
    private TextView mPostEditLocationBtn;
    private LinearLayout mPostEditLocationLayout;
    private ImageView mPostEditLocationImg;
    /**
     * Hold-to-record view. Only one of it and mPostEditRecordImg is visible at a time, and the two
     * are swapped by permission results, the audio menu and onMove.
     */
    private RecordImageView mPostEditRecordBtn;
    /**
     * Drag-enabled grid whose cells come from GridViewAdapter, which reads
     * UploadFilesBean.uploadFilesList directly.
     */
    private CommunityDragGridView noScrollgridview;

    private static final int DIRECT_SELECTION = 0; // 直接选取
    private static final int MEDIA_LIBRARY_SELECTION = 1; // 媒体库选择
    private static final int IMAGE_CODE = 21;
    /**
     * VIDEO_CODE and AUDIO_CODE mark results from the system content picker, while
     * IMAGE_CAPTURE_CODE and VIDEO_CAPTURE_CODE mark camera results. onActivityResult switches on
     * these values.
     */
    private static final int VIDEO_CODE = 22;
    private static final int AUDIO_CODE = 23;
    private static final int IMAGE_CAPTURE_CODE = 11; // 摄像头拍照
    private static final int VIDEO_CAPTURE_CODE = 12; // 摄像机录制

    private GridViewAdapter gridViewAdapter;

    private String forum_id;
    /**
     * Set to true once onSubmitAction passes its checks. While it is true, another tap on submit
     * only shows a toast. The failure paths of requestFirst clear it.
     */
    private boolean isUploading = false;// 是否正在上传的标志位
    // 发表贴子的标题与内容
    private String post_title, post_content, audioUrl = "", video_file, videoUrl = "";
    // 提交成功之后跳转列表的参数
    private String is_have_title, attachment, status, notice, copywriting_credit;
    private String latitude = "";
    private String longitude = "";

    /**
     * currentVideoType is 0 after a video is added, 1 after audio, and -1 after the media entry is
     * deleted. buttonColor is the module button color, which is reused for borders and passed to
     * other screens.
     */
    private int currentVideoType = -1, buttonColor;// 类型 0 视频 1 音频
    /**
     * Thumbnails or placeholder bitmaps for the media attachment. CheckCurrentCount adds its size
     * to currentCount, and onSubmitAction rebuilds it from the grid list.
     */
    private ArrayList<Bitmap> videoList = new ArrayList<>();// 可以是图片，音频图片，视频Bitmap

    /**
     * On API 19 and above, picked video and audio paths are resolved through ImagePathUtil rather
     * than by a direct cursor query.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= 19;  // mIsKitKat是用来判别是否为4.4以上版本
    Cursor cursor;
    /**
     * Attachment total, computed as images in Bimp.drr plus entries in videoList. It sets the
     * number of picture rows and whether requestFirst sends complete_status 0 or 1.
     */
    private int currentCount = 0;

    /**
     * Rounded 1px border backgrounds for board cells: grey for unselected cells and the module
     * button color for the selected one.
     */
    private GradientDrawable selected_nor, selected_pre;// 选择板块时边框颜色

    /**
     * real_height is computed once in onCreate. real_content_height is real_height minus one
     * quarter of Variable.WIDTH for each row of attachments.
     */
    private int real_title_height, real_height = 0, real_content_height;

    private File dir;
    /**
     * Camera output path, written in showChoice before the camera starts and read back when
     * IMAGE_CAPTURE_CODE returns.
     */
    private static String imgPath;
    /**
     * savaType is "image" or "video". MySavePic reads it to choose the JPEG quality and to decide
     * what the saved file is used for.
     */
    protected String fileDir, savaType = "";

    /**
     * plusimages and plusvideos carry separate-upload replies into the create request. duration is
     * a decimal string that doSth divides by 1000. The order_id and user fields come from the
     * create response.
     */
    private String plusimages = "", plusvideos = "", title, duration, orderId, my_user_name, my_create_time, my_user_head, successBack;
    /**
     * Video size limit read from config. showVidoeDialog skips the check when the value is 0 or
     * less.
     */
    private Double videoLength;
    private boolean showPicButton, showAudioButton, showVideoButton, isShowNoticePopup, isDefaultSelete, showAudioSelectMenu;
    private String post_type;

    /**
     * Upload replies gathered in Bimp.drr order while requestFirst builds the plusimages
     * parameter.
     */
    private List<String> plusimageslist;
    /**
     * A key that maps to null means the upload is still in flight. A failed upload removes its key
     * so the next CheckCurrentCount pass sends the path again.
     */
    private HashMap<String, String> plusimagesMap = new HashMap<>();// 图片路径 → 上传结果
    /**
     * Equals SEPARATE_INTERFACE (2) for per-file uploads. The config default of 1 means
     * attachments are sent later by CommunityUploadService.
     */
    private int postingInterfaceStyle;
    /**
     * Keeps the progress dialog hidden during the automatic location lookup started by onCreate.
     * Both location callbacks set it to false.
     */
    private boolean isFirstIn = true;
    /**
     * Set when an edit field gains focus and toggled on each click. The global layout listener
     * uses it once to lift the footer above the keyboard, then flips it back.
     */
    private boolean isShowKey = false;
    private RelativeLayout post_edit_main_layout, post_edit_function_footer_layout;
    private LinearLayout.LayoutParams params_linear;
    private RelativeLayout.LayoutParams params_relative;

    /**
     * Custom action bar title view holding the board name and arrow. Tapping it opens or closes
     * the board popup.
     */
    private View infoContent = null;
    private Dialog locationDialog;
    private TextView send;
    private boolean click;

    /**
     * Value of postingInterfaceStyle that turns on immediate per-file uploads.
     */
    private final int SEPARATE_INTERFACE = 2;// 分离接口：1为非分离，2为分离
    /**
     * Menu id of the "完成" text view added to the action bar. onMenuClick sends it to
     * onSubmitAction.
     */
    public final int POST_SEND = 8;
    /**
     * Index of the grid cell drawn invisible during a drag, or -1 when every cell is shown.
     */
    private int hidePosition = -1;//拖拽 隐藏某一项
    /**
     * Progress dialog for the create request. Each exit path dismisses it and sets it to null, so
     * it is dismissed only once.
     */
    private Dialog upLoadDialog;

    /**
     * Order matters here. dir must exist before initViews sets the recorder save path.
     * initMyActionBar must create post_column_text before setTitle. initViews must build the popup
     * and grid before the board request can call setColumns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_post_edit_layout);
        buttonColor = CommunityConstants.getButtonBg(module_data);
        selected_nor = new GradientDrawable();
        selected_nor.setStroke(1, Color.parseColor("#8f8f8f"));
        selected_nor.setCornerRadius(4);
        selected_pre = new GradientDrawable();

        selected_pre.setStroke(1, CommunityConstants.getButtonBg(module_data));
        selected_pre.setCornerRadius(4);
        // A missing videoLength entry falls back to "0", which turns off the video size check.
        videoLength = ConvertUtils.toDouble(ConfigureUtils.getMultiValue(module_data, "attrs/videoLength", "0"));
        showPicButton = ConvertUtils.toBoolean(ConfigureUtils.getSingleValue(module_data, "attrs/showPicButton", "1"));
        showAudioButton = ConvertUtils.toBoolean(ConfigureUtils.getSingleValue(module_data, "attrs/showAudioButton", "1"));
        showAudioSelectMenu = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/showAudioSelectMenu", "0"));
        showVideoButton = ConvertUtils.toBoolean(ConfigureUtils.getSingleValue(module_data, "attrs/showVideoButton", "1"));
        isShowNoticePopup = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isShowNoticePopup", ""));
        isDefaultSelete = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(module_data, "attrs/isDefaultSelete", ""));
        // 1 is the default, so unless config says 2, attachments are left to
        // CommunityUploadService after the post is created.
        postingInterfaceStyle = ConfigureUtils.getMultiNum(module_data, "attrs/postingInterfaceStyle", 1);
        // Variable.WIDTH / 5 squares with 10px margins.
        params_linear = new LinearLayout.LayoutParams(Variable.WIDTH / 5, Variable.WIDTH / 5);
        params_linear.setMargins(10, 10, 10, 10);
        params_relative = new RelativeLayout.LayoutParams(Variable.WIDTH / 5, Variable.WIDTH / 5);
        params_relative.setMargins(10, 10, 10, 10);
        // Folder for the recorded .aac files. It is created here when missing, because initViews
        // builds the save path from it.
        dir = new File(StorageUtils.getPath(this));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        initMyActionBar();
        // id preselects a board and title shows it at once. post_type narrows the board query. A
        // non-empty successBack stops doSth from opening a detail screen.
        forum_id = bundle.getString("id");
        title = bundle.getString("title");
        post_type = bundle.getString("post_type");
        successBack = bundle.getString("successBack");
        initViews();
        // real_title_height 50 means Util.dip2px(150) is taken from Variable.HEIGHT, together with
        // the converted action bar and status bar heights, to get real_height.
        real_title_height = 50;
        if (!TextUtils.isEmpty(title)) {
            setTitle(forum_id, title);
        }
        getColumns();
        real_height = Variable.HEIGHT - Util.dip2px(real_title_height + 100) - Util.dip2px(actionBar.getHeight()) - Util.dip2px(ScreenUtil.getStatusBarHeight((Activity) mContext));
        fileDir = StorageUtils.getPath(mContext);
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        // When audio permission is already granted and the select menu is off, the hold-to-record
        // button shows straight away. Otherwise the plain image shows, and tapping it asks for
        // permission in setListener.
        if (!showAudioSelectMenu && PermissionUtil.checkPermission(mContext, PermissionUtil.getAudioPermission())) {
            Util.setVisibility(mPostEditRecordBtn, View.VISIBLE);
            Util.setVisibility(mPostEditRecordImg, View.GONE);
            mPostEditRecordBtn.setLongClickable(true);
        } else {
            Util.setVisibility(mPostEditRecordBtn, View.GONE);
            Util.setVisibility(mPostEditRecordImg, View.VISIBLE);
        }
        setListener();
        // The first lookup runs while isFirstIn is true, so no progress dialog appears on entry.
        onGetLocation();
    }

    /**
     * Runs after each return from another screen, including image selection and the camera.
     * Android delivers onActivityResult before onResume, so media added there is counted here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        checkImageListCount();
    }

    /**
     * 处理图片
     */
    private void checkImageListCount() {
        // The count is rebuilt from zero on each pass, so deleted attachments fall out of it.
        currentCount = 0;
        // 关闭多选图片的页面
        if (ImagesSelectionActivity.choicePicsList != null) {
            // Finishes every image selection activity still held in the static choicePicsList.
            for (int i = 0; i < ImagesSelectionActivity.choicePicsList.size(); i++) {
                ImagesSelectionActivity.choicePicsList.get(i).finish();
            }
        }
        CheckCurrentCount();
    }

    /**
     * 检查当前选择图片的数量
     */
    private void CheckCurrentCount() {
        // Example: three image paths and one video bitmap give currentCount 3, then 4, which fills
        // one row. Each step also tries a separate upload, and in non-separate mode that call does
        // nothing.
        if (Bimp.drr != null && Bimp.drr.size() > 0) {
            currentCount = Bimp.drr.size();
            uploadImageFile();
        }

        if (videoList != null && videoList.size() > 0) {
            currentCount += videoList.size();
            uploadMediaFile();
        }
        if (currentCount > 0) {
            Util.setVisibility(mPostEditPicLayout, View.VISIBLE);
            // The grid refresh is posted 200 ms later, after the visibility change.
            Util.getHandler(mContext).postDelayed(new Runnable() {// new Runnable 内置方式
                        @Override
                        public void run() {// 插入新图标，重新刷新
                            gridViewAdapter.update();
                        }
                    }, 200);

        } else {
            Util.setVisibility(mPostEditPicLayout, View.GONE);
        }
        setRealContentHeight();
    }

    /**
     * Rows follow the attachment count: 1–4 items use one row, 5–8 use two, and 9 or more use
     * three. With Variable.WIDTH 1080 and 6 items, 1080 × 2 × 0.25 = 540 is taken from
     * real_height.
     */
    private void setRealContentHeight() {
        if (currentCount > 0) {
            Util.setVisibility(mPostEditPicLayout, View.VISIBLE);
            if (currentCount > 8) {
                real_content_height = (int) (real_height - (Variable.WIDTH * 3) * 0.25);
            } else if (currentCount > 4) {
                real_content_height = (int) (real_height - (Variable.WIDTH * 2) * 0.25);
            } else {
                real_content_height = (int) (real_height - (Variable.WIDTH * 1) * 0.25);
            }
        } else {
            Util.setVisibility(mPostEditPicLayout, View.GONE);
            real_content_height = real_height;
        }
    }


    /**
     * Called only after a non-empty board list is parsed. Without an incoming forum_id, the first
     * board is chosen only when isDefaultSelete is set. With an incoming id, the matching board is
     * selected.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setColumns() {
        if (plate != null && plate.size() > 0) {
            if (TextUtils.isEmpty(forum_id)) {
                if (isDefaultSelete) {
                    setTitle(plate.get(0).getId(), plate.get(0).getTitle());
                }
            } else {
                for (int i = 0; i < plate.size(); i++) {
                    // The loop does not stop at a match, so if ids repeat, the last matching board
                    // is the one selected.
                    if (TextUtils.equals(plate.get(i).getId(), forum_id)) {
                        setTitle(plate.get(i).getId(), plate.get(i).getTitle());
                    }
                }
            }
            // The adapter reads plate on every call, so it reflects whatever list getColumns last
            // stored.
            choose_plate_grid.setAdapter(new BaseAdapter() {
                @Override
                public View getView(int paramInt, View convertView, ViewGroup paramViewGroup) {
                    if (convertView == null) {
                        convertView = mLayoutInflater.inflate(R.layout.community_post_choose_plate_item, null);
                    }
                    TextView name = (TextView) convertView.findViewById(R.id.choose_plate_item_name);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) name.getLayoutParams();
                    // Cell width is 0.2 of Variable.WIDTH and height is 30% of that. With a width
                    // of 1080 this gives 216 × 64.
                    params.width = (int) (Variable.WIDTH * 0.2);
                    params.height = (int) (Variable.WIDTH * 0.2 * 0.3);
                    CommunityColumnBean communityColumnBean = plate.get(paramInt);
                    if (TextUtils.equals(current_plate_id, plate.get(paramInt).getId())) {
                        name.setBackgroundDrawable(selected_pre);
                        name.setTextColor(CommunityConstants.getButtonBg(module_data));
                    } else {
                        name.setBackgroundDrawable(selected_nor);
                        name.setTextColor(Color.parseColor("#8f8f8f"));
                    }
                    // Long names shrink so they fit. Five characters give size 11, ten give 6, and
                    // eleven or more are held at 5. Names shorter than five characters use 13.
                    if (communityColumnBean.getTitle().length() >= 5) {
                        int size = 16 - communityColumnBean.getTitle().length();
                        name.setTextSize((size > 5) ? size : 5);
                    } else {
                        name.setTextSize(13);
                    }
                    name.setText(communityColumnBean.getTitle());
                    return convertView;
                }

                @Override
                public long getItemId(int paramInt) {
                    // The item id and the item object are placeholders, so clicks index plate by
                    // position directly.
                    return 0;
                }

                @Override
                public Object getItem(int paramInt) {
                    return null;
                }

                @Override
                public int getCount() {
                    return plate.size();
                }
            });
            choose_plate_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a cell updates current_plate_id, which onSubmitAction requires.
                    // Closing the popup then shows the keyboard through its dismiss listener.
                    setTitle(plate.get(position).getId(), plate.get(position).getTitle());
                    moreOperatePop.dismiss();
                }
            });
        } else {
            Util.setVisibility(itemLayout, View.GONE);
        }
    }

    /**
     * Overloads the framework setTitle with an id and a name. current_plate_id is checked on
     * submit and sent as forum_id. title goes into the local detail bundle.
     */
    protected void setTitle(String id, String forumtitle) {
        current_plate_id = id;
        title = forumtitle;
        post_column_text.setText(title);
    }

    private void getColumns() {
        // plate is cleared before the request, so tapping the title before the reply arrives finds
        // an empty list and does nothing.
        plate = new ArrayList<CommunityColumnBean>();
        // post_type is appended only when the caller passed one.
        final String url = ConfigureUtils.getUrl(api_data, "bbs_forum_for_post") + (TextUtils.isEmpty(post_type) ? "" : "&post_type=" + post_type);
        // A successful reply is cached under its url before parsing. On failure, a toast appears
        // only when the device is connected, and the cached copy for the same url fills the grid
        // instead.
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {

            @Override
            public void successResponse(String t) {
                Util.save(fdb, DBListBean.class, t, url);
                plate = CommunityJsonParse.getColumnData(t);
                if (plate != null && plate.size() > 0) {
                    setColumns();
                }
            }
        }, new HGLNet.ErrorResponseListener() {

            @Override
            public void errorResponse(String error) {
                if (Util.isConnected()) {
                    showToast(R.string.error_connection, 100);
                }
                DBListBean bean = (DBListBean) Util.find(fdb, DBListBean.class, url);
                if (bean != null && !TextUtils.isEmpty(bean.getData())) {
                    plate = CommunityJsonParse.getColumnData(bean.getData());
                    if (plate != null && plate.size() > 0) {
                        setColumns();
                    }
                }
            }
        });
    }

    /**
     * 设置动作条
     */
    private void initMyActionBar() {
        // initActionBar must run first, because actionBar is used for both the menu item and the
        // title view. The title and menu colors come from the module config, then the global
        // config, then "#ffffff".
        super.initActionBar();
        send = Util.getNewTextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, Util.dip2px(15), 0);
        send.setText("完成");
        send.setTextSize(15);
        send.setLayoutParams(params);
        send.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        actionBar.addMenu(POST_SEND, send, false);
        infoContent = LayoutInflater.from(mContext).inflate(R.layout.community_post_edit_header, null);
        post_column_text = (TextView) infoContent.findViewById(R.id.post_edit_header_title);
        post_column_image = (ImageView) infoContent.findViewById(R.id.post_edit_header_img);
        post_column_image.setImageBitmap(ImageUtils.getBitMapFromResource(mContext, R.drawable.community_post_down));
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) post_column_image.getLayoutParams();
        params2.height = Util.toDip(15);
        params2.width = Util.toDip(15);
        post_column_image.setLayoutParams(params2);
        actionBar.setTitleView(infoContent);
        post_column_text.setTextColor(ConfigureUtils.getMultiColor(module_data, "attrs/navBarTitleColor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/navBarTitleColor", "#ffffff")));
        post_column_text.setText("选择版块");
        CommunityStyle1Util.setTextMarquee(post_column_text);
        infoContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup opens only when boards are loaded. An empty or null list leaves the
                // tap with no effect.
                if (moreOperatePop != null && moreOperatePop.isShowing()) {
                    moreOperatePop.dismiss();
                } else if (plate != null && plate.size() > 0) {
                    Util.hideSoftInput(v);
                    moreOperatePop.showAsDropDown(actionBar);
                }
            }
        });
    }

    /* actionbar监听 */
    @Override
    public void onMenuClick(int mid, View v) {
        // Menu id -2 clears the shared attachment lists and leaves through goBackFI_SR. Any other
        // id besides POST_SEND goes to the base class.
        Util.hideSoftInput(getCurrentFocus());
        switch (mid) {
            case -2:
                clearCurrentPics();
                goBackFI_SR();
                break;
            case POST_SEND:
                onSubmitAction();
                break;
            default:
                super.onMenuClick(mid, v);
                break;
        }
    }

    /**
     * Checks run in this order: an upload is already running, content is empty, no board is
     * chosen, no connection. The title may be empty.
     */
    private void onSubmitAction() {
        if (isUploading) {
            showToast("正在上传,请稍后...", 0);
        } else {
            post_title = mPostEditTitle.getText().toString().trim();//标题
            post_content = mPostEditContentTv.getText().toString().trim();//内容
            if (TextUtils.isEmpty(post_content)) {
                showToast("内容不能为空", 0);
            } else {
                if (TextUtils.isEmpty(current_plate_id)) {
                    showToast("请选择版块", 0);
                } else {
                    if (!Util.isConnected()) {
                        showToast(getResources().getString(R.string.no_connection), 100);
                    } else {
                        isUploading = true;// 文件上传标志位回复成false之前不允许连续点击提交
                        upLoadDialog = CommunityProgress.showProgress(mContext, true);
                        List<String> tempImgList = new ArrayList<>();
                        ArrayList<Bitmap> tempvideoList = new ArrayList<>();
                        // Rebuilds Bimp.drr and videoList from the grid list, so any drag
                        // reordering decides the order of the images sent. File type 2 entries are
                        // images and every other entry is media.
                        for (UploadFilesBean uploadFilesBean : UploadFilesBean.uploadFilesList) {
                            if (uploadFilesBean.getFileType() == 2) {
                                tempImgList.add(uploadFilesBean.getImgDrr());
                            } else {
                                tempvideoList.add(uploadFilesBean.getMediaBitmap());
                            }
                        }
                        Bimp.drr = tempImgList;
                        videoList = tempvideoList;
                        requestFirst();
                    }
                }
            }
        }
    }

    /**
     * complete_status is 0 when attachments exist and 1 when there are none, decided by the
     * currentCount from the last CheckCurrentCount. Title, address and coordinates are sent only
     * when they are non-empty.
     */
    private void requestFirst() {
        if (currentCount > 0) {
            hasAttachment = true;//有附件
            attachment = "&complete_status=0";
        } else {
            hasAttachment = false;
            attachment = "&complete_status=1";
        }
        String url = ConfigureUtils.getUrl(api_data, "bbs_post_create") + "&forum_id=" + current_plate_id + attachment;
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(post_title)) {
            params.put("title", post_title);
        }
        if (!TextUtils.isEmpty(mPostEditLocationBtn.getText().toString())) {
            params.put("address", mPostEditLocationBtn.getText().toString());
        }
        if (!TextUtils.isEmpty(latitude)) {
            params.put("baidu_latitude", latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            params.put("baidu_longitude", longitude);
        }
        params.put("content", post_content);
        if (postingInterfaceStyle == SEPARATE_INTERFACE) {
            // Example: drr [a,b,c] with a and c uploaded and b still null gives a two-element
            // list, in drr order. An image whose upload is unfinished is left out.
            plusimageslist = new ArrayList<>();
            for (String path : Bimp.drr) {
                if (plusimagesMap.get(path) != null) {
                    plusimageslist.add(plusimagesMap.get(path));
                }
            }
            if (!ListUtils.isEmpty(plusimageslist)) {
                plusimages = list2json(plusimageslist);
                params.put("plusimages", plusimages);
            }
            if (!TextUtils.isEmpty(plusvideos)) {
                params.put("plusvideos", plusvideos);
            }
        }
        mDataRequestUtil.post(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // A missing user_info object makes getJSONObject throw, which the outer catch
                // handles with the "提交失败" toast. A missing avatar only leaves my_user_head unset,
                // and doSth still runs.
                if (ValidateHelper.isHogeValidData(mContext, response)) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        orderId = JsonUtil.parseJsonBykey(obj, "order_id");
                        my_user_name = JsonUtil.parseJsonBykey(obj, "user_name");
                        my_create_time = JsonUtil.parseJsonBykey(obj, "create_time");
                        post_title = JsonUtil.parseJsonBykey(obj, "title");
                        post_content = JsonUtil.parseJsonBykey(obj, "content");
                        is_have_title = JsonUtil.parseJsonBykey(obj, "is_have_title");
                        status = JsonUtil.parseJsonBykey(obj, "status");
                        notice = JsonUtil.parseJsonBykey(obj, "notice");
                        copywriting_credit = JsonUtil.parseJsonBykey(obj, "copywriting_credit");
                        JSONObject jsonObject = obj.getJSONObject("user_info");
                        try {
                            JSONObject user_pic = jsonObject.getJSONObject("avatar");
                            if (user_pic != null) {//发帖头像预留
                                my_user_head = JsonUtil.parseJsonBykey(user_pic, "host") + JsonUtil.parseJsonBykey(user_pic, "dir") + JsonUtil.parseJsonBykey(user_pic, "filepath") + JsonUtil.parseJsonBykey(user_pic, "filename");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isUploading = false;
                        }
                        doSth();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isUploading = false;
                        CustomToast.showToast(getApplicationContext(), "提交失败", 101);
                    } finally {
                        // The dialog is dismissed whether parsing succeeded or not, after doSth
                        // has already run and finished the screen.
                        if (upLoadDialog != null) {
                            upLoadDialog.dismiss();
                            upLoadDialog = null;
                        }
                    }
                } else {
                    // Data rejected by ValidateHelper only resets the flag and the dialog. The
                    // user stays on the screen with the content intact.
                    isUploading = false;
                    if (upLoadDialog != null) {
                        upLoadDialog.dismiss();
                        upLoadDialog = null;
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                ValidateHelper.showFailureError(mActivity, error);
                if (upLoadDialog != null) {
                    upLoadDialog.dismiss();
                    upLoadDialog = null;
                }
                isUploading = false;
            }
        }, params);

    }

    /**
     * With attachments, non-separate mode starts the upload service, the local detail screen
     * receives the typed content, and the shared lists are cleared. Without attachments, a toast
     * and a broadcast are sent and the server detail screen opens. Both paths finish the activity.
     */
    protected void doSth() {
        if (hasAttachment) {// 有附件，立即跳转至详情
            if (postingInterfaceStyle != SEPARATE_INTERFACE) {
                requestUpdate();
            }
            Bundle bundle = new Bundle();
            bundle.putString("id", orderId);
            bundle.putString("forum_id", current_plate_id);
            bundle.putString("forum_title", title);
            bundle.putString("user_head", my_user_head);
            bundle.putString("user_name", my_user_name);//需传用户名
            bundle.putString("create_time", my_create_time);
            bundle.putString("post_title", post_title);
            bundle.putString("post_content", post_content);
            bundle.putString("videoUrl", videoUrl);
            bundle.putString("audioUrl", audioUrl);
            bundle.putString("is_have_title", is_have_title);
            if (!TextUtils.isEmpty(duration)) {
                // Example: duration "12500" becomes "12" through long division by 1000.
                bundle.putString("duration", "" + Long.parseLong(duration) / 1000);
            }
            bundle.putString("address", mPostEditLocationBtn.getText().toString());
            // The cast holds because onSubmitAction just assigned Bimp.drr a new ArrayList.
            ArrayList<String> pics = (ArrayList<String>) Bimp.drr;
            bundle.putStringArrayList("picUrlList", pics);
            bundle.putString("video_file", video_file);
            if (Util.isEmpty(successBack)) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "CommunityNoteDetailLocal", null), "", "", bundle);
            }
            clearCurrentPics();
        } else {
            Bundle bundle = new Bundle();
            // Example: notice "A" with credit "B" gives "A，B". An empty notice with credit "B"
            // gives "，B".
            String showText = "";
            if (!TextUtils.isEmpty(notice)) {
                showText = notice;
            }
            if (!TextUtils.isEmpty(copywriting_credit)) {
                showText += "，" + copywriting_credit;
            }
            // When the notice popup switch is on, no toast is shown here, but the text still
            // travels to the detail screen as toast_tip.
            if (!isShowNoticePopup) {//判断是否有发帖提示弹窗开关
                CustomToast.showToast(mContext, showText, 102);
            }
            sendSucessBroad();
            bundle.putString("status", status);
            bundle.putString("toast_tip", showText);
            bundle.putString("id", orderId);
            if (Util.isEmpty(successBack)) {
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModCommunityStyle1NoteDetail1", null), "", "", bundle);
            }
        }
        finish();
    }

    /**
     * 发送广播，通知列表有新的数据加入
     */
    private void sendSucessBroad() {
        // doSth calls this only on the no-attachment path, so list receivers are told as soon as
        // the post exists.
        Intent uploadIntent = new Intent();
        uploadIntent.setAction("CommunityNote_Updata");
        uploadIntent.putExtra("upload_state", "success");
        sendBroadcast(uploadIntent);
    }

    private void requestUpdate() {
        // The url carries current_plate_id, while the forum_id extra is the id the screen was
        // opened with. The two differ when the user picked another board.
        String url = ConfigureUtils.getUrl(api_data, "bbs_post_update") + "&forum_id=" + current_plate_id;
        Intent intent = new Intent(this, CommunityUploadService.class);
        intent.putExtra("id", orderId);
        intent.putExtra("uploadUrl", url);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("videoFile", video_file);
        intent.putExtra("audioUrl", audioUrl);
        intent.putExtra("duration", duration);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("forum_id", forum_id);
        intent.putExtra("isShowNoticePopup", isShowNoticePopup);
        // As in doSth, Bimp.drr is the ArrayList set by onSubmitAction, and it goes to the service
        // in grid order.
        ArrayList<String> pics = (ArrayList<String>) Bimp.drr;
        intent.putStringArrayListExtra("picUrlList", pics);
        intent.putExtra("buttonColor", buttonColor);
        startService(intent);
    }

    /*
     * 上传图片
     */
    private void uploadImageFile() {
        // Each path in Bimp.drr is sent once, one request per image; its result is kept by path
        // in plusimagesMap, and requestFirst takes the results of the paths still attached.
        if (!ListUtils.isEmpty(Bimp.drr) && postingInterfaceStyle == SEPARATE_INTERFACE) {
            String urlImg = ConfigureUtils.getUrl(api_data, "separateUploadImage");
            for (int i = 0; i < Bimp.drr.size(); i++) {
                final String path = Bimp.drr.get(i);
                // Paths already sent or in flight are skipped. CheckCurrentCount runs on every
                // resume and after each save, so without this check images would be sent again.
                if (plusimagesMap.containsKey(path)) {
                    continue;
                }
                // The null value marks the upload as in flight. requestFirst leaves it out until
                // the reply replaces it.
                plusimagesMap.put(path, null);
                HashMap<String, Object> imgParams = new HashMap<>();
                imgParams.put("file", new File(path));
                final Dialog upLoadImgDialog = CommunityProgress.showProgress(mContext, false);
                mDataRequestUtil.postWithProgress(urlImg, new HGLNet.SuccessResponseListener() {
                    @Override
                    public void successResponse(String s) {
                        // The raw reply string is stored and later embedded unquoted by list2json,
                        // so it must be JSON text.
                        plusimagesMap.put(path, s);
                        if (upLoadImgDialog != null) {
                            upLoadImgDialog.dismiss();
                        }
                        isUploading = false;
                    }
                }, new HGLNet.ErrorResponseListener() {
                    @Override
                    public void errorResponse(String error) {
                        // Dropping the key lets the next CheckCurrentCount pass upload this path
                        // again.
                        plusimagesMap.remove(path);
                        ValidateHelper.showFailureError(mActivity, error);
                        if (upLoadImgDialog != null) {
                            upLoadImgDialog.dismiss();
                        }
                        isUploading = false;
                    }
                }, new HGLNet.ProgressResponseListener() {
                    @Override
                    public void progressResponse(int i) {
                    }
                }, imgParams);
            }

        }

    }


    /**
     * 上传视频、音频
     */
    private void uploadMediaFile() {
        // Runs only in separate mode, when a video or audio path exists and nothing has been
        // uploaded yet. Deleting the media entry clears plusvideos, which lets a replacement
        // upload.
        if (postingInterfaceStyle == SEPARATE_INTERFACE && (!TextUtils.isEmpty(videoUrl) || !TextUtils.isEmpty(audioUrl)) && TextUtils.isEmpty(plusvideos)) {
            String urlVdo = ConfigureUtils.getUrl(api_data, "separateUploadVideo");
            HashMap<String, Object> VdoParams = new HashMap<>();
            // A video path takes precedence, but the one-media rule means only one of the two is
            // normally set.
            if (!TextUtils.isEmpty(videoUrl)) {
                VdoParams.put("videofile", new File(videoUrl));
            } else if (!TextUtils.isEmpty(audioUrl)) {
                VdoParams.put("videofile", new File(audioUrl));
            }
            final Dialog upLoadMediaDialog = CommunityProgress.showProgress(mContext, false);
            mDataRequestUtil.postWithProgress(urlVdo, new HGLNet.SuccessResponseListener() {

                @Override
                public void successResponse(String s) {
                    // The reply is sent unchanged as the plusvideos parameter. On error it stays
                    // empty, so a later check tries again.
                    plusvideos = s;
                    if (upLoadMediaDialog != null) {
                        upLoadMediaDialog.dismiss();
                    }
                    isUploading = false;
                }
            }, new HGLNet.ErrorResponseListener() {

                @Override
                public void errorResponse(String error) {
                    ValidateHelper.showFailureError(mActivity, error);
                    if (upLoadMediaDialog != null) {
                        upLoadMediaDialog.dismiss();
                    }
                    isUploading = false;
                }
            }, new HGLNet.ProgressResponseListener() {

                @Override
                public void progressResponse(int i) {

                }
            }, VdoParams);
        }

    }

    /**
     * Each element is appended raw, so it must already be JSON. For example, {"a":1} and {"b":2}
     * give [{"a":1},{"b":2}]. A null or empty list gives "[]".
     */
    private String list2json(List<String> list) {
        StringBuilder json = new StringBuilder();
        json.append("[");
        if (list != null && list.size() > 0) {
            for (String s : list) {
                json.append(s);
                json.append(",");
            }
            // Replaces the trailing comma with the closing bracket.
            json.setCharAt(json.length() - 1, ']');
        } else {
            json.append("]");
        }
        return json.toString();
    }

    /**
     * Set in requestFirst from currentCount and read by doSth to pick the post-submit path.
     */
    private boolean hasAttachment;

    /**
     * The video, record and record-touch handlers all enforce one streaming attachment. Once
     * videoUrl or audioUrl is set, they show a toast instead of adding another.
     */
    private void setListener() {
        mPostEditLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInput(v);
                onGetLocation();
            }
        });
        mPostEditVideoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(audioUrl)) {
                    Util.hideSoftInput(v);
                    // Video needs both camera and audio permissions. A denial does nothing.
                    requestPermission(18, PermissionUtil.getCameraAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                        @Override
                        public void permissionsGranted() {
                            onUploadVideoAction();
                        }

                        @Override
                        public void permissionsDenied() {
                        }
                    });
                } else {
                    showToast("为保证上传效率，每次提交仅限音频或视频一种流媒体附件", 0);
                }
            }
        });
        mPostEditRecordImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(audioUrl)) {
                    requestPermission(1, PermissionUtil.getAudioPermission(), new PermissionUtil.IPermissionCallBack() {
                        @Override
                        public void permissionsGranted() {
                            // With the select menu on, the user chooses between recording and
                            // picking a file. Otherwise the hold-to-record button replaces the
                            // image.
                            if (showAudioSelectMenu) {
                                onUploadAudioAction();
                            } else {
                                Util.setVisibility(mPostEditRecordBtn, View.VISIBLE);
                                Util.setVisibility(mPostEditRecordImg, View.GONE);
                                mPostEditRecordBtn.setLongClickable(true);
                            }
                        }

                        @Override
                        public void permissionsDenied() {
                        }
                    });
                } else {
                    showToast("为保证上传效率，每次提交仅限音频或视频一种流媒体附件", 0);
                }
            }
        });
        mPostEditRecordBtn.setOnStateChangedListener(new RecordImageView.OnStateChangedListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure() {
            }

            // When the select menu is on, moving during a press swaps the plain image back in and
            // turns off long press on the recorder.
            @Override
            public void onMove(boolean onView) {
                if (showAudioSelectMenu) {
                    Util.setVisibility(mPostEditRecordBtn, View.GONE);
                    Util.setVisibility(mPostEditRecordImg, View.VISIBLE);
                    mPostEditRecordBtn.setLongClickable(false);
                }
            }

            @Override
            public void onFinish(String audioPath, long recordTime) {

            }
        });
        mPostEditRecordBtn.setOnFinishedRecordListener(new RecordImageView.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath) {
                // The recorded path becomes audioUrl, and a fixed placeholder bitmap is added as a
                // type 1 grid entry. CheckCurrentCount then counts it and starts the separate
                // upload.
                audioUrl = audioPath;
                duration = mPostEditRecordBtn.getRecordTime() + "";
                Bitmap bm = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.community_post_edit_audio_2x);
                currentVideoType = 1;
                videoList.add(bm);
                UploadFilesBean.uploadFilesList.add(new UploadFilesBean(1, bm));
                CheckCurrentCount();
                gridViewAdapter.update();
            }
        });
        mPostEditRecordBtn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press is accepted only while no audio or video is attached.
                if (TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(audioUrl)) {
                    return true;
                } else {
                    showToast("为保证上传效率，每次提交仅限音频或视频一种流媒体附件", 0);
                    return false;
                }
            }
        });
        mPostEditRecordBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, so the recorder never starts while media is
                // already attached.
                if (!TextUtils.isEmpty(videoUrl) || !TextUtils.isEmpty(audioUrl)) {
                    showToast("为保证上传效率，每次提交仅限音频或视频一种流媒体附件", 0);
                    return true;
                }
                return false;
            }
        });
        mPostEditCameraImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInput(v);
                // The 15-image cap counts Bimp.drr only and matches camera_image_max_num passed to
                // the selection screen.
                if (Bimp.drr != null && Bimp.drr.size() >= 15) {
                    showToast("为保证上传效率，每次提交仅限15张图片", 0);
                } else {
                    requestPermission(0, PermissionUtil.getCameraPermission(), new PermissionUtil.IPermissionCallBack() {
                        @Override
                        public void permissionsGranted() {
                            showChoice();
                        }

                        @Override
                        public void permissionsDenied() {
                        }
                    });
                }
            }
        });

    }

    @SuppressLint("SimpleDateFormat")
    protected void showChoice() {
        // Option 0 captures with the camera into a file. Option 1 opens the gallery selection
        // screen, and onResume recounts Bimp.drr when it returns.
        MMAlert.showAlert(mContext, "选择图片", getResources().getStringArray(R.array.select_img_item), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case 0:		// 相机
                        Intent intent_zhao = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The file name is the current time in pattern yyyyMMdd_HHmmss plus
                        // ".jpg", in the app storage path.
                        imgPath = StorageUtils.getPath(BaseApplication.getInstance()) + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";

                        File file = new File(imgPath);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// Android 7.0 及以上通过 MediaStore 获取 Uri
                            ContentValues contentValues = new ContentValues(1);
                            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                            Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                            intent_zhao.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        } else {
                            Uri uri = Uri.fromFile(file);
                            intent_zhao.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        }
                        startActivityForResult(intent_zhao, IMAGE_CAPTURE_CODE);
                        break;
                    case 1:		// 手机相册
                        Bundle bundle = new Bundle();
                        bundle.putInt(CameraConfig.camera_button_color, buttonColor);
                        bundle.putInt(CameraConfig.camera_image_max_num, 15);
                        Go2Util.go2ImagesSelection(mContext, bundle);
                        break;
                }

            }
        });

    }

    // 选择视频：录制或从媒体库选取
    private void onUploadVideoAction() {
        MMAlert.showAlert(mContext, "选择视频", getResources().getStringArray(R.array.select_img_item), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        // An exception from starting capture is shown as a no-camera toast.
                        try {
                            // create new Intent
                            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            // set video quality
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                            startActivityForResult(intent, VIDEO_CAPTURE_CODE);
                        } catch (Exception e) {
                            showToast("该设备没有相机", 100);
                        }
                        break;
                    case 1:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("video/*");
                        intent.putExtra("return-data", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, VIDEO_CODE);
                        break;
                }
            }
        });
    }


    private void onUploadAudioAction() {
        // Option 0 shows the hold-to-record button. Option 1 picks an audio file, which
        // onActivityResult checks by reading its duration.
        MMAlert.showAlert(mContext, "选择音频", getResources().getStringArray(R.array.select_micor_item), null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        Util.setVisibility(mPostEditRecordBtn, View.VISIBLE);
                        Util.setVisibility(mPostEditRecordImg, View.GONE);
                        mPostEditRecordBtn.setLongClickable(true);
                        break;
                    case 1:
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.setType("audio/*");
                        intent.putExtra("return-data", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, AUDIO_CODE);
                        break;
                }
            }
        });
    }

    /**
     * 获取位置
     */


    private void onGetLocation() {
        // Acts as a toggle. With a location attached, it asks before clearing the coordinates and
        // address. Otherwise it starts a lookup.
        if (location_is_add) {
            MMAlert.showAlert(mContext, null, "确定要删除地址信息吗？", "提示", null, null, new MMAlert.OnDialogClick() {
                @Override
                public void onOkListener(String t) {
                    latitude = "";
                    longitude = "";
                    ThemeUtil.setImageResource(mContext, mPostEditLocationImg, R.drawable.community_post_edit_location_off);
                    mPostEditLocationBtn.setText("");
                    mPostEditLocationBtn.setHint("显示位置");
                    location_is_add = false;
                }

                @Override
                public void onClickPreListener(EditText et) {

                }

                @Override
                public void onCancelListener(EditText et) {

                }
            }, true);

        } else {
            if (!Util.isConnected()) {
                showToast(getResources().getString(R.string.no_connection), 0);
            } else {
                if (!isFirstIn) {
                    locationDialog = MMProgress.showProgress(mContext, "正在定位,请稍后...", true);
                }
                LocationUtil.getLocation(BaseApplication.getInstance(), new CurrentLocationListener() {
                    @Override
                    public void onReceiveLocationSuccess(BDLocation bdLocation) {
                        isFirstIn = false;
                        if (locationDialog != null && locationDialog.isShowing()) {
                            locationDialog.dismiss();
                        }
                        // The coordinates are read from the Variable globals, not from the
                        // bdLocation argument. Without a province name they are still stored, but
                        // no address shows and location_is_add stays false.
                        longitude = Variable.LNG;
                        latitude = Variable.LAT;
                        if (!TextUtils.isEmpty(Variable.LOCATION_PROVINCE_NAME)) {
                            String address = Variable.LOCATION_PROVINCE_NAME + Variable.LOCATION_CITY_NAME + Variable.LOCATION_DISTRICT_NAME;
                            mPostEditLocationBtn.setTextColor(Color.parseColor("#22b4f1"));
                            // This text is also sent as the "address" parameter in requestFirst
                            // and passed to the detail screens.
                            mPostEditLocationBtn.setText(address);
                            ThemeUtil.setImageResource(mContext, mPostEditLocationImg, R.drawable.community_post_edit_location_on);
                            ThemeUtil.setImageResource(mContext, mPostEditLocationImg, R.drawable.community_post_edit_location_on);
                            location_is_add = true;
                        }
                    }

                    @Override
                    public void onReceiveLocationFail() {
                        isFirstIn = false;
                        if (locationDialog != null && locationDialog.isShowing()) {
                            locationDialog.dismiss();
                        }
                        CustomToast.showToast(mContext, "获取定位失败", 101);
                    }
                });
            }
        }
    }


    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        post_edit_main_layout = (RelativeLayout) findViewById(R.id.post_edit_main_layout);
        mPostEditTitleLl = (LinearLayout) findViewById(R.id.post_edit_title_ll);
        post_edit_function_footer_layout = (RelativeLayout) findViewById(R.id.post_edit_function_footer_layout);
        mPostEditTitle = (EditText) findViewById(R.id.post_edit_title);
        mPostEditTitle.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // Only a warning toast at exactly 40 characters. Nothing here trims the text.
                if (s.length() == 40) {
                    CustomToast.showToast(mContext, "标题内容字数已达40(不能超过40个字)", 100);
                }
            }
        });
        mPostEditTitle.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                isShowKey = !isShowKey;
            }
        });
        mPostEditTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isShowKey = true;
                }
            }
        });

        mPostEditContentTv = (EditText) findViewById(R.id.post_edit_content_tv);
        mPostEditContentTv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                isShowKey = !isShowKey;
            }
        });
        mPostEditContentTv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isShowKey = true;
                }
            }
        });
        choose_type = (LinearLayout) findViewById(R.id.choose_type);
        mPostEditPicLayout = (LinearLayout) findViewById(R.id.post_edit_pic_layout);
        noScrollgridview = (CommunityDragGridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridViewAdapter = new GridViewAdapter(ModCommunityStyle1EditActivity.this);
        // update posts a handler message, so the notify runs only after the adapter is attached on
        // the next line.
        gridViewAdapter.update();
        noScrollgridview.setAdapter(gridViewAdapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only images (type 2) open the viewer. l becomes the index just after the last
                // media entry. For [video, img, img], tapping 2 gives l = 1, so position becomes
                // 1, the second entry of the image-only list.
                if (UploadFilesBean.uploadFilesList.get(position).getFileType() == 2) {
                    int l = -1;
                    ArrayList<String> pic = new ArrayList<String>();
                    for (int i = 0; i < UploadFilesBean.uploadFilesList.size(); i++) {
                        if (UploadFilesBean.uploadFilesList.get(i).getFileType() == 2) {
                            pic.add(UploadFilesBean.uploadFilesList.get(i).getImgDrr());
                        } else {
                            l = i + 1;
                        }
                    }
                    // 媒体附件在前时，图片下标需减一
                    if (l != -1 && l <= position) {
                        position--;
                    }
                    String url[] = new String[pic.size()];
                    pic.toArray(url);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("urls", url);
                    bundle.putInt("position", position);
                    bundle.putString("needSave", "0");
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
                }
            }
        });

        mPostEditLocationLayout = (LinearLayout) findViewById(R.id.post_edit_location_layout);
        mPostEditLocationLayout.setBackgroundDrawable(ViewBackGroundUtil.myCustomShape(0x7D, 0xfff2f2f2, 1, 0, 0xfff2f2f2));

        mPostEditLocationImg = (ImageView) findViewById(R.id.post_edit_location_img);
        mPostEditLocationBtn = (TextView) findViewById(R.id.post_edit_location_btn);
        mPostEditLocationBtn.setHint("显示位置");
        mPostEditCameraImg = (ImageView) findViewById(R.id.post_edit_camera_img);
        mPostEditVideoImg = (ImageView) findViewById(R.id.post_edit_audio_img);
        mPostEditRecordLl = (LinearLayout) findViewById(R.id.post_edit_record_ll);
        mPostEditRecordBtn = (RecordImageView) findViewById(R.id.post_edit_record_btn);
        mPostEditRecordImg = (ImageView) findViewById(R.id.post_edit_video_img);
        if (dir != null) {
            // The save path is fixed once from the current time when the views are built.
            mPostEditRecordBtn.setSavePath(dir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".aac");
        }
        mPostEditRecordBtn.setRecordType(3);
        mPostEditMainLayout = (RelativeLayout) findViewById(R.id.post_edit_content_layout);
        operateView = mLayoutInflater.inflate(R.layout.community_post_edit_pop, null);
        mainLayout = (LinearLayout) operateView.findViewById(R.id.community_edit_pop_mainlayout);
        mainLayout.setAlpha(127);
        itemLayout = (LinearLayout) operateView.findViewById(R.id.community_edit_pop_itemlayout);
        choose_plate_grid = (GridView) operateView.findViewById(R.id.choose_plate_grid);
        // The popup is full size, focusable and dismissed by outside touches. Touching the dimmed
        // content dismisses it too, and returning false lets child views still get the event.
        moreOperatePop = new ShowDropDownPopupWindow(operateView, Variable.WIDTH, Variable.HEIGHT, true);
        moreOperatePop.setContentView(operateView);
        moreOperatePop.setOutsideTouchable(true);
        moreOperatePop.setFocusable(true);
        operateView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (moreOperatePop != null && moreOperatePop.isShowing()) {
                    moreOperatePop.dismiss();
                }
                return false;
            }
        });
        moreOperatePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Util.showSoftInput(mPostEditContentTv);
            }
        });
        // These flags only make buttons visible. The hidden state must come from the layout.
        if (showPicButton) {
            Util.setVisibility(mPostEditCameraImg, View.VISIBLE);
        }
        if (showAudioButton) {
            Util.setVisibility(mPostEditRecordLl, View.VISIBLE);
        }
        if (showVideoButton) {
            Util.setVisibility(mPostEditVideoImg, View.VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPostEditPicLayout.getLayoutParams();
        // The keyboard height is estimated as root height minus the bottom of the visible frame.
        // Example: root 1920, visible bottom 1100 gives 820, above the 480 threshold when
        // Variable.HEIGHT is 1920. A footer ending at 1500 then gets 400px of bottom padding.
        post_edit_main_layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 1.获取主窗体的应用区域
                post_edit_main_layout.getWindowVisibleDisplayFrame(rect);
                // 获取屏幕的高度
                int screenHeight = post_edit_main_layout.getRootView().getHeight();
                // 计算出键盘的高度
                int heightDifference = screenHeight - rect.bottom;
                if ((double) heightDifference / Variable.HEIGHT < 0.8) {
                }
                if (heightDifference > keyBoardHeight) {
                    if (isShowKey) {
                        isShowKey = !isShowKey;
                        int[] location = new int[2];
                        post_edit_function_footer_layout.getLocationInWindow(location);
                        int srollHeight = (location[1] + post_edit_function_footer_layout.getHeight()) - rect.bottom;
                        if (srollHeight > 0) {
                            post_edit_main_layout.setPadding(0, 0, 0, srollHeight);
                        }
                    }
                } else {
                    // A gap below the threshold means the keyboard is closed, so the padding is
                    // reset.
                    post_edit_main_layout.setPadding(0, 0, 0, 0);
                    click = false;
                }
            }
        });
    }


    @Override
    @SuppressLint("InlinedApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ContentResolver cr = mContext.getContentResolver();
        // -1 is Activity.RESULT_OK, so canceled pickers and cameras are ignored.
        if (-1 == resultCode) {
            switch (requestCode) {
                case IMAGE_CAPTURE_CODE:   // 摄像头拍照
                    savaType = "image";
                    // The capture is scaled down and written by MySavePic. That task adds the path
                    // to Bimp.drr and to the grid when it finishes.
                    Bitmap bitmap = Bimp.getSmallBitmap(imgPath);
                    new MySavePic().execute(bitmap);
                    break;
                case VIDEO_CAPTURE_CODE:  // 摄像机录制
                    if (data != null) {
                        try {
                            String id = "";
                            // Columns are looked up by name, so their order here doesn't matter.
                            // The _ID value is needed to fetch the MediaStore thumbnail.
                            String[] filePathColumn = {MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID};
                            Cursor cursor = cr.query(data.getData(), filePathColumn, null, null, null);
                            try {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[1]);
                                id = cursor.getString(columnIndex);
                                columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                videoUrl = cursor.getString(columnIndex);
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            // When the video is too large, showVidoeDialog has already cleared
                            // videoUrl and nothing is added. Otherwise the thumbnail becomes
                            // video_file and a type 0 grid entry.
                            if (showVidoeDialog()) {
                                long videoId = Long.parseLong(id);
                                Bitmap b = MediaStore.Video.Thumbnails.getThumbnail(cr, videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
                                savaType = "video";
                                new MySavePic().execute(b);
                                currentVideoType = 0;
                                videoList.add(b);
                                UploadFilesBean.uploadFilesList.add(new UploadFilesBean(0, b));
                                gridViewAdapter.update();
                            }
                        } catch (Exception e) {
                            // Any failure, such as a null cursor or a non-numeric id, clears
                            // videoUrl so the one-media checks allow another try.
                            videoUrl = "";
                            showToast("视频资源错误，请进入媒体库选择", 0);
                        }
                    }
                    break;
                case VIDEO_CODE:		// 视频
                    if (data != null) {
                        try {
                            String id = "";
                            String[] filePathColumn = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                            Bitmap b = null;
                            if (data.getData() != null && data.getData().toString().startsWith("file:///")) {
                                videoUrl = data.getData().toString().split("///")[1];
                                b = ThumbnailUtils.createVideoThumbnail(videoUrl, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
                            } else if (mIsKitKat) {
                                videoUrl = ImagePathUtil.getPath(mContext, data.getData());
                                id = ImagePathUtil.getSelectionId();   // 文件ID
                                if (TextUtils.isEmpty(id)) {
                                    Cursor cursor = cr.query(data.getData(), filePathColumn, null, null, null);
                                    if (cursor != null) {
                                        cursor.moveToFirst();
                                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                        id = cursor.getString(columnIndex);
                                        cursor.close();
                                    } else {
                                        videoUrl = "";
                                        showToast("视频选择不正确", 0);
                                        // break here leaves the switch case, skipping the
                                        // thumbnail step.
                                        break;
                                    }
                                }
                            } else {
                                Cursor cursor = cr.query(data.getData(), filePathColumn, null, null, null);
                                if (cursor != null) {
                                    cursor.moveToFirst();
                                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                    id = cursor.getString(columnIndex);
                                    columnIndex = cursor.getColumnIndex(filePathColumn[1]);
                                    videoUrl = cursor.getString(columnIndex);
                                    cursor.close();
                                } else {
                                    showToast("视频选择不正确", 0);
                                    break;
                                }
                            }

                            // When an id is known, the MediaStore mini thumbnail replaces any
                            // thumbnail made from the path.
                            if (!TextUtils.isEmpty(id)) {
                                long videoId = Long.parseLong(id);
                                b = MediaStore.Video.Thumbnails.getThumbnail(cr, videoId, MediaStore.Video.Thumbnails.MINI_KIND, null);
                            }
                            if (b != null && showVidoeDialog()) {
                                savaType = "video";
                                new MySavePic().execute(b);
                                currentVideoType = 0;
                                videoList.add(b);
                                UploadFilesBean.uploadFilesList.add(new UploadFilesBean(0, b));
                                gridViewAdapter.update();
                            } else {
                                videoUrl = "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            videoUrl = "";
                        }
                    }
                    break;
                case AUDIO_CODE:		// 音频
                    if (data != null) {
                        Uri uri = data.getData();
                        String[] filePathColumn = {MediaStore.MediaColumns.DATA};
                        // Below API 19 the shared cursor field is used for the query. A null
                        // cursor leaves audioUrl as it was.
                        if (mIsKitKat) {
                            audioUrl = ImagePathUtil.getPath(mContext, uri);
                        } else {
                            cursor = cr.query(uri, filePathColumn, null, null, null);
                            if (cursor != null) {
                                cursor.moveToFirst();
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                audioUrl = cursor.getString(columnIndex);
                                cursor.close();
                            }
                        }
                        if (!StringUtils.isEmpty(audioUrl)) {
                            // The player is prepared only to read the length in milliseconds, then
                            // released in finally. An IOException makes duration empty, which
                            // rejects the file.
                            MediaPlayer mediaPlayer = new MediaPlayer();
                            try {
                                mediaPlayer.setDataSource(audioUrl);
                                mediaPlayer.prepare();
                                duration = ConvertUtils.toString(Integer.valueOf(mediaPlayer.getDuration()));
                            } catch (IOException e) {
                                e.printStackTrace();
                                duration = "";
                            } finally {
                                mediaPlayer.release();
                            }
                            if (!StringUtils.isEmpty(duration)) {
                                // A fixed placeholder bitmap stands for the audio.
                                // CheckCurrentCount then counts it and may start the separate
                                // upload.
                                Bitmap b = ImageUtils.getBitMapFromResource(mContext, R.drawable.audio_2x);
                                currentVideoType = 1;
                                videoList.add(b);
                                UploadFilesBean.uploadFilesList.add(new UploadFilesBean(1, b));
                                CheckCurrentCount();
                                gridViewAdapter.update();
                            } else {
                                audioUrl = "";
                                showToast("音频选择不正确", 0);
                            }
                        } else {
                            showToast("音频选择不正确", 0);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns false and clears videoUrl when a positive limit is exceeded by
     * FileSize.getFileOrFilesSize(videoUrl, 3), after showing the limit in a dialog. Otherwise it
     * returns true.
     */
    private boolean showVidoeDialog() {
        if (videoLength > 0 && (FileSize.getFileOrFilesSize(videoUrl, 3) > videoLength)) {
            videoUrl = "";
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle(mContext.getString(R.string.app_tip), 17f);
            dialog.setMessage("上传视频不能超过" + videoLength + "M", 15f);
            dialog.addButton("我知道了", null);
            dialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Threshold for the layout listener: a visible-frame gap larger than a quarter of
     * Variable.HEIGHT counts as an open keyboard.
     */
    private int keyBoardHeight = Variable.HEIGHT / 4;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with any text typed asks for confirmation, and exiting clears the shared lists.
        // With both fields empty, the default back runs, and onDestroy still clears the lists.
        if (keyCode == KeyEvent.KEYCODE_BACK && (mPostEditTitle.getText().length() > 0 || mPostEditContentTv.getText().length() > 0)) {
            CustomDialog dialog = new CustomDialog(mContext);
            dialog.setTitle(mContext.getString(R.string.app_tip), 17f);
            dialog.setMessage("退出此次编辑将会清除编辑内容，确定退出？", 15f);
            dialog.addButton(mContext.getString(R.string.hoge_exit), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearCurrentPics();
                    goBackFI_SR();
                }
            });
            dialog.addButton(mContext.getString(R.string.app_continue), null);
            dialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onDestroy() {
        // Clearing here empties the static lists on every way the screen ends, so the next editor
        // starts empty.
        clearCurrentPics();
        super.onDestroy();
    }

    @Override
    protected void left2Right() {
    }

    /**
     * Both lists are static and shared with other screens, so they must be cleared together or the
     * grid and Bimp.drr fall out of step.
     */
    public void clearCurrentPics() {
        // 清空选择的图片
        Bimp.clearContainer();
        UploadFilesBean.uploadFilesList.clear();
    }

    public String getString(String str) {
        String temp = null;
        if (str == null) {
            temp = "";
        } else {
            char[] cha;
            cha = str.toCharArray();
            for (int i = cha.length - 1; i > 0; i--) {
                if (cha[i] - 48 != 0) {
                    break;
                }
            }
        }
        return temp;
    }

    @Override
    protected void onRestart() {
        // The adapter is rebuilt only if it was lost, then refreshed to match the shared list.
        if (gridViewAdapter == null) {
            gridViewAdapter = new GridViewAdapter(mContext);
        }
        gridViewAdapter.update();
        super.onRestart();
    }


    // 图片显示适配器
    @SuppressLint("HandlerLeak")
    public class GridViewAdapter extends BaseAdapter {
        /**
         * The adapter keeps no list of its own. Every call reads UploadFilesBean.uploadFilesList,
         * so any change to that list shows after the next notify.
         */
        private Context context;

        public GridViewAdapter(Context context) {
            this.context = context;
        }

        /**
         * The refresh goes through picsHandler, so notifyDataSetChanged runs later on the
         * handler's thread instead of inside the caller.
         */
        public void update() {
            loading();
        }

        /**
         * Created during construction on the thread building the adapter. Message 1 notifies the
         * activity's gridViewAdapter field.
         */
        Handler picsHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        gridViewAdapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        @Override
        public int getCount() {
            return UploadFilesBean.uploadFilesList.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.community_grid_edit_pic_item, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.grid_item_image);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
                // Cells are square at 0.222 of Variable.WIDTH. With a width of 1080 they are
                // 239px.
                params.height = (int) (Variable.WIDTH * 0.222);
                params.width = (int) (Variable.WIDTH * 0.222);
                holder.image.setLayoutParams(params);
                holder.delete_image = (ImageView) convertView.findViewById(R.id.grid_item_delete);
                holder.video_icon_image = (ImageView) convertView.findViewById(R.id.grid_item_video_icon);
                ThemeUtil.setImageResource(mContext, holder.video_icon_image, R.drawable.video_play_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final UploadFilesBean arrBean = UploadFilesBean.uploadFilesList.get(position);
            // Type 2 loads the image file. Type 0 shows a play icon unless the cell is the hidden
            // drag cell. Type 1 shows no icon. Both media types show the stored bitmap.
            if (arrBean.getFileType() == 2) {
                Util.setVisibility(holder.video_icon_image, View.GONE);
                ImageLoaderUtil.loadingImg(mContext, new File(arrBean.getImgDrr()), holder.image, ImageLoaderUtil.loading_50);
            } else {
                if (arrBean.getFileType() == 0) {
                    Util.setVisibility(holder.video_icon_image, View.VISIBLE);
                    if (position != hidePosition) {
                        Util.setVisibility(holder.video_icon_image, View.VISIBLE);
                    } else {
                        Util.setVisibility(holder.video_icon_image, View.INVISIBLE);
                    }
                } else if (arrBean.getFileType() == 1) {
                    Util.setVisibility(holder.video_icon_image, View.GONE);
                }
                holder.image.setImageBitmap(arrBean.getMediaBitmap());
            }
            // position and arrBean are captured when the cell is bound. Deleting media resets the
            // media fields, so a new audio or video can be added and uploaded again.
            holder.delete_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String msg = "";
                    if (arrBean.getFileType() == 2) {
                        msg = "删除图片?";
                    } else {
                        msg = "删除附件?";
                    }
                    MMAlert.showAlert(mContext, null, msg, "提示", null, null, new MMAlert.OnDialogClick() {
                        @Override
                        public void onOkListener(String t) {
                            removeView(position);
                            if (arrBean.getFileType() != 2) {
                                currentVideoType = -1;
                                plusvideos = "";
                                audioUrl = "";
                                videoUrl = "";
                            }
                            CheckCurrentCount();
                            gridViewAdapter.update();
                        }

                        @Override
                        public void onClickPreListener(EditText et) {

                        }

                        @Override
                        public void onCancelListener(EditText et) {

                        }
                    }, true);
                }
            });
            // The hidden drag cell keeps its space but draws no image or delete button.
            if (position != hidePosition) {
                Util.setVisibility(holder.image, View.VISIBLE);
                Util.setVisibility(holder.delete_image, View.VISIBLE);
            } else {
                Util.setVisibility(holder.image, View.INVISIBLE);
                Util.setVisibility(holder.delete_image, View.INVISIBLE);
            }
            return convertView;
        }

        private class ViewHolder {
            public ImageView image, delete_image, video_icon_image;
        }

        /**
         * Redraws with the given cell drawn invisible. showHideView undoes this by setting -1.
         */
        public void hideView(int pos) {
            hidePosition = pos;
            notifyDataSetChanged();
        }

        // 显示隐藏的View
        public void showHideView() {
            hidePosition = -1;
            notifyDataSetChanged();
        }

        // 删除位置position的数据项
        public void removeView(int pos) {
            // Out-of-range positions are ignored. For images, the first matching path is also
            // removed from Bimp.drr so the count and submit lists agree.
            if (pos < UploadFilesBean.uploadFilesList.size()) {
                UploadFilesBean uploadFilesBean = UploadFilesBean.uploadFilesList.get(pos);
                UploadFilesBean.uploadFilesList.remove(pos);
                if (!(uploadFilesBean.getFileType() == 1 || uploadFilesBean.getFileType() == 0)) {
                    if (Bimp.drr != null) {
                        Bimp.drr.remove(uploadFilesBean.getImgDrr());
                    }
                }
                notifyDataSetChanged();
            }
        }

        // 交换position1与position2数据项
        public void swapView(int draggedPos, int destPos) {
            // 从前向后拖动，其他item项依次前移
            if (draggedPos < destPos) {
                // Forward drag inserts a copy after the target, then removes the original. For
                // [A,B,C,D] from 0 to 2: [A,B,C,A,D], then [B,C,A,D].
                UploadFilesBean.uploadFilesList.add(destPos + 1, UploadFilesBean.uploadFilesList.get(draggedPos));
                UploadFilesBean.uploadFilesList.remove(draggedPos);
            } else if (draggedPos > destPos) {  // 从后向前拖动，其他item项依次后移
                // Backward drag inserts at the target, then removes the original, which has moved
                // one place right. For [A,B,C,D] from 3 to 1: [A,D,B,C,D], then [A,D,B,C].
                UploadFilesBean.uploadFilesList.add(destPos, UploadFilesBean.uploadFilesList.get(draggedPos));
                if (UploadFilesBean.uploadFilesList != null && UploadFilesBean.uploadFilesList.size() > 0) {
                    UploadFilesBean.uploadFilesList.remove(draggedPos + 1);
                }
            }
            syncImagePaths();
            // The moved item stays hidden at its new index while the drag continues.
            hidePosition = destPos;
            notifyDataSetChanged();
        }

        /**
         * Rebuilds Bimp.drr in grid order by clearing and refilling the same list object.
         */
        private void syncImagePaths() {
            if (Bimp.drr == null) {
                return;
            }
            Bimp.drr.clear();
            for (UploadFilesBean bean : UploadFilesBean.uploadFilesList) {
                if (bean.getFileType() == 2) {
                    Bimp.drr.add(bean.getImgDrr());
                }
            }
        }

        public void loading() {
            Message message = new Message();
            message.what = 1;
            picsHandler.sendMessage(message);
        }
    }

    /**
     * 后台保存图片
     *
     */
    protected class MySavePic extends AsyncTask<Bitmap, String, String> {
        /**
         * Writes one bitmap as JPEG into fileDir, at quality 100 for video thumbnails and 80
         * otherwise. On completion, a video save sets video_file and a successful image save adds
         * the path to both shared lists. savaType must keep its value until the task finishes.
         */
        String filepath2;
        Bitmap bitmap = null;

        @Override
        protected String doInBackground(Bitmap... params) {
            bitmap = params[0];
            //转化为本地目录返回
            filepath2 = fileDir
                    + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA)
                    .format(new Date()) + ".jpg";
            String result;
            File file = new File(filepath2);
            FileOutputStream fout = null;
            try {
                fout = new FileOutputStream(file.getPath());
                if (TextUtils.equals(savaType, "video")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                            fout);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80,
                            fout);
                }
                fout.flush();
                fout.close();
                result = "Handler Success";
            } catch (Exception e) {
                result = "Handler Fail";
                e.printStackTrace();
            } finally {
                if (fout != null) {
                    try {
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            if (TextUtils.equals(savaType, "video")) {
                video_file = filepath2;
            } else if (TextUtils.equals(result, "Handler Success")) {
                // The path is added to Bimp.drr before checkImageListCount, so the recount
                // includes it and the separate upload can start. The grid entry is added
                // afterwards and shown by update.
                Bimp.drr.add(filepath2);
                checkImageListCount();
                UploadFilesBean.uploadFilesList.add(new UploadFilesBean(2, filepath2));
                gridViewAdapter.update();
            }
        }
    }

}
