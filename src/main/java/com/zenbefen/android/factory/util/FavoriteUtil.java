package com.zenbefen.android.factory.util;

import android.text.TextUtils;

import net.tsz.afinal.db.FinalDb;

import java.util.Map;

/** Favourites kept in the local DB by content id and module id, with a title and picture. */
public class FavoriteUtil {

    public interface IsFavor {
        void isFavorite();
    }

    /** Hears the server's answer to a cloud favourite. */
    public interface FavorListener {
        void success(String response);

        void error();
    }

    public interface HandleFavor {
        void removeFavorite();

        void addFavorite();
    }

    /** A stored favourite. */
    public static class Favorite {
        private int id;
        private String content_id;
        private String module_id;
        private String title;
        private String pic1;
    }

    /** Runs the check at once, so that what it finds is known on return. */
    public static void isFavor(IsFavor isFavor) {
        isFavor.isFavorite();
    }

    public static boolean isFavor(FinalDb fdb, String id, String moduleId) {
        return find(fdb, id, moduleId) != null;
    }

    private static Favorite find(FinalDb fdb, String id, String moduleId) {
        if (fdb == null) {
            return null;
        }
        for (Favorite f : fdb.findAll(Favorite.class)) {
            if (TextUtils.equals(id, f.content_id) && TextUtils.equals(moduleId, f.module_id)) {
                return f;
            }
        }
        return null;
    }

    /**
     * isFavor: whether the content (params id, module_id) is a favourite now. A favourite is
     * removed, anything else is stored with its title and pic1; the callback hears which.
     */
    public static void handlerFavor(boolean isFavor, FinalDb fdb, Map<String, String> params, HandleFavor handleFavor) {
        if (fdb == null) {
            return;
        }
        Favorite old = find(fdb, params.get("id"), params.get("module_id"));
        if (isFavor) {
            if (old != null) {
                fdb.delete(old);
            }
            handleFavor.removeFavorite();
        } else {
            if (old == null) {
                Favorite f = new Favorite();
                f.content_id = params.get("id");
                f.module_id = params.get("module_id");
                f.title = params.get("title");
                f.pic1 = params.get("pic1");
                fdb.save(f);
            }
            handleFavor.addFavorite();
        }
    }
}
