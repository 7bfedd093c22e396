package com.zenbefen.android.factory.interfaces;

/** Marks a module page that is shown inside another module page (its parent fragment). */
public interface ModuleBackEvent {
}
