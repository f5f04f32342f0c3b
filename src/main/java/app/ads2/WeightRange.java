package app.ads2;

public final class WeightRange implements Cloneable {
	public int start;
	public int end;
	public final int id;

	public WeightRange(int id) {
		this.id = id;
	}

	@Override
	public final Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// This cannot be reached because the class is Cloneable. It would reset both bounds
			// to zero.
			return new WeightRange(this.id);
		}
	}
}
