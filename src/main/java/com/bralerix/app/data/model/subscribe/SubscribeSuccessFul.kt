package com.bralerix.app.data.model.subscribe

import com.bralerix.app.data.model.common.Item

/** Shown instead of the plans once the user is subscribed. */
class SubscribeSuccessFul : Item
