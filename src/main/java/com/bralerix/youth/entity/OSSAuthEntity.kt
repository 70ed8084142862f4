/*
 * Bundles storage access fields with the upload target; only uploadFileName and localFilePath are
 * mutable after construction.
 */
package com.bralerix.youth.entity

data class OSSAuthEntity(
    val status_code: String,
    val access_key_id: String,
    val access_key_secret: String,
    val security_token: String,
    val expiration: String,
    val bucket_name: String,
    val host_name: String,
    val end_point: String,
    var uploadFileName: String,
    var localFilePath: String)
