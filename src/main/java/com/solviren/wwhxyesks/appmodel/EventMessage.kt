/*
 * Carries a single text message, which is null until set.
 */
package com.solviren.wwhxyesks.appmodel

class EventMessage {
    var message: String? = null
}
