/*
 * Routes every HTTP request made through Fuel's shared FuelManager to an OkHttp client that
 * retries on connection failure. onCreate installs OkHttpFuelClient on FuelManager.instance. From
 * then on, each Fuel request is rebuilt as an okhttp3 request with the same URL, method, body
 * bytes and headers. It is executed synchronously, and the status, message, headers and body bytes
 * of the OkHttp response are copied back into a Fuel Response. Bodies are wrapped by the
 * toFuelBody extension, so Fuel reads them from an in-memory byte array.
 */
package es.velvitra.flsaa.Utils

import com.github.kittinunf.fuel.core.Body
import com.github.kittinunf.fuel.core.Client
import com.github.kittinunf.fuel.core.FuelManager
import com.github.kittinunf.fuel.core.Headers
import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.core.Response
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import okhttp3.OkHttpClient

class Application : android.app.Application(){
    override fun onCreate() {
        super.onCreate()
        // Application.onCreate runs before any activity is created, so the Fuel calls that screens
        // make already go through OkHttp.
        configureFuelWithOkHttp()
    }

    // Configurar FuelManager con el cliente OkHttp para tener reintentos de conexión
    @Throws(
        KeyManagementException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class
    )
    fun configureFuelWithOkHttp() {
        val okHttpClient = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .build()

        // This changes the process-wide singleton, so every request sent through
        // FuelManager.instance uses this client.
        FuelManager.instance.apply {
            client = OkHttpFuelClient(okHttpClient)
        }
    }

    class OkHttpFuelClient(private val okHttpClient: OkHttpClient) : Client {
        override fun executeRequest(request: Request): Response {
            // An empty Fuel body becomes a null OkHttp body, which OkHttp requires for GET and
            // HEAD. The body is created without a media type, so any Content-Type comes only from
            // the copied headers.
            val okHttpRequest = okhttp3.Request.Builder()
                .url(request.url.toString())
                .method(
                    request.method.value,
                    request.body.toByteArray().let { bytes ->
                        if (bytes.isEmpty()) null else okhttp3.RequestBody.create(null, bytes)
                    }
                )
                .apply {
                    // Each value of a multi-valued header is added separately, so repeated headers
                    // keep all their values.
                    request.headers.forEach { (key, values) ->
                        values.forEach { value ->
                            addHeader(key, value)
                        }
                    }
                }
                .build()

            // execute() blocks the calling thread until the response arrives. Network errors are
            // thrown as IOException to Fuel's caller.
            val okHttpResponse = okHttpClient.newCall(okHttpRequest).execute()

            // Adaptar los encabezados de OkHttp3 a Fuel
            val headers = Headers().apply {
                // toMultimap groups same-named headers into lists; appending each value rebuilds
                // them one by one in Fuel's Headers.
                okHttpResponse.headers.toMultimap().forEach { (key, values) ->
                    values.forEach { value ->
                        append(key, value)
                    }
                }
            }

            // bytes() reads the whole response into memory. A missing OkHttp body becomes an empty
            // Fuel body, so the Response always has a non-null body.
            return Response(
                url = request.url,
                statusCode = okHttpResponse.code,
                responseMessage = okHttpResponse.message,
                headers = headers,
                body = okHttpResponse.body?.bytes()?.let { it.toFuelBody() } ?: ByteArray(0).toFuelBody()

            )
        }

        /**
         * Wraps the array without copying it, so toByteArray hands out the same array. isConsumed
         * always returns false, so the body can be read any number of times. asString ignores
         * contentType and decodes as UTF-8, which is Kotlin's default for String(ByteArray).
         */
        fun ByteArray.toFuelBody(): Body {
            return object : Body {
                override val length: Long = this@toFuelBody.size.toLong()

                override fun toByteArray(): ByteArray = this@toFuelBody

                override fun asString(contentType: String?): String = String(this@toFuelBody)

                override fun toStream(): java.io.InputStream = this@toFuelBody.inputStream()

                override fun isEmpty(): Boolean = this@toFuelBody.isEmpty()

                override fun writeTo(outputStream: java.io.OutputStream): Long {
                    outputStream.write(this@toFuelBody)
                    return this@toFuelBody.size.toLong()
                }

                override fun isConsumed(): Boolean {
                    return false
                }
            }
        }
    }
}
