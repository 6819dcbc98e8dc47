/*
 * Checks how a ChannelReplyHandler turns a reply into the result it gives its callback. A
 * three-element list becomes a ChannelError read as code, message and details. Empty and
 * one-element lists succeed. Null and non-list replies become a connection error that names the
 * channel. Every case goes through resultOf, which also checks that the callback fires exactly
 * once.
 */
package app.messaging

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ChannelReplyHandlerTest {
    /** Hands the reply to a handler and returns the one result its callback got. **/
    private fun resultOf(reply: Any?, variant: Int = 1, channelName: String = "my-channel"): Result<Unit> {
        val results = mutableListOf<Result<Unit>>()
        ChannelReplyHandler({ results.add(it) }, channelName, variant).reply(reply)
        // A callback that is skipped or called twice fails here, before any result is read.
        assertEquals(1, results.size, "callback calls")
        return results[0]
    }

    private fun errorOf(result: Result<Unit>): Triple<String?, String, String> {
        // A success or any other Throwable makes this cast throw, which fails the test.
        val error = result.exceptionOrNull() as ChannelError
        return Triple(error.details, error.code, error.message)
    }

    @Test
    fun errorListBecomesChannelErrorWithDetailsCodeAndMessage() {
        assertEquals(Triple("extra", "bad-arg", "missing id"), errorOf(resultOf(listOf("bad-arg", "missing id", "extra"))))
    }

    @Test
    fun emptyAndOneElementListsAreSuccess() {
        assertTrue(resultOf(emptyList<Any?>()).isSuccess)
        assertTrue(resultOf(listOf("ignored")).isSuccess)
    }

    @Test
    fun nullAndNonListRepliesAreConnectionErrorNamingTheChannel() {
        val expected = Triple("", "channel-error", "Unable to establish connection on channel: 'orders'.")
        assertEquals(expected, errorOf(resultOf(null, channelName = "orders")))
        assertEquals(expected, errorOf(resultOf("not a list", channelName = "orders")))
    }

    @Test
    fun everyVariantMapsRepliesTheSameWay() {
        // Covers 1 through 21 and also 0, which is 22 variants in all.
        for (variant in (1..21) + 0) {
            assertEquals(Triple("extra", "bad-arg", "missing id"), errorOf(resultOf(listOf("bad-arg", "missing id", "extra"), variant)), "variant $variant")
            assertTrue(resultOf(emptyList<Any?>(), variant).isSuccess, "variant $variant")
            assertTrue(resultOf(listOf("ignored"), variant).isSuccess, "variant $variant")
            assertEquals(Triple("", "channel-error", "Unable to establish connection on channel: 'my-channel'."), errorOf(resultOf(null, variant)), "variant $variant")
        }
    }
}
