package com.bralerix.youth.manger

/**
 * Internal factory lambda; each time it is invoked it constructs and returns a new PonyIMManger.
 */
internal val PonyIMMangerInstanceFactory = { PonyIMManger()
}
