/*
 * Extends FriendInfoModel with a text content field and three media fields. Video and voice are
 * both typed VoiceInfoModel, and image is an ImageInfoModel.
 */
package com.bralerix.youth.model.friend;

import com.base.imgbrowser_lib.bean.ImageInfoModel;
import com.bralerix.youth.model.square.VoiceInfoModel;

public class RecommendFriendModel extends FriendInfoModel{
    /**
     * Nothing here requires that only one of content, video, voice or image be present, so readers
     * must null-check each one.
     */
    private String content;

    private VoiceInfoModel video;

    private VoiceInfoModel voice;

    private ImageInfoModel image;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public VoiceInfoModel getVideo() {
        return video;
    }

    public void setVideo(VoiceInfoModel video) {
        this.video = video;
    }

    public VoiceInfoModel getVoice() {
        return voice;
    }

    public void setVoice(VoiceInfoModel voice) {
        this.voice = voice;
    }

    public ImageInfoModel getImage() {
        return image;
    }

    public void setImage(ImageInfoModel image) {
        this.image = image;
    }
}
