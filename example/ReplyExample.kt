/*
 * Builds a handler whose callback prints either success or the error's code, message and details,
 * then passes it the reply parsed from the arguments; a failure that is not a ChannelError makes
 * the cast throw.
 */
package app.messaging.example

import app.messaging.ChannelError
import app.messaging.ChannelReplyHandler

/**
 * Does the caller's and the channel's part: hands a ChannelReplyHandler the reply given on the command line.
 * Arguments: channel name, variant, then the reply's elements; the word null is a null element, and no
 * elements at all mean that no reply arrived.
 */
fun main(args: Array<String>) {
    val handler = ChannelReplyHandler({ result ->
        result.fold(
            { println("success") },
            { error ->
                error as ChannelError
                println("error: code=${error.code} message=${error.message} details=${error.details}")
            })
    }, args[0], args[1].toInt())
    // Skips the channel name and variant, so the arguments "orders 1 bad-arg null" give the
    // elements [bad-arg, null].
    val elements = args.drop(2).map { if (it == "null") null else it }
    // An empty element list is sent as null, so giving no elements produces the connection error
    // rather than the success an empty list gets in the tests.
    handler.reply(if (elements.isEmpty()) null else elements)
}
