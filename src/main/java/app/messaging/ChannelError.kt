package app.messaging

/** An error on a channel: reported by the other side, or the connection error of ChannelReplyHandler. **/
class ChannelError(
    @JvmField val details: String?,
    @JvmField val code: String,
    override val message: String) : Throwable(message)
