/*
 * Parcelable tree of named provinces, each holding its named cities, so the whole hierarchy
 * travels between Android components as one object.
 */
package com.bralerix.youth.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 *  @Description:    城市树
 */
@Parcelize
data class CityTreeEntity(
    val children: List<Province>,
    val name: String
) : Parcelable {

    @Parcelize
    data class Province(
        val children: List<City>,
        val name: String
    ) : Parcelable {
        /**
         * Converting a province to a string gives just its name, without its cities.
         */
        override fun toString(): String {
            return name
        }

        @Parcelize
        data class City(
            val name: String

        ) : Parcelable {
            override fun toString(): String {
                return name
            }
        }

    }

}
