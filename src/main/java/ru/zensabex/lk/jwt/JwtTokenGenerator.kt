/*
 * Builds a signed token whose claims carry a Triple-DES-encrypted payload. generate writes header
 * and claims JSON, each as URL-safe Base64 without padding, then signs the "header.claims" text
 * with HMAC-SHA256 and appends that signature as the third segment. encrypt derives its key from
 * payloadPassword through getSecretKey and takes its IV from getIvParameterSpec.
 */
package ru.zensabex.lk.jwt

import android.util.Base64
import org.joda.time.Duration
import org.joda.time.Instant
import org.json.JSONException
import org.json.JSONObject
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESedeKeySpec
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

private const val KEY_FACTORY_NAME = "DESede"
private const val CIPHER_INSTANCE_NAME = "DESede/CBC/PKCS5Padding"
private const val CIPHER_MODE = Cipher.ENCRYPT_MODE

class JwtTokenGenerator {

    /**
     * Eight zero bytes, one DESede block; with a constant IV the ciphertext is deterministic, so
     * the two encrypt calls in generate give equal results.
     */
    private fun getIvParameterSpec(): IvParameterSpec? = IvParameterSpec(ByteArray(8))

    @Throws(
        GeneralSecurityException::class,
        JSONException::class
    )
    /**
     * Header and claims are built twice, once for the token text and once for the signing input,
     * and both copies must serialize identically or the signature will not match the first two
     * segments.
     */
    fun generate(
        tokenData: TokenData
    ): String {
        val nowTime = Instant()

        // iat is backdated by one standard hour times -4, so at 12:00 it becomes 08:00.
        val minusTime = nowTime.withDurationAdded(
            Duration.standardHours(1),
            -4
        )
        // exp lies 730 standard days after now.
        val plusTime = nowTime.withDurationAdded(
            Duration.standardDays(1),
            730
        )

        return String.format(
            "%s.%s.%s",
            JSONObject().run {
                put("typ", "JWT")
                put("alg", "HS256")
                toString()
            }
                .toByteArray()
                .let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) },
            JSONObject().run {
                put("sub", tokenData.systemClientId)
                put(
                    "payload",
                    encrypt(
                        tokenData.payload,
                        tokenData.payloadPassword
                    )
                )
                put("iss", tokenData.channelId)
                // Claims hold seconds since the epoch, and integer division drops the
                // milliseconds, e.g. 1700000000999 becomes 1700000000.
                put("exp", plusTime.millis / 1000)
                put("iat", minusTime.millis / 1000)
                toString()
            }.toString().toByteArray().let {
                Base64.encodeToString(
                    it,
                    Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                )
            },
            String.format(
                "%s.%s",
                JSONObject().run {
                    put("typ", "JWT")
                    put("alg", "HS256")
                    toString()
                }
                    .toByteArray()
                    .let {
                        Base64.encodeToString(
                            it,
                            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                        )
                    },
                JSONObject().run {
                    put("sub", tokenData.systemClientId)
                    put(
                        "payload",
                        encrypt(
                            tokenData.payload,
                            tokenData.payloadPassword
                        )
                    )
                    put("iss", tokenData.channelId)
                    put("exp", plusTime.millis / 1000)
                    put("iat", minusTime.millis / 1000)
                    toString()
                }.toString().toByteArray().let {
                    Base64.encodeToString(
                        it,
                        Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
                    )
                }
            ).toByteArray().let { Base64.encodeToString(sign(it, tokenData.verificationKey), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }
        )
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    private fun sign(contentBytes: ByteArray, verificationKey: String): ByteArray {
        // The UTF-8 bytes of verificationKey are used directly as the HMAC key, without hashing.
        val dstKey = verificationKey.toByteArray()
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(
            SecretKeySpec(
                dstKey,
                "HmacSHA256"
            )
        )
        // Returns the 32-byte digest that generate encodes as the signature segment.
        return mac.doFinal(contentBytes)
    }

    @Throws(GeneralSecurityException::class)
    private fun encrypt(
        payloadData: String,
        payloadPassword: String
    ): String {
        // Base64.DEFAULT uses the standard alphabet with padding and line breaks, unlike the token
        // segments, and JSONObject escapes the breaks when it serializes the claims.
        return Base64.encodeToString(
            encrypt(
                payloadData.toByteArray(),
                payloadPassword
            ),
            Base64.DEFAULT
        )
    }

    @Throws(GeneralSecurityException::class)
    private fun encrypt(data: ByteArray, payloadPassword: String): ByteArray {
        val secretKey = getSecretKey(payloadPassword)
        val ivParameterSpec = getIvParameterSpec()
        val cipher = Cipher.getInstance(CIPHER_INSTANCE_NAME)
        cipher.init(
            CIPHER_MODE,
            secretKey,
            ivParameterSpec
        )
        // With PKCS5 padding the output grows to the next multiple of 8 bytes, so 5 input bytes
        // give 8 and 8 give 16.
        return cipher.doFinal(data)
    }

    @Throws(GeneralSecurityException::class)
    private fun getSecretKey(payloadPassword: String): SecretKey {
        // DESedeKeySpec uses only the first 24 bytes of the password, and a shorter password
        // throws InvalidKeyException.
        val desKeySpec = DESedeKeySpec(payloadPassword.toByteArray())
        val keyFactory = SecretKeyFactory.getInstance(KEY_FACTORY_NAME)
        return keyFactory.generateSecret(desKeySpec)
    }
}
