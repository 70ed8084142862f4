/*
 * Static factories for the app's dialogs, almost all built on the platform AlertDialog. The
 * confirm and fixed-content variants lead into build, which applies default button texts through
 * orDefault, leaves out an empty title or message and routes clicks through click; the coloured
 * variants wrap text with colored first. Input dialogs place an EditText in the layout made by
 * wrap. requiredInput replaces the positive button's handler once the dialog is shown, so empty
 * input keeps the dialog open. No dialog is shown here and nothing is kept between calls; only
 * showStandardPop writes a preference.
 */
package com.bralerix.youth.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.bx.core.storage.PreferenceUtils;

/**
 * 应用里的各种弹窗。返回建好的 Dialog，由调用处 show()。
 * 按钮点击后弹窗关闭，再回调按钮对应的监听（监听为 null 时只关闭）。
 * 按钮文字为空时用默认文字：单个按钮和右边按钮"确定"，左边按钮"取消"；标题、内容为空时不显示。
 */
public class DialogUtils {

    /**
     * Default labels, used whenever a button text is null or empty.
     */
    private static final String DEFAULT_SURE = "确定";
    private static final String DEFAULT_CANCEL = "取消";
    /**
     * Array index is the position passed to and reported by createPushTimeDialog.
     */
    private static final String[] PUSH_TIME_ITEMS = {"每天 22:30", "不提醒"};

    /**
     * 输入完成，回调输入的文字（已去掉首尾空白）。
     */
    public interface OnInputListener {
        void onInput(String text);
    }

    /**
     * 输入弹窗的按钮点击，带按钮和输入的文字（已去掉首尾空白）。
     */
    public interface OnInputClickListener {
        void onClick(View view, String input);
    }

    /**
     * 列表选择，带选中的位置和文字。
     */
    public interface OnItemSelectListener {
        void onSelect(int position, String text);
    }

    // ---------------------------------------------------------------- 提示、确认

    /**
     * 只有内容和一个按钮。
     */
    public static Dialog createConfirmDialog(Context context, CharSequence content, CharSequence buttonText,
                                             View.OnClickListener listener) {
        // A null left text tells build to add no negative button, which is what makes this a
        // single-button dialog.
        return build(context, null, content, null, orDefault(buttonText, DEFAULT_SURE), null, listener, true);
    }

    /**
     * 标题、内容和一个按钮。
     */
    public static Dialog createConfirmDialog(Context context, CharSequence title, CharSequence content,
                                             CharSequence buttonText, View.OnClickListener listener) {
        return build(context, title, content, null, orDefault(buttonText, DEFAULT_SURE), null, listener, true);
    }

    /**
     * 标题、内容（内容用 contentColor 着色）和一个按钮。
     */
    public static Dialog createConfirmDialog(Context context, CharSequence title, CharSequence content,
                                             @ColorRes int contentColor, CharSequence buttonText,
                                             View.OnClickListener listener) {
        // A colour of 0 leaves the content unstyled, because colored then returns it unchanged.
        return build(context, title, colored(context, content, contentColor), null,
                orDefault(buttonText, DEFAULT_SURE), null, listener, true);
    }

    /**
     * 内容和左右两个按钮。
     */
    public static Dialog createConfirmDialog(Context context, CharSequence content, CharSequence leftText,
                                             CharSequence rightText, View.OnClickListener leftListener,
                                             View.OnClickListener rightListener) {
        // Passes a null title on, and build leaves it out.
        return createConfirmDialog(context, null, content, leftText, rightText, leftListener, rightListener);
    }

    /**
     * 标题、内容和左右两个按钮。
     */
    public static Dialog createConfirmDialog(Context context, CharSequence title, CharSequence content,
                                             CharSequence leftText, CharSequence rightText,
                                             View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return build(context, title, content, orDefault(leftText, DEFAULT_CANCEL), orDefault(rightText, DEFAULT_SURE),
                leftListener, rightListener, true);
    }

    /**
     * 标题用 titleColor 着色，其余同上。
     */
    public static Dialog createConfirmDialog(Context context, CharSequence title, @ColorRes int titleColor,
                                             CharSequence content, CharSequence leftText, CharSequence rightText,
                                             View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // The colour is applied before delegating, so the title reaches build as a span.
        return createConfirmDialog(context, colored(context, title, titleColor), content, leftText, rightText,
                leftListener, rightListener);
    }

    /**
     * 内容用 contentColor 着色，其余同上。
     */
    public static Dialog createConfirmDialog(Context context, CharSequence title, CharSequence content,
                                             @ColorRes int contentColor, CharSequence leftText, CharSequence rightText,
                                             View.OnClickListener leftListener, View.OnClickListener rightListener) {
        return createConfirmDialog(context, title, colored(context, content, contentColor), leftText, rightText,
                leftListener, rightListener);
    }

    /**
     * 出错提示：seconds 秒内没有点按钮时自动关闭并按右边按钮处理，右边按钮上显示剩余秒数。
     */
    public static Dialog showErrorDialog(Context context, CharSequence title, CharSequence content,
                                         CharSequence leftText, CharSequence rightText, int seconds,
                                         boolean cancelable, View.OnClickListener leftListener,
                                         View.OnClickListener rightListener) {
        // The default is resolved here as well as in build, because the countdown label is built
        // from it. For example, an empty rightText with 5 seconds shows "确定(5s)".
        CharSequence right = orDefault(rightText, DEFAULT_SURE);
        AlertDialog dialog = (AlertDialog) build(context, title, content, orDefault(leftText, DEFAULT_CANCEL), right,
                leftListener, rightListener, cancelable);
        // Zero or negative seconds gives a plain two-button dialog with no countdown.
        if (seconds <= 0) {
            return dialog;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable tick = new Runnable() {
            // The counter lives inside the Runnable, so every dialog counts down on its own.
            int left = seconds;

            @Override
            public void run() {
                // Ends the loop if the dialog was closed between ticks.
                if (!dialog.isShowing()) {
                    return;
                }
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                // Worked case with seconds = 3: when shown, the button reads (3s), then (2s) and
                // (1s) a second apart. About three seconds after showing, the next tick dismisses
                // the dialog and runs rightListener.
                if (left <= 0) {
                    // Dismissing first fires the dismiss listener, which clears any pending tick
                    // before rightListener runs.
                    dialog.dismiss();
                    if (rightListener != null) {
                        rightListener.onClick(button);
                    }
                    return;
                }
                button.setText(right + "(" + left + "s)");
                left--;
                handler.postDelayed(this, 1000);
            }
        };
        // The countdown starts when the dialog is shown rather than when it is built, so the first
        // label appears at once and timing counts from display.
        dialog.setOnShowListener(d -> tick.run());
        // This also fires on button clicks and on cancel, so any way of closing the dialog stops
        // the countdown.
        dialog.setOnDismissListener(d -> handler.removeCallbacks(tick));
        return dialog;
    }

    // ---------------------------------------------------------------- 输入

    /**
     * 输入弹窗：标题、内容（可带样式）、输入框提示，按钮为"取消""确定"。
     */
    public static Dialog createInputDialog(Context context, CharSequence title, CharSequence content, String hint,
                                           OnInputClickListener leftListener, OnInputClickListener rightListener) {
        // The null texts and colour 0 select the defaults in the full overload, and the dialog is
        // cancelable.
        return createInputDialog(context, title, content, hint, null, null, 0, true, leftListener, rightListener);
    }

    /**
     * 输入弹窗：leftColor 不为 0 时左边按钮文字用它着色，cancelable 为 false 时点外部和返回键不关闭。
     */
    public static Dialog createInputDialog(Context context, CharSequence title, CharSequence content, String hint,
                                           CharSequence leftText, CharSequence rightText, @ColorRes int leftColor,
                                           boolean cancelable, OnInputClickListener leftListener,
                                           OnInputClickListener rightListener) {
        // Unlike requiredInput, both buttons close this dialog and pass the input through even
        // when it is empty.
        EditText input = newInput(context, hint, null);
        CharSequence left = orDefault(leftText, DEFAULT_CANCEL);
        // Only the left label is coloured; the right one keeps the plain text.
        if (leftColor != 0) {
            left = colored(context, left, leftColor);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(wrap(context, content, input))
                .setCancelable(cancelable)
                .setNegativeButton(left, (dialog, which) -> {
                    if (leftListener != null) {
                        // The field is read when the button is pressed, so the listener gets the
                        // text as it is at that moment.
                        leftListener.onClick(((AlertDialog) dialog).getButton(which), textOf(input));
                    }
                })
                .setPositiveButton(orDefault(rightText, DEFAULT_SURE), (dialog, which) -> {
                    if (rightListener != null) {
                        rightListener.onClick(((AlertDialog) dialog).getButton(which), textOf(input));
                    }
                });
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        AlertDialog dialog = builder.create();
        // Outside touches follow the same cancelable flag as the back key.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * 给小组成员添加称号。
     */
    public static Dialog createAddDesignationDialog(Context context, String nickName, OnInputListener listener) {
        return requiredInput(context, "添加称号", "给「" + nickName + "」添加一个称号", "请输入称号", null,
                "请输入称号", listener);
    }

    /**
     * 修改小组成员的称号，输入框里是现在的称号。
     */
    public static Dialog createEditDesignationDialog(Context context, String nickName, String designation,
                                                     OnInputListener listener) {
        // designation pre-fills the field with the cursor at its end, through newInput.
        return requiredInput(context, "修改称号", "修改「" + nickName + "」的称号", "请输入称号", designation,
                "请输入称号", listener);
    }

    /**
     * 申请加入小组时填写申请理由。
     */
    public static Dialog createApplyReasonDialog(Context context, String groupName, String theme,
                                                 OnInputListener listener) {
        // A null group name or theme becomes empty text.
        return requiredInput(context, "申请加入" + textOrEmpty(groupName), "小组主题：" + textOrEmpty(theme),
                "请输入申请理由", null, "请输入申请理由", listener);
    }

    // ---------------------------------------------------------------- 加载中

    /**
     * 转圈加上文字，不能取消。
     */
    public static Dialog createLoadingDialog(Context context, CharSequence message) {
        // A null or empty message falls back to the default text; this variant can never be
        // cancelled.
        return loading(context, TextUtils.isEmpty(message) ? "加载中..." : message, false);
    }

    /**
     * 转圈加"加载中..."，cancelable 为 true 时返回键可关闭。
     */
    public static Dialog createLoadingDialog(Context context, boolean cancelable) {
        return loading(context, "加载中...", cancelable);
    }

    // ---------------------------------------------------------------- 自定义内容、列表

    /**
     * 以 view 为内容、没有标题的弹窗。
     */
    public static Dialog createDialog(Context context, View view) {
        Dialog dialog = new Dialog(context);
        // The title feature has to be requested before setContentView, because the window's decor
        // is set up at that point.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }

    /**
     * 一个操作项加"取消"。
     */
    public static Dialog createActionDialog(Context context, CharSequence action, View.OnClickListener listener) {
        // Listener index matches item index, and tapping an item closes the list; with a null
        // listener that tap only closes it.
        return actions(context, new CharSequence[]{action}, new View.OnClickListener[]{listener});
    }

    /**
     * 链接页"更多"：分享给好友、复制链接、在浏览器打开。
     */
    public static Dialog createMoreDialog(Context context, View.OnClickListener shareListener,
                                          View.OnClickListener copyListener, View.OnClickListener browserListener) {
        return actions(context, new CharSequence[]{"分享给好友", "复制链接", "在浏览器打开"},
                new View.OnClickListener[]{shareListener, copyListener, browserListener});
    }

    /**
     * 动态提醒时间：位置 0 "每天 22:30"，位置 1 "不提醒"；selected 为当前选中的位置。
     */
    public static Dialog createPushTimeDialog(Context context, int selected, OnItemSelectListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle("动态提醒时间")
                .setSingleChoiceItems(PUSH_TIME_ITEMS, selected, (dialog, which) -> {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSelect(which, PUSH_TIME_ITEMS[which]);
                    }
                })
                .setNegativeButton(DEFAULT_CANCEL, null)
                .create();
    }

    // ---------------------------------------------------------------- 固定内容

    /**
     * 分享成功。
     */
    public static Dialog createShareSuccessDialog(Context context, View.OnClickListener listener) {
        return createConfirmDialog(context, "分享成功", "已经分享给小伙伴啦", "好的", listener);
    }

    /**
     * 首次发布心情时的社区规范提示。
     */
    public static Dialog createCommunityStandardDialog(Context context) {
        String content = "为维护社区安全及良好的社区氛围，发布内容请遵守《Youth社区规范》：\n"
                + "1、严禁发布任何违法违禁、时政敏感、血腥暴力、低俗色情、赌博营销等违规信息。\n"
                + "2、严禁发布引战、不友善言论。禁止人身攻击、群体攻击、恶意挑衅、侮辱诽谤他人。\n"
                + "3、请尊重每一位Youth内容的发布者，拒绝对用户本人及其发布的内容进行非理性攻击。\n"
                + "4、严禁用户无意义刷屏。\n"
                + "违规内容将被删除，情节严重者将对账号进行封禁。";
        // A null listener means the only button just closes the dialog.
        Dialog dialog = createConfirmDialog(context, "社区规范", content, "我知道了", null);
        // Turning off cancel after creation blocks both the back key and outside touches, so only
        // the button closes the dialog.
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 去应用市场给好评：确定后打开应用市场的本应用页面，再回调 listener。
     */
    public static Dialog createCommentDialog(Context context, View.OnClickListener listener) {
        return createConfirmDialog(context, "给Youth一个好评吧", "去应用市场给Youth评个分吧",
                "残忍拒绝", "去评分", null, v -> {
                    // NEW_TASK allows the store page to open from a non-activity context.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "没有找到应用市场", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (listener != null) {
                        listener.onClick(v);
                    }
                });
    }

    /**
     * 小组名片上"今日时长"的说明。
     */
    public static Dialog createTodayTimeDialog(Context context) {
        return createConfirmDialog(context, "今日时长", "今天在小组中专注学习的累计时长，每天0点重新计算。", "知道了", null);
    }

    /**
     * 第一次进入小组时的小组公约；同意后记下时间（"key_group_standard"），以后不再弹出，再回调 listener。
     */
    public static Dialog showStandardPop(Context context, View.OnClickListener listener) {
        String content = "1、小组内请友善交流，禁止人身攻击、恶意挑衅、侮辱诽谤他人。\n"
                + "2、严禁发布违法违禁、低俗色情、广告营销等违规信息。\n"
                + "3、请勿在小组内无意义刷屏，共同维护良好的学习氛围。\n"
                + "违反公约的成员将被组长移出小组。";
        // The dialog cannot be cancelled, so the key is written only by pressing this button, and
        // it is written before listener runs.
        Dialog dialog = createConfirmDialog(context, "小组公约", content, "我同意", v -> {
            PreferenceUtils.put("key_group_standard", System.currentTimeMillis());
            if (listener != null) {
                listener.onClick(v);
            }
        });
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * 小组创建成功，邀请小伙伴加入；点"去邀请"回调 listener。
     */
    public static Dialog showNewTeamPop(Context context, View.OnClickListener listener) {
        // The left button only closes the dialog; a null listener is allowed.
        return createConfirmDialog(context, "小组创建成功", "快去邀请小伙伴加入你的小组吧～", "稍后", "去邀请", null, listener);
    }

    // ---------------------------------------------------------------- 内部

    private static Dialog build(Context context, CharSequence title, CharSequence content, CharSequence leftText,
                                CharSequence rightText, View.OnClickListener leftListener,
                                View.OnClickListener rightListener, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(content)) {
            builder.setMessage(content);
        }
        // A null leftText leaves out the negative button. rightText is always set, so every dialog
        // from build has a positive button.
        if (leftText != null) {
            builder.setNegativeButton(leftText, (dialog, which) -> click(dialog, which, leftListener));
        }
        builder.setPositiveButton(rightText, (dialog, which) -> click(dialog, which, rightListener));
        AlertDialog dialog = builder.create();
        // Outside touches follow cancelable, so a dialog that cannot be cancelled closes only
        // through its buttons.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    private static void click(DialogInterface dialog, int which, View.OnClickListener listener) {
        if (listener != null) {
            // The view passed is the AlertDialog button for which, so one listener can tell left
            // from right.
            listener.onClick(((AlertDialog) dialog).getButton(which));
        }
    }

    /**
     * 输入为空时提示 emptyTip 且不关闭弹窗。
     */
    private static Dialog requiredInput(Context context, CharSequence title, CharSequence content, String hint,
                                        String text, String emptyTip, OnInputListener listener) {
        EditText input = newInput(context, hint, text);
        // Both buttons get null handlers here; the positive one is replaced after show, since the
        // buttons exist only from then on.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(wrap(context, content, input))
                .setNegativeButton(DEFAULT_CANCEL, null)
                .setPositiveButton(DEFAULT_SURE, null)
                .create();
        // Setting the button's own OnClickListener bypasses AlertDialog's automatic dismiss, which
        // is what keeps the dialog open on empty input.
        dialog.setOnShowListener(d -> dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String value = textOf(input);
            // Input of spaces only counts as empty because textOf trims it, so "  " shows
            // emptyTip.
            if (TextUtils.isEmpty(value)) {
                Toast.makeText(context, emptyTip, Toast.LENGTH_SHORT).show();
                return;
            }
            // Dismiss comes before the listener, so the dialog is already closing when onInput
            // runs.
            dialog.dismiss();
            if (listener != null) {
                listener.onInput(value);
            }
        }));
        return dialog;
    }

    private static Dialog loading(Context context, CharSequence message, boolean cancelable) {
        // Sizes are in dp converted by dp(); for example, 20 dp is 60 px at density 3.0.
        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context), new LinearLayout.LayoutParams(dp(context, 36), dp(context, 36)));
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setPadding(padding / 2, 0, 0, 0);
        layout.addView(textView);
        // Uses createDialog, so the loading window has no title bar.
        Dialog dialog = createDialog(context, layout);
        dialog.setCancelable(cancelable);
        // Outside touches never close it, even when cancelable lets the back key close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static Dialog actions(Context context, CharSequence[] items, View.OnClickListener[] listeners) {
        return new AlertDialog.Builder(context)
                .setItems(items, (dialog, which) -> {
                    // which is the row index, so the listeners array must line up with items.
                    View.OnClickListener listener = listeners[which];
                    if (listener != null) {
                        // Listeners get the dialog's ListView rather than the row, so each item
                        // needs its own listener to be told apart.
                        listener.onClick(((AlertDialog) dialog).getListView());
                    }
                })
                .setNegativeButton(DEFAULT_CANCEL, null)
                .create();
    }

    private static EditText newInput(Context context, String hint, String text) {
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setHint(hint);
        if (!TextUtils.isEmpty(text)) {
            input.setText(text);
            // Puts the cursor after the pre-filled text.
            input.setSelection(text.length());
        }
        return input;
    }

    private static View wrap(Context context, CharSequence content, EditText input) {
        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding / 2, padding, 0);
        // A TextView is added only when there is content; otherwise the field sits alone.
        if (!TextUtils.isEmpty(content)) {
            TextView textView = new TextView(context);
            textView.setText(content);
            textView.setPadding(0, 0, 0, padding / 2);
            layout.addView(textView);
        }
        // The field stretches to the full width of the dialog.
        layout.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static String textOf(EditText input) {
        // Returns trimmed text, or "" when the Editable is null, so callers always get a non-null
        // string.
        return input.getText() == null ? "" : input.getText().toString().trim();
    }

    private static CharSequence orDefault(CharSequence text, String defaultText) {
        // Empty counts as missing too, so both "" and null get the default.
        return TextUtils.isEmpty(text) ? defaultText : text;
    }

    private static String textOrEmpty(String text) {
        return text == null ? "" : text;
    }

    private static CharSequence colored(Context context, CharSequence text, @ColorRes int color) {
        // Empty text or colour 0 returns the input unchanged, which lets callers pass 0 for "no
        // colour".
        if (TextUtils.isEmpty(text) || color == 0) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        // The span covers the whole text, and the colour resource is resolved against the given
        // context.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), 0, span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    private static int dp(Context context, int value) {
        // Rounded to whole pixels; for example, 36 dp at density 2.625 is 94.5, which becomes 95
        // px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
