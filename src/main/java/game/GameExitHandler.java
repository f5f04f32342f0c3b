package game;

/**
 * The game's side of the user center's exit dialog: told whether the player chose to leave.
 */
public interface GameExitHandler extends adaction.ExitCallback {
    void onExit(boolean exit);
}
