/*
 * Binds the listen-room layout's views into fields of ListenRoomFragment and routes debounced
 * clicks to its handler methods, layered on top of the base room binding. The constructor first
 * lets the superclass bind its own views, then finds each required view by id, casts it to the
 * field's declared type and, for clickable views, keeps the view so its listener can be detached
 * later. unbind clears the fragment's fields, detaches every listener and only then lets the
 * superclass clear its bindings. It may run once per binding, and a second call throws.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.bralerix.youth.R;
import com.bralerix.youth.room.view.SeatView;

public class ListenRoomFragment_ViewBinding extends BaseRoomFragment_ViewBinding {
    /**
     * Holds the fragment only until unbind; null means the bindings were already cleared.
     */
    private ListenRoomFragment target;

    /**
     * These views are kept only so unbind can remove their click listeners; ivMusicBtn and
     * stvMusicName both call onMusicPlatFormClick.
     */
    private View ivMusicBtnView;
    private View stvMusicNameView;
    private View ivAddMusicView;
    private View ivMicStateView;
    private View iBtnRowMicroView;
    private View ivNoticeView;

    public ListenRoomFragment_ViewBinding(final ListenRoomFragment target, View source) {
        // The base binding runs first, so a view missing from the base layout fails before any of
        // the views below are looked up.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the quoted text names the field and
        // method in that error; castView then checks the type. Assigning to view inline lets the
        // same lookup serve both the field and the listener.
        target.ivMusicBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.ivMusicBtn, "field 'ivMusicBtn' and method 'onMusicPlatFormClick'"), R.id.ivMusicBtn, "field 'ivMusicBtn'", ImageView.class);
        ivMusicBtnView = view;
        // A DebouncingOnClickListener drops a click that comes in while an earlier debounced click
        // is still being handled, so a quick double tap cannot call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMusicPlatFormClick();
            }
        });
        target.stvMusicName = Utils.castView(view = Utils.findRequiredView(source, R.id.stvMusicName, "field 'stvMusicName' and method 'onMusicPlatFormClick'"), R.id.stvMusicName, "field 'stvMusicName'", SuperTextView.class);
        stvMusicNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMusicPlatFormClick();
            }
        });
        target.ivAddMusic = Utils.castView(view = Utils.findRequiredView(source, R.id.ivAddMusic, "field 'ivAddMusic' and method 'onAddMusicClick'"), R.id.ivAddMusic, "field 'ivAddMusic'", ImageView.class);
        ivAddMusicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAddMusicClick();
            }
        });

        // The eight seats and the online-user views are bound as fields only and get no listeners
        // here; a view of the wrong class fails the type check.
        target.seatFirst = Utils.findRequiredViewAsType(source, R.id.seatFirst, "field 'seatFirst'", SeatView.class);
        target.seatSecond = Utils.findRequiredViewAsType(source, R.id.seatSecond, "field 'seatSecond'", SeatView.class);
        target.seatThird = Utils.findRequiredViewAsType(source, R.id.seatThird, "field 'seatThird'", SeatView.class);
        target.seatFourth = Utils.findRequiredViewAsType(source, R.id.seatFourth, "field 'seatFourth'", SeatView.class);
        target.seatFifth = Utils.findRequiredViewAsType(source, R.id.seatFifth, "field 'seatFifth'", SeatView.class);
        target.seatSixth = Utils.findRequiredViewAsType(source, R.id.seatSixth, "field 'seatSixth'", SeatView.class);
        target.seatSeventh = Utils.findRequiredViewAsType(source, R.id.seatSeventh, "field 'seatSeventh'", SeatView.class);
        target.seatEighth = Utils.findRequiredViewAsType(source, R.id.seatEighth, "field 'seatEighth'", SeatView.class);
        target.tvKtvOnlineCount = Utils.findRequiredViewAsType(source, R.id.tvKtvOnlineCount, "field 'tvKtvOnlineCount'", TextView.class);
        target.rcvOnlineUser = Utils.findRequiredViewAsType(source, R.id.rcvOnlineUser, "field 'rcvOnlineUser'", RecyclerView.class);
        target.tvAddUserGuideTip = Utils.findRequiredViewAsType(source, R.id.tvAddUserGuideTip, "field 'tvAddUserGuideTip'", TextView.class);
        target.ivRoomTip = Utils.findRequiredViewAsType(source, R.id.ivRoomTip, "field 'ivRoomTip'", ImageView.class);

        // These three views are bound only for their click handlers and have no field in the
        // fragment.
        view = Utils.findRequiredView(source, R.id.ivMicState, "method 'onMicEnableClick'");
        ivMicStateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onMicEnableClick();
            }
        });
        // A tap on iBtnRowMicro calls stvMusicSheetClick.
        view = Utils.findRequiredView(source, R.id.iBtnRowMicro, "method 'stvMusicSheetClick'");
        iBtnRowMicroView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.stvMusicSheetClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivNotice, "method 'onNoticeClick'");
        ivNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onNoticeClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before any other work, so a
        // repeated call hits the null check and throws.
        ListenRoomFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivMusicBtn = null;
        target.stvMusicName = null;
        target.ivAddMusic = null;

        target.seatFirst = null;
        target.seatSecond = null;
        target.seatThird = null;
        target.seatFourth = null;
        target.seatFifth = null;
        target.seatSixth = null;
        target.seatSeventh = null;
        target.seatEighth = null;
        target.tvKtvOnlineCount = null;
        target.rcvOnlineUser = null;
        target.tvAddUserGuideTip = null;
        target.ivRoomTip = null;

        // Detaching the listeners drops the anonymous classes' references to the fragment, so the
        // retained views do not keep it alive.
        ivMusicBtnView.setOnClickListener(null);
        ivMusicBtnView = null;
        stvMusicNameView.setOnClickListener(null);
        stvMusicNameView = null;
        ivAddMusicView.setOnClickListener(null);
        ivAddMusicView = null;
        ivMicStateView.setOnClickListener(null);
        ivMicStateView = null;
        iBtnRowMicroView.setOnClickListener(null);
        iBtnRowMicroView = null;
        ivNoticeView.setOnClickListener(null);
        ivNoticeView = null;

        // The superclass is cleared last, after this subclass has released everything it added.
        super.unbind();
    }
}
