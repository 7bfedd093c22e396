package com.zenbefen.android.factory.interfaces;

import android.os.Bundle;

/** What a page holder answers to its pages: edge flings, going home, showing a child page. */
public interface HomeEvent {
    void rightClick();

    void left2Right();

    void right2Left();

    void toHome();

    boolean isMenuOpen();

    void gotoChild(Bundle bundle);
}
