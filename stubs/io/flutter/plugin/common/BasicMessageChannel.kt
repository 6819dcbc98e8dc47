// Stand-in for the Flutter engine's BasicMessageChannel, which no registry here serves: only what this project calls.
package io.flutter.plugin.common

/**
 * Unlike Flutter's class, this one holds no messenger or codec and cannot send.
 */
class BasicMessageChannel {
    /** Takes the other side's answer to a message sent on the channel. **/
    interface Reply<T> {
        fun reply(reply: T)
    }
}
