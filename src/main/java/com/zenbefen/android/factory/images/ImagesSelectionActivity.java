/*
 * Lets the user tick images in a four-column grid of every image the media store returns, newest
 * first, with the cap counting paths already in Bimp.drr. onCreate reads the cap and the button
 * colour from the intent's "extra" bundle, builds the Done label and the grid, loads the images
 * and shows the count. Each tap goes through toggle, which updates chosen and the label, and Done
 * runs onDone and finishes. choicePicsList and Bimp.drr are static and shared with other pages;
 * the activity joins choicePicsList in onCreate and leaves it in onDestroy.
 */
package com.zenbefen.android.factory.images;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseActivity;
import com.zenbefen.android.factory.bean.UploadFilesBean;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the device's media store, up to the bundle's camera_image_max_num together
 * with those already in Bimp.drr. Done adds the chosen paths to Bimp.drr and the post's
 * attachments, and posts them as ImageItems under Bimp.imageSelectedItemAction.
 */
public class ImagesSelectionActivity extends BaseActivity {
    /** The open pickers, which the page that opened them closes when it is back in front. */
    public static List<Activity> choicePicsList = new ArrayList<Activity>();
    /**
     * images is the grid's data in media store order; chosen holds the ticked items in tap order.
     */
    private final ArrayList<ImageItem> images = new ArrayList<ImageItem>();
    private final ArrayList<ImageItem> chosen = new ArrayList<ImageItem>();
    private int maxNum;
    private TextView done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        choicePicsList.add(this);
        Bundle bundle = getIntent().getBundleExtra("extra");
        // Without the bundle or the key, the cap is 9.
        maxNum = bundle == null ? 9 : bundle.getInt(CameraConfig.camera_image_max_num, 9);
        int color = bundle == null ? Variable.MAIN_COLOR : bundle.getInt(CameraConfig.camera_button_color, Variable.MAIN_COLOR);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        done = new TextView(this);
        done.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        done.setPadding(Util.dip2px(15), Util.dip2px(12), Util.dip2px(15), Util.dip2px(12));
        done.setTextColor(color);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        root.addView(done);
        GridView grid = new GridView(this);
        grid.setNumColumns(4);
        grid.setAdapter(new ImagesAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is the index in images, and the redraw updates the shade of
                // each cell.
                toggle(images.get(position));
                ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
            }
        });
        // Height 0 with weight 1 lets the grid take all the height below the Done label.
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        loadImages();
        // done already exists, so the label can show the count before any tap, e.g. "完成(2/9)" with
        // two paths in Bimp.drr and a cap of 9.
        updateDone();
    }

    private void loadImages() {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = null;
        try {
            // Sorted by DATE_ADDED descending, so the newest image comes first; if query returns
            // null, the loop's check ends the loop at once.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.imageId = cursor.getString(0);
                item.imagePath = cursor.getString(1);
                images.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void toggle(ImageItem item) {
        if (item.isSelected) {
            item.isSelected = false;
            chosen.remove(item);
        } else if (Bimp.drr.size() + chosen.size() >= maxNum) {
            CustomToast.showToast(this, "最多选择" + maxNum + "张图片", 0);
        } else {
            item.isSelected = true;
            chosen.add(item);
        }
        updateDone();
    }

    private void updateDone() {
        done.setText("完成(" + (Bimp.drr.size() + chosen.size()) + "/" + maxNum + ")");
    }

    private void onDone() {
        // Paths are appended to Bimp.drr and the upload list in tap order.
        for (ImageItem item : chosen) {
            Bimp.drr.add(item.imagePath);
            UploadFilesBean.uploadFilesList.add(new UploadFilesBean(2, item.imagePath));
        }
        // Receivers get a copy of chosen, not the activity's own list.
        EventUtil.getInstance().post(Bimp.imageSelectedItemAction, Bimp.imageSelectedItemAction, new ArrayList<ImageItem>(chosen));
        finish();
    }

    @Override
    protected void onDestroy() {
        choicePicsList.remove(this);
        super.onDestroy();
    }

    private class ImagesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A reused cell was built here before, with the image at child 0 and the shade at
            // child 1, and the lines below rely on that order.
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(ImagesSelectionActivity.this);
                // Each cell is a square a quarter of Variable.WIDTH wide, e.g. 1080 gives 270 px,
                // or 80 dp when the width is not above 0.
                int size = Variable.WIDTH > 0 ? Variable.WIDTH / 4 : Util.dip2px(80);
                cell.setLayoutParams(new android.widget.AbsListView.LayoutParams(size, size));
                ImageView image = new ImageView(ImagesSelectionActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(size, size));
                View mark = new View(ImagesSelectionActivity.this);
                cell.addView(mark, new FrameLayout.LayoutParams(size, size));
            }
            ImageItem item = images.get(position);
            ImageLoaderUtil.loadingImg(ImagesSelectionActivity.this, new File(item.imagePath), (ImageView) cell.getChildAt(0), ImageLoaderUtil.loading_50);
            // A ticked image gets a black shade with alpha 0x66 (about 40%), and others are
            // transparent, which also clears the shade of a reused cell.
            cell.getChildAt(1).setBackgroundColor(item.isSelected ? 0x66000000 : Color.TRANSPARENT);
            return cell;
        }
    }
}
