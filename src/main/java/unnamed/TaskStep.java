package unnamed;

/**
 * One step of the current task (World.steps): where to go, how much is still to do there, and
 * whether it is the step being worked on.
 */
public class TaskStep {
	public int x;
	public int y;
	public int remaining;
	public boolean active;
}
