/*
 * Bundles static helpers for an Android app. They decode a Base64 image into a drawable scaled to
 * the screen, throttle clicks globally, build a cipher IV, and parse vector path strings into
 * PathNode arrays. They also look up resource ids by name and read the device OAID. parsePathData
 * produces node arrays, and copyOfFloats trims each node's numbers. deepCopyPathNodes and
 * pathNodesMatch then copy and compare those arrays. Two pieces of shared state need locking:
 * lastClickTime is guarded by the AppUtils class lock, and the OAID cache in DeviceIdProvider is
 * guarded by that class's lock. appContext must be assigned before getDeviceOaid runs.
 */
package app.device

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import deviceid.DeviceIdProvider
import graphics.PathNode
import java.io.ByteArrayInputStream
import java.security.SecureRandom
import java.util.regex.Pattern
import javax.crypto.Cipher
import app.oaid.OaidResult

public abstract class AppUtils  constructor() {

    public companion object {
        /**
         * Holds the SystemClock.elapsedRealtime value, in milliseconds, of the last click that
         * isFastClick accepted; isFastClick reads and writes it under the AppUtils class lock.
         */
        @JvmField
        public var lastClickTime: Long = -1L

        /**
         * Context that getDeviceOaid passes to DeviceIdProvider; it stays null until some caller
         * assigns it.
         */
        @JvmField
        public var appContext: Context? = null

        /**
         * Treats the decoded image as 480 dpi and scales it to the screen's densityDpi, so on a
         * 240 dpi screen a 300 px wide image comes out 150 px wide. Any exception thrown while
         * decoding returns null instead of a drawable.
         */
        @JvmStatic
        public fun loadBase64Drawable(ctx: Activity, base64Data: String?): BitmapDrawable? {
            // Declared outside the try so that both the failure path and the success path can
            // close it.
            var stream: ByteArrayInputStream? = null
            val bd: BitmapDrawable = try {
                stream = ByteArrayInputStream(Base64.decode(base64Data, Base64.DEFAULT))
                val options: BitmapFactory.Options = BitmapFactory.Options()
                options.inDensity = 480
                options.inTargetDensity = ctx.getResources().getDisplayMetrics().densityDpi
                val bitmap: Bitmap? = BitmapFactory.decodeStream(stream, null, options)
                BitmapDrawable(ctx.resources, bitmap)
            } catch (ex: Throwable) {
                try {
                    stream?.close()
                } catch (th: Throwable) {
                }
                return null
            }
            // The stream is closed after a successful decode too; a failure to close is ignored
            // and the drawable is still returned.
            try {
                stream?.close()
            } catch (th: Throwable) {
            }
            return bd
        }

        // Returns true when called again within 3 seconds of the last accepted call
        @JvmStatic
        public fun isFastClick(): Boolean {
            // The check and the update of lastClickTime happen under one lock, so two threads
            // cannot both pass the window test.
            synchronized(AppUtils::class.java) {
                val currentTime = SystemClock.elapsedRealtime()
                // Example: a click accepted at 10000 ms and a call at 12500 ms gives 2500 < 3000,
                // so the call returns true and lastClickTime stays unchanged; rejected calls
                // therefore do not extend the window, and a call at 13000 ms is accepted.
                if (currentTime - lastClickTime < 3_000) {
                    return true
                }
                lastClickTime = currentTime
            }
            return false
        }

        /**
         * Returns block-size random bytes (16 for AES) XORed with bytes derived from strIV; when
         * strIV is null or empty, the text of a random double serves as the seed, so the seed is
         * never empty.
         */
        @JvmStatic
        public fun generateIv(aesCipher: Cipher, strIV: String?): ByteArray {
            val internalIV: ByteArray
            val rand = SecureRandom()
            val ivLen = aesCipher.getBlockSize()
            val ivMax = ivLen * 2
            internalIV = ByteArray(ivLen)
            val seed = if (TextUtils.isEmpty(strIV)) ("" + rand.nextDouble()) else strIV!!
            val tempIv = ByteArray(ivMax)
            rand.nextBytes(internalIV)

            for (i in 0 until ivMax) {
                // Walks the seed cyclically and keeps the low 7 bits of each code point; with seed
                // "ab", i = 3 reads 'b', giving 98.
                val codePointIndex = seed.codePointAt(i % seed.length) and 127
                tempIv[i] = (codePointIndex).toByte()
                if (i >= ivLen) {
                    // Bytes in the second half become the first seed byte ANDed with the current
                    // one; for example, 'a' (97) AND 'b' (98) gives 96.
                    tempIv[i] = ((tempIv[0].toInt()) and codePointIndex).toByte()
                }
            }

            // the second half of the buffer is mixed into the random IV
            for (i in 0 until ivLen) {
                internalIV[i] = (internalIV[i].toInt() xor tempIv[ivLen + i].toInt()).toByte()
            }
            return internalIV
        }

        /**
         * Returns true only when both arrays are non-null, have equal length, and each pair of
         * nodes has the same type and the same number of params; the param values themselves are
         * not compared. Two empty arrays match.
         */
        @JvmStatic
        public fun pathNodesMatch(nodesFrom: Array<PathNode>?, nodesTo: Array<PathNode>?): Boolean {
            if (nodesFrom == null) {
                return false
            } else if (nodesTo != null) {
                if (nodesFrom.size != nodesTo.size) {
                    return false
                } else {
                    for (i in 0 until nodesFrom.size) {
                        if (nodesFrom[i].type != nodesTo[i].type || nodesFrom[i].params.size != nodesTo[i].params.size) {
                            return false
                        }
                    }

                    return true
                }
            } else {
                return false
            }
        }

        /**
         * A negative length throws IllegalArgumentException; otherwise Arrays.copyOf truncates to
         * newLength or pads with zeros, and oldData must be non-null.
         */
        @JvmStatic
        public fun copyOfFloats(oldData: FloatArray?, newLength: Int): FloatArray {
            if (newLength < 0) {
                throw IllegalArgumentException()
            } else {
                return java.util.Arrays.copyOf(oldData!!, newLength)
            }
        }

        /**
         * Cuts the string at each command letter into one node per segment, for example
         * "M1,2L3-4z" becomes M[1,2], L[3,-4] and z[]. A null input returns null, and a malformed
         * number throws RuntimeException.
         */
        @JvmStatic
        public fun parsePathData(pathData: String?): Array<PathNode>? {
            if (pathData == null) {
                return null
            } else {
                val list: ArrayList<PathNode> = ArrayList<PathNode>()
                var end = 1
                var start = 0

                while (end < pathData.length) {
                    // Advances end to the next command letter, or to the end of the string.
                    while (end < pathData.length) {
                        val c = pathData.get(end)
                        // a command letter starts the next node; 'e'/'E' belong to exponents
                        if (((c.code - 90) * (c.code - 65) <= 0 || (c.code - 122) * (c.code - 97) <= 0) && c != 'e' && c != 'E') {
                            break
                        }

                        ++end
                    }

                    // The trim drops every character at or below a space, including tabs and
                    // newlines.
                    val exprData = pathData.substring(start, end).trim { it <= ' ' }
                    if (exprData.length > 0) {
                        // Close commands z and Z carry no numbers.
                        val params: FloatArray = if (exprData.get(0) != 'z' && exprData.get(0) != 'Z') {
                            try {
                                // Sized to the segment length as an upper bound, since each number
                                // takes at least one character.
                                val results = FloatArray(exprData.length)
                                val len = exprData.length
                                // Starts at 1 to skip the command letter.
                                var startPosition = 1
                                var count = 0

                                while (startPosition < len) {
                                    var endPosition = startPosition
                                    var isExponential = false
                                    var isFloat = false
                                    var isFound = false
                                    var endWithNegative = false

                                    while (endPosition < exprData.length) {
                                        val currentChar = exprData.get(endPosition)
                                        when (currentChar) {
                                            'E', 'e' -> isExponential = true
                                            '-' -> {
                                                // A '-' ends the current number unless it opens the
                                                // number or follows an exponent mark, so "1e-5"
                                                // stays one value while "3-4" splits into 3 and -4.
                                                if (endPosition != startPosition && !isExponential) {
                                                    isFound = true
                                                    endWithNegative = true
                                                }
                                                isExponential = false
                                            }
                                            '.' -> {
                                                // A second '.' starts a new number, so ".5.5" yields
                                                // 0.5 and 0.5; endWithNegative keeps that '.' as the
                                                // first character of the next token.
                                                if (!isFloat) {
                                                    isFloat = true
                                                } else {
                                                    isFound = true
                                                    endWithNegative = true
                                                }
                                                isExponential = false
                                            }
                                            ' ', ',' -> {
                                                // Separators end the number and are skipped by the
                                                // +1 below.
                                                isExponential = false
                                                isFound = true
                                            }
                                            else -> isExponential = false
                                        }

                                        if (isFound) {
                                            break
                                        }
                                        ++endPosition
                                    }

                                    // Adjacent separators such as ", " give an empty token, which
                                    // adds no value.
                                    if (startPosition < endPosition) {
                                        results[count] = exprData.substring(startPosition, endPosition).toFloat()
                                        count++
                                    }

                                    if (endWithNegative) {
                                        startPosition = endPosition
                                    } else {
                                        startPosition = endPosition + 1
                                    }
                                }

                                // Trims the oversized buffer down to the numbers actually parsed.
                                copyOfFloats(results, count)
                            } catch (e: NumberFormatException) {
                                throw RuntimeException("error in parsing \"" + exprData + "\"", e)
                            }
                        } else {
                            FloatArray(0)
                        }

                        val node = PathNode()
                        node.type = exprData.get(0)
                        node.params = params
                        list.add(node)
                    }

                    // The next segment begins at the letter that stopped the scan, and end moves
                    // past that letter so the scan does not stop on it again.
                    start = end
                    ++end
                }

                // When a one-letter command such as a final "z" ends the string, the outer loop
                // exits before emitting it, so it is added here with no params.
                if (end - start == 1 && start < pathData.length) {
                    val node = PathNode()
                    node.type = pathData.get(start)
                    node.params = FloatArray(0)
                    list.add(node)
                }

                return list.toTypedArray()
            }
        }

        /**
         * Each entry gets a new PathNode with its own params array, so later changes to the copy
         * leave the source untouched; a null input returns null.
         */
        @JvmStatic
        public fun deepCopyPathNodes(source: Array<PathNode>?): Array<PathNode>? {
            if (source == null) {
                return null
            } else {
                val copy = arrayOfNulls<PathNode>(source.size)

                for (i in 0 until source.size) {
                    val node = PathNode()
                    node.type = source[i].type
                    val params = source[i].params
                    node.params = copyOfFloats(params, params.size)
                    copy[i] = node
                }

                // Every slot is filled in the loop, so no null remains when the array is cast.
                @Suppress("UNCHECKED_CAST")
                return (copy as Array<PathNode>)
            }
        }

        /**
         * Returns 0 when the app package has no drawable with that name.
         */
        @JvmStatic
        public fun getDrawableResId(context: Context, resName: String): Int {
            val resources = context.resources
            return resources.getIdentifier(resName + "", "drawable", context.packageName)
        }

        /**
         * Returns 0 when the app package has no view id with that name.
         */
        @JvmStatic
        public fun getViewResId(context: Context, resName: String): Int {
            val resources = context.resources
            return resources.getIdentifier(resName + "", "id", context.packageName)
        }

        // Reads the OAID once and caches it; a cached result is reused only when it succeeded
        @JvmStatic
        public fun getDeviceOaid(): OaidResult {
            val context: Context? = appContext
            var result: OaidResult
            // Callers share DeviceIdProvider.oaidResult and holder, so reading and refilling them
            // happen under one lock.
            synchronized(DeviceIdProvider::class.java) {
                if (DeviceIdProvider.oaidResult == null || DeviceIdProvider.oaidResult.code != 0) {
                    if (DeviceIdProvider.debug) {
                        Log.i("DiveceIdentifier", "read OAID start")
                    }

                    // An unsupported device stores code -1; because only code 0 counts as success,
                    // the next call checks again.
                    if (!DeviceIdProvider.isSupported(context)) {
                        DeviceIdProvider.oaidResult = OaidResult(-1, null as String?)
                        result = DeviceIdProvider.oaidResult
                        return result
                    }

                    val holder = DeviceIdProvider.holder
                    // The holder is reset before loading so that values from an earlier attempt
                    // cannot leak into this result.
                    holder.resultCode = -1
                    holder.errorMsg = null
                    holder.throwable = null
                    holder.oaid = null

                    try {
                        holder.load(context)
                    } catch (e: Throwable) {
                        // An exception from load becomes code 3 and keeps the throwable for the
                        // debug log.
                        holder.resultCode = 3
                        holder.throwable = e
                    }

                    val current = DeviceIdProvider.holder
                    var resultCode: Int = current.resultCode
                    val errorMsg: String? = current.errorMsg
                    val error: Throwable? = current.throwable
                    val oaid: String? = current.oaid
                    if (resultCode == 0) {
                        // A success whose OAID is empty or all zeros, such as
                        // "00000000-0000-0000-0000-000000000000", is reported as code 4.
                        if (TextUtils.isEmpty(oaid) || TextUtils.isEmpty(oaid) || Pattern.matches("^[0]+-[0]+-[0]+-[0]+-[0]+$", oaid) || Pattern.matches("^[0]+$", oaid)) {
                            resultCode = 4
                        }
                    } else {
                        if (DeviceIdProvider.debug) {
                            Log.e("DiveceIdentifier", String.format("read OAID fail: resultCode = %d, errorMsg = %s", resultCode, errorMsg), error)
                        }
                    }

                    // The result is cached whatever its code; codes -1, 3 and 4 cause a fresh read
                    // on the next call.
                    DeviceIdProvider.oaidResult = OaidResult(resultCode, oaid)
                    result = DeviceIdProvider.oaidResult
                    return result
                }

                result = DeviceIdProvider.oaidResult
            }
            return result
        }
    }
}
