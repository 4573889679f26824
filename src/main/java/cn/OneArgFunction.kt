package cn

import com.kk.widget.model.WeatherBean

/** The weather callbacks' one-argument function type. */
typealias OneArgFunction = Function1<WeatherBean?, Unit>
