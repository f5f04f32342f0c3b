package task

/** A user-center answer: its message and the game center's code. */
class TaskResult<T>(val msg: T, val code: Int)
