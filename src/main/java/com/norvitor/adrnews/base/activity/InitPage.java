package com.norvitor.adrnews.base.activity;

/**
 * 初始化
 */
public interface InitPage {

    /**
     * 初始化View
     */
    void initView();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 初始化事件
     */
    void initEvent();
}
