/*
 * Turns an OkHttp Cookie into a string and back using Java object serialization. encode stores the
 * cookie in a transient field, serializes this wrapper, and hands the bytes to
 * BoolUtils.toHexString. decode feeds the bytes from BoolUtils.getByteArray to an
 * ObjectInputStream and takes the cookie that readObject rebuilt. Both return null when stream or
 * class errors are caught.
 */
package com.selmerio.yanxi.net.cookie

import com.selmerio.base.utils.log
import com.selmerio.util.BoolUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import okhttp3.Cookie

/**
 * Persistent wrapper for [okhttp3.Cookie]
 */
class SerializableCookie : Serializable {
    companion object {
        /**
         * Fixed so stored strings keep matching this class; changing it makes old entries fail
         * with InvalidClassException, an IOException, so decode returns null for them.
         */
        private const val serialVersionUID = -8594045714036645534L
        /**
         * Marker written in place of an expiry for non-persistent cookies.
         */
        private const val NON_VALID_EXPIRES_AT = -1L
    }

    /**
     * Transient so default serialization skips it; writeObject and readObject carry its fields by
     * hand.
     */
    @Transient
    private var cookie: Cookie? = null

    fun encode(cookie: Cookie): String? {
        // Stored here so the private writeObject, which ObjectOutputStream calls during
        // writeObject(this), can see the cookie.
        this.cookie = cookie

        val os = ByteArrayOutputStream()
        var outputStream: ObjectOutputStream? = null
        try {
            outputStream = ObjectOutputStream(os)
            outputStream.writeObject(this)
        } catch (e: IOException) {
            log("IOException in encodeCookie", e)
            return null
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                    log("Stream not closed in encodeCookie", e)
                }
            }
        }
        // the stream is closed first so that all buffered data reaches the byte array
        return BoolUtils.toHexString(os.toByteArray())
    }

    fun decode(encodedCookie: String): Cookie? {
        var cookie: Cookie? = null

        val bytes = BoolUtils.getByteArray(encodedCookie)
        val bis = ByteArrayInputStream(bytes)
        var objectInputStream: ObjectInputStream? = null
        try {
            objectInputStream = ObjectInputStream(bis)
            // ObjectInputStream calls the private readObject below, which fills the cookie field
            // of the new instance read here.
            cookie = (objectInputStream.readObject() as SerializableCookie).cookie
        } catch (e: IOException) {
            log("IOException in decodeCookie", e)
        } catch (e: ClassNotFoundException) {
            log("ClassNotFoundException in decodeCookie", e)
        } finally {
            if (objectInputStream != null) {
                try {
                    objectInputStream.close()
                } catch (e: IOException) {
                    log("Stream not closed in decodeCookie", e)
                }
            }
        }

        return cookie
    }

    @Throws(IOException::class)
    private fun writeObject(out: ObjectOutputStream) {
        cookie?.apply {
            out.writeObject(name())
            out.writeObject(value())
            // A session cookie is written with the -1 marker instead of OkHttp's far-future
            // expiry, so readObject can tell the two cases apart.
            out.writeLong(if (persistent()) expiresAt() else NON_VALID_EXPIRES_AT)
            out.writeObject(domain())
            out.writeObject(path())
            out.writeBoolean(secure())
            out.writeBoolean(httpOnly())
            out.writeBoolean(hostOnly())
        }
    }

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(stream: ObjectInputStream) {
        // Fields must be read in exactly the order writeObject wrote them: name, value, expiry,
        // domain, path, then the secure, httpOnly and hostOnly flags.
        val builder = Cookie.Builder()
        builder.name(stream.readObject() as String)
        builder.value(stream.readObject() as String)
        (stream.readLong()).apply { if (this != NON_VALID_EXPIRES_AT) builder.expiresAt(this) }
        val domain = stream.readObject() as String
        builder.domain(domain)
        builder.path(stream.readObject() as String)
        if (stream.readBoolean()) builder.secure()
        if (stream.readBoolean()) builder.httpOnly()
        // hostOnlyDomain with the same domain replaces the plain domain set above and marks the
        // rebuilt cookie host-only.
        if (stream.readBoolean()) builder.hostOnlyDomain(domain)
        cookie = builder.build()
    }
}
