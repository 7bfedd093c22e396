package com.zenbefen.android.factory.views;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.bean.SpecialSlideBean;

import java.util.List;

/** The special detail page as SpecialPresenter tells it what its requests brought. */
public interface ISpecialView {
    void specialDetailSuccess(SpecialSlideBean bean);

    void specialDetailError();

    /** The first page of content rows. */
    void specialContentSuccess(List<SpecialContent> list);

    /** A later page of content rows. */
    void specialMoreContentSuceess(List<SpecialContent> list);

    void specialContentError();
}
