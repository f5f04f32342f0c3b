package app.ads.launch

/** An action run later by AdController.scheduleCallback. */
interface ScheduledAction {
    fun run()
}
