package adstate

/** The state AdManager hands the ad store at start: whether the ad layer logs. */
class AdConfigState(val loggingEnabled: Boolean)
