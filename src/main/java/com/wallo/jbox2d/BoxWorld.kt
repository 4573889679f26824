package com.wallo.jbox2d

import android.graphics.Canvas
import android.graphics.Path
import org.jbox2d.collision.shapes.CircleShape
import org.jbox2d.collision.shapes.PolygonShape
import org.jbox2d.collision.shapes.Shape
import org.jbox2d.common.Vec2
import org.jbox2d.dynamics.Body
import org.jbox2d.dynamics.BodyDef
import org.jbox2d.dynamics.BodyType
import org.jbox2d.dynamics.FixtureDef
import org.jbox2d.dynamics.World

/**
 * A jbox2d world the size of a canvas (50 px a metre), walled on its four edges, with one body per
 * element side by side across the middle: a circle for a round element, else a box. Nothing falls
 * until [gravity] is set.
 */
class BoxWorld(width: Int, height: Int, private val elements: List<DrawableElement>) {

    private val world = World(Vec2(0f, 0f))
    private val bodies: List<Body>
    private val mask = Path()

    init {
        val w = width / SCALE
        val h = height / SCALE
        val walls = world.createBody(BodyDef())
        for (edge in listOf(
            floatArrayOf(w / 2, -0.5f, w / 2 + 1, 0.5f), floatArrayOf(w / 2, h + 0.5f, w / 2 + 1, 0.5f),
            floatArrayOf(-0.5f, h / 2, 0.5f, h / 2 + 1), floatArrayOf(w + 0.5f, h / 2, 0.5f, h / 2 + 1),
        )) {
            walls.createFixture(PolygonShape().apply { setAsBox(edge[2], edge[3], Vec2(edge[0], edge[1]), 0f) }, 0f)
        }
        bodies = elements.mapIndexed { i, element ->
            val body = world.createBody(BodyDef().apply {
                type = BodyType.DYNAMIC
                position.set(w * (i + 1) / (elements.size + 1), h / 2)
            })
            val hw = element.drawable.intrinsicWidth / SCALE / 2
            val hh = element.drawable.intrinsicHeight / SCALE / 2
            val shape: Shape = if (element.useMask) {
                CircleShape().apply { m_radius = minOf(hw, hh) }
            } else {
                PolygonShape().apply { setAsBox(hw, hh) }
            }
            body.createFixture(FixtureDef().also {
                it.shape = shape
                it.density = element.density
                it.friction = 0.3f
                it.restitution = 0.3f
            })
            body
        }
    }

    /** Where the elements fall, on the canvas's axes (m/s²). */
    fun gravity(x: Float, y: Float) {
        world.gravity = Vec2(x, y)
        bodies.forEach { it.isAwake = true }
    }

    fun step(seconds: Float) {
        world.step(seconds, 8, 3)
    }

    /** Each element at its body's place and angle, a round one through a circle mask. */
    fun draw(canvas: Canvas) {
        bodies.forEachIndexed { i, body ->
            val drawable = elements[i].drawable
            val x = body.position.x * SCALE
            val y = body.position.y * SCALE
            val hw = drawable.intrinsicWidth / 2
            val hh = drawable.intrinsicHeight / 2
            canvas.save()
            canvas.rotate(Math.toDegrees(body.angle.toDouble()).toFloat(), x, y)
            if (elements[i].useMask) {
                mask.reset()
                mask.addCircle(x, y, minOf(hw, hh).toFloat(), Path.Direction.CW)
                canvas.clipPath(mask)
            }
            drawable.setBounds((x - hw).toInt(), (y - hh).toInt(), (x + hw).toInt(), (y + hh).toInt())
            drawable.draw(canvas)
            canvas.restore()
        }
    }

    private companion object {
        const val SCALE = 50f
    }
}
