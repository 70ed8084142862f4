/*
 * Runs the music-note top-up screen. initView sets up the amount grid and observes three live-data
 * sources: user detail feeds the balance label, recharge config fills the grid and banner, and
 * WeChat pay data starts payment. Confirming creates an order for the selected amount, and
 * payOrder passes the returned order to pay, whose result reaches handleWxPay. The balance is
 * reloaded on every onResume and on each PayEvent delivered on the main thread. The first-recharge
 * flag decides whether the bonus hint is shown.
 */
package com.bralerix.youth.room.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.FlyViewPager;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.recharge.RechargeRecordViewModel;
import com.bralerix.youth.viewmodel.user.recharge.RechargeOrderViewModel;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.event.room.RechargeNoteEvent;
import com.bralerix.youth.model.login.UserDetailInfoModel;
import com.bralerix.youth.model.room.OrderModel;
import com.bralerix.youth.model.room.RechargeConfigModel;
import com.bralerix.youth.model.room.RechargeModel;
import com.bralerix.youth.pay.PayEvent;
import com.bralerix.youth.pay.PayHelper;
import com.bralerix.youth.pay.WXPay;
import com.bralerix.youth.room.adapter.RechargeMoneyAdapter;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 说明：音符充值
 */
public class NoteRechargeActivity extends QiSiBaseActivity {

    @BindView(R.id.flyViewPager)
    FlyViewPager flyViewPager;
    @BindView(R.id.tvNoteBalance)
    TextView tvNoteBalance;
    @BindView(R.id.tvAgreeLink)
    TextView tvAgreeLink;
    @BindView(R.id.btnRechargeConfirm)
    Button btnRechargeConfirm;
    @BindView(R.id.recyclerViewMoney)
    RecyclerView recyclerViewMoney;
    @BindView(R.id.tvRechargePop)
    TextView tvRechargePop;

    /**
     * Holds the amount options. Its selected position is the one onRechargeConfirmClick turns into
     * an order.
     */
    private RechargeMoneyAdapter moneyAdapter;
    private RechargeRecordViewModel rechargeViewModel;
    /**
     * Created on the first valid confirm click, so its order observer is added only once.
     */
    private RechargeOrderViewModel confirmViewModel;
    private UserInfoViewModel balanceViewModel;

    /**
     * Whether the bonus hint may appear. It is set from each config load, cleared by any PayEvent,
     * and read by showAdditionalReward.
     */
    private boolean isFirstRecharge;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NoteRechargeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this).showBack(true).setTitle(ColorUtils.getString(R.string.notes_recharge))
            .setRightText(ColorUtils.getString(R.string.recharge_record), ColorUtils.getColor(R.color.color_030303), 15, this::openRecordPage);
    }

    private void openRecordPage(View view) {
        NoteRecordActivity.start(context);
    }

    @Override
    protected void initView() {
        // The button stays unclickable until bindRechargeModel receives a non-empty config list,
        // so confirm cannot act before amounts exist.
        btnRechargeConfirm.setClickable(false);
        RecyclerUtils.setGridLayout(recyclerViewMoney, 3);
        moneyAdapter = new RechargeMoneyAdapter();
        recyclerViewMoney.setAdapter(moneyAdapter);
        recyclerViewMoney.setHasFixedSize(true);
        recyclerViewMoney.addItemDecoration(com.bralerix.youth.utils.SpaceItemDecoration.builder().setSpace(SmartUtil.dp2px(10.0f)).build());
        initAgreementText();
        bindItemClick();
        balanceViewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        balanceViewModel.getUserDetailData().observe(this, this::bindUserBalance);
        rechargeViewModel = LViewModelProviders.of(this, RechargeRecordViewModel.class);
        rechargeViewModel.getRechargeLiveData().observe(this, this::bindRechargeModel);
        rechargeViewModel.getWxPayLiveData().observe(this, this::handleWxPay);
        // The config result arrives through getRechargeLiveData in bindRechargeModel.
        rechargeViewModel.loadRechargeConfig();

    }


    private void bindRechargeModel(RechargeModel rechargeModel) {
        if (rechargeModel != null) {
            // Assigned before showAdditionalReward runs below, so the hint for the default amount
            // uses this load's flag rather than a stale one.
            isFirstRecharge = rechargeModel.isFristRecharge;
            if (!CollectionUtils.isEmpty(rechargeModel.rechargeConfig)) {
                btnRechargeConfirm.setClickable(true);
                // Selects the first amount before setNewData, so the grid draws with item 0
                // already chosen and the hint shows that item's bonus. A null or empty list leaves
                // the button unclickable and the grid unchanged.
                moneyAdapter.setSelectedPosition(0);
                showAdditionalReward(rechargeModel.rechargeConfig.get(0).getFirstReward());
                moneyAdapter.setNewData(rechargeModel.rechargeConfig);
            }
            // The banner pager is shown only when there are URLs. Otherwise it is set to GONE and
            // takes no layout space.
            if (!CollectionUtils.isEmpty(rechargeModel.bannerList)) {
                flyViewPager.setVisibility(View.VISIBLE);
                flyViewPager.setImagesUrl(rechargeModel.bannerList);
            } else {
                flyViewPager.setVisibility(View.GONE);
            }
        }

    }

    private void handleWxPay(WXPay wxPay) {
        if (wxPay != null) {
            // A null value is ignored, so payment starts only for a real WeChat payload.
            PayHelper.with(context).payByWx(wxPay);
        }
    }


    private void bindItemClick() {
        moneyAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> onMoneyItemClick(adapter, view, position));
    }

    private void onMoneyItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Does nothing if the adapter returns null for the tapped position.
        RechargeConfigModel model = (RechargeConfigModel) adapter.getItem(position);
        if (model != null) {
            showAdditionalReward(model.getFirstReward());
            moneyAdapter.setSelectedPosition(position);
            // Redraws every row so the old selection loses its highlight and the new one gains it.
            moneyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the hint only when isFirstRecharge is true and price is positive. For example, price
     * 50 on a first recharge shows additional_get_note formatted with 50. Price 0, or a user who
     * is not on a first recharge, hides the hint.
     */
    private void showAdditionalReward(int price) {
        if (isFirstRecharge) {
            if (price > 0) {
                tvRechargePop.setText(ColorUtils.getString(R.string.additional_get_note, price));
                tvRechargePop.setVisibility(View.VISIBLE);
            } else {
                tvRechargePop.setVisibility(View.GONE);
            }
        } else {
            tvRechargePop.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btnRechargeConfirm)
    public void onRechargeConfirmClick() {
        // Drops rapid repeat taps so that one tap cannot create two orders.
        if (ClickGuard.isFastClick()) {
            return;
        }

        // Guards the index. With an empty list (size 0) or a selection past the end, no order is
        // created.
        if (moneyAdapter.getData().size() > moneyAdapter.getSelectedPosition()) {
            if (confirmViewModel == null) {
                confirmViewModel = LViewModelProviders.of(this, RechargeOrderViewModel.class);
                confirmViewModel.getOrderLiveData().observe(this, this::payOrder);
            }

            // The order result goes to payOrder, which hands its config id and order number to
            // rechargeViewModel.pay.
            confirmViewModel.createOrder(((RechargeConfigModel) moneyAdapter.getItem(moneyAdapter.getSelectedPosition())).getConfigId());
        }
    }


    private void payOrder(OrderModel model) {
        if (model != null) {
            rechargeViewModel.pay(model.getConfigId(), model.getOrderNo());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the balance each time the screen comes back to the foreground.
        balanceViewModel.loadUserDetail(UserSession.getInstance().getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent payEvent) {
        if (payEvent == null) {
            return;
        }
        // Any non-null PayEvent ends first-recharge handling. The hint is hidden and stays hidden,
        // because isFirstRecharge is not set again until a config load.
        isFirstRecharge = false;
        tvRechargePop.setVisibility(View.GONE);
        balanceViewModel.loadUserDetail(UserSession.getInstance().getUserId());
    }


    private void bindUserBalance(UserDetailInfoModel model) {
        // Responses without base info are ignored. Otherwise the note count is written to the
        // label and to UserSession, and posted as a RechargeNoteEvent for any subscriber.
        if (model != null && model.getUserBaseInfo() != null) {
            tvNoteBalance.setText(String.valueOf(model.getUserBaseInfo().musicNote));
            UserSession.getInstance().setMusicNoteCount(model.getUserBaseInfo().musicNote);
            EventBus.getDefault().post(new RechargeNoteEvent(model.getUserBaseInfo().musicNote));
        }
    }

    private void initAgreementText() {
        // The first six characters form the plain prefix "已阅读并同意". In this 14-character string,
        // spans from 6 to the end cover only the bracketed agreement title.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("已阅读并同意《用户充值协议》");
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the agreement page, passing the user_recharge_agreement string.
                RechargeAgreementActivity.start(context, ColorUtils.getString(R.string.user_recharge_agreement));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //取消下划线
                ds.setUnderlineText(false);
            }
        }, 6, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreeLink.setText(builder);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#39bbff")), 6, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpan receive taps. Without it the title would be
        // styled but would not respond.
        tvAgreeLink.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreeLink.setText(builder);
    }

    @Override
    protected boolean enableEventBus() {
        // Returning true opts this screen into EventBus, which onPayEvent depends on.
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_note_recharge;
    }


    @Override
    protected void parseIntent(Intent bundle) {

    }
}
