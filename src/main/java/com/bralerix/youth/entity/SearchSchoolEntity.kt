/*
 * Wraps a school search result as a list of schools, each with map id, name and address.
 */
package com.bralerix.youth.entity

data class SearchSchoolEntity(val schools: List<School>) {

    data class School(val school_amap_id: String,
                      val school_name: String,
                      val school_address: String) {
        /**
         * Builds a labelled string with name, then address, then school_amap_id.
         */
        override fun toString(): String {
            return "学校名称:$school_name,学校地址:$school_address,高德地图编号:$school_amap_id"
        }
    }

}
