package com.bralerix.app.data.model.subscribe

import com.bralerix.app.data.model.common.Item

/** The subscribe list's first entry: the VIP benefits. */
class SubscribeHeader : Item
