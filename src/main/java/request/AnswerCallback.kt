package request

/** Receives the answer of an async request (null when it failed). */
interface AnswerCallback {
    fun onAnswer(value: Any?)
}
