/*
 * Shows a rock-paper-scissors message: an unread message plays the SVGA hand animation that
 * matches the attachment value, and a read one shows a still hand image. Finishing the animation
 * marks the message read and saves that status, so later binds show the still image instead. The
 * attachment field links bindContentView to showStaticImage.
 */
package com.bralerix.youth.nim.session.viewholder;

import android.widget.FrameLayout;

import com.bx.infrastructure.svga.SvgaLoader;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.extension.GuessAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.bralerix.youth.R;

public class MsgViewHolderGuess extends MsgViewHolderBase {

    /**
     * Found in inflateContentView from the inflated view; it shows both the animation and the
     * still image.
     */
    private SVGAImageView imageView;
    private GuessAttachment guessAttachment;

    public MsgViewHolderGuess(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        imageView = view.findViewById(R.id.rock_paper_scissors_text);
    }

    @Override
    public void bindContentView() {
        // Margins are reset even when the attachment is missing.
        setLayoutMargin();
        if (message.getAttachment() == null) {
            return;
        }
        guessAttachment = (GuessAttachment) message.getAttachment();
        if (message.getStatus() == MsgStatusEnum.read) {//已读不加载动画
            showStaticImage();
        } else {
            String svagName;
            if (guessAttachment.getValue() == GuessAttachment.Guess.Shitou) {
                svagName = "guess/finger_animation_stone.svga";
            } else if (guessAttachment.getValue() == GuessAttachment.Guess.Jiandao) {
                svagName = "guess/finger_animation_scissors.svga";
            } else {
                svagName = "guess/finger_animation_cloth.svga";
            }
            // The load runs asynchronously; a null result or an error leaves the view unchanged
            // and the message unread.
            SvgaLoader.load(svagName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    if (null != videoItem) {
                        SVGADrawable drawable = new SVGADrawable(videoItem);
                        imageView.setImageDrawable(drawable);
                        imageView.startAnimation();
                        imageView.setCallback(new SVGACallback() {
                            public void onPause() {

                            }

                            @Override
                            public void onFinished() {
                                // The holder's message field is read when playback ends; setting
                                // it read and updating it in the service makes the next bind skip
                                // the animation.
                                if (null != message) {
                                    message.setStatus(MsgStatusEnum.read);
                                    NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                                }
                            }

                            @Override
                            public void onRepeat() {

                            }

                            @Override
                            public void onStep(int frame, double percentage) {

                            }
                        });
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    private void showStaticImage() {
        if (guessAttachment == null) {
            return;
        }
        // Matches on the value's description text rather than on the enum constant, so a
        // description outside the three cases leaves the image unchanged.
        switch (guessAttachment.getValue().getDesc()) {
            case "石头":
                imageView.setImageResource(R.drawable.finger_img_stone);
                break;
            case "剪刀":
                imageView.setImageResource(R.drawable.finger_img_scissors);
                break;
            case "布":
                imageView.setImageResource(R.drawable.finger_img_cloth);
                break;
            default:
                break;
        }
    }

    private void setLayoutMargin() {
        // Requires a FrameLayout parent for the cast, then clears all four margins of the body
        // container.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bodyContainer.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        bodyContainer.setLayoutParams(layoutParams);
    }


    @Override
    public int getContentResId() {
        // Uses the same layout as the dice holder.
        return R.layout.nim_message_item_guess;
    }

    @Override
    protected int leftBackground() {
        // Zero on both sides, matching rightBackground, so sent and received hands are handled the
        // same.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
