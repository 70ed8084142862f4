/*
 * Shows a dice message as a chat item: an unread dice message plays an SVGA roll animation chosen
 * from the attachment value, and a read one shows a still face image. When the animation finishes,
 * the message is marked read and saved through the message service, so later binds of the same
 * message take the still-image path and do not replay. bindContentView drives both paths and
 * shares the attachment field with showStaticImage.
 */
package com.bralerix.youth.nim.session.viewholder;

import android.widget.FrameLayout;

import com.bx.infrastructure.svga.SvgaLoader;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.extension.CrapsAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.bralerix.youth.R;

public class MsgViewHolderCraps extends MsgViewHolderBase {

    /**
     * Holds both the SVGA animation and the still dice image, and is set in inflateContentView
     * before any bind.
     */
    private SVGAImageView imageView;
    /**
     * Set on each bind that has an attachment; showStaticImage reads it and does nothing while it
     * is null.
     */
    private CrapsAttachment crapsAttachment;

    public MsgViewHolderCraps(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        imageView = findViewById(R.id.rock_paper_scissors_text);
    }

    @Override
    public void bindContentView() {
        // Margins are cleared before the attachment check, so even items without an attachment
        // lose them.
        setLayoutMargin();
        if (message.getAttachment() == null) {
            return;
        }
        crapsAttachment = (CrapsAttachment) message.getAttachment();
        // A read message skips the animation, so scrolling back does not replay the roll.
        if (message.getStatus() == MsgStatusEnum.read) {
            showStaticImage();
        } else {
            String svagName;
            if (crapsAttachment.getValue() == CrapsAttachment.Craps.one) {
                svagName = "guess/dice_animation_one.svga";
            } else if (crapsAttachment.getValue() == CrapsAttachment.Craps.two) {
                svagName = "guess/dice_animation_two.svga";
            } else if (crapsAttachment.getValue() == CrapsAttachment.Craps.three) {
                svagName = "guess/dice_animation_three.svga";
            } else if (crapsAttachment.getValue() == CrapsAttachment.Craps.four) {
                svagName = "guess/dice_animation_four.svga";
            } else if (crapsAttachment.getValue() == CrapsAttachment.Craps.five) {
                svagName = "guess/dice_animation_five.svga";
            } else {
                svagName = "guess/dice_animation_six.svga";
            }
            // Loading is asynchronous; a null video item or an error leaves the view as it was and
            // the message unread.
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
                                // Reads the holder's message field when playback ends, then
                                // persists the read status so the next bind shows the still image.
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
        if (crapsAttachment == null) {
            return;
        }
        // Switches on the numeric value: 1 to 6 pick a face, and any other number leaves the
        // current image unchanged.
        switch (crapsAttachment.getValue().getValue()) {
            case 1:
                imageView.setImageResource(R.drawable.dice_img_one);
                break;
            case 2:
                imageView.setImageResource(R.drawable.dice_img_two);
                break;
            case 3:
                imageView.setImageResource(R.drawable.dice_img_three);
                break;
            case 4:
                imageView.setImageResource(R.drawable.dice_img_four);
                break;
            case 5:
                imageView.setImageResource(R.drawable.dice_img_five);
                break;
            case 6:
                imageView.setImageResource(R.drawable.dice_img_six);
                break;
            default:
                break;
        }
    }

    private void setLayoutMargin() {
        // The cast needs bodyContainer to sit in a FrameLayout, or it throws ClassCastException;
        // all four margins are then set to zero.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bodyContainer.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        bodyContainer.setLayoutParams(layoutParams);
    }


    @Override
    public int getContentResId() {
        // Shares its layout with the guess holder, which looks up the same image view id.
        return R.layout.nim_message_item_guess;
    }

    @Override
    protected int leftBackground() {
        // Both leftBackground and rightBackground return 0, so sent and received dice are handled
        // alike.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
