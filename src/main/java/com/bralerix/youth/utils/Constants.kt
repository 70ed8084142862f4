/*
 * Web page addresses for the privacy policy, service terms, story, about and rest pages.
 */
package com.bralerix.youth.utils

const val privacy_protocol = "http://h5.app.example/private.html"
const val service_protocol = "http://h5.app.example/service.html"
const val youth_story = "http://h5.app.example/story.html"
const val about_us = "http://h5.app.example/about.html"
const val how_rest = "http://h5.app.example/rest.html"
