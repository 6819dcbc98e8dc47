/*
 * Adapts a Flutter BasicMessageChannel reply into a Result<Unit> and hands it to the stored
 * callback. The constructor holds three things: the callback, the channel name used in the
 * connection-failure message, and an integer variant. All three are @JvmField, so Java code reads
 * them as plain fields. When the channel answers, reply sorts the payload three ways: a list
 * longer than one element becomes a failure wrapping a ChannelError built from its entries, a
 * shorter list becomes success, and anything that is not a list becomes a failure naming the
 * channel. Every branch of the variant switch, including else, runs these same steps, so variant
 * does not change the outcome.
 */
package app.messaging

import io.flutter.plugin.common.BasicMessageChannel

/** Turns a channel reply into a result for the callback: an error list, success, or a connection error. **/
class ChannelReplyHandler(
    @JvmField val callback: (Result<Unit>) -> Unit,
    @JvmField val channelName: String,
    @JvmField val variant: Int) : BasicMessageChannel.Reply<Any?> {
    /**
     * The channel calls this with the decoded answer from the other side. It reports through
     * callback instead of returning a value. Each of its paths calls callback exactly once, so the
     * caller gets one Result per reply, unless a cast below throws first.
     */
    override fun reply(reply: Any?) {
        // Branches 1 through 21 and else are identical, so anyone changing the decoding has to
        // edit every branch the same way, or the variants will start to behave differently.
        when (variant){
            1->{
                // The is-check also rejects null, so a missing reply goes to the connection-error
                // branch rather than to success.
                if(reply is List<*>){
                    // Length alone decides the outcome: a list of size 0 or 1 counts as success,
                    // and any longer list is treated as an error list.
                    if(reply.count() > 1) {
                        // The entries are reordered for the ChannelError constructor. Element 2
                        // goes first and is cast to a nullable String. Elements 0 and 1 go second
                        // and third and must be non-null Strings, because a null or non-string
                        // value there makes the as cast throw before callback runs.
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        // Result.success(Unit) carries no payload, so the content of a short list,
                        // such as a single null element, is ignored.
                        callback(Result.success(Unit))
                    }
                } else {
                    // Builds a ChannelError locally from an empty first argument, the fixed code
                    // channel-error, and a message that puts channelName in single quotes.
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
            // Branch 2 repeats branch 1 step for step, and so do all the branches after it.
            2->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			3->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			4->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			5->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			6->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			7->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			8->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			9->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			10->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			// Only this switch reads variant, and reply never modifies variant or channelName, so
			// one handler instance decodes every reply it receives the same way.
			11->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			12->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			13->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			14->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			15->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			16->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			17->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			// Callback is invoked synchronously inside reply, so it runs on whatever thread the
			// channel uses to deliver the reply.
			18->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			19->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			20->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
			21->{
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        callback(Result.success(Unit))
                    }
                } else {
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
            else->{
                // Catches every variant outside 1 to 21, including zero and negative values, and
                // still applies the same decoding, so no variant value is rejected.
                if(reply is List<*>){
                    if(reply.count() > 1) {
                        // Example: the reply listOf("E1", "bad input", null) has size 3, which is
                        // greater than 1, so callback receives a failure holding
                        // ChannelError(null, "E1", "bad input").
                        callback(Result.failure(ChannelError(reply[2] as String?, reply[0] as String, reply[1] as String)))
                    } else {
                        // Example: emptyList() has size 0 and listOf("ok") has size 1, so both
                        // fail the size check and yield Result.success(Unit).
                        callback(Result.success(Unit))
                    }
                } else {
                    // Example: with channelName "app.save" and a reply of null or a plain String,
                    // the is-check fails, and callback receives a failure whose message reads
                    // Unable to establish connection on channel: 'app.save'.
                    callback(Result.failure(ChannelError("", "channel-error", "Unable to establish connection on channel: '$channelName'.")))
                }
            }
        }
    }
}
