/*
 * Passes each ApiResponse<Int> to parseResult with a success handler that does nothing, and shows
 * any error message as a toast on the activity.
 */
package com.bralerix.youth.ui.activity.classroom

import androidx.lifecycle.Observer
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.toast
import com.bralerix.youth.network.ApiResponse

class ClassRoomActivityVMObserve3<T>(
    private val activity: ClassRoomActivity
) : Observer<ApiResponse<Int>> {

    override fun onChanged(response: ApiResponse<Int>) {
        response.parseResult(ClassRoomActivityVMObserve3Success, { errorMsg, _ ->
            activity.toast(errorMsg)
        })

    }

}
