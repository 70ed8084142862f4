/*
 * Static helpers for text input and for drawing items in a dynamic feed. The input helpers trim,
 * shorten and cap text, and keep a counter TextView in step through a TextWatcher.
 * setAgreementLinks turns two bracketed titles into colored clickable spans through the private
 * LinkSpan. The feed helpers size and color voice bars, build label chips and pick a gradient for
 * mood posts, all converting dp to pixels with the system display density. bindDynamicActions
 * sends child clicks from a BaseQuickAdapter to a listener, to the router or to toggleVoice, which
 * drives the shared AudioPlayer and refreshes the row from its callbacks.
 */
package com.bralerix.youth.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bralerix.youth.R;
import com.bralerix.youth.model.square.ClockDaysModel;
import com.bralerix.youth.model.square.SquareDynamicModel;
import com.bralerix.youth.model.square.VoiceInfoModel;
import com.bralerix.youth.viewmodel.square.DynamicViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.router.RouterManager;

import java.util.List;
import java.util.Locale;

/**
 * 输入框和文字的常用处理，以及动态列表里标签、语音条的显示。
 */
public class EditTextUtils {

    /**
     * setAgreementLinks finds both titles with indexOf in the full sentence, so each span covers
     * the first place its title appears.
     */
    private static final String AGREEMENT = "《用户协议》";
    private static final String PRIVACY = "《隐私政策》";
    /**
     * Shared by the link spans and the text of highlighted clock labels, so they always draw in
     * the same color.
     */
    private static final int LINK_COLOR = 0xFF39BBFF;

    /**
     * 语音条的宽度范围（dp），按时长在两者之间取值，60 秒及以上为最长。
     */
    private static final int VOICE_MIN_WIDTH = 80;
    private static final int VOICE_MAX_WIDTH = 200;
    private static final int VOICE_MAX_SECONDS = 60;

    /**
     * 心情背景的渐变色（起、止），按背景风格和标签（没有标签时按内容）选一组。
     */
    private static final int[][] MOOD_BACKGROUNDS = {
            {0xFF6FE5F6, 0xFF39BBFF},
            {0xFFFFB199, 0xFFFF4C73},
            {0xFFB8F3C8, 0xFF3DCB8D},
            {0xFFFFE29F, 0xFFFFA751},
            {0xFFD7C4FF, 0xFF8E6CF5},
            {0xFFC9D6E3, 0xFF5E728F},
    };

    /**
     * 按中文环境格式化，格式为空时返回空串。
     */
    public static String format(String format, Object... args) {
        // A null or empty pattern returns an empty string and never reaches String.format.
        if (TextUtils.isEmpty(format)) {
            return "";
        }
        return String.format(Locale.CHINA, format, args);
    }

    /**
     * 超过 max 个字时截取前 max 个字并加"..."，null 视为空串。
     */
    public static String ellipsize(String text, int max) {
        if (text == null) {
            return "";
        }
        // A max of zero or less turns truncation off. Otherwise ellipsize("abcdef", 3) gives
        // "abc...", so the result can be up to three characters longer than max.
        if (max <= 0 || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "...";
    }

    /**
     * 输入框里去掉首尾空白的文字，输入框为 null 时为空串。
     */
    public static String getText(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        // Trimming makes text that is only spaces come back empty, so callers can treat it as no
        // input.
        return editText.getText().toString().trim();
    }

    /**
     * 输入框不可用（为 null 或未启用）时为 true，这时不处理它的内容。
     */
    public static boolean isInvalid(EditText editText) {
        return editText == null || !editText.isEnabled();
    }

    /**
     * 秒数，小于 0 时为 0。
     */
    public static long toSeconds(long seconds) {
        return Math.max(0, seconds);
    }

    /**
     * 限制输入框最多 max 个字，counter 显示"已输入/最多"，到上限时提示。
     */
    public static void limitLength(Context context, EditText editText, int max, TextView counter) {
        // setFilters replaces any filters already on the view, so an earlier limit or other filter
        // is dropped, and pasted text is cut to max characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        // Shows the count for any existing text right away, before the first edit fires the
        // watcher.
        updateCounter(counter, editText.length(), max);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCounter(counter, s.length(), max);
                // Any edit that leaves the text at or above max shows the toast. A null context
                // still updates the counter but shows no toast.
                if (s.length() >= max && context != null) {
                    Toast.makeText(context, "最多输入" + max + "个字", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 登录页的协议说明："我已阅读并同意《用户协议》和《隐私政策》"，点书名号里的文字打开对应协议。
     */
    public static void setAgreementLinks(TextView textView, View.OnClickListener agreementListener,
                                         View.OnClickListener privacyListener) {
        String text = "我已阅读并同意" + AGREEMENT + "和" + PRIVACY;
        SpannableString span = new SpannableString(text);
        // The offsets come from the built sentence, so the spans follow the titles if the wording
        // around them changes.
        int agreementStart = text.indexOf(AGREEMENT);
        int privacyStart = text.indexOf(PRIVACY);
        span.setSpan(new LinkSpan(agreementListener), agreementStart, agreementStart + AGREEMENT.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new LinkSpan(privacyListener), privacyStart, privacyStart + PRIVACY.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
        // Without LinkMovementMethod, taps never reach the onClick of a ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Clears the background that the movement method paints over a pressed link.
        textView.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 动态的文字加上它的标签："内容 #标签1 #标签2"。
     */
    public static String buildShareText(String content, List<String> labels) {
        StringBuilder builder = new StringBuilder(content == null ? "" : content);
        if (labels != null) {
            for (String label : labels) {
                if (TextUtils.isEmpty(label)) {
                    continue;
                }
                // A space goes before a tag only when something comes before it. With null content
                // and labels ["a", "", "b"] the result is "#a #b": no leading space, and the empty
                // label is skipped.
                if (builder.length() > 0) {
                    builder.append(' ');
                }
                builder.append('#').append(label);
            }
        }
        return builder.toString();
    }

    /**
     * 语音条：按时长设宽度，按性别（1 男、2 女，其他为默认）设底色；没有语音时不改。
     */
    public static void bindVoiceLayout(VoiceInfoModel voice, View voiceLayout, int gender) {
        if (voice == null || voiceLayout == null) {
            return;
        }
        // The duration is clamped to 0..60 seconds, which keeps the width between 80 and 200 dp.
        long seconds = Math.min(Math.max(voice.duration, 0), VOICE_MAX_SECONDS);
        // Multiplying before dividing keeps integer precision. 30 s gives 80 + 120 * 30 / 60 = 140
        // dp, 1 s gives 82 dp, and 90 s is clamped to 60 and gives 200 dp.
        int widthDp = VOICE_MIN_WIDTH + (int) ((VOICE_MAX_WIDTH - VOICE_MIN_WIDTH) * seconds / VOICE_MAX_SECONDS);
        ViewGroup.LayoutParams params = voiceLayout.getLayoutParams();
        // A view with no layout params only gets its background changed.
        if (params != null) {
            params.width = dp(widthDp);
            voiceLayout.setLayoutParams(params);
        }
        int color;
        if (gender == 1) {
            color = 0xFFE3F5FF;
        } else if (gender == 2) {
            color = 0xFFFFE8EE;
        } else {
            color = 0xFFEAF0F3;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp(18));
        voiceLayout.setBackground(background);
    }

    /**
     * 标签流式布局：每个标签一个圆角文字，打卡标签后面带打卡天数，高亮的标签用主题色。
     */
    public static void bindClockLabels(ViewGroup flowLayout, List<ClockDaysModel> labels, Context context) {
        // Clearing first means a reused layout never keeps chips from its previous item, and a
        // null list leaves it empty.
        flowLayout.removeAllViews();
        if (labels == null) {
            return;
        }
        for (ClockDaysModel model : labels) {
            if (model == null || TextUtils.isEmpty(model.getLabel())) {
                continue;
            }
            TextView tag = new TextView(context);
            String text = "#" + model.getLabel();
            // When days is zero or less the check-in suffix is left out, leaving only "#label".
            if (model.getDays() > 0) {
                text += " · 打卡" + model.getDays() + "天";
            }
            tag.setText(text);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tag.setTextColor(model.isHighLight() ? LINK_COLOR : 0xFF5E728F);
            tag.setPadding(dp(10), dp(4), dp(10), dp(4));
            GradientDrawable background = new GradientDrawable();
            background.setColor(model.isHighLight() ? 0xFFE3F5FF : 0xFFF2F5F7);
            background.setCornerRadius(dp(12));
            tag.setBackground(background);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, dp(4), dp(8), dp(4));
            flowLayout.addView(tag, params);
        }
    }

    /**
     * 发布心情时的背景：style 为背景风格，有标签时按第一个标签、没有标签时按内容换一组渐变色。
     */
    public static Drawable createBackground(String content, List<String> labels, int style) {
        String key = "";
        // The first label is used only if it is not empty; otherwise the content is used. A given
        // label therefore always gets the same colors for a given style.
        if (labels != null && !labels.isEmpty() && !TextUtils.isEmpty(labels.get(0))) {
            key = labels.get(0);
        } else if (!TextUtils.isEmpty(content)) {
            key = content;
        }
        // floorMod keeps the index in 0..5 even when style plus the hash is negative or wraps on
        // overflow. With no label and no content, only style decides: style 8 gives index 2.
        int index = Math.floorMod(style + (key.isEmpty() ? 0 : key.hashCode()), MOOD_BACKGROUNDS.length);
        // TL_BR runs the first color of the pair from the top-left corner to the second color at
        // the bottom-right.
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TL_BR, MOOD_BACKGROUNDS[index]);
        drawable.setCornerRadius(dp(12));
        return drawable;
    }

    private static void updateCounter(TextView counter, int length, int max) {
        if (counter != null) {
            counter.setText(length + "/" + max);
        }
    }

    private static int dp(int value) {
        // Uses the system display metrics rather than a Context, so static code can call it. At
        // density 3.0, dp(18) gives 54 px, rounded to the nearest pixel.
        return Math.round(value * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Keeps the tap handling of ClickableSpan but draws the text in LINK_COLOR without the default
     * underline.
     */
    private static class LinkSpan extends ClickableSpan {

        private final View.OnClickListener listener;

        LinkSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // With a null listener the link is still drawn but does nothing when tapped.
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint paint) {
            paint.setColor(LINK_COLOR);
            paint.setUnderlineText(false);
        }
    }

    /**
     * 个人页动态列表的点击：眼睛图标和语音条交给 listener；没有 listener 时语音条直接播放/停止。
     * 卡片打开动态详情，链接打开链接页。
     */
    public interface DynamicActionListener {
        /**
         * Receives the adapter position of the tapped eye icon. When no listener is given, eye
         * taps do nothing.
         */
        void onOptionClick(int position);

        /**
         * When a listener is given, voice taps come here and toggleVoice is skipped, so the
         * listener takes over playback.
         */
        void onVoiceClick(int position);
    }

    public static void bindDynamicActions(Context context, BaseQuickAdapter<?, ?> adapter, DynamicViewModel viewModel) {
        // Without a listener, eye taps are ignored and voice taps play in place.
        bindDynamicActions(context, adapter, viewModel, null);
    }

    public static void bindDynamicActions(Context context, BaseQuickAdapter<?, ?> adapter, DynamicViewModel viewModel,
                                          DynamicActionListener listener) {
        adapter.setOnItemChildClickListener((a, view, position) -> {
            int id = view.getId();
            // The eye icon is handled before the item lookup, so it works even when the row is not
            // a SquareDynamicModel.
            if (id == R.id.ivEyes) {
                if (listener != null) {
                    listener.onOptionClick(position);
                }
                return;
            }
            // getItemOrNull gives null for a position out of range, and the instanceof check below
            // then does nothing.
            Object item = a.getItemOrNull(position);
            if (!(item instanceof SquareDynamicModel)) {
                return;
            }
            SquareDynamicModel model = (SquareDynamicModel) item;
            if (id == R.id.llAudioParent) {
                if (listener != null) {
                    listener.onVoiceClick(position);
                } else {
                    toggleVoice(a, viewModel, model, position);
                }
            } else if (id == R.id.cvParent) {
                RouterManager.startDynamicDetail(context, model.dynamicId);
            } else if (id == R.id.rlLink && model.link != null) {
                RouterManager.startLinkBrowserSelect(context, model.link.getLink());
            }
        });
    }

    /** 点正在播的语音停止，否则播放它并上报一次播放。 */
    private static void toggleVoice(BaseQuickAdapter<?, ?> adapter, DynamicViewModel viewModel, SquareDynamicModel model, int position) {
        VoiceInfoModel voice = model.voice;
        if (voice == null) {
            return;
        }
        // Tapping the voice that is already playing stops it instead of starting it again.
        if (AudioPlayer.getInstance().isPlaying(voice.url)) {
            AudioPlayer.getInstance().stop();
            return;
        }
        // notifyItemChanged counts header rows but the click position does not, so the header
        // count is added. With one header, item 3 refreshes row 4.
        int row = position + adapter.getHeaderLayoutCount();
        // The callback captures this model's voice and row, and it is set before play is called
        // with the voice URL.
        AudioPlayer.getInstance().setCallback(new AudioPlayer.AudioPlayCallback() {
            @Override
            public void onStart() {
                voice.isPlaying = true;
                adapter.notifyItemChanged(row);
                // The play report is tied to onStart rather than to the tap itself.
                viewModel.reportAudioPlay(model.dynamicId);
            }

            @Override
            public void onStop() {
                voice.isPlaying = false;
                // Resetting curDuration means the next bind of the row sees no progress.
                voice.curDuration = 0;
                adapter.notifyItemChanged(row);
            }

            @Override
            public void onProgress(int progress) {
                voice.curDuration = progress;
                // Passing a payload asks for a partial rebind of the row rather than a full one.
                adapter.notifyItemChanged(row, position);
            }
        }).play(voice.url);
    }
}
