package com.zenbefen.android.factory.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zenbefen.android.factory.base.BaseFragmentActivity;
import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.util.CustomToast;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Routing by name. A link is "sign#Name?k=v&...": Name opens com.zenbefen.android.factory.
 * NameActivity, or hosts NameFragment in BaseFragmentActivity; without a Name it opens the
 * module of that sign with the ui its config names. An http(s) link opens WebActivity. Each page
 * gets the sign as the intent's "sign" and the bundle as its "extra" (a fragment: as its
 * arguments, with "sign"), the link's parameters put into the bundle one by one and whole as
 * "mxu_params". A page that this app does not hold is refused with a toast.
 */
public class Go2Util {
    private static final String PACKAGE = "com.zenbefen.android.factory.";

    public static String join(String sign, String name, Map<String, ?> args) {
        StringBuilder sb = new StringBuilder(sign == null ? "" : sign);
        if (!TextUtils.isEmpty(name)) {
            sb.append('#').append(name);
        }
        if (args != null) {
            for (Map.Entry<String, ?> e : args.entrySet()) {
                sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=')
                        .append(Uri.encode(e.getValue() == null ? "" : String.valueOf(e.getValue())));
            }
        }
        return sb.toString();
    }

    /** "a=1&b=2" as a map, the values decoded. */
    public static Map<String, String> parseParams(String params) {
        Map<String, String> map = new LinkedHashMap<>();
        if (TextUtils.isEmpty(params)) {
            return map;
        }
        for (String pair : params.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), Uri.decode(pair.substring(eq + 1)));
            }
        }
        return map;
    }

    /**
     * Opens the first non-empty of outlink, extra and link. A target that this app does not hold
     * is refused with a toast: the bundle's "no_module_tip", else no_module.
     */
    public static void goTo(Context context, String link, String outlink, String extra, Bundle bundle) {
        String target = !TextUtils.isEmpty(outlink) ? outlink : !TextUtils.isEmpty(extra) ? extra : link;
        if (TextUtils.isEmpty(target)) {
            return;
        }
        Bundle b = bundle == null ? new Bundle() : bundle;
        boolean opened;
        if (target.startsWith("http://") || target.startsWith("https://")) {
            b.putString("url", target);
            opened = open(context, null, "", "Web", b, -1);
        } else {
            int q = target.indexOf('?');
            if (q >= 0) {
                String params = target.substring(q + 1);
                b.putString("mxu_params", params);
                for (Map.Entry<String, String> e : parseParams(params).entrySet()) {
                    b.putString(e.getKey(), e.getValue());
                }
                target = target.substring(0, q);
            }
            int h = target.indexOf('#');
            String sign = h < 0 ? target : target.substring(0, h);
            opened = open(context, null, sign, h < 0 ? "" : target.substring(h + 1), b, -1);
        }
        if (!opened) {
            String tip = b.getString("no_module_tip");
            CustomToast.showToast(context, TextUtils.isEmpty(tip) ? Util.getString(R.string.no_module) : tip, 0);
        }
    }

    public static void startDetailActivity(Context context, String sign, String name, Map<String, String> params, Bundle bundle) {
        startDetailActivityForResult(context, null, sign, name, params, bundle, -1);
    }

    /** Opens the page by name for a result to the fragment, else to the context's activity. */
    public static void startDetailActivityForResult(Context context, Fragment fragment, String sign, String name,
                                                    Map<String, String> params, Bundle bundle, int requestCode) {
        Bundle b = bundle == null ? new Bundle() : bundle;
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                b.putString(e.getKey(), e.getValue());
            }
        }
        if (!open(context, fragment, sign, name, b, requestCode)) {
            CustomToast.showToast(context, Util.getString(R.string.no_module), 0);
        }
    }

    /**
     * The fragment of the page: NameFragment, or without a name the one that the module's config
     * names; null when this app holds none. Its arguments are the bundle with "sign".
     */
    public static Fragment getFragment(String sign, String name, Bundle bundle) {
        String ui = TextUtils.isEmpty(name) ? moduleUI(sign) : name;
        if (!isFragment(ui)) {
            return null;
        }
        Fragment fragment = (Fragment) Util.getInstance(PACKAGE + ui + "Fragment", new Class[0], new Object[0]);
        Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
        args.putString("sign", sign);
        fragment.setArguments(args);
        return fragment;
    }

    private static String moduleUI(String sign) {
        return ConfigureUtils.getMultiValue(ConfigureUtils.getModuleData(sign), "ui", "");
    }

    private static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
    }

    private static boolean isFragment(String ui) {
        Class<?> c = TextUtils.isEmpty(ui) ? null : findClass(PACKAGE + ui + "Fragment");
        return c != null && Fragment.class.isAssignableFrom(c);
    }

    /** Starts the page's activity (or the fragment's holder); false when the app holds neither. */
    private static boolean open(Context context, Fragment fragment, String sign, String name, Bundle bundle, int requestCode) {
        String ui = TextUtils.isEmpty(name) ? moduleUI(sign) : name;
        Intent intent = new Intent();
        if (!TextUtils.isEmpty(ui) && findClass(PACKAGE + ui + "Activity") != null) {
            intent.setClassName(context, PACKAGE + ui + "Activity");
        } else if (isFragment(ui)) {
            intent.setClass(context, BaseFragmentActivity.class);
            intent.putExtra(BaseFragmentActivity.FRAGMENT, PACKAGE + ui + "Fragment");
        } else {
            return false;
        }
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        intent.putExtra("sign", sign);
        intent.putExtra("extra", bundle);
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    /** Opens the image picker with the bundle (camera_image_max_num, camera_button_color). */
    public static void go2ImagesSelection(Context context, Bundle bundle) {
        Intent intent = new Intent(context, com.zenbefen.android.factory.images.ImagesSelectionActivity.class);
        intent.putExtra("extra", bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the share page with the bundle (title, content, content_url, pic_url, module). */
    public static void goShareActivity(Context context, String sign, Bundle bundle, Map<String, String> params) {
        startDetailActivity(context, sign, "Share", params, bundle);
    }

    /** The share page of the module with the bundle's title, text, url and imageUrl. */
    public static void goToXXShare(Context context, String sign, Bundle bundle) {
        if (bundle != null) {
            bundle.putString("content", bundle.getString("text", bundle.getString("content")));
            bundle.putString("content_url", bundle.getString("url", bundle.getString("content_url")));
            bundle.putString("pic_url", bundle.getString("imageUrl", bundle.getString("pic_url")));
        }
        goShareActivity(context, sign, bundle, null);
    }

    /** Opens the comment editor for the bundle's content; this app holds none, so it is refused. */
    public static void goToComment(Context context, String sign, boolean showComment, Bundle bundle) {
        startDetailActivity(context, sign, "Comment", null, bundle);
    }
}
