package com.norvitor.adrnews.project.activity.photo;

//albumitem基类
public class AlbumItem {
}
