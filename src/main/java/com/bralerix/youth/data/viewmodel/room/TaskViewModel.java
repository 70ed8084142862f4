/*
 * Thin wrapper whose only action hands resource preloading to ResourcePathHelper; it sends no
 * request of its own and exposes no LiveData.
 */
package com.bralerix.youth.data.viewmodel.room;

import com.bralerix.youth.helper.ResourcePathHelper;

import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：房间任务用到的资源：服务端配置里的动画等资源，还没下载的在后台下载到资源目录
 */
public class TaskViewModel extends BaseRemoteDataSourceNew {

    public void loadResources() {
        ResourcePathHelper.preloadResources();
    }
}
