/*
 * Collects the settings for a new study activity and submits them. The user picks a class-group or
 * friend-group type, a repeat mode with its matching dates, and a start time. The selected* fields
 * hold this form state: every dialog callback writes into them and then calls showSelectedUi,
 * which redraws the repeat, date and time rows from that state alone. createAction checks the same
 * state in a fixed order and posts a signed body through the view model. When mCreateActivity
 * delivers data, registerVMObserve broadcasts a close event, opens the next screen according to
 * createType, and finishes.
 */
package com.bralerix.youth.ui.activity.action

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bralerix.youth.R
import com.bralerix.youth.base.BaseVMActivity
import com.bralerix.youth.entity.DateEntity
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.gone
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.setOnclickNoRepeat
import com.bralerix.youth.extend.toast
import com.bralerix.youth.extend.visible
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.ui.activity.classroom.ClassRoomActivity
import com.bralerix.youth.ui.dialog.newDateSelectorDialog
import com.bralerix.youth.ui.dialog.newDaysInMonthSelectorDialog
import com.bralerix.youth.ui.dialog.newDaysInWeekSelectorDialog
import com.bralerix.youth.ui.dialog.newRepeatTypeSelectorDialog
import com.bralerix.youth.ui.dialog.newTimeSelectorDialog
import com.bralerix.youth.utils.getCurrentHMCreateTimeStr
import com.bralerix.youth.utils.isWeekend
import com.bralerix.youth.viewmodel.ActivitiesViewModel
import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView
import com.wuyr.activitymessenger.putExtras
import kotlinx.android.synthetic.main.activity_create_learn_action.*
import java.util.Calendar

class CreateLearnActionActivity : BaseVMActivity<ActivitiesViewModel>() {

    /**
     * createType is read lazily from the "create_type" extra, so the title shows start_action only
     * for 0 and reserve_action for any other value.
     */
    override fun title(): String = if (createType == 0) getString(R.string.start_action) else getString(R.string.reserve_action)

    /**
     * 0 立即开课 1 预约开课
     */
    private val createType by lazy(LazyThreadSafetyMode.NONE) { intent.getIntExtra("create_type", 0) }

    /**
     * 0 班级群 1 朋友群
     */
    private var selectedActionType = 0

    /**
     * 重复方式id
     */
    var selectedRepeatType = ""

    /**
     * 指定具体哪一天
     */
    var selectedRepeatDay = ""

    /**
     * 每周选择的日子
     */
    var selectedRepeatDaysInWeek = arrayListOf<DateEntity>()

    /**
     * 每月选择的日子
     */
    var selectedRepeatDaysInMonth = arrayListOf<DateEntity>()

    /**
     * 选择的时间
     */
    var selectedTime = ""

    /**
     * The two type cards share one sub-layout, so icon, title and description are filled by id
     * inside each card rather than through separate synthetic views.
     */
    override fun initView(savedInstanceState: Bundle?) {
        class_type_layout.findViewById<AliBoldTFTextView>(R.id.tvIcon).text = "🏫"
        friend_type_layout.findViewById<AliBoldTFTextView>(R.id.tvIcon).text = "👭🏻"

        class_type_layout.findViewById<AliBoldTFTextView>(R.id.tvTitle).text = "班级群"
        friend_type_layout.findViewById<AliBoldTFTextView>(R.id.tvTitle).text = "好友群"

        class_type_layout.findViewById<AliBoldTFTextView>(R.id.tvDes).text = "Class group"
        friend_type_layout.findViewById<AliBoldTFTextView>(R.id.tvDes).text = "Friend group"

        // Selecting the class group first leaves exactly one of the two name layouts visible
        // before the user types anything.
        changeSelectedActionType(0)

        // If the user manager or its user info is null, the nickname falls back to empty and both
        // default names start with the fixed suffix.
        friend_action_name_et.setText("${UserInfoManger.getInstance()?.userInfo?.nickname ?: ""}和Ta朋友的自习室")
        friend_action_group_name_et.setText("${UserInfoManger.getInstance()?.userInfo?.nickname ?: ""}和Ta朋友的学习群")

        action_repeat_type_layout.findViewById<AliBoldTFTextView>(R.id.title_tv).text = "重复方式"
        action_date_layout.findViewById<AliBoldTFTextView>(R.id.title_tv).text = "活动日期"
        action_time_layout.findViewById<AliBoldTFTextView>(R.id.title_tv).text = "活动时间"

        // Only immediate mode (createType 0) pre-fills the form; in reserve mode
        // selectedRepeatType stays empty, so showSelectedUi shows prompts and createAction refuses
        // to submit until a repeat mode is picked.
        if (createType == 0) {
            selectedRepeatType = "week"
            //立即开课：周末默认周六、周日，否则默认周一至周五
            selectedRepeatDaysInWeek = if (isWeekend()) { arrayListOf(DateEntity("六", 6), DateEntity("日", 0)) } else {
                arrayListOf(DateEntity("一", 1), DateEntity("二", 2), DateEntity("三", 3), DateEntity("四", 4), DateEntity("五", 5))
            }
            selectedTime = getCurrentHMCreateTimeStr()
        }

        // This must run after the defaults above so that the rows show them instead of the empty
        // prompts.
        showSelectedUi()
    }

    override fun onViewClick() {
        // One handler serves all six views and dispatches on the clicked view's id.
        setOnclickNoRepeat(
                class_type_layout,
                friend_type_layout,
                action_repeat_type_layout,
                action_date_layout,
                action_time_layout,
                tvNext) {

            when (it.id) {
                R.id.class_type_layout -> changeSelectedActionType(0)
                R.id.friend_type_layout -> changeSelectedActionType(1)
                R.id.action_repeat_type_layout -> {
                    // Choosing a new repeat mode clears every date selection because dates belong
                    // to the old mode; switching from week to month, for example, empties the week
                    // list so stale weekday indices cannot be sent.
                    newRepeatTypeSelectorDialog(selectedRepeatType)
                            .setCustomCallback { _: Int, dateEntity: Any ->
                                selectedRepeatType = dateEntity as String
                                selectedRepeatDay = ""
                                selectedRepeatDaysInWeek.clear()
                                selectedRepeatDaysInMonth.clear()
                                showSelectedUi()
                            }
                            .show(supportFragmentManager, "repeat_type_selector")
                }

                R.id.action_date_layout -> {
                    // The date picker depends on the current repeat mode; with no mode chosen, the
                    // user only gets a toast.
                    when (selectedRepeatType) {
                        "none" -> {
                            // The single-date dialog starts from today, and its callback stores
                            // the chosen date as the string later sent in start_day.
                            newDateSelectorDialog(startDate = Calendar.getInstance())
                                    .setCustomCallback { _: Int, dateEntity: Any ->
                                        selectedRepeatDay = dateEntity as String
                                        showSelectedUi()
                                    }
                                    .show(supportFragmentManager, "date_selector")
                        }
                        "week" -> {
                            // The dialog is seeded with the current week list, and its listener
                            // replaces the field with the returned list; the !! throws if the
                            // dialog reports null.
                            newDaysInWeekSelectorDialog(selectedRepeatDaysInWeek).let { dialog ->
                                dialog.mSelectorListener = { selectedItems ->
                                    selectedRepeatDaysInWeek = selectedItems!!
                                    showSelectedUi()
                                }
                                dialog.show(supportFragmentManager, "week_selector")
                            }
                        }
                        "month" -> {
                            // This works like the week branch, but for days of the month kept in
                            // selectedRepeatDaysInMonth.
                            newDaysInMonthSelectorDialog(selectedRepeatDaysInMonth).let { dialog ->
                                dialog.mSelectorListener = { selectedItems ->
                                    selectedRepeatDaysInMonth = selectedItems!!
                                    showSelectedUi()
                                }
                                dialog.show(supportFragmentManager, "month_selector")
                            }
                        }
                        else -> {
                            toast("请先选择重复方式")
                        }
                    }
                }

                R.id.action_time_layout -> {
                    // The time dialog is not seeded with selectedTime, and the callback's second
                    // argument is ignored.
                    newTimeSelectorDialog().let { dialog ->
                        dialog.setMTimeListener { dateStr, _ ->
                            selectedTime = dateStr
                            showSelectedUi()
                        }
                        dialog.show(supportFragmentManager, "time_selector")
                    }
                }

                R.id.tvNext -> {
                    // createAction may return early with a toast, and in that case no request is
                    // sent.
                    createAction()
                }
            }

        }
    }

    override fun initData() {}

    override fun registerVMObserve() {
        // Both watchers rebuild the group-name preview from both fields, so editing either one
        // updates it; createAction uses the same school-plus-class concatenation for group_name.
        class_action_school_name_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                class_action_group_name_tv.text = "${class_action_school_name_et.text}${class_action_class_name_et.text}"
            }

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        })

        class_action_class_name_et.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                class_action_group_name_tv.text = "${class_action_school_name_et.text}${class_action_class_name_et.text}"
            }

            override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
        })

        // A response without data shows data_error and leaves the user on this screen with the
        // form intact.
        mViewModel.mCreateActivity.observe(this, Observer {
            it.data?.let { data ->
                LiveEventBus.get("create_action_key_close_page", Boolean::class.java).post(true)
                // Immediate mode opens ClassRoomActivity with the new act_list_id as "list_id";
                // reserve mode passes the same id to startActionDetailActivity.
                if (createType == 0) {
                    startActivity(Intent(this, ClassRoomActivity::class.java).putExtras(
                            "list_id" to data.act_list_id
                    ))
                } else {
                    startActionDetailActivity(this, data.act_list_id)
                }
                // Finishing removes the form from the back stack so the user cannot submit it a
                // second time by going back.
                finish()
            } ?: kotlin.run { toast(R.string.data_error) }
        })
    }

    /**
     * Type 0 highlights the class card and any other value highlights the friend card.
     * selectedActionType decides which pair of inputs createAction validates and sends, so the
     * visible name layout must match it.
     */
    fun changeSelectedActionType(type: Int) {
        selectedActionType = type

        if (type == 0) {
            class_type_layout.setBackgroundResource(R.drawable.shape_fff_16_solid_39bbff_storke)
            friend_type_layout.setBackgroundResource(R.drawable.shape_fff_16_solid_e5e5e5_storke)
            class_type_layout.findViewById<ImageView>(R.id.ivSelect).visible()
            friend_type_layout.findViewById<ImageView>(R.id.ivSelect).gone()
            class_type_layout.findViewById<AliBoldTFTextView>(R.id.tvTitle).setTextColor(resources.getColor(R.color.color_39bbff))
            friend_type_layout.findViewById<AliBoldTFTextView>(R.id.tvTitle).setTextColor(resources.getColor(R.color.color_222222))

            class_action_name_layout.visible()
            friend_action_name_layout.gone()
        } else {
            class_type_layout.setBackgroundResource(R.drawable.shape_fff_16_solid_e5e5e5_storke)
            friend_type_layout.setBackgroundResource(R.drawable.shape_fff_16_solid_39bbff_storke)
            class_type_layout.findViewById<ImageView>(R.id.ivSelect).gone()
            friend_type_layout.findViewById<ImageView>(R.id.ivSelect).visible()
            class_type_layout.findViewById<AliBoldTFTextView>(R.id.tvTitle).setTextColor(resources.getColor(R.color.color_222222))
            friend_type_layout.findViewById<AliBoldTFTextView>(R.id.tvTitle).setTextColor(resources.getColor(R.color.color_39bbff))

            class_action_name_layout.gone()
            friend_action_name_layout.visible()
        }
    }

    /**
     * The rows are redrawn only from the selected* fields. Prompts are coloured 39bbff and chosen
     * values 737373, and each repeat-mode branch sets both the repeat row and the date row.
     */
    fun showSelectedUi() {
        if (selectedTime.isNotBlank()) {
            action_time_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).text = selectedTime
            action_time_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).setTextColor(resources.getColor(R.color.color_737373))
        }

        // A blank selectedTime, which is the starting value in reserve mode, shows the time prompt
        // in the highlight colour.
        if (selectedTime.isBlank()) {
            action_time_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).text = "选择活动时间"
            action_time_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).setTextColor(resources.getColor(R.color.color_39bbff))
        }

        // An empty or unrecognised repeat type falls to the else branch, which shows prompts on
        // both the repeat row and the date row.
        when (selectedRepeatType) {
            "none" -> {
                action_repeat_type_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).text = "永不"
                action_repeat_type_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).setTextColor(resources.getColor(R.color.color_737373))

                if (selectedRepeatDay.isBlank()) {
                    action_date_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).text = "请选择活动日期"
                    action_date_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).setTextColor(resources.getColor(R.color.color_39bbff))
                }
                if (selectedRepeatDay.isNotBlank()) {
                    action_date_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).text = selectedRepeatDay
                    action_date_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).setTextColor(resources.getColor(R.color.color_737373))
                }
            }

            "week" -> {
                action_repeat_type_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).text = "每周"
                action_repeat_type_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).setTextColor(resources.getColor(R.color.color_737373))

                if (selectedRepeatDaysInWeek.isEmpty()) {
                    action_date_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).text = "请选择活动日期"
                    action_date_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).setTextColor(resources.getColor(R.color.color_39bbff))
                }
                if (selectedRepeatDaysInWeek.isNotEmpty()) {
                    // The days are joined with "、" using DateEntity's string form, behind a "每周"
                    // prefix.
                    action_date_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).text = "每周${selectedRepeatDaysInWeek.joinToString("、")}"
                    action_date_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).setTextColor(resources.getColor(R.color.color_737373))
                }
            }

            "month" -> {
                action_repeat_type_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).text = "每月"
                action_repeat_type_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).setTextColor(resources.getColor(R.color.color_737373))

                if (selectedRepeatDaysInMonth.isEmpty()) {
                    action_date_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).text = "请选择活动日期"
                    action_date_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).setTextColor(resources.getColor(R.color.color_39bbff))
                }
                if (selectedRepeatDaysInMonth.isNotEmpty()) {
                    // Month days get the same join, wrapped in a "每月" prefix and a "号" suffix.
                    action_date_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).text = "每月${selectedRepeatDaysInMonth.joinToString("、")}号"
                    action_date_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).setTextColor(resources.getColor(R.color.color_737373))
                }
            }

            else -> {
                action_repeat_type_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).text = "选择重复方式"
                action_repeat_type_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).setTextColor(resources.getColor(R.color.color_39bbff))

                action_date_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).text = "先选择重复方式"
                action_date_layout.findViewById<AliBoldTFTextView>(R.id.time_tv).setTextColor(resources.getColor(R.color.color_39bbff))
            }
        }
    }

    /**
     * Writes each entry's index followed by a comma and then drops the last character. For indices
     * 1, 3 and 5 the buffer is "1,3,5," with length 6, so the range from 5 to 6 is removed and the
     * result is "1,3,5". createAction calls it only after rejecting empty lists.
     */
    private fun getRepeatDate(selectedDates: ArrayList<DateEntity>): String {
        val sb = StringBuffer()
        selectedDates.forEach {
            sb.append(it.index)
            sb.append(",")
        }
        val index = sb.length - 1
        return sb.removeRange(index, sb.length).toString()
    }

    /**
     * Checks run in order: the two name fields for the selected group type, then the date for the
     * repeat mode, then the time. The first failure shows a toast and returns without a request.
     */
    fun createAction() {
        if (selectedActionType == 0) {
            if (class_action_school_name_et.text.isNullOrBlank()) {
                toast(getString(R.string.please_enter_class_name))
                return
            }
            if (class_action_class_name_et.text.isNullOrBlank()) {
                toast(getString(R.string.please_enter_class))
                return
            }
        } else {
            if (friend_action_name_et.text.isNullOrBlank()) {
                toast(getString(R.string.please_enter_action_name))
                return
            }
            if (friend_action_group_name_et.text.isNullOrBlank()) {
                toast(getString(R.string.please_enter_action_group))
                return
            }
        }

        // The else branch also blocks submission when no repeat mode has been chosen, which is the
        // starting state in reserve mode.
        when (selectedRepeatType) {
            "none" -> {
                if (selectedRepeatDay.isBlank()) {
                    toast("请选择活动日期")
                    return
                }
            }

            "week" -> {
                if (selectedRepeatDaysInWeek.isEmpty()) {
                    toast("请选择活动日期")
                    return
                }
            }

            "month" -> {
                if (selectedRepeatDaysInMonth.isEmpty()) {
                    toast("请选择活动日期")
                    return
                }
            }

            else -> {
                toast("请选择重复方式")
                return
            }
        }

        if (selectedTime.isBlank()) {
            toast("请选择活动时间")
            return
        }


        // basePostBody supplies the shared fields, and the keys below are added to that map.
        mViewModel.createActivity(
                basePostBody().also {
                    // type is always 1 here, whichever createType or group type is selected.
                    it["type"] = 1
                    it["start_time"] = selectedTime
                    // The format of start_day depends on the mode: a single date string for
                    // "none", or a comma-separated list of day indices for "week" and "month", as
                    // built by getRepeatDate.
                    it["start_day"] = when (selectedRepeatType) {
                        "none" -> selectedRepeatDay
                        "week" -> getRepeatDate(selectedRepeatDaysInWeek)
                        "month" -> getRepeatDate(selectedRepeatDaysInMonth)
                        else -> ""
                    }
                    it["cycle_type"] = selectedRepeatType

                    if (selectedActionType == 0) {
                        it["school"] = class_action_school_name_et.text.toString()
                        it["class"] = class_action_class_name_et.text.toString()
                        // In the class group, both names come from the two inputs; school "A" and
                        // class "3" give the name "A3自习室" and the group_name "A3", matching the
                        // live preview.
                        it["name"] = "${class_action_school_name_et.text}${class_action_class_name_et.text}自习室"
                        it["group_name"] = "${class_action_school_name_et.text}${class_action_class_name_et.text}"
                    } else {
                        it["name"] = friend_action_name_et.text.toString()
                        it["group_name"] = friend_action_group_name_et.text.toString()
                    }

                    // The signature is computed from the map as it stands at this point, so it
                    // must stay the last entry; a key added after this line would not be part of
                    // it.
                    it["sign"] = networkSignature(it)
                }
        )


    }

    /**
     * The synthetic view references used throughout this activity come from this layout.
     */
    override fun layoutId(): Int = R.layout.activity_create_learn_action
}
