package j1tmp

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class J1RoundTripTmpTest {
    @Test
    fun roundTrip() {
        val s = "{\"_token\":\"2b2171c299f13b4597c9636f92931e901633037e0c3c6d95\",\"date\":\"7200\",\"type\":\"bearer\"}"
        val e = br.com.lanlelin.jaya.network.security.VagasSecurity.encrypt(s)
        println("J1RT len=" + e.length + " dec=" + br.com.lanlelin.jaya.network.security.VagasSecurity.decrypt(e))
        println("J1RT abc=" + br.com.lanlelin.jaya.network.security.VagasSecurity.decrypt(br.com.lanlelin.jaya.network.security.VagasSecurity.encrypt("abc")))
    }
}
