/*
 * Binds RoomOpenActivity to its inflated layout with Butter Knife. The constructor finds each
 * required view, stores it in the matching activity field, and attaches click listeners that
 * forward to the activity's annotated methods. unbind undoes all of this and may be called only
 * once.
 */
package com.bralerix.youth.room.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class RoomOpenActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that is how a second unbind is
     * detected.
     */
    private RoomOpenActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners. tvSave and ivClose have no
     * activity field, so these holders are their only references here.
     */
    private View closeView;
    private View gameView;
    private View chatView;
    private View togetherView;
    private View singView;
    private View studyView;
    private View saveView;

    public RoomOpenActivity_ViewBinding(RoomOpenActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, with the description text in the
        // message, when the id is missing or the view has another type.
        target.clTopImage = Utils.findRequiredViewAsType(source, R.id.clTopImage, "field 'clTopImage'", ConstraintLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        // The description names both the field and the click method and appears in the exception
        // if the view is missing.
        view = Utils.findRequiredView(source, R.id.ivChat, "field 'ivChat' and method 'onCategoryClick'");
        target.ivChat = Utils.castView(view, R.id.ivChat, "field 'ivChat'", ImageView.class);
        chatView = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a quick double tap runs onCategoryClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on, and onCategoryClick uses its id to pick the
                // category.
                target.onCategoryClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSing, "field 'ivSing' and method 'onCategoryClick'");
        target.ivSing = Utils.castView(view, R.id.ivSing, "field 'ivSing'", ImageView.class);
        singView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCategoryClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivStudy, "field 'ivStudy' and method 'onCategoryClick'");
        target.ivStudy = Utils.castView(view, R.id.ivStudy, "field 'ivStudy'", ImageView.class);
        studyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCategoryClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTogether, "field 'ivTogether' and method 'onCategoryClick'");
        target.ivTogether = Utils.castView(view, R.id.ivTogether, "field 'ivTogether'", ImageView.class);
        togetherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCategoryClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivGame, "field 'ivGame' and method 'onCategoryClick'");
        target.ivGame = Utils.castView(view, R.id.ivGame, "field 'ivGame'", ImageView.class);
        gameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCategoryClick(v);
            }
        });
        target.etRoomName = Utils.findRequiredViewAsType(source, R.id.etRoomName, "field 'etRoomName'", EditText.class);
        target.etRoomNotice = Utils.findRequiredViewAsType(source, R.id.etRoomNotice, "field 'etRoomNotice'", EditText.class);
        // tvSave is looked up only for its click; the activity keeps no field for it.
        view = Utils.findRequiredView(source, R.id.tvSave, "method 'onDoneClick'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDoneClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        RoomOpenActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's view fields so it no longer holds the views after unbind.
        target.clTopImage = null;
        target.viewPager = null;
        target.ivChat = null;
        target.ivSing = null;
        target.ivStudy = null;
        target.ivTogether = null;
        target.ivGame = null;
        target.etRoomName = null;
        target.etRoomNotice = null;

        // Removing listeners stops the views from referencing this binding and, through it, the
        // activity.
        chatView.setOnClickListener(null);
        chatView = null;
        singView.setOnClickListener(null);
        singView = null;
        studyView.setOnClickListener(null);
        studyView = null;
        togetherView.setOnClickListener(null);
        togetherView = null;
        gameView.setOnClickListener(null);
        gameView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
