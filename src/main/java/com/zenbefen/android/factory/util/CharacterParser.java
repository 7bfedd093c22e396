package com.zenbefen.android.factory.util;

import com.zenbefen.android.util.PinyinUtils;

/** The pinyin spelling of Chinese text, for matching typed letters against city names. */
public class CharacterParser {
    private static CharacterParser instance;

    public static CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** The spelling without tones or spaces, in capitals (杭州 gives HANGZHOU). */
    public String getSelling(String chs) {
        return PinyinUtils.ccs2Pinyin(chs);
    }
}
