/*
 * Holds configuration for two screens as a tree of plain beans: WorldCardPageBean for the card
 * page and PublishPageBean for publishing, each nesting smaller beans for buttons, text blocks and
 * camera or text editors. Every value is a raw String, a List of Strings or a nested bean, stored
 * and returned by reference with no parsing, defaults or validation, so any field not set stays
 * null. Field and accessor names keep their snake_case spelling, and each nested class is static,
 * so it can be created without an enclosing instance.
 */
package com.bralerix.youth.model.world;

import java.util.List;

/**
 * 功能描述：配置信息
 */

public class WorldConfigModel {

    /**
     * Null until setWorld_card_page runs; a caller reaching deeper, such as
     * getWorld_card_page().getNext_button(), must handle a null at each level.
     */
    private WorldCardPageBean world_card_page;
    /**
     * Independent of world_card_page; either branch may be set while the other remains null.
     */
    private PublishPageBean publish_page;

    public WorldCardPageBean getWorld_card_page() {
        return world_card_page;
    }

    /**
     * Stores the given reference as is, so later changes to that object are seen through this
     * model.
     */
    public void setWorld_card_page(WorldCardPageBean world_card_page) {
        this.world_card_page = world_card_page;
    }

    public PublishPageBean getPublish_page() {
        return publish_page;
    }

    public void setPublish_page(PublishPageBean publish_page) {
        this.publish_page = publish_page;
    }

    /**
     * Groups the card page's settings: four button beans, two text-and-colour beans and three
     * loose strings, each reached through its own accessor pair.
     */
    public static class WorldCardPageBean {

        /**
         * The four button beans below each sit in their own field, so the same icon or text must
         * be set on every one that needs it.
         */
        private ReplyButtonBean reply_button;
        private NextButtonBean next_button;
        private PublishButtonCenterBean publish_button_center;
        private PublishButtonRightBean publish_button_right;
        private OfficialContentBean official_content;
        private CardReleaseContentBean card_release_content;
        /**
         * Kept as a String; this class neither loads nor checks it.
         */
        private String video_gif;
        /**
         * A colour held as text; nothing here converts it, so a malformed value passes through
         * unchanged to whoever reads it.
         */
        private String world_time_progress_color;
        /**
         * Stored as an unparsed String; any JSON it holds is decoded, if at all, outside this
         * class, and an empty or invalid value is not rejected here.
         */
        private String world_time_progress_json;

        public String getVideo_gif() {
            return video_gif;
        }

        public void setVideo_gif(String video_gif) {
            this.video_gif = video_gif;
        }

        public String getWorld_time_progress_color() {
            return world_time_progress_color;
        }

        public void setWorld_time_progress_color(String world_time_progress_color) {
            this.world_time_progress_color = world_time_progress_color;
        }

        public String getWorld_time_progress_json() {
            return world_time_progress_json;
        }

        public void setWorld_time_progress_json(String world_time_progress_json) {
            this.world_time_progress_json = world_time_progress_json;
        }

        public ReplyButtonBean getReply_button() {
            return reply_button;
        }

        public void setReply_button(ReplyButtonBean reply_button) {
            this.reply_button = reply_button;
        }

        public NextButtonBean getNext_button() {
            return next_button;
        }

        public void setNext_button(NextButtonBean next_button) {
            this.next_button = next_button;
        }

        public PublishButtonCenterBean getPublish_button_center() {
            return publish_button_center;
        }

        public void setPublish_button_center(PublishButtonCenterBean publish_button_center) {
            this.publish_button_center = publish_button_center;
        }

        public PublishButtonRightBean getPublish_button_right() {
            return publish_button_right;
        }

        public void setPublish_button_right(PublishButtonRightBean publish_button_right) {
            this.publish_button_right = publish_button_right;
        }

        public OfficialContentBean getOfficial_content() {
            return official_content;
        }

        public void setOfficial_content(OfficialContentBean official_content) {
            this.official_content = official_content;
        }

        public CardReleaseContentBean getCard_release_content() {
            return card_release_content;
        }

        public void setCard_release_content(CardReleaseContentBean card_release_content) {
            this.card_release_content = card_release_content;
        }

        /**
         * One of four button beans with the same icon, text and color fields; they are separate
         * types, so one cannot be passed where another is expected even though their contents
         * match.
         */
        public static class ReplyButtonBean {

            private String icon;
            private String text;
            private String color;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }

        /**
         * Same three String fields as ReplyButtonBean, kept as its own type so each button of the
         * card page is configured independently.
         */
        public static class NextButtonBean {

            private String icon;
            private String text;
            private String color;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }

        /**
         * Settings for the centre publish button; it matches PublishButtonRightBean field for
         * field, but WorldCardPageBean holds the two separately, so setting one leaves the other
         * null.
         */
        public static class PublishButtonCenterBean {

            private String icon;
            private String text;
            private String color;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }

        /**
         * Right-hand publish button; an unset icon, text or color simply comes back as null from
         * its getter.
         */
        public static class PublishButtonRightBean {

            private String icon;
            private String text;
            private String color;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }

        /**
         * A text-and-colour pair with no icon, unlike the four button beans.
         */
        public static class OfficialContentBean {

            private String text;
            private String color;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }

        /**
         * Same text and color shape as OfficialContentBean, stored in its own field of
         * WorldCardPageBean.
         */
        public static class CardReleaseContentBean {

            private String text;
            private String color;

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }
    }

    /**
     * Groups publishing settings: three nested beans for the camera, camera edit and text screens,
     * plus six loose strings for selection colours and icons.
     */
    public static class PublishPageBean {

        private WorldCameraBean world_camera;
        private WorldCameraEditBean world_camera_edit;
        private WorldTextBean world_text;
        /**
         * selected_color, publish_select_color, unselect_color and publish_unselect_color are four
         * separate fields; none falls back to another, so a missing one reads as null even when
         * its counterpart is set.
         */
        private String selected_color;
        private String publish_select_color;
        private String publish_unselect_color;
        private String unselect_color;
        /**
         * publish_icon_select and publish_icon are likewise independent, and nothing in this class
         * picks between them.
         */
        private String publish_icon_select;
        private String publish_icon;

        public String getSelected_color() {
            return selected_color;
        }

        public String getPublish_select_color() {
            return publish_select_color;
        }

        public void setPublish_select_color(String publish_select_color) {
            this.publish_select_color = publish_select_color;
        }

        public String getPublish_unselect_color() {
            return publish_unselect_color;
        }

        public void setPublish_unselect_color(String publish_unselect_color) {
            this.publish_unselect_color = publish_unselect_color;
        }

        public void setSelected_color(String selected_color) {
            this.selected_color = selected_color;
        }

        public String getUnselect_color() {
            return unselect_color;
        }

        public void setUnselect_color(String unselect_color) {
            this.unselect_color = unselect_color;
        }

        public String getPublish_icon_select() {
            return publish_icon_select;
        }

        public void setPublish_icon_select(String publish_icon_select) {
            this.publish_icon_select = publish_icon_select;
        }

        public String getPublish_icon() {
            return publish_icon;
        }

        public void setPublish_icon(String publish_icon) {
            this.publish_icon = publish_icon;
        }

        public WorldTextBean getWorld_text() {
            return world_text;
        }

        public void setWorld_text(WorldTextBean world_text) {
            this.world_text = world_text;
        }

        public WorldCameraBean getWorld_camera() {
            return world_camera;
        }

        public void setWorld_camera(WorldCameraBean world_camera) {
            this.world_camera = world_camera;
        }

        public WorldCameraEditBean getWorld_camera_edit() {
            return world_camera_edit;
        }

        public void setWorld_camera_edit(WorldCameraEditBean world_camera_edit) {
            this.world_camera_edit = world_camera_edit;
        }

        /**
         * Camera screen settings: two colour strings, a cancel icon and a list of strings in
         * camera_flaing.
         */
        public static class WorldCameraBean {

            private String camera_foucs_color;
            private String camera_progress_color;
            /**
             * Held by reference; the getter returns this same List, so a caller that modifies it
             * changes the stored configuration, and a null list stays null rather than becoming
             * empty.
             */
            private List<String> camera_flaing;
            private String cancel_icon;

            public String getCancel_icon() {
                return cancel_icon;
            }

            public void setCancel_icon(String cancel_icon) {
                this.cancel_icon = cancel_icon;
            }

            public String getCamera_foucs_color() {
                return camera_foucs_color;
            }

            public void setCamera_foucs_color(String camera_foucs_color) {
                this.camera_foucs_color = camera_foucs_color;
            }

            public String getCamera_progress_color() {
                return camera_progress_color;
            }

            public void setCamera_progress_color(String camera_progress_color) {
                this.camera_progress_color = camera_progress_color;
            }

            public List<String> getCamera_flaing() {
                return camera_flaing;
            }

            /**
             * Keeps the caller's List rather than a copy, so later edits by the caller show up
             * here.
             */
            public void setCamera_flaing(List<String> camera_flaing) {
                this.camera_flaing = camera_flaing;
            }
        }

        /**
         * Camera edit screen settings: a background image string, a cancel icon and a list of
         * image strings.
         */
        public static class WorldCameraEditBean {

            private String bg_image;
            private String cancel_icon;
            /**
             * May be null or empty; no size or content is enforced, and getCamera_edit_img returns
             * the stored List itself.
             */
            private List<String> camera_edit_img;

            public String getBg_image() {
                return bg_image;
            }

            public void setBg_image(String bg_image) {
                this.bg_image = bg_image;
            }

            public String getCancel_icon() {
                return cancel_icon;
            }

            public void setCancel_icon(String cancel_icon) {
                this.cancel_icon = cancel_icon;
            }

            public List<String> getCamera_edit_img() {
                return camera_edit_img;
            }

            public void setCamera_edit_img(List<String> camera_edit_img) {
                this.camera_edit_img = camera_edit_img;
            }
        }

        /**
         * Text screen settings: a background image, three colour strings and a cancel icon, all
         * plain Strings that default to null.
         */
        public static class WorldTextBean {

            /**
             * text_bg_img and text_bg_color are separate fields; this class does not prefer one
             * over the other when both are set.
             */
            private String text_bg_img;
            private String text_hint_color;
            private String text_bg_color;
            private String text_color;
            /**
             * Each of the three editor beans declares its own cancel_icon, so the value must be
             * set on each bean separately.
             */
            private String cancel_icon;

            public String getCancel_icon() {
                return cancel_icon;
            }

            public void setCancel_icon(String cancel_icon) {
                this.cancel_icon = cancel_icon;
            }

            public String getText_bg_img() {
                return text_bg_img;
            }

            public void setText_bg_img(String text_bg_img) {
                this.text_bg_img = text_bg_img;
            }

            public String getText_bg_color() {
                return text_bg_color;
            }

            public void setText_bg_color(String text_bg_color) {
                this.text_bg_color = text_bg_color;
            }

            public String getText_hint_color() {
                return text_hint_color;
            }

            public void setText_hint_color(String text_hint_color) {
                this.text_hint_color = text_hint_color;
            }

            public String getText_color() {
                return text_color;
            }

            public void setText_color(String text_color) {
                this.text_color = text_color;
            }
        }
    }


}
