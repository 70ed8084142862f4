/*
 * Contract for the four sticker requests; results come back through RequestCallback rather than
 * return values, so EmoticonRepo can depend on this type instead of on EmoticonDateSource.
 */
package com.netease.nim.uikit.api.net.dataSource.base;

import com.netease.nim.uikit.api.net.ResponseNullModel;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;

import java.util.List;

import norrator.hello.library.http.callback.RequestCallback;

public interface IEmoticonDateSource {

    void emoticonList(RequestCallback<List<EmoticonEntity>> callback);

    void emoticonAdd(String catalog, String chartlet, RequestCallback<EmoticonEntity> callback);

    void emotionDelete(List<Long> list, RequestCallback<ResponseNullModel> callback);

    void emoticonMoveFront(List<Long> list, RequestCallback<ResponseNullModel> callback);
}
