/*
 * Builds a string from the app's signing certificates. Each certificate is hashed with SHA1 and
 * Base64-encoded, and the pieces are joined with colons. Package lookup or digest failures yield
 * an empty string.
 */
package app.signature

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object AppSignature {
    /**
     * 获取：签名信息
     */
    @JvmStatic
    fun getAppSignature(ctx: Context): String {
        return try {
            val pis = ctx.packageManager.getPackageInfo(
                ctx.packageName,
                PackageManager.GET_SIGNATURES
            )
            val signatures: Array<Signature> = pis.signatures
            val signBuilder = StringBuilder()
            val messageDigest = MessageDigest.getInstance("SHA1")
            for (signature in signatures) {
                // digest() below resets the MessageDigest, so each certificate is hashed on its
                // own rather than cumulatively.
                messageDigest.update(signature.toByteArray())
                // Base64.DEFAULT ends each piece with a newline, so two certificates give
                // "A\n:B\n".
                signBuilder.append(
                    Base64.encodeToString(
                        messageDigest.digest(),
                        Base64.DEFAULT
                    )
                )
                signBuilder.append(":")
            }
            // Drops the trailing colon. With no signatures the builder stays empty and the result
            // is "".
            if (signBuilder.isNotEmpty()) {
                signBuilder.setLength(signBuilder.length - 1)
            }
            signBuilder.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        } catch (e: NoSuchAlgorithmException) {
            ""
        }
    }
}
