/*
 * Hands a clicked item on as a plain Object, with no position or view attached.
 */
package com.zenbefen.android.factory.interfaces;

public interface OnItemClickListener {
    void setOnItemClickListener(Object object);
}
