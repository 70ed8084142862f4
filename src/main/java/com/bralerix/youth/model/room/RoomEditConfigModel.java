/*
 * Room editing options: a list of background image addresses and a list of ResidentConfig entries.
 * Everything is read-only except each entry's choose value, which setChoose changes in place.
 */
package com.bralerix.youth.model.room;

import java.util.List;

/**
 * 编辑房间的可选项：背景图和常驻设置
 */
public class RoomEditConfigModel {
    private List<String> bgImgs;
    private List<ResidentConfig> residentConfig;

    public List<String> getBgImgs() {
        return bgImgs;
    }

    public List<ResidentConfig> getResidentConfig() {
        return residentConfig;
    }

    /**
     * 一个常驻设置：choose 为 1 时选中
     */
    public static class ResidentConfig {
        private String name;
        private int value;
        /**
         * This is an int rather than a boolean, so any value other than 1 counts as not chosen.
         */
        private int choose;

        public String getName() {
            return name;
        }

        public int getValue() {
            return value;
        }

        public int getChoose() {
            return choose;
        }

        public void setChoose(int choose) {
            this.choose = choose;
        }
    }
}
