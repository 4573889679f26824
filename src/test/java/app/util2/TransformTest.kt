package app.util2

import app.error.AppException
import app.error.ErrorMapper
import app.error.ServerException
import java.net.ConnectException
import java.net.SocketTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class TransformTest {

    @Test
    fun fitScaleTakesTheSmallerRatioAndCentres() {
        val t = Transform.fitScale(100f, 50f, 0f, 0f, 200f, 200f)!!
        assertEquals(2f, t.scale, 0f)
        assertEquals(0f, t.dx, 0f)
        assertEquals(50f, t.dy, 0f)
    }

    @Test
    fun centerCropAndCenterInside() {
        val crop = Transform.centerCrop(100f, 50f, 0f, 0f, 100f, 100f)!!
        assertEquals(2f, crop.scale, 0f)
        assertEquals(-50f, crop.dx, 0f)
        val inside = Transform.centerInside(50f, 50f, 0f, 0f, 200f, 100f)!!
        assertEquals(Transform(1f, 75f, 25f), inside)
    }

    @Test
    fun emptyTargetGivesNull() {
        assertNull(Transform.fitScale(100f, 100f, 10f, 0f, 10f, 100f))
        assertNull(Transform.centerCrop(0f, 100f, 0f, 0f, 10f, 10f))
    }

    @Test
    fun errorMapperCodes() {
        assertEquals(1001, ErrorMapper.toAppException(ConnectException("x")).code)
        assertEquals(1003, ErrorMapper.toAppException(SocketTimeoutException("x")).code)
        val server = ErrorMapper.toAppException(ServerException(42, "busy"))
        assertEquals(42, server.code)
        assertEquals("busy", server.message)
        assertEquals(1000, ErrorMapper.toAppException(IllegalStateException("x")).code)
        val app = AppException(RuntimeException(), 7)
        assertSame(app, ErrorMapper.toAppException(app))
    }
}
