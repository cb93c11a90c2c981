/*
 * Declares two methods: one returns a boolean, the other takes and returns nothing.
 */
package cn.fenbenex.a

/** The player helper ShareActivity checks on its first window focus: whether it waits for focus, and the call then. */
interface b {
    fun aN(): Boolean
    fun aO()
}
