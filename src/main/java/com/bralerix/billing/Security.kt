package com.bralerix.billing

import android.text.TextUtils
import android.util.Base64
import android.util.Log
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

/**
 * Checks purchase signatures with an RSA public key and SHA1withRSA.
 */
internal object Security {
    private const val TAG = "Billing/Security"
    private const val KEY_FACTORY_ALGORITHM = "RSA"
    private const val SIGNATURE_ALGORITHM = "SHA1withRSA"

    private fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
        // A signature that is not valid Base64 gives false instead of an exception.
        val signatureBytes: ByteArray = try {
            Base64.decode(signature, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            if (DEBUG) {
                Log.w(TAG, "Base64 decoding failed.")
            }
            return false
        }
        try {
            val signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM)
            signatureAlgorithm.initVerify(publicKey)
            // The signature covers these exact bytes, so signedData must be encoded with the same
            // charset the signer used.
            signatureAlgorithm.update(signedData.toByteArray(Charsets.UTF_8))
            if (!signatureAlgorithm.verify(signatureBytes)) {
                if (DEBUG) {
                    Log.w(TAG, "Signature verification failed...")
                }
                return false
            }
            return true
        } catch (e: NoSuchAlgorithmException) {
            // "RSA" is guaranteed to be available.
            if (DEBUG) {
                Log.e(TAG, "RSA is guaranteed to be available.")
            }
            // This is the only failure here that leaves as an exception. verifyPurchase catches it
            // and returns false.
            throw RuntimeException(e)
        } catch (e: InvalidKeyException) {
            if (DEBUG) {
                Log.e(TAG, "Invalid key specification.")
            }
        } catch (e: SignatureException) {
            if (DEBUG) {
                Log.e(TAG, "Signature exception.")
            }
        }
        // An invalid key or a SignatureException falls through to here and gives false.
        return false
    }

    /**
     * Generates a PublicKey instance from a string containing the
     * Base64-encoded public key.
     *
     * @param encodedPublicKey Base64-encoded public key
     * @throws IOException
     */
    @Throws(IOException::class)
    private fun generatePublicKey(encodedPublicKey: String): PublicKey {
        try {
            // Malformed Base64 throws IllegalArgumentException here. It is not caught in this
            // method and reaches the catch in verifyPurchase.
            val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
            return keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))
        } catch (e: NoSuchAlgorithmException) {
            // "RSA" is guaranteed to be available.
            if (DEBUG) {
                Log.e(TAG, "generatePublicKey() : $KEY_FACTORY_ALGORITHM is guaranteed to be available.")
            }
            throw RuntimeException(e)
        } catch (e: InvalidKeySpecException) {
            val msg = "Invalid key specification: $e"
            if (DEBUG) {
                Log.w(TAG, msg)
            }
            // A bad key spec is rethrown as IOException, as the @Throws declares.
            throw IOException(msg)
        }
    }

    /**
     * Verifies that the signature from the server matches the computed
     * signature on the data.  Returns true if the data is correctly signed.
     *
     * @param publicKey base64-encoded public key
     * @param signedData signed data from server
     * @param signature server signature
     * @return true if the data and signature match
     */
    fun verifyPurchase(publicKey: String, signedData: String, signature: String): Boolean {
        // An empty key, data or signature returns false before any decoding or crypto work.
        if (TextUtils.isEmpty(signedData) ||
            TextUtils.isEmpty(publicKey) ||
            TextUtils.isEmpty(signature)
        ) {
            if (DEBUG) {
                Log.w(TAG, "Purchase verification failed: missing data.")
            }
            return false
        }
        var result = false
        // Every exception from key building or verifying leaves result false. True comes back only
        // when the signature actually checks out.
        try {
            result = verify(generatePublicKey(publicKey), signedData, signature)
        } catch (e: Exception) {
            if (DEBUG) {
                Log.e(TAG, "Error generating PublicKey from encoded key: " + e.message)
            }
        }
        return result
    }
}
