package adaction

/** What the game gives MiUserCenter.exitGame; the game's GameExitHandler is told the exit dialog's answer. */
interface ExitCallback
