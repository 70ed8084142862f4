/*
 * Holds a ViewModel's coroutine jobs and a loading code; cancelAllRequest cancels each job but
 * leaves it in jobList.
 */
package com.bralerix.youth.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.util.ArrayList

import kotlinx.coroutines.Job

open class BaseViewModel : ViewModel() {
    val jobList: MutableList<Job> = ArrayList()
    val loading = MutableLiveData<Int>()
    fun cancelAllRequest() {
        for (job in jobList) {
            job.cancel()
        }
    }

}
