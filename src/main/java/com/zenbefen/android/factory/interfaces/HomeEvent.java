package com.zenbefen.android.factory.interfaces;

import android.os.Bundle;

/** What a page's host activity does for its fragment: back home, child pages, menu and swipes. */
public interface HomeEvent {
    void toHome();

    void gotoChild(Bundle bundle);

    void rightClick();

    boolean isMenuOpen();

    void left2Right();

    void right2Left();
}
