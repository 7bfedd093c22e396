package com.zenbefen.android.factory.bean;

public class NewsBean implements java.io.Serializable {
}
