/*
 * Observes an ApiResponse<Int> and passes it to parseResult: success goes to a handler that does
 * nothing, and errors are toasted on the activity.
 */
package com.bralerix.youth.ui.activity.classroom

import androidx.lifecycle.Observer
import com.bralerix.youth.extend.parseResult
import com.bralerix.youth.extend.toast
import com.bralerix.youth.network.ApiResponse

class ClassRoomActivityVMObserve2<T>(val activity: ClassRoomActivity) : Observer<ApiResponse<Int>> {

    override fun onChanged(response: ApiResponse<Int>) {
        response.parseResult(ClassRoomActivityVMObserve2Success, { errorMsg, _ ->
            activity.toast(errorMsg)
        })
    }

}
