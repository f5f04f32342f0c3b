package app.ads2;

public final class CloneableCounter implements Cloneable {
	public int counterA;
	public int counterB;
	public final int id;

	public CloneableCounter(int id) {
		this.id = id;
	}

	@Override
	public final Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// This cannot be reached because the class is Cloneable. It would reset both counters
			// to zero.
			return new CloneableCounter(this.id);
		}
	}
}
