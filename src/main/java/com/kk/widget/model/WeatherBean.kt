package com.kk.widget.model

/**
 * The weather answer for a position: the place, today's and the next days' forecasts (day) and the
 * next hours (hour). lat and lon are the coordinates it was asked for; params goes back to the
 * server with the next request.
 */
class WeatherBean {
    var lat: String? = null
    var lon: String? = null
    var countryName: String? = null
    var params: WeatherParams? = null
    var day: List<WeatherDay>? = null
    var hour: List<WeatherHour>? = null
}

class WeatherParams {
    var countryName: String? = null
    var locationKey: String? = null
}

/** A forecast day; epochDate in seconds. */
class WeatherDay {
    var epochDate: Long = 0
    var temperature: TemperatureRange? = null
    var day: DayPart? = null
}

/** A forecast hour; epochDateTime in seconds. */
class WeatherHour {
    var epochDateTime: Long = 0
    var weatherIcon: Int = 0
    var temperature: Temperature? = null
}

class DayPart {
    var weatherIcon: Int = 0
    var iconPhrase: String? = null
}

class TemperatureRange {
    var minimum: Temperature? = null
    var maximum: Temperature? = null
}

class Temperature {
    var value: Int = 0
    var unit: String? = null
}
