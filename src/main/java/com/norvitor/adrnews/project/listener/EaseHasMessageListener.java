package com.norvitor.adrnews.project.listener;

/**
 * 更新是否显示底部易聊提示红点
 */
public interface EaseHasMessageListener {

    //是否显示标志
    void ifHasMessage(boolean isShow);
}
