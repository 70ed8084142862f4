/*
 * Pairs a user token with its expire value, both kept as strings.
 */
package com.bralerix.youth.entity

data class UserTokenEntity(val token: String, val expire: String)
